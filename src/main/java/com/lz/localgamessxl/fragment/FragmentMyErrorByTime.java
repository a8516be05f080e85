/*
 * Shows the user's wrong-answer exercises grouped by date in a RecyclerView with three row kinds:
 * title (type 0), content (type 1) and expand (type 2). initView wires the row delegates, loads
 * the exercises on a pool thread and hands them to resetList on the UI thread, which flattens them
 * into mListData. Groups are formed only from consecutive entries with equal dtime, so the query's
 * order decides the grouping. Tapping the expand row toggles that date in mListHasZhanKaiDate and
 * rebuilds from mListTemp. Tapping a title row loads that date's exercises and opens
 * PracticeActivity with them under "errorList".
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
import com.lz.localgamessxl.adapter.ErrorExciseByTimeAdapterContent;
import com.lz.localgamessxl.adapter.ErrorExciseByTimeAdapterTitle;
import com.lz.localgamessxl.adapter.ErrorExciseByTimeAdapterZhanKai;
import com.lz.localgamessxl.bean.MyErrorByTimeItemBean;
import com.lz.localgamessxl.bean.MyErrorExciseBean;
import com.lz.localgamessxl.interfac.IOnPracticeClick;
import com.lz.localgamessxl.interfac.IOnZhanKaiClick;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.db.DbService;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentMyErrorByTime extends BaseFragmentInner {
	
	/**
	 * Last list passed to resetList, kept so an expand toggle can rebuild without querying again;
	 * null until the first load arrives.
	 */
	private List<MyErrorExciseBean> mListTemp;
	private List<MyErrorByTimeItemBean> mListData;
	/**
	 * Dates the user has expanded; it outlives each rebuild, so a group stays open when the list
	 * is regenerated.
	 */
	private List<String> mListHasZhanKaiDate;
	private MultiItemTypeAdapter mAdapter;
	private TextView mTextNoResult;
	/**
	 * Kept as a field, along with the expand delegate below, so resetList can pass both the final
	 * row count.
	 */
	private ErrorExciseByTimeAdapterContent mErrorExciseByTimeAdapterContent;

	private ErrorExciseByTimeAdapterZhanKai mErrorExciseByTimeAdapterZhanKai;

	public FragmentMyErrorByTime() {
	}

	@Override
	protected int onLayoutRes() {
		return R.layout.fragment_error_by_time;
	}

	@Override
	protected void onPageVisible() {
	}

	@Override
	protected void initView(View view) {
		mListHasZhanKaiDate = new ArrayList<>();
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		mListData = new ArrayList<>();
		mAdapter = new MultiItemTypeAdapter<MyErrorByTimeItemBean>(mActivity, mListData);
		ErrorExciseByTimeAdapterTitle mErrorExciseByTimeAdapterTitle = new ErrorExciseByTimeAdapterTitle(mActivity,
				new IOnPracticeClick() {

					// Per-listener flag that drops further title taps while a query is running; it
					// is cleared after the query whether or not rows were found.
					private boolean isQuery;

					@Override
					public void onPracticeClick(MyErrorByTimeItemBean item) {
						if (isQuery) {
							return;
						}
						isQuery = true;
						ThreadPoolUtils.execute(new Runnable() {

							@Override
							public void run() {
								// 查询出数据
								List<MyErrorExciseBean> listToPractice = DbService.getInstance(mActivity)
										.queryErrorExciseByTimeToPractice(mActivity, item.getDtime());
								// With no rows for that date nothing is opened and the flag is
								// simply cleared.
								if (listToPractice != null && listToPractice.size() > 0) {
									Intent intent = new Intent(mActivity, PracticeActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("errorList", (Serializable) listToPractice);
									intent.putExtras(bundle);
									startActivity(intent);
									isQuery = false;
								} else {
									isQuery = false;
								}
							}
						});
					}
				});
		mAdapter.addItemViewDelegate(mErrorExciseByTimeAdapterTitle);
		mErrorExciseByTimeAdapterContent = new ErrorExciseByTimeAdapterContent(mActivity);
		mAdapter.addItemViewDelegate(mErrorExciseByTimeAdapterContent);
		mErrorExciseByTimeAdapterZhanKai = new ErrorExciseByTimeAdapterZhanKai(mActivity, new IOnZhanKaiClick() {

			@Override
			public void onZhanKaiClick(MyErrorByTimeItemBean item) {
				// Ignores toggles that arrive before the first load has stored any data.
				if (mListTemp == null) {
					return;
				}
				String dtime = item.getDtime();
				MyErrorByTimeItemBean.ErrorZhanKaiBean bean = item.getZhanKaiBean();
				if (bean == null) {
					return;
				}
				// isZhanKai holds the state from the last rebuild, so the date's membership is
				// flipped and resetList recomputes every row from it.
				if (bean.isZhanKai()) {
					mListHasZhanKaiDate.remove(dtime);
				} else {
					mListHasZhanKaiDate.add(dtime);
				}
				resetList(mListTemp);
			}
		});
		mAdapter.addItemViewDelegate(mErrorExciseByTimeAdapterZhanKai);
		recyclerView.setAdapter(mAdapter);
		mTextNoResult = (TextView) view.findViewById(R.id.tv_no_result);
		// The query runs on the pool thread, and its result is posted to the UI thread because
		// resetList changes views and the adapter.
		ThreadPoolUtils.execute(new Runnable() {

			@Override
			public void run() {
				// 查询出数据
				final List<MyErrorExciseBean> listToReset = DbService.getInstance(mActivity)
						.queryErrorExciseByTime(mActivity);
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						resetList(listToReset);
					}
				});
			}
		});

	}

	public void resetList(List<MyErrorExciseBean> listToReset) {
		// Stored before the guard, so data that arrives before the views exist is still kept for
		// later rebuilds.
		mListTemp = listToReset;
		// Guards a call made before initView has created the list and adapter.
		if (mListData == null || mAdapter == null) {
			return;
		}
		mListData.clear();
		if (listToReset == null || listToReset.size() <= 0) {
			mTextNoResult.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
			return;
		}
		mTextNoResult.setVisibility(View.GONE);
		MyErrorByTimeItemBean titleBean = null;
		String temp = "";
		int contentCnt = 0;
		MyErrorByTimeItemBean zhanKaiBean = null;
		for (int i = 0; i < listToReset.size(); i++) {
			MyErrorExciseBean bean = listToReset.get(i);
			String dtime = bean.getDtime();
			// A new group starts whenever dtime differs from the previous entry's; temp starts
			// empty, and the titleBean null check covers entries that arrive before any title
			// exists.
			if (!dtime.equals(temp)) {
				// Closes the previous group by marking its last row as rounded, but only when that
				// row is a content row; an expand row is left as it is.
				if (mListData.size() > 0) {
					MyErrorByTimeItemBean lastBean = mListData.get(mListData.size() - 1);
					if (lastBean.getItemType() == 1) {
						lastBean.setContentNeedRound(true);
					}
				}
				if (contentCnt != 0 && contentCnt <= 3) {
					if (TextUtils.isEmpty(dtime)) {
						if (mListHasZhanKaiDate != null && mListHasZhanKaiDate.contains(dtime)) {
							mListHasZhanKaiDate.remove(dtime);
						}
					}
				}
				contentCnt = 0;
				temp = dtime;
				titleBean = new MyErrorByTimeItemBean();
				titleBean.setItemType(0);
				titleBean.setDtime(dtime);
				mListData.add(titleBean);
			}
			// The title's error count is rewritten for each entry, so it ends as the group's
			// total; a group of 5 gets count 5, three content rows and one expand row.
			contentCnt++;
			if (titleBean != null) {
				titleBean.setErrorCnt(contentCnt);
			}
			if (contentCnt <= 3) {
				MyErrorByTimeItemBean contentBean = new MyErrorByTimeItemBean();
				contentBean.setDtime(dtime);
				contentBean.setItemType(1);
				contentBean.setMyErrorExciseBean(bean);
				// The very last entry has no following group to close it, so it is marked rounded
				// here.
				if (i == listToReset.size() - 1) {
					contentBean.setContentNeedRound(true);
				}
				mListData.add(contentBean);
			} else {
				// The expand row is created once per group, when the 4th entry is reached; its
				// state comes from the set of expanded dates.
				if (contentCnt == 4) {
					zhanKaiBean = new MyErrorByTimeItemBean();
					zhanKaiBean.setDtime(dtime);
					MyErrorByTimeItemBean.ErrorZhanKaiBean errorZhanKaiBean = new MyErrorByTimeItemBean.ErrorZhanKaiBean();
					if (mListHasZhanKaiDate != null && mListHasZhanKaiDate.contains(dtime)) {
						errorZhanKaiBean.setZhanKai(true);
					} else {
						errorZhanKaiBean.setZhanKai(false);
					}
					zhanKaiBean.setZhanKaiBean(errorZhanKaiBean);
					zhanKaiBean.setItemType(2);
					mListData.add(zhanKaiBean);
				}
				// zhanKaiBean always belongs to the current group here, because it was set when
				// this group reached its 4th entry.
				if (zhanKaiBean != null && zhanKaiBean.getZhanKaiBean() != null
						&& zhanKaiBean.getZhanKaiBean().isZhanKai()) {
					MyErrorByTimeItemBean contentBean = new MyErrorByTimeItemBean();
					contentBean.setDtime(dtime);
					contentBean.setItemType(1);
					contentBean.setMyErrorExciseBean(bean);
					// Inserted just before the expand row so that row stays last;
					// title,c1,c2,c3,expand becomes title,c1,c2,c3,c4,expand.
					mListData.add(mListData.size() - 1, contentBean);
				}
			}
		}
		// The delegates receive the total row count only after the list is fully built.
		mErrorExciseByTimeAdapterZhanKai.setmIntListSize(mListData.size());
		mErrorExciseByTimeAdapterContent.setmIntListSize(mListData.size());
		mAdapter.notifyDataSetChanged();
	}

}
