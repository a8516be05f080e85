/*
 * Builds modal overlays inside a ViewGroup that the caller supplies. Most show methods inflate a
 * layout, add it as the parent's only child, wire click handlers and often start an entry
 * animation on the inner card; closing hides the parent and removes its children. The parent's
 * child count is the shared "already showing" flag: while it holds a child, any further show call
 * on that parent returns without doing anything. Choices go back to the caller through callback
 * interfaces, or the overlay acts itself by calling ClickUtil, starting an Intent or finishing the
 * host Activity. The finish screens of two games also read stamina through TiLiUtil, offer a
 * rewarded ad through AdPlayUtil that resets it, and report to the server.
 */
package com.lz.localgamessxl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.activity.RankActivity;
import com.lz.localgamessxl.activity.WxQrLoginActivity;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.LockPointBean;
import com.lz.localgamessxl.bean.TuoZhanSettingBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.interfac.IOnGetTLStatus;
import com.lz.localgamessxl.interfac.IOnWxLoginOrBind;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.view.CheckBoxView;
import com.lz.localgamessxl.view.CircleCntFinishProgressbar;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so the state of an overlay lives in the parent ViewGroup
 * and in the variables its listener closures capture; a new show call on the same parent works
 * only after the previous content has been removed.
 */
public class FloatShowUtil {

