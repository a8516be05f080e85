/*
 * Shows the end-of-practice summary: it inflates one layout into this frame, and each
 * setEndPageData call fills in the right and wrong counts, a percentage with an animated ring, the
 * elapsed time and the list of finished items, then routes two buttons to a callback. The back
 * image finishes the hosting Activity, so the context passed in must be an Activity. The item list
 * is one ArrayList owned by this view and handed to the adapter once. Each later call replaces its
 * contents in place and notifies the adapter.
 */
package com.lz.localgamessxl.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.adapter.LxEndPageAdapter;
import com.lz.localgamessxl.bean.LxTimuBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.utils.TimeFormatUtil;
import com.lz.localgamessxl.utils.UserAccountUtil;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class LxEndPageView extends FitSizeFrameLayout {
    private TextView mTextRightCnt;
    private TextView mTextWrongCnt;
    private TextView mTextTime;
    private TextView mTextRightRate;
    private TextView mTextAgain;
    private TextView mTextMtypeName;
    private CircleCntFinishProgressbar mCircleCntFinishProgressbar;
    private RecyclerView mRecyclerView;
    private LinearLayout mLinearGoCtb;
    private ImageView mImageCtbVipIcon;
    private LxEndPageAdapter mAdapter;
    /**
     * Backing list shared with mAdapter from initView on; it is only changed in place, so the
     * adapter keeps seeing the same instance.
     */
    private List<LxTimuBean> mListData;

    public LxEndPageView(Context context) {
        this(context, null);
    }

    public LxEndPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LxEndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setClipChildren(false);
        View view = View.inflate(context, R.layout.view_lx_end_page, null);
        mTextRightCnt = view.findViewById(R.id.tv_right_cnt);
        mTextWrongCnt = view.findViewById(R.id.tv_wrong_cnt);
        mTextTime = view.findViewById(R.id.tv_time);
        mTextRightRate = view.findViewById(R.id.tv_right_rate);
        mCircleCntFinishProgressbar = view.findViewById(R.id.pb_right_rate);
        mTextMtypeName = view.findViewById(R.id.tv_mtype_name);
        mLinearGoCtb = view.findViewById(R.id.ll_go_ctb);
        mTextAgain = view.findViewById(R.id.tv_lianxi_again);
        mImageCtbVipIcon = view.findViewById(R.id.iv_ctb_vip_icon);
        // The context is cast to Activity when back is tapped, so a non-Activity context throws
        // ClassCastException there.
        view.findViewById(R.id.iv_back).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                ((Activity) context).finish();
            }
        });

        mRecyclerView = view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mListData = new ArrayList<>();
        mAdapter = new LxEndPageAdapter(context, R.layout.item_end_page_suanshi, mListData);
        mRecyclerView.setAdapter(mAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // The layout was inflated with a null root, so its root layout params from XML are not
        // used; it is sized here to fill this frame.
        addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Does nothing when the list is null or empty or when rightCnt + wrongCnt is zero or less, so
     * the earlier content stays. Listeners are replaced on every call, so only the latest
     * onBtnClick receives presses; it gets 0 from ll_go_ctb and 1 from the again text, and a null
     * onBtnClick makes both do nothing.
     */
    public void setEndPageData(List<LxTimuBean> listSetComplete, int rightCnt, int wrongCnt, long time, String mTypeName, IOnBtnClick onBtnClick) {
        if (listSetComplete == null || listSetComplete.size() <= 0) {
            return;
        }
        int totalCnt = rightCnt + wrongCnt;
        if (totalCnt <= 0) {
            return;
        }
        if (UserAccountUtil.canUseVip(getContext())) {
            mImageCtbVipIcon.setVisibility(GONE);
        } else {
            mImageCtbVipIcon.setVisibility(VISIBLE);
        }

        // Names shorter than 10 characters are shown; longer ones hide the label instead of being
        // cut.
        if (mTypeName.length() < 10) {
            mTextMtypeName.setVisibility(VISIBLE);
            mTextMtypeName.setText(mTypeName);
        } else {
            mTextMtypeName.setVisibility(GONE);
        }
        int rightRate = 0;
        if (totalCnt > 0) {
            // The percentage is truncated toward zero: 2 right and 1 wrong gives 66.66, shown as
            // 66. Any nonzero right count shows at least 1: 1 right and 199 wrong gives 0.5,
            // truncated to 0, then raised to 1.
            rightRate = (int) (rightCnt * 1f / totalCnt * 100f);
            if (rightRate == 0 && rightCnt > 0) {
                rightRate = 1;
            }
        }

        // The ring gets 700 ms and the rate and is restarted on every call.
        mCircleCntFinishProgressbar.setCountdownTime(700L, rightRate);
        mCircleCntFinishProgressbar.startCountDown();
        mTextRightRate.setText(rightRate + "");
        mTextTime.setText(TimeFormatUtil.second2TimeSecond(time));
        mTextRightCnt.setText(rightCnt + "");
        mTextWrongCnt.setText(wrongCnt + "");
        mListData.clear();
        mListData.addAll(listSetComplete);
        mAdapter.notifyDataSetChanged();
        // Returns to the top so a reused view doesn't keep the previous list's scroll offset.
        mRecyclerView.scrollToPosition(0);
        mLinearGoCtb.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                if (onBtnClick != null) {
                    onBtnClick.onClick(0);
                }
            }
        });
        mTextAgain.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View view) {
                if (onBtnClick != null) {
                    onBtnClick.onClick(1);
                }
            }
        });
    }
}
