package com.lz.localgamessxl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.utils.ScreenUtils;

/**
 * ImageView whose background comes from bg_params and whose padding, size and margins pass through
 * the screen-fit conversion, like FitSizeFrameLayout.
 */
public class FitSizeImageView extends ImageView {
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

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.bg_params);
        // 背景描边颜色、宽度
        int backgroundStrokeColor = typedArray.getColor(R.styleable.bg_params_background_stroke_color, getResources().getColor(android.R.color.transparent));
        float backgroundStrokeWidth = typedArray.getDimension(R.styleable.bg_params_background_stroke_width, 0);
        // 圆角：单个角没有指定时，使用公共的corner_radius
        float corner = typedArray.getDimension(R.styleable.bg_params_corner_radius, 0);
        float corner_left_top = typedArray.getDimension(R.styleable.bg_params_corner_radius_left_top, corner);
        float corner_right_top = typedArray.getDimension(R.styleable.bg_params_corner_radius_right_top, corner);
        float corner_left_bottom = typedArray.getDimension(R.styleable.bg_params_corner_radius_left_bottom, corner);
        float corner_right_bottom = typedArray.getDimension(R.styleable.bg_params_corner_radius_right_bottom, corner);
        // 背景色
        int backgroundColor = typedArray.getColor(R.styleable.bg_params_background_color, getResources().getColor(android.R.color.transparent));
        typedArray.recycle();

        TypedArray fit_typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.fit_params);
        phone_width_rate = fit_typedArray.getFloat(R.styleable.fit_params_phone_width_rate, 0);
        pad_width_rate = fit_typedArray.getFloat(R.styleable.fit_params_pad_width_rate, 0);
        fit_typedArray.recycle();

        // 设置了圆角或描边时才生成背景图形
        if (corner + backgroundStrokeWidth + corner_left_top + corner_right_top + corner_left_bottom + corner_right_bottom > 0) {
            drawable = new GradientDrawable();
            drawable.setColor(backgroundColor);
            if (backgroundStrokeWidth > 0) {
                drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(context, backgroundStrokeWidth), backgroundStrokeColor);
            }
            float lt = ScreenUtils.getFitScreenSizePx2Px(context, corner_left_top);
            float rt = ScreenUtils.getFitScreenSizePx2Px(context, corner_right_top);
            float rb = ScreenUtils.getFitScreenSizePx2Px(context, corner_right_bottom);
            float lb = ScreenUtils.getFitScreenSizePx2Px(context, corner_left_bottom);
            // 顺序：左上、右上、右下、左下，每个角x、y两个值
            drawable.setCornerRadii(new float[]{lt, lt, rt, rt, rb, rb, lb, lb});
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
        // 只考虑px到px
        super.setPadding(ScreenUtils.getFitScreenSizePx2Px(getContext(), left)
                , ScreenUtils.getFitScreenSizePx2Px(getContext(), top)
                , ScreenUtils.getFitScreenSizePx2Px(getContext(), right)
                , ScreenUtils.getFitScreenSizePx2Px(getContext(), bottom));
    }


    /**
     * 按屏幕适配换算宽高与外边距
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {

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
                params.width = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.height);
            }

            // A rate in (0, 1] overrides the converted width. For example, a 1080 px screen with
            // rate 0.8 gives 864 px. A rate of 0 or above 1 is ignored.
            int screenWidth = ScreenUtils.getScreenWidth(getContext());

            // 平板
            if (ScreenUtils.isPad(getContext())) {
                if (pad_width_rate > 0 && pad_width_rate <= 1) {
                    params.width = (int) (screenWidth * pad_width_rate);
                }

            } else {
                if (phone_width_rate > 0 && phone_width_rate <= 1) {
                    params.width = (int) (screenWidth * phone_width_rate);
                }
            }
        }


        // 只考虑px到px
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), ((LinearLayout.LayoutParams) params).leftMargin);
            ((LinearLayout.LayoutParams) params).topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), ((LinearLayout.LayoutParams) params).topMargin);
            ((LinearLayout.LayoutParams) params).rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), ((LinearLayout.LayoutParams) params).rightMargin);
            ((LinearLayout.LayoutParams) params).bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), ((LinearLayout.LayoutParams) params).bottomMargin);

            // Sizes and margins are converted in place on the passed object. Params read back from
            // getLayoutParams() already hold converted values.
            super.setLayoutParams(params);
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), ((FrameLayout.LayoutParams) params).leftMargin);
            ((FrameLayout.LayoutParams) params).topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), ((FrameLayout.LayoutParams) params).topMargin);
            ((FrameLayout.LayoutParams) params).rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), ((FrameLayout.LayoutParams) params).rightMargin);
            ((FrameLayout.LayoutParams) params).bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), ((FrameLayout.LayoutParams) params).bottomMargin);

            super.setLayoutParams(params);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).leftMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), ((RelativeLayout.LayoutParams) params).leftMargin);
            ((RelativeLayout.LayoutParams) params).topMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), ((RelativeLayout.LayoutParams) params).topMargin);
            ((RelativeLayout.LayoutParams) params).rightMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), ((RelativeLayout.LayoutParams) params).rightMargin);
            ((RelativeLayout.LayoutParams) params).bottomMargin = ScreenUtils.getFitScreenSizePx2Px(getContext(), ((RelativeLayout.LayoutParams) params).bottomMargin);

            super.setLayoutParams(params);
        } else {
            // Other params types keep their margins unconverted.
            super.setLayoutParams(params);
        }
    }
}
