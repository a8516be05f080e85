/*
 * Blank spacer view: whatever height a layout gives it is replaced by the status bar height from
 * StatusBarUtils each time its layout params are set.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;

/**
 * 状态栏占位
 */
public class StatusBarView extends View {

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Changes the caller's params object itself; width and other fields pass through unchanged.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        params.height = StatusBarUtils.getStatusBarHeight(getContext());
        super.setLayoutParams(params);
    }
}
