/*
 * Binds item-type 2 rows: a bar with an icon that forwards taps on its content to IOnZhanKaiClick
 * along with the row's bean. Each bind fixes the bar's height and side margins and rounds the
 * bottom corners when the row is last. The list size for that check comes from setmIntListSize.
 * The icon is picked from the ZhanKaiBean's isZhanKai flag.
 */
package com.lz.localgamessxl.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.MyErrorByTimeItemBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.interfac.IOnZhanKaiClick;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.view.FitSizeFrameLayout;
import com.lz.localgamessxl.view.FitSizeLinearLayout;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ErrorExciseByTimeAdapterZhanKai implements ItemViewDelegate<MyErrorByTimeItemBean> {
    private Context mContext;
    private IOnZhanKaiClick iOnZhanKaiClick;
    /**
     * Used only for the last-row test. It needs updating whenever the list length changes, or the
     * rounded corner and bottom margin land on the wrong row.
     */
    private int mIntListSize;


    public void setmIntListSize(int mIntListSize) {
        this.mIntListSize = mIntListSize;
    }

    public ErrorExciseByTimeAdapterZhanKai(Context context, IOnZhanKaiClick iOnZhanKaiClick) {
        this.mContext = context;
        this.iOnZhanKaiClick = iOnZhanKaiClick;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_error_excise_by_time_bottom;
    }

    @Override
    public boolean isForViewType(MyErrorByTimeItemBean myErrorByTimeItemBean, int position) {
        return myErrorByTimeItemBean.getItemType()==2;
    }

    @Override
    public void convert(ViewHolder holder, final MyErrorByTimeItemBean myErrorByTimeItemBean, int position) {
        FitSizeFrameLayout flItem = holder.getView(R.id.fl_item);
        FitSizeLinearLayout llContent = holder.getView(R.id.ll_content);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llContent.getLayoutParams();
        // Height is fixed at 22dp and side margins at 6dp on every bind, converted to pixels
        // through ScreenUtils.dp2px.
        layoutParams.height = ScreenUtils.dp2px(mContext,22);
        layoutParams.leftMargin = ScreenUtils.dp2px(mContext,6);
        layoutParams.rightMargin = ScreenUtils.dp2px(mContext,6);

        // The last row rounds its bottom corners and gets a 6dp bottom margin. Other rows clear
        // both so recycled holders lose any earlier last-row styling.
        if(position==mIntListSize-1){
            //最后一个圆角
            flItem.setFourCornerRadius(0,0, ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f),
                    ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f));
            layoutParams.bottomMargin = ScreenUtils.dp2px(mContext,6);
        }else {
            flItem.setCornerRadius(0);
            layoutParams.bottomMargin = 0;
        }
        llContent.setLayoutParams(layoutParams);


        // A missing ZhanKaiBean counts as false, so the row then shows the xl icon.
        boolean isZhanKai = false;
        MyErrorByTimeItemBean.ErrorZhanKaiBean zhanKaiBean = myErrorByTimeItemBean.getZhanKaiBean();
        if(zhanKaiBean!=null){
            isZhanKai = zhanKaiBean.isZhanKai();
        }

        ImageView ivZhankai = holder.getView(R.id.iv_zhankai);
        if(isZhanKai){
            ivZhankai.setImageResource(R.mipmap.ss);
        }else {
            ivZhankai.setImageResource(R.mipmap.xl);
        }

        // canClick is cleared while the callback runs and restored afterwards, so a click arriving
        // mid-callback returns early.
        llContent.setOnClickListener(new CustClickListener() {
            private boolean canClick = true;
            @Override
            public void onViewClick(View v) {
                if (!canClick){
                    return;
                }
                canClick = false;
                if (iOnZhanKaiClick!=null){
                    iOnZhanKaiClick.onZhanKaiClick(myErrorByTimeItemBean);
                }
                canClick = true;
            }
        });
    }


}
