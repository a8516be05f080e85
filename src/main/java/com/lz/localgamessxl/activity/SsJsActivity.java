/*
 * Runs a timed mental-arithmetic drill: a question is shown, the player types an answer on a
 * custom keyboard, and each answer is scored, logged to the database in the background, and
 * followed one second later by the next question. initView loads the settings, sizes the layout,
 * spends one tl_ss stamina point, then calls setLevelData and startJiShi. From there, onConfirm or
 * the per-question countdown leads to onLevelRight or onLevelError, which post setLevelData;
 * setLevelData calls gameEnd once the round is over. All of these share the answer counters, the
 * current and next question beans, the click flag and one main-thread Handler. Actions that need
 * VIP are parked in mRunnableAfterBuyVip and run by onActivityResult after a successful purchase.
 */
package com.lz.localgamessxl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.LxTimuBean;
import com.lz.localgamessxl.bean.SsJsSettingBean;
import com.lz.localgamessxl.bean.TmBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.interfac.IOnGetTLStatus;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ClickUtil;
import com.lz.localgamessxl.utils.FloatShowUtil;
import com.lz.localgamessxl.utils.LayoutParamsUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.SsJsGiveQuestionUtil;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.TiLiUtil;
import com.lz.localgamessxl.utils.TimeFormatUtil;
import com.lz.localgamessxl.utils.UserAccountUtil;
import com.lz.localgamessxl.utils.db.DbService;
import com.lz.localgamessxl.view.CircleProgressbar;
import com.lz.localgamessxl.view.KeyBoardView;
import com.lz.localgamessxl.view.SsjsCntModeEndPageView;
import com.lz.localgamessxl.view.SsjsTimeModeEndPageView;
import com.lz.localgamessxl.view.TmCntProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * Has two modes, chosen once in initView. Mode 0 runs a round-wide countdown with no per-question
 * limit. Mode 1 is a fixed number of questions, each with its own limit, and an elapsed-time clock
 * counts up.
 */
public class SsJsActivity extends BaseActivity
{
    private FrameLayout         mFrameFloat;//悬浮的fragment容器
    private CircleProgressbar   mCircleProgressbar;//圆形进度指示器
    private KeyBoardView        mKeyBoardView;//键盘
    private TextView            mTextCurrentQuestion,mTextCurrentAnswer,mTextNextQuestion,mTextNextAnswer,mTextErrorCnt,mTextRightCnt,mTextTopJiShi;//显示界面的页面
    private ImageView           mImageErrorIcon,mImageRightIcon;//界面上显示对错的图标
    private SsjsCntModeEndPageView mEndPageViewCntMode;//速算按题目数量的结算界面
    private SsjsTimeModeEndPageView mEndPageViewTimeMode;//速算按时间的结算界面
    private TmCntProgressView   mTmCntProgressView;//按题目数量时的题目进度

    private int                 mIntLxMode;//当前速算模式 0-按时间闯关，1-按题目数量闯关
    private int                 mIntErrorCnt,mIntRightCnt;//做错，做对的题数
    /**
     * Timer ticks since the round started. In mode 0 it is subtracted from the configured total,
     * and in mode 1 it is shown directly and passed to the count-mode end page.
     */
    private long                mLongJiShiSeconds;//已经计时了多久
    private SsJsSettingBean     mSsJsSettingBean;
    /**
     * Set true only at the end of setLevelData. It is cleared while an answer is being scored and
     * after gameEnd, so pause is ignored during those windows.
     */
    private boolean             mBooleanCanClick;//是否可以点击页面
    /**
     * The next question is shown as a preview below the current one. It is null only for the last
     * question of a count-mode round, or before the first question is drawn.
     */
    private TmBean              mCurrentLevelBean,mNextLevelBean;//当前题与下一题
    /**
     * Single slot holding an action to run after a VIP purchase succeeds. A later call to
     * setmRunnableAfterBuyVip replaces any earlier one.
     */
    private Runnable            mRunnableAfterBuyVip;//需要在添加会员后立即再执行的任务
    /**
     * Used by onDestroy to work out how long the page was open.
     */
    private long                mLongInPageTime;//进入界面的时间

