/*
 * Lists the RecordBean entries given to the constructor with RecordListAdapter in mode 0. A
 * placeholder text is shown when there are no entries, and over-scroll is added to the list.
 */
package com.lz.localgamessxl.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.adapter.RecordListAdapter;
import com.lz.localgamessxl.bean.RecordBean;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class FragmentRecordByTime extends BaseFragmentInner {

    private RecordListAdapter mAdapter;
    private TextView mTextNoResult;
    private List<RecordBean> mListData;


    public FragmentRecordByTime() {
    }

    /**
     * Keeps the given list reference; the adapter later shows this same instance.
     */
    public FragmentRecordByTime(List<RecordBean> listData) {
        this.mListData = listData;
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_record_by_time;
    }

    @Override
    protected void onPageVisible() {

    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The no-arg constructor leaves the list null, so an empty one is created here to give the
        // adapter a list and show the placeholder.
        if (mListData == null) {
            mListData = new ArrayList<>();
        }
        mAdapter = new RecordListAdapter(mActivity, R.layout.item_record, mListData, 0);
        recyclerView.setAdapter(mAdapter);
        mTextNoResult = (TextView) view.findViewById(R.id.tv_no_result);
        // Placeholder visibility is decided once here; later changes to the list do not update it.
        if (mListData.size() > 0) {
            mTextNoResult.setVisibility(View.GONE);
        } else {
            mTextNoResult.setVisibility(View.VISIBLE);
        }
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
    }

}
