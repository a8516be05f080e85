/*
 * Backs a stepper control for one float value. It inflates a layout with a minus button, a plus
 * button and a label, and keeps the current value in mFloatLimitTime. The buttons and addNum
 * change that value, keep it inside [mFloatMinTime, mFloatMaxTime], show it and pass it to the
 * registered IOnBtnClick. Callers set the range, step and starting value through the public
 * setters, and setCanClick dims the control and blanks its label.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.utils.ToastUtils;

public class SelectNumViewForFloat extends FitSizeFrameLayout {
    private TextView mTextLimitTime;

    public SelectNumViewForFloat(Context context) {
        this(context, null);
    }

    public SelectNumViewForFloat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectNumViewForFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        initView();
    }


    private float mFloatMinTime = 0;
    private float mFloatMaxTime = 60.0f;
    /**
     * Amount each minus or plus tap moves the value, 0.1 by default.
     */
    private float mFloatChangeATime = 0.1f;
    public void setmFloatChangeATime(float mChangeATime) {
        this.mFloatChangeATime = mChangeATime;
    }

    /**
     * Does not re-clamp the current value, so a value already outside the new range stays there
     * until the next change.
     */
    public void setLimitMinAndMax(float mMinLimitTime,float mMaxLimitTime) {
        mFloatMinTime = mMinLimitTime ;
        mFloatMaxTime = mMaxLimitTime ;
    }

    private boolean mBooleanCanClick;
    public void setCanClick(boolean mCanClick) {
        mBooleanCanClick = mCanClick;
        // Re-enabling puts back the real value, because disabling replaced the label with "--".
        if (mBooleanCanClick) {
            setAlpha(1.0f);
            if (mTextLimitTime != null) {
                mTextLimitTime.setText("" + mFloatLimitTime);
            }
        }else{
            setAlpha(0.5f);
            if (mTextLimitTime != null) {
                mTextLimitTime.setText("--");
            }
        }

    }

    private float mFloatLimitTime;
    private IOnBtnClick iOnBtnClick;
    /**
     * Stores the value as given, without clamping or rounding, and replaces any earlier callback.
     */
    public void setmFloatLimitTimeAndCallback(float mLimitTime,IOnBtnClick mCallback) {
        this.mFloatLimitTime = mLimitTime;
        iOnBtnClick = mCallback;
        if (mTextLimitTime != null) {
            mTextLimitTime.setText("" + mLimitTime);
        }
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_select_num, null);
        addView(view);
        ImageView mIvCut = (ImageView) view.findViewById(R.id.iv_cut);
        ImageView mIvAdd = (ImageView) view.findViewById(R.id.iv_add);
        mTextLimitTime = (TextView) view.findViewById(R.id.tv_limit_time);
        // Starts enabled, so taps work before setCanClick is ever called.
        mBooleanCanClick = true;
        setAlpha(1.0f);

        mIvCut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mBooleanCanClick) {
                    return;
                }
                // At or below the minimum, the tap only shows the range toast and changes nothing.
                if(mFloatLimitTime <= mFloatMinTime) {
                    ToastUtils.showShortToast("请选择范围["+mFloatMinTime+"--"+mFloatMaxTime+"]");
                    return;
                }
                mFloatLimitTime -= mFloatChangeATime;
                // round to one decimal place
                mFloatLimitTime = Math.max(mFloatMinTime, Math.round(mFloatLimitTime * 10) / 10f);
                mTextLimitTime.setText(""+mFloatLimitTime);
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(mFloatLimitTime);
                }
            }
        });

        mIvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mBooleanCanClick) {
                    return;
                }
                if(mFloatLimitTime >= mFloatMaxTime) {
                    ToastUtils.showShortToast("请选择范围["+mFloatMinTime+"--"+mFloatMaxTime+"]");
                    return;
                }
                mFloatLimitTime += mFloatChangeATime;
                // Same rounding as the minus button, but clamped down to the maximum, e.g. max 60,
                // value 59.8, step 0.5 → 60.3 → 60.0.
                mFloatLimitTime = Math.min(mFloatMaxTime, Math.round(mFloatLimitTime * 10) / 10f);
                mTextLimitTime.setText(""+mFloatLimitTime);
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(mFloatLimitTime);
                }
            }
        });

    }

    /**
     * Adds num, which may be negative, in one step. Unlike the buttons it does not round. It
     * clamps to the range with a toast, and still reports the clamped value to the callback.
     */
    public void addNum(float num) {
        if (mTextLimitTime == null) {
            return;
        }
        float mInNum = mFloatLimitTime + num;
        if (mInNum < mFloatMinTime) {
            ToastUtils.showShortToast("请选择范围["+mFloatMinTime+"--"+mFloatMaxTime+"]");
            mInNum = mFloatMinTime;
        }
        if (mInNum > mFloatMaxTime) {
            ToastUtils.showShortToast("请选择范围["+mFloatMinTime+"--"+mFloatMaxTime+"]");
            mInNum = mFloatMaxTime;
        }

        mFloatLimitTime = mInNum;
        mTextLimitTime.setText(""+mFloatLimitTime);

        if (iOnBtnClick != null) {
            iOnBtnClick.onClick(mFloatLimitTime);
        }
    }

}
