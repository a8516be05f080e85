/*
 * Shows the results page for the question-count practice mode: right and wrong counts, elapsed
 * time, a correct-rate ring and a scrollable list of the answered questions. The constructors
 * inflate the layout and set up the list once. setEndPageData then fills the views, saves the rate
 * through SharedPreferencesUtil and installs the two action callbacks. The back button finishes
 * the host, so the context must be an Activity.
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
import com.lz.localgamessxl.utils.TimeFormatUtil;
import com.lz.localgamessxl.utils.UserAccountUtil;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 题数模式结束页面
 */

public class SsjsCntModeEndPageView extends FitSizeFrameLayout {

    private TextView mTextRightCnt, mTextWrongCnt, mTextTime, mTextRightRate;
    private CircleCntFinishProgressbar mCircleCntFinishProgressbar;
    private TextView mTextAgain;
    private RecyclerView mRecyclerView;
    private LinearLayout mLinearGoCtb;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same reference.
     */
    private List<LxTimuBean> mListData;
    private LxEndPageAdapter mAdapter;
    /**
     * Badge beside the ll_go_ctb button, hidden when UserAccountUtil allows VIP use.
     */
    private ImageView mImageCtbVipIcon;

    public SsjsCntModeEndPageView(Context context) {
        this(context, null);
    }

    public SsjsCntModeEndPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SsjsCntModeEndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Lets children draw outside this layout's bounds.
        setClipChildren(false);
        View inflate = View.inflate(context, R.layout.view_float_cnt_mode_finish, null);
        mTextRightCnt = inflate.findViewById(R.id.tv_right_cnt);
        mTextWrongCnt = inflate.findViewById(R.id.tv_wrong_cnt);
        mTextTime = inflate.findViewById(R.id.tv_time);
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
        // Adds an overscroll bounce to the list's vertical scrolling.
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // -1 is MATCH_PARENT, so the inflated page fills this layout in both directions.
        addView(inflate, -1, -1);
    }

    /**
     * useCnt is shown as the right count and notUseCnt as the wrong count; time is formatted by
     * TimeFormatUtil. A null or empty list, or counts summing to zero or less, returns before any
     * view is touched, so the page keeps what it showed before.
     */
    public void setEndPageData(List<LxTimuBean> list, int useCnt, int notUseCnt, long time, IOnBtnClick _listener) {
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
        // 计算并保存正确率
        int rightRate = 0;
        if (total > 0) {
            // Truncates rather than rounds: 2 right of 3 gives 66. A non-zero score that truncates
            // to 0, such as 1 right of 150, is raised to 1.
            rightRate = (int) ((useCnt * 1.0f / total) * 100);
            if (rightRate == 0 && useCnt > 0) {
                rightRate = 1;
            }
        }
        // First argument 1 with the rate as a string, e.g. "66"; the timed-mode page uses 0 and
        // saves its right count instead.
        SharedPreferencesUtil.getInstance(getContext()).setSsjsNewResult(1, "" + rightRate);
        // 正确率饼状图
        mCircleCntFinishProgressbar.setCountdownTime(700, rightRate);
        // Starts the ring once setCountdownTime has given it 700 and the rate.
        mCircleCntFinishProgressbar.startCountDown();
        mTextRightRate.setText("" + rightRate);

        mTextTime.setText(TimeFormatUtil.second2TimeSecond(time));
        mTextRightCnt.setText("" + useCnt);
        mTextWrongCnt.setText("" + notUseCnt);
        mListData.clear();
        mListData.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Resets the scroll so a reused view starts at the first question.
        mRecyclerView.scrollToPosition(0);

        // Both listeners are replaced on every call, so only the latest _listener gets clicks: 0
        // for ll_go_ctb, 1 for practise again.
        mLinearGoCtb.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (_listener != null) {
                    _listener.onClick(0);
                }
            }
        });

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
