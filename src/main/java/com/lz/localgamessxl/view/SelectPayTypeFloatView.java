/*
 * Drives a purchase panel that lets the user pick one of three pay types and start payment for one
 * VipWaresBean item. The constructor inflates the layout, sends every click through one anti-shake
 * listener and preselects type 0. setConfig then supplies the item, a Handler and a delegate, and
 * fills in the name and prices. The pay button checks the item's canbuy flag and branches on
 * selectedPayType. Type 1 opens an AliPayFloatView and type 2 opens a QrPayFloatView, both inside
 * mFrameFloat; any other type posts a WeChat order request and sends a PayReq. Every success path
 * calls Close() and then delegate.pay_success().
 */
package com.lz.localgamessxl.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayApi;
import com.google.gson.Gson;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.bean.VipWaresBean;
import com.lz.localgamessxl.bean.WxPayCreateOrderBean;
import com.lz.localgamessxl.interfac.IOnPaySuccess;
import com.lz.localgamessxl.utils.ApkFile;
import com.lz.localgamessxl.utils.AppManager;
import com.lz.localgamessxl.utils.FloatShowUtil;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;
import com.lz.localgamessxl.utils.RequestFailStausUtil;
import com.lz.localgamessxl.utils.ShakeUtils.AntiShake;
import com.lz.localgamessxl.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class SelectPayTypeFloatView extends FrameLayout {
    private FrameLayout mFrameFloat;
    private TextView tv_nprice;
    private TextView tv_oprice;
    private TextView tv_waresname;
    private View v_pay_type_wx_off;
    private View v_pay_type_zfb_off;
    private View v_pay_type_qr_off;
    private ImageView iv_pay_type_wx_ok;
    private ImageView iv_pay_type_zfb_ok;
    private ImageView iv_pay_type_qr_ok;
    /**
     * selectPayType and gotoBuy both treat any value other than 1 or 2 as WeChat.
     */
    private int selectedPayType;//0微信,1支付宝,2二维码
    private Handler mHandler;
    private VipWaresBean.ItemsBean waresBean;
    public Gson mGson = new Gson();
    /**
     * Blocks a second WeChat order while one is in flight. It is cleared on network failure, or 3
     * s after a response, but that reset only runs when mHandler is non-null.
     */
    private boolean isCreateOrder;
    private ISelectPayTypeFloatDelegate delegate;

    public SelectPayTypeFloatView(Context context) {
        this(context, null, 0);
    }

    public SelectPayTypeFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(getContext(), R.layout.view_float_select_paytype, null);
        // -1, -1 is MATCH_PARENT in both directions, so the inflated panel fills this frame.
        addView(view, new LinearLayout.LayoutParams(-1, -1));

        mAntiShake = new AntiShake();
        view.findViewById(R.id.iv_close).setOnClickListener(mClickListener);

        // These lookups run on this frame and find the children of the inflated view, which was
        // added just above.
        tv_nprice = (TextView) findViewById(R.id.tv_nprice);
        tv_oprice = (TextView) findViewById(R.id.tv_oprice);
        tv_waresname = (TextView) findViewById(R.id.tv_waresname);

        // Draws the original price struck through, next to the current price.
        tv_oprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        findViewById(R.id.ll_pay_type_wx).setOnClickListener(mClickListener);
        findViewById(R.id.ll_pay_type_zfb).setOnClickListener(mClickListener);
        findViewById(R.id.ll_pay_type_qr).setOnClickListener(mClickListener);

        v_pay_type_wx_off = findViewById(R.id.v_pay_type_wx_off);
        v_pay_type_zfb_off = findViewById(R.id.v_pay_type_zfb_off);
        v_pay_type_qr_off = findViewById(R.id.v_pay_type_qr_off);
        iv_pay_type_wx_ok = (ImageView) findViewById(R.id.iv_pay_type_wx_ok);
        iv_pay_type_zfb_ok = (ImageView) findViewById(R.id.iv_pay_type_zfb_ok);
        iv_pay_type_qr_ok = (ImageView) findViewById(R.id.iv_pay_type_qr_ok);
        // Must run after the six indicator views are found, because selectPayType changes all of
        // them; it makes WeChat the default choice.
        selectPayType(0);
        findViewById(R.id.btn_go_pay).setOnClickListener(mClickListener);
        mFrameFloat = (FrameLayout) findViewById(R.id.fl_float);
        AlipayApi.registerApp(context, "YOUR_ALIPAY_APP_ID");
    }

    /**
     * Stores the handler and delegate before the null check. A null item therefore closes the
     * panel at once, without notifying the delegate.
     */
    public void setConfig(VipWaresBean.ItemsBean waresBean, Handler mHandler, ISelectPayTypeFloatDelegate delegate
    ) {
        this.waresBean = waresBean;
        this.mHandler = mHandler;
        this.delegate = delegate;
        if (waresBean == null) {
            Close();
            return;
        }
        waresBean.getWaresid();
        String waresname = waresBean.getWaresname();
        if (TextUtils.isEmpty(waresname)) {
            waresname = "";
        } else {
            // Each text field is URL-decoded, which also turns '+' into spaces; a null or empty
            // field becomes "".
            waresname = URLDecoder.decode(waresname);
        }

        String nprice = waresBean.getNprice();
        if (TextUtils.isEmpty(nprice)) {
            nprice = "";
        } else {
            nprice = URLDecoder.decode(nprice);
        }

        String oprice = waresBean.getOprice();
        if (TextUtils.isEmpty(oprice)) {
            oprice = "";
        } else {
            oprice = URLDecoder.decode(oprice);
        }


        tv_nprice.setText(nprice);
        // Only the original price gets the "¥" prefix, so an empty oprice still shows "¥".
        tv_oprice.setText("¥" + oprice);
        tv_waresname.setText(waresname);
    }

    /**
     * For each option, exactly one of the "ok" image and the "off" view is visible, and only the
     * chosen option shows "ok".
     */
    private void selectPayType(int payType) {
        selectedPayType = payType;

        if (payType == 1) {
            iv_pay_type_wx_ok.setVisibility(GONE);
            v_pay_type_wx_off.setVisibility(VISIBLE);
            iv_pay_type_zfb_ok.setVisibility(VISIBLE);
            v_pay_type_zfb_off.setVisibility(GONE);
            iv_pay_type_qr_ok.setVisibility(GONE);
            v_pay_type_qr_off.setVisibility(VISIBLE);
        } else if (payType == 2) {
            iv_pay_type_wx_ok.setVisibility(GONE);
            v_pay_type_wx_off.setVisibility(VISIBLE);
            iv_pay_type_zfb_ok.setVisibility(GONE);
            v_pay_type_zfb_off.setVisibility(VISIBLE);
            iv_pay_type_qr_ok.setVisibility(VISIBLE);
            v_pay_type_qr_off.setVisibility(GONE);
        } else {
            iv_pay_type_wx_ok.setVisibility(VISIBLE);
            v_pay_type_wx_off.setVisibility(GONE);
            iv_pay_type_zfb_ok.setVisibility(GONE);
            v_pay_type_zfb_off.setVisibility(VISIBLE);
            iv_pay_type_qr_ok.setVisibility(GONE);
            v_pay_type_qr_off.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides and empties the parent container, which also detaches this panel. When the panel is
     * not attached it does nothing.
     */
    private void Close() {
        ViewGroup parentGroup = (ViewGroup) getParent();
        if (parentGroup != null) {
            parentGroup.setVisibility(GONE);
            parentGroup.removeAllViews();
        }

    }

    private void gotoBuy() {
        if (waresBean == null) {
            return;
        }
        //如果不能购买
        if ("0".equals(waresBean.getCanbuy())) {
            String buymsg = waresBean.getBuymsg();
            if (!TextUtils.isEmpty(buymsg)) {
                ToastUtils.showShortToast(URLDecoder.decode(buymsg));
            }
            return;
        }

        if (selectedPayType == 1) {
            gotoAliPay();
        } else if (selectedPayType == 2) {
            gotoQrPay();
        } else {
            gotoWxPay();
        }

    }

    private void gotoWxPay() {
        // The installed-client check comes before the lock, so a missing client never sets
        // isCreateOrder.
        if (!ApkFile.isAPKinstall(getContext(), "com.tencent.mm")) {
            ToastUtils.showShortToast("您的设备未安装微信客户端");
            return;
        }
        if (isCreateOrder) {
            return;
        }
        isCreateOrder = true;

        Map<String, String> params = new HashMap<>();
        params.put("waresid", waresBean.getWaresid());
        HttpUtil.getInstance().postFormRequest(getContext(), "https://pay.example//miniapp/com/vip/pay/wx/createOrder.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // The lock is released 3 s after the response, not at once, so repeated taps in
                // that window cannot create a second order.
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isCreateOrder = false;
                        }
                    }, 3000);
                }

                //处理请求结果

                if (TextUtils.isEmpty(result)) {
                    return;
                }

                WxPayCreateOrderBean wxPayCreateOrderBean = mGson.fromJson(result, WxPayCreateOrderBean.class);


                if (wxPayCreateOrderBean == null) {
                    return;
                }
                // Status 0 means the order was created; any other status hands the raw result to
                // RequestFailStausUtil for an error dialog.
                if (wxPayCreateOrderBean.getStatus() == 0) {
                    WxPayCreateOrderBean.OrderDataBean orderData = wxPayCreateOrderBean.getOrderData();
                    if (orderData == null) {
                        return;
                    }
                    String appid = orderData.getAppid();
                    String partnerid = orderData.getPartnerid();
                    String prepayid = orderData.getPrepayid();
                    String packagevalue = orderData.getPackagevalue();
                    String noncestr = orderData.getNoncestr();
                    String timestamp = orderData.getTimestamp();
                    String sign = orderData.getSign();
                    String orderid = orderData.getOrderid();

                    // Every order field must be non-empty. If any one is missing, payment stops
                    // without a message.
                    if (TextUtils.isEmpty(appid)) {
                        return;
                    }
                    if (TextUtils.isEmpty(partnerid)) {
                        return;
                    }
                    if (TextUtils.isEmpty(prepayid)) {
                        return;
                    }
                    if (TextUtils.isEmpty(packagevalue)) {
                        return;
                    }
                    if (TextUtils.isEmpty(noncestr)) {
                        return;
                    }
                    if (TextUtils.isEmpty(timestamp)) {
                        return;
                    }
                    if (TextUtils.isEmpty(sign)) {
                        return;
                    }
                    if (TextUtils.isEmpty(orderid)) {
                        return;
                    }
                    // The SDK client is built and registered with the appid returned by the
                    // server, not a fixed one, before the request is sent.
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), appid, false);
                    wxapi.registerApp(appid);
                    PayReq request = new PayReq();
                    request.appId = appid;
                    request.partnerId = partnerid;
                    // Only prepayid, packagevalue and sign are URL-decoded; the other fields are
                    // passed as received.
                    request.prepayId = URLDecoder.decode(prepayid);
                    request.packageValue = URLDecoder.decode(packagevalue);
                    request.nonceStr = noncestr;
                    request.timeStamp = timestamp;
                    request.sign = URLDecoder.decode(sign);
                    // extData carries the server's order id along with the payment request.
                    request.extData = orderid;
                    wxapi.sendReq(request);


                    // The code does not wait for a result here. It registers a success callback on
                    // IndexActivity, and that only happens if AppManager currently holds that
                    // activity.
                    Activity indexActivity = AppManager.getInstance().getActivity(IndexActivity.class);
                    if (indexActivity != null) {
                        ((IndexActivity) indexActivity).setiOnPaySuccess(new IOnPaySuccess() {
                            @Override
                            public void onSuccess() {
                                Close();
                                if (delegate != null) {
                                    delegate.pay_success();
                                }
                            }
                        });
                    }


                } else {
                    //错误信息弹窗
                    RequestFailStausUtil.handlerRequestErrorStatus(getContext(), result, true);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure clears the lock at once, so the user can retry immediately.
                isCreateOrder = false;
            }
        });

    }

    /**
     * Shows the QR payment panel on top of this one inside mFrameFloat. Its close callback is
     * empty, so closing it leaves this panel open.
     */
    private void gotoQrPay() {
        QrPayFloatView markPayView = new QrPayFloatView(getContext());
        markPayView.setConfig(waresBean, mHandler, new QrPayFloatView.IQrPayFloatDelegate() {
            @Override
            public void pay_success() {
                Close();
                if (delegate != null) {
                    delegate.pay_success();
                }
            }

            @Override
            public void close() {

            }
        });
        FloatShowUtil.ShowFC(mFrameFloat, markPayView);
    }

    /**
     * Works like gotoQrPay, but with the Alipay panel.
     */
    private void gotoAliPay() {
        AliPayFloatView markPayView = new AliPayFloatView(getContext());
        markPayView.setConfig(waresBean, mHandler, new AliPayFloatView.IAliPayFloatDelegate() {
            @Override
            public void pay_success() {
                Close();
                if (delegate != null) {
                    delegate.pay_success();
                }
            }

            @Override
            public void close() {

            }
        });
        FloatShowUtil.ShowFC(mFrameFloat, markPayView);
    }

    /**
     * Close, the three pay-type rows and the pay button all share this one listener.
     */
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            onPageViewClick(view);
        }
    };
    public AntiShake mAntiShake;

    private void onPageViewClick(View view) {
        // When AntiShake reports the click as a repeat, it is dropped.
        if (mAntiShake.check(view)) {
            return;
        }
        switch (view.getId()) {

            case R.id.iv_close:
            case R.id.fl_root:
                // A user-initiated close calls delegate.close(), whereas the success paths call
                // delegate.pay_success() instead.
                Close();
                if (delegate != null) {
                    delegate.close();
                }
                break;

            case R.id.ll_pay_type_wx:
                selectPayType(0);
                break;

            case R.id.ll_pay_type_zfb:
                selectPayType(1);
                break;

            case R.id.ll_pay_type_qr:
                selectPayType(2);
                break;

            case R.id.btn_go_pay:
                gotoBuy();
                break;
        }
    }

    /**
     * The host receives exactly one of these calls: close() when the user dismisses the panel, or
     * pay_success() after a payment path succeeds.
     */
    public interface ISelectPayTypeFloatDelegate {

        void close();

        void pay_success();
    }
}
