/*
 * Provides a FrameLayout base that reads background and sizing attributes from XML and runs its
 * padding, size and margins through ScreenUtils screen fitting. The constructor builds a
 * GradientDrawable background only when a corner radius or stroke width is set, then re-applies
 * its XML padding through the overridden setPadding. setPadding and setLayoutParams convert values
 * on every call, so callers must pass unconverted values. setStroke, setBackgroundColor,
 * setCornerRadius and setFourCornerRadius share the one drawable field, creating it if absent, so
 * their settings add up.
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

public class FitSizeFrameLayout extends FrameLayout {
    /**
     * Null until the constructor or one of the style setters creates it; kept in this field so
     * later setters change the same background instead of replacing it.
     */
    protected GradientDrawable drawable;

    /**
     * Both rates default to 0 and only take effect in setLayoutParams when they fall in the range
     * (0, 1].
     */
    private float phone_width_rate;// 手机上，宽综合设置
    private float pad_width_rate;// pad上，宽综合设置

    public FitSizeFrameLayout(Context context) {
        this(context, null);
    }

    public FitSizeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each corner falls back to corner_radius when it is not set on its own. Both colours
        // default to transparent.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.bg_params);


        // 背景描边颜色
        int backgroundStrokeColor = typedArray.getColor(R.styleable.bg_params_background_stroke_color, getResources().getColor(android.R.color.transparent));

        // 背景描边宽度
        float backgroundStrokeWidth = typedArray.getDimension(R.styleable.bg_params_background_stroke_width, 0);

        // 圆角
        float corner = typedArray.getDimension(R.styleable.bg_params_corner_radius, 0);

        // 左上：没有指定情况下，使用公共的corner_radius圆角
        float corner_left_top = typedArray.getDimension(R.styleable.bg_params_corner_radius_left_top, corner);
        // 右上：没有指定情况下，使用公共的corner_radius圆角
        float corner_right_top = typedArray.getDimension(R.styleable.bg_params_corner_radius_right_top, corner);
        // 左下：没有指定情况下，使用公共的corner_radius圆角
        float corner_left_bottom = typedArray.getDimension(R.styleable.bg_params_corner_radius_left_bottom, corner);
        // 右下：没有指定情况下，使用公共的corner_radius圆角
        float corner_right_bottom = typedArray.getDimension(R.styleable.bg_params_corner_radius_right_bottom, corner);

        // 背景色
        int backgroundColor = typedArray.getColor(R.styleable.bg_params_background_color, getResources().getColor(android.R.color.transparent));

        // Recycled before the second attribute set is read, so the two TypedArrays are never held
        // at once.
        typedArray.recycle();


        TypedArray fit_typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.fit_params);


        phone_width_rate = fit_typedArray.getFloat(R.styleable.fit_params_phone_width_rate, 0);
        pad_width_rate = fit_typedArray.getFloat(R.styleable.fit_params_pad_width_rate, 0);

        fit_typedArray.recycle();


        // 设置了圆角或描边时才生成背景图形
        if (corner + backgroundStrokeWidth + corner_left_top + corner_right_top + corner_left_bottom + corner_right_bottom > 0) {
            drawable = new GradientDrawable();
            // 背景色
            drawable.setColor(backgroundColor);

            // 画框
            if (backgroundStrokeWidth > 0) {
                // getDimension already returns pixels, so the width goes through the px-to-px
                // fitting.
                drawable.setStroke(ScreenUtils.getFitScreenSizePx2Px(context, backgroundStrokeWidth), backgroundStrokeColor);
            }

            // 圆角
            float[] mCorners = new float[8];//外圈圆角半径，8个值对应4个角的圆角值（左上、右上、右下、左下）。
            // Each radius is fitted like the stroke before being placed in the array.
            float corner_left_top_dp = ScreenUtils.getFitScreenSizePx2Px(context, corner_left_top);
            float corner_right_top_dp = ScreenUtils.getFitScreenSizePx2Px(context, corner_right_top);
            float corner_right_bottom_dp = ScreenUtils.getFitScreenSizePx2Px(context, corner_right_bottom);
            float corner_left_bottom_dp = ScreenUtils.getFitScreenSizePx2Px(context, corner_left_bottom);

            //左上
            mCorners[0] = corner_left_top_dp;
            mCorners[1] = corner_left_top_dp;
            //右上
            mCorners[2] = corner_right_top_dp;
            mCorners[3] = corner_right_top_dp;
            //右下
            mCorners[4] = corner_right_bottom_dp;
            mCorners[5] = corner_right_bottom_dp;
            //左下
            mCorners[6] = corner_left_bottom_dp;
            mCorners[7] = corner_left_bottom_dp;
            // setCornerRadii takes an x and a y radius per corner, which is why each value is
            // written twice.
            drawable.setCornerRadii(mCorners);


            this.setBackground(drawable);

        }
        // Passes the XML padding back through the overridden setPadding so it is fitted once at
        // construction. Calling setPadding again with getPadding values would fit them a second
        // time.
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
        // A non-zero weight lets LinearLayout share out the width, so none of the width and height
        // handling below is done.
        if (params instanceof LinearLayout.LayoutParams) {
            if (((LinearLayout.LayoutParams) params).weight != 0.0f) {
                isAutoWidth = false;
            }
        }
        if (isAutoWidth) {
            // MATCH_PARENT and WRAP_CONTENT are negative sentinels and must be kept as they are,
            // so only fixed sizes are fitted.
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.width);
            }
            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ScreenUtils.getFitScreenSizePx2Px(getContext(), params.height);
            }

            // A valid rate replaces the fitted width. For example, a 0.8 phone rate on a 1080 px
            // wide screen gives a width of 864 px.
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

            // The margins are changed in place on the given params object, so passing this view's
            // current params back in fits them again.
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
            // Other LayoutParams types keep their margins unconverted, though their width and
            // height may have been fitted above.
            super.setLayoutParams(params);
        }
    }


    /**
     * 仅设置描边
     */
    public void setStroke(int strokeWidth, int strokeColor) {
        // Unlike the XML stroke, this width is run through the dp-to-px fitting, so callers pass
        // dp; e.g. selectNum passes 3. Any fill colour and corners already on the drawable are
        // kept.
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), strokeWidth), strokeColor);
            this.setBackground(drawable);
        } else {
            drawable.setStroke(ScreenUtils.getFitScreenSizeDp2Px(getContext(), strokeWidth), strokeColor);
            this.setBackground(drawable);
        }
    }

    /**
     * 仅设置背景色
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Overrides the View method so that only the fill of the shared drawable changes, keeping
        // any stroke and corners already set.
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setColor(backgroundColor);
            this.setBackground(drawable);
        } else {
            drawable.setColor(backgroundColor);
            this.setBackground(drawable);
        }
    }

    /**
     * 仅设置四个角的角度一致
     */
    public void setCornerRadius(int cornerRadius) {
        // The radius goes into the drawable as is, without the screen fitting that the constructor
        // applies to XML corners.
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            this.setBackground(drawable);
        } else {
            drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            this.setBackground(drawable);
        }
    }

    /**
     * 仅设置四个角的角度各不相同
     */
    public void setFourCornerRadius(int leftTopRadius, int rightTopRadius, int leftBottomRadius, int rightBottomRadius) {

        // The arguments run left-top, right-top, left-bottom, right-bottom, but the array is
        // filled in clockwise order, so the bottom two are swapped into place.
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius});
            this.setBackground(drawable);
        } else {
            drawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius});
            this.setBackground(drawable);
        }

    }
}
