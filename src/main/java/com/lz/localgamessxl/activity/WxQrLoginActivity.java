/*
 * Runs a two-step login against one endpoint. onCreate posts action=getQrSign, and the signature
 * fields in the reply start the WeChat SDK's QR code authorization with mOAuthListener. Once the
 * scan is confirmed, the auth code is posted with action=login. The returned user id and token are
 * stored, and the result is then handed to IndexActivity's login callback. A non-zero status, a
 * network failure or an auth error ends the activity.
 */
package com.lz.localgamessxl.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.Config;
import com.lz.localgamessxl.bean.UrlFianl;
import com.lz.localgamessxl.bean.UserAccountBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.utils.AppManager;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;
import com.lz.localgamessxl.utils.JsonUtil;
import com.lz.localgamessxl.utils.RequestFailStausUtil;
import com.lz.localgamessxl.utils.ToastUtils;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 微信扫码登录: 服务器给出签名后由微信 SDK 生成二维码, 另一台手机的微信扫码授权, 授权码再交服务器登录。
 * 任何一步失败都提示并关闭页面。
 */
public class WxQrLoginActivity extends BaseActivity {

    /**
     * Status line under the QR code, updated as the SDK reports progress.
     */
    private TextView mTextMsg;

    /**
     * SDK callbacks arrive in order: the QR image, the scan, then the final result. Only
     * WechatAuth_Err_OK moves on to the server login.
     */
    private OAuthListener mOAuthListener = new OAuthListener() {
        // The SDK supplies the QR code as encoded image bytes, which are decoded here into a
        // bitmap for the image view.
        @Override
        public void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf) {
            ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.length));
            mTextMsg.setText("请使用微信扫描二维码登录");
        }

        @Override
        public void onQrcodeScanned() {
            mTextMsg.setText("已扫码, 请在微信中确认登录");
        }

        @Override
        public void onAuthFinish(OAuthErrCode errCode, String authCode) {
            if (errCode == OAuthErrCode.WechatAuth_Err_OK) {
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "login");
                params.put("code", authCode);
                request(params);
            } else {
                onLoginFailed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_qr_login);
        mTextMsg = findViewById(R.id.tv_msg);
        findViewById(R.id.iv_back).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                finish();
            }
        });
        // The first request asks the server for the signature the SDK needs, and nothing is shown
        // until its reply arrives.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getQrSign");
        request(params);
    }

    /**
     * getQrSign 返回 noncestr/timestamp/signature 后开始扫码授权; login 返回账号后保存并通知首页
     */
    private void request(final HashMap<String, String> params) {
        // params is final so the callback can tell which step a reply belongs to by reading its
        // action value.
        HttpUtil.getInstance().postFormRequest(this, UrlFianl.WX_LOGIN, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // A status other than 0 ends the flow here, for both steps; the fallback -1 also
                // lands in this branch.
                if (JsonUtil.getIntInJson(jsonObject, "status", -1) != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(WxQrLoginActivity.this, result, true);
                    finish();
                } else if ("getQrSign".equals(params.get("action"))) {
                    // Config.wx_appid and the scope snsapi_userinfo go to the SDK together with
                    // the server's noncestr, timestamp and signature. A missing field makes
                    // getString throw inside requestSuccess.
                    DiffDevOAuthFactory.getDiffDevOAuth().auth(Config.wx_appid, "snsapi_userinfo", jsonObject.getString("noncestr"),
                            jsonObject.getString("timestamp"), jsonObject.getString("signature"), mOAuthListener);
                } else {
                    // Reached only for the login step; the whole reply is parsed as a
                    // UserAccountBean.
                    UserAccountBean bean = mGson.fromJson(result, UserAccountBean.class);
                    SharedPreferencesUtil.getInstance(WxQrLoginActivity.this).setUserid(bean.getUserid());
                    SharedPreferencesUtil.getInstance(WxQrLoginActivity.this).setToken(bean.getToken());
                    SharedPreferencesUtil.getInstance(WxQrLoginActivity.this).setIsWxLogin(true);
                    // The callback is found through AppManager's activity stack, so it is
                    // delivered only if an IndexActivity exists and has set its listener. The
                    // account is saved either way.
                    IndexActivity indexActivity = (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
                    if (indexActivity != null && indexActivity.getiOnWxLoginOrBind() != null) {
                        indexActivity.getiOnWxLoginOrBind().onBindOrLoginResult(bean);
                    }
                    finish();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                onLoginFailed();
            }
        });
    }

    private void onLoginFailed() {
        ToastUtils.showShortToast("登录失败");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listeners and stopping the authorization keeps the SDK from calling back
        // into this activity after it is destroyed.
        DiffDevOAuthFactory.getDiffDevOAuth().removeAllListeners();
        DiffDevOAuthFactory.getDiffDevOAuth().stopAuth();
    }
}
