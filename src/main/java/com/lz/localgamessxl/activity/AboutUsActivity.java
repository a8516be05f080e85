/*
 * Shows the app name and company read from the shared preferences cache. It opens the user
 * agreement or the privacy policy by handing a WebViewWithoutParams click action to ClickUtil,
 * with the page address placed in the action's JSON config.
 */
package com.lz.localgamessxl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.UrlFianl;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ClickUtil;

/**
 * 关于我们: 应用名和公司名(启动时由 LocalGameUtil.init 存入), 以及两份协议的入口
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * One listener serves all three views and branches on the view id, so a new clickable view
     * needs both an id branch here and a setOnClickListener call in onCreate.
     */
    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                finish();
            } else if (id == R.id.tv_yonghuxieyi) {
                openPage(UrlFianl.USER_XIEYI);
            } else if (id == R.id.tv_yinsizhengce) {
                openPage(UrlFianl.USER_ZHENGCE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(this);
        ((TextView) findViewById(R.id.tv_app_name)).setText(sp.getAppName());
        ((TextView) findViewById(R.id.tv_app_company)).setText(sp.getAppCompany());
        findViewById(R.id.iv_back).setOnClickListener(mClickListener);
        findViewById(R.id.tv_yonghuxieyi).setOnClickListener(mClickListener);
        findViewById(R.id.tv_yinsizhengce).setOnClickListener(mClickListener);
    }

    /**
     * Wraps the address in a config of the form {"url":...}, and the method name
     * WebViewWithoutParams selects which action ClickUtil runs.
     */
    private void openPage(String url) {
        ClickBean clickBean = new ClickBean();
        clickBean.setMethod("WebViewWithoutParams");
        clickBean.setConfig("{\"url\":\"" + url + "\"}");
        ClickUtil.click(this, clickBean);
    }
}
