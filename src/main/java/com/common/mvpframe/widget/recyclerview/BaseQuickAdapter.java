package com.common.mvpframe.widget.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通用列表适配器：头部、数据项、空视图、尾部、加载更多依次排列。
 * 头部（不论几个 View）占一个位置，数据项下标 = 适配器位置 - getHeaderLayoutCount()。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int ITEM_VIEW = 0;
    private static final int HEADER_VIEW = 0x111;
    private static final int EMPTY_VIEW = 0x222;
    private static final int FOOTER_VIEW = 0x333;
    private static final int LOADING_VIEW = 0x444;

    protected List<T> mData;
    private final int mLayoutResId;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private View mEmptyView;
    private View mLoadingView;
    private View mNotLoadingView;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private boolean mLoadMoreEnd;
    int mPageSize;
    private Runnable mLoadMoreRequest;
    private int mDuration = 300;
    private int mLastAnimatedPosition = -1;
    List<OnItemClickListener> mItemClickListeners = new ArrayList<>();

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 追加一页数据；开启了加载更多时，不满一页表示已全部加载
     */
    public void addData(List<T> data) {
        mData.addAll(data);
        mLoading = false;
        if (mLoadMoreEnable && data.size() < mPageSize) {
            mLoadMoreEnd = true;
        }
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return mHeaderViews.isEmpty() ? 0 : 1;
    }

    /**
     * 数据项出现时的淡入动画时长（毫秒），0 为不要动画
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    void removeAllHeaderView() {
        mHeaderViews.clear();
        notifyDataSetChanged();
    }

    void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    void removeAllFooterView() {
        mFooterViews.clear();
        notifyDataSetChanged();
    }

    void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    void openLoadMore(int pageSize, Runnable request) {
        mPageSize = pageSize;
        mLoadMoreRequest = request;
        mLoadMoreEnable = true;
        notifyDataSetChanged();
    }

    void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
    }

    void setNotLoadingView(View notLoadingView) {
        mNotLoadingView = notLoadingView;
    }

    private int getEmptyViewCount() {
        return mEmptyView != null && mData.isEmpty() ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return mFooterViews.isEmpty() ? 0 : 1;
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        int body = getEmptyViewCount() == 1 ? 1 : mData.size();
        return getHeaderLayoutCount() + body + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - getHeaderLayoutCount();
        if (p < 0) {
            return HEADER_VIEW;
        }
        if (getEmptyViewCount() == 1) {
            if (p == 0) {
                return EMPTY_VIEW;
            }
            p -= 1;
        } else if (p < mData.size()) {
            return ITEM_VIEW;
        } else {
            p -= mData.size();
        }
        return p < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != ITEM_VIEW) {
            LinearLayout container = new LinearLayout(parent.getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return (K) new BaseViewHolder(container);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                for (OnItemClickListener listener : mItemClickListeners) {
                    listener.SimpleOnItemClick(this, v, position - getHeaderLayoutCount());
                }
            }
        });
        return holder;
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            for (OnItemClickListener listener : mItemClickListeners) {
                listener.onItemChildClick(this, view, position - getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                fill(holder, mHeaderViews);
                break;
            case FOOTER_VIEW:
                fill(holder, mFooterViews);
                break;
            case EMPTY_VIEW:
                fill(holder, Collections.singletonList(mEmptyView));
                break;
            case LOADING_VIEW:
                fill(holder, Collections.singletonList(mLoadMoreEnd ? mNotLoadingView : mLoadingView));
                // 滑到底部时请求下一页
                if (!mLoadMoreEnd && !mLoading) {
                    mLoading = true;
                    holder.itemView.post(mLoadMoreRequest);
                }
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    private void fill(K holder, List<View> views) {
        ViewGroup container = (ViewGroup) holder.itemView;
        container.removeAllViews();
        for (View view : views) {
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (holder.getItemViewType() == ITEM_VIEW && mDuration > 0 && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(mDuration).start();
        }
    }

    /**
     * 网格布局中头部、尾部、空视图和加载更多占满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == ITEM_VIEW ? 1 : manager.getSpanCount();
                }
            });
        }
    }
}
