package com.dranevex.stdmobile.bean;

import java.util.List;

/**
 * One page of rebate history.
 */
public class MoneyReturnHistoryBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Amounts in cents.
     */
    public static class ResultBean {
        private String date;
        private String bonusType;
        private int num;
        private int unitPrice;
        private int amountSum;

        public String getDate() {
            return date;
        }

        public String getBonusType() {
            return bonusType;
        }

        public int getNum() {
            return num;
        }

        public int getUnitPrice() {
            return unitPrice;
        }

        public int getAmountSum() {
            return amountSum;
        }
    }
}
