/*
 * Builds a results screen: it inflates a layout, wires two buttons that close the hosting
 * Activity, and sets up a vertically over-scrolling list whose adapter reads a list this view
 * owns. A caller then passes results to setEndPageData. That method computes a whole-number
 * percentage, starts the progress bar toward it, fills the count and time labels, and replaces the
 * list contents in place. The constructor must have run first, because setEndPageData uses the
 * views and adapter it creates.
 */
package com.lz.localgamessxl.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.adapter.LxEndPageAdapter;
import com.lz.localgamessxl.bean.LxTimuBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.utils.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class MrylEndPageView extends FitSizeFrameLayout {
    private TextView mTextRightCnt;
    private TextView mTextWrongCnt;
    private TextView mTextTime;
    private CircleCntFinishProgressbar mCircleCntFinishProgressbar;
    private RecyclerView mRecyclerView;
    private LxEndPageAdapter mAdapter;
    private List<LxTimuBean> mListData;
    private TextView mTextRightRate;

    public MrylEndPageView(Context context) {
        this(context, null);
    }

    public MrylEndPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MrylEndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // Disabling child clipping lets children draw outside this layout's bounds.
        setClipChildren(false);

        View viewMrylEndPage = View.inflate(context, R.layout.view_mryl_end_page, null);

        mTextRightCnt = viewMrylEndPage.findViewById(R.id.tv_right_cnt);
        mTextWrongCnt = viewMrylEndPage.findViewById(R.id.tv_wrong_cnt);
        mTextTime = viewMrylEndPage.findViewById(R.id.tv_time);
        mTextRightRate = viewMrylEndPage.findViewById(R.id.tv_right_rate);
        mCircleCntFinishProgressbar = viewMrylEndPage.findViewById(R.id.pb_right_rate);

        // Both the back icon and the back-to-index text cast the context to Activity and finish
        // it, so this view has to be created with an Activity context.
        viewMrylEndPage.findViewById(R.id.iv_back).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                ((Activity) context).finish();
            }
        });
        viewMrylEndPage.findViewById(R.id.tv_back_index).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                ((Activity) context).finish();
            }
        });

        mRecyclerView = viewMrylEndPage.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // This one list instance is handed to the adapter, so later updates mutate it and notify
        // rather than replacing it.
        mListData = new ArrayList<>();
        mAdapter = new LxEndPageAdapter(context, R.layout.item_end_page_suanshi, mListData);
        mRecyclerView.setAdapter(mAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        addView(viewMrylEndPage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setEndPageData(List<LxTimuBean> list, int rightCnt, int wrongCnt, long second){
        // Returns without touching any view when the list is null or empty or no answers were
        // counted, so whatever was shown before stays on screen.
        if (list == null || list.size() <= 0 || (rightCnt + wrongCnt) <= 0){
            return;
        }
        int rightRate = 0;
        int allCnt = rightCnt + wrongCnt;
        if (allCnt > 0){
            // The float division is scaled and then truncated, so 2 right out of 3 gives 66.
            rightRate = (int) (1.0f * rightCnt / allCnt * 100);
            // Truncation can turn a small nonzero share into 0; 1 right out of 200 gives 0.5,
            // which becomes 0 and is raised to 1, so any correct answer shows at least 1.
            if (rightRate == 0 && rightCnt > 0){
                rightRate = 1;
            }
        }

        mCircleCntFinishProgressbar.setCountdownTime(700, rightRate);
        mCircleCntFinishProgressbar.startCountDown();
        // The label shows the same integer that the progress bar was started with.
        mTextRightRate.setText("" + rightRate);

        String timeFormat = TimeFormatUtil.second2TimeSecond(second);
        mTextTime.setText(timeFormat);
        mTextRightCnt.setText(rightCnt + "");
        mTextWrongCnt.setText(wrongCnt + "");

        // Clearing and refilling the shared list, then notifying, swaps the adapter's rows;
        // scrolling to 0 makes the new results start at the top.
        mListData.clear();
        mListData.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);



    }
}
