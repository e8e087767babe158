package com.dranevex.stdmobile.constants;

/**
 * Banner and upgrade-prompt settings.
 */
public class BannerConfig {
    /**
     * NEXT_REDIRECT value of a login started from a banner; LoginActivity returns RESULT_OK for it.
     */
    public static final String bannerRedirect = "BANNER_REDIRECT";
    /**
     * Least time between two optional upgrade prompts: one day, in ms.
     */
    public static final long cacheDuration = 24 * 60 * 60 * 1000L;
}
