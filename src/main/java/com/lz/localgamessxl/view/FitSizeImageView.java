/*
 * Builds an ImageView whose width rates and optional rounded or stroked background come from
 * FitSizeHelper at construction, and whose padding and layout params are rescaled each time they
 * are set.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * ImageView whose background comes from bg_params and whose padding, size and margins pass through
 * the screen-fit conversion, like FitSizeFrameLayout.
 */
public class FitSizeImageView extends ImageView {
    /**
     * Null unless bg_params set a radius or stroke; nothing in this class creates it later.
     */
    protected GradientDrawable drawable;

    private float phone_width_rate;// 手机上，宽综合设置
    private float pad_width_rate;// pad上，宽综合设置

    public FitSizeImageView(Context context) {
        this(context, null);
    }

    public FitSizeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Kept in fields because setLayoutParams reads them on every call.
        float[] rates = FitSizeHelper.readWidthRates(context, attrs);
        phone_width_rate = rates[0];
        pad_width_rate = rates[1];

        // 设置了圆角或描边时才生成背景图形
        GradientDrawable background = FitSizeHelper.createBackground(context, attrs);
        if (background != null) {
            drawable = background;
            this.setBackground(drawable);
        }
        // XML里的内边距也按屏幕适配换算
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * 按屏幕适配换算内边距
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Every value is treated as unconverted px, so values already converted would be scaled
        // again.
        int[] padding = FitSizeHelper.fitPadding(getContext(), left, top, right, bottom);
        super.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    /**
     * 按屏幕适配换算宽高与外边距（直接改写传入的params）
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The params object is changed in place before the superclass stores it.
        FitSizeHelper.fitLayoutParams(getContext(), params, phone_width_rate, pad_width_rate);
        super.setLayoutParams(params);
    }
}
