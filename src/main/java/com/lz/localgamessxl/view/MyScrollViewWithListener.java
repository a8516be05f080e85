/*
 * A ScrollView that sends each change in its vertical scroll position to one registered listener.
 * onScrollChanged records getScrollY and passes it on. There is a single listener slot: each
 * setOnScrollListener call replaces the previous listener, and passing null stops the callbacks.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollViewWithListener extends ScrollView {

    private OnScrollListener onScrollListener;
    /**
     * Holds the last vertical offset that was reported; only onScrollChanged writes it.
     */
    private int scrollY;


    public MyScrollViewWithListener(Context context) {
        super(context);
    }

    public MyScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollViewWithListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    //对外提供的接口，让外面可以设置ScrollView的滚动监听   
    public interface OnScrollListener {
        void onScroll(int scrollY); //向外暴露滚动的距离   
    }

    /**
     * 当scrollview滑动的时候调用   
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // The base class handles the change first, and the reported value is then read back from
        // getScrollY.
        super.onScrollChanged(l, t, oldl, oldt);
        scrollY = getScrollY();

        // With no listener set, scrolling only updates the field.
        if (onScrollListener != null) {
            onScrollListener.onScroll(scrollY);
        }
    }

    /**
     * 注册滚动监听   
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

}
