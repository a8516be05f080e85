/*
 * Stand-in (stubs/): ViewHolder of the RecyclerView adapter library com.zhy.adapter.recyclerview,
 * a small working replacement written from this app's callers, on the support RecyclerView.
 */
package com.zhy.adapter.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 行内的控件, 返回调用处要的类型
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }
}
