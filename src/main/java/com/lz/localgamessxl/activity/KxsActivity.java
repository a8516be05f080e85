/*
 * Runs a timed mental-arithmetic drill: each round shows a column of random numbers and checks the
 * answer typed on the custom keyboard against their sum. initView sets up the screen and a
 * one-time layout fit, charges "tl_kxs" through TiLiUtil, then starts the first round and the
 * elapsed-seconds ticker. A right answer, a wrong answer or an expired per-question countdown each
 * log the result on a pool thread, mark the progress view, and call setLevelData one second later.
 * setLevelData hands off to gameEnd once right plus wrong answers reach getTmCnt(). The finish
 * overlay restarts the game either at once or after onActivityResult reports a successful result
 * for request 10001.
 */
package com.lz.localgamessxl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.TuoZhanSettingBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.utils.FloatShowUtil;
import com.lz.localgamessxl.utils.LayoutParamsUtil;
import com.lz.localgamessxl.utils.RandomUtils;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.SettingUtil;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.TiLiUtil;
import com.lz.localgamessxl.utils.TimeFormatUtil;
import com.lz.localgamessxl.utils.db.DbService;
import com.lz.localgamessxl.view.CircleProgressbar;
import com.lz.localgamessxl.view.KeyBoardView;
import com.lz.localgamessxl.view.TmCntProgressView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class KxsActivity extends BaseActivity {

    /**
     * Per-question countdown; its length is getLimitTime() multiplied by 1000, and running out
     * counts as a wrong answer.
     */
    private CircleProgressbar mCircleProgressbar;
    private FrameLayout mFrameLayoutTmContent;
    private TuoZhanSettingBean mTuoZhanSettingBean;
    /**
     * mIntErrorCnt and mIntRightCnt together give the number of questions answered so far, which
     * setLevelData compares with getTmCnt().
     */
    private int mIntErrorCnt;
    private int mIntRightCnt;
    private TextView mTextCurrentQuestion;
    private ScrollView mScrollView_question;
    private TextView mTextAnswerInput;
    private ImageView mImageRightIcon;
    private KeyBoardView mKeyBoardView;
    /**
     * Gates the pause button: true only while a question is live, false between questions and
     * after the game ends.
     */
    private boolean mBooleanCanClick;
    /**
     * Running sum of the numbers on screen, checked against the confirmed input in onConfirm.
     */
    private int mIntResult;
    private ImageView mImageErrorIcon;
    private FrameLayout mFrameFloat;
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    private TextView mTextTopJiShi;
    /**
     * Elapsed seconds shown at the top, incremented by mRunnableTime and reset on restart.
     */
    private long mLongJiShiSeconds;
    /**
     * Main-looper handler, so the ticker and the delayed next-question runnables update views on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private TmCntProgressView mTmCntProgressView;
    /**
     * Restart routine kept until onActivityResult sees a successful result, then run once and
     * cleared.
     */
    private Runnable mRunnableAfterBuyVip;
    /**
     * Creation time, used in onDestroy to log how long the screen was open.
     */
    private long mLongInPageTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kxs);
        initView();
    }

    private void initView() {
        mLongInPageTime = System.currentTimeMillis();
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this,true);
        findViewById(R.id.iv_close).setOnClickListener(mClickListener);
        mFrameFloat = (FrameLayout) findViewById(R.id.fl_float);

        mTuoZhanSettingBean = SettingUtil.getKxsSettingBean(this);
        findViewById(R.id.iv_pause).setOnClickListener(mClickListener);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        LinearLayout ll_content_root = findViewById(R.id.ll_content_root);
        // The status bar is made translucent, so the content is padded by its height to start
        // below it.
        ll_content_root.setPadding(0,statusBarHeight,0,0);

        mTextTopJiShi = (TextView) findViewById(R.id.tv_time);
        mTmCntProgressView = findViewById(R.id.view_tm_progress);
        mCircleProgressbar = findViewById(R.id.pb_circle);
        mCircleProgressbar.setCountdownTime(mTuoZhanSettingBean.getLimitTime()*1000);
        mCircleProgressbar.setOnCountDownListener(new CircleProgressbar.OnCountDownListener() {
            @Override
            public void countDownFinished() {
                onLevelError();
            }
        });
        mIntErrorCnt = 0;
        mIntRightCnt = 0;
        mTextCurrentQuestion = findViewById(R.id.tv_current_question);
        mScrollView_question = findViewById(R.id.scrollview_question);
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView_question);
        mTextAnswerInput = findViewById(R.id.tv_answer_input);
        mImageRightIcon = findViewById(R.id.iv_right_icon);
        mImageErrorIcon = findViewById(R.id.iv_error_icon);
        mKeyBoardView = findViewById(R.id.view_keyboard);
        mKeyBoardView.setClickListener(new KeyBoardView.IOnKeyBoardClick() {
            @Override
            public void onInputChange(String inputText) {
                // Empty input brings back the placeholder text at 21dp; any digits show at the
                // larger 29dp.
                if (TextUtils.isEmpty(inputText)) {
                    mTextAnswerInput.setText("请输入答案");
                    mTextAnswerInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                } else {
                    mTextAnswerInput.setText(inputText);
                    mTextAnswerInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 29);
                }
            }

            @Override
            public void onConfirm(String inputText) {
                // The countdown is stopped before judging, so it cannot also fire onLevelError for
                // a question already answered.
                if (mCircleProgressbar != null) {
                    mCircleProgressbar.cancleCountDdwn();
                }
                // The check compares strings, so a sum of 37 matches "37" but not "037", and empty
                // input never matches.
                if ((mIntResult + "").equals(inputText)) {
                    onLevelRight();
                } else {
                    onLevelError();
                }
            }
        });
        LinearLayout ll_fit_window_area = findViewById(R.id.ll_fit_window_area);
        mFrameLayoutTmContent = findViewById(R.id.fl_tm_content);
        ViewTreeObserver viewTreeObserver = ll_fit_window_area.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver viewTreeObserver = ll_fit_window_area.getViewTreeObserver();
                // The listener removes itself first, so the fitting below runs only on the first
                // layout pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this);
                int height = ll_fit_window_area.getHeight();
                // Minimum heights in dp for the question area, margins, keyboard and bottom strip;
                // they are converted to pixels next.
                int needTextMinHeight = 210;
                int needDecorationHeight = 15;
                int keyBoardHeight = 300;
                int bottomHeight = 81;
                needTextMinHeight = ScreenUtils.dp2px(KxsActivity.this,needTextMinHeight);
                needDecorationHeight = ScreenUtils.dp2px(KxsActivity.this,needDecorationHeight);
                keyBoardHeight = ScreenUtils.dp2px(KxsActivity.this,keyBoardHeight);
                bottomHeight = ScreenUtils.dp2px(KxsActivity.this,bottomHeight);

                // When the area holds 210+15+300+81 = 606dp, the layout is left as it is.
                if (height >= (needTextMinHeight+needDecorationHeight+keyBoardHeight+bottomHeight)){
                    return;
                }
                // Not enough room: shrink margins first, then the question area, then the keyboard
                if (height >= (needTextMinHeight+keyBoardHeight+bottomHeight)){
                    // The keyboard's top margin gets what is left over; for example, a 600dp area
                    // gives 600-210-300-81 = 9dp.
                    LayoutParamsUtil.setLinearLayoutParams(mKeyBoardView,-1,-1,new int[]{0,(height-needTextMinHeight-keyBoardHeight-bottomHeight),0,0});
                }else{
                    // Even a zero margin does not fit, so the margin is dropped and the question
                    // area's minimum falls to 160dp.
                    LayoutParamsUtil.setLinearLayoutParams(mKeyBoardView,-1,-1,new int[]{0,0,0,0});
                    needTextMinHeight=ScreenUtils.dp2px(KxsActivity.this,160);
                    if (height>=(needTextMinHeight+keyBoardHeight+bottomHeight)){
                        // At 541dp or more, the question area takes everything above the keyboard
                        // and bottom strip; for example, 560dp gives it 179dp.
                        LayoutParamsUtil.setLinearLayoutParams(mFrameLayoutTmContent,-1,height-keyBoardHeight-bottomHeight,null);
                    }else{
                        // Below that, the question area is fixed at 160dp and the keyboard
                        // shrinks; for example, 500dp leaves the keyboard 500-160-81 = 259dp.
                        LayoutParamsUtil.setLinearLayoutParams(mFrameLayoutTmContent,-1,needTextMinHeight,null);
                        LayoutParamsUtil.setLinearLayoutParams(mKeyBoardView,-1,height-needTextMinHeight-bottomHeight,null);
                    }
                }
            }


        });


        mLongJiShiSeconds = 0;
        mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));

        mTmCntProgressView.setVisibility(View.VISIBLE);
        mTmCntProgressView.setProgressView(mTuoZhanSettingBean.getTmCnt());
        mCircleProgressbar.setVisibility(View.VISIBLE);

        // Charged once here and again on every restart in gameEnd's restart routine.
        TiLiUtil.cutTili(this,"tl_kxs");
        setLevelData();
        startJiShi();
    }

    private void setLevelData() {
        // The end check comes first, so the one-second delay after the last answer leads to the
        // finish overlay instead of a new question.
        if ((mIntRightCnt + mIntErrorCnt) >= mTuoZhanSettingBean.getTmCnt()) {
            gameEnd();
            return;
        }
        mScrollView_question.setScrollY(0);
        mTextAnswerInput.setText("请输入答案");
        mTextAnswerInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        mIntResult = 0;
        // The first number both starts the question text and sets mIntResult through the
        // assignment inside the expression.
        String currentQuestion = "" + (mIntResult = RandomUtils.getRandomFromWeiShu(mTuoZhanSettingBean.getNumMinWeiShu(), mTuoZhanSettingBean.getNumMaxWeiShu()));
        // getBishu() counts all numbers including the first, so only getBishu()-1 more are added,
        // and none when it is 1 or less.
        for (int i = 0; i < mTuoZhanSettingBean.getBishu() - 1; i++) {
            int bishu = RandomUtils.getRandomFromWeiShu(mTuoZhanSettingBean.getNumMinWeiShu(), mTuoZhanSettingBean.getNumMaxWeiShu());
            //是否允许负数
            if (mTuoZhanSettingBean.getRuleList().contains("1")) {
                if (!RandomUtils.isRandomTrue()) {//是负数
                    bishu = -bishu;
                }
            }
            // Flipping the sign keeps the running sum from going negative; for example, a sum of
            // 12 with -30 becomes +30, giving 42.
            if ((mIntResult + bishu) < 0) {//结果不能是负数
                bishu = -bishu;
            }
            mIntResult += bishu;

            // Each addend goes on its own line, and a negative one shows its minus sign.
            currentQuestion += ("\n" + bishu);
        }
        currentQuestion = ("\n" + currentQuestion + "\n");
        mTextCurrentQuestion.setText(currentQuestion);
        // After the text is measured it is centred in the question area; if it is taller, the top
        // margin is 0 so the scroll view starts at the top.
        mTextCurrentQuestion.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextCurrentQuestion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = mTextCurrentQuestion.getHeight();
                int height1 = mFrameLayoutTmContent.getHeight();
                // Skips centring when either view has not been laid out yet.
                if (height <= 0 || height1 <= 0) {
                    return;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTextCurrentQuestion.getLayoutParams();
                if (height >= height1) {
                    layoutParams.topMargin = 0;
                } else {
                    // For example, a 400px container holding 300px of text gets a 50px top margin.
                    layoutParams.topMargin = (height1 - height) / 2;
                }
                mTextCurrentQuestion.setLayoutParams(layoutParams);
            }
        });
        mImageRightIcon.setVisibility(View.INVISIBLE);
        mImageErrorIcon.setVisibility(View.INVISIBLE);

        // Countdown, keyboard and pause are re-enabled only once the new question is on screen.
        mCircleProgressbar.startCountDown();
        mKeyBoardView.setKeyBoardForbiddenStatus(false);
        mBooleanCanClick = true;
    }

    private void gameEnd() {
        // The counters are kept as they are so the finish overlay can show them; only the restart
        // routine resets them.
        mBooleanCanClick = false;
        cancleJiShi();
        mCircleProgressbar.cancleCountDdwn();
        mKeyBoardView.clearKeyBoard();
        // Restart: charges again, zeroes the counters and timer, resets the progress view, starts
        // a new round and hides the overlay.
        final Runnable starRunnbale = new Runnable() {
            @Override
            public void run() {
                TiLiUtil.cutTili(KxsActivity.this,"tl_kxs");
                mIntRightCnt = 0;
                mIntErrorCnt = 0;
                mLongJiShiSeconds = 0;
                mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
                mTmCntProgressView.setProgressView(mTuoZhanSettingBean.getTmCnt());
                setLevelData();
                startJiShi();
                mFrameFloat.setVisibility(View.GONE);
                mFrameFloat.removeAllViews();
            }
        };

        FloatShowUtil.showKxsFinishFloat(this, mFrameFloat, mIntRightCnt, mIntErrorCnt, mLongJiShiSeconds, new IOnBtnClick() {
            @Override
            public void onClick(Object... objects) {
                // Buttons 0 and 1 both restart at once, button 2 saves the restart for
                // onActivityResult, and any other value leaves the overlay on screen.
                if (objects != null && objects.length > 0) {
                    int btn = (int) objects[0];
                    if (btn == 0) {
                        starRunnbale.run();
                        return;
                    } else if (btn == 1) {
                        starRunnbale.run();
                        return;
                    } else if (btn == 2) {
                        setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                starRunnbale.run();
                            }
                        });
                    }
                }
            }
        });
    }

    //正确
    private void onLevelRight() {
        mBooleanCanClick = false;
        mCircleProgressbar.cancleCountDdwn();
        mKeyBoardView.clearKeyBoard();

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Logs a right answer on a pool thread, away from the UI thread.
                DbService.getInstance(KxsActivity.this).upDateResult(KxsActivity.this,"group_kxs","group_kxs",true);
            }
        });

        // The pre-increment makes the index the answered count minus one; for example, 2 wrong and
        // 3 right before this gives 4 right and index 5.
        mTmCntProgressView.setProgressStatus(mIntErrorCnt+(++mIntRightCnt)-1,true);
        mImageErrorIcon.setVisibility(View.INVISIBLE);
        mImageRightIcon.setVisibility(View.VISIBLE);
        // The one-second delay leaves the tick visible before the next question or the finish
        // overlay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevelData();
            }
        }, 1000);
    }

    //错误
    private void onLevelError() {
        mBooleanCanClick = false;
        mCircleProgressbar.cancleCountDdwn();
        mKeyBoardView.clearKeyBoard();

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                DbService.getInstance(KxsActivity.this).upDateResult(KxsActivity.this,"group_kxs","group_kxs",false);
            }
        });

        // Same indexing as onLevelRight; for example, 0 wrong and 0 right gives index 0.
        mTmCntProgressView.setProgressStatus((++mIntErrorCnt)+mIntRightCnt-1,false);
        mImageErrorIcon.setVisibility(View.VISIBLE);
        mImageRightIcon.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevelData();
            }
        }, 1000);
    }

    private void onPageViewClick(View v) {
        // Repeated taps are rejected by mAntiShake before anything else runs.
        if (mAntiShake.check(v)) return;


        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        }
        if (id == R.id.iv_pause) {
            // Pause is ignored between questions and after the end, so it cannot resume a
            // countdown that has already stopped.
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            mCircleProgressbar.pause();
            cancleJiShi();

            // Whatever button closes the pause overlay, the countdown and elapsed timer both
            // resume.
            FloatShowUtil.showPauseFloat(this, mFrameFloat, new IOnBtnClick() {
                @Override
                public void onClick(Object... objects) {
                    mCircleProgressbar.resume();
                    startJiShi();
                }
            });
            // The flag is set again as soon as the overlay is shown, not when play resumes.
            mBooleanCanClick = true;
        }
    }

    private Runnable mRunnableTime = new Runnable() {
        @Override
        public void run() {
            if (mTextTopJiShi == null || mHandler == null) {
                return;
            }
            mLongJiShiSeconds++;
            mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));

            // Reschedules itself each second until cancleJiShi removes it.
            mHandler.postDelayed(this, 1000);
        }
    };

    private void startJiShi() {
        if (mHandler != null && mRunnableTime != null) {
            // Removing first means repeated calls never leave two tickers running and counting
            // double.
            mHandler.removeCallbacks(mRunnableTime);
            mHandler.postDelayed(mRunnableTime, 1000);
        }
    }

    private void cancleJiShi() {
        if (mHandler != null && mRunnableTime != null) {
            mHandler.removeCallbacks(mRunnableTime);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (mHandler != null) {
            // Drops every pending runnable, including the ticker and a delayed setLevelData, so
            // nothing runs after the screen closes.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCircleProgressbar != null) {
            mCircleProgressbar.cancleCountDdwn();
        }
    }

    @Override
    protected void onDestroy() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Milliseconds since creation, measured when the pool task runs; zero or negative
                // values are not logged.
                long time = System.currentTimeMillis()-mLongInPageTime;
                if (time>0){
                    DbService.getInstance(KxsActivity.this).upDateTimeResult(KxsActivity.this,"group_kxs","group_kxs",time);
                }
            }
        });
        super.onDestroy();
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Only request 10001 with RESULT_OK and a true "paysuccess" extra runs the saved restart,
        // and clearing it afterwards lets it run just once.
        if (10001 == requestCode && Activity.RESULT_OK == resultCode) {
            if (data.getBooleanExtra("paysuccess", false)) {
                if (mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}
