/*
 * Lets the user pick and save the rules for a "kxs" practice session, then starts KxsActivity
 * behind an unlock check. initView reads a TuoZhanSettingBean from SettingUtil, shows its values
 * in the views, and each view's callback writes the user's changes straight back into that one
 * bean. The start button checks the digit range, then asks LockUtil to unlock the "kxs" scene.
 * When the scene is unlocked it writes the bean to SharedPreferences as JSON and opens the game.
 * When a VIP purchase is needed, the same launch is stored and run from onActivityResult once
 * payment succeeds.
 */
package com.lz.localgamessxl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.LockPointBean;
import com.lz.localgamessxl.bean.TuoZhanSettingBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.interfac.IUnlockSuccess;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.LockUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.SettingUtil;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.ToastUtils;
import com.lz.localgamessxl.view.FitSizeLinearLayout;
import com.lz.localgamessxl.view.SelectNumView;

/*
 * Kxs 设置界面
 */
public class KxsSettingActivity extends BaseActivity{

    /**
     * The addition and mixed add/subtract buttons come as a container, icon and text each, and are
     * always restyled as a pair, so exactly one looks selected.
     */
    private FitSizeLinearLayout mLinearRuleAddKxs;
    private FitSizeLinearLayout mLinearRuleJiaJianHunHeKxs;
    private ImageView mImageRuleAddKxs;
    private ImageView mImageRuleJiaJianHunHeKxs;
    private TextView mTextRuleAddKxs;
    private TextView mTextRuleJiaJianHunHeKxs;
    /**
     * Number pickers for count, minimum and maximum digits, question count and time limit. Each
     * pushes its value into mTuoZhanSettingBeanKxs through a callback.
     */
    private SelectNumView mSelectNumViewBiShuKxs;
    private LinearLayout mLinearBiShuAdd10Kxs;
    private LinearLayout mLinearBiShuCut10Kxs;
    private SelectNumView mSelectNumViewMinWeiShuKxs;
    private SelectNumView mSelectNumViewMaxWeiShuKxs;
    private SelectNumView mSelectNumViewTmCntKxs;
    private LinearLayout mLinearTmCntAdd10Kxs;
    private LinearLayout mLinearTmCntCut10Kxs;
    private SelectNumView mSelectNumViewLimitTimeKxs;
    /**
     * The one settings object that every control edits. It is only written to SharedPreferences on
     * the start path, so the back button leaves without saving it here.
     */
    private TuoZhanSettingBean mTuoZhanSettingBeanKxs;
    /**
     * Crown badge, shown while the "kxs" scene is still locked.
     */
    private ImageView mImageVipIcon;
    /**
     * Container passed to LockUtil.unLockScene as the place for unlock UI. It is hidden and
     * emptied after a successful VIP purchase.
     */
    private FrameLayout mFrameFloat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kxs_setting);
        initView();
    }

    /**
     * Re-entry guard: each handler clears it while it runs and sets it again when done. It stays
     * false, the field default, until initView finishes, so handlers that check it ignore clicks
     * until then.
     */
    private boolean mBooleanCanClick;
    private void initView(){
        // Full-screen, translucent status bar with dark status bar text, applied before the views
        // are looked up.
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        mFrameFloat = findViewById(R.id.fl_float);

        //获取设置信息
        mTuoZhanSettingBeanKxs = SettingUtil.getKxsSettingBean(this);
        mLinearRuleAddKxs = findViewById(R.id.ll_rule_add_kxs);
        mLinearRuleJiaJianHunHeKxs = findViewById(R.id.ll_rule_jiajianhunhe_kxs);
        mImageRuleAddKxs = findViewById(R.id.iv_rule_add_kxs);
        mImageRuleJiaJianHunHeKxs = findViewById(R.id.iv_rule_jiajianhunhe_kxs);
        mTextRuleAddKxs = findViewById(R.id.tv_rule_add_kxs);
        mTextRuleJiaJianHunHeKxs = findViewById(R.id.tv_rule_jiajianhunhe_kxs);
        // The rule list holds "0" for addition only, or both "0" and "1" for mixed. So the
        // presence of "1" alone decides which button is drawn as selected: filled #477be7 with
        // white text, while the other is drawn outlined.
        if(mTuoZhanSettingBeanKxs.getRuleList().contains("1")){
            //加减混合
            mLinearRuleAddKxs.setBackgroundColor(Color.parseColor("#00000000"));
            mLinearRuleAddKxs.setStroke(1,Color.parseColor("#94b6ff"));
            mImageRuleAddKxs.setImageResource(R.mipmap.sz_add_icon);
            mTextRuleAddKxs.setTextColor(Color.parseColor("#2d68e3"));
            mLinearRuleJiaJianHunHeKxs.setBackgroundColor(Color.parseColor("#477be7"));
            mLinearRuleJiaJianHunHeKxs.setStroke(1,Color.parseColor("#477be7"));
            mImageRuleJiaJianHunHeKxs.setImageResource(R.mipmap.sz_addjh_icon);
            mTextRuleJiaJianHunHeKxs.setTextColor(Color.parseColor("#ffffff"));
        }else{
            //加法
            mLinearRuleAddKxs.setBackgroundColor(Color.parseColor("#477be7"));
            mLinearRuleAddKxs.setStroke(1,Color.parseColor("#477be7"));
            mImageRuleAddKxs.setImageResource(R.mipmap.sz_add_icon_2);
            mTextRuleAddKxs.setTextColor(Color.parseColor("#ffffff"));
            mLinearRuleJiaJianHunHeKxs.setBackgroundColor(Color.parseColor("#00000000"));
            mLinearRuleJiaJianHunHeKxs.setStroke(1,Color.parseColor("#94b6ff"));
            mImageRuleJiaJianHunHeKxs.setImageResource(R.mipmap.sz_addjh_icon_blue);
            mTextRuleJiaJianHunHeKxs.setTextColor(Color.parseColor("#2d68e3"));
        }
        mLinearRuleAddKxs.setOnClickListener(mClickListener);
        mLinearRuleJiaJianHunHeKxs.setOnClickListener(mClickListener);
        mSelectNumViewBiShuKxs = findViewById(R.id.selectview_bishu_kxs);
        // Count limited to 3..30. The +5/-5 buttons below step this same picker.
        mSelectNumViewBiShuKxs.setLimitMinAndMax(3,30);
        // The saved value seeds the picker. The callback expects an Integer in values[0]; the
        // (int) cast unboxes it and would throw ClassCastException for any other type.
        mSelectNumViewBiShuKxs.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanKxs.getBishu(), new IOnBtnClick() {
            @Override
            public void onClick(Object... values) {
                if(values != null && values.length > 0){
                    int bishu = (int) values[0];
                    mTuoZhanSettingBeanKxs.setBishu(bishu);
                }
            }
        });
        mLinearBiShuAdd10Kxs = findViewById(R.id.ll_bishu_add_10_kxs);
        mLinearBiShuCut10Kxs = findViewById(R.id.ll_bishu_cut_10_kxs);
        mLinearBiShuAdd10Kxs.setOnClickListener(mClickListener);
        mLinearBiShuCut10Kxs.setOnClickListener(mClickListener);

        mSelectNumViewMinWeiShuKxs = findViewById(R.id.selectview_min_weishu_kxs);
        // Minimum and maximum digit counts are each limited to 1..3 on their own. Min ≤ max is
        // only checked when start is pressed.
        mSelectNumViewMinWeiShuKxs.setLimitMinAndMax(1,3);
        mSelectNumViewMinWeiShuKxs.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanKxs.getNumMinWeiShu(), new IOnBtnClick() {
            @Override
            public void onClick(Object... values) {
                if(values != null && values.length > 0){
                    int minWeishu = (int) values[0];
                    mTuoZhanSettingBeanKxs.setNumMinWeiShu(minWeishu);
                }
            }
        });

        mSelectNumViewMaxWeiShuKxs = findViewById(R.id.selectview_max_weishu_kxs);
        mSelectNumViewMaxWeiShuKxs.setLimitMinAndMax(1,3);
        // The local is called minWeishu, but it stores the maximum digit count.
        mSelectNumViewMaxWeiShuKxs.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanKxs.getNumMaxWeiShu(), new IOnBtnClick() {
            @Override
            public void onClick(Object... values) {
                if(values != null && values.length > 0){
                    int minWeishu = (int) values[0];
                    mTuoZhanSettingBeanKxs.setNumMaxWeiShu(minWeishu);
                }
            }
        });

        mSelectNumViewTmCntKxs = findViewById(R.id.selectview_tm_cnt_kxs);
        mSelectNumViewTmCntKxs.setLimitMinAndMax(3,30);
        // Question count, also 3..30, with its own ±5 buttons.
        mSelectNumViewTmCntKxs.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanKxs.getTmCnt(), new IOnBtnClick() {
            @Override
            public void onClick(Object... values) {
                if(values != null && values.length > 0){
                    int tmcnt = (int) values[0];
                    mTuoZhanSettingBeanKxs.setTmCnt(tmcnt);
                }
            }
        });
        mLinearTmCntAdd10Kxs = findViewById(R.id.ll_tm_cnt_add_10_kxs);
        mLinearTmCntCut10Kxs = findViewById(R.id.ll_tm_cnt_cut_10_kxs);
        mLinearTmCntAdd10Kxs.setOnClickListener(mClickListener);
        mLinearTmCntCut10Kxs.setOnClickListener(mClickListener);

        mSelectNumViewLimitTimeKxs = findViewById(R.id.seletview_limit_time_kxs);
        // Time limit allowed from 1 to 1000; the bean holds whatever value the picker reports.
        mSelectNumViewLimitTimeKxs.setLimitMinAndMax(1,1000);
        mSelectNumViewLimitTimeKxs.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanKxs.getLimitTime(), new IOnBtnClick() {
            @Override
            public void onClick(Object... values) {
                if(values != null && values.length > 0){
                    int tmcnt = (int) values[0];
                    mTuoZhanSettingBeanKxs.setLimitTime(tmcnt);
                }
            }
        });

        mImageVipIcon = (ImageView) findViewById(R.id.iv_kxs_vip_icon);
        findViewById(R.id.rl_start_lx_kxs).setOnClickListener(mClickListener);

        // The same LockUtil.checkUnLockStatus("kxs") call is repeated on start, so the badge only
        // reflects the state at screen creation.
        if(LockUtil.checkUnLockStatus("kxs").isUnlock()){
            //不显示皇冠
            mImageVipIcon.setVisibility(View.GONE);
        }else{
            mImageVipIcon.setVisibility(View.VISIBLE);
        }
        // Clicks become active only now, after every view and listener is in place.
        mBooleanCanClick = true;
    }

    /**
     * Every clickable view shares this listener, and onPageViewClick dispatches on the view id.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };
    /**
     * The rule branches don't return, but the later id checks can't match the same view, so only
     * one branch acts per click.
     */
    private void onPageViewClick(View v){
        int id = v.getId();
        if(id == R.id.iv_back){
            finish();
            return;
        }

        if(id == R.id.ll_rule_add_kxs){
            //加法
            if(mBooleanCanClick == false){
                return;
            }
            mBooleanCanClick = false;
            // Clearing before adding keeps the list free of duplicates. Picking addition leaves
            // just ["0"], which the restyle in initView reads as "no 1 present".
            mTuoZhanSettingBeanKxs.getRuleList().clear();
            mTuoZhanSettingBeanKxs.getRuleList().add("0");
            mLinearRuleAddKxs.setBackgroundColor(Color.parseColor("#477be7"));
            mLinearRuleAddKxs.setStroke(1,Color.parseColor("#477be7"));
            mImageRuleAddKxs.setImageResource(R.mipmap.sz_add_icon_2);
            mTextRuleAddKxs.setTextColor(Color.parseColor("#ffffff"));
            mLinearRuleJiaJianHunHeKxs.setBackgroundColor(Color.parseColor("#00000000"));
            mLinearRuleJiaJianHunHeKxs.setStroke(1,Color.parseColor("#94b6ff"));
            mImageRuleJiaJianHunHeKxs.setImageResource(R.mipmap.sz_addjh_icon_blue);
            mTextRuleJiaJianHunHeKxs.setTextColor(Color.parseColor("#2d68e3"));
            mBooleanCanClick = true;
        }
        if(id == R.id.ll_rule_jiajianhunhe_kxs){
            if(mBooleanCanClick == false){
                return;
            }
            mBooleanCanClick = false;
            // Mixed mode stores ["0","1"]; the "1" is what initView looks for to select this
            // button next time.
            mTuoZhanSettingBeanKxs.getRuleList().clear();
            mTuoZhanSettingBeanKxs.getRuleList().add("0");
            mTuoZhanSettingBeanKxs.getRuleList().add("1");

            //加减混合
            mLinearRuleAddKxs.setBackgroundColor(Color.parseColor("#00000000"));
            mLinearRuleAddKxs.setStroke(1,Color.parseColor("#94b6ff"));
            mImageRuleAddKxs.setImageResource(R.mipmap.sz_add_icon);
            mTextRuleAddKxs.setTextColor(Color.parseColor("#2d68e3"));
            mLinearRuleJiaJianHunHeKxs.setBackgroundColor(Color.parseColor("#477be7"));
            mLinearRuleJiaJianHunHeKxs.setStroke(1,Color.parseColor("#477be7"));
            mImageRuleJiaJianHunHeKxs.setImageResource(R.mipmap.sz_addjh_icon);
            mTextRuleJiaJianHunHeKxs.setTextColor(Color.parseColor("#ffffff"));
            mBooleanCanClick = true;
        }

        // These buttons move the picker by 5, not 10. The picker's own callback then updates the
        // bean, so no bean write is needed here.
        if(id == R.id.ll_bishu_add_10_kxs){
            if(mBooleanCanClick == false){
                return;
            }
            mBooleanCanClick = false;
            mSelectNumViewBiShuKxs.addNum(5);
            mBooleanCanClick = true;
            return;
        }

        if(id == R.id.ll_bishu_cut_10_kxs){
            if(mBooleanCanClick == false){
                return;
            }
            mBooleanCanClick = false;
            // Same picker, stepped down by 5, e.g. 12 becomes 7 before the picker's own limits
            // apply.
            mSelectNumViewBiShuKxs.addNum(-5);
            mBooleanCanClick = true;
            return;
        }

        if(id == R.id.ll_tm_cnt_add_10_kxs){
            if(mBooleanCanClick == false){
                return;
            }
            mBooleanCanClick = false;
            mSelectNumViewTmCntKxs.addNum(5);
            mBooleanCanClick = true;
            return;
        }

        if(id == R.id.ll_tm_cnt_cut_10_kxs){
            if(mBooleanCanClick == false){
                return;
            }
            mBooleanCanClick = false;
            mSelectNumViewTmCntKxs.addNum(-5);
            mBooleanCanClick = true;
            return;
        }

        // Start flow: validate, get the lock state, then either launch now or defer until a VIP
        // purchase succeeds.
        if(id == R.id.rl_start_lx_kxs){
            if(mTuoZhanSettingBeanKxs == null){
                return;
            }
            // Example: min 3 and max 2 gives 2 < 3, so a toast is shown and nothing is saved or
            // started. Equal values such as 2 and 2 pass.
            if(mTuoZhanSettingBeanKxs.getNumMaxWeiShu() < mTuoZhanSettingBeanKxs.getNumMinWeiShu()){
                ToastUtils.showShortToast("最大位数不能小于最小位数!");
                return;
            }
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus("kxs");
            // Holds the save-and-launch steps so the unlocked path and the after-purchase path run
            // identical code.
            Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    // If the guard is already down, the launch is skipped and the settings are not
                    // saved.
                    if(mBooleanCanClick == false){
                        return;
                    }
                    mBooleanCanClick = false;
                    //把设置信息更新到sp中
                    SharedPreferencesUtil.getInstance(KxsSettingActivity.this).setKxsSettingBean(mGson.toJson(mTuoZhanSettingBeanKxs));

                    //进入KxsActivity
                    Intent intent = new Intent(KxsSettingActivity.this,KxsActivity.class);
                    // The settings are saved before startActivity, so KxsActivity can read the
                    // current values from SharedPreferences.
                    startActivity(intent);
                    mBooleanCanClick = true;
                }
            };

            // LockUtil reports the outcome through onSuccess with a flag. Only 0 and 1 are
            // handled; any other flag does nothing.
            LockUtil.unLockScene(this, mFrameFloat, lockPointBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int flag) {
                    // Flag 0 means the scene is already unlocked, so the launch runs right away.
                    if(flag == 0){
                        //已解锁
                        intoRunnable.run();
                    }else if(flag == 1){
                        //购买vip成功后再执行
                        setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                // After purchase the crown and the float container are cleared
                                // before launching, so the screen looks unlocked on return.
                                mImageVipIcon.setVisibility(View.GONE);
                                mFrameFloat.setVisibility(View.GONE);
                                mFrameFloat.removeAllViews();
                                intoRunnable.run();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Pending action for a VIP purchase. It is set from the unlock callback and consumed at most
     * once by onActivityResult.
     */
    private Runnable mRunnableAfterBuyVip;

    /**
     * Replaces any earlier pending action, so only the latest start attempt runs after payment.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent carries no payment flag and is ignored.
        if(data == null){
            return;
        }
        // Only request code 10001 with RESULT_OK continues. Any other request or a cancelled
        // result leaves the pending action in place.
        if(10001 != requestCode || Activity.RESULT_OK != resultCode){
            return;
        }
        //支付界面返回
        boolean mBuySuccess = data.getBooleanExtra("paysuccess",false);
        // The "paysuccess" extra defaults to false, so a missing extra counts as a failed payment.
        if(mBuySuccess){
            if(mRunnableAfterBuyVip != null){
                mRunnableAfterBuyVip.run();
                // Cleared after running, so a later result can't start the game a second time.
                mRunnableAfterBuyVip = null;
            }
        }
    }
}
