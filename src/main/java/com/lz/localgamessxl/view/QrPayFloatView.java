/*
 * Shows a floating panel that creates a payment order for one item, draws the returned payment URL
 * as a QR code, and polls the server once a second until the order is paid or its deadline passes.
 * setConfig fills the name and price labels and calls CreateOrder. On success, CreateOrder builds
 * the bitmap on a pool thread, then returns to the UI thread to show it with the deadline and
 * start startCheckPayResult. The Handler given to setConfig drives the polling, and isCheckPayinfo
 * keeps at most one query in flight. Close stops polling and hides and empties the parent, and the
 * delegate is told about a close tap or a confirmed payment.
 */
package com.lz.localgamessxl.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.VipWaresBean;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;
import com.lz.localgamessxl.utils.JsonUtil;
import com.lz.localgamessxl.utils.QRCodeUtils.QRCodeUtil;
import com.lz.localgamessxl.utils.RequestFailStausUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.ShakeUtils.AntiShake;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class QrPayFloatView extends FrameLayout {

    /**
     * One listener for the clickable children, sent through onPageViewClick so the anti-shake
     * check applies to every tap.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onPageViewClick(v);
        }
    };
    private TextView tv_nprice,tv_oprice,tv_waresname,tv_msg;
    private SVGAImageView svg_loading;
    private ImageView iv_qrcode;
    private VipWaresBean.ItemsBean waresBean;
    private Handler mHandler;
    private Runnable mRunnableCheckPayinfo;
    private IQrPayFloatDelegate delegate;
    /**
     * Wall-clock millis after which polling stops. It is set only once the QR bitmap is on screen,
     * and it stays 0 before that.
     */
    private long expire_timestamp;
    /**
     * Cleared in both query callbacks, so the next one-second tick can send a new query.
     */
    private boolean isCheckPayinfo;//是否正在请求支付是否到账
    public AntiShake mAntiShake;

    public QrPayFloatView(Context context) {
        this(context, null, 0);
    }

    public QrPayFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with no parent and then added to fill this frame.
        View rootView = View.inflate(getContext(), R.layout.view_float_qr_pay, null);
        addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAntiShake = new AntiShake();

        rootView.findViewById(R.id.iv_close).setOnClickListener(mClickListener);

        tv_nprice = findViewById(R.id.tv_nprice);
        tv_oprice = findViewById(R.id.tv_oprice);
        tv_waresname = findViewById(R.id.tv_waresname);
        svg_loading = findViewById(R.id.svg_loading);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_msg = findViewById(R.id.tv_msg);

        // The QR image stays hidden until a bitmap exists, so at first only the loading animation
        // shows.
        iv_qrcode.setVisibility(GONE);
        tv_oprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加中横线
    }

    /**
     * 设置数据并开始生成订单
     * @param waresBean
     */
    public void setConfig(VipWaresBean.ItemsBean waresBean, Handler mHandler, IQrPayFloatDelegate delegate) {
        // The Handler must be set here before any polling or Close, since both post to it or
        // remove from it.
        this.waresBean = waresBean;
        this.mHandler = mHandler;
        this.delegate = delegate;

        // A null item closes the panel at once, and no order request is sent.
        if(waresBean==null){
            Close();
            return;
        }

        String waresid = waresBean.getWaresid();
        String waresname = waresBean.getWaresname();
        // Each text field is URL-decoded when non-empty and set to "" otherwise, so no label ever
        // shows null. The old price gets a "¥" prefix and the new price is shown as it is.
        if(!TextUtils.isEmpty(waresname)){
            waresname = URLDecoder.decode(waresname);
        }else waresname = "";
        String nprice = waresBean.getNprice();
        if(!TextUtils.isEmpty(nprice)){
            nprice = URLDecoder.decode(nprice);
        }else nprice = "";
        String oprice = waresBean.getOprice();
        if(!TextUtils.isEmpty(oprice)){
            oprice = URLDecoder.decode(oprice);
        }else oprice = "";

        tv_nprice.setText(nprice);
        tv_oprice.setText("¥"+oprice);
        tv_waresname.setText(waresname);

        CreateOrder(waresid);
    }

    /**
     * 生成订单
     * @param waresid
     */
    private void CreateOrder(String waresid) {
        HashMap<String, String> body = new HashMap<>();
        body.put("waresid", waresid);

        HttpUtil.getInstance().postFormRequest(getContext(), "https://app.example//miniapp/com/vip/pay/wx/createOrder_qr.ashx", body, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject object = new JSONObject(result);
                // A missing status reads as -1, which falls through to the error branch.
                int status = JsonUtil.getIntInJson(object, "status", -1);
                if (status == 0) {
                    String orderid = JsonUtil.getStringInJson(object, "orderid", "");
                    String code_url = JsonUtil.getStringInJson(object, "code_url", "");
                    // If the server omits expire_min, the order is treated as lasting 10 minutes.
                    int expire_min = JsonUtil.getIntInJson(object, "expire_min", 10);
                    if(!TextUtils.isEmpty(code_url)){
                        code_url = URLDecoder.decode(code_url);
                    }

                    final String finalCode_url = code_url;
                    // An empty URL after decoding stops the loading animation and shows a message,
                    // and polling never starts.
                    if(TextUtils.isEmpty(finalCode_url)){
                        svg_loading.setVisibility(GONE);
                        showMsg("支付二维码生成失败");
                        return;
                    }
                    // QR encoding runs off the UI thread. The image is 200 dp, fitted to the
                    // screen, with high error correction, black on white and no logo.
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            int widthHeight = ScreenUtils.getFitScreenSizeDp2Px(getContext(), 200);
                            Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(finalCode_url, widthHeight,
                                    widthHeight, ErrorCorrectionLevel.H, Color.BLACK, Color.WHITE, null, 0f, null);
                            ((Activity)getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null bitmap leaves the QR hidden and polling unstarted,
                                    // but the loading animation is hidden either way.
                                    if(qrCodeBitmap!=null) {
                                        iv_qrcode.setImageBitmap(qrCodeBitmap);
                                        iv_qrcode.setVisibility(VISIBLE);

                                        // Example: expire_min 10 adds 600000 ms, so an order made
                                        // at 14:05 shows the deadline 14:15.
                                        expire_timestamp = System.currentTimeMillis() + expire_min * 60 * 1000;
                                        Date date = new Date(expire_timestamp);
                                        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                                        String time = format.format(date);
                                        tv_msg.setText(Html.fromHtml("请于 <font color=#ff7678>"+time+"</font> 前付款"));
                                        // Polling starts only after expire_timestamp is set,
                                        // because startCheckPayResult compares the current time
                                        // against it.
                                        startCheckPayResult(orderid);
                                    }
                                    svg_loading.setVisibility(GONE);
                                }
                            });
                        }
                    });
                } else {
                    // Any non-zero status is handed to the shared error handler together with the
                    // raw response.
                    svg_loading.setVisibility(GONE);
                    RequestFailStausUtil.handlerRequestErrorStatus(getContext(), result, true);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                svg_loading.setVisibility(GONE);
                showMsg("支付二维码生成异常");
            }
        });
    }

    /**
     * 查询是否支付
     * @param orderid
     */
    private void startCheckPayResult(final String orderid) {
        // The Runnable is made once and reused, so removeCallbacks in Close and on success can
        // find it. It captures the orderid of the first call.
        if(mRunnableCheckPayinfo==null){
            mRunnableCheckPayinfo = new Runnable() {
                @Override
                public void run() {
                    startCheckPayResult(orderid);
                }
            };
        }

        long currentTimeMillis = System.currentTimeMillis();
        // After the deadline, the method shows the message and does not reschedule, which ends the
        // polling loop.
        if(currentTimeMillis>expire_timestamp){//订单过期
            showMsg("未查询到支付信息，请联系客服");
            return;
        }
        // The next tick is posted before the in-flight check. Polling keeps going every second
        // even while a query is pending, and such a tick only reschedules.
        mHandler.postDelayed(mRunnableCheckPayinfo, ( 1 )* 1000);

        // Skips sending a second query while one is outstanding.
        if(isCheckPayinfo) return;
        isCheckPayinfo = true;
        HashMap<String, String> body = new HashMap<>();
        body.put("orderid", orderid);

        HttpUtil.getInstance().postFormRequest(getContext(), "https://app.example//miniapp/com/vip/pay/wx/queryOrder.ashx", body, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                isCheckPayinfo = false;
                if(TextUtils.isEmpty(result)) return;
                JSONObject jsonObject = new JSONObject(result);
                // A missing paystatus counts as "0", and only the exact string "1" is treated as
                // paid.
                String paystatus = jsonObject.has("paystatus")?jsonObject.getString("paystatus"):"0";//0未付款 1付款
                if("1".equals(paystatus)){
                    // The VIP flag is saved before the panel closes and before the delegate is
                    // told.
                    SharedPreferencesUtil.getInstance(getContext()).setIsVip(true);
                    ToastUtils.showShortToast("VIP升级成功，已开启无限畅玩");

                    // Pending ticks are removed so no query follows a confirmed payment.
                    mHandler.removeCallbacks(mRunnableCheckPayinfo);

                    Close();
                    if(delegate!=null) delegate.pay_success();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                isCheckPayinfo = false;
            }
        });
    }

    /**
     * 显示状态信息
     * @param msg
     */
    private void showMsg(String msg){
        tv_msg.setText(msg);
        ToastUtils.showShortToast(msg);
    }

    /**
     * 停止支付查询并关闭弹窗
     */
    private void Close(){//关闭支付请求
        // Removing the pending tick stops a closed panel from polling on.
        if(this.mRunnableCheckPayinfo!=null) mHandler.removeCallbacks(mRunnableCheckPayinfo);
        ViewGroup parent = (ViewGroup) getParent();
        if(parent!=null){
            // Hiding and emptying the parent detaches this view and any of its siblings.
            parent.setVisibility(GONE);
            parent.removeAllViews();
        }
    }

    private void onPageViewClick(View v) {
        // Repeated taps inside the anti-shake window are ignored.
        if (mAntiShake.check(v)) return;
        switch (v.getId()) {
            case R.id.fl_root:
            case R.id.iv_close:
                Close();
                // Only a user close calls delegate.close(). The Close in setConfig for a null item
                // does not.
                if(delegate!=null) delegate.close();
                break;
            default:
                break;
        }
    }

    /**
     * Host callbacks: close after the user dismisses the panel, and pay_success after a confirmed
     * payment, which comes after Close.
     */
    public interface IQrPayFloatDelegate{
        void close();
        void pay_success();
    }
}
