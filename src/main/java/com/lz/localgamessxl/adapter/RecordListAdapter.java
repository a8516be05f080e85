/*
 * Binds practice-record rows that together look like one card. Each row's background and top
 * margin depend on its position in the list. Its label is the date or the name, chosen by a
 * grouping mode fixed at construction. Each row also shows the total attempts, the right answers
 * and a whole-number right-answer percentage.
 */
package com.lz.localgamessxl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.RecordBean;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RecordListAdapter extends CommonAdapter<RecordBean> {

    /**
     * Set once in the constructor and read on every bind to choose the label field.
     */
    private int mIntGroupBy;

    public RecordListAdapter(Context context, int layoutId, List<RecordBean> datas, int intGroupBy) {
        super(context, layoutId, datas);
        mIntGroupBy = intGroupBy;
    }

    @Override
    protected void convert(ViewHolder holder, RecordBean recordBean, int position) {
        FrameLayout fl_item = holder.getView(R.id.fl_item);
        // The single-item case is checked first, so a lone row gets the one-piece background
        // instead of the top piece. Otherwise rows get top, bottom or middle pieces by position.
        if (getItemCount() == 1) {
            fl_item.setBackgroundResource(R.drawable.bg_chengji_item_only_one_item);
        } else if (position == 0) {
            fl_item.setBackgroundResource(R.drawable.bg_chengji_item_top);
        } else if (position == getItemCount() - 1) {
            fl_item.setBackgroundResource(R.drawable.bg_chengji_item_bottom);
        } else {
            fl_item.setBackgroundResource(R.drawable.bg_chengji_item_mid);
        }

        LinearLayout ll_content = holder.getView(R.id.ll_content);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
        // Only the first row's content gets a 6dp top margin. Others are reset to zero because the
        // params travel with recycled views.
        if (position == 0) {
            layoutParams.topMargin = ScreenUtils.dp2px(mContext, 6);
        } else {
            layoutParams.topMargin = 0;
        }
        // Setting the params again makes the changed margin take effect.
        ll_content.setLayoutParams(layoutParams);

        TextView tv_mtype_name = holder.getView(R.id.tv_mtype_name);
        String dTime = "";
        // group 0 shows the date, any other group shows the name
        if (mIntGroupBy == 0) {
            dTime = recordBean.getDtime();
        } else {
            dTime = recordBean.getName();
        }
        tv_mtype_name.setText(TextUtils.isEmpty(dTime) ? "" : dTime);

        int errorCnt = recordBean.getErrorCnt();
        int rightCnt = recordBean.getRightCnt();
        // Total attempts are wrong answers plus right answers.
        int totalCnt = errorCnt + rightCnt;


        TextView tv_practice_cnt = holder.getView(R.id.tv_practice_cnt);
        tv_practice_cnt.setText(totalCnt + "");

        TextView tv_right_cnt = holder.getView(R.id.tv_right_cnt);
        tv_right_cnt.setText(rightCnt + "");

        TextView tv_right_percent = holder.getView(R.id.tv_right_percent);

        // With no attempts, "0%" is shown directly instead of dividing by zero.
        if(totalCnt==0) {
            tv_right_percent.setText("0%");
        }else{
            // Float math truncated to int, so 2 right out of 3 gives 66.67, shown as "66%".
            tv_right_percent.setText((int) (rightCnt*1.0f / totalCnt * 100) + "%");
        }
    }
}
