/*
 * An image view that switches between a checked look and an unchecked look on each click. The
 * checked look shows a solid, optionally rounded background in a configured color together with
 * the image from the layout. The unchecked look uses the inherited drawable field as background
 * and shows no image. After its first layout the view widens its tap area by 100 pixels on every
 * side through the parent's TouchDelegate, and it reports each toggle made by a user click to an
 * optional listener.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.utils.ScreenUtils;

public class CheckBoxView extends FitSizeImageView {

    private boolean checked;

    private GradientDrawable drawableChecked;

    /**
     * Falls back to transparent when the attribute is not set.
     */
    private int background_color_checked;

    /**
     * The layout's image, kept so it can be shown again after the unchecked state clears it; the
     * cast throws if the source is not a BitmapDrawable.
     */
    private BitmapDrawable bitmap;

    public void setmOnCheckBoxChanged(IOnCheckBoxChanged mOnCheckBoxChanged) {
        this.mOnCheckBoxChanged = mOnCheckBoxChanged;
    }

    private IOnCheckBoxChanged mOnCheckBoxChanged;

    public CheckBoxView(Context context) {
        this(context, null);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray bgParams = getContext().obtainStyledAttributes(attrs, R.styleable.bg_params);
        // The corner radius is read from the shared bg_params styleable; zero leaves the corners
        // square.
        float corner = bgParams.getDimension(R.styleable.bg_params_corner_radius, 0);
        bgParams.recycle();


        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CheckBoxView);

        background_color_checked = ta.getColor(R.styleable.CheckBoxView_background_color_checked, getResources().getColor(android.R.color.transparent));

        ta.recycle();

        drawableChecked = new GradientDrawable();

        drawableChecked.setColor(background_color_checked);

        if (corner > 0) {
            // The radius is scaled for the screen and applied to all four corners; each corner
            // takes an x and a y value, which gives eight entries.
            float cornerFit = ScreenUtils.getFitScreenSizePx2Px(context, corner);
            drawableChecked.setCornerRadii(new float[]{cornerFit, cornerFit, cornerFit, cornerFit, cornerFit, cornerFit, cornerFit, cornerFit});
        }


        // Read before setChecked(false) clears the image; reading it afterwards would lose the
        // image.
        bitmap = (BitmapDrawable) getDrawable();

        setChecked(false);


        // 获取ImageView的父View，扩大点击区域
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the tap area is set up once, not on every layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final View parent = (View) getParent();
                if (parent != null) {
                    // Posted so the hit rect is read on a later pass of the message loop, once
                    // layout has run.
                    parent.post(new Runnable() {
                        @Override
                        public void run() {
                            Rect rect = new Rect();
                            // 得到当前Checkbox的rect
                            CheckBoxView.this.getHitRect(rect);
                            // Example: a 40x40 hit rect at (10,10)-(50,50) grows to
                            // (-90,-90)-(150,150), so touches up to 100 px outside the box still
                            // reach it.
                            int extra = 100;    // 四周侧边距大小
                            rect.top -= extra;
                            rect.bottom += extra;
                            rect.left -= extra;
                            rect.right += extra;
                            // 将rect设为ImageView的parent对象touchDelegate
                            TouchDelegate touchDelegate = new TouchDelegate(rect, CheckBoxView.this);
                            // A parent holds only one TouchDelegate, so this replaces any delegate
                            // already set on it.
                            parent.setTouchDelegate(touchDelegate);
                        }
                    });
                }
            }

        });

        setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Only clicks notify the listener; calling setChecked directly does not.
                setChecked(!checked);
                if (mOnCheckBoxChanged != null) mOnCheckBoxChanged.onChanged(checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            setBackground(drawableChecked);
            setImageDrawable(bitmap);
        } else {
            setBackground(drawable);
            setImageDrawable(null);
        }
    }

    public interface IOnCheckBoxChanged {
        void onChanged(boolean checked);
    }

}
