/*
 * Builds a two-tab page for the modes "sds" and "kxs", where each mode's TuoZhanSettingBean is
 * edited through SelectNumView steppers and two rule buttons and then used to start SdsActivity or
 * KxsActivity. initView finds every view, loads both beans through SettingUtil, copies their
 * values into the controls and registers one shared click listener, so it must run before
 * setSelectStaus, resumeTiliStatus or any click handler touches the fields. Every click goes to
 * onPageViewClick, which switches tabs, rewrites rule lists, steps counters, plays an ad, opens
 * the VIP flow, or runs the lock check before starting a mode. resumeTiliStatus redraws lock icons
 * and tili areas from LockUtil and TiLiUtil on each visit and after each unlock, ad or VIP result.
 * The flag mBooleanCanClick is shared by all these handlers and stays false while an ad request is
 * pending.
 */
package com.lz.localgamessxl.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.KxsActivity;
import com.lz.localgamessxl.activity.SdsActivity;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.LockPointBean;
import com.lz.localgamessxl.bean.TuoZhanSettingBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.interfac.IUnlockSuccess;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ClickUtil;
import com.lz.localgamessxl.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamessxl.utils.LockUtil;
import com.lz.localgamessxl.utils.PadUtils;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.SettingUtil;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.TiLiUtil;
import com.lz.localgamessxl.utils.ToastUtils;
import com.lz.localgamessxl.view.SelectNumView;
import com.lz.localgamessxl.view.SelectNumViewForFloat;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

/**
 * Overrides three hooks of BaseLazyFragment and uses its mActivity, mAntiShake and mGson; every
 * view field below is assigned only in initView and stays null before that.
 */
public class FragmentTuoZhan extends BaseLazyFragment
{
    /**
     * Gate shared by the guarded click branches: a branch returns early while it is false, sets it
     * false while working and back to true when done. Synchronous branches reset it at once, so it
     * only blocks input between an ad request and its playSuccess or playFailed callback. It
     * starts false and becomes true at the end of initView.
     */
    private boolean mBooleanCanClick;
    /**
     * One listener instance is registered on every clickable view set up in initView, so every
     * click reaches onPageViewClick, which tells them apart by view id.
     */
    private CustClickListener mClickListener = new CustClickListener()
    {
        @Override
        protected void onViewClick(View v)
        {
            onPageViewClick(v);
        }
    };

    //sds
    private LinearLayout mLinearSdsContent;
    /**
     * Each time this pair is styled, one gets bg_select_range_yes with white text and the other
     * bg_select_range_no with #2d68e3 text, following whether the sds rule list contains "1".
     */
    private LinearLayout mLinearRuleAddSds;
    private LinearLayout mLinearRuleJiaJianHunHeSds;
    private ImageView mImageRuleAddSds;
    private ImageView mImageRuleJiaJianHunHeSds;
    private TextView mTextRuleAddSds;
    private TextView mTextRuleJiaJianHunHeSds;
    /**
     * These step mSelectNumViewBiShuSds by +5 and -5 through addNum.
     */
    private LinearLayout mLinearBiShuAdd10Sds;
    private LinearLayout mLinearBiShuCut10Sds;

    //kxs
    private LinearLayout mLinearKxsContent;
    /**
     * Same rule-button pair as the sds tab, driven by mTuoZhanSettingBeanKxs.
     */
    private LinearLayout mLinearRuleAddKxs;
    private LinearLayout mLinearRuleJiaJianHunHeKxs;
    private ImageView mImageRuleAddKxs;
    private ImageView mImageRuleJiaJianHunHeKxs;
    private TextView mTextRuleAddKxs;
    private TextView mTextRuleJiaJianHunHeKxs;
    private LinearLayout mLinearBiShuAdd10Kxs;
    private LinearLayout mLinearBiShuCut10Kxs;
    /**
     * These step mSelectNumViewTmCntKxs by +5 and -5.
     */
    private LinearLayout mLinearTmCntAdd10Kxs;
    private LinearLayout mLinearTmCntCut10Kxs;
    /**
     * Float stepper for the sds limit time, moving in 0.1 steps between 0.1 and 3.0; the kxs limit
     * time uses an integer SelectNumView instead.
     */
    private SelectNumViewForFloat mSelectNumViewLimitTimeSds;
    private SelectNumView mSelectNumViewLimitTimeKxs;
    private SelectNumView mSelectNumViewMinWeiShuKxs;
    private SelectNumView mSelectNumViewMaxWeiShuKxs;
    private SelectNumView mSelectNumViewTmCntKxs;
    private SelectNumView mSelectNumViewMinWeiShuSds;
    private SelectNumView mSelectNumViewMaxWeiShuSds;
    private SelectNumView mSelectNumViewBiShuSds;
    private SelectNumView mSelectNumViewBiShuKxs;
    /**
     * For each mode resumeTiliStatus shows exactly one of the has-tili and no-tili areas and sets
     * the lock icon's visibility.
     */
    private LinearLayout mLinearSdsHasTiliArea;
    private LinearLayout mLinearSdsNoTiliArea;
    private ImageView mImageLockSdsIcon;
    private LinearLayout mLinearKxsHasTiliArea;
    private LinearLayout mLinearKxsNoTiliArea;
    private ImageView mImageLockKxsIcon;

