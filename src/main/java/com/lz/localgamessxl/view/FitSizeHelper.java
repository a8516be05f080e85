/*
 * Supplies the screen-fit steps used by FitSizeImageView and FitSizeLinearLayout. Their
 * constructors call readWidthRates and createBackground, their setPadding overrides call
 * fitPadding, and their setLayoutParams overrides call fitLayoutParams, which edits the params in
 * place before the view stores them. Sizes, margins, padding, stroke width and radii all pass
 * through ScreenUtils.getFitScreenSizePx2Px. A width rate in range instead replaces the width with
 * a share of the screen width. getOrCreate lets later setters keep working on the drawable built
 * from XML.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.utils.ScreenUtils;

/**
 * bg_params/fit_params reading and screen-fit conversion shared by FitSizeTextView,
 * FitSizeLinearLayout and FitSizeImageView.
 */
class FitSizeHelper {

    /**
     * 按bg_params生成背景图形；没设置圆角或描边时返回null
     */
    static GradientDrawable createBackground(Context context, AttributeSet attrs) {
        // Attributes absent from attrs fall back to the default passed to each getter below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bg_params);
        // 背景描边颜色、宽度
        int backgroundStrokeColor = typedArray.getColor(R.styleable.bg_params_background_stroke_color, context.getResources().getColor(android.R.color.transparent));
        // Read as a raw dimension in px; it is later rescaled with getFitScreenSizePx2Px like the
        // other sizes.
        float backgroundStrokeWidth = typedArray.getDimension(R.styleable.bg_params_background_stroke_width, 0);
        // 圆角：单个角没有指定时，使用公共的corner_radius
        float corner = typedArray.getDimension(R.styleable.bg_params_corner_radius, 0);
        // Example: corner_radius 10 with corner_radius_left_top 4 gives a left-top radius of 4 and
        // 10 for the other three corners.
        float corner_left_top = typedArray.getDimension(R.styleable.bg_params_corner_radius_left_top, corner);
        float corner_right_top = typedArray.getDimension(R.styleable.bg_params_corner_radius_right_top, corner);
        float corner_left_bottom = typedArray.getDimension(R.styleable.bg_params_corner_radius_left_bottom, corner);
        float corner_right_bottom = typedArray.getDimension(R.styleable.bg_params_corner_radius_right_bottom, corner);
        // 背景色
        int backgroundColor = typedArray.getColor(R.styleable.bg_params_background_color, context.getResources().getColor(android.R.color.transparent));
        // Recycled once all values are read; the TypedArray must not be touched afterwards.
        typedArray.recycle();

        // 设置了圆角或描边时才生成背景图形
        if (corner + backgroundStrokeWidth + corner_left_top + corner_right_top + corner_left_bottom + corner_right_bottom <= 0) {
            // A background color alone, without radius or stroke, yields null, and the shown
            // callers then leave their background untouched.
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        if (backgroundStrokeWidth > 0) {
            drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(context, backgroundStrokeWidth), backgroundStrokeColor);
        }
        // Radii go through the same conversion as the stroke width, so corners scale together with
        // the converted sizes.
        float lt = ScreenUtils.getFitScreenSizePx2Px(context, corner_left_top);
        float rt = ScreenUtils.getFitScreenSizePx2Px(context, corner_right_top);
        float rb = ScreenUtils.getFitScreenSizePx2Px(context, corner_right_bottom);
        float lb = ScreenUtils.getFitScreenSizePx2Px(context, corner_left_bottom);
        // 顺序：左上、右上、右下、左下，每个角x、y两个值
        drawable.setCornerRadii(new float[]{lt, lt, rt, rt, rb, rb, lb, lb});
        return drawable;
    }

    /**
     * 读取fit_params：{手机上的宽比例, pad上的宽比例}
     */
    static float[] readWidthRates(Context context, AttributeSet attrs) {
        TypedArray fit_typedArray = context.obtainStyledAttributes(attrs, R.styleable.fit_params);
        // An absent rate reads as 0, which fitLayoutParams treats as unset.
        float phone_width_rate = fit_typedArray.getFloat(R.styleable.fit_params_phone_width_rate, 0);
        float pad_width_rate = fit_typedArray.getFloat(R.styleable.fit_params_pad_width_rate, 0);
        fit_typedArray.recycle();
        return new float[]{phone_width_rate, pad_width_rate};
    }

    /**
     * 按屏幕适配换算内边距，只考虑px到px
     */
    static int[] fitPadding(Context context, int left, int top, int right, int bottom) {
        // Each side is converted on its own, in the left, top, right, bottom order of setPadding.
        return new int[]{ScreenUtils.getFitScreenSizePx2Px(context, left)
                , ScreenUtils.getFitScreenSizePx2Px(context, top)
                , ScreenUtils.getFitScreenSizePx2Px(context, right)
                , ScreenUtils.getFitScreenSizePx2Px(context, bottom)};
    }

    /**
     * 按屏幕适配换算宽高与外边距，直接改写传入的params
     */
    static void fitLayoutParams(Context context, ViewGroup.LayoutParams params, float phone_width_rate, float pad_width_rate) {
        //linearLayout中权重不为0的表明要占据剩余空间，不应该设置其宽度值
        boolean isAutoWidth = true;
        // A LinearLayout child with non-zero weight keeps its width and height untouched,
        // including the width rate. Its margins are still converted.
        if (params instanceof LinearLayout.LayoutParams) {
            if (((LinearLayout.LayoutParams) params).weight != 0.0f) {
                isAutoWidth = false;
            }
        }
        if (isAutoWidth) {
            // MATCH_PARENT and WRAP_CONTENT are negative constants and must not be converted.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Params are edited in place, so a params object passed here twice is rescaled
                // twice.
                params.width = ScreenUtils.getFitScreenSizePx2Px(context, params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ScreenUtils.getFitScreenSizePx2Px(context, params.height);
            }

            // A rate in (0, 1] overrides the converted width. For example, a 1080 px screen with
            // rate 0.8 gives 864 px. A rate of 0 or above 1 is ignored.
            int screenWidth = ScreenUtils.getScreenWidth(context);

            // 平板
            if (ScreenUtils.isPad(context)) {
                // Only the rate for the current device type is consulted; the other is ignored.
                if (pad_width_rate > 0 && pad_width_rate <= 1) {
                    params.width = (int) (screenWidth * pad_width_rate);
                }

            } else {
                if (phone_width_rate > 0 && phone_width_rate <= 1) {
                    params.width = (int) (screenWidth * phone_width_rate);
                }
            }
        }

        // 只考虑px到px. Only LinearLayout, FrameLayout and RelativeLayout params get their margins
        // converted; other params types keep them unconverted.
        if (params instanceof LinearLayout.LayoutParams || params instanceof FrameLayout.LayoutParams
                || params instanceof RelativeLayout.LayoutParams) {
            // The cast holds because all three checked types extend MarginLayoutParams.
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            margin.leftMargin = ScreenUtils.getFitScreenSizePx2Px(context, margin.leftMargin);
            margin.topMargin = ScreenUtils.getFitScreenSizePx2Px(context, margin.topMargin);
            margin.rightMargin = ScreenUtils.getFitScreenSizePx2Px(context, margin.rightMargin);
            margin.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(context, margin.bottomMargin);
        }
    }

    /**
     * 还没有背景图形时新建一个
     */
    static GradientDrawable getOrCreate(GradientDrawable drawable) {
        // Reusing the existing drawable keeps the stroke, color and radii set on it earlier.
        return drawable != null ? drawable : new GradientDrawable();
    }
}
