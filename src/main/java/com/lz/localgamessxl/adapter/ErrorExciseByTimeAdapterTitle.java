/*
 * Binds item-type 0 header rows of the time-grouped wrong-answer list: the group's date, its wrong
 * count, and a button that passes the group's bean to IOnPracticeClick.
 */
package com.lz.localgamessxl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.MyErrorByTimeItemBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnPracticeClick;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.view.FitSizeFrameLayout;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ErrorExciseByTimeAdapterTitle implements ItemViewDelegate<MyErrorByTimeItemBean> {
    private Context mContext;
    private IOnPracticeClick iOnPracticeClick;
    public ErrorExciseByTimeAdapterTitle(Context context, IOnPracticeClick iOnPracticeClick) {
        this.mContext = context;
        this.iOnPracticeClick = iOnPracticeClick;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_error_excise_by_time_title;
    }

    @Override
    public boolean isForViewType(MyErrorByTimeItemBean myErrorByTimeItemBean, int position) {
        return myErrorByTimeItemBean.getItemType()==0;
    }

    //title
    @Override
    public void convert(ViewHolder holder, final MyErrorByTimeItemBean myErrorByTimeItemBean, int position) {
        FitSizeFrameLayout flItem = holder.getView(R.id.fl_item);
        // Only list position 0 rounds its top corners. Other headers reset the radius because a
        // recycled view may still carry it.
        if(position==0){
            //顶部，两个圆角
            flItem.setFourCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f),
                    ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f),
                    0,0);
        }else {
            flItem.setCornerRadius(0);
        }
        TextView tvDtime = (TextView) holder.getView(R.id.tv_dtime);
        String dtime = myErrorByTimeItemBean.getDtime();
        // A null or empty date shows as an empty string.
        tvDtime.setText(TextUtils.isEmpty(dtime)?"":dtime);

        ((TextView)holder.getView(R.id.tv_error_cnt)).setText("错"+myErrorByTimeItemBean.getErrorCnt()+"题");

        ((TextView)holder.getView(R.id.tv_start_practice)).setOnClickListener(new CustClickListener() {
            private boolean canClick = true;

            @Override
            public void onViewClick(View v) {
                // canClick is cleared while the callback runs and set back after it returns, so a
                // click arriving during the callback is dropped. With no callback set, a click
                // does nothing.
                if (!canClick){
                    return;
                }
                canClick = false;
                if (iOnPracticeClick!=null){
                    iOnPracticeClick.onPracticeClick(myErrorByTimeItemBean);
                }
                canClick = true;
            }
        });
    }


}
