/*
 * Runs the daily-practice session for the grade stored in preferences: a run of up to 20
 * questions, shown one at a time in whichever of five answer views matches the question type. On
 * start it restores a saved run for that grade, rebuilding the right and wrong counts and the
 * progress bar, or leaves the activity if that run is already complete. Once the content frame has
 * been laid out, it starts a one-second timer and shows the first question. Each answer comes back
 * through the IOnDtStatus callbacks, which record it, save the run, and after one second ask
 * setLevel for the next question until the end page is shown.
 */
package com.lz.localgamessxl.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.LxTimuBean;
import com.lz.localgamessxl.bean.MrylBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnDtStatus;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.TiMuUtil;
import com.lz.localgamessxl.utils.TimeFormatUtil;
import com.lz.localgamessxl.view.DtView_FenShu_SuanShi;
import com.lz.localgamessxl.view.DtView_Normal_SuanShi;
import com.lz.localgamessxl.view.DtView_PingFangCha_SuanShi;
import com.lz.localgamessxl.view.DtView_XiaoShu_SuanShi;
import com.lz.localgamessxl.view.DtView_YuShu_SuanShi;
import com.lz.localgamessxl.view.MrylEndPageView;
import com.lz.localgamessxl.view.TmCntProgressView;

import java.util.ArrayList;
import java.util.List;

//每日一练页面
public class MrylActivity extends BaseActivity implements IOnDtStatus {
    //五种题型
    private DtView_Normal_SuanShi mDtView_Normal_SuanShi;
    private DtView_XiaoShu_SuanShi mDtView_XiaoShu_SuanShi;
    private DtView_FenShu_SuanShi mDtView_FenShu_SuanShi;
    private DtView_YuShu_SuanShi mDtView_YuShu_SuanShi;
    private DtView_PingFangCha_SuanShi mDtView_PngFangCha_SuanShi;

    /**
     * Number of questions in one run; it sizes the progress bar and is the limit checked both on
     * restore and in setLevel.
     */
    private int mIntTotalCnt = 20;
    private int mIntErrorCnt;
    private int mIntRightCnt;
    private boolean mBooleanCanClick;
    private int mIntNianJi;
    private long mLongJiShiSeconds;//计时单位s
    private LxTimuBean mCurrentLevelBean;
    private TextView mTextTopJiShi;
    private TmCntProgressView mTmCntProgressView;
    private MrylEndPageView mMrylEndPageView;
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * Main-thread handler shared by the timer and the delayed next-question posts, so onDestroy
     * can clear all of them with a single call.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Timer tick: adds one second, shows it and saves the run, so a restored run resumes with the
     * elapsed time up to the last completed tick. It reposts itself every 1000 ms until
     * cancleJiShi or onDestroy removes it.
     */
    private Runnable mRunnableTime = new Runnable() {
        @Override
        public void run() {
            if (mTextTopJiShi == null || mHandler == null) return;
            mLongJiShiSeconds++;
            mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
            saveLocalData();//保存记录
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Answered questions of this run in answer order; the list position of each item is also its
     * slot in the progress bar.
     */
    private List<LxTimuBean> mListCurrentRoundTm = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mryl);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);//隐藏状态栏
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mIntNianJi = SharedPreferencesUtil.getInstance(this).getNianJi();
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        mDtView_Normal_SuanShi = (DtView_Normal_SuanShi) findViewById(R.id.view_dtview_normal_suanshi);
        mDtView_Normal_SuanShi.setOnDtStatus(this);

        mDtView_XiaoShu_SuanShi = (DtView_XiaoShu_SuanShi) findViewById(R.id.view_dtview_xiaoshu_suanshi);
        mDtView_XiaoShu_SuanShi.setOnDtStatus(this);

        mDtView_FenShu_SuanShi = (DtView_FenShu_SuanShi) findViewById(R.id.view_dtview_fenshu_suanshi);
        mDtView_FenShu_SuanShi.setOnDtStatus(this);

        mDtView_YuShu_SuanShi = (DtView_YuShu_SuanShi) findViewById(R.id.view_dtview_yushu_suanshi);
        mDtView_YuShu_SuanShi.setOnDtStatus(this);

        mDtView_PngFangCha_SuanShi = (DtView_PingFangCha_SuanShi) findViewById(R.id.view_dtview_pingfangcha_suanshi);
        mDtView_PngFangCha_SuanShi.setOnDtStatus(this);

