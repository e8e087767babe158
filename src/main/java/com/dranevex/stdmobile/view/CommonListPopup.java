/*
 * Bottom popup holding a titled list. The base constructor builds the content view and its cancel
 * button, which dismisses the popup together with its mask, and the chained setters then fill in
 * the title, adapter, data and item clicks. Setters reach views found in createContentView, so
 * they work as soon as the constructor returns.
 */
package com.dranevex.stdmobile.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;

import java.util.List;

public class CommonListPopup<T> extends BasePopupWindow<Void> {

    private CoreRecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private TextView titleView;

    public CommonListPopup(Context context) {
        super(context, null);
    }

    @Override
    protected View createContentView(Void obj) {
        View contentView = View.inflate(context, R.layout.common_pop_list, null);

        ImageView cancelBtn = contentView.findViewById(R.id.cancel_btn);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        titleView = contentView.findViewById(R.id.pop_title);

        cancelBtn.setOnClickListener(v -> dismiss());

        return contentView;
    }

    public CommonListPopup setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        recyclerView.addOnItemClickListener(this.itemClickListener);
        return this;
    }

    /**
     * The adapter is installed with init before the data is handed to the recycler view's adapter.
     */
    public CommonListPopup setAdapterData(List<T> data, BaseQuickAdapter adapter) {
        recyclerView.init(adapter);
        recyclerView.getAdapter().setNewData(data);
        return this;
    }

    public CommonListPopup setTitleWithIcon(String name, Drawable drawableLeft) {
        titleView.setText(name);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set from its
        // minimum size first; drawableLeft must not be null.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        titleView.setCompoundDrawables(drawableLeft, null, null, null);
        return this;
    }

    public CommonListPopup setTitle(String name) {
        titleView.setText(name);
        // Clears any icon left by setTitleWithIcon.
        titleView.setCompoundDrawables(null, null, null, null);
        return this;
    }

}
