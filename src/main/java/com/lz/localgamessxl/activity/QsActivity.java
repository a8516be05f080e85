/*
 * Runs a timed practice of mIntTotalCnt (20) questions for one quick-calculation method, chosen by
 * the "mtype" extra. A start page shows the method's intro and two worked examples. Its start
 * button appears only when the "tl_qs" stamina key allows; otherwise ad and VIP routes can reveal
 * it. Starting deducts stamina, then setLevelData takes questions from GiveQuestionUtils. Keyboard
 * input re-renders the equation through setTmContent, and confirming compares the input with the
 * result. Each answer is written to DbService on a background thread and marked in the progress
 * view, and one second later the next question or the end follows; mBooleanCanClick is a shared
 * lock and mHandler drives both the clock and those delays.
 */
package com.lz.localgamessxl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.TmBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.utils.ClickUtil;
import com.lz.localgamessxl.utils.FloatShowUtil;
import com.lz.localgamessxl.utils.GiveQuestionUtils;
import com.lz.localgamessxl.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamessxl.utils.LayoutParamsUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.TiLiUtil;
import com.lz.localgamessxl.utils.TimeFormatUtil;
import com.lz.localgamessxl.utils.ToastUtils;
import com.lz.localgamessxl.utils.db.DbService;
import com.lz.localgamessxl.view.KeyBoardView;
import com.lz.localgamessxl.view.TmCntProgressView;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 速算方法练习页面
 */
public class QsActivity extends BaseActivity {
    //进度view
    private TmCntProgressView mTmCntProgressView;
    //浮窗
    private FrameLayout mFrameFloat;
    //当前题目的显示文本
    private TextView mTextCurrentQuestion;
    //当前等级的数据
    private TmBean mCurrentLevelBean;
    //键盘view
    private KeyBoardView mKeyBoardView;
    //单个题目的宽度计算 根据字体、屏幕宽度 计算单个题目的最大长度
    private int mIntMaxTmContentWidth;
    //题目对错的小图标
    private ImageView mImageRightIcon;
    /**
     * The right and wrong icons are toggled as a pair after each answer, and setLevelData hides
     * both again when it shows the next question.
     */
    private ImageView mImageErrorIcon;
    //用户填写的答案
    private String mStringFill;
    //做题计时
    private TextView mTextTopJiShi;
    //做对题目的数量
    private int mIntRightCnt;
    //做错题目的数量
    private int mIntErrorCnt;
    //全部题目的个数
    private int mIntTotalCnt = 20;
    //做题计时
    private long mLongJiShiSeconds;
    //handler
    private Handler mHandler = new Handler(Looper.getMainLooper());
    //锁 答案结果展示时 禁止用户点击 一提交马上锁 差不多一秒后解锁
    private boolean mBooleanCanClick;
    //练习项目
    private String mStringMtype;

