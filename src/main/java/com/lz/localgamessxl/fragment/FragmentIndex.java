/*
 * Builds the home tab from locally stored settings and two server requests, and sends taps on its
 * cards to other screens. initView binds the views once, and on the very first visit it opens the
 * grade picker. onPageVisible, which onPageResume also calls, then re-reads storage on each
 * showing and redraws these parts: the grade-dependent texts and practice lists, the
 * daily-practice summary, the quick-calc mode and latest result, the lock state of the practice
 * grids, the two challenge rule lines, and the user header. The stored grade index (0, 1 or any
 * other value) is the shared state that picks the examples, the visible practice list and the
 * rule-page type, both here and in the click handler. Every tap goes through one CustClickListener
 * into onPageViewClick, which drops repeated taps with mAntiShake before it dispatches on the view
 * id.
 */
package com.lz.localgamessxl.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.activity.JsSettingActivity;
import com.lz.localgamessxl.activity.KxsSettingActivity;
import com.lz.localgamessxl.activity.LxRuleActivity;
import com.lz.localgamessxl.activity.MrylActivity;
import com.lz.localgamessxl.activity.PrintActivity;
import com.lz.localgamessxl.activity.SdsSettingActivity;
import com.lz.localgamessxl.activity.SsJsActivity;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.LxTimuBean;
import com.lz.localgamessxl.bean.MrylBean;
import com.lz.localgamessxl.bean.SsJsSettingBean;
import com.lz.localgamessxl.bean.TmBean;
import com.lz.localgamessxl.bean.TuoZhanSettingBean;
import com.lz.localgamessxl.bean.UserInfoBean;
import com.lz.localgamessxl.bean.VipInfoBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.interfac.IOnGetTLStatus;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ClickUtil;
import com.lz.localgamessxl.utils.FloatShowUtil;
import com.lz.localgamessxl.utils.GlideUtils.GlideUtil;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;
import com.lz.localgamessxl.utils.PageUtils;
import com.lz.localgamessxl.utils.RequestFailStausUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.SettingUtil;
import com.lz.localgamessxl.utils.SsJsGiveQuestionUtil;
import com.lz.localgamessxl.utils.TiLiUtil;
import com.lz.localgamessxl.utils.TimeFormatUtil;
import com.lz.localgamessxl.utils.UnicodeUtil;
import com.lz.localgamessxl.utils.UserAccountUtil;
import com.lz.localgamessxl.view.FitSizeTextView;
import com.lz.localgamessxl.view.MtypeGridView;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

public class FragmentIndex extends BaseLazyFragment {

    /**
     * Header avatar and nickname. Without a login they get the default image and greeting; with
     * one, the user-info request fills them.
     */
    private ImageView mImageUserHead;
    private TextView mTextNickName;

    /**
     * Grade label and age hint, rewritten by resumeSelectNianJi for grade index 0, 1 or any other
     * value.
     */
    private TextView mTextSelectNianJi;
    private TextView mTextShiHeAge;

    /**
     * Daily-practice summary: answered count, right rate with a separate percent-sign view,
     * elapsed time, and the start button. The button's visible label also decides whether a tap on
     * it opens the practice.
     */
    private TextView mTextMrylDtCnt;
    private TextView mTextMrylRightRate;
    private TextView mTextMrylRightRateFuHao;
    private TextView mTextMrylTime;
    private FitSizeTextView mTextMrylStart;

    /**
     * Quick-calc card: the rule text and mode name from resumeSsJs, a two-part latest-result line,
     * and two sample expressions from setSsExample.
     */
    private TextView mTextSsJsRule;
    private TextView mTextSsjsMode;
    private TextView mTextSsjsNewResultDes1;
    private TextView mTextSsjsNewResultDes2;
    private TextView mTextSSExample1;
    private TextView mTextSSExample2;

    /**
     * Two technique cards, each with a two-part name and a worked expression, all swapped per
     * grade.
     */
    private TextView mTextSsjqNameExample1_1;
    private TextView mTextSsjqNameExample1_2;
    private TextView mTextSsjqNameExample2_1;
    private TextView mTextSsjqNameExample2_2;
    private TextView mTextSsjqExample1;
    private TextView mTextSsjqExample2;

