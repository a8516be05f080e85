/*
 * Runs a practice session over previously wrong exercises passed in the "errorList" extra, one
 * question at a time. setLevelData parses the current item's stored JSON, shows the one of five
 * answer views that matches tmType, and gives it the data. The views report back through
 * IOnDtStatus: onDtSucces and onDtFailed write to the database on a pool thread, bump a counter,
 * mark the progress bar and schedule the next question one second later. A one-second handler tick
 * drives the top timer until the list runs out; gameEnd then stops the timer and shows a summary
 * float, and onDestroy stores the time spent on the page.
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
import com.lz.localgamessxl.bean.MyErrorExciseBean;
import com.lz.localgamessxl.bean.TmBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnDtStatus;
import com.lz.localgamessxl.utils.FloatShowUtil;
import com.lz.localgamessxl.utils.LayoutParamsUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.TimeFormatUtil;
import com.lz.localgamessxl.utils.db.DbService;
import com.lz.localgamessxl.view.DtView_FenShu_SuanShi;
import com.lz.localgamessxl.view.DtView_Normal_SuanShi;
import com.lz.localgamessxl.view.DtView_PingFangCha_SuanShi;
import com.lz.localgamessxl.view.DtView_XiaoShu_SuanShi;
import com.lz.localgamessxl.view.DtView_YuShu_SuanShi;
import com.lz.localgamessxl.view.TmCntProgressView;

import java.util.List;

/**
 * 开始做题页面
 */
public class PracticeActivity extends BaseActivity implements IOnDtStatus {

    private DtView_Normal_SuanShi mDtView_Normal_SuanShi;//普通四则运算题
    private DtView_XiaoShu_SuanShi mDtView_XiaoShu_SuanShi;//小数四则运算题
    private DtView_FenShu_SuanShi mDtView_FenShu_SuanShi;//分数四则运算题
    private DtView_YuShu_SuanShi mDtView_YuShu_SuanShi;//余数四则运算题
    private DtView_PingFangCha_SuanShi mDtView_PngFangCha_SuanShi;//平方差四则运算题
    private FrameLayout mFrameFloat;
    private TmCntProgressView mTmCntProgressView; //题目数量进度
    private TextView mTextTopJiShi;//顶部计时器

    /**
     * Set true once a question has been laid out and false while an answer is being handled or
     * after the session ends.
     */
    private boolean mBooleanCanClick;//能否点击

    private MyErrorExciseBean mMyErrorExciseBeanCurrentLevel;//当前题目
    private List<MyErrorExciseBean> mListPraticeErrorExcise;//待练习的错题列表
    /**
     * Their sum is the index of the question to show; for example, 2 right and 1 wrong means list
     * entry 3, the fourth question, comes next. Each answer callback therefore raises exactly one
     * of them.
     */
    private int mIntRightCnt,mIntErrorCnt;//当前做题中-答对、答错的题目数量

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts timer ticks since startJiShi; gameEnd passes it to the summary float.
     */
    private long mLongJiShiSeconds;//当前计时器的时间
    /**
     * Read back in onDestroy to get the milliseconds spent on the page, separately from the tick
     * counter.
     */
    private long mLongInPageTime;//本页面进入时间

