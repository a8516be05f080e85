/*
 * Stand-in (stubs/): ItemViewDelegate of the RecyclerView adapter library com.zhy.adapter.recyclerview,
 * a small working replacement written from this app's callers. One row type of a MultiItemTypeAdapter.
 */
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    /**
     * 这一类行的布局
     */
    int getItemViewLayoutId();

    /**
     * 这一行是否由本 delegate 显示
     */
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
