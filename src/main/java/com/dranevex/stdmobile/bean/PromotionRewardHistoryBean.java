package com.dranevex.stdmobile.bean;

import java.util.List;

/**
 * One page of activity rewards.
 */
public class PromotionRewardHistoryBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * amountCents in cents.
     */
    public static class ResultBean {
        private String activityName;
        private String createDate;
        private int amountCents;
        private boolean isWithDrawed;

        public String getActivityName() {
            return activityName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getAmountCents() {
            return amountCents;
        }

        public boolean isIsWithDrawed() {
            return isWithDrawed;
        }
    }
}
