/*
 * Shows a drop-down popup under an anchor view where the user picks how many questions to
 * practise: 10, 20, 30, 50 or 100. The constructor inflates the layout and gives each option a
 * handler that dismisses the popup and passes its number to PopWindowOnClickListener. Before each
 * display, showPop asks LockUtil whether each count is unlocked to show or hide its VIP badge, and
 * highlights the count saved in SharedPreferencesUtil. Any dismissal reports 0 to the same
 * listener and sets the window alpha back to 1.
 */
package com.lz.localgamessxl.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.LockPointBean;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.LockUtil;
import com.lz.localgamessxl.utils.ScreenUtils;

/**
 * 选择题目数量弹窗
 */

public class SelectTmCntPop extends PopupWindow {
    private Context mContext;
    private View outerView;
    private View anchor;
    /**
     * One tappable row per question count; showPop clears all their backgrounds and then paints
     * only the saved count's row.
     */
    private FrameLayout mFrameSelect10, mFrameSelect20, mFrameSelect30, mFrameSelect50, mFrameSelect100;
    /**
     * VIP badges, one per count, visible only while that count's lock point is still locked.
     */
    private ImageView mImageSelect10Vip, mImageSelect20Vip, mImageSelect30Vip, mImageSelect50Vip, mImageSelect100Vip;
    /**
     * Receives the chosen count, and 0 whenever the popup is dismissed; it may be null, since
     * every call checks for null first.
     */
    private PopWindowOnClickListener mOnClickListener;

    public SelectTmCntPop(Context context, View anchor, PopWindowOnClickListener _listener) {
        mContext = context;
        this.anchor = anchor;
        this.mOnClickListener = _listener;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the content dismiss the popup, which
        // runs the dismiss listener below.
        setFocusable(true);
        setOutsideTouchable(true);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal reports 0, including the one an option click triggers through
                // dismiss(), so the listener hears 0 as well as the chosen number.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(0);
                }
                changeWindowAlpha(1f, mContext);
            }
        });
        // Inflated with no parent, so the root's XML layout params are ignored and the size comes
        // from the WRAP_CONTENT calls above.
        outerView = LayoutInflater.from(context).inflate(R.layout.pop_select_tm_cnt, null);

        initViews();
        setContentView(outerView);
    }

    /**
     * Binds the ten views by id and gives each row a handler that closes the popup and forwards
     * that row's fixed count.
     */
    private void initViews() {
        mFrameSelect10 = (FrameLayout) outerView.findViewById(R.id.fl_select_10);
        mFrameSelect20 = (FrameLayout) outerView.findViewById(R.id.fl_select_20);
        mFrameSelect30 = (FrameLayout) outerView.findViewById(R.id.fl_select_30);
        mFrameSelect50 = (FrameLayout) outerView.findViewById(R.id.fl_select_50);
        mFrameSelect100 = (FrameLayout) outerView.findViewById(R.id.fl_select_100);
        mImageSelect10Vip = (ImageView) outerView.findViewById(R.id.iv_select_10_vip);
        mImageSelect20Vip = (ImageView) outerView.findViewById(R.id.iv_select_20_vip);
        mImageSelect30Vip = (ImageView) outerView.findViewById(R.id.iv_select_30_vip);
        mImageSelect50Vip = (ImageView) outerView.findViewById(R.id.iv_select_50_vip);
        mImageSelect100Vip = (ImageView) outerView.findViewById(R.id.iv_select_100_vip);

        // 10道题
        mFrameSelect10.setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(10);
            }
        });

        mFrameSelect20.setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(20);
            }
        });

        mFrameSelect30.setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(30);
            }
        });
        mFrameSelect50.setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(50);
            }
        });
        mFrameSelect100.setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(100);
            }
        });
    }

    /**
     * Re-reads lock state and the saved count on every call, so the badges and highlight reflect
     * changes since the last display, then drops the popup below anchor with no horizontal shift
     * and an 8-unit downward offset converted by ScreenUtils.
     */
    public void showPop() {
        LockPointBean bean10 = LockUtil.checkUnLockStatus("lx_tm_cnt_10");
        LockPointBean bean20 = LockUtil.checkUnLockStatus("lx_tm_cnt_20");
        LockPointBean bean30 = LockUtil.checkUnLockStatus("lx_tm_cnt_30");
        LockPointBean bean50 = LockUtil.checkUnLockStatus("lx_tm_cnt_50");
        LockPointBean bean100 = LockUtil.checkUnLockStatus("lx_tm_cnt_100");
        // Unlocked hides the badge and locked shows it; the click handlers do not check the lock,
        // so only the icon changes.
        if (bean10.isUnlock()) {
            mImageSelect10Vip.setVisibility(View.GONE);
        } else {
            mImageSelect10Vip.setVisibility(View.VISIBLE);
        }

        if (bean20.isUnlock()) {
            mImageSelect20Vip.setVisibility(View.GONE);
        } else {
            mImageSelect20Vip.setVisibility(View.VISIBLE);
        }

        if (bean30.isUnlock()) {
            mImageSelect30Vip.setVisibility(View.GONE);
        } else {
            mImageSelect30Vip.setVisibility(View.VISIBLE);
        }

        if (bean50.isUnlock()) {
            mImageSelect50Vip.setVisibility(View.GONE);
        } else {
            mImageSelect50Vip.setVisibility(View.VISIBLE);
        }

        if (bean100.isUnlock()) {
            mImageSelect100Vip.setVisibility(View.GONE);
        } else {
            mImageSelect100Vip.setVisibility(View.VISIBLE);
        }

        // Clearing all five first removes a highlight left by an earlier showPop before the
        // current one is painted.
        mFrameSelect10.setBackground(null);
        mFrameSelect20.setBackground(null);
        mFrameSelect30.setBackground(null);
        mFrameSelect50.setBackground(null);
        mFrameSelect100.setBackground(null);
        int lxTmCnt = SharedPreferencesUtil.getInstance(mContext).getLxTmCnt();

        // Only an exact match highlights a row; a saved value such as 0 or 15 leaves every row
        // plain.
        if (lxTmCnt == 10) {
            mFrameSelect10.setBackgroundColor(Color.parseColor("#dce6ff"));
        } else if (lxTmCnt == 20) {
            mFrameSelect20.setBackgroundColor(Color.parseColor("#dce6ff"));
        } else if (lxTmCnt == 30) {
            mFrameSelect30.setBackgroundColor(Color.parseColor("#dce6ff"));
        } else if (lxTmCnt == 50) {
            mFrameSelect50.setBackgroundColor(Color.parseColor("#dce6ff"));
        } else if (lxTmCnt == 100) {
            mFrameSelect100.setBackgroundColor(Color.parseColor("#dce6ff"));
        }
        // 偏移量
        showAsDropDown(anchor, 0, ScreenUtils.getFitScreenSizeDp2Px(mContext, 8));
    }


    /**
     * 设置所在窗口的透明度
     *
     * @param alpha
     * @param context
     */
    private void changeWindowAlpha(float alpha, Context context) {
        // Throws ClassCastException if the popup was built with a context that is not an Activity.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * One callback serves both picking and dismissal: select is the row's count on a pick and 0 on
     * dismiss.
     */
    public interface PopWindowOnClickListener {
        void onClick(int select);
    }
}
