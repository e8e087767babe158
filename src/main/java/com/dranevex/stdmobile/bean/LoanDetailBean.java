package com.dranevex.stdmobile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payout banks and agreements for a planned withdrawal. Serializable with its nested types: it travels in a Bundle.
 */
public class LoanDetailBean implements Serializable {
    private String withholdType;
    private List<BanksBean> banks;
    private List<ContractsBean> contracts;

    public String getWithholdType() {
        return withholdType;
    }

    public List<BanksBean> getBanks() {
        return banks;
    }

    public List<ContractsBean> getContracts() {
        return contracts;
    }

    /**
     * singleLimit in cents.
     */
    public static class BanksBean implements Serializable {
        private String name;
        private String display;
        private int singleLimit;
        private boolean withhold;

        public String getName() {
            return name;
        }

        public String getDisplay() {
            return display;
        }

        public int getSingleLimit() {
            return singleLimit;
        }

        public boolean isWithhold() {
            return withhold;
        }
    }

    /**
     * An agreement: title is its kind, body its HTML.
     */
    public static class ContractsBean implements Serializable {
        private String title;
        private String name;
        private String body;

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getBody() {
            return body;
        }
    }
}
