/*
 * Runs an Alipay purchase for one item. setConfig stores the item, a Handler and a delegate, then
 * asks the server to create an order. The returned order string is paid through the Alipay SDK on
 * a worker thread, and the SDK result is handled back on the UI thread. After the SDK reports
 * success, the view shows a blocking loading dialog and polls the server for the order's pay
 * status about once a second for up to ten seconds, calling the delegate's pay_success when
 * payment is confirmed. The ending paths shown go through Close, which hides and empties the
 * parent container.
 */
package com.lz.localgamessxl.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.alipay.sdk.app.PayTask;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.VipWaresBean;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;
import com.lz.localgamessxl.utils.JsonUtil;
import com.lz.localgamessxl.utils.RequestFailStausUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.ToastUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 支付宝浮动支付
 */
public class AliPayFloatView extends FrameLayout {


    /**
     * Only creation from code is covered; there is no two-argument constructor for layout
     * inflation.
     */
    public AliPayFloatView(Context context) {
        this(context, null, 0);
    }

    public AliPayFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private VipWaresBean.ItemsBean waresBean;
    private Handler mHandler;
    private IAliPayFloatDelegate delegate;

    /**
     * The handler must be non-null and the view's context must be an Activity, because polling
     * posts to the handler and payment casts getContext() to Activity.
     */
    public void setConfig(VipWaresBean.ItemsBean vipWare, Handler mHandler, IAliPayFloatDelegate delegate) {
        this.waresBean = vipWare;
        this.mHandler = mHandler;
        this.delegate = delegate;

        // With no item there is nothing to buy, so the view closes without sending any request.
        if (waresBean == null) {
            Close();
            return;
        }

        CreateOrder(waresBean.getWaresid());
    }

    /**
     * Set while a status query is in flight and cleared by either of its callbacks.
     */
    private boolean isCheckPayinfo;

