package com.dranevex.stdmobile.bean;

import java.util.List;

/**
 * A bank usable for repayment with its limits; checked marks the picked one.
 */
public class RepaymentBankBean {
    private String code;
    private String name;
    private String url;
    private boolean checked;
    private List<BankAmountsBean> bankAmounts;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<BankAmountsBean> getBankAmounts() {
        return bankAmounts;
    }

    /**
     * Limits shown as text, and the single limit in yuan.
     */
    public static class BankAmountsBean {
        private int singleLimitYuan;
        private String singleLimit;
        private String dayLimit;

        public int getSingleLimitYuan() {
            return singleLimitYuan;
        }

        public String getSingleLimit() {
            return singleLimit;
        }

        public String getDayLimit() {
            return dayLimit;
        }
    }
}
