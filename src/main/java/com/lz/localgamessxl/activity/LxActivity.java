/*
 * Runs a timed practice round of generated arithmetic questions for the category passed in the
 * "mtype" extra. After the first layout pass, the per-second timer starts and setLevel fetches a
 * question and shows the one answer view that matches its type. Each answer view reports back
 * through onDtSucces or onDtFailed, which tally the answer, record it on a worker thread and call
 * setLevel again one second later. When right plus wrong answers reach the round size, gameEnd
 * stops the timer, deducts stamina and shows the end page, where the user can review errors or
 * start again. Actions that need a purchase are parked in mRunnableAfterBuyVip and run from
 * onActivityResult only after a successful payment result.
 */
package com.lz.localgamessxl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.Config;
import com.lz.localgamessxl.bean.LxTimuBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.interfac.IOnDtStatus;
import com.lz.localgamessxl.interfac.IOnGetTLStatus;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ClickUtil;
import com.lz.localgamessxl.utils.FloatShowUtil;
import com.lz.localgamessxl.utils.LockUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.TiLiUtil;
import com.lz.localgamessxl.utils.TiMuUtil;
import com.lz.localgamessxl.utils.TimeFormatUtil;
import com.lz.localgamessxl.utils.UserAccountUtil;
import com.lz.localgamessxl.utils.db.DbService;
import com.lz.localgamessxl.view.DtView_FenShu_SuanShi;
import com.lz.localgamessxl.view.DtView_Normal_SuanShi;
import com.lz.localgamessxl.view.DtView_PingFangCha_SuanShi;
import com.lz.localgamessxl.view.DtView_XiaoShu_SuanShi;
import com.lz.localgamessxl.view.DtView_YuShu_SuanShi;
import com.lz.localgamessxl.view.LxEndPageView;
import com.lz.localgamessxl.view.TmCntProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习
 */
public class LxActivity extends BaseActivity implements IOnDtStatus {

