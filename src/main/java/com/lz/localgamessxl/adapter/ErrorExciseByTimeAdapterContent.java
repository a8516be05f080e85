/*
 * Renders item-type 1 rows of a wrong-answer list grouped by time, one question per row with its
 * answer appended inside a colour tag. The other delegates in this package match types 0 and 2.
 * This delegate needs the current list length through setmIntListSize so that it can tell which
 * row is last. Card styling (margins and corners) is applied first, then the question text is
 * built and handed to a MathView.
 */
package com.lz.localgamessxl.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.MyErrorByTimeItemBean;
import com.lz.localgamessxl.bean.MyErrorExciseBean;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.view.FitSizeFrameLayout;
import com.lz.localgamessxl.view.FitSizeLinearLayout;
import com.lz.localgamessxl.view.MathView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ErrorExciseByTimeAdapterContent implements ItemViewDelegate<MyErrorByTimeItemBean> {
    private Context mContext;
    /**
     * Holds the list length and is compared with position to find the last row. Until
     * setmIntListSize is called it stays 0, so no position matches and no row gets last-row
     * styling.
     */
    private int mIntListSize;


    public void setmIntListSize(int mIntListSize) {
        this.mIntListSize = mIntListSize;
    }

    public ErrorExciseByTimeAdapterContent(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_error_excise_by_time_content;
    }

    @Override
    public boolean isForViewType(MyErrorByTimeItemBean myErrorByTimeItemBean, int position) {
        return myErrorByTimeItemBean.getItemType()==1;
    }

    @Override
    public void convert(ViewHolder holder, MyErrorByTimeItemBean myErrorByTimeItemBean, int position) {
        FitSizeFrameLayout flItem = holder.getView(R.id.fl_item);
        FitSizeLinearLayout llContent = holder.getView(R.id.ll_content);

        boolean isNeedRound = myErrorByTimeItemBean.isContentNeedRound();
        // The same params object is changed and assigned back below. Side margins are set on every
        // bind so recycled rows stay consistent.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llContent.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dp2px(mContext,6);
        layoutParams.rightMargin = ScreenUtils.dp2px(mContext,6);
        // The last row rounds the bottom corners of both frame and content and adds a 6dp bottom
        // margin. Other rows clear the frame radius and bottom margin because a recycled holder
        // may still carry last-row styling.
        if(position==mIntListSize-1){
            //最后一个圆角
            llContent.setFourCornerRadius(0,0, ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f),
                    ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f));
            flItem.setFourCornerRadius(0,0, ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f),
                    ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f));
            layoutParams.bottomMargin = ScreenUtils.dp2px(mContext,6);
        }else {
            flItem.setCornerRadius(0);
            layoutParams.bottomMargin = 0;
            // For rows that are not last, the bean's flag decides whether only the content's
            // bottom corners are rounded. The frame stays square either way.
            if(isNeedRound){
                llContent.setFourCornerRadius(0,0, ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f),
                        ScreenUtils.getFitScreenSizeDp2Px(mContext,4.0f));
            }else {
                llContent.setCornerRadius(0.0f);
            }
        }
        llContent.setLayoutParams(layoutParams);



        MathView mathView = holder.getView(R.id.mv_tmstr1);
        // Scale is reset to 1 on every bind so a scale left on a recycled view does not carry
        // over.
        mathView.setScaleX(1.0f);
        mathView.setScaleY(1.0f);
        MyErrorExciseBean mMyErrorExciseBean = myErrorByTimeItemBean.getMyErrorExciseBean();
        // A row with no question bean clears the text instead of leaving a recycled question on
        // screen.
        if (mMyErrorExciseBean == null){
            mathView.setText("");
        }else {
            //显示题目 红色显示答案
            String tmstr = mMyErrorExciseBean.getTmstr();
            String answer = mMyErrorExciseBean.getAnswer();

            String showStr = null;

            // Formats are checked in this order. A question with braces and a slash gets the
            // answer split on the comma into a brace fraction, e.g. "3,4" gives " = {…3/4}".
            // Otherwise a comma answer shows its two parts joined by six middle dots. A question
            // already containing = gets only the answer appended. Anything else gets " = " plus
            // the answer. Both split branches read index 1.
            if ((tmstr.contains("{") && tmstr.contains("}")) && tmstr.contains("/")){
                String[] splitAnswer = answer.split(",");
                showStr = tmstr + " = {<#fe875d>" + splitAnswer[0] +"/"+ splitAnswer[1] + "}";
            }else if (answer.contains(",")){
                String[] splitAnswer = answer.split(",");
                showStr = tmstr + " = <font color=#fe875d>" + splitAnswer[0] +"\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7"+ splitAnswer[1] + "</font>";
            }else if (tmstr.contains("=")){
                showStr = tmstr + "<font color=#fe875d>" + answer + "</font>";
            }else {
                showStr = tmstr + " = <font color=#fe875d>" + answer + "</font>";
            }
            mathView.setText(showStr);
        }
    }


}
