/*
 * Butter Knife entry point for MoneyReturnHistoryFragment: bind passes the target fragment, finder
 * and source to a new MoneyReturnHistoryFragmentUnbinder and returns it.
 */
package com.dranevex.stdmobile.fragment.moneyreturn;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * <p/>
 * 类描述:MoneyReturnHistoryFragment注解 <br/>
 */
public final class MoneyReturnHistoryFragment_ViewBinder implements ViewBinder<MoneyReturnHistoryFragment> {
    @Override
    public Unbinder bind(Finder finder, MoneyReturnHistoryFragment target, Object source) {
        return new MoneyReturnHistoryFragmentUnbinder<>(target, finder, source);
    }
}