    /**
     * Shows one slot per question in the round; slots are marked right or wrong by a zero-based
     * index.
     */
    private TmCntProgressView mTmCntProgressView;
    /**
     * Every click on this page goes through onPageViewClick, where the anti-shake check drops
     * repeated taps.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * Category key from the intent; it selects questions, keys the database records and the
     * stamina scene, and picks the record slot in gameEnd.
     */
    private String mStringMtype;
    /**
     * The default of 20 is replaced in initView by the saved count; the round ends when
     * mIntRightCnt plus mIntErrorCnt reaches this value.
     */
    private int mIntTotalCnt = 20;//最大做题数量
    private int mIntRightCnt, mIntErrorCnt;
    private TextView mTextTopJiShi;
    /**
     * Elapsed seconds of the current round; only mRunnableTime increments it, and reStart resets
     * it to 0.
     */
    private long mLongJiShiSeconds;
    /**
     * Bound to the main looper, so timer ticks and the delayed setLevel calls run on the UI
     * thread, the same thread as the click and answer callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private FrameLayout mFrameFloat;
    //当前题目关卡
    private LxTimuBean mCurrentLevelBean;
    //答题view
    private DtView_Normal_SuanShi mDtView_Normal_SuanShi;
    private DtView_XiaoShu_SuanShi mDtView_XiaoShu_SuanShi;
    private DtView_FenShu_SuanShi mDtView_FenShu_SuanShi;
    private DtView_YuShu_SuanShi mDtView_YuShu_SuanShi;
    private DtView_PingFangCha_SuanShi mDtView_PngFangCha_SuanShi;
    //结束view
    private LxEndPageView mLxEndPageView;
    //是否能点击答题，加载过程，以及跳转题目之间等待中不能答题
    private boolean mBooleanCanClick;
    private List<LxTimuBean> mListCurrentRoundTm = new ArrayList<>();
    /**
     * Reposts itself after each tick, so the chain runs until removeCallbacks stops it; after 65
     * ticks mLongJiShiSeconds is 65 and the label shows second2TimeSecond(65).
     */
    private Runnable mRunnableTime = new Runnable() {
        @Override
        public void run() {
            if (mTextTopJiShi == null || mHandler == null) {
                return;
            }
            mLongJiShiSeconds = mLongJiShiSeconds + 1;
            mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
            mHandler.postDelayed(this, 1000);
        }
    };
    //记录点击购买vip后续待办操作
    private Runnable mRunnableAfterBuyVip;
    /**
     * Entry time; onDestroy subtracts it from the current time to record how long the page was
     * open.
     */
    private long mLongInPageTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lx);
        initView();
    }

    private void initView() {
        // Taken before any other setup so the recorded stay covers the whole visit.
        mLongInPageTime =System.currentTimeMillis();
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mStringMtype = getIntent().getStringExtra("mtype");
        // finish() only asks for the activity to close; the rest of initView still runs before
        // that happens.
        if (TextUtils.isEmpty(mStringMtype)) {
            finish();
        }
        mFrameFloat = findViewById(R.id.fl_float);
        View view = findViewById(R.id.iv_back);
        view.setOnClickListener(mClickListener);
        view = findViewById(R.id.ll_select_tm_cnt);
        view.setOnClickListener(mClickListener);
        view = findViewById(R.id.ll_print);
        view.setOnClickListener(mClickListener);

        // Each of the five answer views reports its result to this activity through the
        // IOnDtStatus callbacks.
        mDtView_Normal_SuanShi = findViewById(R.id.view_dtview_normal_suanshi);
        mDtView_Normal_SuanShi.setOnDtStatus(this);

        mDtView_XiaoShu_SuanShi = findViewById(R.id.view_dtview_xiaoshu_suanshi);
        mDtView_XiaoShu_SuanShi.setOnDtStatus(this);

        mDtView_FenShu_SuanShi = findViewById(R.id.view_dtview_fenshu_suanshi);
        mDtView_FenShu_SuanShi.setOnDtStatus(this);

        mDtView_YuShu_SuanShi = findViewById(R.id.view_dtview_yushu_suanshi);
        mDtView_YuShu_SuanShi.setOnDtStatus(this);

        mDtView_PngFangCha_SuanShi = findViewById(R.id.view_dtview_pingfangcha_suanshi);
        mDtView_PngFangCha_SuanShi.setOnDtStatus(this);

        mTmCntProgressView = findViewById(R.id.view_tm_progress);
        // Round size saved by the ll_select_tm_cnt float, so a changed count carries over to later
        // visits.
        mIntTotalCnt = SharedPreferencesUtil.getInstance(this).getLxTmCnt();
        mTmCntProgressView.setProgressView(mIntTotalCnt);

        mTextTopJiShi = findViewById(R.id.tv_time);
        mLongJiShiSeconds = 0;
        mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));

        mLxEndPageView = findViewById(R.id.view_end_page);
        mLxEndPageView.setVisibility(View.GONE);

        mListCurrentRoundTm.clear();


        final FrameLayout frameLayout = findViewById(R.id.fl_content);
        ViewTreeObserver vto = frameLayout.getViewTreeObserver();
        // Waits for the first layout so the answer views are measured before the first question is
        // set.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call; otherwise every later relayout would restart the
                // timer and replace the current question.
                frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startJiShi();
                setLevel();
                mBooleanCanClick = true;
            }
        });
    }

    /**
     * 设置题目关卡
     */
    private void setLevel() {
        // Questions answered so far; with 20 in the round, the 20th answer makes this 20, so the
        // round ends instead of fetching another question.
        int tmCount = mIntErrorCnt + mIntRightCnt;
        if (tmCount >= mIntTotalCnt) {
            gameEnd();
            return;
        }

        // The previous question is passed in along with the category. On a null result the method
        // returns before mBooleanCanClick is set back to true.
        mCurrentLevelBean = TiMuUtil.getTiMuBean(mStringMtype, mCurrentLevelBean);
        if (mCurrentLevelBean == null) {
            return;
        }
        // Exactly one of the five views is left visible and gets the question; a type outside 0 to
        // 4 changes no view but still re-enables answering.
        int tmType = mCurrentLevelBean.getTmType();
        if (tmType == 0) {//同类型里的非小数非分数非余数非平方差
            mDtView_Normal_SuanShi.setVisibility(View.VISIBLE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setVisibility(View.GONE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.GONE);
            mDtView_Normal_SuanShi.setLevelData(mCurrentLevelBean);
        } else if (tmType == 1) {//带余数除法
            mDtView_Normal_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setVisibility(View.VISIBLE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setLevelData(mCurrentLevelBean);
        } else if (tmType == 2) {//分数
            mDtView_Normal_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setVisibility(View.VISIBLE);
            mDtView_YuShu_SuanShi.setVisibility(View.GONE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setLevelData(mCurrentLevelBean);
        } else if (tmType == 3) {//小数
            mDtView_Normal_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.VISIBLE);
            mDtView_FenShu_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setVisibility(View.GONE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setLevelData(mCurrentLevelBean);
        } else if (tmType == 4) {//乘法平方差公式
            mDtView_Normal_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setVisibility(View.GONE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.VISIBLE);
            mDtView_PngFangCha_SuanShi.setLevelData(mCurrentLevelBean);
        }

        // Answering reopens only after the new question is in place; onDtSucces and onDtFailed
        // cleared this flag.
        mBooleanCanClick = true;

    }

    private void gameEnd() {
        mBooleanCanClick = false;
        cancleJiShi();
        if("dnj_kslx_zh".equals(mStringMtype)||"znj_kslx_zh".equals(mStringMtype)||"gnj_kslx_zh".equals(mStringMtype)){
            // Percentage of right answers, truncated: 15 right of 20 gives 15 × 1.0 / 20 × 100 =
            // 75, stored as "75,<seconds>".
            int ratio = (int) (mIntRightCnt * 1.0f / mIntTotalCnt * 100);
            // The three combined categories each keep their own saved result, in slots 0, 1 and 2.
            int size = "dnj_kslx_zh".equals(mStringMtype)?0:("znj_kslx_zh".equals(mStringMtype)?1:2);
            SharedPreferencesUtil.getInstance(this).setKslx_zh_info(size,ratio+","+mLongJiShiSeconds);
        }

        //结算扣除体力
        final String tiliScene = LockUtil.getTiliScene(mStringMtype);
        // Stamina is taken once per finished round, here; restarting mid-round through reStart
        // does not deduct it.
        TiLiUtil.cutTili(this, tiliScene);


        mLxEndPageView.setEndPageData(mListCurrentRoundTm, mIntRightCnt, mIntErrorCnt, mLongJiShiSeconds, Config.getMtypeName(mStringMtype), new IOnBtnClick() {
            @Override
            public void onClick(Object... args) {
                if (args == null || args.length <= 0) {
                    return;
                }
                // The end page passes 0 for reviewing wrong answers and 1 for playing another
                // round.
                int flag = (int) args[0];
                if (flag == 0) {//看看我的错题
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(LxActivity.this, MyTotalErrorActivity.class);
                            startActivity(intent);
                        }
                    };

                    // Without VIP access the review screen is parked and the purchase flow starts;
                    // it opens only if onActivityResult reports a successful payment.
                    if (UserAccountUtil.canUseVip(LxActivity.this)) {
                        runnable.run();
                    } else {
                        //去购买vip
                        setmRunnableAfterBuyVip(runnable);
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(LxActivity.this, clickBean);
                        //去购买页
                    }
                } else if (flag == 1) {//再来一组

                    // The stamina check uses the same scene that was just deducted above.
                    boolean hasTiLi = TiLiUtil.hasTili(LxActivity.this,tiliScene);
                    final Runnable againRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mLxEndPageView.setVisibility(View.GONE);
                            reStart();
                        }
                    };

                    if (hasTiLi) {
                        againRunnable.run();
                    } else {
                        // When stamina is short a float offers ways to get more; only the VIP path
                        // is handled here, parking a restart that also closes the float.
                        FloatShowUtil.showGetTiLiFloat(LxActivity.this, mFrameFloat, new IOnGetTLStatus() {
                            @Override
                            public void onGoVip() {
                                setmRunnableAfterBuyVip(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFrameFloat.setVisibility(View.GONE);
                                        mFrameFloat.removeAllViews();
                                        againRunnable.run();
                                    }
                                });
                            }
                        });
                    }

                }
            }
        });
        mLxEndPageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDtSucces(LxTimuBean timuBean) {
        // Blocks further answers during the one-second pause before the next question.
        mBooleanCanClick = false;
        //题型监控
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                DbService.getInstance(LxActivity.this).upDateResult(LxActivity.this,
                        mStringMtype, mStringMtype, true);
            }
        });
        mIntRightCnt = mIntRightCnt + 1;
        // The slot index is zero-based: the first answer makes the count 1 and marks slot 0.
        mTmCntProgressView.setProgressStatus(mIntRightCnt + mIntErrorCnt - 1, true);
        timuBean.setAnswerRight(true);
        mListCurrentRoundTm.add(timuBean);
        // Next question after one second; onDestroy removes this post if the page closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevel();
            }
        }, 1000);
    }

    @Override
    public void onDtFailed(LxTimuBean timuBean) {
        mBooleanCanClick = false;
        // Values are read on the main thread before the background task starts, so the saved error
        // reflects this question even if setLevel replaces mCurrentLevelBean first.
        final String tmStr = timuBean.getTimuString();
        final String levelData = mGson.toJson(mCurrentLevelBean);
        final String fillAnswer = timuBean.getUserAnswer();
        //题型监控
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                DbService.getInstance(LxActivity.this).insertErrorMx(LxActivity.this, mStringMtype,
                        mStringMtype, tmStr, levelData, fillAnswer);
                DbService.getInstance(LxActivity.this).upDateResult(LxActivity.this,
                        mStringMtype, mStringMtype, false);
            }
        });
        mIntErrorCnt = mIntErrorCnt + 1;
        mTmCntProgressView.setProgressStatus(mIntErrorCnt + mIntRightCnt - 1, false);
        timuBean.setAnswerRight(false);
        mListCurrentRoundTm.add(timuBean);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevel();
            }
        }, 1000);
    }

    private void onPageViewClick(View view) {
        // A tap repeated within the anti-shake window is ignored.
        if (mAntiShake.check(view)) return;
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.ll_select_tm_cnt) {
            // Changing the count is refused while a question loads or during the pause between
            // questions.
            if (!mBooleanCanClick) return;
            FloatShowUtil.showSelectLxTmCntFloat(this, mFrameFloat, new IOnBtnClick() {
                @Override
                public void onClick(Object... args) {
                    // args[0] is the chosen count; args[1] decides whether it applies right away
                    // or needs a purchase first.
                    if (args == null || args.length < 2) return;
                    final int cnt = (int) args[0];
                    final boolean isLimit = (boolean) args[1];
                    // Picking the current count only closes the float and keeps the running round.
                    if (cnt == mIntTotalCnt) {//点击的是当前数量，直接隐藏浮层
                        mFrameFloat.setVisibility(View.GONE);
                        mFrameFloat.removeAllViews();
                        return;
                    }

                    final Runnable startRunnbale = new Runnable() {
                        @Override
                        public void run() {
                            mFrameFloat.setVisibility(View.GONE);
                            mFrameFloat.removeAllViews();
                            mIntTotalCnt = cnt;
                            // Saved so the next visit starts with the same round size.
                            SharedPreferencesUtil.getInstance(LxActivity.this).setLxTmCnt(mIntTotalCnt);
                            reStart();
                        }
                    };

                    // When args[1] is true the new count applies at once; otherwise it is parked
                    // until a successful purchase.
                    if (isLimit) {
                        startRunnbale.run();
                    } else {
                        setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                startRunnbale.run();
                            }
                        });
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(LxActivity.this, clickBean);
                        //去购买页
                    }
                }
            });
        } else if (viewId == R.id.ll_print) {
            if (TextUtils.isEmpty(mStringMtype)) {
                return;
            }
            Intent intent = new Intent(this, PrintActivity.class);
            intent.putExtra("mtype", mStringMtype);
            startActivity(intent);
        }
    }

    /**
     * Resets every counter, the progress slots and the timer, then fetches the first question of a
     * new round; it is used both mid-round and from the end page.
     */
    private void reStart() {
        cancleJiShi();
        mListCurrentRoundTm.clear();
        mIntErrorCnt = 0;
        mIntRightCnt = 0;
        mLongJiShiSeconds = 0;
        mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
        mTmCntProgressView.setProgressView(mIntTotalCnt);
        // startJiShi clears any pending tick before posting, so a restart never leaves two timers
        // running.
        startJiShi();
        setLevel();
        mBooleanCanClick = true;
    }

    private void startJiShi() {
        if (mHandler != null) {
            // Without this removal a second call would start a second chain and the clock would
            // advance two seconds per second.
            mHandler.removeCallbacks(mRunnableTime);
            mHandler.postDelayed(mRunnableTime, 1000);
        }
    }

    private void cancleJiShi() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnableTime);
        }
    }

    @Override
    protected void onDestroy() {
        // The time spent is written on a worker thread; the positive check skips the write when
        // the clock reads earlier than the entry time.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                long intervel = System.currentTimeMillis() - mLongInPageTime;
                if(intervel>0){
                    DbService.getInstance(LxActivity.this).upDateTimeResult(LxActivity.this,mStringMtype,mStringMtype,intervel);
                }
            }
        });
        super.onDestroy();
        if (mHandler != null) {
            // A null token clears every pending post on this handler, both timer ticks and delayed
            // setLevel calls, so none runs after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }

    }


    /**
     * A single slot: parking a new action replaces any earlier one that has not run yet.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // The parked action runs only for request 10001 with RESULT_OK (-1) and paysuccess true,
        // and then it is cleared so it runs once; on any other result it stays parked.
        if (10001 == requestCode) {
            if (-1 == resultCode) {
                boolean isSuccess = data.getBooleanExtra("paysuccess", false);
                if (isSuccess) {
                    if (mRunnableAfterBuyVip != null) {
                        mRunnableAfterBuyVip.run();
                        mRunnableAfterBuyVip = null;
                    }
                }
            }
        }
    }
}
