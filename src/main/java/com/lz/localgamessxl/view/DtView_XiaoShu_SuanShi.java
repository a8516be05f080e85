/*
 * Presents a decimal arithmetic question together with an answer field and a keypad. Each keypad
 * change is mirrored in the answer field, which falls back to a "?" placeholder when empty.
 * Confirming stores the input in the current LxTimuBean and compares it as text with the bean's
 * result. It then reveals the right or error icon and notifies IOnDtStatus. When the screen is
 * shorter than the area's designed height, the content area is shrunk once after its first layout.
 * A question must be supplied through setLevelData before any answer can pass.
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

public class DtView_XiaoShu_SuanShi extends FitSizeFrameLayout {
    private TextView mTextCurrentQuestion;
    private TextView mTextAnswer;
    private KeyBoardView_XiaoShu mKeyBoardView;
    private LxTimuBean mCurrentLevelBean;
    private ImageView mImageRightIcon;
    private ImageView mImageErrorIcon;
    public DtView_XiaoShu_SuanShi(Context context) {
        this(context,null);
    }
    public void setOnDtStatus(IOnDtStatus onDtStatus) {
        this.onDtStatus = onDtStatus;
    }

    private IOnDtStatus onDtStatus;
    public DtView_XiaoShu_SuanShi(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DtView_XiaoShu_SuanShi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setClipChildren(false);
        View rootView = View.inflate(context, R.layout.view_dt_xiaoshu_suanshi, null);
        // The inflated tree is added as a child that fills this view in width and height.
        this.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final LinearLayout llFitWindowArea = rootView.findViewById(R.id.ll_fit_window_area);
        llFitWindowArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener unregisters itself at once because the layout change it makes
                // triggers a further layout pass, and the fit must run only once.
                llFitWindowArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = llFitWindowArea.getHeight();
                // The designed height adds fit-scaled sizes of 250, 20 and 400 dp, which is 670 dp
                // before scaling.
                int defaultHeight = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 250) +
                        ScreenUtils.getFitScreenSizeDp2Px(getContext(), 20) +
                        ScreenUtils.getFitScreenSizeDp2Px(getContext(), 400);

                // When there is already room for the designed height, no scaling is applied.
                if (height >= defaultHeight) {
                    return;
                }

                // The scale is available height over designed height; for example, 536 px out of
                // 670 px gives 0.8.
                float scalse = height * 1.0f / (defaultHeight);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llFitWindowArea.getLayoutParams();
                // The area is given its full designed height so its children lay out as designed,
                // and the scale then shrinks it to fit the real space.
                layoutParams.height = defaultHeight;
                llFitWindowArea.setLayoutParams(layoutParams);
                // The pivot at the top centre keeps the top edge fixed and the content
                // horizontally centred.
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
        mKeyBoardView.setClickListener(new KeyBoardView_XiaoShu.IOnKeyBoardClick() {
            @Override
            public void onInputChange(String currentInput) {
                // While the input is empty, the field shows the light-blue "?" placeholder;
                // otherwise it shows the typed text in white.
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
                // Clearing the keypad first is harmless because the text to check is already held
                // in currentInput.
                mKeyBoardView.clearKeyBoard();
                if (mCurrentLevelBean != null) {
                    mCurrentLevelBean.setUserAnswer(currentInput);
                }
                // With no question loaded, a confirm is always treated as wrong and reported with
                // a null bean.
                if (mCurrentLevelBean == null) {
                    mTextAnswer.setTextColor(Color.parseColor("#ff9770"));
                    mImageErrorIcon.setVisibility(View.VISIBLE);
                    mImageRightIcon.setVisibility(View.INVISIBLE);
                    if (onDtStatus != null) {
                        onDtStatus.onDtFailed(mCurrentLevelBean);
                    }
                } else {
                    // The match is exact string equality with the result turned into text, so an
                    // answer that differs only in formatting, such as an extra trailing zero, does
                    // not match.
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
     * A null bean is ignored and the old question remains. A real bean resets the placeholder,
     * hides both icons and passes false to the keypad's forbidden status.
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
     * Empty or null text keeps whatever question is currently displayed.
     */
    private void setTmContent(String tm) {
        if (TextUtils.isEmpty(tm)) {
            return;
        }
        mTextCurrentQuestion.setText(tm);
    }

}
