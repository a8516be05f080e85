/*
 * Loads the url extra in a WebView after passing it through HttpUtil.getRealUrl, and shows each
 * page title reported by the WebChromeClient in the header.
 */
package com.lz.localgamessxl.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.utils.HTTPUtils.HttpUtil;

/**
 * 应用内网页: 打开 intent 里 "url" 的页面, 网络地址与请求一样改写到服务器设置
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        final TextView mTextTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                finish();
            }
        });

        WebView mWebView = findViewById(R.id.web_view);
        //页面内的链接留在应用内打开
        mWebView.setWebViewClient(new WebViewClient());
        // The title view is captured as a final local, so this anonymous client can update it
        // whenever a new page reports its title.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTextTitle.setText(title);
            }
        });
        // The extra is read only once, here in onCreate, so showing another address needs a new
        // launch of the activity.
        mWebView.loadUrl(HttpUtil.getRealUrl(getIntent().getStringExtra("url")));
    }
}