    /**
     * Tab header views; setSelectStaus swaps their backgrounds, text colours, underline visibility
     * and Z order.
     */
    private FrameLayout mFrameSdsTitle;
    private TextView mTextSdsTitle;
    private View mViewSdsSelectLine;
    private FrameLayout mFrameKxsTitle;
    private TextView mTextKxsTitle;
    private View mViewKxsSelectLine;
    private FrameLayout mFrameSdsContent;
    private FrameLayout mFrameKxsContent;

    /**
     * Working copies of the two modes' settings, loaded once in initView; stepper callbacks and
     * rule buttons change them in memory, and they are written back to SharedPreferences as JSON
     * only just before the matching activity starts.
     */
    private TuoZhanSettingBean mTuoZhanSettingBeanSds;
    private TuoZhanSettingBean mTuoZhanSettingBeanKxs;

    /**
     * Tab to show next: 0 for sds, 1 for kxs, -1 for none. Any other value is ignored by both
     * initView and onPageVisible.
     */
    private int mIntWillToIndex = -1;

    /**
     * Lets the owner request a tab before or after the view exists; whichever of initView or
     * onPageVisible next finds 0 or 1 here applies it and resets it to -1, so it takes effect
     * once.
     */
    public void setmIntWillToIndex(int mIntWillToIndex)
    {
        this.mIntWillToIndex = mIntWillToIndex;
    }

    /**
     * Runs on each visit: optional version check, redraw of lock and tili state, then any pending
     * tab switch.
     */
    @Override
    protected void onPageVisible()
    {
        // The host activity decides whether a version check is due; this fragment only triggers
        // it.
        if (mActivity.isCanVercheck()) {
            mActivity.versionCheck();
        }
        // Lock and tili state lives in LockUtil and TiLiUtil, not in this fragment, so the areas
        // are rebuilt here on every visit rather than kept from initView.
        resumeTiliStatus();

        // Example: after setmIntWillToIndex(1) the kxs tab is selected here and the field returns
        // to -1, so later visits keep whatever tab the user picked.
        if (mIntWillToIndex == 0 || mIntWillToIndex == 1) {
            setSelectStaus(mIntWillToIndex);
            mIntWillToIndex = -1;
        }
    }

    @Override
    protected int onLayoutRes()
    {
        return R.layout.fragment_tuozhan;
    }

