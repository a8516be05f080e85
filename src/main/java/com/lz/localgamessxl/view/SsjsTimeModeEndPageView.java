/*
 * Shows the results page for the timed practice mode: total, right and wrong counts, a
 * correct-rate ring and a scrollable list of the answered questions. It follows the count-mode
 * page but shows the total instead of elapsed time, and it saves the right count rather than the
 * rate. Construction inflates the layout and list once; setEndPageData fills the views and
 * installs the callbacks. The back button casts the context to Activity and finishes it.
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
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.UserAccountUtil;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 限时模式结束页面
 */

public class SsjsTimeModeEndPageView extends FitSizeFrameLayout {

    private TextView mTextRightCnt, mTextWrongCnt, mTextToTalCnt, mTextRightRate;
    private CircleCntFinishProgressbar mCircleCntFinishProgressbar;
    private TextView mTextAgain;
    private RecyclerView mRecyclerView;
    private LinearLayout mLinearGoCtb;
    private List<LxTimuBean> mListData;
    private LxEndPageAdapter mAdapter;
    /**
     * Shown only when UserAccountUtil says the user cannot use VIP.
     */
    private ImageView mImageCtbVipIcon;

    public SsjsTimeModeEndPageView(Context context) {
        this(context, null);
    }

    public SsjsTimeModeEndPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SsjsTimeModeEndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Lets children draw outside this layout's bounds.
        setClipChildren(false);
        View inflate = View.inflate(context, R.layout.view_float_ssjs_time_mode_finish, null);
        mTextRightCnt = inflate.findViewById(R.id.tv_right_cnt);
        mTextWrongCnt = inflate.findViewById(R.id.tv_wrong_cnt);
        mTextToTalCnt = inflate.findViewById(R.id.tv_total_cnt);
        mTextRightRate = inflate.findViewById(R.id.tv_right_rate);
        mCircleCntFinishProgressbar = inflate.findViewById(R.id.pb_right_rate);
        mLinearGoCtb = inflate.findViewById(R.id.ll_go_ctb);
        mTextAgain = inflate.findViewById(R.id.tv_lianxi_again);
        mImageCtbVipIcon = inflate.findViewById(R.id.iv_ctb_vip_icon);

        inflate.findViewById(R.id.iv_back).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                ((Activity) context).finish();
            }
        });


        mRecyclerView = inflate.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mListData = new ArrayList<>();
        mAdapter = new LxEndPageAdapter(context, R.layout.item_end_page_suanshi, mListData);
        mRecyclerView.setAdapter(mAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // -1 is MATCH_PARENT in both directions, so the page fills this layout.
        addView(inflate, -1, -1);
    }

    /**
     * A null or empty list, or useCnt + notUseCnt of zero or less, returns early and leaves every
     * view as it was.
     */
    public void setEndPageData(List<LxTimuBean> list, int useCnt, int notUseCnt, IOnBtnClick _listener) {
        if (list == null || list.size() <= 0) {
            return;
        }
        int total = useCnt + notUseCnt;
        if (total <= 0) {
            return;
        }
        if (UserAccountUtil.canUseVip(getContext())) {
            mImageCtbVipIcon.setVisibility(GONE);
        } else {
            mImageCtbVipIcon.setVisibility(VISIBLE);
        }
        // 计算正确率
        int rightRate = 0;
        if (total > 0) {
            // Example: 7 right and 3 wrong gives 7 / 10 * 100 = 70; 1 right of 200 truncates to 0
            // and is raised to 1, so any right answer shows at least 1.
            rightRate = (int) ((useCnt * 1.0f / total) * 100);
            if (rightRate == 0 && useCnt > 0) {
                rightRate = 1;
            }
        }
        // 保存正确数
        SharedPreferencesUtil.getInstance(getContext()).setSsjsNewResult(0, "" + useCnt);

        // 正确率饼状图
        mCircleCntFinishProgressbar.setCountdownTime(700, rightRate);
        mCircleCntFinishProgressbar.startCountDown();
        mTextRightRate.setText("" + rightRate);

        // Total is right plus wrong, so it always matches the two counts beside it.
        mTextToTalCnt.setText("" + total);
        mTextRightCnt.setText("" + useCnt);
        mTextWrongCnt.setText("" + notUseCnt);
        // Refilled in place because the adapter was built around this same list object.
        mListData.clear();
        mListData.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);

        mLinearGoCtb.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (_listener != null) {
                    _listener.onClick(0);
                }
            }
        });

        // Callback codes are 0 for ll_go_ctb and 1 for practise again; each call replaces both
        // listeners.
        mTextAgain.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (_listener != null) {
                    _listener.onClick(1);
                }
            }
        });
    }
}
