package com.dranevex.stdmobile.bean;

import java.util.List;

/**
 * Business rules of the wallets.
 */
public class MoneyReturnRuleBean {
    private List<ContractsBean> contracts;

    public List<ContractsBean> getContracts() {
        return contracts;
    }

    public static class ContractsBean {
        private String body;

        public String getBody() {
            return body;
        }
    }
}
