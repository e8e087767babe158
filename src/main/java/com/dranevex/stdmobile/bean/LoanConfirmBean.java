package com.dranevex.stdmobile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the user may withdraw. Serializable with its nested types: it travels in an Intent.
 */
public class LoanConfirmBean implements Serializable {
    private boolean canWithdraw;
    private String name;
    private String identification;
    private int loanDay;
    private List<AvailableBean> available;

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public String getName() {
        return name;
    }

    public String getIdentification() {
        return identification;
    }

    public int getLoanDay() {
        return loanDay;
    }

    public List<AvailableBean> getAvailable() {
        return available;
    }

    /**
     * Limit of one platform group with its products and granted terms.
     */
    public static class AvailableBean implements Serializable {
        private String platformGroupType;
        private int leftAmountCents;
        private List<ProductsBean> products;
        private List<GrantedInfosBean> grantedInfos;

        public String getPlatformGroupType() {
            return platformGroupType;
        }

        public int getLeftAmountCents() {
            return leftAmountCents;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public List<GrantedInfosBean> getGrantedInfos() {
            return grantedInfos;
        }

        /**
         * Rates in percent.
         */
        public static class ProductsBean implements Serializable {
            private int productId;
            private String productType;
            private int months;
            private double monthlyComprehensiveCost;
            private double interestRate;
            private double feeRate;
            private double preFeeRate;

            public int getProductId() {
                return productId;
            }

            public String getProductType() {
                return productType;
            }

            public int getMonths() {
                return months;
            }

            public double getMonthlyComprehensiveCost() {
                return monthlyComprehensiveCost;
            }

            public double getInterestRate() {
                return interestRate;
            }

            public double getFeeRate() {
                return feeRate;
            }

            public double getPreFeeRate() {
                return preFeeRate;
            }
        }

        public static class GrantedInfosBean implements Serializable {
            private int productId;
            private String productDesc;
            private int leftAmountCents;

            public int getProductId() {
                return productId;
            }

            public String getProductDesc() {
                return productDesc;
            }

            public int getLeftAmountCents() {
                return leftAmountCents;
            }
        }
    }
}