        mTmCntProgressView = (TmCntProgressView) findViewById(R.id.view_tm_progress);
        mTmCntProgressView.setProgressView(mIntTotalCnt);
        mTextTopJiShi = (TextView) findViewById(R.id.tv_time);
        mLongJiShiSeconds = 0;
        mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
        mMrylEndPageView = (MrylEndPageView) findViewById(R.id.view_end_page);
        mMrylEndPageView.setVisibility(View.GONE);
        mListCurrentRoundTm.clear();
        // The saved run is stored per grade, so changing grade starts or resumes a different run.
        String localJsonData = SharedPreferencesUtil.getInstance(this).getLocalMrylData(mIntNianJi);
        if (!TextUtils.isEmpty(localJsonData)) {
            //有保存记录,继续进行上次的做题记录
            MrylBean mrylBean = mGson.fromJson(localJsonData, MrylBean.class);
            List<LxTimuBean> list = mrylBean.getItems();
            mLongJiShiSeconds = mrylBean.getTimeSecond();
            mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
            if (list != null) {
                int rightCnt = 0;
                int errorCnt = 0;
                // Rebuilds the counts from the saved answers and colours progress slot i for the
                // i-th answer; for example, 3 right and 2 wrong fill slots 0 to 4, and the next
                // answer goes to slot 5.
                for (int i = 0; i < list.size(); i++) {
                    LxTimuBean lxTimuBean = list.get(i);
                    boolean answerRight = lxTimuBean.isAnswerRight();
                    if (answerRight) {
                        rightCnt++;
                        mTmCntProgressView.setProgressStatus(i, true);
                    } else {
                        errorCnt++;
                        mTmCntProgressView.setProgressStatus(i, false);
                    }
                }
                //继续当前的做题
                if (rightCnt + errorCnt >= mIntTotalCnt) {
                    //已全部做完
                    finish();
                    return;
                }
                mIntRightCnt = rightCnt;
                mIntErrorCnt = errorCnt;
                mListCurrentRoundTm.addAll(list);
            }
        }
        final FrameLayout flContent = (FrameLayout) findViewById(R.id.fl_content);
        // Timer and first question wait until the content frame has been laid out. The listener
        // removes itself first, so this runs only once even though global layout events repeat.
        flContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startJiShi();//开始计时
                setLevel();
                mBooleanCanClick = true;
            }
        });

    }

    //设置等级
    private void setLevel() {
        // Checked before fetching a new question, so the 21st question is never requested; this is
        // where a run ends after its last answer.
        if (mIntErrorCnt + mIntRightCnt >= mIntTotalCnt) {
            //做完20道题
            gameEnd();
            return;
        }
        // The previous question is passed in to the utility when the next one is requested. If
        // nothing comes back, the method returns and the current view stays as it is.
        mCurrentLevelBean = TiMuUtil.getTiMuBean(mIntNianJi, mCurrentLevelBean);
        if (mCurrentLevelBean == null) {
            return;
        }
        int typeDt = mCurrentLevelBean.getTmType();
        // Question types map to views as 0 normal, 1 remainder (YuShu), 2 fraction (FenShu), 3
        // decimal (XiaoShu) and 4 PingFangCha; this order differs from the field order. Exactly
        // one view is made visible and given the question. Any other type changes no view.
        if (typeDt == 0) {
            mDtView_Normal_SuanShi.setVisibility(View.VISIBLE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setVisibility(View.GONE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.GONE);
            mDtView_Normal_SuanShi.setLevelData(mCurrentLevelBean);
        } else if (typeDt == 1) {
            mDtView_Normal_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setVisibility(View.VISIBLE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setLevelData(mCurrentLevelBean);
        } else if (typeDt == 2) {
            mDtView_Normal_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setVisibility(View.VISIBLE);
            mDtView_YuShu_SuanShi.setVisibility(View.GONE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setLevelData(mCurrentLevelBean);
        } else if (typeDt == 3) {
            mDtView_Normal_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.VISIBLE);
            mDtView_FenShu_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setVisibility(View.GONE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setLevelData(mCurrentLevelBean);
        } else if (typeDt == 4) {
            mDtView_Normal_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setVisibility(View.GONE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.VISIBLE);
            mDtView_PngFangCha_SuanShi.setLevelData(mCurrentLevelBean);
        }
        mBooleanCanClick = true;

    }

    //做完所有题
    private void gameEnd() {
        //20道题已经做完
        mBooleanCanClick = false;
        // Stops the timer so the time passed to the end page, and the value saved last, stay
        // fixed.
        cancleJiShi();
        mMrylEndPageView.setEndPageData(mListCurrentRoundTm, mIntRightCnt, mIntErrorCnt, mLongJiShiSeconds);
        mMrylEndPageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDtSucces(LxTimuBean lxTimuBean) {
        // Clicking is disabled until the next question is shown one second later.
        mBooleanCanClick = false;
        mIntRightCnt++;
        // The count is incremented first, so the finished question's zero-based slot is total
        // minus one: the first answer, right or wrong, gives 1 + 0 - 1 = 0.
        mTmCntProgressView.setProgressStatus(mIntRightCnt + mIntErrorCnt - 1, true);
        lxTimuBean.setAnswerRight(true);
        mListCurrentRoundTm.add(lxTimuBean);
        // Saved at once so the answer is kept even if the activity is closed during the one-second
        // pause.
        saveLocalData();//保存记录
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevel();
            }
        }, 1000);
    }

    @Override
    public void onDtFailed(LxTimuBean lxTimuBean) {
        mBooleanCanClick = false;
        mIntErrorCnt++;
        // Same slot calculation as for a right answer, with the slot marked wrong.
        mTmCntProgressView.setProgressStatus(mIntRightCnt + mIntErrorCnt - 1, false);
        lxTimuBean.setAnswerRight(false);
        mListCurrentRoundTm.add(lxTimuBean);
        saveLocalData();//保存记录
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevel();
            }
        }, 1000);
    }

    //保存做题记录
    private void saveLocalData() {
        // Writes a snapshot of the answered list, the grade and the elapsed seconds, stored under
        // the grade. It runs on every timer tick as well as after each answer.
        MrylBean mrylBean = new MrylBean();
        mrylBean.setItems(mListCurrentRoundTm);
        mrylBean.setNianji(mIntNianJi);
        mrylBean.setTimeSecond(mLongJiShiSeconds);
        SharedPreferencesUtil.getInstance(this).setLocalMrylData(mIntNianJi, mGson.toJson(mrylBean));
    }

    private void onPageViewClick(View v) {
        // Repeated clicks that the base class's anti-shake check catches are ignored.
        if (mAntiShake.check(v)) return;
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }


    private void startJiShi() {
        // Removing the callback before posting keeps at most one pending tick queued, so a second
        // call does not make the timer count twice as fast.
        if (mHandler != null && mRunnableTime != null) {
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
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Clears every pending post on this handler, including the timer and any delayed
            // setLevel, so none of them runs after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
