/*
 * Int constants naming three locating states, compared by value.
 */
package com.dranevex.stdmobile.bean;

/**
 * 定位状态
 */

public class LocateState {
    public static final int LOCATING = 111;//正在定位
    public static final int SUCCESS = 888;//定为成功
    public static final int FAILED =666;//定位失败
}
