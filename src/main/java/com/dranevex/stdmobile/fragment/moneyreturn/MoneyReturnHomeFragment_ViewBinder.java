/*
 * Butter Knife entry point for MoneyReturnHomeFragment: bind passes the target fragment, finder
 * and source to a new MoneyReturnHomeFragmentUnbinder and returns it.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * <p/>
 * 类描述:MoneyReturnHomeFragment注解 <br/>
 */
public final class MoneyReturnHomeFragment_ViewBinder implements ViewBinder<MoneyReturnHomeFragment> {
    @Override
    public Unbinder bind(Finder finder, MoneyReturnHomeFragment target, Object source) {
        return new MoneyReturnHomeFragmentUnbinder<>(target, finder, source);
    }
}