    /**
     * Three grade-specific practice lists. resumeSelectNianJi leaves exactly one of them visible.
     * The surrounding container is the root that checkLockStatus walks.
     */
    private LinearLayout mLinearKslxDnj;
    private LinearLayout mLinearKslxZnj;
    private LinearLayout mLinearKslxGnj;
    private ViewGroup mViewGroupKslxContainer;

    /**
     * Rule lines for the two challenge cards, rebuilt by resumeXstz on each visit.
     */
    private TextView mTextSdsRule;
    private TextView mTextKxsRule;

    /**
     * Public entry through which the host can force a full refresh; it runs the same steps as the
     * visibility callback.
     */
    public void onPageResume() {
        onPageVisible();
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_index;
    }

    /**
     * Binds each view once and attaches the shared listener. mClickListener is a field
     * initializer, so it already exists when this runs.
     */
    @Override
    protected void initView(View mView) {

        mImageUserHead = (ImageView) mView.findViewById(R.id.iv_user_head);
        mTextNickName = (TextView) mView.findViewById(R.id.tv_nickname);
        mView.findViewById(R.id.ll_user_info).setOnClickListener(mClickListener);
        mView.findViewById(R.id.ll_czvip).setOnClickListener(mClickListener);

        mTextSelectNianJi = (TextView) mView.findViewById(R.id.tv_select_nianji);
        mTextShiHeAge = (TextView) mView.findViewById(R.id.tv_shihe_age);
        FrameLayout mFrameLayoutSelectNianJi = (FrameLayout) mView.findViewById(R.id.fl_select_nianji);
        mFrameLayoutSelectNianJi.setOnClickListener(mClickListener);

        mTextMrylDtCnt = (TextView) mView.findViewById(R.id.tv_mryl_dt_cnt);
        mTextMrylRightRate = (TextView) mView.findViewById(R.id.tv_mryl_right_rate);
        mTextMrylRightRateFuHao = (TextView) mView.findViewById(R.id.tv_mryl_right_rate_fuhao);
        mTextMrylTime = (TextView) mView.findViewById(R.id.tv_mryl_time);
        mTextMrylStart = (FitSizeTextView) mView.findViewById(R.id.tv_start_mryl);
        mTextMrylStart.setOnClickListener(mClickListener);
        // Kept invisible until resumeSelectNianJi sets its label and colors; that method makes it
        // visible in both of its branches.
        mTextMrylStart.setVisibility(View.INVISIBLE);

        mView.findViewById(R.id.ll_js_setting).setOnClickListener(mClickListener);
        mTextSsJsRule = (TextView) mView.findViewById(R.id.tv_ssjs_rule);
        mTextSsjsMode = (TextView) mView.findViewById(R.id.tv_js_mode);
        mView.findViewById(R.id.ll_start_ssjs).setOnClickListener(mClickListener);
        mView.findViewById(R.id.tv_print).setOnClickListener(mClickListener);
        mTextSSExample1 = (TextView) mView.findViewById(R.id.tv_ss_example1);
        mTextSSExample2 = (TextView) mView.findViewById(R.id.tv_ss_example2);
        // Called right after the two example views are found, because setSsExample returns early
        // while either one is still null.
        setSsExample();
        mTextSsjsNewResultDes1 = (TextView) mView.findViewById(R.id.tv_ssjs_new_result_des1);
        mTextSsjsNewResultDes2 = (TextView) mView.findViewById(R.id.tv_ssjs_new_result_des2);

        mView.findViewById(R.id.iv_ssjq_more).setOnClickListener(mClickListener);
        mTextSsjqNameExample1_1 = (TextView) mView.findViewById(R.id.tv_ssjq_name_example1_1);
        mTextSsjqNameExample1_2 = (TextView) mView.findViewById(R.id.tv_ssjq_name_example1_2);
        mTextSsjqNameExample2_1 = (TextView) mView.findViewById(R.id.tv_ssjq_name_example2_1);
        mTextSsjqNameExample2_2 = (TextView) mView.findViewById(R.id.tv_ssjq_name_example2_2);
        mTextSsjqExample1 = (TextView) mView.findViewById(R.id.tv_ssjq_suanshi_example1);
        mTextSsjqExample2 = (TextView) mView.findViewById(R.id.tv_ssjq_suanshi_example2);
        mView.findViewById(R.id.fl_ssjq_example1).setOnClickListener(mClickListener);
        mView.findViewById(R.id.fl_ssjq_example2).setOnClickListener(mClickListener);

        mView.findViewById(R.id.iv_kslx_more).setOnClickListener(mClickListener);
        mLinearKslxDnj = (LinearLayout) mView.findViewById(R.id.ll_kslx_dnj);
        mLinearKslxZnj = (LinearLayout) mView.findViewById(R.id.ll_kslx_znj);
        mLinearKslxGnj = (LinearLayout) mView.findViewById(R.id.ll_kslx_gnj);
        mViewGroupKslxContainer = (ViewGroup) mView.findViewById(R.id.fl_kslx_container);

        mView.findViewById(R.id.fl_sds).setOnClickListener(mClickListener);
        mView.findViewById(R.id.fl_kxs).setOnClickListener(mClickListener);
        mTextSdsRule = (TextView) mView.findViewById(R.id.tv_sds_rule);
        mTextKxsRule = (TextView) mView.findViewById(R.id.tv_kxs_rule);

        //scrollview滑动到顶部或底部后可下拉或上拉
        ScrollView mScrollView = (ScrollView) mView.findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);

