/*
 * Shows and edits one practice configuration, kept as a SsJsSettingBean that is read from
 * SharedPreferences as JSON and written back only on save. initView loads the bean, forces count
 * mode with 10 questions for users without VIP, draws every option group from the bean, and
 * attaches listeners. Every click goes through onPageViewClick, which changes the bean and redraws
 * the affected views. The seek bar reports through setProgressStatus, which turns progress into
 * minutes or a question count and moves the floating value label. Purchase prompts store a
 * Runnable in mRunnableAfterBuyVip, and onActivityResult runs it once after a successful purchase.
 */
package com.lz.localgamessxl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.SsJsSettingBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ClickUtil;
import com.lz.localgamessxl.utils.LayoutParamsUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.ToastUtils;
import com.lz.localgamessxl.utils.UserAccountUtil;
import com.lz.localgamessxl.view.SelectNumView;

import java.util.List;

/**练习设置*/
public class JsSettingActivity extends BaseActivity {
    /**
     * One shared listener for every clickable view on the page; it sends each click to
     * onPageViewClick, which branches on the view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
    /**随机*/
    private TextView mTextSuiJi;
    /**练2笔*/
    private TextView mText2Bi;
    /**练3笔*/
    private TextView mText3Bi;

    /**单题限时*/
    private SelectNumView mSelectNumView;

    /**数字范围*/
    private ImageView mImageTen;
    private ImageView mImageTwenty;
    private ImageView mImageFifty;
    private ImageView mImageOnrHundred;
    /**
     * Nine bar segments between the four range nodes, three per gap; setNumPbAreaUiStatus colours
     * 0, 3, 6 or 9 of them from the left.
     */
    private View mViewPb1;
    private View mViewPb2;
    private View mViewPb3;
    private View mViewPb4;
    private View mViewPb5;
    private View mViewPb6;
    private View mViewPb7;
    private View mViewPb8;
    private View mViewPb9;
    /**vip*/
    private ImageView mImageVipIcon;

    /**运算法则-加*/
    private LinearLayout mLinearRuleAdd;
    private ImageView mImageRuleAdd;
    private TextView mTextRuleAdd;
    /**运算法则-减*/
    private LinearLayout mLinearRuleCut;
    private ImageView mImageRuleCut;
    private TextView mTextRuleCut;

    /**运算法则-乘*/
    private LinearLayout mLinearRuleMul;
    private ImageView mImageRuleMul;
    private TextView mTextRuleMul;

    /**运算法则-除*/
    private LinearLayout mLinearRuleDivid;
    private ImageView mImageRuleDivid;
    private TextView mTextRuleDivid;

    /**屏幕宽度*/
    private int mIntScreenWidth;

    /**seek*/
    private SeekBar mSeekBar;
    /**
     * mTextSeekProgress floats above the bar and is moved by its FrameLayout leftMargin; the two
     * edge labels are reused for both modes and only their text changes.
     */
    private TextView mTextSeekProgress;
    private TextView mTextOneMinute;
    private TextView mTextTenMinute;

    /**本地游戏配置*/
    private SsJsSettingBean mSsJsSettingBean;

    /**按钮是否可点击*/
    private boolean mBooleanCanClick;

    /**时间模式*/
    private TextView mTextTimeMode;
    /**题目模式*/
    private TextView mTextCntMode;
    /**时间模式背景*/
    private View mViewTimeModeBg;
    /**题目模式背景*/
    private View mViewCntModeBg;
    /**时间模式点击区*/
    private View mViewTimeModeClickArea;
    /**题目模式点击区*/
    private View mViewCntModeClickArea;

    /**充vip成功回调*/
    private Runnable mRunnableAfterBuyVip;

