/*
 * Builds the share text from an optional shareInfo extra and the cached share URL, and shows it in
 * a panel that slides in from the bottom. The share button hands the text to the system chooser as
 * plain text. A click on the root, share or cancel view finishes the activity with no closing
 * animation.
 */
package com.lz.localgamessxl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.interfac.CustClickListener;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

/**
 * 分享软件: 底部面板显示分享文字和链接, 交给系统的分享面板
 */
public class ActivityShare extends BaseActivity {

    private String mStringShareText;

    private CustClickListener mClickListener = new CustClickListener() {
        @Override
        protected void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_share) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, mStringShareText);
                startActivity(Intent.createChooser(intent, "分享到"));
            }
            // Runs for every registered view, so the share button also finishes the activity after
            // starting the chooser.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        String shareInfo = getIntent().getStringExtra("shareInfo");
        String shareUrl = SharedPreferencesUtil.getInstance(this).getShareUrl();
        // Example: shareInfo "hello" and URL u give "hello\nu", and with no shareInfo the text is
        // just u.
        mStringShareText = (TextUtils.isEmpty(shareInfo) ? "" : shareInfo + "\n") + shareUrl;
        ((TextView) findViewById(R.id.tv_share_info)).setText(mStringShareText);
        View mLinearFloat = findViewById(R.id.ll_float);
        mLinearFloat.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_bottom_in));
        findViewById(R.id.fl_root).setOnClickListener(mClickListener);
        findViewById(R.id.tv_share).setOnClickListener(mClickListener);
        findViewById(R.id.tv_cancle).setOnClickListener(mClickListener);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the default exit transition, so the panel
        // disappears at once.
        overridePendingTransition(0, 0);
    }
}
