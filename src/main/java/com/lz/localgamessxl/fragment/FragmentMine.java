/*
 * Drives the profile tab. It shows either a logged-in or a logged-out header, loads VIP status and
 * profile data from two form-POST endpoints, and counts saved wrong answers from the local
 * database. Each tapped view is routed to login, logout, VIP purchase, in-app documents or another
 * screen. The login flag in SharedPreferencesUtil is the shared state: checkUserInfo reads it to
 * pick which views show and, when logged in, starts getUserVipData and getUserData, whose
 * callbacks fill the header. Every clickable view set up in initView shares mClickListener, and
 * the login and logout callbacks flip the flag and call checkUserInfo again to redraw.
 */
package com.lz.localgamessxl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.AboutUsActivity;
import com.lz.localgamessxl.activity.AccountActivity;
import com.lz.localgamessxl.activity.ActivityShare;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.activity.MyTotalErrorActivity;
import com.lz.localgamessxl.activity.WxQrLoginActivity;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.UserAccountBean;
import com.lz.localgamessxl.bean.UserInfoBean;
import com.lz.localgamessxl.bean.VipInfoBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnWxLoginOrBind;
import com.lz.localgamessxl.interfac.ISuccess;
import com.lz.localgamessxl.utils.ApkFile;
import com.lz.localgamessxl.utils.AppManager;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ClickUtil;
import com.lz.localgamessxl.utils.GlideUtils.GlideUtil;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;
import com.lz.localgamessxl.utils.JsonUtil;
import com.lz.localgamessxl.utils.RequestFailStausUtil;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.ToastUtils;
import com.lz.localgamessxl.utils.UnicodeUtil;
import com.lz.localgamessxl.utils.UserAccountUtil;
import com.lz.localgamessxl.utils.db.DbService;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMine extends BaseLazyFragment {
    private ImageView mImageHead;
    private ImageView mImageHeadVipIcon;
    private LinearLayout mLinearUserInfoNotLogin;
    private LinearLayout mLinearUserInfoHasLogin;
    private TextView mTextNickName;
    private ImageView mImageShare;
    private TextView mTextCtj;
    private ImageView mImageCtbVipIcon;
    private TextView mTextVipInfo;
    private LinearLayout mLinearNotLoginArea;
    private ImageView mImageCheckBox;
    /**
     * Whether the user has ticked agreement to the user agreement and privacy policy. Both login
     * branches refuse to continue while it is false, and the mine_xz and mine_wxz images mirror
     * true and false.
     */
    private boolean mBooleanIsCheckBox;
    private TextView mTextLogoutBtn;
    /**
     * Set while a logout request is in flight, so repeated logout taps send only one request; both
     * request callbacks clear it.
     */
    private boolean mBooleanIsLogout;

    /**
     * Shared by every clickable view. A tap for which mAntiShake.check returns true is dropped;
     * any other tap goes to onPageViewClick.
     */
    private CustClickListener mClickListener=new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            if (mAntiShake.check(v)) return;
            onPageViewClick(v);
        }
    };
    @Override
    protected void onPageVisible() {
        if (mActivity.isCanVercheck()){
            mActivity.versionCheck();
        }
        // Passing false keeps whatever consent tick the user set while logged out, so coming back
        // to the tab does not clear it.
        checkUserInfo(false);
        // The database query runs on a pool thread and the result is posted back with
        // runOnUiThread, because views may only be changed on the UI thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                int errorMxCnt = DbService.getInstance(mActivity).queryErrorMxCnt(mActivity);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Concatenating with an empty string turns the int count into text.
                        // Passing the raw int to setText would make it be read as a string
                        // resource id instead.
                        mTextCtj.setText(errorMxCnt+"");
                    }
                });
            }
        });
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View mView) {
        // Looks up the views kept as fields and attaches mClickListener to every tappable area.
        // Ids that share one action, such as the two privacy-policy views, are handled together in
        // onPageViewClick.
        FrameLayout mFrameTopInfo = (FrameLayout) mView.findViewById(R.id.fl_top_info_click);
        mFrameTopInfo.setOnClickListener(mClickListener);
        mImageHead = (ImageView) mView.findViewById(R.id.iv_head);
        mImageHeadVipIcon = (ImageView) mView.findViewById(R.id.iv_head_vip_icon);
        mLinearUserInfoNotLogin = (LinearLayout) mView.findViewById(R.id.ll_not_login_userinfo);
        mLinearUserInfoHasLogin = (LinearLayout) mView.findViewById(R.id.ll_has_login_userinfo);
        mTextNickName = (TextView) mView.findViewById(R.id.tv_nickname);
        mImageShare = (ImageView) mView.findViewById(R.id.iv_share);
        mImageShare.setOnClickListener(mClickListener);
        mTextCtj = (TextView) mView.findViewById(R.id.tv_ctj);
        mImageCtbVipIcon = (ImageView) mView.findViewById(R.id.iv_ctb_vip_icon);
        FrameLayout mFrameVipInfo = (FrameLayout) mView.findViewById(R.id.fl_vipinfo_content);
        mFrameVipInfo.setOnClickListener(mClickListener);
        mTextVipInfo = (TextView) mView.findViewById(R.id.tv_vip_info);
        mLinearNotLoginArea = (LinearLayout) mView.findViewById(R.id.ll_not_login_area);
        View mFrameLoginSm = mView.findViewById(R.id.fl_login_sm);
        mFrameLoginSm.setOnClickListener(mClickListener);
        View mFrameLoginWx = mView.findViewById(R.id.fl_login_wx);
        mFrameLoginWx.setOnClickListener(mClickListener);
        TextView mTextYinSiZhengCe = (TextView) mView.findViewById(R.id.tv_yinsizhengce);
        mTextYinSiZhengCe.setOnClickListener(mClickListener);
        TextView mTextYongHuXieYi = (TextView) mView.findViewById(R.id.tv_yonghuxieyi);
        mTextYongHuXieYi.setOnClickListener(mClickListener);
        mImageCheckBox = (ImageView) mView.findViewById(R.id.iv_yinsi_check_box);
        mImageCheckBox.setOnClickListener(mClickListener);
        mTextLogoutBtn = (TextView) mView.findViewById(R.id.tv_logout_btn);
        mTextLogoutBtn.setOnClickListener(mClickListener);
        FrameLayout mFrameCtj = (FrameLayout) mView.findViewById(R.id.fl_ctj);
        mFrameCtj.setOnClickListener(mClickListener);
        LinearLayout mLinearYinSiZhengCe = (LinearLayout) mView.findViewById(R.id.ll_yinsizhengce);
        mLinearYinSiZhengCe.setOnClickListener(mClickListener);
        LinearLayout mLinearYongHuXieYi = (LinearLayout) mView.findViewById(R.id.ll_yonghuxieyi);
        mLinearYongHuXieYi.setOnClickListener(mClickListener);
        LinearLayout mLinearFanKui = (LinearLayout) mView.findViewById(R.id.ll_yijianfankui);
        mLinearFanKui.setOnClickListener(mClickListener);
        LinearLayout mLinearAboutUs = (LinearLayout) mView.findViewById(R.id.ll_about_us);
        mLinearAboutUs.setOnClickListener(mClickListener);
        ScrollView scrollView = (ScrollView) mView.findViewById(R.id.scrollview);
        // Adds an over-scroll bounce to the scroll view.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    /**
     * Redraws the header from the stored login flag. When logged in, it shows the logged-in block
     * and the logout button, hides the login area, always resets the consent tick to unchecked,
     * and starts both network loads. When logged out, it restores the default avatar, the v1 badge
     * and the upsell text, clears the nickname, and resets the tick only when isNeedSetUnCheckBox
     * is true.
     */
    public void checkUserInfo(boolean isNeedSetUnCheckBox) {
        boolean wxlogin = SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin();
        if (wxlogin){
            mLinearUserInfoNotLogin.setVisibility(View.GONE);
            mLinearUserInfoHasLogin.setVisibility(View.VISIBLE);
            mLinearNotLoginArea.setVisibility(View.GONE);
            mImageCheckBox.setImageResource(R.mipmap.mine_wxz);
            mBooleanIsCheckBox=false;
            mTextLogoutBtn.setVisibility(View.VISIBLE);
            getUserVipData();
            getUserData();
        }else {
            // Only getUserVipData hides the lock icon on the wrong-answer entry, so it is shown
            // again once logged out.
            mImageCtbVipIcon.setVisibility(View.VISIBLE);
            mImageHead.setImageResource(R.mipmap.mrtx);
            mImageHeadVipIcon.setImageResource(R.mipmap.v1);
            mLinearUserInfoNotLogin.setVisibility(View.VISIBLE);
            mLinearUserInfoHasLogin.setVisibility(View.GONE);
            mTextNickName.setText("");
            mTextVipInfo.setText("升级尊享专属权益");
            mLinearNotLoginArea.setVisibility(View.VISIBLE);
            if (isNeedSetUnCheckBox){
                mImageCheckBox.setImageResource(R.mipmap.mine_wxz);
                mBooleanIsCheckBox=false;
            }
            mTextLogoutBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Posts action=getUserVipInfo. An empty body is ignored, status 0 updates the stored VIP flag
     * together with the badge, expiry text and lock icon, and any other status is passed to
     * RequestFailStausUtil. A network failure leaves the views unchanged.
     */
    private void getUserVipData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action","getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example//miniapp/com/vip/vip.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)){
                    return;
                }
                VipInfoBean vipInfoBean = mGson.fromJson(result, VipInfoBean.class);
                if (vipInfoBean.getStatus()==0){
                    String isvip = vipInfoBean.getIsvip();
                    // Only the exact string "1" counts as VIP; null, "0" or anything else gives
                    // false. Calling equals on the literal avoids a null dereference.
                    boolean isVip = "1".equals(isvip);
                    // The result is persisted so other code can read the VIP state without a new
                    // request.
                    SharedPreferencesUtil.getInstance(mActivity).setIsVip(isVip);
                    if (isVip){
                        mImageHeadVipIcon.setImageResource(R.mipmap.v2);
                        String expire_date = vipInfoBean.getExpire_date();
                        mTextVipInfo.setText("到期时间: "+expire_date);
                        mImageCtbVipIcon.setVisibility(View.GONE);
                    }else {
                        mImageHeadVipIcon.setImageResource(R.mipmap.v1);
                        mTextVipInfo.setText("升级尊享专属权益");
                        mImageCtbVipIcon.setVisibility(View.VISIBLE);
                    }
                }else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity,result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Posts action=getUserInfo and, on status 0, loads the avatar and nickname. Each field is
     * applied only when it is non-empty, so a missing one keeps whatever the view already shows.
     */
    public void getUserData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action","getUserInfo");
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example//webservice/account/UserInfo.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)){
                    return;
                }
                UserInfoBean userInfoBean = mGson.fromJson(result, UserInfoBean.class);
                if (userInfoBean.getStatus()==0){
                    String headurl = userInfoBean.getHeadurl();
                    if (!TextUtils.isEmpty(headurl)){
                        // The avatar URL is URL-decoded before GlideUtil draws it as a circle.
                        String decode = URLDecoder.decode(headurl);
                        GlideUtil.loadCircleBitmap(mActivity,mImageHead,decode);
                    }
                    String nickname = userInfoBean.getNickname();
                    if (!TextUtils.isEmpty(nickname)){
                        // URL-decoding happens first, and then UnicodeUtil.unicodeToString runs on
                        // the decoded text.
                        nickname = URLDecoder.decode(nickname);
                        nickname = UnicodeUtil.unicodeToString(nickname);
                        mTextNickName.setText(nickname);
                    }
                }else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity,result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    //模拟点击注销
    public void onZhuXiaoSuccess() {
        // The null check covers calls made before initView has bound the button.
        if (mTextLogoutBtn==null) {
            return;
        }
        // performClick routes through mClickListener, so the same anti-shake filter and the same
        // logout request apply as for a real tap.
        mTextLogoutBtn.performClick();
    }

    /**
     * Dispatches on the view id; each branch is independent and ends the method.
     */
    private void onPageViewClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_top_info_click) {
            // The header opens the account screen only when logged in; logged-out taps do nothing.
            boolean wxlogin = SharedPreferencesUtil.getInstance(mActivity).getIsWxLogin();
            if (!wxlogin) {
                return;
            }
            Intent intent1 = new Intent(mActivity, AccountActivity.class);
            // Started from the hosting activity, so the result with request code 10000 goes to the
            // activity's onActivityResult rather than to this fragment's.
            mActivity.startActivityForResult(intent1,10000);
        } else if (id == R.id.tv_logout_btn) {
            // The local flag is cleared only after the server confirms with status 0; the header
            // is then redrawn with the consent tick reset.
            logout(new ISuccess() {
                @Override
                public void success() {
                    SharedPreferencesUtil.getInstance(mActivity).setIsWxLogin(false);
                    checkUserInfo(true);
                }
            });
        } else if (id == R.id.iv_yinsi_check_box) {
            // Flips the consent state and its image together: false to true shows mine_xz, and
            // true to false shows mine_wxz.
            if (mBooleanIsCheckBox) {
                mImageCheckBox.setImageResource(R.mipmap.mine_wxz);
            } else {
                mImageCheckBox.setImageResource(R.mipmap.mine_xz);
            }
            mBooleanIsCheckBox = !mBooleanIsCheckBox;
        } else if (id == R.id.fl_login_wx) {//微信授权登录
            // Login requires the consent tick first and then an installed WeChat package; each
            // failed check shows a toast and stops.
            if (!mBooleanIsCheckBox) {
                ToastUtils.showShortToast(mActivity, "请先勾选同意用户协议与隐私政策");
                return;
            }
            if (!ApkFile.isAPKinstall(mActivity, "com.tencent.mm")) {
                ToastUtils.showShortToast(mActivity,"您的设备未安装微信客户端");
                return;
            }
            // The callback is stored on IndexActivity through setiOnWxLoginOrBind. When it is
            // invoked, the login flag is set and the header is redrawn. If IndexActivity is not
            // found by AppManager, no callback is set, but the auth request below is still sent.
            Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
            if (activity!=null){
                ((IndexActivity)activity).setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                        //微信登录成功，通过接口拿到登录信息,设置界面数据
                        SharedPreferencesUtil.getInstance(mActivity).setIsWxLogin(true);
                        checkUserInfo(true);
                    }
                });
            }
            // The SDK repeats the install check through the API. When it passes, a SendAuth
            // request with the snsapi_userinfo scope and a fixed state string is sent.
            IWXAPI api = WXAPIFactory.createWXAPI(mActivity,"YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");
            boolean wxAppInstalled = api.isWXAppInstalled();
            if (!wxAppInstalled) {
                ToastUtils.showShortToast(mActivity,"您的设备未安装微信客户端");
            } else {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                api.sendReq(req);
            }
        } else if (id == R.id.fl_login_sm) {
            // The QR-code login path uses the same consent gate and the same IndexActivity
            // callback, but it opens WxQrLoginActivity instead of calling the SDK.
            if (!mBooleanIsCheckBox) {
                ToastUtils.showShortToast(mActivity, "请先勾选同意用户协议与隐私政策");
                return;
            }
            Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
            if (activity!=null){
                ((IndexActivity)activity).setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                        SharedPreferencesUtil.getInstance(mActivity).setIsWxLogin(true);
                        checkUserInfo(true);
                    }
                });
            }
            Intent intent = new Intent(mActivity, WxQrLoginActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_yinsizhengce||id==R.id.ll_yinsizhengce) {
            // Both the policy and the agreement open a bundled asset page through ClickUtil, using
            // method WebViewWithoutParams and a JSON config holding the url. A JSONException from
            // put is only logged.
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject jsonObject = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                jsonObject.put("url", "file:///android_asset/yinsizhengce.html");
                clickBean.setConfig(jsonObject.toString());
                ClickUtil.click(mActivity,clickBean);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_yonghuxieyi||id==R.id.ll_yonghuxieyi) {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject jsonObject = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                jsonObject.put("url", "file:///android_asset/yonghuxieyi.html");
                clickBean.setConfig(jsonObject.toString());
                ClickUtil.click(mActivity,clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.fl_vipinfo_content) {
            // Clears any Runnable the fl_ctj branch stored earlier, so a purchase started here
            // leaves no pending action behind.
            mActivity.setmRunnableAfterBuyVip(null);
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(mActivity,clickBean);
        } else if (id == R.id.fl_ctj) {
            // VIP users open the wrong-answer book directly. Others get the same screen queued on
            // the activity as the after-purchase Runnable, and then the purchase flow is started.
            if (UserAccountUtil.canUseVip(mActivity)){//如果是vip可以直接查看
                Intent intent = new Intent(mActivity, MyTotalErrorActivity.class);
                startActivity(intent);
            }else {
                mActivity.setmRunnableAfterBuyVip(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mActivity, MyTotalErrorActivity.class);
                        startActivity(intent);
                    }
                });
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("czVip");
                ClickUtil.click(mActivity,clickBean);

            }
        }else if (id==R.id.ll_yijianfankui){
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("OpenFanKui");
            ClickUtil.click(mActivity,clickBean);
        }else if (id==R.id.ll_about_us){
            Intent intent = new Intent(mActivity, AboutUsActivity.class);
            startActivity(intent);
        }else if (id==R.id.iv_share){
            //分享软件
            Intent intent = new Intent(mActivity, ActivityShare.class);
            // Passes along the share text held by the activity.
            intent.putExtra("shareInfo", mActivity.getmStringShareInfo());
            startActivity(intent);
            // Uses no enter animation and bottom_silent as the exit animation for this transition.
            mActivity.overridePendingTransition(0, R.anim.bottom_silent);
        }
    }

    /**
     * Sends the logout request with no params. While mBooleanIsLogout is set, a second call
     * returns at once until either callback runs. onSuccess runs only on status 0; other statuses
     * go to RequestFailStausUtil, and a network failure shows a toast.
     */
    private void logout(ISuccess onSuccess) {
        if (mBooleanIsLogout) {
            return;
        }
        mBooleanIsLogout = true;
        HttpUtil.getInstance().postFormRequest(mActivity, "https://api.example//webservice/account/LoginOut.ashx", null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Cleared before parsing, so a body that fails to parse as JSON does not leave the
                // flag set and block later logouts.
                mBooleanIsLogout = false;
                JSONObject jsonObject = new JSONObject(result);
                // A missing status field yields -1 and therefore takes the error path.
                int status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                if (status == 0) {
                    if (onSuccess != null) {
                        onSuccess.success();
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(mActivity,result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("请检查当前网络!");
                mBooleanIsLogout = false;
            }
        });
    }
}
