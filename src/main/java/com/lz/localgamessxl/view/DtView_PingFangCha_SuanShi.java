/*
 * Shows one arithmetic question with an answer field and an on-screen keyboard. Keyboard changes
 * are echoed in the answer field, which shows a "?" placeholder when the input is empty. On
 * confirm, the input is stored in the current LxTimuBean and compared as text with its result. The
 * outcome is then shown with the right or error icon and passed to IOnDtStatus. After the first
 * layout, the content area is scaled down when the screen is too short for its designed height.
 * setLevelData must be called before a confirm can succeed.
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

public class DtView_PingFangCha_SuanShi extends FitSizeFrameLayout {

    private MathView mTextCurrentQuestion;
    private TextView mTextAnswer;
    private KeyBoardView mKeyBoardView;
    private LxTimuBean mCurrentLevelBean;
    private ImageView mImageRightIcon;
    private ImageView mImageErrorIcon;

    public void setOnDtStatus(IOnDtStatus onDtStatus) {
        this.onDtStatus = onDtStatus;
    }

    private IOnDtStatus onDtStatus;

    public DtView_PingFangCha_SuanShi(Context context) {
        this(context,null);
    }

    public DtView_PingFangCha_SuanShi(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DtView_PingFangCha_SuanShi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setClipChildren(false);
        View rootView = View.inflate(context, R.layout.view_dt_pfc_suanshi, null);
        // The inflated layout is added separately, filling this view in both directions.
        this.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final LinearLayout llFitWindowArea = rootView.findViewById(R.id.ll_fit_window_area);
        llFitWindowArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so the fit runs once; the height change below
                // causes another layout pass, which would otherwise fire it again.
                llFitWindowArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = llFitWindowArea.getHeight();
                // The designed height is the sum of three fit-scaled sizes of 250, 20 and 400 dp,
                // which is 670 dp before scaling.
                int defaultHeight = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 250) +
                        ScreenUtils.getFitScreenSizeDp2Px(getContext(), 20) +
                        ScreenUtils.getFitScreenSizeDp2Px(getContext(), 400);

                // Areas that already have the full designed height are left unscaled.
                if (height >= defaultHeight) {
                    return;
                }

                // For example, an available height of 335 px against a designed height of 670 px
                // gives a scale of 0.5.
                float scalse = height * 1.0f / (defaultHeight);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llFitWindowArea.getLayoutParams();
                // The area is laid out at its full designed height and then scaled down by the
                // ratio, so its visible height equals the space that was actually available.
                layoutParams.height = defaultHeight;
                llFitWindowArea.setLayoutParams(layoutParams);
                // A top pivot keeps the upper edge in place, and a horizontal pivot at the middle
                // keeps the content centred after shrinking.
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
                // Empty input shows the "?" placeholder in light blue; any other input is shown in
                // white.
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
                // The input arrives as a parameter, so clearing the keyboard before checking does
                // not change what is compared.
                mKeyBoardView.clearKeyBoard();
                if (mCurrentLevelBean != null) {
                    mCurrentLevelBean.setUserAnswer(currentInput);
                }
                // Before any question is set, every confirm counts as wrong and is reported with a
                // null bean.
                if (mCurrentLevelBean == null) {
                    mTextAnswer.setTextColor(Color.parseColor("#ff9770"));
                    mImageErrorIcon.setVisibility(View.VISIBLE);
                    mImageRightIcon.setVisibility(View.INVISIBLE);
                    if (onDtStatus != null) {
                        onDtStatus.onDtFailed(mCurrentLevelBean);
                    }
                } else {
                    // The check is an exact string match against the result turned into text, so
                    // "05" for a result of 5 counts as wrong.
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
            }
        });
    }

    /**
     * A null bean is ignored and the previous question stays. Otherwise the answer placeholder,
     * both icons and the keyboard status are reset for the new question.
     */
    public void setLevelData(LxTimuBean levelBean) {
        if (levelBean == null) {
            return;
        }
        mCurrentLevelBean = levelBean;
        mTextAnswer.setText("?");
        mTextAnswer.setTextColor(Color.parseColor("#7aa5ff"));
        setTmContent(mCurrentLevelBean.getTimuString());
        mImageRightIcon.setVisibility(View.INVISIBLE);
        mImageErrorIcon.setVisibility(View.INVISIBLE);
        mKeyBoardView.setKeyBoardForbiddenStatus(false);
    }

    /**
     * Empty or null question text leaves the previous question on screen.
     */
    private void setTmContent(String tm) {
        if (TextUtils.isEmpty(tm)) {
            return;
        }
        mTextCurrentQuestion.setText(tm);
    }


}
