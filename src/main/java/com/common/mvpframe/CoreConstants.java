/*
 * Holds two string constants naming image-mode settings.
 */
package com.common.mvpframe;

/**
 * 全局静态变量
 */

public class CoreConstants {
    //图片模式
    public static final String SP_NO_IMAGE = "no_image";
    public static final String SP_AUTO_CACHE = "auto_cache";
}
