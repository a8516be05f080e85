/*
 * Binds each RecordBean to one report row, showing a label, the number practised, the number right
 * and a whole-number right percentage.
 */
package com.lz.localgamessxl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.RecordBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BaoGaoAdapter extends CommonAdapter<RecordBean> {
    public BaoGaoAdapter(Context context, int layoutId, List<RecordBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RecordBean recordBean, int position) {
        TextView tvMtypeName = holder.getView(R.id.tv_mtype_name);
        String name;
        // The date is used as the label when it is present; otherwise the record name is used. If
        // both are empty, the label is set to an empty string.
        if (TextUtils.isEmpty(recordBean.getDtime())) {
            name = recordBean.getName();
        }else {
            name = recordBean.getDtime();
        }
        tvMtypeName.setText(TextUtils.isEmpty(name)?"":name);
        int errorCnt = recordBean.getErrorCnt();
        int rightCnt = recordBean.getRightCnt();
        // The practised count is wrong plus right, e.g. 3 wrong and 7 right gives 10.
        int practiceCnt = errorCnt+rightCnt;
        ((TextView)holder.getView(R.id.tv_practice_cnt)).setText(practiceCnt+"");
        ((TextView)holder.getView(R.id.tv_right_cnt)).setText(rightCnt+"");
        TextView tvRightPercent =  holder.getView(R.id.tv_right_percent);
        // A zero practised count would divide by zero, so 0% is shown directly.
        if(practiceCnt==0){
            tvRightPercent.setText("0%");
        }else {
            // Float division is truncated by the int cast: 2 right out of 3 gives 0.6667 * 100 =
            // 66.67, which becomes 66 and shows as 66%.
            tvRightPercent.setText((int)((rightCnt*1.0f/practiceCnt)*100)+"%");
        }

        // Visibility is set in both branches so that a recycled holder never keeps the spacer
        // state from an earlier bind.
        View viewKongbai = holder.getView(R.id.view_kongbai);
        if(position==getItemCount()){
            viewKongbai.setVisibility(View.VISIBLE);
        }else {
            viewKongbai.setVisibility(View.GONE);
        }

    }

}
