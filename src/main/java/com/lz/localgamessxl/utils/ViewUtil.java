/*
 * Detaches a view from its parent when that parent is a ViewGroup; null views and other parents
 * are ignored.
 */
package com.lz.localgamessxl.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View 工具
 */
public class ViewUtil {

    /**
     * 从父容器中移除, 没有父容器时什么都不做
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
