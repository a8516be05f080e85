/*
 * Shows a settings screen for the "sds" practice mode and starts SdsActivity with the chosen
 * settings. It loads a TuoZhanSettingBean once in initView, styles the two rule buttons from its
 * rule list, and binds number pickers whose callbacks write each change back into that same
 * in-memory bean. Pressing start checks that the maximum digit count is not below the minimum,
 * then asks LockUtil to unlock the "sds" scene. The bean is saved to SharedPreferences only when
 * the mode is actually entered, either at once or after a payment result comes back through
 * onActivityResult.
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
import com.lz.localgamessxl.view.SelectNumViewForFloat;

public class SdsSettingActivity extends BaseActivity {
    /**
     * Every clickable view on the page shares this listener, so all click handling goes through
     * onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    private FitSizeLinearLayout mLinearRuleAddSds;
    private FitSizeLinearLayout mLinearRuleJiaJianHunHeSds;

    private ImageView mImageRuleAddSds;
    private ImageView mImageRuleJiaJianHunHeSds;

    private TextView mTextRuleAddSds;
    private TextView mTextRuleJiaJianHunHeSds;

    private SelectNumView mSelectNumViewMinWeiShuSds;
    private SelectNumView mSelectNumViewMaxWeiShuSds;
    private SelectNumView mSelectNumViewBiShuSds;

    private LinearLayout mLinearBiShuAdd10Sds;
    private LinearLayout mLinearBiShuCut10Sds;

    private SelectNumViewForFloat mSelectNumViewLimitTimeSds;
    private FrameLayout mFrameFloat;

    private ImageView mImageVipIcon;

    /**
     * Click guard: each handler clears it before changing state and sets it again afterwards; it
     * stays false until initView has wired every view.
     */
    private boolean mBooleanCanClick;

    /**
     * Working copy that all pickers and rule buttons edit in place; nothing here writes it to
     * storage except the start runnable.
     */
    private TuoZhanSettingBean mTuoZhanSettingBeanSds;

    /**
     * Action waiting for a successful payment result; it is run at most once and then cleared in
     * onActivityResult.
     */
    private Runnable mRunnableAfterBuyVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sds_setting);

        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(SdsSettingActivity.this);
        StatusBarUtils.setTranslucentStatusBar(SdsSettingActivity.this);
        StatusBarUtils.setStatusBarFontColor(SdsSettingActivity.this,true);

        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        mFrameFloat = findViewById(R.id.fl_float);

        // Must be loaded before the rule styling and picker setup below, because both read their
        // starting values from this bean.
        mTuoZhanSettingBeanSds =SettingUtil.getSdsSettingBean(this);

        mLinearRuleAddSds = findViewById(R.id.ll_rule_add_sds);
        mLinearRuleJiaJianHunHeSds = findViewById(R.id.ll_rule_jiajianhunhe_sds);

        mImageRuleAddSds = findViewById(R.id.iv_rule_add_sds);
        mImageRuleJiaJianHunHeSds = findViewById(R.id.iv_rule_jiajianhunhe_sds);

        mTextRuleAddSds = findViewById(R.id.tv_rule_add_sds);
        mTextRuleJiaJianHunHeSds = findViewById(R.id.tv_rule_jiajianhunhe_sds);

        // A rule list containing "1" means the mixed rule is selected, so that button gets the
        // filled blue style and the add button the outlined style; otherwise the styles are
        // swapped.
        if (mTuoZhanSettingBeanSds.getRuleList().contains("1")) {
            mLinearRuleAddSds.setBackgroundColor(Color.parseColor("#00000000"));
            mLinearRuleAddSds.setStroke(1, Color.parseColor("#94b6ff"));
            mImageRuleAddSds.setImageResource(R.mipmap.sz_add_icon);
            mTextRuleAddSds.setTextColor(Color.parseColor("#2d68e3"));

            mLinearRuleJiaJianHunHeSds.setBackgroundColor(Color.parseColor("#477be7"));
            mLinearRuleJiaJianHunHeSds.setStroke(1, Color.parseColor("#477be7"));
            mImageRuleJiaJianHunHeSds.setImageResource(R.mipmap.sz_addjh_icon);
            mTextRuleJiaJianHunHeSds.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mLinearRuleAddSds.setBackgroundColor(Color.parseColor("#477be7"));
            mLinearRuleAddSds.setStroke(1, Color.parseColor("#477be7"));
            mImageRuleAddSds.setImageResource(R.mipmap.sz_add_icon_2);
            mTextRuleAddSds.setTextColor(Color.parseColor("#ffffff"));

            mLinearRuleJiaJianHunHeSds.setBackgroundColor(Color.parseColor("#00000000"));
            mLinearRuleJiaJianHunHeSds.setStroke(1, Color.parseColor("#94b6ff"));
            mImageRuleJiaJianHunHeSds.setImageResource(R.mipmap.sz_addjh_icon_blue);
            mTextRuleJiaJianHunHeSds.setTextColor(Color.parseColor("#2d68e3"));
        }

        mLinearRuleAddSds.setOnClickListener(mClickListener);
        mLinearRuleJiaJianHunHeSds.setOnClickListener(mClickListener);

        mSelectNumViewMinWeiShuSds = findViewById(R.id.selectview_min_weishu_sds);
        // Both digit-count pickers are limited to 1 through 3; their relative order is checked
        // only when start is pressed.
        mSelectNumViewMinWeiShuSds.setLimitMinAndMax(1, 3);
        mSelectNumViewMinWeiShuSds.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanSds.getNumMinWeiShu(), new IOnBtnClick() {
            @Override
            public void onClick(Object... objects) {
                // Guards against an empty or null argument list; the cast assumes the picker
                // passes an Integer first.
                if (objects != null && objects.length > 0) {
                    int intNum = (Integer) objects[0];
                    mTuoZhanSettingBeanSds.setNumMinWeiShu(intNum);
                }
            }
        });

        mSelectNumViewMaxWeiShuSds = findViewById(R.id.selectview_max_weishu_sds);
        mSelectNumViewMaxWeiShuSds.setLimitMinAndMax(1, 3);
        mSelectNumViewMaxWeiShuSds.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanSds.getNumMaxWeiShu(), new IOnBtnClick() {
            @Override
            public void onClick(Object... objects) {
                if (objects != null && objects.length > 0) {
                    int intNum = (Integer) objects[0];
                    mTuoZhanSettingBeanSds.setNumMaxWeiShu(intNum);
                }
            }
        });

        mSelectNumViewBiShuSds = findViewById(R.id.selectview_bishu_sds);
        // The count picker allows 3 through 30, and the two buttons below change it in steps of 5.
        mSelectNumViewBiShuSds.setLimitMinAndMax(3, 30);
        mSelectNumViewBiShuSds.setmIntLimitTimeAndCallback(mTuoZhanSettingBeanSds.getBishu(), new IOnBtnClick() {
            @Override
            public void onClick(Object... objects) {

                if (objects != null && objects.length > 0) {
                    int intNum = (Integer) objects[0];
                    mTuoZhanSettingBeanSds.setBishu(intNum);
                }
            }
        });

        mLinearBiShuAdd10Sds = findViewById(R.id.ll_bishu_add_10_sds);
        mLinearBiShuCut10Sds = findViewById(R.id.ll_bishu_cut_10_sds);
        //添加5
        mLinearBiShuAdd10Sds.setOnClickListener(mClickListener);
        //减5
        mLinearBiShuCut10Sds.setOnClickListener(mClickListener);

        mSelectNumViewLimitTimeSds = findViewById(R.id.selectview_limit_time_sds);
        // The time picker moves in steps of 0.1 between 0.1 and 3, giving 30 selectable values
        // from 0.1, 0.2 up to 3.0.
        mSelectNumViewLimitTimeSds.setLimitMinAndMax(0.1f, 3f);
        mSelectNumViewLimitTimeSds.setmFloatChangeATime(0.1f);
        mSelectNumViewLimitTimeSds.setmFloatLimitTimeAndCallback(mTuoZhanSettingBeanSds.getLimitTimeFloat(), new IOnBtnClick() {
            @Override
            public void onClick(Object... objects) {

                if (objects != null && objects.length > 0) {
                    // This picker reports a Float, unlike the integer pickers above, so the cast
                    // differs.
                    float floatNum = (Float) objects[0];
                    mTuoZhanSettingBeanSds.setLimitTimeFloat(floatNum);
                }
            }
        });

        mImageVipIcon = findViewById(R.id.iv_sds_vip_icon);
        findViewById(R.id.rl_start_lx_sds).setOnClickListener(mClickListener);

        // The VIP badge is shown only while the "sds" scene is still locked.
        if (LockUtil.checkUnLockStatus("sds").isUnlock()) {
            mImageVipIcon.setVisibility(View.GONE);
        } else {
            mImageVipIcon.setVisibility(View.VISIBLE);
        }

        // Clicks are enabled only after every view and callback has been set up.
        mBooleanCanClick = true;
    }

    private void onPageViewClick(View v) {
        int intId = v.getId();

        if (intId == R.id.iv_back) {
            finish();
            return;
        }
        //加法
        if (intId == R.id.ll_rule_add_sds) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            // Clearing first replaces any earlier choice, so the list becomes exactly ["0"] and no
            // longer contains "1".
            mTuoZhanSettingBeanSds.getRuleList().clear();
            mTuoZhanSettingBeanSds.getRuleList().add("0");
            mLinearRuleAddSds.setBackgroundColor(Color.parseColor("#477be7"));
            mLinearRuleAddSds.setStroke(1, Color.parseColor("#477be7"));
            mImageRuleAddSds.setImageResource(R.mipmap.sz_add_icon_2);
            mTextRuleAddSds.setTextColor(Color.parseColor("#ffffff"));

            mLinearRuleJiaJianHunHeSds.setBackgroundColor(Color.parseColor("#00000000"));
            mLinearRuleJiaJianHunHeSds.setStroke(1, Color.parseColor("#94b6ff"));
            mImageRuleJiaJianHunHeSds.setImageResource(R.mipmap.sz_addjh_icon_blue);
            mTextRuleJiaJianHunHeSds.setTextColor(Color.parseColor("#2d68e3"));

            mBooleanCanClick = true;
        }
        //加减混合
        if (intId == R.id.ll_rule_jiajianhunhe_sds) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;
            mTuoZhanSettingBeanSds.getRuleList().clear();
            // The mixed rule stores ["0", "1"]; the "1" is what the check in initView looks for
            // when the screen is opened again.
            mTuoZhanSettingBeanSds.getRuleList().add("0");
            mTuoZhanSettingBeanSds.getRuleList().add("1");
            mLinearRuleAddSds.setBackgroundColor(Color.parseColor("#00000000"));
            mLinearRuleAddSds.setStroke(1, Color.parseColor("#94b6ff"));
            mImageRuleAddSds.setImageResource(R.mipmap.sz_add_icon);
            mTextRuleAddSds.setTextColor(Color.parseColor("#2d68e3"));

            mLinearRuleJiaJianHunHeSds.setBackgroundColor(Color.parseColor("#477be7"));
            mLinearRuleJiaJianHunHeSds.setStroke(1, Color.parseColor("#477be7"));
            mImageRuleJiaJianHunHeSds.setImageResource(R.mipmap.sz_addjh_icon);
            mTextRuleJiaJianHunHeSds.setTextColor(Color.parseColor("#ffffff"));

            mBooleanCanClick = true;
        }

        //添加5
        if (intId == R.id.ll_bishu_add_10_sds) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;

            // Moves the count picker up by 5, for example from 10 to 15; the result depends on how
            // the picker handles its 3 to 30 limits.
            mSelectNumViewBiShuSds.addNum(5);
            mBooleanCanClick = true;
            return;
        }
        //减5
        if (intId == R.id.ll_bishu_cut_10_sds) {
            if (!mBooleanCanClick) {
                return;
            }
            mBooleanCanClick = false;

            mSelectNumViewBiShuSds.addNum(-5);
            mBooleanCanClick = true;
            return;
        }

        if (intId == R.id.rl_start_lx_sds) {
            if (mTuoZhanSettingBeanSds == null) {
                return;
            }
            // Blocks a range such as minimum 3 and maximum 2 with a toast, so the game is never
            // started with an inverted digit range.
            if (mTuoZhanSettingBeanSds.getNumMaxWeiShu() < mTuoZhanSettingBeanSds.getNumMinWeiShu()) {
                ToastUtils.showShortToast("最大位数不能小于最小位数!");
                return;
            }

            // Reads the lock state again here rather than reusing the one from initView.
            LockPointBean mLockPointBean = LockUtil.checkUnLockStatus("sds");

            // Saves the current bean as JSON through the inherited mGson and opens SdsActivity;
            // both unlock paths below call it.
            final Runnable intoRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!mBooleanCanClick) {
                        return;
                    }
                    mBooleanCanClick = false;
                    SharedPreferencesUtil.getInstance(SdsSettingActivity.this).setSdsSettingBean(mGson.toJson(mTuoZhanSettingBeanSds));

                    Intent intent = new Intent(SdsSettingActivity.this, SdsActivity.class);
                    startActivity(intent);

                    mBooleanCanClick = true;
                }
            };

            // The callback's status chooses the path: 0 enters the mode now, 1 defers entry until
            // a payment succeeds, and any other value does nothing.
            LockUtil.unLockScene(this, mFrameFloat, mLockPointBean, new IUnlockSuccess() {
                @Override
                public void onSuccess(int intStatus) {
                    if (intStatus == 0) {
                        intoRunnable.run();
                    } else if (intStatus == 1) {
                        // Entry is stored rather than run, and happens only if onActivityResult
                        // later reports a successful payment.
                        setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                // After payment the badge and the overlay in fl_float are removed
                                // before entering, so they do not remain when the user returns.
                                mImageVipIcon.setVisibility(View.GONE);
                                //去除提示view
                                mFrameFloat.setVisibility(View.GONE);
                                mFrameFloat.removeAllViews();
                                intoRunnable.run();
                            }
                        });
                    }
                }
            });
            return;
        }

    }

    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, so a pending action survives a cancelled or empty
        // return.
        if (data == null) {
            return;
        }
        // Only request code 10001 with RESULT_OK and the "paysuccess" extra set to true runs the
        // pending action.
        if (10001 == requestCode && Activity.RESULT_OK == resultCode) {
            //用来区分是否是在支付完成
            boolean boolPaySuccess = data.getBooleanExtra("paysuccess", false);
            if (boolPaySuccess) {
                if (mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    // Cleared after running so a later result cannot start the mode a second time.
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }
}
