/*
 * Runs a question panel that needs two answers, a result and a remainder, each typed into its own
 * box with a shared numeric keypad. setLevelData loads a LxTimuBean, resets both boxes to the "?"
 * placeholder and points mTextSelect at the result box. Tapping a box moves mTextSelect to it, and
 * keypad input is written into whichever box mTextSelect holds. checkKeyboardStatus runs after
 * every change to set the keypad's confirm and delete states. On confirm, both box texts are
 * compared with the bean's getResult and getYs; each box is coloured, an icon is shown, and
 * IOnDtStatus is told of success or failure.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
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

public class DtView_YuShu_SuanShi extends FitSizeFrameLayout{
    private TextView mTextCurrentQuestion;
    private TextView mTextSelect;//当前选中需要填充的view
    private FitSizeTextView mTextAnswerResult;//计算结果
    private FitSizeTextView mTextAnswerYuShu;//余数

    private KeyBoardView mKeyBoardView;//数字键盘

    /**
     * Stays null until setLevelData gets a non-null bean; a confirm before that is reported as a
     * failure with a null bean.
     */
    private LxTimuBean mCurrentLevelBean;
    private ImageView mImageRightIcon;
    private ImageView mImageErrorIcon;

    private IOnDtStatus onDtStatus;

    public void setOnDtStatus(IOnDtStatus onDtStatus) {
        this.onDtStatus = onDtStatus;
    }

    public DtView_YuShu_SuanShi(Context context) {
        this(context, null);
    }
    public DtView_YuShu_SuanShi(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public DtView_YuShu_SuanShi(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    private void initView(Context context) {

        setClipChildren(false);
        View rootView = View.inflate(context, R.layout.view_dt_yushu_suanshi, null);
        this.addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // 获取window区域高度
        final LinearLayout llFitWindowArea = rootView.findViewById(R.id.ll_fit_window_area);
        // Shrinks the answer area to fit when the window is shorter than its design height,
        // keeping its inner layout at full size.
        llFitWindowArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removes itself first so that the setLayoutParams call below, which causes a new
                // layout pass, does not run the scaling again.
                llFitWindowArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int windowAreaHeight = llFitWindowArea.getHeight();
                //试卷原始大小
                int originalHeight = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 250)
                        + ScreenUtils.getFitScreenSizeDp2Px(getContext(), 20)
                        + ScreenUtils.getFitScreenSizeDp2Px(getContext(), 400);
                // When the area already has room for the full design height, no resizing or
                // scaling is done.
                if(windowAreaHeight>=originalHeight){
                    return;
                }
                // For example, a 560 px area with a 700 px design height gives a scale of 0.8.
                float scaleFactor = windowAreaHeight * 1f / originalHeight;


                // 修改试卷FrameLayout高度
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llFitWindowArea.getLayoutParams();
                // The area is given the full design height so its children lay out unchanged, and
                // the scale below then shrinks it on screen. The cast needs the area's parent to
                // be a FrameLayout.
                layoutParams.height = originalHeight;
                llFitWindowArea.setLayoutParams(layoutParams);


                // 设置试卷内容高宽缩放
                llFitWindowArea.setPivotY(0); // 缩放中心点。Y轴0代表顶部
                llFitWindowArea.setPivotX(llFitWindowArea.getWidth() * 0.5f); // (0.5 代表宽度 / 2，也就是居中。其他算法可以自行修改)
                // With the pivot at top centre, the scaled content stays at the top and centred
                // horizontally.
                llFitWindowArea.setScaleY(scaleFactor);
                llFitWindowArea.setScaleX(scaleFactor);


            }
        });

        mTextCurrentQuestion = rootView.findViewById(R.id.tv_current_level_content);

        mTextAnswerResult = rootView.findViewById(R.id.tv_answer_result);
        mTextAnswerYuShu = rootView.findViewById(R.id.tv_answer_yushu);

        mTextAnswerResult.setOnClickListener(mClickListener);
        mTextAnswerYuShu.setOnClickListener(mClickListener);

        mImageRightIcon = rootView.findViewById(R.id.iv_right_icon);
        mImageErrorIcon = rootView.findViewById(R.id.iv_error_icon);

        mKeyBoardView = rootView.findViewById(R.id.view_keyboard);
        mKeyBoardView.setmIntMaxInput(999);

        mKeyBoardView.setClickListener(new KeyBoardView.IOnKeyBoardClick() {
            @Override
            public void onInputChange(String showNumber) {
                // Keypad input is dropped while no box is selected; setLevelData always selects
                // the result box.
                if(mTextSelect==null){
                    return;
                }

                // An empty keypad string puts back the blue "?", which checkKeyboardStatus treats
                // as not filled in.
                if(TextUtils.isEmpty(showNumber)){
                    mTextSelect.setText("?");
                    mTextSelect.setTextColor(Color.parseColor("#7aa5ff"));
                    checkKeyboardStatus();
                }else{
                    mTextSelect.setText(showNumber);
                    mTextSelect.setTextColor(Color.parseColor("#ffffff"));
                    checkKeyboardStatus();


                }
            }

            @Override
            public void onConfirm(String showNumber) {
                // The keypad is cleared first, but the answers are read from the boxes, which keep
                // their own text.
                mKeyBoardView.clearKeyBoard();
                //提交

                String resultNum = mTextAnswerResult.getText().toString().trim();
                String yushuNum = mTextAnswerYuShu.getText().toString().trim();
                if(mCurrentLevelBean==null){
                    mImageErrorIcon.setVisibility(View.VISIBLE);
                    mImageRightIcon.setVisibility(View.INVISIBLE);
                    if(onDtStatus!=null){
                        onDtStatus.onDtFailed(mCurrentLevelBean);
                    }
                    return;
                }
                // Stores both answers joined by a comma, e.g. "7,2".
                mCurrentLevelBean.setUserAnswer(resultNum+","+yushuNum);
                String mResult = mCurrentLevelBean.getResult();
                String mYushu = mCurrentLevelBean.getYs();

                // Each box is checked on its own: white when it matches, orange when it does not,
                // so the user can see which part was wrong. The check is exact string equality
                // after trim, so "07" does not match "7".
                if(resultNum.equals(mResult)){
                    mTextAnswerResult.setTextColor(Color.parseColor("#ffffff"));
                }else{
                    mTextAnswerResult.setTextColor(Color.parseColor("#ff9770"));
                }
                if(yushuNum.equals(mYushu)){
                    mTextAnswerYuShu.setTextColor(Color.parseColor("#ffffff"));
                }else{
                    mTextAnswerYuShu.setTextColor(Color.parseColor("#ff9770"));
                }

                // Success needs both parts to match; any other case reports failure.
                if(resultNum.equals(mResult) && yushuNum.equals(mYushu)){
                    mImageErrorIcon.setVisibility(View.INVISIBLE);
                    mImageRightIcon.setVisibility(View.VISIBLE);
                    if(onDtStatus!=null){
                        onDtStatus.onDtSucces(mCurrentLevelBean);
                    }
                }else{
                    mImageErrorIcon.setVisibility(View.VISIBLE);
                    mImageRightIcon.setVisibility(View.INVISIBLE);
                    if(onDtStatus!=null){
                        onDtStatus.onDtFailed(mCurrentLevelBean);
                    }
                }
            }
        });
    }

    /**
     * A null bean is ignored and the current question stays shown. Otherwise the icons are hidden,
     * the keypad is re-enabled, the result box is selected and both boxes are reset to a blue "?".
     */
    public void setLevelData(LxTimuBean mCurrentLevelBean) {

        if(mCurrentLevelBean==null){
            return;
        }

        this.mCurrentLevelBean = mCurrentLevelBean;

        String tmStr = mCurrentLevelBean.getTimuString();

        setTmContent(tmStr);

        mImageRightIcon.setVisibility(View.INVISIBLE);
        mImageErrorIcon.setVisibility(View.INVISIBLE);

        mKeyBoardView.setKeyBoardForbiddenStatus(false);
        mKeyBoardView.setmBooleanCanConfirm(true);

        selectNum(0);

        mTextAnswerResult.setText("?");
        mTextAnswerResult.setTextColor(Color.parseColor("#7aa5ff"));
        mTextAnswerYuShu.setText("?");
        mTextAnswerYuShu.setTextColor(Color.parseColor("#7aa5ff"));
        // With both boxes at "?", this turns confirm off until both are filled in.
        checkKeyboardStatus();

    }

    /**
     * An empty question string leaves the previous question text in place.
     */
    private void setTmContent(String tmStr) {
        if(TextUtils.isEmpty(tmStr)){
            return;
        }
        mTextCurrentQuestion.setText(tmStr);
    }


    /**
     * Index 0 selects the result box and any other value selects the remainder box. The
     * transparent stroke hides the highlight on the box that is not selected.
     */
    private void selectNum(int index){
        if(index==0){
            mTextAnswerResult.setStroke(3,Color.parseColor("#9be8a7"));
            mTextAnswerYuShu.setStroke(3,Color.parseColor("#00000000"));
            mTextSelect = mTextAnswerResult;
        }else{
            mTextAnswerResult.setStroke(3,Color.parseColor("#00000000"));
            mTextAnswerYuShu.setStroke(3,Color.parseColor("#9be8a7"));
            mTextSelect = mTextAnswerYuShu;
        }
    }

    //布局点击
    private CustClickListener mClickListener= new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            // Every tap on either answer box goes through onPageViewClick.
            onPageViewClick(v);
        }
    };

    /**
     * A tap is ignored while the keypad is forbidden. Otherwise the tapped box is selected and its
     * number is loaded into the keypad, so later keys edit that number. A "?" is loaded as empty.
     */
    private void onPageViewClick(View v) {
        int idRes = v.getId();
        if(idRes==R.id.tv_answer_result){
            //点击结果框
            if(mKeyBoardView.ismBooleanForbiden()){
                return;
            }

            selectNum(0);

            mKeyBoardView.clearKeyBoard();
            // mTextSelect was just set by selectNum, so this reads the box that was tapped.
            String current_str_num = mTextSelect.getText().toString().trim();
            if(TextUtils.isEmpty(current_str_num) || "?".equals(current_str_num)){
                mKeyBoardView.setmStringInput("");
            }else{
                mKeyBoardView.setmStringInput(current_str_num);
            }
            mKeyBoardView.setKeyBoardForbiddenStatus(false);
            checkKeyboardStatus();
        }else if(idRes==R.id.tv_answer_yushu){
            //点击余数输入框
            if(mKeyBoardView.ismBooleanForbiden()){
                return;
            }

            selectNum(1);

            mKeyBoardView.clearKeyBoard();
            String current_str_num = mTextSelect.getText().toString().trim();
            if(TextUtils.isEmpty(current_str_num) || "?".equals(current_str_num)){
                mKeyBoardView.setmStringInput("");
            }else{
                mKeyBoardView.setmStringInput(current_str_num);
            }
            mKeyBoardView.setKeyBoardForbiddenStatus(false);
            checkKeyboardStatus();
        }
    }

    /**
     * Confirm is allowed only when neither box is empty or "?". For example, result "7" with
     * remainder "?" turns confirm off; if the remainder box is selected, setDelStatus(true) is
     * also called because that box is empty.
     */
    private void checkKeyboardStatus() {

        String resultNum = mTextAnswerResult.getText().toString().trim();
        String yushuNum = mTextAnswerYuShu.getText().toString().trim();
        if(TextUtils.isEmpty(resultNum) || "?".equals(resultNum) || TextUtils.isEmpty(yushuNum) || "?".equals(yushuNum) ){
            //没输入完整，禁止提交

            mKeyBoardView.setmBooleanCanConfirm(false);

            mKeyBoardView.setConfirmStatus(true);

            if(mTextSelect==mTextAnswerResult){
                if(TextUtils.isEmpty(resultNum) || "?".equals(resultNum)){
                    mKeyBoardView.setDelStatus(true);
                }else{
                    mKeyBoardView.setDelStatus(false);
                }
            }else{
                //选中了余数输入框
                if(TextUtils.isEmpty(yushuNum) || "?".equals(yushuNum)){
                    mKeyBoardView.setDelStatus(true);
                }else{
                    mKeyBoardView.setDelStatus(false);
                }
            }
        }else{
            //输入完整
            mKeyBoardView.setmBooleanCanConfirm(true);

            // Once both boxes are filled in, delete and confirm status are both set to false,
            // whichever box is selected.
            mKeyBoardView.setDelStatus(false);

            mKeyBoardView.setConfirmStatus(false);
        }
    }
}
