/*
 * Shows a fraction question and collects a numerator and a denominator through one shared
 * KeyBoardView. setLevelData loads the bean, resets both boxes to the '?' placeholder and selects
 * the numerator box. Keys then edit only the box held in mTextSelect, and tapping a box moves the
 * selection and reloads its digits into the keyboard. After each change checkKeyboardStatus allows
 * confirm only when both boxes hold digits. On confirm each part is compared and colored on its
 * own, and the optional IOnDtStatus hears of success only when both match.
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
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnDtStatus;
import com.lz.localgamessxl.utils.ScreenUtils;

/**
 * 分数四则运算题（tmType 2）：题目用 MathView 显示，分子、分母两个输入框点击选中后用数字键盘填写，
 * 用户答案存为 "分子,分母"，与 getResult_fz() / getResult_fm() 比较后通过 IOnDtStatus 回调。
 */
public class DtView_FenShu_SuanShi extends FitSizeFrameLayout {
    private MathView mTextCurrentQuestion;
    /**
     * Always one of the two answer boxes once selectNum has run; null before the first
     * setLevelData, in which case keyboard input is dropped.
     */
    private TextView mTextSelect;//当前选中需要填充的view
    private FitSizeTextView mTextAnswerFz;//分子
    private FitSizeTextView mTextAnswerFm;//分母

    private KeyBoardView mKeyBoardView;//数字键盘

    private LxTimuBean mCurrentLevelBean;
    private ImageView mImageRightIcon;
    private ImageView mImageErrorIcon;

    /**
     * Optional; each callback site checks it for null, so results are simply not reported when it
     * is unset.
     */
    private IOnDtStatus onDtStatus;

    public void setOnDtStatus(IOnDtStatus onDtStatus) {
        this.onDtStatus = onDtStatus;
    }

    public DtView_FenShu_SuanShi(Context context) {
        this(context, null);
    }