    //显示微信登录浮层
    public static void showWxLoginFloat(Context context, ViewGroup parent,IOnWxLoginOrBind iOnWxLoginOrBind){
        // Both are used right away, so a null for either means nothing is shown and no callback
        // will ever fire.
        if (context==null||parent==null){ return; }
        // A parent that already holds a child makes this a no-op, so a double tap cannot stack two
        // login overlays; it also means the parent must be an empty, dedicated container.
        if (parent.getChildCount()>0){ return; }
        parent.setVisibility(View.VISIBLE);
        // With a null root, layout attributes on the XML root are not applied; addView then gives
        // the view the parent's default layout params.
        View view = View.inflate(context,R.layout.view_float_wx_login,null);
        parent.addView(view);

        CheckBoxView ivCheck = view.findViewById(R.id.cb_xieyi);
        // Consent is reset to unchecked every time the overlay is built, so each new showing asks
        // for it again.
        ivCheck.setChecked(false);

        TextView tvYinsi = view.findViewById(R.id.tv_yinsi);
        // Opens the bundled privacy page through ClickUtil: the method name picks the handler and
        // the config is a JSON string holding the url; JSONObject.put declares JSONException, and
        // a failure here is only logged.
        tvYinsi.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url","file:///android_asset/yinsizhengce.html");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(context,clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        TextView tvXieyi = view.findViewById(R.id.tv_xieyi);
        // Same pattern as the privacy link, pointing at the bundled user agreement page.
        tvXieyi.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jsonObject.put("url","file:///android_asset/yonghuxieyi.html");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(context,clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        FrameLayout flLoginWx = view.findViewById(R.id.fl_login_wx);
        flLoginWx.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // The consent gate runs before any WeChat work, so an unchecked box only shows a
                // toast and leaves the overlay open.
                if (!ivCheck.isChecked()){
                    ToastUtils.showShortToast(context,"请先勾选同意用户协议与隐私政策");
                    return;
                }

                // First install check, by package name through ApkFile; without WeChat the user
                // gets a toast and no auth request is sent.
                boolean isAPKinstall = ApkFile.isAPKinstall(context, "com.tencent.mm");
                if (!isAPKinstall){
                    ToastUtils.showShortToast(context,"您的设备未安装微信客户端");
                    return;
                }
                // Hands the login callback to the running IndexActivity, found through AppManager;
                // if none is found, the auth request below is still sent but this method registers
                // the callback nowhere.
                IndexActivity indexActivity = (IndexActivity)AppManager.getInstance().getActivity(IndexActivity.class);
                if (indexActivity!=null){ indexActivity.setiOnWxLoginOrBind(iOnWxLoginOrBind); }
                final String APP_ID = "YOUR_WECHAT_APP_ID";
                // The same APP_ID must be used for createWXAPI and registerApp, since the SDK ties
                // the request to the registered app id.
                IWXAPI  api = WXAPIFactory.createWXAPI(context, APP_ID, false);
                api.registerApp(APP_ID);
                // Second install check, this time through the WeChat SDK itself, made after
                // registration.
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShortToast(context, "您的设备未安装微信客户端");
                    return;
                }
                // An auth request for the user-info scope; the state string is sent with the
                // request and comes back in the WeChat response, where it can be used to match the
                // reply to this request.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                api.sendReq(req);
            }
        });

        LinearLayout llLoginSm = view.findViewById(R.id.ll_login_sm);
        llLoginSm.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // QR-code login has the same consent gate but no install check, because it opens
                // an in-app activity instead of the WeChat client.
                if (!ivCheck.isChecked()){
                    ToastUtils.showShortToast(context,"请先勾选同意用户协议与隐私政策");
                    return;
                }
                // The callback is set on IndexActivity before WxQrLoginActivity starts, as on the
                // WeChat button.
                IndexActivity indexActivity = (IndexActivity)AppManager.getInstance().getActivity(IndexActivity.class);
                if (indexActivity!=null){ indexActivity.setiOnWxLoginOrBind(iOnWxLoginOrBind); }
                Intent intent = new Intent(context, WxQrLoginActivity.class);
                context.startActivity(intent);
            }
        });

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // Hiding and then removing all children empties the parent, which clears the
                // child-count guard so this or another overlay can be shown in it again.
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        FrameLayout fl_root = view.findViewById(R.id.fl_root);
        // A tap on the backdrop goes through ivClose.performClick, so every dismissal takes the
        // same path.
        fl_root.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                ivClose.performClick();
            }
        });

        LinearLayout llFloat = view.findViewById(R.id.ll_float);
        // Only the inner card ll_float is animated; the backdrop appears at once.
        Animation main_in = AnimationUtils.loadAnimation(context, R.anim.main_in);
        llFloat.startAnimation(main_in);
    }

    /**
     * Shows the VIP service agreement prompt; "agree" closes the overlay and then notifies the
     * caller, while "cancel" closes it without a callback.
     */
    public static void showAgreeVipXieYi(Context context, ViewGroup parent, IOnBtnClick iOnBtnClick){
        if (context==null||parent==null){ return; }
        if (parent.getChildCount()>0){ return; }
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context,R.layout.view_agree_vip_xieyi_float,null);
        parent.addView(view);

        LinearLayout llVipXieyi = view.findViewById(R.id.ll_vip_xieyi);
        // The whole row opens the remote agreement page through ClickUtil's "WebView" handler,
        // with the url carried in the JSON config.
        llVipXieyi.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jsonObject = new JSONObject();
                    clickBean.setMethod("WebView");
                    jsonObject.put("url","https://app.vendor.example//miniapp/com/page/vip_fwxy.aspx");
                    clickBean.setConfig(jsonObject.toString());
                    ClickUtil.click(context,clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        TextView tvXieyi = view.findViewById(R.id.tv_xieyi);
        // setFlags replaces every paint flag with underline only, which drops antialiasing; that
        // is why anti-aliasing is switched back on in the next step.
        tvXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tvXieyi.getPaint().setAntiAlias(true);// 抗锯齿

        TextView tvCancle = view.findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextPaint paint2xieyi = tvAgree.getPaint();
        // Fake bold makes the paint draw the glyphs thicker, so no bold font is needed.
        paint2xieyi.setFakeBoldText(true);
        tvAgree.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // Closing comes before the callback, so by the time the caller runs the parent is
                // already empty and can take a new overlay.
                tvCancle.performClick();
                if (iOnBtnClick!=null){ iOnBtnClick.onClick(); }
            }
        });

        LinearLayout llFloat = view.findViewById(R.id.ll_float);
        Animation main_in = AnimationUtils.loadAnimation(context, R.anim.main_in);
        llFloat.startAnimation(main_in);
    }

    //显示确认支付浮层
    public static void showConfirmPayFloat(Context context, ViewGroup parent, String money, String des, IOnBtnClick iOnBtnClick){
        if (context==null||parent==null){ return; }
        if (parent.getChildCount()>0){ return; }
        // The amount and the description must both be non-empty; these checks run before the
        // parent is made visible, so rejected input leaves the parent untouched.
        if (TextUtils.isEmpty(money)){ return; }
        if (TextUtils.isEmpty(des)){ return; }
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context,R.layout.view_confirm_pay_float,null);
        parent.addView(view);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
        // Tapping the backdrop dismisses the overlay without confirming, so the callback does not
        // fire.
        FrameLayout fl_root = view.findViewById(R.id.fl_root);
        fl_root.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                ivClose.performClick();
            }
        });
        TextView tvMoney = view.findViewById(R.id.tv_money);
        tvMoney.setText(money);
        TextView tvDes = view.findViewById(R.id.tv_des);
        tvDes.setText(des);

        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // Confirm closes first and then calls back, so the payment step the caller starts
                // can use this same parent for another overlay.
                ivClose.performClick();
                if (iOnBtnClick!=null){ iOnBtnClick.onClick(); }
            }
        });

        LinearLayout llFloat = view.findViewById(R.id.ll_float);
        // This overlay uses the activity_bottom_in animation on its card, unlike the main_in
        // animation used by most of the others.
        Animation main_in = AnimationUtils.loadAnimation(context, R.anim.activity_bottom_in);
        llFloat.startAnimation(main_in);
    }

    //显示游戏暂停浮层
    public static void showPauseFloat(Context context, ViewGroup parent, IOnBtnClick iOnBtnClick){
        // The continue button is the only dismissal wired here; there is no close icon or backdrop
        // handler, so the overlay stays until continue is tapped or the caller clears the parent.
        if (context==null||parent==null){ return; }
        if (parent.getChildCount()>0){ return; }
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context,R.layout.view_float_pause,null);
        parent.addView(view);
        TextView tvContinue = view.findViewById(R.id.tv_continue);
        tvContinue.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // The overlay is removed before the callback, so the game resumes with the parent
                // already empty.
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
                if (iOnBtnClick!=null){ iOnBtnClick.onClick(); }
            }
        });
        LinearLayout llFloat = view.findViewById(R.id.ll_float);
        Animation main_in = AnimationUtils.loadAnimation(context, R.anim.main_in);
        llFloat.startAnimation(main_in);
    }

    //每日一练结束浮层
    public static void showMRYLFinishFloat(Context context, ViewGroup parent,int rightCnt,int wrongCnt){
        // Ends a daily-practice round: it shows the counts and correct rate, wires exit and
        // ranking buttons, and reports the result to the server once per actual showing.
        if (context==null||parent==null){ return; }
        if (parent.getChildCount()>0){ return; }
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context,R.layout.view_float_mryl_finish,null);
        parent.addView(view);

        TextView tvRightCnt = view.findViewById(R.id.tv_right_cnt);
        tvRightCnt.setText(rightCnt+"");

        // The rate is a truncated whole percent: 2 right and 1 wrong gives 2/3 = 0.666…, times 100
        // is 66.6…, cast to 66 (not rounded to 67); a total of zero skips the division and leaves
        // 0.
        int totalCnt = rightCnt+wrongCnt;
        int rightRate = 0;
        if (totalCnt>0){
            float rate = rightCnt*1.0f/totalCnt;
            rightRate = (int)(rate*100);
            // A non-zero right count never shows 0%: 1 right and 199 wrong gives 0.005 × 100 =
            // 0.5, which truncates to 0 and is then raised to 1.
            if (rightRate==0&&rightCnt>0){ rightRate = 1; }
        }
        CircleCntFinishProgressbar pbRightRate = view.findViewById(R.id.pb_right_rate);
        // The circular bar gets 700 and the computed percentage, then startCountDown begins its
        // animation; call them in this order so the bar starts with its values set.
        pbRightRate.setCountdownTime(700, rightRate);
        pbRightRate.startCountDown();

        TextView tvTotalCnt = view.findViewById(R.id.tv_total_cnt);
        tvTotalCnt.setText(totalCnt+"");
        TextView tvRightRate = view.findViewById(R.id.tv_right_rate);
        tvRightRate.setText(rightRate+"");
        TextView tvErrorCnt = view.findViewById(R.id.tv_error_cnt);
        tvErrorCnt.setText(wrongCnt+"");

        ImageView ivFinish = view.findViewById(R.id.iv_finish);
        // Offsets the finish icon by the status bar height in the margin array, so it is not drawn
        // under the status bar.
        LayoutParamsUtil.setFrameLayoutParams(ivFinish,-1,-1,new int[]{0,
                StatusBarUtils.getStatusBarHeight(context),0,0});
        ivFinish.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                ((Activity)context).finish();
            }
        });

        LinearLayout llRank = view.findViewById(R.id.ll_rank);
        llRank.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // Opens the ranking screen on top, leaving the overlay in place behind it.
                Intent intent = new Intent(context, RankActivity.class);
                context.startActivity(intent);
            }
        });

        TextView tvBackIndex = view.findViewById(R.id.tv_back_index);
        tvBackIndex.setOnClickListener(new CustClickListener() {
            private boolean isClick;
            @Override
            public void onViewClick(View view) {
                // The isClick flag is set before finish() and cleared right after, within the same
                // click.
                if (isClick){ return; }
                isClick = true;
                Activity activity = (Activity)context;
                activity.finish();
                isClick = false;
            }
        });

        // The server post is form-encoded with action, rightcnt and wrongcnt and has no callback,
        // so its result is ignored; it runs as soon as the overlay is built, whatever the user
        // taps, and the child-count guard keeps a repeated call on a busy parent from posting
        // twice.
        HashMap<String,String> params = new HashMap<>();
        params.put("action","updateMrtzSuccess");
        params.put("rightcnt",rightCnt+"");
        params.put("wrongcnt",wrongCnt+"");
        HttpUtil.getInstance().postFormRequest(context,"https://app.vendor.example//miniapp/ss/ss.ashx",params,"",null);

        LinearLayout llFloat = view.findViewById(R.id.ll_float);
        Animation main_in = AnimationUtils.loadAnimation(context, R.anim.main_in);
        llFloat.startAnimation(main_in);
    }

    /**
     * Ends a flash-calculation round: the icon shows right or wrong, the summary line comes from
     * the settings bean, and the buttons call back with 0 for replay, 1 after a rewarded ad and 2
     * before opening VIP.
     */
    public static void showShanDianSuanFinishFloat(Context context, ViewGroup parent, TuoZhanSettingBean tuoZhanSettingBean,
                                                   boolean isRight, long useTime, IOnBtnClick iOnBtnClick){
        if (context ==null||parent==null){ return; }
        if (parent.getChildCount()>0){ return; }
        // The settings bean feeds the summary text, so without it nothing is shown.
        if (tuoZhanSettingBean == null){ return; }
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context, R.layout.view_float_sds_finish,null);
        parent.addView(view);

        // The view id is spelled iv_stauts in the layout lookup and must match it exactly.
        ImageView ivStatus = view.findViewById(R.id.iv_stauts);
        if (isRight){
            ivStatus.setImageResource(R.mipmap.sds_img_right);
        }else{
            ivStatus.setImageResource(R.mipmap.sds_img_wrong);
        }

        TextView tvUseTime = view.findViewById(R.id.tv_use_time);
        // useTime is formatted by TimeFormatUtil.second2TimeSecond.
        tvUseTime.setText(TimeFormatUtil.second2TimeSecond(useTime));

        TextView tvIntro = view.findViewById(R.id.tv_intro);
        String ruleDec;
        // If the rule list contains "1" the label is the add-and-subtract text, otherwise the
        // add-only text.
        if (tuoZhanSettingBean.getRuleList().contains("1")){
            ruleDec = "加减法";
        }else{
            ruleDec = "加法";
        }
        int minWeiShu = tuoZhanSettingBean.getNumMinWeiShu();
        int maxWeiShu = tuoZhanSettingBean.getNumMaxWeiShu();
        String wsDes;
        // Equal bounds show one digit count, e.g. min 2 and max 2 gives "2位数"; different bounds
        // show a range, e.g. 1 and 3 gives "1~3位数".
        if (minWeiShu == maxWeiShu){
            wsDes = minWeiShu+"位数";
        }else{
            wsDes = minWeiShu+"~"+maxWeiShu+"位数";
        }
        // With the range example, a bishu of 5, the add-and-subtract rule and a limit of 1.5 the
        // line reads "1~3位数/5个数字/加减法/间隔1.5秒".
        String intro = wsDes+"/"+tuoZhanSettingBean.getBishu()+"个数字/"+ruleDec+"/间隔"
                +tuoZhanSettingBean.getLimitTimeFloat()+"秒";
        tvIntro.setText(intro);

        ImageView ivFinish = view.findViewById(R.id.iv_finish);
        // The finish icon is offset by the status bar height and finishes the Activity, as in the
        // daily-practice overlay.
        LayoutParamsUtil.setFrameLayoutParams(ivFinish,-1,-1,new int[]{0,
                StatusBarUtils.getStatusBarHeight(context),0,0});
        ivFinish.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                ((Activity)context).finish();
            }
        });

        TextView tvStartLxAgain = view.findViewById(R.id.tv_start_lx_again);
        tvStartLxAgain.setOnClickListener(new CustClickListener() {
            private boolean isClick;
            @Override
            public void onViewClick(View view) {
                // The overlay is not removed here; the caller gets code 0 and decides how to
                // restart, for example by calling HideFC.
                if (isClick){ return; }
                isClick = true;
                if (iOnBtnClick!=null){ iOnBtnClick.onClick(0); }
                isClick = false;
            }
        });
        LinearLayout llNoTiliArea = view.findViewById(R.id.ll_no_tili_area);
        // Stamina under the key "tl_sds" decides which is shown: the replay button when some is
        // left, or the no-stamina area with the ad and VIP options when it is gone; this is
        // decided once, when the overlay is built.
        boolean hasTili = TiLiUtil.hasTili(context,"tl_sds");
        if (hasTili){
            tvStartLxAgain.setVisibility(View.VISIBLE);
            llNoTiliArea.setVisibility(View.GONE);
        }else{
            tvStartLxAgain.setVisibility(View.GONE);
            llNoTiliArea.setVisibility(View.VISIBLE);
        }
        FrameLayout flMoreAd = view.findViewById(R.id.fl_more_cnt_ad);
        TextView tvGetChanceCnt = view.findViewById(R.id.tv_get_chance_cnt);
        // The label gives the default stamina count for this game's key, which is the number of
        // tries the ad offers.
        tvGetChanceCnt.setText("获取"+TiLiUtil.getDefaultTiliCnt("tl_sds")+"次");

        flMoreAd.setOnClickListener(new CustClickListener() {
            private boolean isClick;
            @Override
            public void onViewClick(View view) {
                // isClick stays true until the ad reports success or failure, so taps while the ad
                // loads or plays are ignored; playShow does not reset it.
                if (isClick){ return; }
                isClick = true;
                // context must be an Activity, because the rewarded ad is played on it.
                AdPlayUtil.getInstance(context).playJlAd((Activity) context, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean adSuccessBean) {
                        // On success the stamina for "tl_sds" is cleared first, then the caller
                        // gets code 1, and only then is the ad reported, so the caller's restart
                        // does not wait on the report.
                        TiLiUtil.clearTili(context,"tl_sds");
                        if (iOnBtnClick!=null){ iOnBtnClick.onClick(1); }
                        isClick = false;
                        if (adSuccessBean!=null){
                            String codeid = adSuccessBean.getCodeid();
                            String type = adSuccessBean.getType();
                            int clickCnt = adSuccessBean.getClickCnt();
                            // Reports the ad's type, code id and click count to the server under
                            // this game's stamina key.
                            GameActionUpLoadUtil.submitAdAction(context,"tl_sds",type,codeid,clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean adErrorBean) {
                        isClick = false;
                        if (adErrorBean!=null){
                            int errorCode = adErrorBean.getErrorCode();
                            // An error code of -1 ends quietly with no toast; any other code shows
                            // the failure toast, and the overlay stays so the user can try again.
                            if (errorCode!=-1){
                                ToastUtils.showShortToast("广告加载失败");
                            }
                        }
                    }

                    @Override
                    public void playShow(AdShowBean adShowBean) {

                    }
                });
            }
        });

        TextView tvCZVip = view.findViewById(R.id.tv_czvip);
        tvCZVip.setOnClickListener(new CustClickListener() {
            private boolean isClick;
            @Override
            public void onViewClick(View view) {
                if (isClick){ return; }
                isClick = true;
                // The caller hears code 2 before ClickUtil opens the VIP purchase flow through the
                // "czVip" method; the overlay itself stays in place.
                if (iOnBtnClick!=null){ iOnBtnClick.onClick(2); }
                ClickBean cb = new ClickBean();
                cb.setMethod("czVip");
                ClickUtil.click(context,cb);
                isClick = false;
            }
        });

        LinearLayout llFloat = view.findViewById(R.id.ll_float);
        Animation main_in = AnimationUtils.loadAnimation(context, R.anim.main_in);
        llFloat.startAnimation(main_in);
    }

    //口心算结束浮层
    public static void showKxsFinishFloat(Context context, ViewGroup parent, int rightCnt,int wrongCnt, long useTime, IOnBtnClick iOnBtnClick){
        // Ends a mental-arithmetic round; it works like the flash-calculation screen but takes
        // counts instead of a settings bean, keys stamina as "tl_kxs", and sets no tries label.
        if (context ==null||parent==null){ return; }
        if (parent.getChildCount()>0){ return; }
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context, R.layout.view_float_kxs_finish, null);
        parent.addView(view);
        // Same truncated percentage as the daily-practice screen, including the zero-total case
        // and the raise to 1% when there is at least one right answer.
        int totalCnt = rightCnt+wrongCnt;
        int rightRate = 0;
        if (totalCnt>0){
            float rate = rightCnt*1.0f/totalCnt;
            rightRate = (int)(rate*100);
            if (rightRate==0&&rightCnt>0){ rightRate = 1; }
        }
        CircleCntFinishProgressbar pbRightRate = view.findViewById(R.id.pb_right_rate);
        pbRightRate.setCountdownTime(700, rightRate);
        pbRightRate.startCountDown();

        TextView tvRightRate = view.findViewById(R.id.tv_right_rate);
        tvRightRate.setText(rightRate+"");
        TextView tvUseTime = view.findViewById(R.id.tv_use_time);
        tvUseTime.setText(TimeFormatUtil.second2TimeSecond(useTime));
        TextView tvTotalCnt = view.findViewById(R.id.tv_total_cnt);
        tvTotalCnt.setText(totalCnt+"");
        TextView tvRightCnt = view.findViewById(R.id.tv_right_cnt);
        tvRightCnt.setText(rightCnt+"");
        TextView tvErrorCnt = view.findViewById(R.id.tv_error_cnt);
        tvErrorCnt.setText(wrongCnt+"");

        ImageView ivFinish = view.findViewById(R.id.iv_finish);
        LayoutParamsUtil.setFrameLayoutParams(ivFinish,-1,-1,new int[]{0,
                StatusBarUtils.getStatusBarHeight(context),0,0});
        ivFinish.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                ((Activity)context).finish();
            }
        });

        TextView tvLianxiAgain = view.findViewById(R.id.tv_lianxi_again);
        tvLianxiAgain.setOnClickListener(new CustClickListener() {
            private boolean isClick;
            @Override
            public void onViewClick(View view) {
                if (isClick){ return; }
                isClick = true;
                if (iOnBtnClick!=null){ iOnBtnClick.onClick(0); }
                isClick = false;
            }
        });
        LinearLayout llNoTiliArea = view.findViewById(R.id.ll_no_tili_area);
        // Only the stamina state when the overlay is built picks between the replay button and the
        // no-stamina area; a later change in stamina does not update them.
        boolean hasTili = TiLiUtil.hasTili(context,"tl_kxs");
        if (hasTili){
            tvLianxiAgain.setVisibility(View.VISIBLE);
            llNoTiliArea.setVisibility(View.GONE);
        }else{
            tvLianxiAgain.setVisibility(View.GONE);
            llNoTiliArea.setVisibility(View.VISIBLE);
        }
        FrameLayout flMoreAd = view.findViewById(R.id.fl_more_cnt_ad);
        flMoreAd.setOnClickListener(new CustClickListener() {
            private boolean isClick;
            @Override
            public void onViewClick(View view) {
                if (isClick){ return; }
                isClick = true;
                // The ad handling matches the flash-calculation screen: success clears "tl_kxs",
                // calls back with 1 and reports the ad; failure only re-enables the button and may
                // show a toast.
                AdPlayUtil.getInstance(context).playJlAd((Activity) context, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean adSuccessBean) {
                        TiLiUtil.clearTili(context,"tl_kxs");
                        if (iOnBtnClick!=null){ iOnBtnClick.onClick(1); }
                        isClick = false;
                        if (adSuccessBean!=null){
                            String codeid = adSuccessBean.getCodeid();
                            String type = adSuccessBean.getType();
                            int clickCnt = adSuccessBean.getClickCnt();
                            GameActionUpLoadUtil.submitAdAction(context,
                                    "tl_kxs",type,codeid,clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean adErrorBean) {
                        isClick = false;
                        if (adErrorBean!=null){
                            int errorCode = adErrorBean.getErrorCode();
                            if (errorCode!=-1){
                                ToastUtils.showShortToast("广告加载失败");
                            }
                        }
                    }

                    @Override
                    public void playShow(AdShowBean adShowBean) {

                    }
                });
            }
        });
        TextView tvCZVip = view.findViewById(R.id.tv_czvip);
        tvCZVip.setOnClickListener(new CustClickListener() {
            private boolean isClick;
            @Override
            public void onViewClick(View view) {
                // The flag is cleared within the same click, so the callback with 2 and the VIP
                // launch run once for each tap.
                if(isClick){ return; }
                isClick = true;
                if (iOnBtnClick!=null){ iOnBtnClick.onClick(2); }
                ClickBean cb = new ClickBean();
                cb.setMethod("czVip");
                ClickUtil.click(context,cb);
                isClick = false;
            }
        });
        LinearLayout llFloat = view.findViewById(R.id.ll_float);
        Animation main_in = AnimationUtils.loadAnimation(context, R.anim.main_in);
        llFloat.startAnimation(main_in);
    }

    /**
     * Ends a wrong-question-book round; it shows the same statistics as the other finish screens
     * but has no entry animation, no callback, no status-bar offset and no server report, and both
     * of its buttons finish the host Activity.
     */
    public static void showCtjFinishFloat(Context context,ViewGroup parent,int rightCnt,int wrongCnt,long useTime){
        if (context ==null||parent==null){ return; }
        if (parent.getChildCount()>0){ return; }
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context, R.layout.view_float_ctj_finish, null);
        parent.addView(view);
        // Same percentage rules as the other finish screens: a truncated percentage, 0 when there
        // are no answers, and at least 1 when one answer is right.
        int totalCnt = rightCnt+wrongCnt;
        int rightRate = 0;
        if (totalCnt>0){
            float rate = rightCnt*1.0f/totalCnt;
            rightRate = (int)(rate*100);
            if (rightRate==0&&rightCnt>0){ rightRate = 1; }
        }
        CircleCntFinishProgressbar pbRightRate = view.findViewById(R.id.pb_right_rate);
        pbRightRate.setCountdownTime(700, rightRate);
        pbRightRate.startCountDown();

        TextView tvRightRate = view.findViewById(R.id.tv_right_rate);
        tvRightRate.setText(rightRate+"");
        TextView tvUseTime = view.findViewById(R.id.tv_use_time);
        tvUseTime.setText(TimeFormatUtil.second2TimeSecond(useTime));
        TextView tvTotalCnt = view.findViewById(R.id.tv_total_cnt);
        tvTotalCnt.setText(totalCnt+"");
        TextView tvRightCnt = view.findViewById(R.id.tv_right_cnt);
        tvRightCnt.setText(rightCnt+"");
        TextView tvErrorCnt = view.findViewById(R.id.tv_error_cnt);
        tvErrorCnt.setText(wrongCnt+"");

        ImageView ivFinish = view.findViewById(R.id.iv_finish);
        ivFinish.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // context must be an Activity for this cast; the overlay is not removed before
                // finish().
                Activity activity = (Activity)context;
                activity.finish();
            }
        });

        TextView tvBack = view.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                Activity activity = (Activity)context;
                activity.finish();
            }
        });
    }

    /**
     * Offers the route to VIP when stamina runs out; it takes an Activity, so the casts used in
     * other overlays are not needed here.
     */
    public static void showGetTiLiFloat(Activity activity,ViewGroup parent,IOnGetTLStatus ionGetTLStatus){
        if (activity ==null||parent==null){ return; }
        if (parent.getChildCount()>0){ return; }
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_get_tili_float, null);
        parent.addView(view);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        FrameLayout flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                ivClose.performClick();
            }
        });

        LinearLayout llCZVip = view.findViewById(R.id.ll_czvip);
        llCZVip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // The caller hears onGoVip before ClickUtil opens the "czVip" flow; this handler
                // does not close the overlay.
                if (ionGetTLStatus!=null){ ionGetTLStatus.onGoVip(); }
                ClickBean cb = new ClickBean();
                cb.setMethod("czVip");
                ClickUtil.click(activity,cb);
            }
        });
    }

    /**
     * Shows the unlock prompt; its main button only calls back and leaves closing to the caller,
     * while the close icon and the backdrop dismiss it with no callback.
     */
    public static void showUnLockFloat(Activity activity,ViewGroup parent,IOnBtnClick onBtnClick){
        if (activity == null||parent==null){ return; }
        if (parent.getChildCount()>0){ return; }
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(activity, R.layout.view_unlock_float, null);
        parent.addView(view);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        FrameLayout flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                ivClose.performClick();
            }
        });

        LinearLayout llCZVip = view.findViewById(R.id.ll_czvip);
        llCZVip.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                // The no-argument callback carries no choice; the overlay stays until the caller
                // clears it or the user closes it.
                if (onBtnClick!=null){ onBtnClick.onClick(); }
            }
        });
    }

    /**
     * Lets the user pick one of three grade levels; the choice is only passed to the callback on
     * confirm and is not saved by this method.
     */
    public static void showSelectNianJiFloat(Context context, ViewGroup parent, IOnBtnClick onBtnClick){
        if (context ==null||parent==null){ return; }
        if (parent.getChildCount()>0){ return; }
        parent.setVisibility(View.VISIBLE);

        View view = View.inflate(context, R.layout.view_select_nianji, null);
        parent.addView(view);
        FrameLayout flDnj = view.findViewById(R.id.fl_dnj);
        FrameLayout flZnj = view.findViewById(R.id.fl_znj);
        FrameLayout flGnj = view.findViewById(R.id.fl_gnj);
        ImageView ivDnj = view.findViewById(R.id.iv_dnj);
        ImageView ivZnj = view.findViewById(R.id.iv_znj);
        ImageView ivGnj = view.findViewById(R.id.iv_gnj);

        // All three options are reset to unselected before the stored level is highlighted, so
        // exactly one starts marked.
        flDnj.setBackground(null);
        flZnj.setBackground(null);
        flGnj.setBackground(null);
        ivDnj.setVisibility(View.GONE);
        ivZnj.setVisibility(View.GONE);
        ivGnj.setVisibility(View.GONE);

        int nianJi = SharedPreferencesUtil.getInstance(context).getNianJi();
        // Stored value 0 marks the first option and 1 the second; any other value, including ones
        // outside 0–2, marks the third, yet selectNianJi still starts with the raw stored value.
        if (nianJi==0){
            flDnj.setBackgroundResource(R.mipmap.float_bg_selected);
            ivDnj.setVisibility(View.VISIBLE);
        }else if (nianJi==1){
            flZnj.setBackgroundResource(R.mipmap.float_bg_selected);
            ivZnj.setVisibility(View.VISIBLE);
        }else{
            flGnj.setBackgroundResource(R.mipmap.float_bg_selected);
            ivGnj.setVisibility(View.VISIBLE);
        }

        // A one-element array gives the anonymous listeners a shared, changeable selection, since
        // captured locals must be effectively final.
        int[] selectNianJi = {nianJi};

        flDnj.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                // Each option listener sets the shared selection and redraws all three options, so
                // only the tapped one stays marked.
                selectNianJi[0] = 0;
                flDnj.setBackgroundResource(R.mipmap.float_bg_selected);
                flZnj.setBackground(null);
                flGnj.setBackground(null);
                ivDnj.setVisibility(View.VISIBLE);
                ivZnj.setVisibility(View.GONE);
                ivGnj.setVisibility(View.GONE);
            }
        });
        flZnj.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                selectNianJi[0] = 1;
                flDnj.setBackground(null);
                flZnj.setBackgroundResource(R.mipmap.float_bg_selected);
                flGnj.setBackground(null);
                ivDnj.setVisibility(View.GONE);
                ivZnj.setVisibility(View.VISIBLE);
                ivGnj.setVisibility(View.GONE);
            }
        });
        flGnj.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                selectNianJi[0] = 2;
                flDnj.setBackground(null);
                flZnj.setBackground(null);
                flGnj.setBackgroundResource(R.mipmap.float_bg_selected);
                ivDnj.setVisibility(View.GONE);
                ivZnj.setVisibility(View.GONE);
                ivGnj.setVisibility(View.VISIBLE);
            }
        });

        TextView tvConfirim = view.findViewById(R.id.tv_confirm);
        tvConfirim.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                // The callback gets the selected index before the overlay is removed, unlike the
                // other overlays, which close first; with no callback the confirm only closes.
                if (onBtnClick!=null){
                    onBtnClick.onClick(selectNianJi[0]);
                }
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
    }

    /**
     * Lets the user pick how many questions to practise (10, 20, 30, 50 or 100); rows locked
     * behind VIP show a badge, and confirm reports the count together with whether it is unlocked.
     */
    public static void showSelectLxTmCntFloat(Context context, ViewGroup parent, IOnBtnClick onBtnClick){
        if (context ==null||parent==null){ return; }
        if (parent.getChildCount()>0){ return; }
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context,R.layout.view_select_lx_tm_cnt_float,null);
        parent.addView(view);
        // Tapping the backdrop removes the overlay directly instead of going through the close
        // icon; both give the same result.
        FrameLayout flRoot = view.findViewById(R.id.fl_root);
        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        RelativeLayout rlSelect10 = view.findViewById(R.id.rl_select_10);
        RelativeLayout rlSelect20 = view.findViewById(R.id.rl_select_20);
        RelativeLayout rlSelect30 = view.findViewById(R.id.rl_select_30);
        RelativeLayout rlSelect50 = view.findViewById(R.id.rl_select_50);
        RelativeLayout rlSelect100 = view.findViewById(R.id.rl_select_100);
        ImageView ivSelect10Vip = view.findViewById(R.id.iv_select_10_vip);
        ImageView ivSelect20Vip = view.findViewById(R.id.iv_select_20_vip);
        ImageView ivSelect30Vip = view.findViewById(R.id.iv_select_30_vip);
        ImageView ivSelect50Vip = view.findViewById(R.id.iv_select_50_vip);
        ImageView ivSelect100Vip = view.findViewById(R.id.iv_select_100_vip);
        // The three lists line up by index: position i holds the row, its VIP badge and its
        // lock-scene key, in the order 10, 20, 30, 50, 100; adding or reordering an option means
        // changing all three lists and both count mappings below together.
        List<RelativeLayout>listRelativeLayout = new ArrayList<>();
        listRelativeLayout.add(rlSelect10);
        listRelativeLayout.add(rlSelect20);
        listRelativeLayout.add(rlSelect30);
        listRelativeLayout.add(rlSelect50);
        listRelativeLayout.add(rlSelect100);
        List<ImageView>listImageView = new ArrayList<>();
        listImageView.add(ivSelect10Vip);
        listImageView.add(ivSelect20Vip);
        listImageView.add(ivSelect30Vip);
        listImageView.add(ivSelect50Vip);
        listImageView.add(ivSelect100Vip);
        List<String>listLockScene = new ArrayList<>();
        listLockScene.add("lx_tm_cnt_10");
        listLockScene.add("lx_tm_cnt_20");
        listLockScene.add("lx_tm_cnt_30");
        listLockScene.add("lx_tm_cnt_50");
        listLockScene.add("lx_tm_cnt_100");

        for (RelativeLayout relativeLayout:listRelativeLayout) {
            relativeLayout.setBackground(null);
        }
        int lxTmCnt = SharedPreferencesUtil.getInstance(context).getLxTmCnt();
        // A stored count outside the five options highlights no row, while selectLxCnt still keeps
        // that value, so pressing confirm before a row is tapped matches no branch and calls
        // nothing.
        if (lxTmCnt==10){
            listRelativeLayout.get(0).setBackgroundResource(R.mipmap.float_bg_selected);
        }else if (lxTmCnt==20){
            listRelativeLayout.get(1).setBackgroundResource(R.mipmap.float_bg_selected);
        }else if (lxTmCnt==30){
            listRelativeLayout.get(2).setBackgroundResource(R.mipmap.float_bg_selected);
        }else if (lxTmCnt==50){
            listRelativeLayout.get(3).setBackgroundResource(R.mipmap.float_bg_selected);
        }else if (lxTmCnt==100){
            listRelativeLayout.get(4).setBackgroundResource(R.mipmap.float_bg_selected);
        }

        TextView tvConfirim = view.findViewById(R.id.tv_confirm);
        // The confirm label starts as the start-training text, whatever the lock state of the
        // stored count; it changes only when a row is tapped.
        tvConfirim.setText("开始训练");

        int[] selectLxCnt = {lxTmCnt};
        for (int i = 0; i < listLockScene.size(); i++) {
            String lockScene = listLockScene.get(i);
            ImageView ivVip = listImageView.get(i);
            RelativeLayout relativeLayout = listRelativeLayout.get(i);
            // The lock state is read once per row, both to set the badge and to be captured by
            // that row's listener for the label text.
            LockPointBean lockPointBean = LockUtil.checkUnLockStatus(lockScene);
            if (lockPointBean.isUnlock()){
                ivVip.setVisibility(View.GONE);
            }else{
                ivVip.setVisibility(View.VISIBLE);
            }
            // finalI is an effectively final copy of the loop index, so each listener keeps its
            // own position.
            int finalI = i;
            relativeLayout.setOnClickListener(new CustClickListener() {
                @Override
                protected void onViewClick(View view) {
                    // Maps the row's position back to its count: 0→10, 1→20, 2→30, 3→50, 4→100.
                    if (finalI ==0){
                        selectLxCnt[0] = 10;
                    }else if (finalI ==1){
                        selectLxCnt[0] = 20;
                    }else if (finalI ==2) {
                        selectLxCnt[0] = 30;
                    }else if (finalI ==3){
                        selectLxCnt[0] = 50;
                    }else if (finalI ==4){
                        selectLxCnt[0] = 100;
                    }

                    // The loop variable here hides the captured row only inside the loop; after
                    // it, relativeLayout again names the tapped row, which is the one that gets
                    // highlighted.
                    for (RelativeLayout relativeLayout:listRelativeLayout) {
                        relativeLayout.setBackground(null);
                    }
                    relativeLayout.setBackgroundResource(R.mipmap.float_bg_selected);
                    // The button reads "开始训练" for an unlocked row and "升级VIP解锁" for a locked one,
                    // using the lock state captured when the overlay was built.
                    if (lockPointBean.isUnlock()){
                        tvConfirim.setText("开始训练");
                    }else{
                        tvConfirim.setText("升级VIP解锁");
                    }
                }
            });
        }
        tvConfirim.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                // At confirm, LockUtil is asked again, so the boolean passed reflects the lock
                // state at tap time; the overlay is not removed here, and nothing happens without
                // a callback.
                if (onBtnClick!=null){
                    if (selectLxCnt[0] ==10){
                        LockPointBean lockPointBean = LockUtil.checkUnLockStatus(listLockScene.get(0));
                        onBtnClick.onClick(10,lockPointBean.isUnlock());
                    }else if (selectLxCnt[0]==20){
                        LockPointBean lockPointBean = LockUtil.checkUnLockStatus(listLockScene.get(1));
                        onBtnClick.onClick(20,lockPointBean.isUnlock());
                    }else if (selectLxCnt[0]==30){
                        LockPointBean lockPointBean = LockUtil.checkUnLockStatus(listLockScene.get(2));
                        onBtnClick.onClick(30,lockPointBean.isUnlock());
                    }else if (selectLxCnt[0]==50){
                        LockPointBean lockPointBean = LockUtil.checkUnLockStatus(listLockScene.get(3));
                        onBtnClick.onClick(50,lockPointBean.isUnlock());
                    }else if (selectLxCnt[0]==100){
                        LockPointBean lockPointBean = LockUtil.checkUnLockStatus(listLockScene.get(4));
                        onBtnClick.onClick(100,lockPointBean.isUnlock());
                    }
                }
            }
        });
    }

    /**
     * Sends the user to WeChat customer service; the close icon and the backdrop each dismiss the
     * overlay directly.
     */
    public static void showGoWxkfFloat(Context context,ViewGroup parent){
        if (context==null||parent==null){ return; }
        if (parent.getChildCount()>0){ return; }
        parent.setVisibility(View.VISIBLE);
        View view = View.inflate(context,R.layout.view_float_go_wxkf,null);
        parent.addView(view);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        FrameLayout flRoot = view.findViewById(R.id.fl_root);

        flRoot.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });

        LinearLayout llTurnWx = view.findViewById(R.id.ll_turn_wx);
        llTurnWx.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                // Without WeChat installed the user gets a toast and the overlay stays open;
                // otherwise ClickUtil runs "OpenWxfk" and the overlay closes afterwards.
                if (!ApkFile.isAPKinstall(context,"com.tencent.mm")){
                    ToastUtils.showShortToast("您的设备未安装微信客户端");
                    return;
                }
                ClickBean cb = new ClickBean();
                cb.setMethod("OpenWxfk");
                ClickUtil.click(context,cb);
                parent.setVisibility(View.GONE);
                parent.removeAllViews();
            }
        });
    }

    /**
     * Shows a view the caller built under the same one-child rule, with no inflation or animation;
     * the view must not already have a parent, because addView throws IllegalStateException in
     * that case.
     */
    public static void ShowFC(ViewGroup parent, View view){
        if (parent==null){ return; }
        if (parent.getChildCount()>0){ return; }
        parent.setVisibility(View.VISIBLE);
        parent.addView(view);
    }

    /**
     * General dismissal for overlays whose own buttons do not close them; on an empty parent it
     * does nothing, otherwise it hides the parent and removes its children so the next show call
     * can go ahead.
     */
    public static void HideFC(ViewGroup parent){
        if (parent==null){ return; }
        if (parent.getChildCount()==0){ return; }
        parent.setVisibility(View.GONE);
        parent.removeAllViews();
    }
}
