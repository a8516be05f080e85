/*
 * Turns a ClickBean into an app action chosen by exact, case-sensitive match on its method string.
 * The actions are opening the VIP purchase screen, opening the in-app web page, or starting a
 * WeChat customer-service chat. For the web actions the URL comes from the bean's JSON config or
 * the feedback address, and may get the stored userid and token appended. It is then passed to
 * openWebView, which drops an empty URL. An unknown method does nothing.
 */
package com.lz.localgamessxl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lz.localgamessxl.activity.CzVipActivity;
import com.lz.localgamessxl.activity.WebViewActivity;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.Config;
import com.lz.localgamessxl.bean.UrlFianl;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 点击动作分发: 按 ClickBean 的 method 执行, config 是参数 JSON
 */
public class ClickUtil {

    //微信客服的企业 id 和客服链接
    private static final String WX_KF_CORP_ID = "YOUR_WX_KF_CORP_ID";
    private static final String WX_KF_URL = "YOUR_WX_KF_URL";

    public static void click(Context context, ClickBean clickBean) {
        if (context == null || clickBean == null || TextUtils.isEmpty(clickBean.getMethod())) {
            return;
        }
        String method = clickBean.getMethod();
        if ("czVip".equals(method)) {//购买vip, 结果回到调用的页面
            Intent intent = new Intent(context, CzVipActivity.class);
            // Only an Activity can receive the purchase result, in its onActivityResult under
            // Config.TAG_BUY_VIP. Other contexts start the screen without a result and need
            // FLAG_ACTIVITY_NEW_TASK to launch it.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, Config.TAG_BUY_VIP);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if ("WebView".equals(method)) {//网页, 带上用户参数
            // A config with no "url" key yields an empty string, which addUserParams returns
            // unchanged and openWebView then ignores.
            openWebView(context, addUserParams(context, getConfigUrl(clickBean)));
        } else if ("WebViewWithoutParams".equals(method)) {//网页, 原样打开
            openWebView(context, getConfigUrl(clickBean));
        } else if ("OpenFanKui".equals(method)) {//意见反馈
            openWebView(context, addUserParams(context, UrlFianl.FEEDBACK));
        } else if ("OpenWxfk".equals(method)) {//微信客服
            IWXAPI api = WXAPIFactory.createWXAPI(context, Config.wx_appid);
            // The chat request is sent only when WeChat is installed; otherwise a toast is shown
            // and the method returns.
            if (!api.isWXAppInstalled()) {
                ToastUtils.showShortToast(context, "您的设备未安装微信客户端");
                return;
            }
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = WX_KF_CORP_ID;
            req.url = WX_KF_URL;
            api.sendReq(req);
        }
    }

    private static String getConfigUrl(ClickBean clickBean) {
        try {
            // optString gives an empty string for a missing key, and any parse failure is caught
            // below and also yields an empty string.
            return new JSONObject(clickBean.getConfig()).optString("url");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String addUserParams(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("userid", sp.getUserid())
                .appendQueryParameter("token", sp.getToken())
                .build().toString();
    }

    private static void openWebView(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
