package com.common.mvpframe.widget.recyclerview.listener;

import android.view.View;

import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;

/**
 * 列表点击监听；position 是数据的下标（不含头部）
 */
public abstract class OnItemClickListener {

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * 点击了 BaseViewHolder.addOnClickListener 登记的子 View
     */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
