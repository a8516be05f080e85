/*
 * A FrameLayout that inflates view_lianxi_rule_liti and fills it with one numbered worked example:
 * a title, the problem and its solution, the latter two rendered by MathView. LitiBean carries the
 * problem and solution strings passed to setData.
 */
package com.lz.localgamessxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.utils.ScreenUtils;

public class LianXiRuleLitiView extends FitSizeFrameLayout {
    public LianXiRuleLitiView(Context context) {
        this(context, null);
    }

    public LianXiRuleLitiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LianXiRuleLitiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_lianxi_rule_liti, null);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The children are looked up on each call. An index of 2 gives the title "例题2：".
     */
    public void setData(int index, LitiBean litiBean) {
        TextView tvTimuTitle = (TextView) findViewById(R.id.tv_timu_title);
        MathView mvTimu = (MathView) findViewById(R.id.mv_timu);
        MathView mvJiefa = (MathView) findViewById(R.id.mv_jiefa);

        tvTimuTitle.setText("例题" + index + "：");
        mvTimu.setText(litiBean.getTimu());
        // The solution's width is set before its text: screen width minus the fitted size of 30 +
        // 15 + 15 = 60 dp.
        mvJiefa.setContainerWidth(ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.getFitScreenSizeDp2Px(getContext(), 30 + 15 + 15));
        mvJiefa.setText(litiBean.getJiefa());
    }

    /**
     * Mutable holder for one problem string and one solution string.
     */
    public static class LitiBean {
        private String timu, jiefa;

        public LitiBean(String timu, String jiefa) {
            this.timu = timu;
            this.jiefa = jiefa;
        }

        public String getTimu() {
            return timu;
        }

        public void setTimu(String timu) {
            this.timu = timu;
        }

        public String getJiefa() {
            return jiefa;
        }

        public void setJiefa(String jiefa) {
            this.jiefa = jiefa;
        }
    }
}