    private void CreateOrder(String waresId) {

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("waresid", waresId);

        // Posts the item id, and the server answers with JSON holding status 0 on success plus
        // orderid and orderStr.
        HttpUtil.getInstance().postFormRequest(getContext(), "https://app.example//miniapp/com/vip/pay/alipay/createOrder.ashx", requestParams, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

                if (TextUtils.isEmpty(result)) {
                    Close();
                    return;
                }

                JSONObject jsonObject = new JSONObject(result);

                // A missing status reads as -1, which falls into the error branch.
                int code = JsonUtil.getIntInJson(jsonObject, "status", -1);

                if (code == 0) {

                    final String orderid = jsonObject.has("orderid") ? jsonObject.getString("orderid") : "";


                    final String orderStr = jsonObject.has("orderStr") ? jsonObject.getString("orderStr") : "";

                    if (TextUtils.isEmpty(orderid) || TextUtils.isEmpty(orderStr)) {
                        ToastUtils.showShortToast("支付订单创建失败，请稍后再试");
                        AliPayFloatView.this.Close();
                        return;
                    }

                    // orderStr arrives URL-encoded and is decoded before it is handed to the SDK.
                    final String decode = URLDecoder.decode(orderStr);

                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // Runs on the worker thread; the cast throws if the view was not
                            // created with an Activity context.
                            Activity activity = (Activity) getContext();

                            PayTask alipay = new PayTask(activity);
                            // payV2 blocks until the user finishes in the payment UI, which is why
                            // this call is kept off the main thread.
                            Map<String, String> result = alipay.payV2(decode, true);

                            // Handling the outcome touches toasts, the dialog and the views, so it
                            // moves back to the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayResult payResult = new PayResult(result);
                                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                                    String resultStatus = payResult.getResultStatus();
                                    // 判断resultStatus 为9000则代表支付成功
                                    if (TextUtils.equals(resultStatus, "9000")) {
                                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                                        createProgressDialog();
                                        //当返回 9000， 则支付成功
                                        //开始查询支付结果
                                        startCheckTime = System.currentTimeMillis();
                                        // The polling runnable is created once and reused, so
                                        // Close can remove it from the handler.
                                        if (mRunnableCheckPayinfo == null) {
                                            mRunnableCheckPayinfo = new Runnable() {
                                                @Override
                                                public void run() {
                                                    startCheckPayResult(orderid);
                                                }
                                            };
                                        }
                                        // The first query is sent at once; later queries come from
                                        // the runnable that each call schedules on the handler.
                                        startCheckPayResult(orderid);
                                    } else {
                                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                                        ToastUtils.showShortToast("支付失败");
                                        AliPayFloatView.this.Close();
                                    }

                                }
                            });

                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } else {
                    // A non-zero status is passed with the raw response to the shared error
                    // handler, and then the view closes.
                    RequestFailStausUtil.handlerRequestErrorStatus(getContext(), result, true);
                    AliPayFloatView.this.Close();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure closes the view without a toast.
                AliPayFloatView.this.Close();
            }
        });
    }


    /**
     * Wraps the map returned by payV2 and keeps only the resultStatus, result and memo keys; a
     * null map leaves all three null.
     */
    public class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }

    /**
     * Set when the SDK reports success; polling stops 10 seconds after this moment.
     */
    private long startCheckTime;

    // 检测支付结果
    private void startCheckPayResult(final String orderid) {
        // For example, a check made 10.5 s after startCheckTime gives 10500 > 10000, so the user
        // is told no payment was found and the view closes.
        if (System.currentTimeMillis() - startCheckTime > 10000) {
            ToastUtils.showShortToast(getContext(), "未查询到支付信息，请联系客服");
            Close();
            return;
        }
        // Returns at once while an earlier query is still in flight.
        if (isCheckPayinfo) return;

        isCheckPayinfo = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", orderid);

        HttpUtil.getInstance().postFormRequest(getContext(), "https://app.example//miniapp/com/vip/pay/alipay/queryOrder.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                isCheckPayinfo = false;


                // An empty reply is ignored, and the already scheduled check retries.
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                JSONObject jsonObject = new JSONObject(result);
                // A missing paystatus counts as "0"; only "1" ends polling with success, and any
                // other value leaves the next scheduled check to run.
                String paystatus = jsonObject.has("paystatus") ? jsonObject.getString("paystatus") : "0";

                if ("1".equals(paystatus)) {
                    //表示支付成功
                    if (delegate != null) {
                        delegate.pay_success();
                    }

                    Close();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                isCheckPayinfo = false;
            }
        });

        // Schedules the next check one second later; the time limit at the top of this method ends
        // the loop.
        mHandler.postDelayed(mRunnableCheckPayinfo, 1000);
    }

    private Runnable mRunnableCheckPayinfo;

    /**
     * Dismisses the loading dialog, cancels any pending check, then hides and empties the parent,
     * which also detaches this view. If there is no parent, the view stays where it is.
     */
    private void Close() {

        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
        }

        if (mRunnableCheckPayinfo != null) {
            mHandler.removeCallbacks(mRunnableCheckPayinfo);
        }


        ViewGroup parentView = (ViewGroup) getParent();

        if (parentView != null) {
            parentView.setVisibility(View.GONE);
            parentView.removeAllViews();
        }


    }

    /**
     * Created only after the SDK reports success, and dismissed by Close.
     */
    private Dialog mDialogLoading;

    /**
     * 初始化创建加载的对话框
     */
    private void createProgressDialog() {
        // The dialog fills the full width and the screen height and cannot be cancelled, so the
        // user waits until polling ends in Close.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
        mDialogLoading = builder.create();
        mDialogLoading.show();

        Window window = mDialogLoading.getWindow();

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()));
        window.setContentView(R.layout.view_pay_loading);
        mDialogLoading.setCancelable(false);

    }

    /**
     * Implemented by the host; pay_success fires once the server confirms the payment.
     */
    public interface IAliPayFloatDelegate {
        void pay_success();

        void close();
    }
}
