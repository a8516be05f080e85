/*
 * Runs a timed mental-addition round in which a 3-second countdown precedes a series of numbers
 * shown one at a time, after which the player types the running total on a keyboard view. Control
 * moves through Handler-posted runnables on the main looper, from startGiveQuestionDjs to
 * startShowQuestion to showStartAnswer, and then into onLevelAnswered when the keyboard confirms.
 * mIntResult and mListLevelAllNums are shared by these steps and are reset by clearLevel before
 * each round. The result and the time spent on the page are written through DbService on a pool
 * thread, and a result float offers restarting, directly or after a purchase result arrives in
 * onActivityResult.
 */
package com.lz.localgamessxl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lz.localgamessxl.view.KeyBoardView;

import java.util.ArrayList;
import java.util.List;

public class SdsActivity extends BaseActivity {

    private TextView mTextLevelShow;
    /**
     * Running sum of every number shown this round, signed steps included; it is the answer the
     * keyboard input is compared against.
     */
    private int mIntResult;
    private TextView mTextTopJiShi;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds counted by mRunnableTime from the moment answering starts; it is passed to the
     * result float and reset to 0 by clearLevel.
     */
    private long mLongJiShiSeconds;
    private KeyBoardView mKeyBoardView;
    private TuoZhanSettingBean mTuoZhanSettingBean;
    /**
     * Numbers shown this round in order, the first one unsigned and later ones signed; its size
     * decides when showing stops, and its last entry is used to avoid showing the same value twice
     * in a row.
     */
    private List<Integer> mListLevelAllNums = new ArrayList<>();
    private FrameLayout mFrameFloat;
    private boolean mBooleanCanClick;