    /**
     * Finds every view, applies device-specific sizing, fills each control from the two loaded
     * beans and wires callbacks and clicks; the pending-tab check at the end covers a
     * setmIntWillToIndex call made before the view existed.
     */
    @Override
    protected void initView(View rootView)
    {
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_root);
        // Top padding equal to the status bar height keeps the content below the status bar.
        linearLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity), 0, 0);


        mFrameSdsTitle = (FrameLayout) rootView.findViewById(R.id.fl_sds_title);
        mFrameSdsContent = (FrameLayout) rootView.findViewById(R.id.fl_sds_content);
        mTextSdsTitle = (TextView) rootView.findViewById(R.id.tv_sds_title);
        mViewSdsSelectLine = rootView.findViewById(R.id.view_sds_select_line);
        LinearLayout linearSdsClickArea = (LinearLayout) rootView.findViewById(R.id.ll_sds_click_area);


        mFrameKxsTitle = (FrameLayout) rootView.findViewById(R.id.fl_kxs_title);
        mFrameKxsContent = (FrameLayout) rootView.findViewById(R.id.fl_kxs_content);
        mTextKxsTitle = (TextView) rootView.findViewById(R.id.tv_kxs_title);
        mViewKxsSelectLine = rootView.findViewById(R.id.view_kxs_select_line);
        LinearLayout linearKxsClickArea = (LinearLayout) rootView.findViewById(R.id.ll_kxs_click_area);

        linearSdsClickArea.setOnClickListener(mClickListener);
        linearKxsClickArea.setOnClickListener(mClickListener);

        FrameLayout mFrameTitleWhole = (FrameLayout) rootView.findViewById(R.id.fl_title_whole);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFrameTitleWhole.getLayoutParams();
        // On a pad the title bar is fixed at 347 dp converted to pixels; on phones it fills the
        // parent width.
        if (PadUtils.isPad()) {
            layoutParams.width = ScreenUtils.dp2px(mActivity, 347);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mFrameTitleWhole.setLayoutParams(layoutParams);

        //sds
        mTuoZhanSettingBeanSds = SettingUtil.getSdsSettingBean(mActivity);


        // Both content panels start GONE; setSelectStaus(0) near the end of initView makes the sds
        // panel visible.
        mLinearSdsContent = (LinearLayout) rootView.findViewById(R.id.ll_sds_content);
        mLinearSdsContent.setVisibility(View.GONE);
        mLinearRuleAddSds = (LinearLayout) rootView.findViewById(R.id.ll_rule_add_sds);
        mLinearRuleJiaJianHunHeSds = (LinearLayout) rootView.findViewById(R.id.ll_rule_jiajianhunhe_sds);
        mImageRuleAddSds = (ImageView) rootView.findViewById(R.id.iv_rule_add_sds);
        mImageRuleJiaJianHunHeSds = (ImageView) rootView.findViewById(R.id.iv_rule_jiajianhunhe_sds);
        mTextRuleAddSds = (TextView) rootView.findViewById(R.id.tv_rule_add_sds);
        mTextRuleJiaJianHunHeSds = (TextView) rootView.findViewById(R.id.tv_rule_jiajianhunhe_sds);
        // The rule list becomes ["0"] after the add button or ["0","1"] after the jiajianhunhe
        // button is clicked, so contains("1") picks which one is drawn selected; a loaded list
        // without "1", even an empty one, selects the add button.
        if (mTuoZhanSettingBeanSds.getRuleList().contains("1")) {
            mLinearRuleAddSds.setBackgroundResource(R.drawable.bg_select_range_no);
            mImageRuleAddSds.setImageResource(R.mipmap.sz_add_icon);
            mTextRuleAddSds.setTextColor(Color.parseColor("#2d68e3"));

            mLinearRuleJiaJianHunHeSds.setBackgroundResource(R.drawable.bg_select_range_yes);
            mImageRuleJiaJianHunHeSds.setImageResource(R.mipmap.sz_addjh_icon);
            mTextRuleJiaJianHunHeSds.setTextColor(Color.parseColor("#ffffff"));

        } else {
            mLinearRuleAddSds.setBackgroundResource(R.drawable.bg_select_range_yes);
            mImageRuleAddSds.setImageResource(R.mipmap.sz_add_icon_2);
            mTextRuleAddSds.setTextColor(Color.parseColor("#ffffff"));

            mLinearRuleJiaJianHunHeSds.setBackgroundResource(R.drawable.bg_select_range_no);
            mImageRuleJiaJianHunHeSds.setImageResource(R.mipmap.sz_addjh_icon_blue);
            mTextRuleJiaJianHunHeSds.setTextColor(Color.parseColor("#2d68e3"));

        }
        mLinearRuleAddSds.setOnClickListener(mClickListener);
        mLinearRuleJiaJianHunHeSds.setOnClickListener(mClickListener);
        mSelectNumViewMinWeiShuSds = (SelectNumView) rootView.findViewById(R.id.selectview_min_weishu_sds);
        // Both WeiShu steppers get bounds 1 to 3; the start button still rejects a max below the
        // min, since each stepper is set independently.
        mSelectNumViewMinWeiShuSds.setLimitMinAndMax(1, 3);
        // The stepper starts from the bean's value; the callback receives the new value as data[0]
        // and writes it straight into the bean, and nothing is saved until a mode starts.
        mSelectNumViewMinWeiShuSds.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanSds.getNumMinWeiShu(), new IOnBtnClick()
        {
            @Override
            public void onClick(Object... data)
            {
                // A call with null or empty data is ignored; otherwise data[0] is cast to int, so
                // it must hold an Integer.
                if (null != data && data.length > 0) {
                    int num = (int) data[0];
                    mTuoZhanSettingBeanSds.setNumMinWeiShu(num);
                }
            }
        });

        mSelectNumViewMaxWeiShuSds = (SelectNumView) rootView.findViewById(R.id.selectview_max_weishu_sds);
        mSelectNumViewMaxWeiShuSds.setLimitMinAndMax(1, 3);
        mSelectNumViewMaxWeiShuSds.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanSds.getNumMaxWeiShu(), new IOnBtnClick()
        {
            @Override
            public void onClick(Object... data)
            {
                if (null != data && data.length > 0) {
                    int num = (int) data[0];
                    mTuoZhanSettingBeanSds.setNumMaxWeiShu(num);
                }
            }
        });

        mSelectNumViewBiShuSds = (SelectNumView) rootView.findViewById(R.id.selectview_bishu_sds);
        // BiShu is bounded 3 to 30; the +5 and -5 buttons change it through this same view via
        // addNum.
        mSelectNumViewBiShuSds.setLimitMinAndMax(3, 30);
        mSelectNumViewBiShuSds.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanSds.getBishu(), new IOnBtnClick()
        {
            @Override
            public void onClick(Object... data)
            {
                if (null != data && data.length > 0) {
                    int num = (int) data[0];
                    mTuoZhanSettingBeanSds.setBishu(num);
                }
            }
        });
        mLinearBiShuAdd10Sds = (LinearLayout) rootView.findViewById(R.id.ll_bishu_add_10_sds);
        mLinearBiShuCut10Sds = (LinearLayout) rootView.findViewById(R.id.ll_bishu_cut_10_sds);
        mLinearBiShuAdd10Sds.setOnClickListener(mClickListener);
        mLinearBiShuCut10Sds.setOnClickListener(mClickListener);
        mSelectNumViewLimitTimeSds = (SelectNumViewForFloat) rootView.findViewById(R.id.selectview_limit_time_sds);
        // The float stepper takes both bounds and its own step size of 0.1.
        mSelectNumViewLimitTimeSds.setLimitMinAndMax(0.1f, 3.0f);
        mSelectNumViewLimitTimeSds.setmFloatChangeATime(0.1f);
        mSelectNumViewLimitTimeSds.setmFloatLimitTimeAndCallback(mTuoZhanSettingBeanSds.getLimitTimeFloat(), new IOnBtnClick()
        {
            @Override
            public void onClick(Object... data)
            {
                if (null != data && data.length > 0) {
                    // Unboxed as float, so the view must pass a Float in data[0].
                    float limit = (float) data[0];
                    mTuoZhanSettingBeanSds.setLimitTimeFloat(limit);
                }
            }
        });

        //tili
        mLinearSdsHasTiliArea = (LinearLayout) rootView.findViewById(R.id.ll_sds_hastili_area);
        mLinearSdsNoTiliArea = (LinearLayout) rootView.findViewById(R.id.ll_sds_notili_area);
        // Start button for sds; its branch runs the WeiShu check and the lock flow before
        // launching.
        RelativeLayout relativeStartLxSds = (RelativeLayout) rootView.findViewById(R.id.rl_start_lx_sds);
        relativeStartLxSds.setOnClickListener(mClickListener);
        mImageLockSdsIcon = (ImageView) rootView.findViewById(R.id.iv_sds_lock_icon);
        // Ad button whose success clears "tl_sds" through TiLiUtil and redraws the areas.
        FrameLayout frameMoreCntAdSds = (FrameLayout) rootView.findViewById(R.id.fl_more_cnt_ad_sds);
        frameMoreCntAdSds.setOnClickListener(mClickListener);
        // Starts the "czVip" click method and queues a redraw to run after a VIP purchase.
        TextView tvCzVipSds = (TextView) rootView.findViewById(R.id.tv_czvip_sds);
        tvCzVipSds.setOnClickListener(mClickListener);

        //kxs
        mTuoZhanSettingBeanKxs = SettingUtil.getKxsSettingBean(mActivity);

        // The kxs section repeats the sds wiring with its own bean, plus a TmCnt stepper and an
        // integer limit time.
        mLinearKxsContent = (LinearLayout) rootView.findViewById(R.id.ll_kxs_content);
        mLinearKxsContent.setVisibility(View.GONE);
        mLinearRuleAddKxs = (LinearLayout) rootView.findViewById(R.id.ll_rule_add_kxs);
        mLinearRuleJiaJianHunHeKxs = (LinearLayout) rootView.findViewById(R.id.ll_rule_jiajianhunhe_kxs);
        mImageRuleAddKxs = (ImageView) rootView.findViewById(R.id.iv_rule_add_kxs);
        mImageRuleJiaJianHunHeKxs = (ImageView) rootView.findViewById(R.id.iv_rule_jiajianhunhe_kxs);
        mTextRuleAddKxs = (TextView) rootView.findViewById(R.id.tv_rule_add_kxs);
        mTextRuleJiaJianHunHeKxs = (TextView) rootView.findViewById(R.id.tv_rule_jiajianhunhe_kxs);
        // Same contains("1") test as for the sds rule buttons.
        if (mTuoZhanSettingBeanKxs.getRuleList().contains("1")) {
            mLinearRuleAddKxs.setBackgroundResource(R.drawable.bg_select_range_no);
            mImageRuleAddKxs.setImageResource(R.mipmap.sz_add_icon);
            mTextRuleAddKxs.setTextColor(Color.parseColor("#2d68e3"));

            mLinearRuleJiaJianHunHeKxs.setBackgroundResource(R.drawable.bg_select_range_yes);
            mImageRuleJiaJianHunHeKxs.setImageResource(R.mipmap.sz_addjh_icon);
            mTextRuleJiaJianHunHeKxs.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mLinearRuleAddKxs.setBackgroundResource(R.drawable.bg_select_range_yes);
            mImageRuleAddKxs.setImageResource(R.mipmap.sz_add_icon_2);
            mTextRuleAddKxs.setTextColor(Color.parseColor("#ffffff"));

            mLinearRuleJiaJianHunHeKxs.setBackgroundResource(R.drawable.bg_select_range_no);
            mImageRuleJiaJianHunHeKxs.setImageResource(R.mipmap.sz_addjh_icon_blue);
            mTextRuleJiaJianHunHeKxs.setTextColor(Color.parseColor("#2d68e3"));
        }
        mLinearRuleAddKxs.setOnClickListener(mClickListener);
        mLinearRuleJiaJianHunHeKxs.setOnClickListener(mClickListener);
        mSelectNumViewBiShuKxs = (SelectNumView) rootView.findViewById(R.id.selectview_bishu_kxs);
        // Same 3 to 30 bounds as the sds BiShu stepper.
        mSelectNumViewBiShuKxs.setLimitMinAndMax(3, 30);
        mSelectNumViewBiShuKxs.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanKxs.getBishu(), new IOnBtnClick()
        {
            @Override
            public void onClick(Object... data)
            {
                if (null != data && data.length > 0) {
                    int num = (int) data[0];
                    mTuoZhanSettingBeanKxs.setBishu(num);
                }
            }
        });

        mLinearBiShuAdd10Kxs = (LinearLayout) rootView.findViewById(R.id.ll_bishu_add_10_kxs);
        mLinearBiShuCut10Kxs = (LinearLayout) rootView.findViewById(R.id.ll_bishu_cut_10_kxs);
        mLinearBiShuAdd10Kxs.setOnClickListener(mClickListener);
        mLinearBiShuCut10Kxs.setOnClickListener(mClickListener);
        mSelectNumViewMinWeiShuKxs = (SelectNumView) rootView.findViewById(R.id.selectview_min_weishu_kxs);
        mSelectNumViewMinWeiShuKxs.setLimitMinAndMax(1, 3);
        mSelectNumViewMinWeiShuKxs.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanKxs.getNumMinWeiShu(), new IOnBtnClick()
        {
            @Override
            public void onClick(Object... data)
            {
                if (null != data && data.length > 0) {
                    int num = (int) data[0];
                    mTuoZhanSettingBeanKxs.setNumMinWeiShu(num);
                }
            }
        });
        mSelectNumViewMaxWeiShuKxs = (SelectNumView) rootView.findViewById(R.id.selectview_max_weishu_kxs);
        mSelectNumViewMaxWeiShuKxs.setLimitMinAndMax(1, 3);
        mSelectNumViewMaxWeiShuKxs.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanKxs.getNumMaxWeiShu(), new IOnBtnClick()
        {
            @Override
            public void onClick(Object... data)
            {
                if (null != data && data.length > 0) {
                    int num = (int) data[0];
                    mTuoZhanSettingBeanKxs.setNumMaxWeiShu(num);
                }
            }
        });
        mSelectNumViewTmCntKxs = (SelectNumView) rootView.findViewById(R.id.selectview_tm_cnt_kxs);
        // TmCnt uses the same 3 to 30 bounds and the same pair of 5-step buttons as BiShu.
        mSelectNumViewTmCntKxs.setLimitMinAndMax(3, 30);
        mSelectNumViewTmCntKxs.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanKxs.getTmCnt(), new IOnBtnClick()
        {
            @Override
            public void onClick(Object... data)
            {
                if (null != data && data.length > 0) {
                    int num = (int) data[0];
                    mTuoZhanSettingBeanKxs.setTmCnt(num);
                }
            }
        });
        mLinearTmCntAdd10Kxs = (LinearLayout) rootView.findViewById(R.id.ll_tm_cnt_add_10_kxs);
        mLinearTmCntCut10Kxs = (LinearLayout) rootView.findViewById(R.id.ll_tm_cnt_cut_10_kxs);
        mLinearTmCntAdd10Kxs.setOnClickListener(mClickListener);
        mLinearTmCntCut10Kxs.setOnClickListener(mClickListener);
        mSelectNumViewLimitTimeKxs = (SelectNumView) rootView.findViewById(R.id.seletview_limit_time_kxs);
        // Unlike sds, the kxs limit time is a whole number from 1 to 1000, stored through
        // setLimitTime.
        mSelectNumViewLimitTimeKxs.setLimitMinAndMax(1, 1000);
        mSelectNumViewLimitTimeKxs.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanKxs.getLimitTime(), new IOnBtnClick()
        {
            @Override
            public void onClick(Object... data)
            {
                if (null != data && data.length > 0) {
                    // Cast to int, so this view must pass an Integer in data[0].
                    int limit = (int) data[0];
                    mTuoZhanSettingBeanKxs.setLimitTime(limit);
                }
            }
        });
        //tili
        mLinearKxsHasTiliArea = (LinearLayout) rootView.findViewById(R.id.ll_kxs_hastili_area);
        mLinearKxsNoTiliArea = (LinearLayout) rootView.findViewById(R.id.ll_kxs_notili_area);
        RelativeLayout relativeStartLxKxs = (RelativeLayout) rootView.findViewById(R.id.rl_start_lx_kxs);
        relativeStartLxKxs.setOnClickListener(mClickListener);
        mImageLockKxsIcon = (ImageView) rootView.findViewById(R.id.iv_kxs_lock_icon);
        FrameLayout frameMoreCntAdKxs = (FrameLayout) rootView.findViewById(R.id.fl_more_cnt_ad_kxs);
        frameMoreCntAdKxs.setOnClickListener(mClickListener);
        TextView tvCzVipKxs = (TextView) rootView.findViewById(R.id.tv_czvip_kxs);
        tvCzVipKxs.setOnClickListener(mClickListener);

        // The sds tab is selected first so a panel is always visible, then a pending request may
        // switch to kxs.
        setSelectStaus(0);
        // Guarded clicks can act only from this point on.
        mBooleanCanClick = true;

        // Example: if setmIntWillToIndex(1) was called before the view existed, this switches to
        // kxs and clears the request, so onPageVisible does not switch again.
        if (mIntWillToIndex == 0 || mIntWillToIndex == 1) {
            setSelectStaus(mIntWillToIndex);
            mIntWillToIndex = -1;
        }

    }

    /**
     * Dispatches one click by view id. The checks are split into several independent if chains,
     * but view ids are distinct, so only one branch acts. Most branches use mBooleanCanClick; the
     * start buttons leave it to intoRunnable, and the czVip buttons do not check it.
     */
    private void onPageViewClick(View v)
    {
        // Clicks for which the base class's mAntiShake.check returns true are dropped before any
        // branch runs.
        if (mAntiShake.check(v)) {
            return;
        }

        int viewId = v.getId();
        // Tab switches go through setSelectStaus with 0 for sds and 1 for kxs.
        if (viewId == R.id.ll_sds_click_area) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            setSelectStaus(0);
            mBooleanCanClick = true;
        } else if (viewId == R.id.ll_kxs_click_area) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            setSelectStaus(1);
            mBooleanCanClick = true;
        }


        // The whole list becomes ["0"], so "1" is gone and the contains("1") test in initView will
        // draw this button selected next time.
        if (viewId == R.id.ll_rule_add_sds) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            mTuoZhanSettingBeanSds.getRuleList().clear();
            mTuoZhanSettingBeanSds.getRuleList().add("0");

            mLinearRuleAddSds.setBackgroundResource(R.drawable.bg_select_range_yes);
            mImageRuleAddSds.setImageResource(R.mipmap.sz_add_icon_2);
            mTextRuleAddSds.setTextColor(Color.parseColor("#ffffff"));

            mLinearRuleJiaJianHunHeSds.setBackgroundResource(R.drawable.bg_select_range_no);
            mImageRuleJiaJianHunHeSds.setImageResource(R.mipmap.sz_addjh_icon_blue);
            mTextRuleJiaJianHunHeSds.setTextColor(Color.parseColor("#2d68e3"));
            mBooleanCanClick = true;
        }
        if (viewId == R.id.ll_rule_jiajianhunhe_sds) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;

            // Clearing first keeps the list at exactly ["0","1"] however often the button is
            // pressed.
            mTuoZhanSettingBeanSds.getRuleList().clear();
            mTuoZhanSettingBeanSds.getRuleList().add("0");
            mTuoZhanSettingBeanSds.getRuleList().add("1");

            mLinearRuleAddSds.setBackgroundResource(R.drawable.bg_select_range_no);
            mImageRuleAddSds.setImageResource(R.mipmap.sz_add_icon);
            mTextRuleAddSds.setTextColor(Color.parseColor("#2d68e3"));

            mLinearRuleJiaJianHunHeSds.setBackgroundResource(R.drawable.bg_select_range_yes);
            mImageRuleJiaJianHunHeSds.setImageResource(R.mipmap.sz_addjh_icon);
            mTextRuleJiaJianHunHeSds.setTextColor(Color.parseColor("#ffffff"));
            mBooleanCanClick = true;
        }

        // Example: with BiShu at 10 this asks the view for 15, and the cut button asks for 5;
        // whether it stops at 3 or 30 is up to SelectNumView.
        if (viewId == R.id.ll_bishu_add_10_sds) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            mSelectNumViewBiShuSds.addNum(5);
            mBooleanCanClick = true;
        } else if (viewId == R.id.ll_bishu_cut_10_sds) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            mSelectNumViewBiShuSds.addNum(-5);
            mBooleanCanClick = true;
        }


        //kxs
        if (viewId == R.id.ll_rule_add_kxs) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            // Same list rewrite as the sds add rule, on the kxs bean.
            mTuoZhanSettingBeanKxs.getRuleList().clear();
            mTuoZhanSettingBeanKxs.getRuleList().add("0");

            mLinearRuleAddKxs.setBackgroundResource(R.drawable.bg_select_range_yes);
            mImageRuleAddKxs.setImageResource(R.mipmap.sz_add_icon_2);
            mTextRuleAddKxs.setTextColor(Color.parseColor("#ffffff"));

            mLinearRuleJiaJianHunHeKxs.setBackgroundResource(R.drawable.bg_select_range_no);
            mImageRuleJiaJianHunHeKxs.setImageResource(R.mipmap.sz_addjh_icon_blue);
            mTextRuleJiaJianHunHeKxs.setTextColor(Color.parseColor("#2d68e3"));
            mBooleanCanClick = true;
        }
        if (viewId == R.id.ll_rule_jiajianhunhe_kxs) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;

            // Same ["0","1"] rewrite as the sds jiajianhunhe button.
            mTuoZhanSettingBeanKxs.getRuleList().clear();
            mTuoZhanSettingBeanKxs.getRuleList().add("0");
            mTuoZhanSettingBeanKxs.getRuleList().add("1");

            mLinearRuleAddKxs.setBackgroundResource(R.drawable.bg_select_range_no);
            mImageRuleAddKxs.setImageResource(R.mipmap.sz_add_icon);
            mTextRuleAddKxs.setTextColor(Color.parseColor("#2d68e3"));

            mLinearRuleJiaJianHunHeKxs.setBackgroundResource(R.drawable.bg_select_range_yes);
            mImageRuleJiaJianHunHeKxs.setImageResource(R.mipmap.sz_addjh_icon);
            mTextRuleJiaJianHunHeKxs.setTextColor(Color.parseColor("#ffffff"));
            mBooleanCanClick = true;
        }

        if (viewId == R.id.ll_bishu_add_10_kxs) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            mSelectNumViewBiShuKxs.addNum(5);
            mBooleanCanClick = true;
        } else if (viewId == R.id.ll_bishu_cut_10_kxs) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            mSelectNumViewBiShuKxs.addNum(-5);
            mBooleanCanClick = true;
        }

        // TmCnt steps by 5 in either direction, like BiShu.
        if (viewId == R.id.ll_tm_cnt_add_10_kxs) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            mSelectNumViewTmCntKxs.addNum(5);
            mBooleanCanClick = true;
        } else if (viewId == R.id.ll_tm_cnt_cut_10_kxs) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            mSelectNumViewTmCntKxs.addNum(-5);
            mBooleanCanClick = true;
        }


        //sds
        if (viewId == R.id.rl_start_lx_sds) {
            // The start flow stops here if the bean is null.
            if (null == mTuoZhanSettingBeanSds) {
                return;
            }
            // Rejects, with a short toast, a max WeiShu below the min, for example min 3 and max
            // 2; equal values pass.
            if (mTuoZhanSettingBeanSds.getNumMaxWeiShu() < mTuoZhanSettingBeanSds.getNumMinWeiShu()) {
                ToastUtils.showShortToast("最大位数不能小于最小位数!");
                return;
            }

            // Read before the unlock flow; the same lock point is handed to LockUtil.unLockScene
            // below.
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus("sds");
            // Saves the bean as JSON and opens SdsActivity. It is run only from the unlock
            // callback, at once or after a VIP purchase, and does nothing while mBooleanCanClick
            // is false, for example during a pending ad.
            Runnable intoRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    if (!mBooleanCanClick) {
                        return;
                    }
                    mBooleanCanClick = false;
                    // Settings reach the next screen only through this saved JSON; the Intent
                    // carries no extras.
                    SharedPreferencesUtil.getInstance(mActivity).setSdsSettingBean(mGson.toJson(mTuoZhanSettingBeanSds));

                    Intent intent = new Intent(mActivity, SdsActivity.class);
                    startActivity(intent);
                    mBooleanCanClick = true;
                }
            };

            // LockUtil gets the activity's float frame and the lock point and reports a result
            // type to onSuccess; only types 0, 1 and 2 are acted on, any other type does nothing.
            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockPointBean, new IUnlockSuccess()
            {
                @Override
                public void onSuccess(int type)
                {
                    // Types 0 and 2 mark "sds" unlocked in preferences, redraw so the lock icon
                    // hides, then start at once.
                    if (type == 0 || type == 2) {
                        SharedPreferencesUtil.getInstance(mActivity).setUnLockStatus("sds", true);
                        resumeTiliStatus();
                        intoRunnable.run();
                    } else if (type == 1) {
                        mActivity.setmRunnableAfterBuyVip(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                SharedPreferencesUtil.getInstance(mActivity).setUnLockStatus("sds", true);
                                resumeTiliStatus();
                                intoRunnable.run();
                            }
                        });
                    }
                }
            });
        } else if (viewId == R.id.fl_more_cnt_ad_sds) {
            // Clicks stay disabled until the ad reports success or failure; playShow leaves the
            // flag alone.
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            AdPlayUtil.getInstance(mActivity).playJlAd(mActivity, new AdPlayUtil.AdPlayStatus()
            {
                @Override
                public void playSuccess(AdSuccessBean adSuccessBean)
                {
                    // Clicks are re-enabled first, then "tl_sds" is cleared through TiLiUtil and
                    // the areas are redrawn from the new state.
                    mBooleanCanClick = true;
                    TiLiUtil.clearTili(mActivity, "tl_sds");
                    resumeTiliStatus();

                    // The ad result is reported only when a success bean arrives, tagged "tl_sds"
                    // with its type, code id and click count.
                    if (null != adSuccessBean) {
                        String codeid = adSuccessBean.getCodeid();
                        String type = adSuccessBean.getType();
                        int clickcnt = adSuccessBean.getClickCnt();
                        GameActionUpLoadUtil.submitAdAction(mActivity, "tl_sds", type, codeid, clickcnt);
                    }
                }

                @Override
                public void playFailed(AdErrorBean adErrorBean)
                {
                    mBooleanCanClick = true;

                    // No toast when the error bean is null or carries code -1; any other code
                    // shows the failure toast.
                    if (null == adErrorBean || adErrorBean.getErrorCode() == -1) {

                    } else {
                        ToastUtils.showShortToast("广告加载失败");
                    }
                }

                // Shown events need no handling; the flag stays false until success or failure.
                @Override
                public void playShow(AdShowBean adShowBean)
                {
                }
            });
        } else if (viewId == R.id.tv_czvip_sds) {
            // The after-VIP runnable set here only redraws lock and tili state.
            mActivity.setmRunnableAfterBuyVip(new Runnable()
            {
                @Override
                public void run()
                {
                    resumeTiliStatus();
                }
            });
            // A ClickBean with method "czVip" is handed to ClickUtil, which decides what opens.
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(mActivity, clickBean);
        }


        //kxs
        if (viewId == R.id.rl_start_lx_kxs) {
            // The kxs start flow mirrors sds: null check, WeiShu check, lock scene, then save and
            // open KxsActivity.
            if (null == mTuoZhanSettingBeanKxs) {
                return;
            }

            if (mTuoZhanSettingBeanKxs.getNumMaxWeiShu() < mTuoZhanSettingBeanKxs.getNumMinWeiShu()) {
                ToastUtils.showShortToast("最大位数不能小于最小位数!");
                return;
            }


            // Read before the unlock flow and handed to LockUtil.unLockScene, as for sds.
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus("kxs");
            Runnable intoRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    if (!mBooleanCanClick) {
                        return;
                    }
                    mBooleanCanClick = false;
                    SharedPreferencesUtil.getInstance(mActivity).setKxsSettingBean(mGson.toJson(mTuoZhanSettingBeanKxs));

                    Intent intent = new Intent(mActivity, KxsActivity.class);
                    startActivity(intent);
                    mBooleanCanClick = true;
                }
            };

            LockUtil.unLockScene(mActivity, mActivity.getmFrameFloat(), lockPointBean, new IUnlockSuccess()
            {
                @Override
                public void onSuccess(int type)
                {
                    // Same result handling as sds, keyed "kxs".
                    if (type == 0 || type == 2) {
                        SharedPreferencesUtil.getInstance(mActivity).setUnLockStatus("kxs", true);
                        resumeTiliStatus();
                        intoRunnable.run();
                    } else if (type == 1) {
                        mActivity.setmRunnableAfterBuyVip(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                SharedPreferencesUtil.getInstance(mActivity).setUnLockStatus("kxs", true);
                                resumeTiliStatus();
                                intoRunnable.run();
                            }
                        });
                    }
                }
            });
        } else if (viewId == R.id.fl_more_cnt_ad_kxs) {
            // Same ad flow as sds, clearing and reporting "tl_kxs".
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            AdPlayUtil.getInstance(mActivity).playJlAd(mActivity, new AdPlayUtil.AdPlayStatus()
            {
                @Override
                public void playSuccess(AdSuccessBean adSuccessBean)
                {
                    mBooleanCanClick = true;
                    TiLiUtil.clearTili(mActivity, "tl_kxs");
                    resumeTiliStatus();
                    if (null != adSuccessBean) {
                        String codeid = adSuccessBean.getCodeid();
                        String type = adSuccessBean.getType();
                        int clickcnt = adSuccessBean.getClickCnt();
                        GameActionUpLoadUtil.submitAdAction(mActivity, "tl_kxs", type, codeid, clickcnt);
                    }
                }

                @Override
                public void playFailed(AdErrorBean adErrorBean)
                {
                    mBooleanCanClick = true;

                    // Same toast rule as for the sds ad.
                    if (null == adErrorBean || adErrorBean.getErrorCode() == -1) {

                    } else {
                        ToastUtils.showShortToast("广告加载失败");
                    }
                }

                @Override
                public void playShow(AdShowBean adShowBean)
                {
                }
            });
        } else if (viewId == R.id.tv_czvip_kxs) {
            // Same VIP path as the sds button.
            mActivity.setmRunnableAfterBuyVip(new Runnable()
            {
                @Override
                public void run()
                {
                    resumeTiliStatus();
                }
            });
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(mActivity, clickBean);
        }
    }

    /**
     * Shows one tab: 0 selects sds, 1 selects kxs, any other value changes nothing. Each branch
     * sets both tabs fully, so the result does not depend on the previous state.
     */
    private void setSelectStaus(int index)
    {
        if (index == 0) {
            mFrameSdsContent.setBackgroundResource(R.mipmap.tz_tab_l1_fit_pad);
            mTextSdsTitle.setTextColor(Color.parseColor("#3a3a3a"));
            mViewSdsSelectLine.setVisibility(View.VISIBLE);


            mFrameKxsContent.setBackgroundResource(R.mipmap.tz_tab_r2_fit_pad);
            mTextKxsTitle.setTextColor(Color.parseColor("#ffffff"));
            mViewKxsSelectLine.setVisibility(View.INVISIBLE);

            // The selected title frame gets Z 2 and the other Z 1, so the selected one draws on
            // top where they overlap.
            mFrameSdsTitle.setZ(2);
            mFrameKxsTitle.setZ(1);

            // Only the selected mode's panel is visible; the other is GONE so it takes no space.
            mLinearSdsContent.setVisibility(View.VISIBLE);
            mLinearKxsContent.setVisibility(View.GONE);
        } else if (index == 1) {
            mFrameSdsContent.setBackgroundResource(R.mipmap.tz_tab_l2_fit_pad);
            mTextSdsTitle.setTextColor(Color.parseColor("#ffffff"));
            mViewSdsSelectLine.setVisibility(View.INVISIBLE);


            mFrameKxsContent.setBackgroundResource(R.mipmap.tz_tab_r1_fit_pad);
            mTextKxsTitle.setTextColor(Color.parseColor("#3a3a3a"));
            mViewKxsSelectLine.setVisibility(View.VISIBLE);

            mFrameSdsTitle.setZ(1);
            mFrameKxsTitle.setZ(2);

            mLinearSdsContent.setVisibility(View.GONE);
            mLinearKxsContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws both modes from LockUtil and TiLiUtil. A locked mode shows its lock icon with the
     * has-tili area whatever its tili state; an unlocked mode hides the icon and shows the
     * has-tili or no-tili area as TiLiUtil.hasTili says.
     */
    private void resumeTiliStatus()
    {
        //sds
        LockPointBean lockPointBean = LockUtil.checkUnLockStatus("sds");
        if (!lockPointBean.isUnlock()) {
            mLinearSdsHasTiliArea.setVisibility(View.VISIBLE);
            mLinearSdsNoTiliArea.setVisibility(View.GONE);
            mImageLockSdsIcon.setVisibility(View.VISIBLE);
            // Lock type "2" draws the v2 icon; any other type, null included, draws sp.
            if ("2".equals(lockPointBean.getLocktype())) {
                mImageLockSdsIcon.setImageResource(R.mipmap.v2);
            } else {
                mImageLockSdsIcon.setImageResource(R.mipmap.sp);
            }
        } else {
            mImageLockSdsIcon.setVisibility(View.GONE);
            if (TiLiUtil.hasTili(mActivity, "tl_sds")) {
                mLinearSdsHasTiliArea.setVisibility(View.VISIBLE);
                mLinearSdsNoTiliArea.setVisibility(View.GONE);
            } else {
                mLinearSdsHasTiliArea.setVisibility(View.GONE);
                mLinearSdsNoTiliArea.setVisibility(View.VISIBLE);
            }
        }


        //kxs
        LockPointBean lockPointKxsBean = LockUtil.checkUnLockStatus("kxs");
        // Same rules for kxs, using "kxs" and "tl_kxs".
        if (!lockPointKxsBean.isUnlock()) {
            mLinearKxsHasTiliArea.setVisibility(View.VISIBLE);
            mLinearKxsNoTiliArea.setVisibility(View.GONE);
            mImageLockKxsIcon.setVisibility(View.VISIBLE);
            if ("2".equals(lockPointKxsBean.getLocktype())) {
                mImageLockKxsIcon.setImageResource(R.mipmap.v2);
            } else {
                mImageLockKxsIcon.setImageResource(R.mipmap.sp);
            }
        } else {
            mImageLockKxsIcon.setVisibility(View.GONE);
            if (TiLiUtil.hasTili(mActivity, "tl_kxs")) {
                mLinearKxsHasTiliArea.setVisibility(View.VISIBLE);
                mLinearKxsNoTiliArea.setVisibility(View.GONE);
            } else {
                mLinearKxsHasTiliArea.setVisibility(View.GONE);
                mLinearKxsNoTiliArea.setVisibility(View.VISIBLE);
            }
        }
    }
}
