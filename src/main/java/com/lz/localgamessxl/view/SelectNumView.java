/*
 * Stepper that holds an integer between a minimum and a maximum, 0 to 60 by default, with minus
 * and plus buttons and a label. The buttons step by one, and addNum steps by any amount clamped to
 * the range. Each accepted change updates the label and then passes the new value to IOnBtnClick.
 * setCanClick(false) dims the view, shows "--" and makes both buttons ignore taps, but addNum does
 * not check that flag.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.utils.ToastUtils;

/**
 * 数量选择器view
 */
public class SelectNumView extends FitSizeFrameLayout {

    private TextView mTextLimitTime;
    private int mIntLimitTime;
    private IOnBtnClick iOnBtnClick;
    /**
     * Both bounds are inclusive.
     */
    private int mIntMinTime = 0;
    private int mIntMaxTime = 60;
    private boolean mBooleanCanClick;// 是否可以点击

    /**
     * Only the bounds change here: the current value is not re-clamped and the label is not
     * refreshed.
     */
    public void setLimitMinAndMax(int min, int max) {
        mIntMinTime = min;
        mIntMaxTime = max;
    }

    /**
     * 设置可否点击
     */
    public void setCanClick(boolean canClick) {
        mBooleanCanClick = canClick;

        if (mBooleanCanClick) {
            setAlpha(1.0f);
            // On re-enabling, the label shows the current value again in place of "--".
            if (mTextLimitTime != null) mTextLimitTime.setText("" + mIntLimitTime);
        } else {
            setAlpha(0.5f);
            if (mTextLimitTime != null)
                mTextLimitTime.setText("--");
        }
    }

    /**
     * Sets the value with no range check and does not fire the callback.
     */
    public void setmIntLimitTimeAndCallback(int time, IOnBtnClick callback) {
        mIntLimitTime = time;
        iOnBtnClick = callback;

        if (mTextLimitTime != null)
            mTextLimitTime.setText("" + mIntLimitTime);
    }

    public SelectNumView(@NonNull Context context) {
        this(context, null);
    }

    public SelectNumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SelectNumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = View.inflate(getContext(), R.layout.view_select_num, null);
        addView(rootView);

        ImageView iv_cut = rootView.findViewById(R.id.iv_cut);
        ImageView iv_add = rootView.findViewById(R.id.iv_add);
        mTextLimitTime = rootView.findViewById(R.id.tv_limit_time);

        // The view starts enabled at full opacity, and the value stays 0 until it is set.
        mBooleanCanClick = true;
        setAlpha(1.0f);

        //减少时长的点击
        iv_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mBooleanCanClick) {
                    return;
                }

                // At or below the minimum, a range toast such as [0--60] is shown and the value is
                // left unchanged.
                if (mIntLimitTime <= mIntMinTime) {
                    ToastUtils.showShortToast("请选择范围[" + mIntMinTime + "--" + mIntMaxTime + "]");
                    return;
                }

                mIntLimitTime--;
                mTextLimitTime.setText("" + mIntLimitTime);
                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(mIntLimitTime);
                }
            }
        });
        //增加时长的点击
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!mBooleanCanClick) {
                    return;
                }

                // At or above the maximum, the same range toast is shown and the value is left
                // unchanged.
                if (mIntLimitTime >= mIntMaxTime) {
                    ToastUtils.showShortToast("请选择范围[" + mIntMinTime + "--" + mIntMaxTime + "]");
                    return;
                }

                mIntLimitTime++;
                mTextLimitTime.setText("" + mIntLimitTime);

                if (iOnBtnClick != null) {
                    iOnBtnClick.onClick(mIntLimitTime);
                }
            }
        });
    }

    public void addNum(int num) {
        // Returns early if the label was not found in the inflated layout.
        if(mTextLimitTime==null){
            return;
        }

        // Example: value 55, max 60, addNum(10) gives 65, which shows the toast, clamps to 60 and
        // passes 60 to the callback. The callback fires even when the clamped value equals the old
        // one.
        int time = mIntLimitTime + num;
        if (time < mIntMinTime) {
            ToastUtils.showShortToast("请选择范围[" + mIntMinTime + "--" + mIntMaxTime + "]");
            time = mIntMinTime;
        }
        // Both checks run, but when min is not above max at most one of them changes time.
        if (time > mIntMaxTime) {
            ToastUtils.showShortToast("请选择范围[" + mIntMinTime + "--" + mIntMaxTime + "]");
            time = mIntMaxTime;
        }
        mIntLimitTime = time;

        mTextLimitTime.setText("" + mIntLimitTime);
        if (iOnBtnClick != null) {
            iOnBtnClick.onClick(mIntLimitTime);
        }
    }
}
