package com.dranevex.stdmobile.bean;

import java.util.List;

/**
 * One page of wallet withdrawals.
 */
public class MoneyReturnWithdrawHistoryBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * amount in cents.
     */
    public static class ResultBean {
        private String date;
        private String desc;
        private int amount;

        public String getDate() {
            return date;
        }

        public String getDesc() {
            return desc;
        }

        public int getAmount() {
            return amount;
        }
    }
}