    /**
     * Re-posts itself every 1000 ms and adds one second per tick, so the display counts ticks
     * rather than wall time; cancleJiShi or finish stops it by removing the callback.
     */
    private Runnable mRunnableTime = new Runnable() {
        @Override
        public void run() {
            if(mTextTopJiShi != null && mHandler != null){
                mLongJiShiSeconds ++;
                mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
                mHandler.postDelayed(mRunnableTime,1000);
            }
        }
    };

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);

        //接收错题的List
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // The cast is unchecked, so the caller must put a List of MyErrorExciseBean under
            // "errorList".
            mListPraticeErrorExcise = (List<MyErrorExciseBean>) bundle.getSerializable("errorList");
        }
        // A missing or empty list closes the page at once, and the return skips initView, so the
        // rest of the class can assume at least one question.
        if(mListPraticeErrorExcise == null || mListPraticeErrorExcise.size() <= 0){
            finish();
            return;
        }
        initView();
    }

    private void initView(){
        mLongInPageTime = System.currentTimeMillis();

        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);//设置状态栏透明
        StatusBarUtils.setStatusBarFontColor(this, true);//设置状态栏字体为深色，否则看不清楚字体

        View ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(mClickListener);

        mFrameFloat = findViewById(R.id.fl_float);//弹起框的父布局

        mDtView_Normal_SuanShi = findViewById(R.id.view_dtview_normal_suanshi);//普通四则运算题
        mDtView_Normal_SuanShi.setOnDtStatus(this);//普通四则运算题
        mDtView_XiaoShu_SuanShi = findViewById(R.id.view_dtview_xiaoshu_suanshi);//小数四则运算题
        mDtView_XiaoShu_SuanShi.setOnDtStatus(this);//小数四则运算题
        mDtView_FenShu_SuanShi = findViewById(R.id.view_dtview_fenshu_suanshi);//分数四则运算题
        mDtView_FenShu_SuanShi.setOnDtStatus(this);//分数四则运算题
        mDtView_YuShu_SuanShi = findViewById(R.id.view_dtview_yushu_suanshi);//余数四则运算题
        mDtView_YuShu_SuanShi.setOnDtStatus(this);//余数四则运算题
        mDtView_PngFangCha_SuanShi = findViewById(R.id.view_dtview_pingfangcha_suanshi);//平方差四则运算题
        mDtView_PngFangCha_SuanShi.setOnDtStatus(this);//平方差四则运算题
        mTmCntProgressView = findViewById(R.id.view_tm_progress);//题目数量进度

        mTextTopJiShi = findViewById(R.id.tv_time);//计时器
        mLongJiShiSeconds = 0;
        mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
        mIntErrorCnt = mIntRightCnt = 0;
        FrameLayout flTopInfo = findViewById(R.id.fl_top_info);
        // With more than one question, the progress bar gets one slot per question and the header
        // is 90dp tall; with a single question, the bar is hidden and the header shrinks to 67dp.
        if (mListPraticeErrorExcise.size() > 1){
            //大于1道题的时候
            mTmCntProgressView.setVisibility(View.VISIBLE);
            LayoutParamsUtil.setLinearLayoutParams(flTopInfo,-1, ScreenUtils.dp2px(this,90),null);
            mTmCntProgressView.setProgressView(mListPraticeErrorExcise.size());
        }else{
            //只有一道题
            mTmCntProgressView.setVisibility(View.GONE);
            LayoutParamsUtil.setLinearLayoutParams(flTopInfo,-1, ScreenUtils.dp2px(this,67),null);
        }

        final FrameLayout flContent = (FrameLayout) findViewById(R.id.fl_content);
        //当加载完了，才会设置关卡内容
        flContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //设置当前关卡内容
                setLevelData();

                // The timer only starts after the first question is on screen.
                startJiShi();
                mBooleanCanClick = true;
            }
        });
    }

    //页面的所有单击事件
    private void onPageViewClick(View view){
        int viewId = view.getId();
        if(viewId == R.id.iv_back){
            finish();
        }
    }


    /**
     * 需要设置当前显示的关卡内容通过解析
     */
    private void setLevelData() {
        // Once the counters reach the list size, for example 3 right plus 2 wrong with 5 items,
        // the session ends instead of reading past the list.
        int currentIndex = mIntErrorCnt + mIntRightCnt;//当前是第几道题
        if(currentIndex >= mListPraticeErrorExcise.size()){
            //游戏结束
            gameEnd();
            return;
        }
        mMyErrorExciseBeanCurrentLevel = mListPraticeErrorExcise.get(currentIndex);//算出当前的数据
        String levelDataString = mMyErrorExciseBeanCurrentLevel.getLeveldata();//当前数据
        // Empty level data returns without changing any view, so the session stays on this
        // question.
        if(TextUtils.isEmpty(levelDataString)){
            return;
        }

        String mgroup = mMyErrorExciseBeanCurrentLevel.getMgroup();
        //group_qs、group_ss 的题目数据为 TmBean 格式
        LxTimuBean lxTimuBeans;
        // Items from these two groups are stored as TmBean and converted into an LxTimuBean with
        // tmType 0, the result turned into a string, so they use the plain arithmetic view.
        if("group_qs".equals(mgroup) || "group_ss".equals(mgroup)){
            TmBean tmBeans = mGson.fromJson(levelDataString, TmBean.class);
            lxTimuBeans = new LxTimuBean();
            lxTimuBeans.setTimuString(tmBeans.getTmStr());
            lxTimuBeans.setTmType(0);
            lxTimuBeans.setResult(tmBeans.getResult()+"");
        }else{
            lxTimuBeans = mGson.fromJson(levelDataString,LxTimuBean.class);
        }

        // Values 0 to 4 select the plain, remainder, fraction, decimal and square-difference
        // views, and exactly one is made visible; any other value leaves every view as it was.
        int tmType = lxTimuBeans.getTmType();
        if(tmType == 0){
            //普通四则运算题
            mDtView_Normal_SuanShi.setVisibility(View.VISIBLE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setVisibility(View.GONE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.GONE);

            mDtView_Normal_SuanShi.setLevelData(lxTimuBeans);
        }else if(tmType == 1){
            //余数四则运算题
            mDtView_Normal_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setVisibility(View.VISIBLE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.GONE);

            mDtView_YuShu_SuanShi.setLevelData(lxTimuBeans);
        }else if(tmType == 2){
            //分数四则运算题
            mDtView_Normal_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setVisibility(View.VISIBLE);
            mDtView_YuShu_SuanShi.setVisibility(View.GONE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.GONE);

            mDtView_FenShu_SuanShi.setLevelData(lxTimuBeans);
        }else if(tmType == 3){
            //小数四则运算题
            mDtView_Normal_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.VISIBLE);
            mDtView_FenShu_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setVisibility(View.GONE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.GONE);

            mDtView_XiaoShu_SuanShi.setLevelData(lxTimuBeans);
        }else if(tmType == 4){
            //平方差四则运算题
            mDtView_Normal_SuanShi.setVisibility(View.GONE);
            mDtView_XiaoShu_SuanShi.setVisibility(View.GONE);
            mDtView_FenShu_SuanShi.setVisibility(View.GONE);
            mDtView_YuShu_SuanShi.setVisibility(View.GONE);
            mDtView_PngFangCha_SuanShi.setVisibility(View.VISIBLE);

            mDtView_PngFangCha_SuanShi.setLevelData(lxTimuBeans);
        }

        mBooleanCanClick = true;
    }

    /**
     * 游戏结束
     */
    private void gameEnd() {
        // Stopping the timer first freezes mLongJiShiSeconds at the value shown in the summary
        // float.
        mBooleanCanClick = false;
        cancleJiShi();

        FloatShowUtil.showCtjFinishFloat(this,mFrameFloat,mIntRightCnt,mIntErrorCnt,mLongJiShiSeconds);
    }


    /**
     * 如果单击的是正确的
     *
     * @param lxTimuBeans
     */
    @Override
    public void onDtSucces(LxTimuBean lxTimuBeans) {
        mBooleanCanClick = false;
        //答对后更新结果，并删除错误表里面的指定数据
        final String group = mMyErrorExciseBeanCurrentLevel.getMgroup();
        final String type = mMyErrorExciseBeanCurrentLevel.getMtype();
        final String answer = mMyErrorExciseBeanCurrentLevel.getTmstr();
        final String titleType = mMyErrorExciseBeanCurrentLevel.getDtime();
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // A correct answer records the result as true, then deletes the matching entry
                // from the error table, both in one pool task.
                DbService.getInstance(PracticeActivity.this).upDateResult(PracticeActivity.this,group,type,true);
                DbService.getInstance(PracticeActivity.this).deleteErrorMx(PracticeActivity.this,group,type,answer,titleType);
            }
        });


        mIntRightCnt++;

        //底部进度的状态设置
        mTmCntProgressView.setProgressStatus(mIntErrorCnt + mIntRightCnt - 1,true);

        // After the one-second delay, setLevelData either shows the next question or calls gameEnd
        // when the list is used up.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //1S后刷新下一道题
                setLevelData();
            }
        }, 1000);

    }

    /**
     * 如果单击的是错误的
     *
     * @param lxTimuBeans
     */
    @Override
    public void onDtFailed(LxTimuBean lxTimuBeans) {

        mBooleanCanClick = false;
        final String group = mMyErrorExciseBeanCurrentLevel.getMgroup();
        final String type = mMyErrorExciseBeanCurrentLevel.getMtype();
        final String tmstr = mMyErrorExciseBeanCurrentLevel.getTmstr();
        final String leveldata = mMyErrorExciseBeanCurrentLevel.getLeveldata();
        final String fillAnswer = lxTimuBeans.getUserAnswer();
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // A wrong answer inserts a new error record with the user's answer and records the
                // result as false; the item is not deleted.
                DbService.getInstance(PracticeActivity.this).insertErrorMx(PracticeActivity.this,group,type,tmstr,leveldata,fillAnswer);
                DbService.getInstance(PracticeActivity.this).upDateResult(PracticeActivity.this,group,type,false);
            }
        });

        mIntErrorCnt ++;
        //底部进度的状态设置
        mTmCntProgressView.setProgressStatus(mIntErrorCnt + mIntRightCnt - 1,false);


        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //1S后刷新下一道题
                setLevelData();
            }
        }, 1000);

    }


    /**
     * 开始计时
     */
    private void startJiShi(){
        // Removing the callback before posting keeps repeated starts from running two ticks at
        // once.
        if(mHandler != null && mRunnableTime != null){
            mHandler.removeCallbacks(mRunnableTime);
            mHandler.postDelayed(mRunnableTime,1000);
        }
    }
    /**
     * 关闭计时
     */
    private void cancleJiShi(){
        if(mHandler != null && mRunnableTime != null){
            mHandler.removeCallbacks(mRunnableTime);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clears every pending post, both the timer tick and any queued next question, so
        // setLevelData does not run after the page closes.
        if(mHandler != null ) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        // On a pool thread, records the milliseconds since mLongInPageTime against the group and
        // type of the last question shown. It is skipped when no question was loaded, as when
        // onCreate finished early with an empty list.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                if(mMyErrorExciseBeanCurrentLevel != null){
                    String tmType = mMyErrorExciseBeanCurrentLevel.getMgroup();
                    String dtime = mMyErrorExciseBeanCurrentLevel.getMtype();

                    long canUseTime = System.currentTimeMillis() - mLongInPageTime;
                    if(canUseTime > 0){
                        DbService.getInstance(PracticeActivity.this).upDateTimeResult(PracticeActivity.this,tmType,dtime,canUseTime);
                    }
                }
            }
        });
        super.onDestroy();
    }
}
