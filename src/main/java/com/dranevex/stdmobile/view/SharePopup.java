package com.dranevex.stdmobile.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.CoreRecyclerView;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;

import java.util.List;

/**
 * Bottom panel of share targets; the caller supplies the layout manager, items, adapter and click
 * handling. Fields have no initializers: createContentView assigns them in the super constructor.
 */
public class SharePopup<T> extends BasePopupWindow<Void> {

    private CoreRecyclerView recyclerView;

    public SharePopup(Context context) {
        super(context, null, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected View createContentView(Void obj) {
        View contentView = View.inflate(context, R.layout.common_pop_list, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        ((TextView) contentView.findViewById(R.id.pop_title)).setText("分享到");
        ImageView cancelBtn = contentView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(v -> dismiss());
        return contentView;
    }

    public SharePopup<T> setup(RecyclerView.LayoutManager layoutManager, List<? extends T> items, BaseQuickAdapter adapter) {
        recyclerView.init(layoutManager, adapter);
        adapter.setNewData(items);
        return this;
    }

    public SharePopup<T> setOnItemClickListener(OnItemClickListener listener) {
        recyclerView.addOnItemClickListener(listener);
        return this;
    }

    public void show(Activity activity) {
        showAtBottom(activity);
    }
}
