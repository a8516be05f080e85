/*
 * Adapts View.OnClickListener so that subclasses implement onViewClick, which receives every click
 * unchanged.
 */
package com.lz.localgamessxl.interfac;

import android.view.View;

/**
 * 自定义点击监听: onClick 转给 onViewClick
 */
public abstract class CustClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}
