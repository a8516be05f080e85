/*
 * Stand-in (stubs/): HeaderAndFooterWrapper of the RecyclerView adapter library com.zhy.adapter.recyclerview,
 * a small working replacement written from this app's callers: header views, then the wrapped
 * adapter's rows, then footer views.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's wrapper, which makes header and footer rows span the full width under a
 * GridLayoutManager or StaggeredGridLayoutManager, this stub has no span handling, so in a grid
 * each header or footer takes a single cell.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //头尾的 view type 从这里起, 与被包的 adapter 的 type 分开
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return BASE_ITEM_TYPE_HEADER + position;
        }
        int realPosition = position - mHeaderViews.size();
        if (realPosition >= getRealItemCount()) {
            return BASE_ITEM_TYPE_FOOTER + realPosition - getRealItemCount();
        }
        return mInnerAdapter.getItemViewType(realPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType >= BASE_ITEM_TYPE_FOOTER) {
            view = mFootViews.get(viewType - BASE_ITEM_TYPE_FOOTER);
        } else if (viewType >= BASE_ITEM_TYPE_HEADER) {
            view = mHeaderViews.get(viewType - BASE_ITEM_TYPE_HEADER);
        } else {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        //View.inflate(ctx, id, null) 出来的头尾没有 LayoutParams, 让它占满一行
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int realPosition = position - mHeaderViews.size();
        if (realPosition < 0 || realPosition >= getRealItemCount()) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, realPosition);
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + getRealItemCount() + mFootViews.size();
    }
}
