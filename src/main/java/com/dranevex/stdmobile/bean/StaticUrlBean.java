package com.dranevex.stdmobile.bean;

/**
 * Static help pages.
 */
public class StaticUrlBean {
    private String helpCenterUrl;
    private String applyQualificationUrl;
    private String applyProcedureUrl;
    private String productAdvantageUrl;
    private String supportedPlatformUrl;

    public String getHelpCenterUrl() {
        return helpCenterUrl;
    }

    public String getApplyQualificationUrl() {
        return applyQualificationUrl;
    }

    public String getApplyProcedureUrl() {
        return applyProcedureUrl;
    }

    public String getProductAdvantageUrl() {
        return productAdvantageUrl;
    }

    public String getSupportedPlatformUrl() {
        return supportedPlatformUrl;
    }
}