    /**
     * Both close and pause use this listener; each click is handed to onPageViewClick, which
     * applies the anti-shake check.
     */
    private CustClickListener mClickListener=new CustClickListener()
    {
        @Override
        protected void onViewClick(View v)
        {
            onPageViewClick(v);
        }
    };
    /**
     * Shared by the one-second timer ticks and the one-second delayed setLevelData posts. That is
     * why gameEnd and finish can stop both with a single removeCallbacksAndMessages(null).
     */
    private Handler             mHandler=new Handler(Looper.getMainLooper());

    /**
     * Filled in onConfirm with one entry per submitted answer, and handed to the end page. A
     * timeout without a submission goes to onLevelError directly and adds no entry here.
     */
    private List<LxTimuBean>    mListCurrentRoundTm=new ArrayList<>();//当前游戏轮对做过的题进行记录，给结算界面使用

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ss_js);
        initView();
    }

    private void initView()
    {
        mLongInPageTime=System.currentTimeMillis();
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this,true);

        ((ImageView)findViewById(R.id.iv_close)).setOnClickListener(mClickListener);//返回
        mFrameFloat=(FrameLayout)findViewById(R.id.fl_float);
        //取出设置信息
        String json=SharedPreferencesUtil.getInstance(this).getSsJsSettingBean();
        // With no stored settings JSON, a default SsJsSettingBean is used. Otherwise the bean is
        // parsed with the inherited Gson instance.
        if(TextUtils.isEmpty(json))
        {
            mSsJsSettingBean=new SsJsSettingBean();
        }else{
            mSsJsSettingBean=mGson.fromJson(json,SsJsSettingBean.class);
        }
        // The override is applied before mIntLxMode is read on the next lines, so a non-VIP player
        // always gets count mode with 10 questions, whatever the stored settings say.
        if(!UserAccountUtil.canUseVip(this))//如果当前非vip，则闯关模式改为按题目数量，题目数改为10
        {
            mSsJsSettingBean.setLxMode(1);//闯关模式按题目数量
            mSsJsSettingBean.setCntModeCnt(10);//题目数量为10
        }
        // This is the only assignment of mIntLxMode, so the mode cannot change for the life of
        // this activity, including replays.
        mIntLxMode=mSsJsSettingBean.getLxMode();
        ((ImageView)findViewById(R.id.iv_pause)).setOnClickListener(mClickListener);//暂停
        int statusBarHeight=StatusBarUtils.getStatusBarHeight(this);
        LinearLayout llContentRoot=(LinearLayout)findViewById(R.id.ll_content_root);
        llContentRoot.setPadding(0,statusBarHeight,0,0);//因为给状态栏字体改颜色，所以咱内容区域下移到状态栏下
        mTextTopJiShi=(TextView)findViewById(R.id.tv_time);
        mTmCntProgressView=(TmCntProgressView)findViewById(R.id.view_tm_progress);

        mCircleProgressbar=(CircleProgressbar)findViewById(R.id.pb_circle);
        // The limit is stored in seconds and the progress bar takes milliseconds; for example, 5
        // becomes 5000.
        mCircleProgressbar.setCountdownTime(mSsJsSettingBean.getLimitTime()*1000);//每题限时
        mCircleProgressbar.setOnCountDownListener(new CircleProgressbar.OnCountDownListener()
        {
            @Override
            public void countDownFinished()
            {
                // Running out of time counts as a wrong answer. It goes through the same path as a
                // wrong submission, but adds no entry to mListCurrentRoundTm.
                onLevelError();
            }
        });
        ImageView ivDjsIcon=(ImageView)findViewById(R.id.iv_djs_icon);
        final LinearLayout llTimeModeAnswerDetail=(LinearLayout)findViewById(R.id.ll_time_mode_answer_detail);
        mTextErrorCnt=(TextView)findViewById(R.id.tv_error_cnt);
        mTextRightCnt=(TextView)findViewById(R.id.tv_right_cnt);
        mIntErrorCnt=0;
        mIntRightCnt=0;

        mTextCurrentQuestion=(TextView)findViewById(R.id.tv_current_question);
        mTextCurrentAnswer=(TextView)findViewById(R.id.tv_current_answer);
        mTextNextQuestion=(TextView)findViewById(R.id.tv_next_question);
        mTextNextAnswer=(TextView)findViewById(R.id.tv_next_answer);
        mImageRightIcon=(ImageView)findViewById(R.id.iv_right_icon);
        mImageErrorIcon=(ImageView)findViewById(R.id.iv_error_icon);

        mKeyBoardView=(KeyBoardView)findViewById(R.id.view_keyboard);
        mKeyBoardView.setClickListener(new KeyBoardView.IOnKeyBoardClick()//设置键盘事件监听器
        {
            @Override
            public void onInputChange(String newInput)//有新的输入
            {
                // An empty input shows a blue "?" placeholder; any typed text is shown in green.
                if(TextUtils.isEmpty(newInput))
                {
                    mTextCurrentAnswer.setTextColor(Color.parseColor("#7aa5ff"));
                    mTextCurrentAnswer.setText("?");
                }else{
                    mTextCurrentAnswer.setTextColor(Color.parseColor("#8aff9d"));
                    mTextCurrentAnswer.setText(newInput);
                }
            }

            @Override
            public void onConfirm(String result)//点击确定
            {
                // The countdown is stopped first so it cannot also fire onLevelError for a
                // question that has just been answered.
                if(mCircleProgressbar!=null)
                {
                    mCircleProgressbar.cancleCountDdwn();
                }
                if(mCurrentLevelBean==null)
                {
                    onLevelError();
                    return;
                }
                LxTimuBean bean=new LxTimuBean();
                bean.setTimuString(mCurrentLevelBean.getTmStr());
                bean.setTmType(0);
                bean.setResult(""+mCurrentLevelBean.getResult());
                bean.setUserAnswer(result);
                // The check compares strings, so the result 12 matches the input "12" exactly, but
                // an input of "012" or "12.0" is marked wrong.
                if((mCurrentLevelBean.getResult()+"").equals(result))//做对了
                {
                    bean.setAnswerRight(true);
                    onLevelRight();
                }else{//做错了
                    bean.setAnswerRight(false);
                    onLevelError();
                }
                // The entry is added after onLevelRight or onLevelError has returned. Both only
                // post setLevelData with a one-second delay, so the list already holds this answer
                // by the time setLevelData can call gameEnd.
                mListCurrentRoundTm.add(bean);
            }
        });
        mEndPageViewCntMode=(SsjsCntModeEndPageView)findViewById(R.id.view_end_page_cnt_mode);
        mEndPageViewTimeMode=(SsjsTimeModeEndPageView)findViewById(R.id.view_end_page_time_mode);
        mEndPageViewCntMode.setVisibility(View.GONE);
        mEndPageViewTimeMode.setVisibility(View.GONE);

        mListCurrentRoundTm.clear();
        final LinearLayout ll_fitwindow_area=(LinearLayout)findViewById(R.id.ll_fit_window_area);
        final FrameLayout fl_tm_content=(FrameLayout)findViewById(R.id.fl_tm_content);
        // 注: onCreate中通过getHeight无法获取高度
        ll_fitwindow_area.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // The listener removes itself, so the sizing below runs only on the first layout
                // pass, when the real height is known.
                ll_fitwindow_area.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int realHeight=ll_fitwindow_area.getHeight();//真实的高度

                int dpKeyboardHeight=210;
                int dpJansuqiHeight=25;
                int minTmContentHeight=400;
                int dpTmModeEndLinearHeight=160;
                int keyBoardTwoLineHeight=ScreenUtils.dp2px(SsJsActivity.this,dpKeyboardHeight);
                int dpJiSuQiHeight=ScreenUtils.dp2px(SsJsActivity.this,dpJansuqiHeight);
                int minTmHeight=ScreenUtils.dp2px(SsJsActivity.this,minTmContentHeight);
                // This branch is left empty on purpose: when the height covers the calculator
                // strip, the keyboard and the minimum question area, the XML layout is kept as it
                // is.
                if(realHeight>=(dpJiSuQiHeight+keyBoardTwoLineHeight+minTmHeight))//屏幕高度超过3部分代表正常的计算器+题目+键盘高度，可以正常放下
                {

                }else if(realHeight>=(keyBoardTwoLineHeight+minTmHeight))//计算器+键盘+题目的高度放不下，但起码键盘+题目能放得下
                {
                    // This passes the spare height in the second slot of the int array. For
                    // example, if the keyboard is 630 px, the minimum question area is 1200 px and
                    // realHeight is 1850, the value is 1850-630-1200=20.
                    LayoutParamsUtil.setLinearLayoutParams(mKeyBoardView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT
                            ,new int[]{0,realHeight-keyBoardTwoLineHeight-minTmHeight,0,0});
                }else{//键盘+题目这两个货也放不下了，至少得让题目放得下
                    // The keyboard's extra spacing is dropped to zeros before fl_tm_content is
                    // resized.
                    LayoutParamsUtil.setLinearLayoutParams(mKeyBoardView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT
                            ,new int[]{0,0,0,0});
                    int dpTmHeight=ScreenUtils.dp2px(SsJsActivity.this,dpTmModeEndLinearHeight);
                    if(realHeight>=(dpTmHeight+minTmHeight))//至少保证题目模式的按钮要呈现完整
                    {
                        // Example: with 1200 px for minTmHeight, 480 px for dpTmHeight and a
                        // realHeight of 1700, the check 1700>=1680 passes, so fl_tm_content is set
                        // to 1700-1200=500 px tall.
                        LayoutParamsUtil.setLinearLayoutParams(fl_tm_content,ViewGroup.LayoutParams.MATCH_PARENT,realHeight-minTmHeight,null);
                    }else//最起码模式按钮也放不下啦，安排吧按钮占满你所能占的地方，题目就秀你一屏吧
                    {
                        // Example: with a realHeight of 1500, fl_tm_content gets the 480 px from
                        // dpTmHeight and the keyboard gets the rest, 1500-480=1020 px.
                        LayoutParamsUtil.setLinearLayoutParams(fl_tm_content,ViewGroup.LayoutParams.MATCH_PARENT,dpTmHeight,null);
                        LayoutParamsUtil.setLinearLayoutParams(mKeyBoardView,ViewGroup.LayoutParams.MATCH_PARENT,realHeight-dpTmHeight,null);
                    }
                }
            }
        });

        // In mode 0 the top text shows the full time left, which is the setting times 60 seconds.
        // In mode 1 it shows 0 elapsed, the progress view is sized to the question count, and the
        // per-question circle is shown.
        mLongJiShiSeconds=0;
        if(mIntLxMode==0)//时间模式
        {
            ivDjsIcon.setVisibility(View.VISIBLE);
            mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mSsJsSettingBean.getTimeModeTime()*60));//刚开始倒计时显示设定的时间
            mTmCntProgressView.setVisibility(View.GONE);
            llTimeModeAnswerDetail.setVisibility(View.VISIBLE);
            mCircleProgressbar.setVisibility(View.GONE);
        }else{//按题目数量
            ivDjsIcon.setVisibility(View.GONE);
            mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
            mTmCntProgressView.setVisibility(View.VISIBLE);
            mTmCntProgressView.setProgressView(mSsJsSettingBean.getCntModeCnt());
            llTimeModeAnswerDetail.setVisibility(View.GONE);
            mCircleProgressbar.setVisibility(View.VISIBLE);
        }

        // A stamina point is spent on each entry to the page; each replay spends another in
        // againRunnable. The first question is then laid out before the timer starts.
        TiLiUtil.cutTili(this,"tl_ss");//获得界面时，再消耗一下体力值
        setLevelData();//题目数据
        startJiShi();//开始计时
    }

    /**
     * 将好下一关的信息显示到界面上
     */
    private void setLevelData()
    {
        // Count-mode end check. With 10 questions, the call made after the tenth answer sees
        // 10>=10 and ends the round instead of drawing a question.
        if(mIntLxMode==1&&(mIntErrorCnt+mIntRightCnt)>=mSsJsSettingBean.getCntModeCnt())//按数量
        {
            gameEnd();
            return;
        }
        // Both beans are null on the first call. After a count-mode round, mNextLevelBean is left
        // null, so a replay also draws a fresh current question here.
        if(mCurrentLevelBean==null||mNextLevelBean==null)//说明游戏刚开始或者是游戏刚乱轮结束，需要两道题
        {
            mCurrentLevelBean=SsJsGiveQuestionUtil.getTm(mSsJsSettingBean);//出题控制类
        }else{//新题进入当前题，下一题变为当前题
            mCurrentLevelBean=mNextLevelBean;
        }
        // When nine of ten answers are in, the tenth question is the last one. No preview is drawn
        // for it, so the next-question texts are blanked below.
        if(mIntLxMode==1&&(mIntErrorCnt+mIntRightCnt)==(mSsJsSettingBean.getCntModeCnt()-1))
        {
            mNextLevelBean=null;
        }else{
            // Draws again until the preview differs from the current question by equals, so the
            // same question never appears twice in a row.
            while (mNextLevelBean==null||mNextLevelBean.equals(mCurrentLevelBean))
            {
                mNextLevelBean=SsJsGiveQuestionUtil.getTm(mSsJsSettingBean);//出题控制类
            }
        }
        mTextCurrentQuestion.setText(mCurrentLevelBean.getTmStr());
        mTextCurrentAnswer.setTextColor(Color.parseColor("#7aa5ff"));
        mTextCurrentAnswer.setText("?");
        if(mNextLevelBean!=null)
        {
            mTextNextQuestion.setText(mNextLevelBean.getTmStr());
            mTextNextAnswer.setText("?");
        }else{
            mTextNextQuestion.setText("");
            mTextNextAnswer.setText("");
        }
        mImageRightIcon.setVisibility(View.INVISIBLE);
        mImageErrorIcon.setVisibility(View.INVISIBLE);
        // Only count mode has a per-question limit; in time mode the circle stays hidden and is
        // never started.
        if(mIntLxMode==1)//按题目数量
        {
            mCircleProgressbar.startCountDown();
        }

        // Input and pause are re-enabled only once the new question is fully on screen.
        mKeyBoardView.setKeyBoardForbiddenStatus(false);//恢复按键能力
        mBooleanCanClick=true;
    }

    //游戏结束
    private void gameEnd()
    {
        // Closes down every source of further events before the end page appears: input, the round
        // timer, pending delayed setLevelData posts, the per-question countdown and the keyboard
        // contents.
        mBooleanCanClick=false;
        cancleJiShi();
        mHandler.removeCallbacksAndMessages(null);
        mCircleProgressbar.cancleCountDdwn();
        mKeyBoardView.clearKeyBoard();//清空键盘

        // The end page's callback passes an int first argument: 0 means view wrong answers, 1
        // means play another round. Any other value or an empty array does nothing.
        if(mIntLxMode==0)//时间模式
        {
            mEndPageViewTimeMode.setEndPageData(mListCurrentRoundTm, mIntRightCnt, mIntErrorCnt, new IOnBtnClick()
            {
                @Override
                public void onClick(Object... objects)
                {
                    if(objects!=null&&objects.length>0)
                    {
                        int mType=(int)objects[0];
                        if(mType==0)//查看错题
                        {
                            Runnable runnable=new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Intent intent=new Intent(SsJsActivity.this,MyTotalErrorActivity.class);
                                    startActivity(intent);
                                }
                            };
                            // Without VIP, opening the wrong-answer list is stored as the
                            // post-purchase action and a purchase is started through ClickUtil
                            // with the method czVip. It runs from onActivityResult if the purchase
                            // succeeds.
                            if(UserAccountUtil.canUseVip(SsJsActivity.this))
                            {
                                runnable.run();
                            }else{
                                setmRunnableAfterBuyVip(runnable);
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(SsJsActivity.this, clickBean);
                            }
                        }else if(mType==1)//再来一轮
                        {
                            // Stamina is checked once when the button is pressed. againRunnable
                            // spends the point itself, so the check and the cost stay paired.
                            boolean hasTili=TiLiUtil.hasTili(SsJsActivity.this,
                                    "tl_ss");
                            final Runnable againRunnable=new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mEndPageViewTimeMode.setVisibility(View.GONE);
                                    TiLiUtil.cutTili(SsJsActivity.this,"tl_ss");
                                    mListCurrentRoundTm.clear();
                                    mIntRightCnt = 0;
                                    mIntErrorCnt = 0;
                                    mLongJiShiSeconds = 0;
                                    // In time mode the preview bean from the finished round is
                                    // still set, so the new round's first question is the last
                                    // preview shown.
                                    mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mSsJsSettingBean.getTimeModeTime() * 60));//刚开始倒计时显示设定的时间
                                    mTextRightCnt.setText("0");
                                    mTextErrorCnt.setText("0");
                                    setLevelData();//题目数据
                                    startJiShi();//开始计时
                                    mFrameFloat.setVisibility(View.GONE);
                                    mFrameFloat.removeAllViews();
                                }
                            };
                            if(hasTili)//体力值够用，直接再来一轮
                            {
                                againRunnable.run();
                            }else{//如果不够用，显示获取体力浮层
                                // Without stamina, a float is shown instead. Only its onGoVip path
                                // queues the replay, which then runs after a successful purchase
                                // and also hides and empties the float container.
                                FloatShowUtil.showGetTiLiFloat(SsJsActivity.this,mFrameFloat, new IOnGetTLStatus()
                                {
                                    @Override
                                    public void onGoVip()
                                    {
                                        setmRunnableAfterBuyVip(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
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
                }
            });
            mEndPageViewCntMode.setVisibility(View.GONE);
            mEndPageViewTimeMode.setVisibility(View.VISIBLE);
        }else{
            // The count-mode end page also gets the elapsed seconds, since in this mode the round
            // is judged by time taken.
            mEndPageViewCntMode.setEndPageData(mListCurrentRoundTm, mIntRightCnt, mIntErrorCnt, mLongJiShiSeconds, new IOnBtnClick()
            {
                @Override
                public void onClick(Object... objects)
                {
                    if(objects!=null&&objects.length>0)
                    {
                        int mType=(int)objects[0];
                        if(mType==0)//查看错题
                        {
                            Runnable runnable=new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Intent intent=new Intent(SsJsActivity.this,MyTotalErrorActivity.class);
                                    startActivity(intent);
                                }
                            };
                            if(UserAccountUtil.canUseVip(SsJsActivity.this))
                            {
                                runnable.run();
                            }else{
                                setmRunnableAfterBuyVip(runnable);
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(SsJsActivity.this, clickBean);
                            }
                        }else if(mType==1)//再来一轮
                        {
                            boolean hasTili=TiLiUtil.hasTili(SsJsActivity.this,
                                    "tl_ss");
                            final Runnable againRunnable=new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mEndPageViewCntMode.setVisibility(View.GONE);
                                    TiLiUtil.cutTili(SsJsActivity.this,"tl_ss");
                                    mListCurrentRoundTm.clear();
                                    mIntRightCnt = 0;
                                    mIntErrorCnt = 0;
                                    mLongJiShiSeconds = 0;
                                    mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));//计时从0开始显示
                                    // Resets the progress view to the question count so the
                                    // per-question marks start over.
                                    mTmCntProgressView.setProgressView(mSsJsSettingBean.getCntModeCnt());
                                    setLevelData();//题目数据
                                    startJiShi();//开始计时
                                    mFrameFloat.setVisibility(View.GONE);
                                    mFrameFloat.removeAllViews();
                                }
                            };
                            if(hasTili)//体力值够用，直接再来一轮
                            {
                                againRunnable.run();
                            }else{//如果不够用，显示获取体力浮层
                                FloatShowUtil.showGetTiLiFloat(SsJsActivity.this,mFrameFloat, new IOnGetTLStatus()
                                {
                                    @Override
                                    public void onGoVip()
                                    {
                                        setmRunnableAfterBuyVip(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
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
                }
            });
            mEndPageViewCntMode.setVisibility(View.VISIBLE);
            mEndPageViewTimeMode.setVisibility(View.GONE);
        }
    }

    private void onLevelRight()//回答正确时的回调
    {
        mBooleanCanClick=false;

        mCircleProgressbar.cancleCountDdwn();
        mKeyBoardView.clearKeyBoard();

        // The database key depends on the mode, so statistics are kept separately for time and
        // count rounds.
        final String mType=mIntLxMode==0?"mtype_ss_time":"mtype_ss_cnt";
        ThreadPoolUtils.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // The result is written on the thread pool so the database update does not block
                // the UI thread.
                DbService.getInstance(SsJsActivity.this).upDateResult(SsJsActivity.this,"group_ss",mType,true);
            }
        });

        mIntRightCnt++;
        if(mIntLxMode==0)//时间模式
        {
            mTextRightCnt.setText(""+mIntRightCnt);
        }else{
            // Counters are already incremented, so the sum minus one is the zero-based slot of the
            // question just answered; the first answer marks slot 0.
            mTmCntProgressView.setProgressStatus(mIntErrorCnt+mIntRightCnt-1,true);
        }
        mImageErrorIcon.setVisibility(View.INVISIBLE);
        mImageRightIcon.setVisibility(View.VISIBLE);
        // The right icon stays on screen for one second before setLevelData moves on. Because the
        // post uses mHandler, gameEnd and finish can cancel it.
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                setLevelData();
            }
        },1000);
    }

    private void onLevelError()//回答错误或是时间到没作答时的回调
    {
        mBooleanCanClick=false;

        mCircleProgressbar.cancleCountDdwn();
        mKeyBoardView.clearKeyBoard();

        final String mType=mIntLxMode==0?"mtype_ss_time":"mtype_ss_cnt";
        // The question text, its JSON form and the displayed answer are captured on the UI thread
        // before the background insert, because the fields change when the next question loads.
        final String tmStr=mCurrentLevelBean.getTmStr();
        final String levelData=mGson.toJson(mCurrentLevelBean);
        final String fillAnswer=mTextCurrentAnswer.getText().toString();
        ThreadPoolUtils.execute(new Runnable()
        {
            @Override
            public void run()
            {
                DbService.getInstance(SsJsActivity.this).insertErrorMx(SsJsActivity.this,"group_ss",mType,tmStr,levelData,fillAnswer);
                DbService.getInstance(SsJsActivity.this).upDateResult(SsJsActivity.this,"group_ss",mType,false);
            }
        });

        // After the wrong-answer record is queued, the error counter and its display are updated
        // the same way as in onLevelRight.
        mIntErrorCnt++;
        if(mIntLxMode==0)//时间模式
        {
            mTextErrorCnt.setText(""+mIntErrorCnt);
        }else{
            mTmCntProgressView.setProgressStatus(mIntErrorCnt+mIntRightCnt-1,false);
        }
        mImageErrorIcon.setVisibility(View.VISIBLE);
        mImageRightIcon.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                setLevelData();
            }
        },1000);
    }

    private void onPageViewClick(View v)
    {
        // A true result from the inherited anti-shake check drops the click.
        if(mAntiShake.check(v))
        {
            return;
        }
        int id=v.getId();
        if(id==R.id.iv_close)//关闭
        {
            finish();
        }else if(id==R.id.iv_pause)//暂停
        {
            // Pause is refused while an answer is being scored or after the round has ended, which
            // stops the clock being paused with no question showing.
            if(!mBooleanCanClick)
            {
                return;
            }
            mBooleanCanClick=false;

            // Both clocks are frozen; the float's callback resumes the circle and restarts the
            // round timer.
            mCircleProgressbar.pause();
            cancleJiShi();
            FloatShowUtil.showPauseFloat(this,mFrameFloat, new IOnBtnClick()
            {
                @Override
                public void onClick(Object... objects)
                {
                    mCircleProgressbar.resume();
                    startJiShi();
                }
            });

            mBooleanCanClick=true;
        }
    }

    /**
     * 开始计时
     */
    private void startJiShi()
    {
        // Any queued tick is removed before a new one is posted, so repeated calls never leave two
        // ticks in flight and the clock never runs double speed.
        if(mHandler!=null&&mRunnableTime!=null)
        {
            mHandler.removeCallbacks(mRunnableTime);
            mHandler.postDelayed(mRunnableTime,1000);
        }
    }

    /**
     * 取消计时
     */
    private void cancleJiShi()
    {
        if(mHandler!=null&&mRunnableTime!=null)
        {
            mHandler.removeCallbacks(mRunnableTime);
        }
    }

    /**
     * Each tick re-posts itself one second later, until gameEnd, cancleJiShi or finish removes it
     * from mHandler.
     */
    private Runnable mRunnableTime=new Runnable()
    {
        @Override
        public void run()
        {
            if(mSsJsSettingBean!=null&&mTextTopJiShi!=null&&mHandler!=null)
            {
                mLongJiShiSeconds++;
                if(mIntLxMode==0) //时间模式
                {
                    // Example: a setting of 2 gives 120 seconds. After 119 ticks 1 second is left,
                    // and on the 120th tick 120-120=0, so "0" is shown and the round ends.
                    long currentNeedSeconds=mSsJsSettingBean.getTimeModeTime()*60;//满时间时的实际秒数
                    currentNeedSeconds=currentNeedSeconds-mLongJiShiSeconds;//倒着计算
                    if(currentNeedSeconds>0)
                    {
                        mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(currentNeedSeconds));
                        mHandler.postDelayed(this,1000);
                    }else{
                        mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(0));
                        gameEnd();
                    }
                }else{//数量模式
                    // Count mode only counts up; the round ends from setLevelData once the
                    // question count is reached.
                    mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
                    mHandler.postDelayed(this,1000);
                }
            }
        }
    };

    @Override
    public void finish()
    {
        // After finishing, every pending tick and delayed question post is removed and the
        // countdown is cancelled, so none of them fire into a closing screen.
        super.finish();
        if(mHandler!=null)
        {
            mHandler.removeCallbacksAndMessages(null);
        }
        if(mCircleProgressbar!=null)
        {
            mCircleProgressbar.cancleCountDdwn();
        }
    }

    @Override
    protected void onDestroy()
    {
        // The time since initView set mLongInPageTime is written in the background under the
        // mode's key. It is skipped if the difference is not positive.
        ThreadPoolUtils.execute(new Runnable()
        {
            @Override
            public void run()
            {
                String mType=mIntLxMode==0?"mtype_ss_time":"mtype_ss_cnt";
                long useTime=System.currentTimeMillis()-mLongInPageTime;
                if(useTime>0)
                {
                    DbService.getInstance(SsJsActivity.this).upDateTimeResult(SsJsActivity.this,"group_ss",mType,useTime);
                }
            }
        });
        super.onDestroy();
    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip)
    {
        this.mRunnableAfterBuyVip=mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there is no purchase flag to read, so nothing runs.
        if(data==null)
        {
            return;
        }
        boolean paysuccess;
        // Only request code 10001 with RESULT_OK, which is -1, is treated as a purchase result.
        // The extra paysuccess must also be true.
        if (10001==requestCode&&-1==resultCode)//购买
        {
            paysuccess=data.getBooleanExtra("paysuccess",false);//是否购买成功
            if(paysuccess)
            {
                if(mRunnableAfterBuyVip!=null)
                {
                    mRunnableAfterBuyVip.run();
                    // The slot is cleared after running, so a stored action runs at most once per
                    // purchase.
                    mRunnableAfterBuyVip=null;
                }
            }
        }
    }
}
