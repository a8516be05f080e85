/*
 * A View that scales its own padding, fixed width and height, and margins by passing each value
 * through ScreenUtils.getFitScreenSizePx2Px. It can also build a rounded, optionally stroked
 * GradientDrawable background from the bg_params attributes. The constructor reads those
 * attributes and installs the background. It then sends the padding already set from XML back
 * through the overridden setPadding so that padding is scaled as well. setLayoutParams scales
 * whatever params it receives before handing them to View, with one branch per known parent layout
 * type.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.utils.ScreenUtils;

public class FitSizeView extends View {
    public FitSizeView(Context context) {
        this(context, null);
    }

    public FitSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each per-corner radius falls back to corner_radius. A single corner_radius therefore
        // rounds all four corners, and an explicit corner value overrides it for that corner only.
        // Both colours default to transparent.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.bg_params);
        int borderColor = typedArray.getColor(R.styleable.bg_params_background_stroke_color, getResources().getColor(android.R.color.transparent));
        float borderWidth = typedArray.getDimension(R.styleable.bg_params_background_stroke_width, 0);
        float cornerRadius = typedArray.getDimension(R.styleable.bg_params_corner_radius, 0);
        float cornerRadiusLeftTop = typedArray.getDimension(R.styleable.bg_params_corner_radius_left_top, cornerRadius);
        float cornerRadiusRightTop = typedArray.getDimension(R.styleable.bg_params_corner_radius_right_top, cornerRadius);
        float cornerRadiusLeftBottom = typedArray.getDimension(R.styleable.bg_params_corner_radius_left_bottom, cornerRadius);
        float cornerRadiusRightBottom = typedArray.getDimension(R.styleable.bg_params_corner_radius_right_bottom, cornerRadius);
        int backgroundColor = typedArray.getColor(R.styleable.bg_params_background_color, getResources().getColor(android.R.color.transparent));
        typedArray.recycle();

        // A background is built only if some radius or the border width is positive. With only
        // background_color set, for example, the sum is 0, no drawable is created and the colour
        // is not applied.
        if (cornerRadius + borderWidth + cornerRadiusLeftTop + cornerRadiusRightTop + cornerRadiusLeftBottom + cornerRadiusRightBottom > 0) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(backgroundColor);
            if (borderWidth > 0) {
                // The stroke width is scaled the same way as the radii, and no stroke is added
                // when the width is 0.
                drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(context, borderWidth), borderColor);
            }
            // The radii are scaled here, after the positivity test above, so that test sees the
            // raw attribute values.
            cornerRadiusLeftTop = ScreenUtils.getFitScreenSizePx2Px(context, cornerRadiusLeftTop);
            cornerRadiusRightTop = ScreenUtils.getFitScreenSizePx2Px(context, cornerRadiusRightTop);
            cornerRadiusLeftBottom = ScreenUtils.getFitScreenSizePx2Px(context, cornerRadiusLeftBottom);
            cornerRadiusRightBottom = ScreenUtils.getFitScreenSizePx2Px(context, cornerRadiusRightBottom);
            // GradientDrawable expects eight values as x/y pairs, clockwise from top-left.
            // Bottom-right therefore comes before bottom-left.
            drawable.setCornerRadii(new float[]{
                    cornerRadiusLeftTop, cornerRadiusLeftTop,
                    cornerRadiusRightTop, cornerRadiusRightTop,
                    cornerRadiusRightBottom, cornerRadiusRightBottom,
                    cornerRadiusLeftBottom, cornerRadiusLeftBottom
            });
            setBackground(drawable);
        }

        // The View constructor has already applied the XML padding unscaled. Re-setting it here
        // runs it through the override once. Any later setPadding call is scaled too, so callers
        // pass unscaled values.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(ScreenUtils.getFitScreenSizePx2Px(getContext(), left),
                ScreenUtils.getFitScreenSizePx2Px(getContext(), top),
                ScreenUtils.getFitScreenSizePx2Px(getContext(), right),
                ScreenUtils.getFitScreenSizePx2Px(getContext(), bottom));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Inside a LinearLayout, width and height are scaled only when weight is 0. With a weight
        // set, a size such as width 0 keeps its value so the parent can share the space. Margins
        // are scaled either way.
        if (params instanceof LinearLayout.LayoutParams) {
            if (((LinearLayout.LayoutParams) params).weight == 0) {
                //只有当weight == 0时才算固定size
                if (params.width != ViewGroup.LayoutParams.MATCH_PARENT
                        && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // MATCH_PARENT and WRAP_CONTENT are negative sentinels and must pass through
                    // untouched. Only a concrete size such as 100 is scaled.
                    params.width = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.width);
                }
                if (params.height != ViewGroup.LayoutParams.MATCH_PARENT
                        && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    params.height = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.height);
                }
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            layoutParams.leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.leftMargin);
            layoutParams.topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.topMargin);
            layoutParams.rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.rightMargin);
            layoutParams.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.bottomMargin);
            super.setLayoutParams(layoutParams);
        } else if (params instanceof FrameLayout.LayoutParams) {
            // FrameLayout params get the same treatment as the LinearLayout branch without the
            // weight condition: concrete sizes and all four margins are scaled.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT
                    && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT
                    && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.height);
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
            layoutParams.leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.leftMargin);
            layoutParams.topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.topMargin);
            layoutParams.rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.rightMargin);
            layoutParams.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.bottomMargin);
            super.setLayoutParams(layoutParams);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            // RelativeLayout params are handled exactly like FrameLayout params.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT
                    && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT
                    && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.height);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            layoutParams.leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.leftMargin);
            layoutParams.topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.topMargin);
            layoutParams.rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.rightMargin);
            layoutParams.bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), layoutParams.bottomMargin);
            super.setLayoutParams(layoutParams);
        } else {
            // Any other params type gets only width and height scaled. Its margins, if it has any,
            // are passed on unchanged.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT
                    && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT
                    && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.height);
            }
            super.setLayoutParams(params);
        }
    }
}
