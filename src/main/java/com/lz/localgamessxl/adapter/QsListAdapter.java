/*
 * Binds question-category items into list rows that show a name, an example and a lock icon.
 * Tapping an unlocked row opens QsActivity for that category. Tapping a locked row shows an unlock
 * float inside the host activity's float frame. When that float's callback fires, the adapter
 * gives the activity a runnable to keep and triggers a "czVip" click action. When the runnable
 * runs, it opens the tapped category, unlocks every item, refreshes the list and clears the float.
 * The adapter and the host activity share the float frame and that stored runnable.
 */
package com.lz.localgamessxl.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.QsActivity;
import com.lz.localgamessxl.activity.QsListActivity;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.QsListItemBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.utils.ClickUtil;
import com.lz.localgamessxl.utils.FloatShowUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class QsListAdapter extends CommonAdapter<QsListItemBean> {
    /**
     * Kept as the concrete activity type so the adapter can reach its float frame and its runnable
     * setter.
     */
    private QsListActivity mActivity;

    public QsListAdapter(QsListActivity activity, int layoutId, List<QsListItemBean> datas) {
        super(activity, layoutId, datas);
        mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, final QsListItemBean itemsBean, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        String name = itemsBean.getMtypeName();
        // An empty name leaves the view's current text unchanged.
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }

        ImageView ivLock = holder.getView(R.id.iv_lock);

        // Both branches set visibility, so a reused row always shows its own lock state.
        boolean unLock = itemsBean.isUnLock();
        if (unLock) {
            ivLock.setVisibility(View.GONE);
        } else {
            ivLock.setVisibility(View.VISIBLE);
        }

        TextView tvExample = holder.getView(R.id.tv_example);
        String example = itemsBean.getExample();
        if (!TextUtils.isEmpty(example)) {
            tvExample.setText(example);
        }

        FrameLayout fl_item = holder.getView(R.id.fl_item);
        fl_item.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View view) {
                itemsBean.getMtype();
                boolean isUnLock = itemsBean.isUnLock();
                // Captures this row's bean, so the category opened is the tapped one even when the
                // runnable runs later from the activity.
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, QsActivity.class);
                        intent.putExtra("mtypeName", itemsBean.getMtypeName());
                        intent.putExtra("mtype", itemsBean.getMtype());

                        mContext.startActivity(intent);
                    }
                };
                if (isUnLock) {
                    runnable.run();
                } else {
                    // The callback passed here runs from the float, not from the row tap.
                    FloatShowUtil.showUnLockFloat(mActivity, mActivity.getmFrameFloat(), new IOnBtnClick() {
                        @Override
                        public void onClick(Object... objects) {
                            // The runnable is stored on the activity instead of run now. Its body
                            // unlocks all items, not just the tapped one.
                            mActivity.setmRunnableAfterBuyVip(new Runnable() {
                                @Override
                                public void run() {
                                    runnable.run();
                                    // Marking every bean unlocked lets the following
                                    // notifyDataSetChanged hide every lock icon.
                                    for (QsListItemBean data : getDatas()) {
                                        data.setUnLock(true);
                                    }
                                    notifyDataSetChanged();

                                    // Hides the float frame and empties it, so the unlock float is
                                    // gone once the category opens.
                                    mActivity.getmFrameFloat().setVisibility(View.GONE);
                                    mActivity.getmFrameFloat().removeAllViews();
                                }
                            });
                            // The method name "czVip" is what ClickUtil.click receives to choose
                            // its action.
                            ClickBean clickBean = new ClickBean();
                            clickBean.setMethod("czVip");
                            ClickUtil.click(mActivity,clickBean);
                        }
                    });
                }
            }
        });
    }
}
