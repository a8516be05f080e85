/*
 * Shows a VIP purchase screen. It loads up to three VIP wares from the server into three fixed
 * price cards, keeps one card selected, and repeats the selected ware's name and price in a bottom
 * bar. getVipWares fills the cards through setWaresData, and setWaresData and selectWare share
 * mIntSelectIndex; selectWare then calls resumeBottomBtn, which reads mListWares. With a Wx login,
 * getUserVipData shows either the VIP expiry date or the upgrade description. The buy button
 * checks the selection, login, whether the ware can be bought and, when required, the agreement
 * checkbox, then opens a pay-type float whose success callback records VIP status and closes the
 * screen.
 */
package com.lz.localgamessxl.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.UserAccountBean;
import com.lz.localgamessxl.bean.VipInfoBean;
import com.lz.localgamessxl.bean.VipWaresBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnWxLoginOrBind;
import com.lz.localgamessxl.utils.AppManager;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ClickUtil;
import com.lz.localgamessxl.utils.FloatShowUtil;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;
import com.lz.localgamessxl.utils.RequestFailStausUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamessxl.utils.ToastUtils;
import com.lz.localgamessxl.view.CheckBoxView;
import com.lz.localgamessxl.view.FitSizeFrameLayout;
import com.lz.localgamessxl.view.MyScrollViewWithListener;
import com.lz.localgamessxl.view.SelectPayTypeFloatView;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SetTextI18n is suppressed because texts such as the expiry line and the old price are built by
 * concatenating literals in code.
 */