    /**
     * Main-looper handler used only for the 1500 ms debounce reset in the seek bar touch listener;
     * finish clears it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_setting);
        // All lookups, state restoration and listener setup happen here, so every field is
        // non-null once onCreate returns.
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        if (mHandler != null) {
            // Drops a pending debounce reset so it cannot run after the page has gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**初始化*/
    private void initView() {
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);
        // Screen width in pixels, cached once; the text offsets and the seek label position are
        // all computed from it.
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);

        ((ImageView)findViewById(R.id.iv_back)).setOnClickListener(mClickListener);
        mImageVipIcon = (ImageView)findViewById(R.id.iv_vip_icon);

        /**获取本地配置*/
        String settingJson = SharedPreferencesUtil.getInstance(this).getSsJsSettingBean();
        // No stored JSON yields a fresh bean with its own defaults; otherwise the JSON is parsed
        // with the Gson instance inherited from the base activity.
        if (TextUtils.isEmpty(settingJson)) {
            mSsJsSettingBean = new SsJsSettingBean();
        } else {
            mSsJsSettingBean = mGson.fromJson(settingJson, SsJsSettingBean.class);
        }
        /**判断用户是否开通vip*/
        if (!UserAccountUtil.canUseVip(this)) {
            // Without VIP the stored choice is overridden in memory to count mode with 10
            // questions, so time mode cannot be restored from storage; the override is persisted
            // only if the user saves.
            mSsJsSettingBean.setLxMode(1);
            mSsJsSettingBean.setCntModeCnt(10);
            mImageVipIcon.setVisibility(View.VISIBLE);
        } else {
            mImageVipIcon.setVisibility(View.GONE);
        }
        /**练习模式*/
        int lxMode = mSsJsSettingBean.getLxMode();
        /**笔数选项*/
        mTextSuiJi = (TextView)findViewById(R.id.tv_suiji);
        mText2Bi = (TextView)findViewById(R.id.tv_2bi);
        mText3Bi = (TextView)findViewById(R.id.tv_3bi);
        /**先设置全部背景为非选中*/
        mTextSuiJi.setBackgroundResource(R.drawable.bg_select_range_no);
        mText2Bi.setBackgroundResource(R.drawable.bg_select_range_no);
        mText3Bi.setBackgroundResource(R.drawable.bg_select_range_no);
        /**设置非选中字体颜色*/
        mTextSuiJi.setTextColor(Color.parseColor("#2d68e3"));
        mText2Bi.setTextColor(Color.parseColor("#2d68e3"));
        mText3Bi.setTextColor(Color.parseColor("#2d68e3"));
        /**再设置选中*/
        int bishu = mSsJsSettingBean.getBishu();
        // bishu 0, 1 and 2 select the three options; any other value leaves all three in the
        // unselected style set just above.
        if (bishu == 0) {
            mTextSuiJi.setBackgroundResource(R.drawable.bg_select_range_yes);
            mTextSuiJi.setTextColor(Color.parseColor("#ffffff"));
        } else if (bishu == 1) {
            mText2Bi.setBackgroundResource(R.drawable.bg_select_range_yes);
            mText2Bi.setTextColor(Color.parseColor("#ffffff"));
        } else if (bishu == 2) {
            mText3Bi.setBackgroundResource(R.drawable.bg_select_range_yes);
            mText3Bi.setTextColor(Color.parseColor("#ffffff"));
        }
        mTextSuiJi.setOnClickListener(mClickListener);
        mText2Bi.setOnClickListener(mClickListener);
        mText3Bi.setOnClickListener(mClickListener);

        /**单题限时选择*/
        mSelectNumView = (SelectNumView)findViewById(R.id.view_limit_time);
        // Limit time is bounded to 1..60 by the picker itself.
        mSelectNumView.setLimitMinAndMax(1, 60);
        /**单题限时回调*/
        mSelectNumView.setmIntLimitTimeAndCallback(mSsJsSettingBean.getLimitTime(), new IOnBtnClick() {
            @Override
            public void onClick(Object... objects) {

                // The picker reports the new value as the first vararg; an empty or null array is
                // ignored and the bean keeps its old limit.
                if (objects == null || objects.length <= 0) {
                    return;
                }
                int limitTime = (int)objects[0];
                mSsJsSettingBean.setLimitTime(limitTime);
            }
        });
        // The per-question limit can only be edited in count mode (lxMode != 0); in time mode the
        // picker is locked.
        if (lxMode == 0) {
            /**时间模式*/
            mSelectNumView.setCanClick(false);
        } else {
            /**题目模式*/
            mSelectNumView.setCanClick(true);
        }
        /**定位二十文字*/
        TextView areaText = (TextView)findViewById(R.id.tv_twenty_yinei);
        // Space left after the fixed 68 dp and 96 dp is split into three gaps; e.g. on a 360 dp
        // wide screen itemGap is 65 dp, which puts the first text at 65 + 36 − 35 = 66 dp and the
        // second at 130 + 60 − 35 = 155 dp.
        int itemGap = (mIntScreenWidth - ScreenUtils.dp2px(this, 68) - ScreenUtils.dp2px(this, 96)) / 3;
        LayoutParamsUtil.setFrameLayoutParams(areaText, -1, -1, new int[] {
                itemGap + ScreenUtils.dp2px(this, 36) - ScreenUtils.dp2px(this, 35), 0, 0, 0});
        /**定位50文字*/
        areaText = (TextView)findViewById(R.id.tv_fifty_yinei);
        LayoutParamsUtil.setFrameLayoutParams(areaText, -1, -1, new int[] {
                itemGap * 2 + ScreenUtils.dp2px(this, 60) - ScreenUtils.dp2px(this, 35), 0, 0, 0});
        /**数字范围选项*/
        mImageTen = (ImageView)findViewById(R.id.iv_ten);
        mImageTwenty = (ImageView)findViewById(R.id.iv_twenty);
        mImageFifty = (ImageView)findViewById(R.id.iv_fifty);
        mImageOnrHundred = (ImageView)findViewById(R.id.iv_one_hundred);
        // Looked up before the range state is restored, because setNumPbAreaUiStatus writes to all
        // of these views.
        mViewPb1 = findViewById(R.id.view_pb1);
        mViewPb2 = findViewById(R.id.view_pb2);
        mViewPb3 = findViewById(R.id.view_pb3);
        mViewPb4 = findViewById(R.id.view_pb4);
        mViewPb5 = findViewById(R.id.view_pb5);
        mViewPb6 = findViewById(R.id.view_pb6);
        mViewPb7 = findViewById(R.id.view_pb7);
        mViewPb8 = findViewById(R.id.view_pb8);
        mViewPb9 = findViewById(R.id.view_pb9);
        /**初始化数字范围状态*/
        setNumPbAreaUiStatus(mSsJsSettingBean.getNumArea());
        mImageTen.setOnClickListener(mClickListener);
        mImageTwenty.setOnClickListener(mClickListener);
        mImageFifty.setOnClickListener(mClickListener);
        mImageOnrHundred.setOnClickListener(mClickListener);

        /**运算法则*/
        mLinearRuleAdd = (LinearLayout)findViewById(R.id.ll_rule_add);
        mLinearRuleCut = (LinearLayout)findViewById(R.id.ll_rule_cut);
        mLinearRuleMul = (LinearLayout)findViewById(R.id.ll_rule_mul);
        mLinearRuleDivid = (LinearLayout)findViewById(R.id.ll_rule_divid);
        mImageRuleAdd = (ImageView)findViewById(R.id.iv_rule_add);
        mImageRuleCut = (ImageView)findViewById(R.id.iv_rule_cut);
        mImageRuleMul = (ImageView)findViewById(R.id.iv_rule_mul);
        mImageRuleDivid = (ImageView)findViewById(R.id.iv_rule_divid);
        mTextRuleAdd = (TextView)findViewById(R.id.tv_rule_add);
        mTextRuleCut = (TextView)findViewById(R.id.tv_rule_cut);
        mTextRuleMul = (TextView)findViewById(R.id.tv_rule_mul);
        mTextRuleDivid = (TextView)findViewById(R.id.tv_rule_divid);

        // Rule codes are strings: "0" drives the add views, "1" cut, "2" mul and "3" divid;
        // selected and unselected states swap background, icon and text colour together.
        List<String> ruleList = mSsJsSettingBean.getRuleList();
        if (ruleList.contains("0")) {
            mLinearRuleAdd.setBackgroundResource(R.drawable.bg_select_range_yes);
            mImageRuleAdd.setImageResource(R.mipmap.sz_add_icon_2);
            mTextRuleAdd.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mLinearRuleAdd.setBackgroundResource(R.drawable.bg_select_range_no);
            mImageRuleAdd.setImageResource(R.mipmap.sz_add_icon);
            mTextRuleAdd.setTextColor(Color.parseColor("#2d68e3"));
        }
        if (ruleList.contains("1")) {
            mLinearRuleCut.setBackgroundResource(R.drawable.bg_select_range_yes);
            mImageRuleCut.setImageResource(R.mipmap.sz_jh_icon_2);
            mTextRuleCut.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mLinearRuleCut.setBackgroundResource(R.drawable.bg_select_range_no);
            mImageRuleCut.setImageResource(R.mipmap.sz_jh_icon);
            mTextRuleCut.setTextColor(Color.parseColor("#2d68e3"));
        }
        if (ruleList.contains("2")) {
            mLinearRuleMul.setBackgroundResource(R.drawable.bg_select_range_yes);
            mImageRuleMul.setImageResource(R.mipmap.sz_xf_icon_2);
            mTextRuleMul.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mLinearRuleMul.setBackgroundResource(R.drawable.bg_select_range_no);
            mImageRuleMul.setImageResource(R.mipmap.sz_xf_icon);
            mTextRuleMul.setTextColor(Color.parseColor("#2d68e3"));
        }
        if (ruleList.contains("3")) {
            mLinearRuleDivid.setBackgroundResource(R.drawable.bg_select_range_yes);
            mImageRuleDivid.setImageResource(R.mipmap.sz_cf_icon_2);
            mTextRuleDivid.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mLinearRuleDivid.setBackgroundResource(R.drawable.bg_select_range_no);
            mImageRuleDivid.setImageResource(R.mipmap.sz_cf_icon);
            mTextRuleDivid.setTextColor(Color.parseColor("#2d68e3"));
        }
        mLinearRuleAdd.setOnClickListener(mClickListener);
        mLinearRuleCut.setOnClickListener(mClickListener);
        mLinearRuleMul.setOnClickListener(mClickListener);
        mLinearRuleDivid.setOnClickListener(mClickListener);

        /**进度seek*/
        mSeekBar = (SeekBar)findViewById(R.id.seek_mode);
        // For users without VIP every touch on the seek bar is consumed, so the thumb never moves
        // and a purchase prompt opens instead.
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            /**true:可以再次弹出购买*/
            private boolean canGo = true;

            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                /**没开通VIP判断不让滑动*/
                if (!UserAccountUtil.canUseVip(JsSettingActivity.this)) {
                    /**防抖机制*/
                    if (canGo) {
                        // Debounce: canGo stays false for 1500 ms, so a drag that sends many touch
                        // events opens the prompt only once; the delayed reset sets it back.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canGo = true;
                            }
                        }, 1500);
                        canGo = false;

                        // After a successful purchase only the VIP badge is hidden; the touch is
                        // not replayed, so the user drags again.
                        setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                mImageVipIcon.setVisibility(View.GONE);
                            }
                        });
                        ClickBean bean = new ClickBean();
                        bean.setMethod("czVip");
                        ClickUtil.click(JsSettingActivity.this, bean);
                    }
                    /**拦截*/
                    return true;
                }
                // With VIP the event is not consumed and the SeekBar handles it normally.
                return false;
            }
        });

        mTextSeekProgress = (TextView)findViewById(R.id.tv_seek_progress);
        mTextOneMinute = (TextView)findViewById(R.id.tv_one_minute);
        mTextTenMinute = (TextView)findViewById(R.id.tv_ten_minute);
        /**时间模式字体*/
        mTextTimeMode = (TextView)findViewById(R.id.tv_time_mode);
        /**题目模式字体*/
        mTextCntMode = (TextView)findViewById(R.id.tv_cnt_mode);
        /**时间模式背景*/
        mViewTimeModeBg = findViewById(R.id.view_bg_time_mode);
        /**题目模式背景*/
        mViewCntModeBg = findViewById(R.id.view_bg_cnt_mode);
        /**时间模式点击区*/
        mViewTimeModeClickArea = findViewById(R.id.view_time_mode_click_area);
        /**题目模式点击区*/
        mViewCntModeClickArea = findViewById(R.id.view_cnt_mode_click_area);
        mViewTimeModeClickArea.setOnClickListener(mClickListener);
        mViewCntModeClickArea.setOnClickListener(mClickListener);
        // Restores the mode toggle: the selected side gets the white background and the other
        // side's background is removed, and the edge labels and value text match the mode.
        if (lxMode == 0) {
            /**时间模式*/
            /**选中时间文字*/
            mTextTimeMode.setTextColor(Color.parseColor("#2d68e3"));
            mTextCntMode.setTextColor(Color.parseColor("#ffffff"));
            /**取消背景*/
            mViewCntModeBg.setBackground(null);
            mViewTimeModeBg.setBackgroundResource(R.drawable.bg_select_bg_white);

            mTextOneMinute.setText("1分钟");
            mTextTenMinute.setText("10分钟");
            // setProgress runs before the change listener is attached further down, so
            // setProgressStatus does not fire here; the value text comes straight from the stored
            // minutes or count.
            mSeekBar.setProgress(mSsJsSettingBean.getTimeModeProgress());
            int timeModeTime = mSsJsSettingBean.getTimeModeTime();
            mTextSeekProgress.setText(timeModeTime + "分钟");
        } else {
            /**题目模式*/
            mTextTimeMode.setTextColor(Color.parseColor("#ffffff"));
            mTextCntMode.setTextColor(Color.parseColor("#2d68e3"));
            /**取消背景*/
            mViewTimeModeBg.setBackground(null);
            mViewCntModeBg.setBackgroundResource(R.drawable.bg_select_bg_white);

            mTextOneMinute.setText("10题");
            mTextTenMinute.setText("100题");
            mSeekBar.setProgress(mSsJsSettingBean.getCntModeProgress());
            int cntModeCnt = mSsJsSettingBean.getCntModeCnt();
            mTextSeekProgress.setText(cntModeCnt + "题");
        }
        // The label widths are unknown until the first layout, so the floating label is placed and
        // the left label scaled in a one-shot global layout callback.
        mTextOneMinute.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the callback runs only once; later moves are handled by
                // setProgressStatus.
                mTextOneMinute.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int minLeft = ScreenUtils.dp2px(JsSettingActivity.this, 33);
                // 计算进度指示器的位置
                int progress = mSsJsSettingBean.getLxMode() == 0 ? mSsJsSettingBean.getTimeModeProgress() : mSsJsSettingBean.getCntModeProgress();
                // Track runs from 33 dp to screen width minus 33 dp, and the label is centred over
                // the progress point; e.g. if 33 dp is 100 px on a 1080 px screen, progress 50 and
                // an 80 px label give 100 + 880 × 50 / 100 − 40 = 500.
                int left = ScreenUtils.dp2px(JsSettingActivity.this, 33) + (mIntScreenWidth - ScreenUtils.dp2px(JsSettingActivity.this, 66)) * progress / 100 - mTextSeekProgress.getWidth() / 2;
                // 限制最小左边距
                if (left < minLeft) {
                    left = minLeft;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mTextSeekProgress.getLayoutParams();
                layoutParams.leftMargin = left;
                mTextSeekProgress.setLayoutParams(layoutParams);

                // A width of 0 means the label is not measured yet; scaling is skipped then,
                // because the ratio below divides by the width.
                if (mTextOneMinute.getWidth() > 0) {
                    mTextOneMinute.setPivotX(0);
                    // X轴锁定：从左侧开始缩放
                    mTextOneMinute.setPivotY(mTextOneMinute.getHeight() / 2);

                    // The left label shrinks linearly as the value label moves over it; e.g. a 120
                    // px label with left at minLeft + 60 gives scale 0.5, and left at minLeft
                    // gives 0, which hides it.
                    if (left < minLeft + mTextOneMinute.getWidth()) {
                        // 接近碰撞时，开始线性缩小
                        float scale = (left - minLeft) * 1.0f / mTextOneMinute.getWidth();
                        mTextOneMinute.setScaleX(scale);
                        mTextOneMinute.setScaleY(scale);
                    } else {
                        // 远离时保持原样
                        mTextOneMinute.setScaleX(1.0f);
                        mTextOneMinute.setScaleY(1.0f);
                    }
                }

            }
        });
        // Mirror of the callback above for the right-hand label; it clamps the value label on both
        // sides.
        mTextTenMinute.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextOneMinute.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Rightmost margin allowed: the label may not start closer to the right edge than
                // 33 dp plus the right label's width.
                int maxLeft = mIntScreenWidth - ScreenUtils.dp2px(JsSettingActivity.this, 33) - mTextTenMinute.getWidth();
                int minLeft = ScreenUtils.dp2px(JsSettingActivity.this, 33);

                // 计算进度指示器的位置
                int progress = mSsJsSettingBean.getLxMode() == 0 ? mSsJsSettingBean.getTimeModeProgress() : mSsJsSettingBean.getCntModeProgress();
                int left = ScreenUtils.dp2px(JsSettingActivity.this, 33) + (mIntScreenWidth - ScreenUtils.dp2px(JsSettingActivity.this, 66)) * progress / 100 - mTextSeekProgress.getWidth() / 2;
                // 限制左边距在范围内
                if (left > maxLeft) {
                    left = maxLeft;
                }
                if (left < minLeft) {
                    left = minLeft;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mTextSeekProgress.getLayoutParams();
                layoutParams.leftMargin = left;
                mTextSeekProgress.setLayoutParams(layoutParams);

                if (mTextTenMinute.getWidth() > 0) {

                    // X轴锁定：从右侧开始缩放
                    mTextTenMinute.setPivotX(mTextTenMinute.getWidth());
                    mTextTenMinute.setPivotY(mTextTenMinute.getHeight() / 2);

                    // Scaled around its right edge, so it shrinks toward the screen side; scale is
                    // the remaining gap to maxLeft over its width, reaching 0 at maxLeft.
                    if (left > maxLeft - mTextSeekProgress.getWidth()) {
                        // 接近碰撞时，开始线性缩小
                        float scale = (maxLeft - left) * 1.0f / mTextTenMinute.getWidth();
                        mTextTenMinute.setScaleX(scale);
                        mTextTenMinute.setScaleY(scale);
                    } else {
                        // 远离时保持原样
                        mTextTenMinute.setScaleX(1.0f);
                        mTextTenMinute.setScaleY(1.0f);
                    }
                }

            }
        });
        // Every progress change, from the user or from setProgress, goes through setProgressStatus
        // with the current mode, so the bean and label stay in step with the bar.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setProgressStatus(mSsJsSettingBean.getLxMode(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /**保存*/
        ((TextView)findViewById(R.id.tv_save)).setOnClickListener(mClickListener);

        /**可以点击*/
        mBooleanCanClick = true;
    }

    /**初始化和状态改变时调用,修改UI状态和数据缓存(mSsJsSettingBean.setNumArea)*/
    private void setNumPbAreaUiStatus(int numArea) {
        // Writes the range to the bean first, so both the initial restore and every click keep the
        // bean and the UI the same.
        mSsJsSettingBean.setNumArea(numArea);

        // Everything is reset to unselected before the switch, so only the chosen level stays
        // highlighted.
        int normalColor = Color.parseColor("#e8efff");
        int selectedColor = Color.parseColor("#a9c4ff");
        mImageTen.setImageResource(R.mipmap.sz_wxz);
        mImageTwenty.setImageResource(R.mipmap.sz_wxz);
        mImageFifty.setImageResource(R.mipmap.sz_wxz);
        mImageOnrHundred.setImageResource(R.mipmap.sz_wxz);
        mViewPb1.setBackgroundColor(normalColor);
        mViewPb2.setBackgroundColor(normalColor);
        mViewPb3.setBackgroundColor(normalColor);
        mViewPb4.setBackgroundColor(normalColor);
        mViewPb5.setBackgroundColor(normalColor);
        mViewPb6.setBackgroundColor(normalColor);
        mViewPb7.setBackgroundColor(normalColor);
        mViewPb8.setBackgroundColor(normalColor);
        mViewPb9.setBackgroundColor(normalColor);

        // Selection is cumulative: level n highlights nodes 0..n and the first 3 × n segments,
        // e.g. 2 gives three nodes and six segments; a value outside 0..3 leaves everything
        // unselected.
        switch (numArea) {
            case 0:
                /**选中第一个*/
                mImageTen.setImageResource(R.mipmap.sz_xz);
                break;
            case 1:
                mImageTen.setImageResource(R.mipmap.sz_xz);
                mImageTwenty.setImageResource(R.mipmap.sz_xz);
                mViewPb1.setBackgroundColor(selectedColor);
                mViewPb2.setBackgroundColor(selectedColor);
                mViewPb3.setBackgroundColor(selectedColor);
                break;
            case 2:
                mImageTen.setImageResource(R.mipmap.sz_xz);
                mImageTwenty.setImageResource(R.mipmap.sz_xz);
                mImageFifty.setImageResource(R.mipmap.sz_xz);
                mViewPb1.setBackgroundColor(selectedColor);
                mViewPb2.setBackgroundColor(selectedColor);
                mViewPb3.setBackgroundColor(selectedColor);
                mViewPb4.setBackgroundColor(selectedColor);
                mViewPb5.setBackgroundColor(selectedColor);
                mViewPb6.setBackgroundColor(selectedColor);
                break;
            case 3:
                mImageTen.setImageResource(R.mipmap.sz_xz);
                mImageTwenty.setImageResource(R.mipmap.sz_xz);
                mImageFifty.setImageResource(R.mipmap.sz_xz);
                mImageOnrHundred.setImageResource(R.mipmap.sz_xz);
                mViewPb1.setBackgroundColor(selectedColor);
                mViewPb2.setBackgroundColor(selectedColor);
                mViewPb3.setBackgroundColor(selectedColor);
                mViewPb4.setBackgroundColor(selectedColor);
                mViewPb5.setBackgroundColor(selectedColor);
                mViewPb6.setBackgroundColor(selectedColor);
                mViewPb7.setBackgroundColor(selectedColor);
                mViewPb8.setBackgroundColor(selectedColor);
                mViewPb9.setBackgroundColor(selectedColor);
                break;
        }
    }

    /**修改进度条UI显示*/
    private void setProgressStatus(int lxMode, int progress) {
        // Both modes divide the 0..100 progress into steps of ten; the bean stores both the raw
        // progress (to restore the thumb) and the derived value.
        if (lxMode == 0) {
            /**时间模式1-10*/
            int minutes = progress / 10 + 1;
            // progress / 10 + 1: 0..9 gives 1 minute, 45 gives 5, 95 gives 10, and 100 gives 11,
            // which is capped back to 10.
            if (minutes > 10) {
                minutes = 10;
            }
            mTextSeekProgress.setText(minutes + "分钟");
            /**缓存进度*/
            mSsJsSettingBean.setTimeModeProgress(progress);
            /**缓存分钟*/
            mSsJsSettingBean.setTimeModeTime(minutes);
        } else {
            /**题目模式10-100*/
            int count = progress / 10 * 10 + 10;
            // progress / 10 × 10 + 10: 0 gives 10, 45 gives 50, 95 gives 100, and 100 gives 110,
            // which is capped to 100.
            if (count > 100) {
                count = 100;
            }
            mTextSeekProgress.setText(count + "题");
            /**缓存进度*/
            mSsJsSettingBean.setCntModeProgress(progress);
            /**缓存题数*/
            mSsJsSettingBean.setCntModeCnt(count);
        }
        // Same position formula as the layout callbacks, but clamped on both sides here, to
        // [minLeft, maxLeft].
        int minLeft = ScreenUtils.dp2px(this, 33);
        // 计算进度指示器的位置
        int left = ScreenUtils.dp2px(this, 33) + (mIntScreenWidth - ScreenUtils.dp2px(this, 66)) * progress / 100 - mTextSeekProgress.getWidth() / 2;
        // 限制左边距在范围内
        if (left < minLeft) {
            left = minLeft;
        }
        // Uses the right label's current measured width; before the first layout this is 0, so the
        // limit is just screen width minus 33 dp.
        int maxLeft = mIntScreenWidth - ScreenUtils.dp2px(this, 33) - mTextTenMinute.getWidth();
        if (left > maxLeft) {
            left = maxLeft;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mTextSeekProgress.getLayoutParams();
        layoutParams.leftMargin = left;
        mTextSeekProgress.setLayoutParams(layoutParams);

        // Same shrink rule as in the layout callback, applied again on each progress change so the
        // left label grows back as the value label moves away.
        if (mTextOneMinute.getWidth() > 0) {

            // X轴锁定：从左侧开始缩放
            mTextOneMinute.setPivotX(0);
            mTextOneMinute.setPivotY(mTextOneMinute.getHeight() / 2);

            if (left < minLeft + mTextOneMinute.getWidth()) {
                // 接近碰撞时，开始线性缩小
                float scale = (left - minLeft) * 1.0f / mTextOneMinute.getWidth();
                mTextOneMinute.setScaleX(scale);
                mTextOneMinute.setScaleY(scale);
            } else {
                // 远离时保持原样
                mTextOneMinute.setScaleX(1.0f);
                mTextOneMinute.setScaleY(1.0f);
            }
        }

        // Right-label shrink, repeated for each progress change; it starts once left comes within
        // one value-label width of maxLeft.
        if (mTextTenMinute.getWidth() > 0) {

            // X轴锁定：从右侧开始缩放
            mTextTenMinute.setPivotX(mTextTenMinute.getWidth());
            mTextTenMinute.setPivotY(mTextTenMinute.getHeight() / 2);

            if (left > maxLeft - mTextSeekProgress.getWidth()) {
                // 接近碰撞时，开始线性缩小
                float scale = (maxLeft - left) * 1.0f / mTextTenMinute.getWidth();
                mTextTenMinute.setScaleX(scale);
                mTextTenMinute.setScaleY(scale);
            } else {
                // 远离时保持原样
                mTextTenMinute.setScaleX(1.0f);
                mTextTenMinute.setScaleY(1.0f);
            }
        }
    }

    /**页面点击*/
    private void onPageViewClick(View view) {
        // Clicks that the inherited mAntiShake check rejects are dropped before any branch runs.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_suiji) {
            // mBooleanCanClick is false until initView finishes and is cleared while a branch
            // updates state, so option clicks are ignored in those windows.
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            /**设置选中*/
            mTextSuiJi.setBackgroundResource(R.drawable.bg_select_range_yes);
            mTextSuiJi.setTextColor(Color.parseColor("#ffffff"));
            /**其余设置为非选中*/
            mText2Bi.setBackgroundResource(R.drawable.bg_select_range_no);
            mText2Bi.setTextColor(Color.parseColor("#2d68e3"));
            mText3Bi.setBackgroundResource(R.drawable.bg_select_range_no);
            mText3Bi.setTextColor(Color.parseColor("#2d68e3"));
            /**笔数*/
            mSsJsSettingBean.setBishu(0);
            // Only the bean changes here; nothing is persisted until save.
            mBooleanCanClick = true;
        } else if (id == R.id.tv_2bi) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            /**设置选中*/
            mText2Bi.setBackgroundResource(R.drawable.bg_select_range_yes);
            mText2Bi.setTextColor(Color.parseColor("#ffffff"));
            /**其余设置为非选中*/
            mTextSuiJi.setBackgroundResource(R.drawable.bg_select_range_no);
            mTextSuiJi.setTextColor(Color.parseColor("#2d68e3"));
            mText3Bi.setBackgroundResource(R.drawable.bg_select_range_no);
            mText3Bi.setTextColor(Color.parseColor("#2d68e3"));
            /**笔数*/
            mSsJsSettingBean.setBishu(1);
            mBooleanCanClick = true;
        } else if (id == R.id.tv_3bi) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            /**设置选中*/
            mText3Bi.setBackgroundResource(R.drawable.bg_select_range_yes);
            mText3Bi.setTextColor(Color.parseColor("#ffffff"));
            /**其余设置为非选中*/
            mTextSuiJi.setBackgroundResource(R.drawable.bg_select_range_no);
            mTextSuiJi.setTextColor(Color.parseColor("#2d68e3"));
            mText2Bi.setBackgroundResource(R.drawable.bg_select_range_no);
            mText2Bi.setTextColor(Color.parseColor("#2d68e3"));
            /**笔数*/
            mSsJsSettingBean.setBishu(2);
            mBooleanCanClick = true;
        } else if (id == R.id.iv_ten) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;

            // Range clicks go through setNumPbAreaUiStatus, which updates both the bean and the
            // nodes and segments.
            setNumPbAreaUiStatus(0);

            mBooleanCanClick = true;
        } else if (id == R.id.iv_twenty) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;

            setNumPbAreaUiStatus(1);
            mBooleanCanClick = true;
        } else if (id == R.id.iv_fifty) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;

            setNumPbAreaUiStatus(2);
            mBooleanCanClick = true;
        } else if (id == R.id.iv_one_hundred) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;

            setNumPbAreaUiStatus(3);
            mBooleanCanClick = true;
        } else if (id == R.id.ll_rule_add) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;

            // Each rule button toggles its code in the bean's list: remove if present, add if
            // absent, so a code cannot be added twice through this path.
            if (mSsJsSettingBean.getRuleList().contains("0")) {
                mSsJsSettingBean.getRuleList().remove("0");
                mLinearRuleAdd.setBackgroundResource(R.drawable.bg_select_range_no);
                mImageRuleAdd.setImageResource(R.mipmap.sz_add_icon);
                mTextRuleAdd.setTextColor(Color.parseColor("#2d68e3"));
            } else {
                mSsJsSettingBean.getRuleList().add("0");
                mLinearRuleAdd.setBackgroundResource(R.drawable.bg_select_range_yes);
                mImageRuleAdd.setImageResource(R.mipmap.sz_add_icon_2);
                mTextRuleAdd.setTextColor(Color.parseColor("#ffffff"));
            }
            mBooleanCanClick = true;
        } else if (id == R.id.ll_rule_cut) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;

            if (mSsJsSettingBean.getRuleList().contains("1")) {
                mSsJsSettingBean.getRuleList().remove("1");
                mLinearRuleCut.setBackgroundResource(R.drawable.bg_select_range_no);
                mImageRuleCut.setImageResource(R.mipmap.sz_jh_icon);
                mTextRuleCut.setTextColor(Color.parseColor("#2d68e3"));
            } else {
                mSsJsSettingBean.getRuleList().add("1");
                mLinearRuleCut.setBackgroundResource(R.drawable.bg_select_range_yes);
                mImageRuleCut.setImageResource(R.mipmap.sz_jh_icon_2);
                mTextRuleCut.setTextColor(Color.parseColor("#ffffff"));
            }
            mBooleanCanClick = true;
        } else if (id == R.id.ll_rule_mul) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;

            if (mSsJsSettingBean.getRuleList().contains("2")) {
                mSsJsSettingBean.getRuleList().remove("2");
                mLinearRuleMul.setBackgroundResource(R.drawable.bg_select_range_no);
                mImageRuleMul.setImageResource(R.mipmap.sz_xf_icon);
                mTextRuleMul.setTextColor(Color.parseColor("#2d68e3"));
            } else {
                mSsJsSettingBean.getRuleList().add("2");
                mLinearRuleMul.setBackgroundResource(R.drawable.bg_select_range_yes);
                mImageRuleMul.setImageResource(R.mipmap.sz_xf_icon_2);
                mTextRuleMul.setTextColor(Color.parseColor("#ffffff"));
            }
            mBooleanCanClick = true;
        } else if (id == R.id.ll_rule_divid) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;

            if (mSsJsSettingBean.getRuleList().contains("3")) {
                mSsJsSettingBean.getRuleList().remove("3");
                mLinearRuleDivid.setBackgroundResource(R.drawable.bg_select_range_no);
                mImageRuleDivid.setImageResource(R.mipmap.sz_cf_icon);
                mTextRuleDivid.setTextColor(Color.parseColor("#2d68e3"));
            } else {
                mSsJsSettingBean.getRuleList().add("3");
                mLinearRuleDivid.setBackgroundResource(R.drawable.bg_select_range_yes);
                mImageRuleDivid.setImageResource(R.mipmap.sz_cf_icon_2);
                mTextRuleDivid.setTextColor(Color.parseColor("#ffffff"));
            }
            mBooleanCanClick = true;
        } else if (id == R.id.view_time_mode_click_area) {
            // Clicking the mode that is already active does nothing.
            if (mSsJsSettingBean.getLxMode() == 0) {
                //本就是这个模式
                return;
            }
            // Time mode needs VIP; without it the purchase prompt opens and the switch is
            // deferred.
            if (!UserAccountUtil.canUseVip(this)) {
                //未开通vip,弹窗购买,购买成功后再切换
                setmRunnableAfterBuyVip(new Runnable() {
                    @Override
                    public void run() {
                        // Replays this same click after purchase; by then canUseVip is expected to
                        // pass, so the branch goes on to the switch.
                        mViewTimeModeClickArea.performClick();
                        mImageVipIcon.setVisibility(View.GONE);
                    }
                });
                ClickBean bean = new ClickBean();
                bean.setMethod("czVip");
                ClickUtil.click(this, bean);
                return;
            }
            // Locks the per-question limit picker, as initView does for time mode.
            mSelectNumView.setCanClick(false);

            mSsJsSettingBean.setLxMode(0);
            /**选中时间文字*/
            mTextTimeMode.setTextColor(Color.parseColor("#2d68e3"));
            mTextCntMode.setTextColor(Color.parseColor("#ffffff"));
            /**取消背景*/
            mViewCntModeBg.setBackground(null);
            mViewTimeModeBg.setBackgroundResource(R.drawable.bg_select_bg_white);

            mTextOneMinute.setText("1分钟");
            mTextTenMinute.setText("10分钟");
            mSeekBar.setProgress(mSsJsSettingBean.getTimeModeProgress());
            // Called directly as well as through the listener, so the label and the bean's minutes
            // are refreshed even when setProgress leaves the value unchanged.
            setProgressStatus(mSsJsSettingBean.getLxMode(), mSsJsSettingBean.getTimeModeProgress());
        } else if (id == R.id.view_cnt_mode_click_area) {
            // Count mode has no VIP check; any user can switch to it.
            if (mSsJsSettingBean.getLxMode() == 1) {
                //本就是
                return;
            }
            mSelectNumView.setCanClick(true);

            mSsJsSettingBean.setLxMode(1);
            mTextTimeMode.setTextColor(Color.parseColor("#ffffff"));
            mTextCntMode.setTextColor(Color.parseColor("#2d68e3"));
            /**取消背景*/
            mViewTimeModeBg.setBackground(null);
            mViewCntModeBg.setBackgroundResource(R.drawable.bg_select_bg_white);

            mTextOneMinute.setText("10题");
            mTextTenMinute.setText("100题");
            mSeekBar.setProgress(mSsJsSettingBean.getCntModeProgress());
            setProgressStatus(mSsJsSettingBean.getLxMode(), mSsJsSettingBean.getCntModeProgress());
        } else if (id == R.id.tv_save) {
            // Checks run in order and the first failure shows its toast and returns without
            // saving.
            if (mSsJsSettingBean == null) {
                return;
            }
            /**判断一下笔数*/
            int bishu = mSsJsSettingBean.getBishu();
            // Only 0, 1 and 2 are accepted as the stroke option; the limit that follows must be
            // positive.
            if (bishu < 0 || bishu > 2) {
                ToastUtils.showShortToast("请选择笔数!");
                return;
            }
            /**判断单题限时区确保是正数*/
            if (mSsJsSettingBean.getLimitTime() <= 0) {
                ToastUtils.showShortToast("请设置单题限时!");
                return;
            }
            /**判断数字范围*/
            if (mSsJsSettingBean.getNumArea() < 0 || bishu > 3) {
                ToastUtils.showShortToast("请选择数字范围!");
                return;
            }
            /**判断至少选择一个算法则*/
            List<String> ruleList = mSsJsSettingBean.getRuleList();
            // At least one rule must be selected; a null or empty list blocks saving.
            if (ruleList == null || ruleList.size() <= 0) {
                ToastUtils.showShortToast("请选择运算法则!");
                return;
            }
            // Guard is checked only after validation, so a rejected save still shows its toast.
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            // The whole bean is saved as JSON in the same SharedPreferences entry that initView
            // reads.
            SharedPreferencesUtil.getInstance(this).setSsJsSettingBean(mGson.toJson(mSsJsSettingBean));
            ToastUtils.showShortToast("保存成功!");
            Intent intent = new Intent();
            intent.putExtra("save_success", true);
            setResult(RESULT_OK, intent);
            // The caller gets RESULT_OK with save_success set to true; the flag is reset after
            // finish.
            finish();
            mBooleanCanClick = true;
        }
    }

    /**
     * Holds a single pending action; a new prompt replaces any earlier one that has not run.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent is ignored, even for a successful purchase.
        if (data == null) {
            return;
        }
        /**购买vip返回*/
        if (10001 == requestCode && RESULT_OK == resultCode) {
            // Only request code 10001 with RESULT_OK and a paysuccess extra of true triggers the
            // pending action.
            boolean paySuccess = data.getBooleanExtra("paysuccess", false);
            if (paySuccess) {
                if (mRunnableAfterBuyVip != null) {
                    // Cleared after running so a later result cannot replay it.
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}
