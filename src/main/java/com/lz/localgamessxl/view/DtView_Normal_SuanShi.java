/*
 * Shows an arithmetic question and grades a single typed answer. setLevelData loads the bean,
 * resets the answer box to the '?' placeholder and re-enables the keyboard, and each key change is
 * then mirrored into the box. On confirm the keyboard's input string is stored on the bean and
 * compared with its result; the box is colored, the right or wrong icon is shown and the optional
 * IOnDtStatus is told. The same one-time fit check as the fraction view shrinks the content area
 * when the screen is short.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.LxTimuBean;
import com.lz.localgamessxl.interfac.IOnDtStatus;
import com.lz.localgamessxl.utils.ScreenUtils;

/**
 * 普通四则运算题（tmType 0）：显示题目，数字键盘输入答案，与 getResult() 比较后通过 IOnDtStatus 回调。
 */
public class DtView_Normal_SuanShi extends FitSizeFrameLayout {
    private TextView mTextCurrentQuestion;
    /**
     * Mirrors the keyboard's current input, or shows '?' when that input is empty.
     */
    private TextView mTextAnswer;
    private KeyBoardView mKeyBoardView;
    /**
     * Null until setLevelData gets a non-null bean; confirming before that counts as wrong.
     */
    private LxTimuBean mCurrentLevelBean;
    private ImageView mImageRightIcon;
    private ImageView mImageErrorIcon;

    private IOnDtStatus onDtStatus;

    public void setOnDtStatus(IOnDtStatus onDtStatus) {
        this.onDtStatus = onDtStatus;
    }

    public DtView_Normal_SuanShi(Context context) {
        this(context, null);
    }

    public DtView_Normal_SuanShi(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtView_Normal_SuanShi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Children may draw outside their bounds instead of being clipped.
        setClipChildren(false);
        View rootView = View.inflate(context, R.layout.view_dt_normal_suanshi, null);
        this.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final LinearLayout llFitWindowArea = rootView.findViewById(R.id.ll_fit_window_area);
        llFitWindowArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the fit check runs once, on the first measured
                // height; later size changes do not rescale.
                llFitWindowArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = llFitWindowArea.getHeight();
                // 设计高度：250 + 20 + 400
                int defaultHeight = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 250) +
                        ScreenUtils.getFitScreenSizeDp2Px(getContext(), 20) +
                        ScreenUtils.getFitScreenSizeDp2Px(getContext(), 400);

                // Tall enough for the design height, so no scaling is applied.
                if (height >= defaultHeight) {
                    return;
                }

                // 高度不够时按设计高度布局，再以顶部中点等比缩小
                float scalse = height * 1.0f / (defaultHeight);
                // Example: 670 px available against a 1340 px design height gives scale 0.5; the
                // area is then forced to the design height and shrunk from its top center.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llFitWindowArea.getLayoutParams();
                layoutParams.height = defaultHeight;
                llFitWindowArea.setLayoutParams(layoutParams);
                llFitWindowArea.setPivotY(0);
                llFitWindowArea.setPivotX(llFitWindowArea.getWidth() * 0.5f);
                llFitWindowArea.setScaleY(scalse);
                llFitWindowArea.setScaleX(scalse);
            }
        });

        mTextCurrentQuestion = rootView.findViewById(R.id.tv_current_level_content);

        mTextAnswer = rootView.findViewById(R.id.tv_answer);                       //答案

        mImageRightIcon = rootView.findViewById(R.id.iv_right_icon);
        mImageErrorIcon = rootView.findViewById(R.id.iv_error_icon);

        mKeyBoardView = rootView.findViewById(R.id.view_keyboard);
        mKeyBoardView.setClickListener(new KeyBoardView.IOnKeyBoardClick() {
            @Override
            public void onInputChange(String currentInput) {
                // Empty input shows the '?' placeholder again.
                if (TextUtils.isEmpty(currentInput)) {
                    mTextAnswer.setText("?");
                    mTextAnswer.setTextColor(Color.parseColor("#7aa5ff"));
                } else {
                    mTextAnswer.setText(currentInput);
                    mTextAnswer.setTextColor(Color.parseColor("#ffffff"));
                }
            }

            @Override
            public void onConfirm(String currentInput) {
                // Clearing first is fine because currentInput already holds the typed value, and
                // that value, not the box text, is what gets graded.
                mKeyBoardView.clearKeyBoard();
                // 没有题目时算答错
                if (mCurrentLevelBean == null) {
                    mTextAnswer.setTextColor(Color.parseColor("#ff9770"));
                    mImageErrorIcon.setVisibility(View.VISIBLE);
                    mImageRightIcon.setVisibility(View.INVISIBLE);
                    if (onDtStatus != null) {
                        // The failure callback receives the null bean here.
                        onDtStatus.onDtFailed(mCurrentLevelBean);
                    }
                    return;
                }
                // 用户答案就是输入的数字
                mCurrentLevelBean.setUserAnswer(currentInput);
                // The result is turned into a string and compared with equals, so a result of 12
                // matches input '12' but not '012'.
                String retString = mCurrentLevelBean.getResult() + "";
                if (retString.equals(currentInput)) {
                    mTextAnswer.setTextColor(Color.parseColor("#ffffff"));
                    mImageErrorIcon.setVisibility(View.INVISIBLE);
                    mImageRightIcon.setVisibility(View.VISIBLE);
                    if (onDtStatus != null) {
                        onDtStatus.onDtSucces(mCurrentLevelBean);
                    }
                } else {
                    mTextAnswer.setTextColor(Color.parseColor("#ff9770"));
                    mImageErrorIcon.setVisibility(View.VISIBLE);
                    mImageRightIcon.setVisibility(View.INVISIBLE);
                    if (onDtStatus != null) {
                        onDtStatus.onDtFailed(mCurrentLevelBean);
                    }
                }
            }
        });
    }

    public void setLevelData(LxTimuBean levelBean) {
        // A null bean is ignored and the previous question stays.
        if (levelBean == null) {
            return;
        }
        mCurrentLevelBean = levelBean;
        // Reset before the new question appears so the previous answer and its color are not
        // carried over.
        mTextAnswer.setText("?");
        mTextAnswer.setTextColor(Color.parseColor("#7aa5ff"));
        setTmContent(mCurrentLevelBean.getTimuString());
        mImageRightIcon.setVisibility(View.INVISIBLE);
        mImageErrorIcon.setVisibility(View.INVISIBLE);
        // 新题目重新打开键盘
        mKeyBoardView.setKeyBoardForbiddenStatus(false);
    }

    private void setTmContent(String tm) {
        // Empty question text leaves the previous question shown.
        if (TextUtils.isEmpty(tm)) {
            return;
        }
        mTextCurrentQuestion.setText(tm);
    }
}
