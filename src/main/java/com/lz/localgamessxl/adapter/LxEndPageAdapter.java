/*
 * Binds the end-of-practice result list. Each row shows the question with the user's answer, a
 * right or wrong icon, and, for wrong answers only, a second MathView with the correct answer.
 * tmType picks the format of both lines: 1 uses a value and a remainder joined by six middle dots,
 * and 2 a brace fraction. For the user-answer line, 3 and 4 add " = " before the answer, while any
 * other type appends the answer directly.
 */
package com.lz.localgamessxl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.LxTimuBean;
import com.lz.localgamessxl.view.MathView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LxEndPageAdapter extends CommonAdapter<LxTimuBean> {
    public LxEndPageAdapter(Context context, int layoutId, List<LxTimuBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, LxTimuBean lxTimuBean, int position) {
        boolean isRight = lxTimuBean.isAnswerRight();
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        MathView matrialTv = holder.getView(R.id.mathview_suanshi);
        MathView mathview_Right = holder.getView(R.id.mathview_right_answer);

        String timuString = lxTimuBean.getTimuString();
        String result = lxTimuBean.getResult();
        String result_fz = lxTimuBean.getResult_fz();
        String result_fm = lxTimuBean.getResult_fm();
        String ys = lxTimuBean.getYs();
        String userAnswer = lxTimuBean.getUserAnswer();
        int tmType = lxTimuBean.getTmType();

        // A right answer hides the correct-answer view. A wrong answer shows it and gives the
        // question text a different colour.
        if (isRight) {
            ivIcon.setImageResource(R.mipmap.eng_page_right);
            matrialTv.setTextColor(Color.parseColor("#3a3a3a"));
            mathview_Right.setVisibility(View.GONE);
        } else {
            ivIcon.setImageResource(R.mipmap.public_icon_wrongs);
            matrialTv.setTextColor(Color.parseColor("#ff672f"));
            mathview_Right.setVisibility(View.VISIBLE);

            // The remainder and fraction forms read separate fields. For example, tmType 2 with fz
            // 3 and fm 4 shows 正确答案  {3/4}.
            if (tmType == 1) {
                //余数
                mathview_Right.setText("正确答案  " + result + "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7" + ys);
            } else if (tmType == 2) {
                //分数
                mathview_Right.setText("正确答案  {" + result_fz + "/" + result_fm + "}");
            } else {
                mathview_Right.setText("正确答案  " + result);
            }
        }

        //题目显示 规定格式
        if(tmType == 1){
            // For types 1 and 2, userAnswer is split on the comma and index 1 is read. For
            // example, "7,2" renders as " = 7······2" for type 1 and " = {7/2}" for type 2.
            String[] splitAnswer = userAnswer.split(",");
            matrialTv.setText(timuString + " = " + splitAnswer[0] + "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7" + splitAnswer[1]);
        }else if(tmType == 2){
            String[] splitAnswer = userAnswer.split(",");
            matrialTv.setText(timuString + " = {" + splitAnswer[0] + "/" + splitAnswer[1] + "}");
        }else if(tmType == 3 || tmType == 4){
            matrialTv.setText(timuString + " = " + userAnswer);
        }else {
            // Any other type appends userAnswer straight after timuString, with no separator.
            matrialTv.setText(timuString + userAnswer);
        }


    }

}
