/*
 * Same titled bottom popup as CommonListPopup, but on a plain RecyclerView. The content view and
 * cancel button are built in the base constructor, and setAdapter attaches a vertical
 * LinearLayoutManager with the caller's adapter.
 */
package com.dranevex.stdmobile.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranevex.stdmobile.R;

import java.util.List;

public class CommonNormalListPopup<T> extends BasePopupWindow<Void> {

    private RecyclerView recyclerView;
    private TextView titleView;

    public CommonNormalListPopup(Context context) {
        super(context, null);
    }

    @Override
    protected View createContentView(Void obj) {
        View contentView = View.inflate(context, R.layout.common_pop_normal_list, null);

        ImageView cancelBtn = contentView.findViewById(R.id.cancel_btn);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        titleView = contentView.findViewById(R.id.pop_title);

        cancelBtn.setOnClickListener(v -> dismiss());

        return contentView;
    }


    /**
     * Each call installs a fresh LinearLayoutManager before the adapter, since a RecyclerView lays
     * out nothing without one.
     */
    public CommonNormalListPopup setAdapter(List<T> data, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return this;
    }

    public CommonNormalListPopup setTitleWithIcon(String name, Drawable drawableLeft) {
        titleView.setText(name);
        // Bounds come from the drawable's minimum size because setCompoundDrawables uses the
        // bounds already set.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        titleView.setCompoundDrawables(drawableLeft, null, null, null);
        return this;
    }

}
