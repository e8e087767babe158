package com.common.mvpframe.widget.tag;

/**
 * 适配器实现它来给出初始选中的位置
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
