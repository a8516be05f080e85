/*
 * Binds a flat list of wrong-answer groups, each row showing a name, a wrong count and a practice
 * button that passes the group's mgroup value to IOnBtnClick. Rows are styled to read as one
 * continuous card. Corner radius, vertical padding and top/bottom margins depend on whether the
 * row is the only one, the first, the last or in the middle. The layout params are then assigned
 * back so the new margins apply.
 */
package com.lz.localgamessxl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnBtnClick;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.view.FitSizeFrameLayout;
import com.lz.localgamessxl.view.FitSizeLinearLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ErrorExciseByTypeAdapter extends CommonAdapter<MyErrorExciseByTypeBean> {
    private IOnBtnClick iOnBtnClick;
    public ErrorExciseByTypeAdapter(Context context, int layoutId, List<MyErrorExciseByTypeBean> datas, IOnBtnClick iOnBtnClick) {
        super(context, layoutId, datas);
        this.iOnBtnClick = iOnBtnClick;
    }

    @Override
    protected void convert(ViewHolder holder, final MyErrorExciseByTypeBean myErrorExciseByTypeBean, int position) {
        FitSizeFrameLayout flItem = holder.getView(R.id.fl_item);
        FitSizeLinearLayout llContent = holder.getView(R.id.ll_content);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llContent.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dp2px(mContext,6);
        layoutParams.rightMargin = ScreenUtils.dp2px(mContext,6);
        // A single row is its own card: all four corners rounded on frame and content, 10dp
        // padding and 6dp margin at both top and bottom.
        if (getItemCount()==1){
            //只有单个
            flItem.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f));
            llContent.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f));
            llContent.setPadding(0, ScreenUtils.dp2px(mContext,10),0,ScreenUtils.dp2px(mContext,10));

            layoutParams.topMargin = ScreenUtils.dp2px(mContext,6);
            layoutParams.bottomMargin = ScreenUtils.dp2px(mContext,6);
        }else {
            // The first of several rows gets top corners, top padding and top margin only. Its
            // bottom stays flush with the next row.
            if (position==0){
                flItem.setFourCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f),
                        ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f),
                        0,0);
                llContent.setFourCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f),
                        ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f),0,0);
                llContent.setPadding(0, ScreenUtils.dp2px(mContext,10),0,0);

                layoutParams.topMargin = ScreenUtils.dp2px(mContext,6);
                layoutParams.bottomMargin = 0;
            }else if (position == getItemCount()-1){
                //最后一个
                flItem.setFourCornerRadius(0,0,ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f),
                        ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f));

                // The last of several mirrors the first: bottom corners, 10dp bottom padding and a
                // 6dp bottom margin, with nothing at the top.
                llContent.setFourCornerRadius(0,0,
                        ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f),
                        ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f));
                llContent.setPadding(0,0,0,ScreenUtils.dp2px(mContext,10));

                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = ScreenUtils.dp2px(mContext,6);
            }else {
                // Middle rows reset every radius, padding and margin because a recycled holder may
                // have been first or last before. For example, with 3 rows, position 1 lands here
                // while positions 0 and 2 take the branches above.
                flItem.setCornerRadius(0);
                llContent.setCornerRadius(0.0f);

                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                llContent.setPadding(0,0,0,0);
            }
        }

        // Assigning the params back makes the view lay out again with the margins chosen above.
        llContent.setLayoutParams(layoutParams);

        TextView tvName = (TextView) holder.getView(R.id.tv_mtype_name);
        String name = myErrorExciseByTypeBean.getName();
        // A null or empty name shows as an empty string.
        tvName.setText(TextUtils.isEmpty(name)?"":name);

        ((TextView)holder.getView(R.id.tv_error_cnt)).setText("错"+myErrorExciseByTypeBean.getCnt()+"题");

        ((TextView)holder.getView(R.id.tv_start_practice)).setOnClickListener(new CustClickListener() {
            // canClick is cleared while the callback runs and restored after it returns, so a
            // click during the callback is ignored.
            private boolean canClick = true;
            @Override
            public void onViewClick(View v) {
                if (!canClick){
                    return;
                }
                canClick = false;

                if (iOnBtnClick!=null){
                    // Only the group's mgroup value is passed on, not the whole bean.
                    iOnBtnClick.onClick(myErrorExciseByTypeBean.getMgroup());
                }
                canClick = true;
            }
        });
    }
}
