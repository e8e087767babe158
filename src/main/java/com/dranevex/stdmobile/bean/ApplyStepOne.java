/*
 * Mutable holder of the chosen product, requested amount text and loan purpose, plus display
 * texts.
 */
package com.dranevex.stdmobile.bean;

public class ApplyStepOne {
    //产品id
    public int productId;

    //申请额度
    public String amountCentes;

    //贷款用途
    public int purposeId;

    //其他贷款用途
    public String purposeOther;

    public String purposeText;

    public String productText;
}