    /**
     * Set in initView and subtracted from the clock in onDestroy to get the total time spent on
     * the page.
     */
    private long mLongInPageTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sds);
        initView();
    }

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    /**
     * Views are bound here before startGiveQuestionDjs runs, because clearLevel inside it touches
     * mTextTopJiShi and mKeyBoardView.
     */
    private void initView() {
        mLongInPageTime = System.currentTimeMillis();
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        ImageView mImageClose = findViewById(R.id.iv_close);
        mImageClose.setOnClickListener(mClickListener);
        mFrameFloat = findViewById(R.id.fl_float);
        mTuoZhanSettingBean = SettingUtil.getSdsSettingBean(SdsActivity.this);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        LinearLayout mLlContentRoot = findViewById(R.id.ll_content_root);
        mLlContentRoot.setPadding(0, statusBarHeight, 0, 0);
        mTextTopJiShi = findViewById(R.id.tv_time);
        mTextLevelShow = findViewById(R.id.tv_current_leve_data);
        mKeyBoardView = findViewById(R.id.view_keyboard);
        mKeyBoardView.setmIntMaxInput(999999);
        mKeyBoardView.setClickListener(new KeyBoardView.IOnKeyBoardClick() {
            @Override
            public void onInputChange(String input) {
                // An empty input shows the prompt at 40dip, while any typed digits are shown at
                // 50dip in the same text view.
                if (TextUtils.isEmpty(input)) {
                    mTextLevelShow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                    mTextLevelShow.setText("请作答");
                    return;
                }
                mTextLevelShow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
                mTextLevelShow.setText(input);
            }

            @Override
            public void onConfirm(String input) {
                // The comparison is by string, so only the exact decimal form of the sum counts as
                // correct; for a sum of 7, an input of "07" is judged wrong.
                if (!(mIntResult+"").equals(input)) {
                    onLevelAnswered(false);
                } else {
                    onLevelAnswered(true);
                }
            }
        });
        LinearLayout llFitWindowArea = findViewById(R.id.ll_fit_window_area);
        FrameLayout flTmContent = findViewById(R.id.fl_tm_content);
        // Sizes are fixed once, after the first layout pass, because only then does
        // llFitWindowArea report its real height.
        llFitWindowArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so that its own layout changes do not fire it again.
                llFitWindowArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int pageHeight = llFitWindowArea.getHeight();
                int dp210 = ScreenUtils.dp2px(SdsActivity.this,210);
                int dp25 = ScreenUtils.dp2px(SdsActivity.this,25);
                int dp400 = ScreenUtils.dp2px(SdsActivity.this,400);
                // Worked example in dp: at 650 the layout is left as is; at 620 the keyboard gets
                // a 10 top margin; at 580 the margins are zeroed and the top area becomes 180; at
                // 500 the top area is forced to 160 and the keyboard to 340.
                if (pageHeight >= dp210 + dp400 + dp25) {
                    //考虑到magin为25dp的情况
                } else if (pageHeight >= dp210 + dp400) {
                    //保证顶部面积和键盘高度
                    LayoutParamsUtil.setLinearLayoutParams(mKeyBoardView, -1, -1, new int[]{
                            0,
                            pageHeight - dp210 - dp400,
                            0,
                            0
                    });
                } else {
                    //保证键盘高度
                    LayoutParamsUtil.setLinearLayoutParams(mKeyBoardView, -1, -1, new int[]{
                            0,
                            0,
                            0,
                            0
                    });
                    int dp160 = ScreenUtils.dp2px(SdsActivity.this,160);
                    if (pageHeight >= dp400 + dp160) {
                        // The keyboard keeps its 400dp and the top area takes the remaining
                        // height, which is at least 160dp here.
                        LayoutParamsUtil.setLinearLayoutParams(flTmContent, -1, pageHeight - dp400, null);
                    } else {
                        //将顶部挤压为160dp高
                        LayoutParamsUtil.setLinearLayoutParams(flTmContent, -1, dp160, null);

                        LayoutParamsUtil.setLinearLayoutParams(mKeyBoardView, -1, pageHeight - dp160, null);
                    }
                }
            }
        });
        // The first round starts as soon as the screen is built.
        startGiveQuestionDjs();

        mBooleanCanClick = true;
    }

    private int mIntDjsTime;
    private void startGiveQuestionDjs() {
        // Called once per round, because every restart goes through this method.
        TiLiUtil.cutTili(this, "tl_sds");
        // Without this reset, numbers from the previous round would stay in mListLevelAllNums and
        // would make the next round's size check end early.
        clearLevel();
        int oval = ScreenUtils.dp2px(this, 86);
        // The countdown digit is shown inside an 86dp oval; startShowQuestion later switches the
        // view back to wrap_content with no background.
        LayoutParamsUtil.setFrameLayoutParams(mTextLevelShow, oval, oval, null);
        mTextLevelShow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        mIntDjsTime = 3;
        mTextLevelShow.setText(mIntDjsTime + "");
        mTextLevelShow.setBackgroundResource(R.drawable.oval_sds_djs);
        // The text shows 3 at once, then 2 and 1 one second apart, and the third tick calls
        // startShowQuestion, so about three seconds pass before the first number appears.
        Runnable runnableGiveQuestion = new Runnable() {
            @Override
            public void run() {
                mIntDjsTime--;
                if (mIntDjsTime > 0) {
                    mTextLevelShow.setText(mIntDjsTime + "");
                    mHandler.postDelayed(this, 1000);
                } else {
                    startShowQuestion();
                }
            }
        };
        mHandler.postDelayed(runnableGiveQuestion, 1000);
    }


    /**
     * 开始出题
     */
    private void startShowQuestion() {
        // The cast assumes mTextLevelShow sits directly inside a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mTextLevelShow.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTextLevelShow.setLayoutParams(layoutParams);
        mTextLevelShow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        mTextLevelShow.setBackground(null);
        //第一步出数
        int firstNum = RandomUtils.getRandomFromWeiShu(mTuoZhanSettingBean.getNumMinWeiShu(), mTuoZhanSettingBean.getNumMaxWeiShu());
        mListLevelAllNums.add(firstNum);
        mIntResult = firstNum;
        mTextLevelShow.setText(mIntResult + "");
        //间隔一段时间即开始出下一个数
        Runnable runnableNextQuestion = new Runnable() {
            @Override
            public void run() {
                // The first number is already in the list, so with getBishu() of 3 two more
                // numbers are shown, and answering opens one interval after the last of them.
                if (mListLevelAllNums.size() >= mTuoZhanSettingBean.getBishu()) {
                    //出完题了,开始输入答案
                    showStartAnswer();
                    return;
                }
                //开始出题
                int nextNum = RandomUtils.getRandomFromWeiShu(mTuoZhanSettingBean.getNumMinWeiShu(), mTuoZhanSettingBean.getNumMaxWeiShu());
                List<String> ruleList = mTuoZhanSettingBean.getRuleList();
                // Under rule "1" each step is negated at random, so the round mixes additions and
                // subtractions.
                if (ruleList.contains("1")) {
                    //加减法随机指定扣分数字加分数字
                    if (!RandomUtils.isRandomTrue()) {
                        nextNum = -nextNum;
                    }
                }
                // A negative step that would push the total below zero is flipped to positive; for
                // example, with a total of 7, a drawn -9 becomes +9.
                if (mIntResult + nextNum < 0) {
                    nextNum = -nextNum;
                }
                if (mListLevelAllNums.size() > 0) {
                    int lastNum = mListLevelAllNums.get(mListLevelAllNums.size() - 1);
                    // The check uses the signed last value, so 5 followed by -5 is allowed, while
                    // 5 followed by 5 is drawn again with the same sign rules.
                    while (nextNum == lastNum) {
                        //和上个数字是相同的数字了,则重新出题
                        nextNum = RandomUtils.getRandomFromWeiShu(mTuoZhanSettingBean.getNumMinWeiShu(), mTuoZhanSettingBean.getNumMaxWeiShu());
                        if (ruleList.contains("1")) {
                            //加减法随机指定扣分数字加分数字
                            if (!RandomUtils.isRandomTrue()) {
                                nextNum = -nextNum;
                            }
                        }
                        if (mIntResult + nextNum < 0) {
                            nextNum = -nextNum;
                        }
                    }
                }

                // The total is updated before the number is displayed and recorded, so mIntResult
                // always matches the list sum.
                mIntResult = mIntResult + nextNum;
                mTextLevelShow.setText(nextNum + "");
                mListLevelAllNums.add(nextNum);
                // Each number stays on screen for getLimitTimeFloat() seconds; for example, 0.8
                // gives 800 ms, and the cast drops any fraction of a millisecond.
                mHandler.postDelayed(this, (long) (mTuoZhanSettingBean.getLimitTimeFloat() * 1000));
            }
        };
        long timeStart = (long)(mTuoZhanSettingBean.getLimitTimeFloat() * 1000);
        mHandler.postDelayed(runnableNextQuestion,timeStart);
    }

    /**
     * 开始作答
     */
    private void showStartAnswer() {
        // The answer timer starts only when input opens, so the time shown does not include the
        // countdown or the display phase.
        startJiShi();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mTextLevelShow.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTextLevelShow.setLayoutParams(layoutParams);
        mTextLevelShow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
        mTextLevelShow.setBackground(null);
        mTextLevelShow.setText("请作答");
        // Keyboard input is switched on only here, after every number has been shown.
        mKeyBoardView.setKeyBoardForbiddenStatus(false);
    }


    /**
     * Stops the answer timer, saves success or failure off the main thread, and shows the result
     * float along with the seconds taken.
     */
    private void onLevelAnswered(final boolean isSuccess) {
        //答题完成了,展示结果界面
        cancleJiShi();
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                DbService.getInstance(SdsActivity.this).upDateResult(SdsActivity.this, "group_sds", "group_sds", isSuccess);
            }
        });
        FloatShowUtil.showShanDianSuanFinishFloat(this, mFrameFloat, mTuoZhanSettingBean, isSuccess, mLongJiShiSeconds,
                new IOnBtnClick() {
            @Override
            public void onClick(Object... objects) {
                // The first element of objects is read as an int choice: 0 and 1 restart at once,
                // and 2 defers the restart until a successful purchase result arrives.
                if(objects == null || objects.length <= 0 ){return;}
                int index = (int)objects[0];
                if (index == 0) {
                    startRunnbale.run();
                } else if (index == 1) {
                    startRunnbale.run();
                } else if (index == 2) {
                    setmRunnableAfterBuyVip(new Runnable() {
                        @Override
                        public void run() {
                            startRunnbale.run();
                        }
                    });
                }
            }

            // Starting the next countdown and then hiding and emptying the float returns the
            // screen to its round layout.
            private Runnable startRunnbale = new Runnable() {
                @Override
                public void run() {
                    //重新出题
                    startGiveQuestionDjs();
                    mFrameFloat.setVisibility(View.GONE);
                    mFrameFloat.removeAllViews();
                }
            };
        });
    }

    private void clearLevel() {
        mLongJiShiSeconds = 0;
        mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(0));
        mListLevelAllNums.clear();
        mIntResult = 0;
        mKeyBoardView.clearKeyBoard();
    }

    /**
     * 处理页面点击,关闭按钮结束页面
     */
    private void onPageViewClick(View view) {
        // When mAntiShake.check returns true the click is dropped, so repeated taps on the close
        // button do nothing.
        if (mAntiShake.check(view)) {
            return;
        }
        if (view.getId() == R.id.iv_close) {
            finish();
        }
    }

    /**
     * Self-reposting one-second tick that raises mLongJiShiSeconds and refreshes the top clock
     * until cancleJiShi removes it.
     */
    private Runnable mRunnableTime = new Runnable() {
        @Override
        public void run() {
            if (mTextTopJiShi == null || mHandler == null) {
                return;
            }
            mLongJiShiSeconds++;
            mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
            mHandler.postDelayed(this, 1000);
        }
    };

    private void startJiShi() {
        if (mHandler != null && mRunnableTime != null) {
            // Removing the callback before posting keeps a single tick chain, so the clock never
            // advances twice per second.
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
        // Clearing every pending callback stops the countdown, the number display and the clock
        // from running after the page is left.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Elapsed page time is computed on a pool thread from mLongInPageTime and saved only when
        // it is positive.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                long currTime = System.currentTimeMillis();
                long useTime = currTime - mLongInPageTime;
                if (useTime > 0) {
                    // 将时间插入数据库中
                    DbService.getInstance(SdsActivity.this).upDateTimeResult(SdsActivity.this, "group_sds", "group_sds", useTime);
                }
            }
        });
        super.onDestroy();
    }

    /**
     * Restart action saved when the player picks choice 2 on the result float, and run at most
     * once by onActivityResult.
     */
    private Runnable mRunnableAfterBuyVip;
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The saved action runs only for request 10001 with RESULT_OK and a true "paysuccess"
        // extra; any other result leaves it in place.
        if (10001 == requestCode) {
            if (RESULT_OK == resultCode) {
                boolean booleanExtra = data.getBooleanExtra("paysuccess", false);
                if (booleanExtra) {
                    if (mRunnableAfterBuyVip != null) {
                        mRunnableAfterBuyVip.run();
                        // Clearing the action after it runs stops a later result from starting
                        // another round.
                        mRunnableAfterBuyVip = null;
                    }
                }
            }
        }
    }
}
