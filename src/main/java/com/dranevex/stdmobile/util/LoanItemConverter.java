/*
 * Copies a loan history entry's id and its left-over overdue, total, principal and interest into a
 * new schedule ItemsBean, then wraps it with the source wrapper's repaying, split, fund type,
 * appointment status, ahead-penalty and overdue-amount values.
 */
package com.dranevex.stdmobile.util;

import com.dranevex.stdmobile.bean.LoanDetailsBean;
import com.dranevex.stdmobile.bean.LoanHistoryBean;
import com.dranevex.stdmobile.bean.LoanHistoryBeanWrapperBean;
import com.dranevex.stdmobile.bean.LoanItemBeanWrapperBean;

public class LoanItemConverter {

    /**
     * 转换工具
     */
    public static LoanItemBeanWrapperBean toLoanItem(LoanHistoryBeanWrapperBean loanHistoryBeanListBeanWrapper) {
        // The input wrapper and its history bean must both be non-null, or this throws.
        LoanHistoryBean loanHistoryBean = loanHistoryBeanListBeanWrapper.getHistoryBean();
        LoanDetailsBean.ScheduleItemsBean.ItemsBean loanItemBean = new LoanDetailsBean.ScheduleItemsBean.ItemsBean();
        loanItemBean.setHumanId(loanHistoryBean.getHumanId());
        // The item's fields take the history bean's left-over figures, for example getTotalLeft
        // becomes total.
        loanItemBean.setOverdueAmountCents(loanHistoryBean.getLeftOverdue());
        loanItemBean.setTotal(loanHistoryBean.getTotalLeft());
        loanItemBean.setPrincipal(loanHistoryBean.getLeftPrincipal());
        loanItemBean.setInterest(loanHistoryBean.getLeftInterest());
        // The arguments are positional, so their order must match the LoanItemBeanWrapperBean
        // constructor's parameter order.
        LoanItemBeanWrapperBean loanItemBeanWrapper = new LoanItemBeanWrapperBean(loanItemBean,
                loanHistoryBeanListBeanWrapper.isRepaying(),
                loanHistoryBeanListBeanWrapper.isSplit(),
                loanHistoryBeanListBeanWrapper.getFundType(),
                loanHistoryBeanListBeanWrapper.getAppointmentStatus(),
                loanHistoryBeanListBeanWrapper.getAheadPenalty(),
                loanHistoryBeanListBeanWrapper.getOverdueAmount()
        );
        return loanItemBeanWrapper;
    }
}
