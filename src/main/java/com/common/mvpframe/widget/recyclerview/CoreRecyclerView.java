package com.common.mvpframe.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 包着一个 RecyclerView 的列表控件；init 之后的设置方法可链式调用
 */
public class CoreRecyclerView extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private final List<OnItemClickListener> mItemClickListeners = new ArrayList<>();
    private BaseQuickAdapter mAdapter;
    private LoadMoreListener mLoadMoreListener;

    /**
     * 加载更多的回调，page 从 1 开始
     */
    public interface LoadMoreListener {
        void loadMore(int page);
    }

    public CoreRecyclerView(Context context) {
        this(context, null);
    }

    public CoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CoreRecyclerView init(BaseQuickAdapter adapter) {
        return init(new LinearLayoutManager(getContext()), adapter);
    }

    public CoreRecyclerView init(RecyclerView.LayoutManager layoutManager, BaseQuickAdapter adapter) {
        mAdapter = adapter;
        adapter.mItemClickListeners = mItemClickListeners;
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        return this;
    }

    public CoreRecyclerView addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
        return this;
    }

    public CoreRecyclerView addOnItemClickListener(OnItemClickListener listener) {
        mItemClickListeners.add(listener);
        return this;
    }

    /**
     * 开启加载更多：滑到底部时回调下一页；某页不满 pageSize 条即停止
     */
    public CoreRecyclerView openLoadMore(int pageSize, LoadMoreListener listener) {
        mLoadMoreListener = listener;
        mAdapter.openLoadMore(pageSize, this::onLoadMoreRequested);
        return this;
    }

    public CoreRecyclerView setLoadingView(View loadingView) {
        mAdapter.setLoadingView(loadingView);
        return this;
    }

    public CoreRecyclerView setNotLoadingView(View notLoadingView) {
        mAdapter.setNotLoadingView(notLoadingView);
        return this;
    }

    public CoreRecyclerView addHeaderView(View header) {
        mAdapter.addHeaderView(header);
        return this;
    }

    public CoreRecyclerView addFooterView(View footer) {
        mAdapter.addFooterView(footer);
        return this;
    }

    public CoreRecyclerView setEmptyView(View emptyView) {
        mAdapter.setEmptyView(emptyView);
        return this;
    }

    public CoreRecyclerView removeAllHeaderView() {
        mAdapter.removeAllHeaderView();
        return this;
    }

    public CoreRecyclerView removeAllFooterView() {
        mAdapter.removeAllFooterView();
        return this;
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return mRecyclerView.getItemAnimator();
    }

    /**
     * 请求下一页：页码由列表已有的条数算出，setNewData 换过数据也从其后一页接着加载
     */
    public void onLoadMoreRequested() {
        int count = mAdapter.getData().size();
        mLoadMoreListener.loadMore(count == 0 ? 1 : (count - 1) / mAdapter.mPageSize + 2);
    }

    public void setDuration(int duration) {
        mAdapter.setDuration(duration);
    }
}