    public DtView_FenShu_SuanShi(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtView_FenShu_SuanShi(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Children may draw outside their bounds instead of being clipped.
        setClipChildren(false);
        View rootView = View.inflate(context, R.layout.view_dt_fenshu_suanshi, null);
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
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llFitWindowArea.getLayoutParams();
                // Example: a 1340 px design height with only 1005 px available gives scale 0.75;
                // forcing the full height lets children lay out at design size before the scale
                // shrinks the drawing.
                layoutParams.height = defaultHeight;
                llFitWindowArea.setLayoutParams(layoutParams);
                llFitWindowArea.setPivotY(0);
                // Width is read here, after layout, so the pivot sits at the true horizontal
                // center.
                llFitWindowArea.setPivotX(llFitWindowArea.getWidth() * 0.5f);
                llFitWindowArea.setScaleY(scalse);
                llFitWindowArea.setScaleX(scalse);
            }
        });

        mTextCurrentQuestion = rootView.findViewById(R.id.tv_current_level_content);

        mTextAnswerFz = rootView.findViewById(R.id.tv_answer_fz);
        mTextAnswerFm = rootView.findViewById(R.id.tv_answer_fm);

        // Both boxes share mClickListener, a field initializer that already exists when this
        // constructor code runs; onPageViewClick tells the boxes apart by id.
        mTextAnswerFz.setOnClickListener(mClickListener);
        mTextAnswerFm.setOnClickListener(mClickListener);

        mImageRightIcon = rootView.findViewById(R.id.iv_right_icon);
        mImageErrorIcon = rootView.findViewById(R.id.iv_error_icon);

        mKeyBoardView = rootView.findViewById(R.id.view_keyboard);

        // 按键只改当前选中的输入框
        mKeyBoardView.setClickListener(new KeyBoardView.IOnKeyBoardClick() {
            @Override
            public void onInputChange(String showNumber) {
                if (mTextSelect == null) {
                    return;
                }

                // Empty input restores the '?' placeholder, which checkKeyboardStatus treats the
                // same as an empty box.
                if (TextUtils.isEmpty(showNumber)) {
                    mTextSelect.setText("?");
                    mTextSelect.setTextColor(Color.parseColor("#7aa5ff"));
                    checkKeyboardStatus();
                } else {
                    mTextSelect.setText(showNumber);
                    mTextSelect.setTextColor(Color.parseColor("#ffffff"));
                    checkKeyboardStatus();
                }
            }

            @Override
            public void onConfirm(String showNumber) {
                // 答案从两个输入框读取
                mKeyBoardView.clearKeyBoard();

                // Graded values come from the box texts, not from the keyboard's showNumber, so
                // clearing the keyboard first does not lose the answer.
                String fzNum = mTextAnswerFz.getText().toString().trim();
                String fmNum = mTextAnswerFm.getText().toString().trim();
                // 没有题目时算答错
                if (mCurrentLevelBean == null) {
                    mImageErrorIcon.setVisibility(View.VISIBLE);
                    mImageRightIcon.setVisibility(View.INVISIBLE);
                    // The failure callback receives the null bean here.
                    if (onDtStatus != null) {
                        onDtStatus.onDtFailed(mCurrentLevelBean);
                    }
                    return;
                }
                // 存为 "分子,分母"，例如 "3,4"
                mCurrentLevelBean.setUserAnswer(fzNum + "," + fmNum);
                // Comparison is plain string equality, so an input of '03' does not match an
                // expected '3'.
                String mResultFz = mCurrentLevelBean.getResult_fz();
                String mResultFm = mCurrentLevelBean.getResult_fm();

                // 分子、分母分别着色
                if (fzNum.equals(mResultFz)) {
                    mTextAnswerFz.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    mTextAnswerFz.setTextColor(Color.parseColor("#ff9770"));
                }
                if (fmNum.equals(mResultFm)) {
                    mTextAnswerFm.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    mTextAnswerFm.setTextColor(Color.parseColor("#ff9770"));
                }

                // Example: 3,5 against an expected 3/4 colors only the denominator as wrong and
                // reports failure.
                if (fzNum.equals(mResultFz) && fmNum.equals(mResultFm)) {
                    mImageErrorIcon.setVisibility(View.INVISIBLE);
                    mImageRightIcon.setVisibility(View.VISIBLE);
                    if (onDtStatus != null) {
                        onDtStatus.onDtSucces(mCurrentLevelBean);
                    }
                } else {
                    mImageErrorIcon.setVisibility(View.VISIBLE);
                    mImageRightIcon.setVisibility(View.INVISIBLE);
                    if (onDtStatus != null) {
                        onDtStatus.onDtFailed(mCurrentLevelBean);
                    }
                }
            }
        });
    }

    public void setLevelData(LxTimuBean mCurrentLevelBean) {
        // A null bean is ignored, keeping the previous question, inputs and selection.
        if (mCurrentLevelBean == null) {
            return;
        }

        this.mCurrentLevelBean = mCurrentLevelBean;

        setTmContent(mCurrentLevelBean.getTimuString());

        mImageRightIcon.setVisibility(View.INVISIBLE);
        mImageErrorIcon.setVisibility(View.INVISIBLE);

        // Confirm is enabled here, but checkKeyboardStatus at the end turns it off again because
        // both boxes are reset to '?'.
        mKeyBoardView.setKeyBoardForbiddenStatus(false);
        mKeyBoardView.setmBooleanCanConfirm(true);

        // 先选中分子框，再重置两个输入框
        selectNum(0);

        mTextAnswerFz.setText("?");
        mTextAnswerFz.setTextColor(Color.parseColor("#7aa5ff"));
        mTextAnswerFm.setText("?");
        mTextAnswerFm.setTextColor(Color.parseColor("#7aa5ff"));
        // Reads mTextSelect, so selectNum must have run first; with it still null this call would
        // throw a NullPointerException.
        checkKeyboardStatus();
    }

    private void setTmContent(String tmStr) {
        // Empty question text leaves whatever question was shown before.
        if (TextUtils.isEmpty(tmStr)) {
            return;
        }
        mTextCurrentQuestion.setText(tmStr);
    }

    /**
     * 0 选中分子框，其他选中分母框
     */
    private void selectNum(int index) {
        // Only the selected box gets the highlight stroke color; both keep stroke width 3, and
        // mTextSelect follows the choice.
        if (index == 0) {
            mTextAnswerFz.setStroke(3, Color.parseColor("#9be8a7"));
            mTextAnswerFm.setStroke(3, Color.parseColor("#00000000"));
            mTextSelect = mTextAnswerFz;
        } else {
            mTextAnswerFz.setStroke(3, Color.parseColor("#00000000"));
            mTextAnswerFm.setStroke(3, Color.parseColor("#9be8a7"));
            mTextSelect = mTextAnswerFm;
        }
    }

    //布局点击
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * 点击输入框：键盘禁用时忽略；选中该框，并把它的现有内容放回键盘继续编辑
     */
    private void onPageViewClick(View v) {
        // While the keyboard is disabled, taps change neither the selection nor the input.
        if (mKeyBoardView.ismBooleanForbiden()) {
            return;
        }
        int idRes = v.getId();
        if (idRes == R.id.tv_answer_fz) {
            selectNum(0);
        } else if (idRes == R.id.tv_answer_fm) {
            selectNum(1);
        } else {
            return;
        }

        // The tapped box's digits are loaded back as the keyboard input so further keys continue
        // from them; the '?' placeholder loads as empty input.
        mKeyBoardView.clearKeyBoard();
        String current_str_num = mTextSelect.getText().toString().trim();
        if (TextUtils.isEmpty(current_str_num) || "?".equals(current_str_num)) {
            mKeyBoardView.setmStringInput("");
        } else {
            mKeyBoardView.setmStringInput(current_str_num);
        }
        mKeyBoardView.setKeyBoardForbiddenStatus(false);
        checkKeyboardStatus();
    }

    /**
     * 两个框都填了才允许提交
     */
    private void checkKeyboardStatus() {
        String fzNum = mTextAnswerFz.getText().toString().trim();
        String fmNum = mTextAnswerFm.getText().toString().trim();
        // Example: numerator '3' with denominator '?' keeps confirm disabled; '3' and '4' enable
        // it.
        if (TextUtils.isEmpty(fzNum) || "?".equals(fzNum) || TextUtils.isEmpty(fmNum) || "?".equals(fmNum)) {
            //没输入完整，禁止提交
            mKeyBoardView.setmBooleanCanConfirm(false);
            mKeyBoardView.setConfirmStatus(true);

            String selectNum = mTextSelect.getText().toString().trim();
            if (TextUtils.isEmpty(selectNum) || "?".equals(selectNum)) {
                // Delete status here depends only on the selected box: true when it is empty or
                // '?', false once it holds digits.
                mKeyBoardView.setDelStatus(true);
            } else {
                mKeyBoardView.setDelStatus(false);
            }
        } else {
            //输入完整
            mKeyBoardView.setmBooleanCanConfirm(true);
            mKeyBoardView.setDelStatus(false);
            mKeyBoardView.setConfirmStatus(false);
        }
    }
}
