/*
 * Feeds tag views from a list that starts empty and only grows through addItems. Items that are
 * ContactsBean entries get their message as text and their selected flag applied; items of any
 * other type show a blank tag view. The adapter also answers the OnInitSelectedPosition query for
 * the layout that hosts it.
 */
package com.dranevex.stdmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.mvpframe.widget.tag.OnInitSelectedPosition;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.ApplyDataBean;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {
    private final Context context;
    private final List<T> items;

    public TagAdapter(Context context) {
        super();
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no selected state
        // carries over. With a null root, the layout params of tag_item's root are not applied.
        View selectTagView = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
        TextView tv_tag = selectTagView.findViewById(R.id.tv_tag);
        T tag = items.get(position);
        if (tag instanceof ApplyDataBean.ContactsBeanX.ContactsBean) {
            // Only a true flag is applied; a false flag leaves the fresh view unselected.
            if (((ApplyDataBean.ContactsBeanX.ContactsBean) tag).isSelected()) {
                selectTagView.setSelected(true);
            }
            tv_tag.setText(((ApplyDataBean.ContactsBeanX.ContactsBean) tag).getMessage());
        }
        return selectTagView;
    }

    public void addItems(List<T> items) {
        // A null list is ignored without a redraw, and items already present are added again.
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * No tag starts selected but a restored one (getView), so a tag shown selected is one the
     * select listener has reported.
     */
    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }
}
