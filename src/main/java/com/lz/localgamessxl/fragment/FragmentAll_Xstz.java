/*
 * Shows a one-line summary of the sds and kxs settings, read through SettingUtil. It opens the
 * matching settings activity when the corresponding frame is tapped. The summaries are rebuilt
 * from stored settings on each onPageVisible call. Each summary is built as HTML text with
 * light-blue separators. Taps on both frames go through one CustClickListener, which drops
 * repeated taps via mAntiShake and routes by view id.
 */
package com.lz.localgamessxl.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.KxsSettingActivity;
import com.lz.localgamessxl.activity.SdsSettingActivity;
import com.lz.localgamessxl.bean.TuoZhanSettingBean;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.utils.SettingUtil;

/**
 * 心算挑战
 */
public class FragmentAll_Xstz extends BaseFragmentAllInner {
    private TextView mTextSdsRule;
    private TextView mTextKxsRule;

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_xstz;
    }

    @Override
    protected void initView(View view) {
        // Both frames share one listener, and onPageViewClick tells them apart by id.
        view.findViewById(R.id.fl_sds).setOnClickListener(mClickListener);
        view.findViewById(R.id.fl_kxs).setOnClickListener(mClickListener);

        mTextSdsRule = view.findViewById(R.id.tv_sds_rule);
        mTextKxsRule = view.findViewById(R.id.tv_kxs_rule);
    }

    @Override
    protected void onPageVisible() {
        resumeXstz();
    }

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            onPageViewClick(v);
        }
    };

    private void resumeXstz() {
        // Example: NumMaxWeiShu 2, Bishu 5, a ruleList containing "1", and a time of 1.5 give "2位数
        // ｜ 5个数字 ｜ 加减混合 ｜ 间隔1.5s". Without "1" in the list, the third part reads 加法 instead.
        TuoZhanSettingBean sdsBean = SettingUtil.getSdsSettingBean(mActivity);
        StringBuilder sds = new StringBuilder();
        sds.append(sdsBean.getNumMaxWeiShu())
                .append("位数").append(" <font color=#d0e6fb>｜</font> ")
                .append(sdsBean.getBishu())
                .append("个数字").append(" <font color=#d0e6fb>｜</font> ")
                .append(sdsBean.getRuleList().contains("1") ? "加减混合" : "加法")
                .append(" <font color=#d0e6fb>｜</font> ")
                .append("间隔").append(sdsBean.getLimitTimeFloat()).append("s");
        // Html.fromHtml turns the font tags into colored spans, so the raw tags never show in the
        // TextView.
        mTextSdsRule.setText(Html.fromHtml(sds.toString()));
        TuoZhanSettingBean kxsBean = SettingUtil.getKxsSettingBean(mActivity);
        StringBuilder kxs = new StringBuilder();
        // Field order differs from the sds line: Bishu comes first, then NumMaxWeiShu, TmCnt and
        // the integer LimitTime.
        kxs.append(kxsBean.getBishu()).append("笔").append(" <font color=#d0e6fb>｜</font> ")
                .append(kxsBean.getNumMaxWeiShu())
                .append("位数").append(" <font color=#d0e6fb>｜</font> ")
                .append(kxsBean.getTmCnt())
                .append("题").append(" <font color=#d0e6fb>｜</font> ")
                .append("限时").append(kxsBean.getLimitTime()).append("s");
        mTextKxsRule.setText(Html.fromHtml(kxs.toString()));
    }

    private void onPageViewClick(View v) {
        // A true result means the tap is treated as a repeat and ignored.
        if (mAntiShake.check(v)) return;
        int id = v.getId();
        if (id == R.id.fl_sds) {
            startActivity(new Intent(mActivity, SdsSettingActivity.class));
        } else if (id == R.id.fl_kxs) {
            startActivity(new Intent(mActivity, KxsSettingActivity.class));
        }
    }
}