        //首次进入，默认去选择下年级
        boolean isShowSetNianJi = SharedPreferencesUtil.getInstance(mActivity).isShowSetNianJi();
        // The flag is saved before the synthetic click, so the grade picker opens automatically
        // only once. performClick goes through mClickListener, so it passes the same anti-shake
        // check as a real tap.
        if (!isShowSetNianJi) {
            SharedPreferencesUtil.getInstance(mActivity).hasShowSetNianJi(true);
            mFrameLayoutSelectNianJi.performClick();
        }

    }

    /**
     * One listener serves every bound view. CustClickListener calls onViewClick, which forwards
     * the view to the id dispatch in onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };

    /**
     * Each step re-reads its values from storage or the settings helpers. Changes made on other
     * screens, such as settings, grade or login state, therefore appear when this page shows
     * again. The sample expressions are not regenerated here.
     */
    @Override
    protected void onPageVisible() {

        //检查app版本更新
        if (mActivity.isCanVercheck()) {
            mActivity.versionCheck();
        }

        //获取是年级数据，根据选择的来刷新模块的显示
        resumeSelectNianJi();

        //速算练习的设置与最新成绩显示
        resumeSsJs();

        //口算练习可跳转的模块每次进入重新要计算查询题库所需锁定状态
        checkLockStatus(mViewGroupKslxContainer);

        //用户新的设置，对展示模块的重新显示
        resumeXstz();

        // When logged in, both requests are sent; their callbacks store the VIP flag and fill the
        // header asynchronously, after this method returns. When not logged in, the VIP flag is
        // cleared locally and the header is reset right away.
        if (SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin()) {//登录过，则获取用户信息
            getUserVipData();
            getUserData();
        } else {//未登录，则清除掉之前的身份
            SharedPreferencesUtil.getInstance(mActivity).setIsVip(false);
            mImageUserHead.setImageResource(R.mipmap.mrtx);
            mTextNickName.setText("Hello");
        }

    }

    //设置是否可跳转
    private void checkLockStatus(ViewGroup mViewGroup) {
        // Depth-first walk over the tree. Each MtypeGridView found at any depth recomputes its own
        // lock state, other ViewGroups are descended into, and plain views are skipped. A null
        // root does nothing.
        if (mViewGroup == null) {
            return;
        }
        int childCount = mViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mViewGroup.getChildAt(i);
            if (view instanceof MtypeGridView) {
                ((MtypeGridView) view).checkLockStatus();
            } else if (view instanceof ViewGroup) {
                checkLockStatus((ViewGroup) view);
            }
        }
    }

    //设置每次加载显示使用习惯的相关设置
    private void resumeXstz() {
        // Builds both challenge rule lines as HTML strings, with a colored separator inside font
        // tags, and renders them through Html.fromHtml.
        TuoZhanSettingBean sdsSettingBean = SettingUtil.getSdsSettingBean(mActivity);
        StringBuilder mStringBuilderSdsRule = new StringBuilder();
        mStringBuilderSdsRule.append(sdsSettingBean.getNumMaxWeiShu()).append("位数");
        mStringBuilderSdsRule.append(" <font color=#d0e6fb>｜</font> ");
        mStringBuilderSdsRule.append(sdsSettingBean.getBishu()).append("个数字");
        mStringBuilderSdsRule.append(" <font color=#d0e6fb>｜</font> ");
        // The mixed add/subtract label appears when the rule list contains the string "1"; any
        // other content shows the addition-only label.
        if (sdsSettingBean.getRuleList().contains("1")) {
            mStringBuilderSdsRule.append("加减混合");
        } else {
            mStringBuilderSdsRule.append("加法");
        }
        // This line shows the interval from the float getter, while the second line shows its
        // limit from getLimitTime.
        mStringBuilderSdsRule.append(" <font color=#d0e6fb>｜</font> 间隔").append(sdsSettingBean.getLimitTimeFloat()).append("s");
        mTextSdsRule.setText(Html.fromHtml(mStringBuilderSdsRule.toString()));

        TuoZhanSettingBean kxsSettingBean = SettingUtil.getKxsSettingBean(mActivity);
        StringBuilder mStringBuilderKxsRule = new StringBuilder();
        // Field order in the second line: strokes, digit count, question count, time limit.
        mStringBuilderKxsRule.append(kxsSettingBean.getBishu()).append("笔");
        mStringBuilderKxsRule.append(" <font color=#d0e6fb>｜</font> ");
        mStringBuilderKxsRule.append(kxsSettingBean.getNumMaxWeiShu()).append("位数");
        mStringBuilderKxsRule.append(" <font color=#d0e6fb>｜</font> ");
        mStringBuilderKxsRule.append(kxsSettingBean.getTmCnt()).append("题");
        mStringBuilderKxsRule.append(" <font color=#d0e6fb>｜</font> ");
        mStringBuilderKxsRule.append("限时").append(kxsSettingBean.getLimitTime()).append("s");
        mTextKxsRule.setText(Html.fromHtml(mStringBuilderKxsRule.toString()));

    }

    //显示当前年级进度信息
    private void resumeSelectNianJi() {

        // Grades 0 and 1 each have their own branch, and any other stored value falls through to
        // the last one. The chosen branch sets the labels, the technique examples and the single
        // visible practice list.
        int nianJi = SharedPreferencesUtil.getInstance(mActivity).getNianJi();
        if (nianJi == 0) {
            mTextSelectNianJi.setText("低年级");
            mTextShiHeAge.setText("适合6-8岁");

            //速算技巧名称描述
            mTextSsjqNameExample1_1.setText("加法");
            mTextSsjqNameExample1_2.setText("交换律");
            mTextSsjqNameExample2_1.setText("加法");
            mTextSsjqNameExample2_2.setText("结合律");
            //速算示例文描述
            mTextSsjqExample1.setText("2+7+8=2+8+7=17");
            mTextSsjqExample2.setText("2+3+7=2+(3+7)=12");

            //口算练习模块展示
            mLinearKslxDnj.setVisibility(View.VISIBLE);
            mLinearKslxZnj.setVisibility(View.GONE);
            mLinearKslxGnj.setVisibility(View.GONE);

        } else if (nianJi == 1) {
            mTextSelectNianJi.setText("中年级");
            mTextShiHeAge.setText("适合9-11岁");

            //速算技巧名称描述
            mTextSsjqNameExample1_1.setText("先凑");
            mTextSsjqNameExample1_2.setText("后减");
            mTextSsjqNameExample2_1.setText("加减");
            mTextSsjqNameExample2_2.setText("满算法");
            //速算示例文描述
            mTextSsjqExample1.setText("38+29=(38+2)+(29+1)-3");
            mTextSsjqExample2.setText("73-27=73×2-100=46");

            //口算练习模块展示
            mLinearKslxDnj.setVisibility(View.GONE);
            mLinearKslxZnj.setVisibility(View.VISIBLE);
            mLinearKslxGnj.setVisibility(View.GONE);

        } else {
            mTextSelectNianJi.setText("高年级");
            mTextShiHeAge.setText("适合11-13岁");

            //速算技巧名称描述
            mTextSsjqNameExample1_1.setText("转化为");
            mTextSsjqNameExample1_2.setText("整数计算");
            mTextSsjqNameExample2_1.setText("乘法");
            mTextSsjqNameExample2_2.setText("分配律");
            //速算示例文描述
            mTextSsjqExample1.setText("2.5×3.2=2.5×(4×0.8)");
            mTextSsjqExample2.setText("3.5×9.9=3.5×(10-0.1)");

            //口算练习模块展示
            mLinearKslxDnj.setVisibility(View.GONE);
            mLinearKslxZnj.setVisibility(View.GONE);
            mLinearKslxGnj.setVisibility(View.VISIBLE);

        }

        //每日一练显示本地数据记录
        String localMrylData = SharedPreferencesUtil.getInstance(mActivity).getLocalMrylData(nianJi);
        mTextMrylStart.setVisibility(View.VISIBLE);
        // With no stored record, every figure shows a placeholder, the percent sign is hidden and
        // the button offers a fresh start.
        if (TextUtils.isEmpty(localMrylData)) {
            mTextMrylDtCnt.setText("--");
            mTextMrylRightRate.setText("--");
            mTextMrylRightRateFuHao.setVisibility(View.GONE);
            mTextMrylTime.setText("--");
            mTextMrylStart.setText("开始");
            mTextMrylStart.setTextColor(Color.parseColor("#ffffff"));
            mTextMrylStart.setBackgroundColor(Color.parseColor("#477be7"));
        } else {
            //有本地数据
            MrylBean mrylBean = mGson.fromJson(localMrylData, MrylBean.class);
            // The stored JSON is parsed into MrylBean. Its item list may be null, which counts as
            // zero answers below.
            List<LxTimuBean> timuList = mrylBean.getItems();

            //时间显示
            String timeAll = TimeFormatUtil.second2TimeSecond(mrylBean.getTimeSecond());
            // The formatted time is split on colons and rebuilt part by part, with a new colon
            // added between parts. Each added colon carries an absolute-size span derived from 12
            // through ScreenUtils. A value that splits into 3 parts gets 2 colons back.
            String[] split = timeAll.split(":");
            StringBuilder mStringBuilderTime = new StringBuilder();
            for (int i = 0; i < split.length; i++) {
                String str = split[i];
                SpannableString mSpannableString = new SpannableString(str);
                mStringBuilderTime.append(mSpannableString);
                if (i != split.length - 1) {
                    SpannableString mSpannableStringMaohao = new SpannableString(":");
                    mSpannableStringMaohao.setSpan(new AbsoluteSizeSpan(ScreenUtils.getFitScreenSizeDp2Px(mActivity, 12)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mStringBuilderTime.append(mSpannableStringMaohao);
                }
            }
            mTextMrylTime.setText(mStringBuilderTime);

            // Every item adds to the total, and only items reporting a right answer add to
            // rightCnt.
            int allCnt = 0;
            int rightCnt = 0;
            //正确率显示，和答题总数显示
            if (timuList != null) {
                for (LxTimuBean mLxTimuBean : timuList) {
                    allCnt++;
                    if (mLxTimuBean.isAnswerRight()) {
                        rightCnt++;
                    }
                }
            }

            //显示正确率和答题总数，并判断是否可继续练习的UI展示
            if (allCnt > 0) {
                // The rate is truncated, not rounded, to a whole percent: 7 right out of 9 gives
                // 0.777…, shown as 77.
                float rightRate = (rightCnt * 1.0f) / (allCnt * 1.0f);
                mTextMrylDtCnt.setText(allCnt + "");
                mTextMrylRightRate.setText((int) (rightRate * 100) + "");
                mTextMrylRightRateFuHao.setVisibility(View.VISIBLE);
                // At 20 or more answers the button shows the come-back-tomorrow label in grey. The
                // click handler acts only on the start and continue labels, so this also stops the
                // practice from opening.
                if (allCnt >= 20) {//不可继续练习，等待明天
                    mTextMrylStart.setText("明日再来");
                    mTextMrylStart.setTextColor(Color.parseColor("#ffffff"));
                    mTextMrylStart.setBackgroundColor(Color.parseColor("#c5cddd"));
                } else {
                    mTextMrylStart.setText("继续");//可以继续练习
                    mTextMrylStart.setTextColor(Color.parseColor("#ffffff"));
                    mTextMrylStart.setBackgroundColor(Color.parseColor("#477be7"));
                }
            } else {
                // A record with an empty or null item list still shows the continue label rather
                // than the fresh-start one.
                mTextMrylDtCnt.setText("--");
                mTextMrylRightRate.setText("--");
                mTextMrylRightRateFuHao.setVisibility(View.GONE);
                mTextMrylStart.setText("继续");
                mTextMrylStart.setTextColor(Color.parseColor("#ffffff"));
                mTextMrylStart.setBackgroundColor(Color.parseColor("#477be7"));
            }
        }

    }

    //获取用户基本信息
    private void getUserData() {
        // Posts a form request with action getUserInfo. A failed request is ignored, and the
        // header keeps what it already shows.
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://app.example//webservice/account/UserInfo.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                UserInfoBean mUserInfoBean = mGson.fromJson(result, UserInfoBean.class);
                // On status 0, the avatar URL and the nickname are URL-decoded, and the nickname
                // also goes through UnicodeUtil. Each one is applied only when it is non-empty.
                // Any other status passes the raw response to RequestFailStausUtil.
                if (mUserInfoBean.getStatus() == 0) {

                    String headurl = mUserInfoBean.getHeadurl();
                    if (!TextUtils.isEmpty(headurl)) {
                        GlideUtil.loadCircleBitmap(mActivity, mImageUserHead, URLDecoder.decode(headurl));
                    }

                    String nickname = mUserInfoBean.getNickname();
                    if (!TextUtils.isEmpty(nickname)) {
                        mTextNickName.setText(UnicodeUtil.unicodeToString(URLDecoder.decode(nickname)));
                    }

                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }
        });
    }

    //速算练习展示相关的数据
    private void resumeSsJs() {
        // Reads the stored quick-calc settings JSON and falls back to a default-constructed bean
        // when it is empty.
        String ssJsSettingBean = SharedPreferencesUtil.getInstance(mActivity).getSsJsSettingBean();
        SsJsSettingBean mSsJsSettingBean;
        if (TextUtils.isEmpty(ssJsSettingBean)) {
            mSsJsSettingBean = new SsJsSettingBean();
        } else {
            mSsJsSettingBean = mGson.fromJson(ssJsSettingBean, SsJsSettingBean.class);
        }
        //未开通vip，练习模式不可自选
        if (!UserAccountUtil.canUseVip(mActivity)) {
            mSsJsSettingBean.setLxMode(1);
            mSsJsSettingBean.setCntModeCnt(10);
        }
        // Mode 0 is the timed mode and shows the latest right-answer count. Any other mode is the
        // count mode and shows the number range, question count and latest right rate with a
        // percent sign. Latest results are read per mode, by index 0 or 1.
        if (mSsJsSettingBean.getLxMode() == 0) {
            mTextSsJsRule.setText("限时" + mSsJsSettingBean.getTimeModeTime() + "分钟");
            mTextSsjsMode.setText("时间模式");
            mTextSsjsNewResultDes1.setText("最新正确题数：");
            String ssjsNewResult = SharedPreferencesUtil.getInstance(mActivity).getSsjsNewResult(0);
            mTextSsjsNewResultDes2.setText(!TextUtils.isEmpty(ssjsNewResult) ? ssjsNewResult : "--");
        } else {
            int numArea = mSsJsSettingBean.getNumArea();
            String numAreaStr = "";
            // Range indexes 0 to 3 map to four upper bounds. Any other value leaves the range text
            // empty, so only the question count follows the space.
            switch (numArea) {
                case 0:
                    numAreaStr = "10以内";
                    break;
                case 1:
                    numAreaStr = "20以内";
                    break;
                case 2:
                    numAreaStr = "50以内";
                    break;
                case 3:
                    numAreaStr = "100以内";
                    break;
            }
            numAreaStr = numAreaStr + " " + mSsJsSettingBean.getCntModeCnt() + "题";
            mTextSsJsRule.setText(numAreaStr);
            mTextSsjsMode.setText("题量模式");
            mTextSsjsNewResultDes1.setText("最新正确率：");
            String ssjsNewResult = SharedPreferencesUtil.getInstance(mActivity).getSsjsNewResult(1);
            mTextSsjsNewResultDes2.setText(!TextUtils.isEmpty(ssjsNewResult) ? ssjsNewResult + "%" : "--");
        }
    }

    /**
     * Public, so the host can refresh the two sample expressions. It returns early until initView
     * has bound both views, then generates two questions from the current settings, falling back
     * to a default bean when none are stored.
     */
    public void setSsExample() {
        if (mTextSSExample1 == null || mTextSSExample2 == null) {
            return;
        }
        String ssJsSettingBean = SharedPreferencesUtil.getInstance(mActivity).getSsJsSettingBean();
        SsJsSettingBean mSsJsSettingBean;
        if (TextUtils.isEmpty(ssJsSettingBean)) {
            mSsJsSettingBean = new SsJsSettingBean();
        } else {
            mSsJsSettingBean = mGson.fromJson(ssJsSettingBean, SsJsSettingBean.class);
        }
        List<TmBean> tmList = SsJsGiveQuestionUtil.generateTmByCnt(mSsJsSettingBean, 2);
        // A null list or fewer than two questions leaves the previous texts in place.
        if (tmList == null || tmList.size() < 2) {
            return;
        }

        String strTm1 = tmList.get(0).getTmStr();
        // All spaces are stripped so each expression is shown compactly in its view.
        strTm1 = strTm1.replaceAll(" ", "");
        mTextSSExample1.setText(strTm1);

        String strTm2 = tmList.get(1).getTmStr();
        strTm2 = strTm2.replaceAll(" ", "");
        mTextSSExample2.setText(strTm2);
    }

    /**
     * Requests VIP info with action getUserVipInfo. A failed request leaves the stored flag
     * unchanged.
     */
    private void getUserVipData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://app.example//miniapp/com/vip/vip.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VipInfoBean mVipInfoBean = mGson.fromJson(result, VipInfoBean.class);
                if (mVipInfoBean.getStatus() == 0) {
                    String isvips = mVipInfoBean.getIsvip();
                    // Only the exact string "1" stores true; any other value, null included,
                    // stores false. The flag is only saved, and nothing on this page is redrawn
                    // when it arrives.
                    boolean isvip = "1".equals(isvips) ? true : false;
                    SharedPreferencesUtil.getInstance(mActivity).setIsVip(isvip);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity, result);
                }
            }
        });
    }

    //点击事件处理
    private void onPageViewClick(View view) {
        // The anti-shake check runs before dispatch, so a quick repeated tap on any view is
        // dropped.
        if (mAntiShake.check(view)) {
            return;
        }

        int id = view.getId();

        if (id == R.id.ll_user_info) {
            //跳转到"我"页面
            PageUtils.selectPage(mActivity, IndexActivity.MENU_MINE, "");

        } else if (id == R.id.ll_czvip) {
            //充值VIP的点击策略
            mActivity.setmRunnableAfterBuyVip(null);
            // The pending after-purchase action was cleared just before this. A purchase started
            // from this card therefore does not run a runnable left behind by the quick-calc start
            // path.
            ClickBean mClickBean = new ClickBean();
            mClickBean.setMethod("czVip");
            ClickUtil.click(mActivity, mClickBean);

        } else if (id == R.id.fl_select_nianji) {
            //显示选择年级浮层
            FloatShowUtil.showSelectNianJiFloat(mActivity, mActivity.getmFrameFloat(), new IOnBtnClick() {
                @Override
                public void onClick(Object... objects) {
                    // The picker passes the chosen index as its first argument. Choosing the
                    // current grade does nothing. Otherwise the index is stored and only the
                    // grade-dependent part is redrawn, not the quick-calc or challenge parts.
                    if (objects != null && objects.length > 0) {
                        //选择了年级
                        int selectNianJiIndex = (int) objects[0];
                        int nianJi = SharedPreferencesUtil.getInstance(mActivity).getNianJi();
                        if (selectNianJiIndex == nianJi) {
                            return;
                        }
                        //存储选择的年级，更新相关页面的显示
                        SharedPreferencesUtil.getInstance(mActivity).setNianJi(selectNianJiIndex);
                        resumeSelectNianJi();
                    }
                }
            });

        } else if (id == R.id.tv_start_mryl) {
            //不超过20题，可点击开始或继续练习
            String currentStatus = mTextMrylStart.getText().toString().trim();
            // The label set by resumeSelectNianJi works as the state here: only the start and
            // continue texts open the practice. Any change to those strings must be made in both
            // places.
            if ("开始".equals(currentStatus) || "继续".equals(currentStatus)) {
                Intent intent = new Intent(mActivity, MrylActivity.class);
                startActivity(intent);
            }

        } else if (id == R.id.ll_js_setting) {//跳转到练习设置页
            Intent intent = new Intent(mActivity, JsSettingActivity.class);
            // Started from the activity with request code 10002, so the result goes to the
            // activity's onActivityResult and not to this fragment's.
            mActivity.startActivityForResult(intent, 10002);

        } else if (id == R.id.ll_start_ssjs) {//开始速算练习

            // With stamina available for key tl_ss, the practice opens directly. Otherwise the
            // stamina float is shown, and choosing VIP there registers a runnable on the activity.
            // After a purchase that runnable hides and empties the float container, then opens the
            // practice.
            boolean hasSsTili = TiLiUtil.hasTili(mActivity, "tl_ss");
            if (hasSsTili) {
                Intent intent = new Intent(mActivity, SsJsActivity.class);
                startActivity(intent);
            } else {
                FloatShowUtil.showGetTiLiFloat(mActivity, mActivity.getmFrameFloat(), new IOnGetTLStatus() {
                    @Override
                    public void onGoVip() {
                        mActivity.setmRunnableAfterBuyVip(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.getmFrameFloat().setVisibility(View.GONE);
                                mActivity.getmFrameFloat().removeAllViews();
                                Intent intent = new Intent(mActivity, SsJsActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }

        } else if (id == R.id.tv_print) {//速算练习打印入口
            // Reads the raw stored settings with the same empty-string fallback. Mode 0 selects
            // the timed print type and any other mode selects the count type; no VIP override is
            // applied on this path.
            String ssJsSettingBean = SharedPreferencesUtil.getInstance(mActivity).getSsJsSettingBean();
            SsJsSettingBean mSsJsSettingBean;
            if (TextUtils.isEmpty(ssJsSettingBean)) {
                mSsJsSettingBean = new SsJsSettingBean();
            } else {
                mSsJsSettingBean = mGson.fromJson(ssJsSettingBean, SsJsSettingBean.class);
            }
            Intent intent = new Intent(mActivity, PrintActivity.class);
            if (mSsJsSettingBean.getLxMode() == 0) {
                intent.putExtra("mtype", "mtype_ss_time");
            } else {
                intent.putExtra("mtype", "mtype_ss_cnt");
            }
            startActivity(intent);

        } else if (id == R.id.iv_ssjq_more) {
            //更多速算技巧入口
            PageUtils.selectPage(mActivity, IndexActivity.MENU_All, "0");//位置为0

        } else if (id == R.id.fl_ssjq_example1) {
            //进入示例1具体说明界面(年级相关的)
            int nianJi = SharedPreferencesUtil.getInstance(mActivity).getNianJi();
            // The rule-page type follows the same grade split as resumeSelectNianJi, so the card
            // opens the technique whose example it shows. Any grade other than 0 or 1 maps to the
            // third type.
            String targetType = "";
            if (nianJi == 0) {
                targetType = "dnj_ssjq_jfjhl";
            } else if (nianJi == 1) {
                targetType = "znj_ssjq_xchj";
            } else {
                targetType = "gnj_ssjq_zhwzsjs";
            }
            Intent intent = new Intent(mActivity, LxRuleActivity.class);
            intent.putExtra("mtype", targetType);
            mActivity.startActivity(intent);

        } else if (id == R.id.fl_ssjq_example2) {
            //进入示例2具体说明界面(年级相关的)
            int nianJi = SharedPreferencesUtil.getInstance(mActivity).getNianJi();
            // Same grade split as the first example card, giving the type that matches the second
            // technique card.
            String targetType = "";
            if (nianJi == 0) {
                targetType = "dnj_ssjq_jfjhel";
            } else if (nianJi == 1) {
                targetType = "znj_ssjq_jjmsf";
            } else {
                targetType = "gnj_ssjq_cffpl";
            }
            Intent intent = new Intent(mActivity, LxRuleActivity.class);
            intent.putExtra("mtype", targetType);
            mActivity.startActivity(intent);

        } else if (id == R.id.iv_kslx_more) {
            //更多口算练习入口
            PageUtils.selectPage(mActivity, IndexActivity.MENU_All, "1");//位置为1，口算练习

        } else if (id == R.id.fl_sds) {
            //跳入配置界面，配置后进入挑战
            Intent intent = new Intent(mActivity, SdsSettingActivity.class);
            // Both challenge cards open their settings screen first. The rule lines shown here are
            // rebuilt from those settings by resumeXstz when the page is visible again.
            startActivity(intent);

        } else if (id == R.id.fl_kxs) {
            //跳转配置界面，配置完毕后进入挑战
            Intent intent = new Intent(mActivity, KxsSettingActivity.class);
            startActivity(intent);

        }

    }

}