@SuppressLint("SetTextI18n")
public class CzVipActivity extends BaseActivity {
    private FrameLayout mFrameFloat, mFrameVipInfo;
    private TextView mTextVipInfo;
    private LinearLayout mLinearSjVipDes;
    private FitSizeFrameLayout mFrameCz1, mFrameCz2, mFrameCz3;
    private TextView mTextDesCz1, mTextDesCz2, mTextDesCz3;
    private TextView mTextNameCz1, mTextNameCz2, mTextNameCz3;
    private LinearLayout mLinearPriceCz1, mLinearPriceCz2, mLinearPriceCz3;
    private TextView mTextPriceCz1, mTextPriceCz2, mTextPriceCz3;
    private TextView mTextPriceFuhaoCz1, mTextPriceFuhaoCz2, mTextPriceFuhaoCz3;
    private TextView mTextOldPriceCz1, mTextOldPriceCz2, mTextOldPriceCz3;
    private FrameLayout mFrameStartCz;
    /**
     * Wares from the last successful getVipWares, null until then. Card i shows element i, for i
     * from 0 to 2.
     */
    private List<VipWaresBean.ItemsBean> mListWares;
    private View mViewCzJianGe1, mViewCzJianGe2, mViewCzJianGe3, mViewCzJianGe4;
    private TextView mTextBottomPrice, mTextBottomWareName;
    private LinearLayout mLinearNotConfirm;
    private LinearLayout mLinearNeedConfirmArea;
    private CheckBoxView cb_xieyi;
    /**
     * Copied from IndexActivity when AppManager holds that activity. Only "1" shows the checkbox
     * layout and makes the checkbox required before paying. Null or any other value uses the plain
     * layout.
     */
    private String mStringShow_pay_confirm;
    /**
     * One listener shared by every clickable view here, so all taps go through onPageViewClick.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View view) {
            onPageViewClick(view);
        }
    };
    /**
     * -1 means no card is selected yet; otherwise 0, 1 or 2 for the three cards. setWaresData
     * auto-selects only while this is -1, so the first buyable ware wins.
     */
    private int mIntSelectIndex = -1;
    /**
     * Main-looper handler passed to the pay-type float; finish drops its pending callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * mBooleanIsVip is returned to the caller from finish. It is set from the server's isvip field
     * and forced to true on pay success.
     */
    private boolean mBooleanIsVip, isCreateOrder;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czvip);

        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        View barBack = findViewById(R.id.iv_back);
        barBack.setOnClickListener(mClickListener);
        View barKefu = findViewById(R.id.iv_kefu);
        barKefu.setOnClickListener(mClickListener);
        mFrameVipInfo = findViewById(R.id.fl_vip_info);
        mTextVipInfo = findViewById(R.id.tv_vip_info);
        mLinearSjVipDes = findViewById(R.id.ll_sj_vip_des);

        mFrameCz1 = findViewById(R.id.fl_cz1);
        mFrameCz2 = findViewById(R.id.fl_cz2);
        mFrameCz3 = findViewById(R.id.fl_cz3);
        mTextDesCz1 = findViewById(R.id.tv_des_cz1);
        mTextDesCz2 = findViewById(R.id.tv_des_cz2);
        mTextDesCz3 = findViewById(R.id.tv_des_cz3);
        mTextNameCz1 = findViewById(R.id.tv_name_cz1);
        mTextNameCz2 = findViewById(R.id.tv_name_cz2);
        mTextNameCz3 = findViewById(R.id.tv_name_cz3);
        mLinearPriceCz1 = findViewById(R.id.ll_price_cz1);
        mLinearPriceCz2 = findViewById(R.id.ll_price_cz2);
        mLinearPriceCz3 = findViewById(R.id.ll_price_cz3);
        mTextPriceCz1 = findViewById(R.id.tv_price_cz1);
        mTextPriceCz2 = findViewById(R.id.tv_price_cz2);
        mTextPriceCz3 = findViewById(R.id.tv_price_cz3);
        mTextPriceFuhaoCz1 = findViewById(R.id.tv_prive_fuhao_cz1);
        mTextPriceFuhaoCz2 = findViewById(R.id.tv_prive_fuhao_cz2);
        mTextPriceFuhaoCz3 = findViewById(R.id.tv_prive_fuhao_cz3);
        mTextOldPriceCz1 = findViewById(R.id.tv_old_price_cz1);
        mTextOldPriceCz2 = findViewById(R.id.tv_old_price_cz2);
        mTextOldPriceCz3 = findViewById(R.id.tv_old_price_cz3);
        // Old prices are drawn struck through. setFlags replaces the paint's flags with this
        // single flag.
        mTextOldPriceCz1.getPaint().setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG);
        mTextOldPriceCz2.getPaint().setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG);
        mTextOldPriceCz3.getPaint().setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG);

        mViewCzJianGe1 = findViewById(R.id.view_cz_jiange1);
        mViewCzJianGe2 = findViewById(R.id.view_cz_jiange2);
        mViewCzJianGe3 = findViewById(R.id.view_cz_jiange3);
        mViewCzJianGe4 = findViewById(R.id.view_cz_jiange4);

        setPriceParams(mFrameCz1, mTextDesCz1, mTextNameCz1, mLinearPriceCz1, mTextPriceFuhaoCz1, mTextPriceCz1, mTextOldPriceCz1);
        setPriceParams(mFrameCz2, mTextDesCz2, mTextNameCz2, mLinearPriceCz2, mTextPriceFuhaoCz2, mTextPriceCz2, mTextOldPriceCz2);
        setPriceParams(mFrameCz3, mTextDesCz3, mTextNameCz3, mLinearPriceCz3, mTextPriceFuhaoCz3, mTextPriceCz3, mTextOldPriceCz3);

        mFrameStartCz = findViewById(R.id.fl_lijikaitong);
        // The buy button gets its click listener only after wares arrive, so tapping it before
        // that does nothing.
        getVipWares();

        mFrameFloat = findViewById(R.id.fl_float);
        mTextBottomPrice = findViewById(R.id.tv_bottom_price);
        mTextBottomWareName = findViewById(R.id.tv_bottom_ware_name);
        mLinearNotConfirm = findViewById(R.id.ll_not_confirm_area);
        TextView huiyuanxieyi = findViewById(R.id.tv_huiyuanxieyi);
        TextView yonghuxieyi = findViewById(R.id.tv_yonghuxieyi);
        huiyuanxieyi.setOnClickListener(mClickListener);
        yonghuxieyi.setOnClickListener(mClickListener);

        mLinearNeedConfirmArea = findViewById(R.id.ll_need_confirm_area);
        cb_xieyi = findViewById(R.id.cb_xieyi);
        TextView tv_huiyuanxieyi_confirm = findViewById(R.id.tv_huiyuanxieyi_confirm);
        tv_huiyuanxieyi_confirm.setOnClickListener(mClickListener);

        Activity activityByNameSimple = AppManager.getInstance().getActivity(IndexActivity.class);
        if (activityByNameSimple != null) {
            mStringShow_pay_confirm = ((IndexActivity) activityByNameSimple).getmStringShow_pay_confirm();
        }

        // Exactly one of the two agreement areas is visible, chosen by the value read just above.
        if ("1".equals(mStringShow_pay_confirm)) {
            mLinearNeedConfirmArea.setVisibility(View.VISIBLE);
            mLinearNotConfirm.setVisibility(View.GONE);
        } else {
            mLinearNeedConfirmArea.setVisibility(View.GONE);
            mLinearNotConfirm.setVisibility(View.VISIBLE);
        }

        // Without a Wx login, VIP status is not requested, so the upgrade description shows and
        // mBooleanIsVip stays false.
        boolean wxLogin = SharedPreferencesUtil.getInstance(this).getIsWxLogin();
        if (wxLogin) {
            getUserVipData();
        } else {
            mFrameVipInfo.setVisibility(View.INVISIBLE);
            mLinearSjVipDes.setVisibility(View.VISIBLE);
        }

        MyScrollViewWithListener scroll = findViewById(R.id.scrollview);
        // Scroll distance over which the title bar fades in, scaled from 30 dp for the screen.
        int maxH = ScreenUtils.getFitScreenSizeDp2Px(this, 30);
        LinearLayout llTitle = findViewById(R.id.ll_title);
        TextView tvTitle = findViewById(R.id.tv_title);

        scroll.setOnScrollListener(new MyScrollViewWithListener.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Alpha rises linearly from 0 to 255 over the first maxH pixels. For example, with
                // maxH at 90 px and scrollY at 45, 255 * 45 / 90 truncates to 127. Any scroll at
                // or past 90 clamps to 255, and a negative overscroll clamps to 0.
                int alpha = 0;
                if (scrollY <= 0) {
                    alpha = 0;
                } else if (scrollY >= maxH) {
                    alpha = 255;
                } else {
                    alpha = (int) (255 * 1.0f * scrollY / maxH);
                }
                // The background and the title text share one alpha, so the title is invisible at
                // the top and fully opaque after maxH.
                int argb = Color.argb(alpha, 71, 123, 231);
                llTitle.setBackgroundColor(argb);
                int nowcolor = Color.argb(alpha, 255, 255, 255);
                tvTitle.setTextColor(nowcolor);
            }
        });
    }

    /**
     * Posts the getUserVipInfo action. On status 0 it stores the isvip flag both in
     * SharedPreferences and in mBooleanIsVip, and only the string "1" counts as VIP.
     */
    private void getUserVipData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(this, "https://app.host.example//miniapp/com/vip/vip.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty response body is ignored and leaves the views as they were.
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                VipInfoBean vipInfoBean = mGson.fromJson(result, VipInfoBean.class);

                int retCode = vipInfoBean.getStatus();

                if (retCode == 0) {
                    String isvip = vipInfoBean.getIsvip();
                    SharedPreferencesUtil.getInstance(CzVipActivity.this).setIsVip("1".equals(isvip));
                    mBooleanIsVip = "1".equals(isvip);
                    // A VIP sees the expiry line and a non-VIP sees the upgrade description.
                    // INVISIBLE keeps the info frame's space in the layout.
                    if ("1".equals(isvip)) {
                        String expire_date = vipInfoBean.getExpire_date();
                        mFrameVipInfo.setVisibility(View.VISIBLE);
                        mLinearSjVipDes.setVisibility(View.GONE);
                        // Html.fromHtml renders the bold tag, and expire_date is inserted as
                        // received.
                        mTextVipInfo.setText(Html.fromHtml("<b>VIP</b> 到期：" + expire_date));
                    } else {
                        mFrameVipInfo.setVisibility(View.INVISIBLE);
                        mLinearSjVipDes.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any non-zero status is handed, with the raw response, to
                    // RequestFailStausUtil.
                    RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this, result);
                }
            }

            // A network failure leaves the screen unchanged.
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Posts the getVipWares action and lays the first items into the cards. Which cards and
     * separators are visible follows the item count.
     */
    private void getVipWares() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "getVipWares");
        HttpUtil.getInstance().postFormRequest(this, "https://app.host.example//miniapp/com/vip/vip.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                VipWaresBean vipWaresBean = mGson.fromJson(result, VipWaresBean.class);
                if (vipWaresBean == null) {
                    return;
                }
                int retCode = vipWaresBean.getStatus();
                if (retCode == 0) {
                    // Stored before any card is filled, because selectWare calls resumeBottomBtn,
                    // which reads this list.
                    mListWares = vipWaresBean.getItems();
                    if (mListWares == null || mListWares.size() <= 0) {
                        return;
                    }
                    // With one item, cards 2 and 3 and separators 2 and 3 are hidden; separators 1
                    // and 4 stay visible.
                    if (mListWares.size() == 1) {
                        mFrameCz2.setVisibility(View.GONE);
                        mFrameCz3.setVisibility(View.GONE);

                        mViewCzJianGe2.setVisibility(View.GONE);
                        mViewCzJianGe3.setVisibility(View.GONE);

                        VipWaresBean.ItemsBean waresBean = mListWares.get(0);
                        setWaresData(waresBean, mFrameCz1, mTextDesCz1, mTextNameCz1, mLinearPriceCz1, mTextPriceCz1, mTextPriceFuhaoCz1, mTextOldPriceCz1);
                    } else if (mListWares.size() == 2) {
                        mFrameCz3.setVisibility(View.GONE);
                        mViewCzJianGe3.setVisibility(View.GONE);
                        VipWaresBean.ItemsBean waresBean = mListWares.get(0);
                        setWaresData(waresBean, mFrameCz1, mTextDesCz1, mTextNameCz1, mLinearPriceCz1, mTextPriceCz1, mTextPriceFuhaoCz1, mTextOldPriceCz1);

                        waresBean = mListWares.get(1);
                        setWaresData(waresBean, mFrameCz2, mTextDesCz2, mTextNameCz2, mLinearPriceCz2, mTextPriceCz2, mTextPriceFuhaoCz2, mTextOldPriceCz2);
                    } else {
                        VipWaresBean.ItemsBean waresBean = mListWares.get(0);
                        setWaresData(waresBean, mFrameCz1, mTextDesCz1, mTextNameCz1, mLinearPriceCz1, mTextPriceCz1, mTextPriceFuhaoCz1, mTextOldPriceCz1);
                        waresBean = mListWares.get(1);
                        setWaresData(waresBean, mFrameCz2, mTextDesCz2, mTextNameCz2, mLinearPriceCz2, mTextPriceCz2, mTextPriceFuhaoCz2, mTextOldPriceCz2);
                        waresBean = mListWares.get(2);
                        setWaresData(waresBean, mFrameCz3, mTextDesCz3, mTextNameCz3, mLinearPriceCz3, mTextPriceCz3, mTextPriceFuhaoCz3, mTextOldPriceCz3);
                    }
                    // If no ware was marked buyable, setWaresData selected nothing, so card 0 is
                    // selected as a fallback even if it cannot be bought. The buy handler then
                    // shows its buymsg.
                    if (mIntSelectIndex == -1) {
                        selectWare(0);
                    }
                    mFrameStartCz.setOnClickListener(mClickListener);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Fills one card from a ware, and a null ware hides the card. Texts go through
     * URLDecoder.decode, which turns + into a space and throws IllegalArgumentException on a
     * malformed percent escape. An empty tag hides the description but keeps its space, an empty
     * new price hides the price row, and an empty name or old price becomes empty text.
     */
    private void setWaresData(VipWaresBean.ItemsBean waresBean, FitSizeFrameLayout frame, TextView textDes, TextView textName, LinearLayout linearPrice, TextView textPrice, TextView textPriceFuhao, TextView textOldPrice) {
        if (waresBean == null) {
            frame.setVisibility(View.GONE);
            return;
        }
        frame.setVisibility(View.VISIBLE);
        // The first card whose canbuy is "1" is selected while nothing is selected yet. For
        // example, wares with canbuy "0", "1", "1" select card 1, and card 2 then falls to the
        // else branch.
        if ("1".equals(waresBean.getCanbuy()) && mIntSelectIndex == -1) {
            if (frame == mFrameCz1) {
                selectWare(0);
            } else if (frame == mFrameCz2) {
                selectWare(1);
            } else if (frame == mFrameCz3) {
                selectWare(2);
            }
        } else {
            // Unselected look: the stroke colour has alpha 00, so the border is transparent, and
            // the price uses the default colour.
            frame.setStroke(2, Color.parseColor("#00cae2ff"));
            textPriceFuhao.setTextColor(Color.parseColor("#477be7"));
            textPrice.setTextColor(Color.parseColor("#477be7"));
        }
        frame.setOnClickListener(mClickListener);
        String tag = waresBean.getTag();
        if (!TextUtils.isEmpty(tag)) {
            textDes.setText(URLDecoder.decode(tag));
            textDes.setVisibility(View.VISIBLE);
        } else {
            textDes.setVisibility(View.INVISIBLE);
        }
        String waresname = waresBean.getWaresname();
        if (!TextUtils.isEmpty(waresname)) {
            textName.setText(URLDecoder.decode(waresname));
        } else {
            textName.setText("");
        }

        String nprice = waresBean.getNprice();

        if (!TextUtils.isEmpty(nprice)) {
            textPrice.setText(URLDecoder.decode(nprice));
            linearPrice.setVisibility(View.VISIBLE);
        } else {
            linearPrice.setVisibility(View.INVISIBLE);
        }

        String oprice = waresBean.getOprice();
        if (!TextUtils.isEmpty(oprice)) {
            // Only the old price gets a currency prefix here; the new price uses its separate
            // symbol view.
            textOldPrice.setText("¥ " + URLDecoder.decode(oprice));
        } else {
            textOldPrice.setText("");
        }
    }

    private void setPriceParams(FrameLayout frame, TextView textDes, TextView textName, LinearLayout linearPrice, TextView textPriceFuhao, TextView textPrice, TextView textOldPrice) {
    }

    /**
     * Reselecting the current card returns early. Otherwise every card is reset to the unselected
     * look, and then only the chosen card gets the visible stroke and the highlight price colour.
     * A position outside 0 to 2 leaves all cards unselected but is still stored.
     */
    private void selectWare(final int position) {

        if (mIntSelectIndex == position) {
            return;
        }

        mFrameCz1.setStroke(2, Color.parseColor("#00cae2ff"));
        mFrameCz2.setStroke(2, Color.parseColor("#00cae2ff"));
        mFrameCz3.setStroke(2, Color.parseColor("#00cae2ff"));

        mTextPriceFuhaoCz1.setTextColor(Color.parseColor("#477be7"));
        mTextPriceFuhaoCz2.setTextColor(Color.parseColor("#477be7"));
        mTextPriceFuhaoCz3.setTextColor(Color.parseColor("#477be7"));

        mTextPriceCz1.setTextColor(Color.parseColor("#477be7"));
        mTextPriceCz2.setTextColor(Color.parseColor("#477be7"));
        mTextPriceCz3.setTextColor(Color.parseColor("#477be7"));

        if (position == 0) {
            mFrameCz1.setStroke(2, Color.parseColor("#cae2ff"));
            mTextPriceFuhaoCz1.setTextColor(Color.parseColor("#ff783f"));
            mTextPriceCz1.setTextColor(Color.parseColor("#ff783f"));
        } else if (position == 1) {
            mFrameCz2.setStroke(2, Color.parseColor("#cae2ff"));
            mTextPriceFuhaoCz2.setTextColor(Color.parseColor("#ff783f"));
            mTextPriceCz2.setTextColor(Color.parseColor("#ff783f"));
        } else if (position == 2) {
            mFrameCz3.setStroke(2, Color.parseColor("#cae2ff"));
            mTextPriceFuhaoCz3.setTextColor(Color.parseColor("#ff783f"));
            mTextPriceCz3.setTextColor(Color.parseColor("#ff783f"));
        }
        // Stored before resumeBottomBtn, which reads this index.
        mIntSelectIndex = position;
        resumeBottomBtn();
    }

    /**
     * Copies the selected ware's name and price into the bottom bar, but only when the index falls
     * inside mListWares; otherwise nothing changes. An empty price keeps the previous bottom price
     * text.
     */
    private void resumeBottomBtn() {
        if (mIntSelectIndex >= 0 && mListWares != null && mListWares.size() > 0 && mListWares.size() > mIntSelectIndex) {
            VipWaresBean.ItemsBean waresBean = mListWares.get(mIntSelectIndex);
            if (waresBean == null) {
                return;
            }
            String waresname = waresBean.getWaresname();
            if (!TextUtils.isEmpty(waresname)) {
                mTextBottomWareName.setText(URLDecoder.decode(waresname));
            } else {
                mTextBottomWareName.setText("");
            }
            String nprice = waresBean.getNprice();
            if (!TextUtils.isEmpty(nprice)) {
                mTextBottomPrice.setText(URLDecoder.decode(nprice));
            }
        }
    }

    /**
     * Every close, including back, reports RESULT_OK. "paysuccess" is the last server-reported VIP
     * state, or true after pay_success.
     */
    @Override
    public void finish() {

        Intent intent = new Intent();
        intent.putExtra("paysuccess", mBooleanIsVip);
        setResult(Activity.RESULT_OK, intent);

        super.finish();
        // Callbacks still pending on mHandler, such as any posted by the pay float, are dropped
        // once the screen closes.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void onPageViewClick(View v) {

        // A tap is ignored whenever mAntiShake.check returns true.
        if (mAntiShake.check(v)) {
            return;
        }

        int i = v.getId();

        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.fl_cz1) {
            selectWare(0);
        } else if (i == R.id.fl_cz2) {
            selectWare(1);
        } else if (i == R.id.fl_cz3) {
            selectWare(2);
        } else if (i == R.id.iv_kefu) {
            FloatShowUtil.showGoWxkfFloat(this, mFrameFloat);
        } else if (i == R.id.fl_lijikaitong) {
            // Buying needs a selected index that lies inside the loaded list.
            if (mIntSelectIndex < 0) {
                return;
            }
            if (mListWares == null || mListWares.size() <= 0 || mListWares.size() <= mIntSelectIndex) {
                return;
            }
            boolean wxLogin = SharedPreferencesUtil.getInstance(this).getIsWxLogin();
            if (!wxLogin) {
                // Without a login, a login float is shown instead of paying. After login the float
                // is cleared and VIP status is refreshed, but the purchase does not resume, so the
                // user must tap again.
                FloatShowUtil.showWxLoginFloat(this, mFrameFloat, new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean loginResultBean) {
                        mFrameFloat.setVisibility(View.GONE);
                        mFrameFloat.removeAllViews();
                        getUserVipData();
                    }
                });
                return;
            } else {
                VipWaresBean.ItemsBean waresBean = mListWares.get(mIntSelectIndex);
                if (waresBean == null) {
                    return;
                }
                // Only canbuy "0" blocks; any other value, including null, goes on to payment. The
                // server's buymsg is shown URL-decoded when present.
                if ("0".equals(waresBean.getCanbuy())) {
                    String buymsg = waresBean.getBuymsg();
                    if (!TextUtils.isEmpty(buymsg)) {
                        ToastUtils.showShortToast(URLDecoder.decode(buymsg));
                    }

                    return;
                }

                if ("1".equals(mStringShow_pay_confirm)) {
                    if (!cb_xieyi.isChecked()) {
                        ToastUtils.showShortToast("请先同意会员服务协议");
                        return;
                    }
                }

                // The pay-type float receives the ware and mHandler and reports back through the
                // delegate.
                SelectPayTypeFloatView selectPayTypeFloatView = new SelectPayTypeFloatView(this);
                selectPayTypeFloatView.setConfig(waresBean, mHandler, new SelectPayTypeFloatView.ISelectPayTypeFloatDelegate() {
                    @Override
                    public void pay_success() {
                        SharedPreferencesUtil.getInstance(CzVipActivity.this).setIsVip(true);
                        mBooleanIsVip = true;
                        ToastUtils.showShortToast("VIP升级成功，已开启无限畅玩");
                        finish();
                    }

                    @Override
                    public void close() {

                    }
                });
                FloatShowUtil.ShowFC(mFrameFloat, selectPayTypeFloatView);
            }
        } else if (i == R.id.tv_huiyuanxieyi || i == R.id.tv_huiyuanxieyi_confirm) {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject config = new JSONObject();
                clickBean.setMethod("WebView");
                config.put("url", "https://app.host.example//miniapp/com/page/vip_fwxy.aspx");
                clickBean.setConfig(config.toString());
                ClickUtil.click(this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (i == R.id.tv_yonghuxieyi) {
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject config = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                config.put("url", "file:///android_asset/yonghuxieyi.html");
                clickBean.setConfig(config.toString());
                ClickUtil.click(this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