    //起始页
    private LinearLayout mLinearStartPage;
    //简介
    private TextView mTextStartPageIntro;
    //例题1
    private TextView mTextStartPageExample1;
    //例题1的方法
    private TextView mTextStartPageMethod1;
    //例题2
    private TextView mTextStartPageExample2;
    //例题2的方法
    private TextView mTextStartPageMethod2;
    //练习题按钮
    private TextView mTextStartpageStartLxBtn;
    //没有体力时的显示
    private LinearLayout mLinearStartPageNoTiliArea;
    //跳转购买vip 需要知道支付结果
    private Runnable mRunnableAfterBuyVip;
    //点击事件
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            // Every clickable view on the start page and the practice page registers this one
            // listener, so onPageViewClick dispatches by view id.
            onPageViewClick(v);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qs);
        // The layout must be inflated before initView, because initView looks up every view by id
        // and wires listeners on them.
        initView();
    }

    private void initView() {
        //保持拉起状态栏时界面布局不变
        ScreenUtils.hideSystemUI(this);

        //沉浸式状态栏
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        // mtype selects the start-page text in setStartPageData and the question generator in
        // GiveQuestionUtils. It is also passed to the print page, the database records and the ad
        // upload.
        mStringMtype = getIntent().getStringExtra("mtype");
        String mTypeName = getIntent().getStringExtra("mtypeName");

        //状态栏高度设置
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

        //单个题目一行的最大宽度 屏幕宽度减去30dp后的90%
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Example: if the screen is 1080 px wide and dp2px(30) gives 90 px, the limit is (1080 -
        // 90) * 0.9 = 891 px. setTmContent compares each line's measured width against this.
        mIntMaxTmContentWidth = (int) ((screenWidth - ScreenUtils.dp2px(this, 30)) * 0.9);

        findViewById(R.id.iv_close).setOnClickListener(mClickListener);

        mFrameFloat = findViewById(R.id.fl_float);
        mStringFill = "";

        findViewById(R.id.iv_pause).setOnClickListener(mClickListener);
        LinearLayout mLinearRootPage = findViewById(R.id.ll_content_root);
        // Both the practice root and the start page are padded by the status bar height because
        // the status bar is made translucent above.
        mLinearRootPage.setPadding(0, statusBarHeight, 0, 0);

        mTextTopJiShi = findViewById(R.id.tv_time);

        mTmCntProgressView = findViewById(R.id.view_tm_progress);

        // Counters start at zero; their sum is how many of the 20 questions have been answered.
        mIntErrorCnt = 0;
        mIntRightCnt = 0;

        mTextCurrentQuestion = findViewById(R.id.tv_current_level_content);

        mImageRightIcon = findViewById(R.id.iv_right_icon);
        mImageErrorIcon = findViewById(R.id.iv_error_icon);

        //自定义数字键盘控件 键盘输入和确认回调
        mKeyBoardView = findViewById(R.id.view_keyboard);
        mKeyBoardView.setClickListener(new KeyBoardView.IOnKeyBoardClick() {
            @Override
            public void onInputChange(String inputValue) {
                // An empty input puts the "?" placeholder back, so the answer part keeps its
                // unfilled color in setTmContent.
                if (TextUtils.isEmpty(inputValue)) {
                    mStringFill = "";
                    String tm = mCurrentLevelBean.getTmStr() + "?";
                    setTmContent(tm);
                } else {
                    mStringFill = inputValue;
                    // The typed digits replace the placeholder after the question text;
                    // setTmContent splits at "=" and styles whatever follows it.
                    String tm = mCurrentLevelBean.getTmStr() + inputValue;
                    setTmContent(tm);
                }
            }

            @Override
            public void onConfirm(String inputValue) {
                mStringFill = inputValue;
                if (mCurrentLevelBean == null) {
                    onLevelError();
                    return;
                }
                // This is a plain string comparison of the result's string form with the typed
                // text. For a result of 46 only "46" matches, so "046" is judged wrong.
                if (("" + mCurrentLevelBean.getResult()).equals(inputValue)) {
                    //正确
                    onLevelRight();
                } else {
                    //错误
                    onLevelError();
                }
            }
        });

        //根据可用高度调整题目区域和键盘区域
        LinearLayout mLinearFitWindow = findViewById(R.id.ll_fit_window_area);
        FrameLayout mFrameTmContent = findViewById(R.id.fl_tm_content);
        // Heights are only known after the first layout pass, so the sizes are decided inside a
        // global layout callback.
        mLinearFitWindow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the resize runs once; later layouts, including
                // those caused by the changes below, do not trigger it again.
                mLinearFitWindow.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int fitWindowHeight = mLinearFitWindow.getHeight();

                //高度足够时不调整布局
                int maxSpaceHeight = ScreenUtils.dp2px(QsActivity.this, 210) + ScreenUtils.dp2px(QsActivity.this, 25) + ScreenUtils.dp2px(QsActivity.this, 400);
                // The budget is a 210 dp question area + a 25 dp gap + a 400 dp keyboard = 635 dp.
                // With that much room the layout is kept as inflated.
                if (fitWindowHeight >= maxSpaceHeight) {
                    return;
                }
                int v1 = ScreenUtils.dp2px(QsActivity.this, 210);
                int vertical = v1 + ScreenUtils.dp2px(QsActivity.this, 400);
                // Between 610 dp and 635 dp only the gap shrinks. For a 620 dp area the keyboard
                // gets a top spacing of 620 - 210 - 400 = 10 dp.
                if (fitWindowHeight >= vertical) {
                    //剩余的高度作为键盘的顶部间距
                    LayoutParamsUtil.setLinearLayoutParams(mKeyBoardView, -1, -1, new int[]{0, fitWindowHeight - v1 - ScreenUtils.dp2px(QsActivity.this, 400), 0, 0});
                    return;
                }
                //键盘去掉顶部间距
                LayoutParamsUtil.setLinearLayoutParams(mKeyBoardView, -1, -1, new int[]{0, 0, 0, 0});

                //题目区域的最小高度
                int height1 = ScreenUtils.dp2px(QsActivity.this, 160);

                //压缩题目区域的高度
                if (fitWindowHeight >= height1 + ScreenUtils.dp2px(QsActivity.this, 400)) {
                    // From 560 dp up to 610 dp the keyboard keeps 400 dp and the question area
                    // gets the rest. For example, 580 dp leaves 180 dp for the question.
                    LayoutParamsUtil.setLinearLayoutParams(mFrameTmContent, -1, fitWindowHeight - ScreenUtils.dp2px(QsActivity.this, 400), null);
                    return;
                }
                //题目区域取最小高度 其余给键盘
                LayoutParamsUtil.setLinearLayoutParams(mFrameTmContent, -1, height1, null);
                // Below 560 dp the question area is pinned at 160 dp and the keyboard takes what
                // remains, so a 500 dp area gives the keyboard 340 dp.
                LayoutParamsUtil.setLinearLayoutParams(mKeyBoardView, -1, fitWindowHeight - height1, null);
            }
        });

        //计时设置 总题数
        mLongJiShiSeconds = 0;
        // The clock starts at zero and only begins ticking when the start button calls startJiShi.
        mTextTopJiShi.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
        mTmCntProgressView.setVisibility(View.VISIBLE);
        // The progress view is built with mIntTotalCnt (20) slots; onLevelRight and onLevelError
        // later mark them one by one.
        mTmCntProgressView.setProgressView(mIntTotalCnt);

        //起始页设置
        mLinearStartPage = findViewById(R.id.ll_start_page);
        mLinearStartPage.setPadding(0, statusBarHeight, 0, 0);

        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        TextView mTextTitle = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(mTypeName)) {
            // Without a mtypeName extra the title keeps the layout's default text.
            mTextTitle.setText(mTypeName);
        }

        findViewById(R.id.ll_startpage_print).setOnClickListener(mClickListener);
        //enter area
        mTextStartPageIntro = findViewById(R.id.tv_startpage_intro);
        mTextStartPageExample1 = findViewById(R.id.tv_example1);
        mTextStartPageMethod1 = findViewById(R.id.tv_method1);
        mTextStartPageExample2 = findViewById(R.id.tv_example2);
        mTextStartPageMethod2 = findViewById(R.id.tv_method2);
        mTextStartpageStartLxBtn = findViewById(R.id.tv_start_lx);
        mLinearStartPageNoTiliArea = findViewById(R.id.ll_no_tili_area);

        // This must run after the start-page views are looked up above, since it writes into them.
        setStartPageData();

        //有无体力
        if (TiLiUtil.hasTili(this, "tl_qs")) {
            // The "tl_qs" stamina check decides whether the start button or the no-stamina area
            // with the ad and VIP buttons is shown. The ad and VIP paths below flip the same two
            // views.
            mTextStartpageStartLxBtn.setVisibility(View.VISIBLE);
            mLinearStartPageNoTiliArea.setVisibility(View.GONE);
        } else {
            mTextStartpageStartLxBtn.setVisibility(View.GONE);
            mLinearStartPageNoTiliArea.setVisibility(View.VISIBLE);
        }
        mTextStartpageStartLxBtn.setOnClickListener(mClickListener);

        findViewById(R.id.fl_more_cnt_ad).setOnClickListener(mClickListener);
        findViewById(R.id.tv_czvip).setOnClickListener(mClickListener);

        //过度滚动效果设置
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findViewById(R.id.scrollview_start_page));

        // Clicks are unlocked only after the whole page is wired.
        mBooleanCanClick = true;

    }

    /**
     * 给问题框赋值（算式） 多行处理
     */
    private void setTmContent(String newtmStr) {
        // The method splits the equation into tokens and wraps them into lines that fit
        // mIntMaxTmContentWidth. It then styles the part after "=" on its own.
        if (TextUtils.isEmpty(newtmStr)) {
            return;
        }
        //"1  +  23  =  55"
        List<String> mListData = new ArrayList<>();
        char[] chars = newtmStr.toCharArray();
        String mStringTmp = "";
        // Each operator starts a new token, and any other character, including "?" and spaces, is
        // appended to the current one. Example: "12+34=?" becomes "12", "+34", "=?".
        for (int i = 0; i < chars.length; i++) {
            String item = chars[i] + "";
            if ("+".equals(item) || "-".equals(item) || "×".equals(item) || "÷".equals(item) || "=".equals(item)) {
                if (!TextUtils.isEmpty(mStringTmp)) {
                    mListData.add(mStringTmp);
                }
                //符号
                mStringTmp = item;
            } else {
                //数字
                mStringTmp += item;
            }
        }
        //检查最后的项目
        if (!TextUtils.isEmpty(mStringTmp)) {
            // The last token is still in mStringTmp when the loop ends, so it is added here.
            mListData.add(mStringTmp);
        }

        TextPaint mTextPaint = mTextCurrentQuestion.getPaint();
        if (mTextPaint == null) {
            return;
        }
        float currentTextWidth = 0;
        String mStringLineContent = "";
        String mStringAllContent = "";
        // Tokens are never split. When adding one pushes the current line past the limit, a line
        // break goes in before that token and the line restarts with it, so a single token wider
        // than the limit still sits alone on an over-long line.
        for (String item : mListData) {
            //累加后 超出宽度
            mStringLineContent += item;
            currentTextWidth = mTextPaint.measureText(mStringLineContent);
            if (currentTextWidth > mIntMaxTmContentWidth) {
                //换行后再放入这一项
                mStringAllContent = mStringAllContent + "\n" + item;

                //重新赋值
                mStringLineContent = item;
            } else {
                //没有超出宽度
                mStringAllContent += item;
            }
        }

        //进行分析 后半段文字特殊展示
        String[] mArrayAll = mStringAllContent.split("=");

        // split drops trailing empty strings, so an equation lacking "=" or ending in "=" gives
        // fewer than two parts and leaves the text view unchanged. If "=" appears more than once,
        // only the first two parts are shown.
        if (mArrayAll == null || mArrayAll.length < 2) {
            return;
        }
        String mStringBefore = mArrayAll[0];
        String mStringAfter = mArrayAll[1];

        SpannableStringBuilder mSpanString = new SpannableStringBuilder();

        //前半部分
        mSpanString.append(mStringBefore + "=");

        SpannableStringBuilder mSpanString2 = new SpannableStringBuilder(mStringAfter);
        // The true flag makes 34 a dip size, so the answer part is drawn larger than the rest of
        // the equation.
        AbsoluteSizeSpan mNumberSpan = new AbsoluteSizeSpan(34, true);
        mSpanString2.setSpan(mNumberSpan, 0, mStringAfter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The answer part gets one color while it still holds the "?" placeholder and another once
        // digits have been typed.
        if (mStringAfter.contains("?")) {
            //未填写答案时的颜色
            ForegroundColorSpan mColorFill = new ForegroundColorSpan(Color.parseColor("#7aa5ff"));
            mSpanString2.setSpan(mColorFill, 0, mStringAfter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan mColorFill = new ForegroundColorSpan(Color.parseColor("#8aff9d"));
            mSpanString2.setSpan(mColorFill, 0, mStringAfter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //后半部分
        mSpanString.append(mSpanString2);
        mTextCurrentQuestion.setText(mSpanString);
    }

    private void onPageViewClick(View mView) {
        int id = mView.getId();
        // Both the start-page back button and the practice close button leave the activity. finish
        // also clears the handler's pending ticks and delayed next-question posts.
        if (id == R.id.iv_back || id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_pause) {
            //暂停
            if (!mBooleanCanClick) {
                return;
            }
            // The pause button is ignored while the lock is held, which covers the one-second
            // feedback after each answer and the time after the session ends.
            mBooleanCanClick = false;
            // The timer stops while the pause overlay is shown, and the overlay's button callback
            // restarts it with startJiShi.
            cancleJiShi();
            FloatShowUtil.showPauseFloat(QsActivity.this, mFrameFloat, new IOnBtnClick() {
                @Override
                public void onClick(Object... values) {
                    startJiShi();
                }
            });
            mBooleanCanClick = true;
        } else if (id == R.id.ll_startpage_print) {
            //打印页面
            Intent intent = new Intent(this, PrintActivity.class);
            // The print page gets the same mtype so it works on the same practice item.
            intent.putExtra("mtype", mStringMtype);
            startActivity(intent);
        } else if (id == R.id.tv_start_lx) {
            //开始答题
            if (!mBooleanCanClick) {
                return;
            }
            // setLevelData releases the lock again when it shows the first question.
            mBooleanCanClick = false;
            //扣除体力
            TiLiUtil.cutTili(this, "tl_qs");
            setLevelData();
            startJiShi();
            mLinearStartPage.setVisibility(View.GONE);
        } else if (id == R.id.fl_more_cnt_ad) {
            //看广告
            if (!mBooleanCanClick) {
                return;
            }
            // The lock stays on while the rewarded ad plays and is lifted in both the success and
            // the failure callbacks.
            mBooleanCanClick = false;
            AdPlayUtil.getInstance(this).playJlAd(this, new AdPlayUtil.AdPlayStatus() {
                @Override
                public void playShow(AdShowBean mAdBean) {

                }

                @Override
                public void playSuccess(AdSuccessBean mAdSuccessBean) {
                    mBooleanCanClick = true;
                    //清空体力
                    TiLiUtil.clearTili(QsActivity.this, "tl_qs");
                    mTextStartpageStartLxBtn.setVisibility(View.VISIBLE);
                    mLinearStartPageNoTiliArea.setVisibility(View.GONE);
                    // The ad result is uploaded only when a result bean is present, together with
                    // the practice item, ad type, code id and click count.
                    if (mAdSuccessBean != null) {
                        String adCodeId = mAdSuccessBean.getCodeid();
                        String adType = mAdSuccessBean.getType();
                        int clickCnt = mAdSuccessBean.getClickCnt();
                        GameActionUpLoadUtil.submitAdAction(QsActivity.this, mStringMtype, adType, adCodeId, clickCnt);
                    }
                }

                @Override
                public void playFailed(AdErrorBean mAdErrorBean) {
                    mBooleanCanClick = true;
                    if (mAdErrorBean == null) {
                        return;
                    }
                    // An error code of -1 ends quietly; any other error shows a short failure
                    // toast.
                    if (mAdErrorBean.getErrorCode() == -1) {
                        return;
                    }
                    ToastUtils.showShortToast("广告加载失败");
                }
            });
        } else if (id == R.id.tv_czvip) {

            // The runnable is stored before the VIP flow starts. onActivityResult runs it once a
            // successful payment result comes back.
            setmRunnableAfterBuyVip(new Runnable() {
                @Override
                public void run() {
                    mTextStartpageStartLxBtn.setVisibility(View.VISIBLE);
                    mLinearStartPageNoTiliArea.setVisibility(View.GONE);
                }
            });

            ClickBean clickBean = new ClickBean();
            // ClickUtil is handed the method name "czVip" to act on.
            clickBean.setMethod("czVip");
            ClickUtil.click(this, clickBean);
        }
    }

    /**
     * 赋值
     */
    private void setLevelData() {
        // The session ends once right plus wrong answers reach mIntTotalCnt. With 20 in total, the
        // delayed call after the 20th answer lands here instead of generating a 21st question.
        if (mIntErrorCnt + mIntRightCnt >= mIntTotalCnt) {
            //题目做完 结束了
            gameEnd();
            return;
        }

        // A fresh question for the current mtype replaces mCurrentLevelBean, which the keyboard
        // callbacks and onLevelError read.
        mCurrentLevelBean = GiveQuestionUtils.generateOneTm(mStringMtype);
        //给答案填空区赋值
        mStringFill = "";
        // The typed input is reset and the equation shows "?" until the user types.
        String tm = mCurrentLevelBean.getTmStr() + "?";
        setTmContent(tm);
        mImageRightIcon.setVisibility(View.INVISIBLE);
        mImageErrorIcon.setVisibility(View.INVISIBLE);

        // This re-enables the keyboard and the click lock, undoing what onLevelRight and
        // onLevelError set while the result was shown.
        mKeyBoardView.setKeyBoardForbiddenStatus(false);
        mBooleanCanClick = true;
    }

    /**
     * The lock stays set and the timer stays stopped, so the pause button does nothing and the
     * clock shows the final elapsed time.
     */
    private void gameEnd() {
        mBooleanCanClick = false;
        cancleJiShi();
        mKeyBoardView.clearKeyBoard();
    }

    /**
     * 回答正确
     */
    private void onLevelRight() {
        // Clicks are locked and the keyboard cleared at once, so no further input reaches this
        // question during the one-second feedback.
        mBooleanCanClick = false;
        mKeyBoardView.clearKeyBoard();

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The write runs on the thread pool to keep it off the main thread. It records a
                // correct result under group "group_qs" and the current mtype.
                DbService.getInstance(QsActivity.this).upDateResult(QsActivity.this, "group_qs", mStringMtype, true);
            }
        });

        //更新进度
        mIntRightCnt++;
        // The count is raised first, so the index passed is the zero-based slot of the question
        // just answered: the first answer marks slot 0, the twentieth slot 19.
        mTmCntProgressView.setProgressStatus(mIntErrorCnt + mIntRightCnt - 1, true);

        mImageErrorIcon.setVisibility(View.INVISIBLE);
        mImageRightIcon.setVisibility(View.VISIBLE);

        // After one second setLevelData shows the next question, or ends the session when all are
        // answered.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevelData();
            }
        }, 1000);
    }

    /**
     * 答案错误
     */
    private void onLevelError() {
        mBooleanCanClick = false;
        mKeyBoardView.clearKeyBoard();

        // The question text, its JSON form via the inherited mGson, and the typed answer are
        // copied into finals before the background task. They are copied because the next
        // setLevelData replaces mCurrentLevelBean and resets mStringFill.
        final String tmStr = mCurrentLevelBean.getTmStr();
        final String tmContent = mGson.toJson(mCurrentLevelBean);
        final String fillAnswer = mStringFill;
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The wrong-answer detail is inserted first, then the item's result is updated as
                // wrong, both in one background task.
                DbService.getInstance(QsActivity.this).insertErrorMx(QsActivity.this, "group_qs", mStringMtype, tmStr, tmContent, fillAnswer);
                DbService.getInstance(QsActivity.this).upDateResult(QsActivity.this, "group_qs", mStringMtype, false);
            }
        });

        //更新进度
        mIntErrorCnt++;
        // The same zero-based slot rule as in onLevelRight applies, with the slot marked as wrong.
        mTmCntProgressView.setProgressStatus(mIntErrorCnt + mIntRightCnt - 1, false);

        mImageErrorIcon.setVisibility(View.VISIBLE);
        mImageRightIcon.setVisibility(View.INVISIBLE);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLevelData();
            }
        }, 1000);
    }


    /**
     * The method picks intro text and two worked examples with solution steps for the current
     * mtype. An mtype that matches no branch leaves all five views empty.
     */
    private void setStartPageData() {
        String mStringLabel = "";
        String mStringExample1 = "";
        String mStringTip1 = "";
        String mStringExample2 = "";
        String mStringTip2 = "";
        if ("mtype_jia_couzhengfa".equals(mStringMtype)) {
            //凑整法
            mStringLabel = "两个数相加，若能恰好凑成整十、整百、整千、整万…则先计算。如：1+9=10，5+5=10，又如：12+88=100，35＋65=100。";
            mStringExample1 = "53+55+47=？";
            mStringTip1 = "53+55+47\n=（53+47）+55\n=100+55\n=155";
            mStringExample2 = "23+39+61=？";
            mStringTip2 = "23+39+61\n=23+（39+61）\n=23+100\n=123";
        } else if ("mtype_jia_xiancouhoujian".equals(mStringMtype)) {
            //先凑后减
            mStringLabel = "对于没有直接凑整的数的，可以先凑整，最后再减去凑整的数。";
            mStringExample1 = "38+29+19=？";
            mStringTip1 = "38+29+19\n=（38+2）+（29+1）+（19+1）-4\n=40+30+20-4\n=90-4\n=86";
            mStringExample2 = "47+16+57=？";
            mStringTip2 = "47+16+57\n=（47+3）+（16+4）+（57+3）-10\n=50+20+60-10\n=130-10\n=120";
        } else if ("mtype_jia_dengchashulie".equals(mStringMtype)) {
            //等差数列
            mStringLabel = "等差连续数的个数是奇数时，它们的和等于中间数乘以个数；等差连续数的个数是偶数时，它们的和等于首数与末数之和乘以个数的一半。";
            mStringExample1 = "1+2+3+4+5+6+7+8+9=？";
            mStringTip1 = "1+2+3+4+5+6+7+8+9\n=5×9\n=45";
            mStringExample2 = "1+2+3+4+5+6+7+8+9+10=？";
            mStringTip2 = "1+2+3+4+5+6+7+8+9+10\n=（1+10）×5\n=11×5\n=55";
        } else if ("mtype_jia_jizhunshufa".equals(mStringMtype)) {
            //基准数法
            mStringLabel = "先观察各个加数的大小接近什么数字，再把每个加数先按接近的数字相加，然后再把少算的加上，把多算的减去。";
            mStringExample1 = "23+22+24+18+19+17=？";
            mStringTip1 = "23+22+24+18+19+17\n=20×6+3+2+4-2-1-3\n=120+9-6\n=123";
            mStringExample2 = "103+102+101+99+98=？";
            mStringTip2 = "103+102+101+99+98\n=100×5+3+2+1-1-2\n=500+3\n=503";
        } else if ("mtype_jian_jiajianmansuanfa".equals(mStringMtype)) {
            //加加减满算法
            mStringLabel = "如果互为补数的两数相减，将数字大的数乘以2，再减其满数，即可得到答案。";
            mStringExample1 = "786-214=？";
            mStringTip1 = "786-214\n=786×2-1000\n=1572-1000\n=572";
            mStringExample2 = "73-27=？";
            mStringTip2 = "73-27\n=73×2-100\n=146-100\n=46";
        } else if ("mtype_jian_qiuchazhijianfa".equals(mStringMtype)) {
            //求差知减法
            mStringLabel = "在做减法时，如果被减数的末几位不够减，那么可以先将减数分解成与被减数的末几位相同的数和另一个数，然后再一次减去这两个数，即可以得到结果。";
            mStringExample1 = "478-49=？";
            mStringTip1 = "478-49\n=478-48-1\n=430-1\n=429";
            mStringExample2 = "143-65=？";
            mStringTip2 = "143-65\n=143-43-22\n=100-22\n=78";
        } else if ("mtype_jian_qiuchafenjiefa".equals(mStringMtype)) {
            //求差分解法
            mStringLabel = "如果在求一个数与它的末n位数的补数的差时，当减数为n位数，且它的被减数的末n位数大，那么差等于：再比被减数末n位前面的数少1的数后面，接着写上被减数末n位数的2倍，如果2倍不满n位，就在它前面补足0。";
            mStringExample1 = "1828-72=？";
            mStringTip1 = "1828-72\n=（18-1）×10²+28×2\n=1700+56\n=1756";
            mStringExample2 = "2402-98=？";
            mStringTip2 = "2402-98\n=（24-1）×10²+2×2\n=2300+4\n=2304";
        } else if ("mtype_jian_jiakuohaofa".equals(mStringMtype)) {
            //加括号法
            mStringLabel = "把几个互为“补数”的减数先加起来，再从被减数中减去。";
            mStringExample1 = "400-63-37=？";
            mStringTip1 = "400-63-37\n=400-（63＋37）\n=400-100\n=300";
            mStringExample2 = "1000-90-80-10-20=？";
            mStringTip2 = "1000-90-80-10-20\n=1000-（90＋80＋10＋20）\n=1000-200\n=800";
        } else if ("mtype_cheng_11chengyirenyishu".equals(mStringMtype)) {
            //十一乘以任意数
            mStringLabel = "首尾不动，中间为原数字两两相加";
            mStringExample1 = "11×12345=？";
            mStringTip1 = "1+2=3\n2+3=5\n3+4=7\n4+5=9\n1和5分别在首尾，所以11×12345=135795。";
            mStringExample2 = "11x34567=？";
            mStringTip2 = "3+4=7\n4+5=9\n5+6=11\n6+7=13\n和满十要进一，3和7分别在首尾，所以11x34567=380237。";
        } else if ("mtype_cheng_shijichengshiji".equals(mStringMtype)) {
            //11~19中 两个数字相乘
            mStringLabel = "头乘头，尾加尾，尾乘尾";
            mStringExample1 = "12×14=？";
            mStringTip1 = "百位数为1×1=1\n十位数为2+4=6\n个位数为2×4=8\n所以12×14=168";
            mStringExample2 = "19×17=？";
            mStringTip2 = "百位数为1×1=1\n十位数为9+7=16\n个位数为9×7=63\n满十要进一，所以19×17=323";
        } else if ("mtype_cheng_shiweisame_geweihubu".equals(mStringMtype)) {
            //十位相同个位互补
            mStringLabel = "如果两个两位数的十位相同（AB*AC），B+C=10，那么他们乘积的前两位就是A*（A+1），后两位是B*C";
            mStringExample1 = "52x58=？";
            mStringTip1 = "5x（5+1）=30\n2x8=16\n所以52x58=3016";
            mStringExample2 = "41x49=？";
            mStringTip2= "4x（4+1）=20\n1x9=9\n所以41x49=2009";
        } else if ("mtype_cheng_shiweihubu_geweisame".equals(mStringMtype)) {
            //十位互补 个位相同
            mStringLabel = "十位数互补，个位数相同的两位数乘法，十位相乘加个位，个位相乘写后面（未满10补零）";
            mStringExample1 = "85×25=？";
            mStringTip1 = "十位相乘加个位，8×2+5=21\n个位相乘写后面，5×5=25\n所以85×25=2125";
            mStringExample2 = "41×61=？";
            mStringTip2= "十位相乘加个位，4×6+1=25\n个位相乘写后面，1×1=1\n所以41×61=2501";
        } else if ("mtype_cheng_shijichengyirenyishu".equals(mStringMtype)) {
            //十几乘以任意数
            mStringLabel = "第二乘数首位不动向下落，第一因数的个位乘以第二因数后面每一个数字，加下一位数，再向下落，满十要进一。";
            mStringExample1 = "13×326=？";
            mStringTip1 = "13个位数是3，3×3+2=11,3×2+6=12,3×6=18，第二乘数首位是3。\n按顺序向下落\n   3\n   11\n     12\n       18\n--------\n   4238\n所以13×326=4238";
            mStringExample2 = "15×145=？";
            mStringTip2= "15个位数是5,5×1+4=9,5×4+5=25，5×5=25，第二乘数首位是1。\n按顺序向下落\n   1\n   09\n     25\n       25\n--------\n   2175\n所以15×145=2175";
        } else if ("mtype_cheng_yibailingjichengyibailingji".equals(mStringMtype)) {
            //一百零几乘以一百零几
            mStringLabel = "一数加上另一数的尾数，尾数之积后面接（未满10的，前面补零）";
            mStringExample1 = "103×102=？";
            mStringTip1 = "103+2=105\n3×2=6\n所以103×102=10506";
            mStringExample2 = "105×106=？";
            mStringTip2= "105+6=111\n5×6=30\n所以105×106=11130";
        } else if ("mtype_divid_shangbubianfa".equals(mStringMtype)) {
            //商不变法
            mStringLabel = "被除数和除数同时乘以或除以相同的数（这个数不等于零），所得的商不变。这就是商不变的性质。";
            mStringExample1 = "12400÷25=？";
            mStringTip1 = "12400÷25\n=（12400×4）÷（25×4）\n＝49600÷100\n＝496\n计算熟练后可直接列式为：\n12400÷25\n＝124×4\n＝496";
            mStringExample2 = "374000÷125=？";
            mStringTip2= "374000÷125\n＝（374000×8）÷（125×8）\n＝2992000÷1000\n＝2992\n计算熟练后可直接列式为：\n374000÷125\n＝374×8\n＝2992";
        } else if ("mtype_divid_jiaohuanchushufa".equals(mStringMtype)) {
            //交换除数
            mStringLabel = "在连除运算中有这样的性质： 一个数除以另一个数所得的商，再除以第三个数，等于第一个数除以第三个数所得的商，再除以第二个数。用字母表示为： a÷b÷c＝a÷c÷b 利用这个性质可以使连除运算简便。";
            mStringExample1 = "45000÷125÷15=？";
            mStringTip1 = "45000÷125÷15\n＝45000÷15÷125\n＝3000÷125\n＝3×8\n＝24";
            mStringExample2 = "91000÷125÷13=？";
            mStringTip2= "91000÷125÷13\n＝91000÷13÷125\n＝7000÷125\n＝7×8\n＝56";
        } else if ("mtype_divid_renyishuchuyi5or25".equals(mStringMtype)) {
            //任意除以5或除以25的数
            mStringLabel = "任意数除以5的方法就是先乘以2再除以10，除以25的方法就是先乘以4再除以100。";
            mStringExample1 = "120÷5=？";
            mStringTip1 = "120÷5\n=（120×2）÷10\n=240÷10\n=24";
            mStringExample2 = "240÷25=？";
            mStringTip2= "240÷25\n=（240×4）÷100\n=960÷100\n=9.6";
        } else if ("mtype_divid_jiakuohaofa".equals(mStringMtype)) {
            //加括号的方法
            mStringLabel = "连除运算中利用添括号法则的方法，在连除算式中，一个数除以另一个数所得的商再除以第三个数，等于第一个数除以第二、三两个数的积。用字母表示为：a ÷b÷c＝a÷（b×c），利用这个法则可以把两个除数相乘。如果积是整十、整百、整千，可以使计算简便。";
            mStringExample1 = "4900÷4÷25=？";
            mStringTip1 = "4900÷4÷25\n=4900÷（4×25）\n＝4900÷100\n＝49";
            mStringExample2 = "24024÷4÷6=？";
            mStringTip2= "24024÷4÷6\n=24024÷（4×6）\n＝24024÷24\n＝1001";
        }

        mTextStartPageIntro.setText(mStringLabel);
        mTextStartPageExample1.setText(mStringExample1);
        mTextStartPageMethod1.setText(mStringTip1);
        mTextStartPageExample2.setText(mStringExample2);
        mTextStartPageMethod2.setText(mStringTip2);
    }

    /**
     * Any pending tick is removed before posting, which keeps a single tick chain; two chains
     * would advance the clock by two seconds each second.
     */
    private void startJiShi() {
        if (mHandler != null && mRunnableTime != null) {
            mHandler.removeCallbacks(mRunnableTime);

            // The first tick comes one second after starting, and each tick then re-posts itself.
            mHandler.postDelayed(mRunnableTime, 1000);
        }
    }

    /**
     * Only the pending tick is removed and mLongJiShiSeconds is kept, so a later startJiShi
     * resumes from the same count.
     */
    private void cancleJiShi() {
        if (mHandler != null && mRunnableTime != null) {
            mHandler.removeCallbacks(mRunnableTime);
        }
    }


    /**
     * Field initializers run when the activity is constructed, so this is set before any call to
     * startJiShi even though it is declared below those methods.
     */
    private Runnable mRunnableTime = new Runnable() {
        @Override
        public void run() {
            if (mTextTopJiShi == null) {
                return;
            }
            if (mHandler == null) {
                return;
            }

            // Each tick adds one second and redraws the clock; after 75 ticks the text is whatever
            // TimeFormatUtil.second2TimeSecond makes of 75.
            mLongJiShiSeconds++;
            String timeStr = TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds);
            mTextTopJiShi.setText(timeStr);
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void finish() {
        super.finish();
        if (mHandler != null) {
            // Passing null removes every callback and message on this handler, so neither the
            // clock nor a delayed setLevelData runs after the page closes.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * This stores the action for onActivityResult to run once a successful payment comes back; a
     * newer call replaces any earlier one.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // -1 is Activity.RESULT_OK. The stored runnable runs only when request code 10001 returns
        // OK with "paysuccess" set to true.
        if (10001 == requestCode && -1 == resultCode) {
            boolean isPaySuccess = data.getBooleanExtra("paysuccess", false);
            if (isPaySuccess) {
                if (mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    // The runnable is cleared after one run, so a later result cannot run it
                    // again.
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}
