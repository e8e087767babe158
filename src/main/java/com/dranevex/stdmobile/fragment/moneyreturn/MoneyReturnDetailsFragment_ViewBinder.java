/*
 * Butter Knife entry point for MoneyReturnDetailsFragment: bind passes the target fragment, finder
 * and source to a new MoneyReturnDetailsFragmentUnbinder and returns it.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * <p/>
 * 类描述:MoneyReturnDetailsFragment注解 <br/>
 */
public final class MoneyReturnDetailsFragment_ViewBinder implements ViewBinder<MoneyReturnDetailsFragment> {
    @Override
    public Unbinder bind(Finder finder, MoneyReturnDetailsFragment target, Object source) {
        return new MoneyReturnDetailsFragmentUnbinder<>(target, finder, source);
    }
}
