/*
 * Popup shown under an anchor view that offers four counts: 20, 50, 80 and 100. A tap on one
 * dismisses the popup and then reports the number to the listener. Every dismissal, including a
 * tap outside, also reports 0 through the same listener and resets the activity window alpha to 1.
 * So a selection gives two callbacks: 0 from the dismiss first, then the chosen value.
 */
package com.lz.localgamessxl.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.utils.ScreenUtils;

public class SelectCntPop extends PopupWindow {

    private Context mContext;
    private View outerView;  // 布局view
    private View anchor;
    private PopWindowOnClickListener mOnClickListener;

    public interface PopWindowOnClickListener {
        /**
         * btId receives either the chosen count or 0 for a dismissal.
         */
        void onClick(int btId);
    }

    public SelectCntPop(Context context, View anchor, PopWindowOnClickListener listener) {
        super();
        mContext = context;
        this.anchor = anchor;
        mOnClickListener = listener;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside or the back key dismiss the
        // popup.
        setFocusable(true);
        setOutsideTouchable(true);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnClickListener != null)
                    mOnClickListener.onClick(0);
                // Resets the window to full opacity. The context must be an Activity, or the cast
                // in changeWindowAlpha fails.
                changeWindowAlpha(1f, mContext);
            }
        });

        // The layout is inflated with no root, so the WRAP_CONTENT sizes set above decide the
        // popup size.
        outerView = LayoutInflater.from(context).inflate(R.layout.pop_select_cnt, null);
        initViews();
        setContentView(outerView);
    }

    private void initViews() {
        TextView tv_20 = outerView.findViewById(R.id.tv_20);
        TextView tv_50 = outerView.findViewById(R.id.tv_50);
        TextView tv_80 = outerView.findViewById(R.id.tv_80);
        TextView tv_100 = outerView.findViewById(R.id.tv_100);

        tv_20.setOnClickListener(v->{
            dismiss();
            if(mOnClickListener!=null){
                mOnClickListener.onClick(20);
            }
        });

        tv_50.setOnClickListener(v->{
            dismiss();
            if(mOnClickListener!=null){
                mOnClickListener.onClick(50);
            }
        });

        tv_80.setOnClickListener(v->{
            dismiss();
            if(mOnClickListener!=null){
                mOnClickListener.onClick(80);
            }
        });

        tv_100.setOnClickListener(v->{
            dismiss();
            if(mOnClickListener!=null){
                mOnClickListener.onClick(100);
            }
        });
    }

    public void showPop() {
        // Shows the popup below the anchor, left-aligned with it, with a 4 dp gap.
        super.showAsDropDown(anchor,0, ScreenUtils.dp2px(mContext,4));
    }

    private void changeWindowAlpha(float alpha, Context context) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams windowLayoutParams = activity.getWindow().getAttributes();
        // An alpha of 1 makes the window fully opaque.
        windowLayoutParams.alpha = alpha;
        activity.getWindow().setAttributes(windowLayoutParams);
    }
}
