/*
 * Shows the user's wrong-answer exercises grouped by type. initView sets up
 * ErrorExciseByTypeAdapter, loads the per-group summaries on a pool thread and passes them to
 * resetList on the UI thread. resetList labels each summary by its mgroup key and keeps only known
 * keys. A click on a row's button carries that group key; the click handler loads the group's
 * exercises and opens PracticeActivity with them under "errorList".
 */
package com.lz.localgamessxl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.PracticeActivity;
import com.lz.localgamessxl.adapter.ErrorExciseByTypeAdapter;
import com.lz.localgamessxl.adapter.MyErrorExciseByTypeBean;
import com.lz.localgamessxl.bean.Config;
import com.lz.localgamessxl.bean.MyErrorExciseBean;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.db.DbService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentMyErrorByType extends BaseFragmentInner {


    /**
     * Rows shown by the adapter; this same list instance is cleared and refilled by resetList.
     */
    private List<MyErrorExciseByTypeBean> mListData;
    private ErrorExciseByTypeAdapter mAdapter;
    private TextView mTextNoResult;


    public FragmentMyErrorByType() {
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_error_by_type;
    }

    @Override
    protected void onPageVisible() {

    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mListData = new ArrayList<>();
        mAdapter = new ErrorExciseByTypeAdapter(mActivity, R.layout.item_error_excise_by_type, mListData,
                new IOnBtnClick() {
                    // Per-listener flag that drops further clicks while a query is running; it is
                    // cleared after the query whether or not rows were found.
                    private boolean isQuery;

                    @Override
                    public void onClick(final Object... objects) {
                        // The first argument is taken as the group key; a value that is not a
                        // String would fail the cast.
                        if (objects != null && objects.length > 0) {
                            final String mGroup = (String) objects[0];
                            if (isQuery) {
                                return;
                            }
                            isQuery = true;
                            ThreadPoolUtils.execute(new Runnable() {

                                @Override
                                public void run() {
                                    // 查询出数据
                                    List<MyErrorExciseBean> listToPractice = DbService
                                            .getInstance(mActivity)
                                            .queryErrorExciseByTypeToPractice(
                                                    mActivity, mGroup);
                                    // With no rows for the group nothing is opened and the flag is
                                    // simply cleared.
                                    if (listToPractice != null
                                            && listToPractice.size() > 0) {
                                        Intent intent = new Intent(mActivity,
                                                PracticeActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("errorList",
                                                (Serializable) listToPractice);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        isQuery = false;
                                    } else {
                                        isQuery = false;
                                    }
                                }
                            });
                        }
                    }
                });
        recyclerView.setAdapter(mAdapter);
        mTextNoResult = (TextView) view.findViewById(R.id.tv_no_result);
        // The query runs on the pool thread, and resetList is posted to the UI thread because it
        // changes views and the adapter.
        ThreadPoolUtils.execute(new Runnable() {

            @Override
            public void run() {
                // 查询出数据
                final List<MyErrorExciseByTypeBean> listToReset = DbService
                        .getInstance(mActivity).queryErrorExciseByType(mActivity);
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        resetList(listToReset);
                    }
                });
            }
        });
    }

    public void resetList(List<MyErrorExciseByTypeBean> listToReset) {
        // Guards a call made before initView has created the list and adapter.
        if (mListData == null || mAdapter == null) {
            return;
        }
        mListData.clear();
        // A null or empty result shows the no-result text over an empty list.
        if (listToReset == null || listToReset.size() <= 0) {
            mTextNoResult.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            return;
        }
        mTextNoResult.setVisibility(View.GONE);
        // Empty keys are skipped, and the two fixed keys get fixed labels. Keys containing
        // "_ssjq_" or "_kslx_" are named through Config.getMtypeName, and every other key is
        // dropped. The label is written onto the incoming bean itself.
        for (MyErrorExciseByTypeBean bean : listToReset) {
            String mgroup = bean.getMgroup();
            if (TextUtils.isEmpty(mgroup)) {
                continue;
            }
            if ("group_ss".equals(mgroup)) {
                bean.setName("速算竞速");
                mListData.add(bean);
                continue;
            }
            if ("group_qs".equals(mgroup)) {
                bean.setName("巧算");
                mListData.add(bean);
                continue;
            }
            if (mgroup.contains("_ssjq_") || mgroup.contains("_kslx_")) {
                bean.setName(Config.getMtypeName(mgroup));
                mListData.add(bean);
                continue;
            }
        }
        // The no-result text stays hidden even if every entry was filtered out.
        mAdapter.notifyDataSetChanged();
    }
}
