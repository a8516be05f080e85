/*
 * Shows a full-screen splash ad and closes the splash once the ad ends, whether it played or
 * failed. Both callbacks call hideSpalshAd, which fades out the splash layout and finishes the
 * activity when the fade ends; a successful play also reports the ad action.
 */
package com.lz.localgamessxl.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamessxl.utils.ScreenUtils;
import com.lz.localgamessxl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

public class SplashActivity extends BaseActivity {
    private LinearLayout mLinearSplash;

    private int mIntScreenWidth;
    private int mIntKpAdHeight;

    private FrameLayout mFrameLayoutSplashAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(SplashActivity.this, true);

        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        // The ad area covers the screen height plus the status bar height, since the status bar is
        // translucent and the ad is drawn beneath it.
        mIntKpAdHeight = ScreenUtils.getScreenHeight(this) + StatusBarUtils.getStatusBarHeight(this);

        mFrameLayoutSplashAdContainer = findViewById(R.id.splash_container);
        mLinearSplash = findViewById(R.id.ll_splashad);

        // playShow is empty, so only success and failure lead to the splash being closed.
        AdPlayUtil.getInstance(this).playKpAd(this, mFrameLayoutSplashAdContainer, mIntScreenWidth, mIntKpAdHeight, new AdPlayUtil.AdPlayStatus() {
            @Override
            public void playSuccess(AdSuccessBean adSuccessBean) {
                hideSpalshAd();

                if (adSuccessBean != null) {
                    String mStrAdCodeId = adSuccessBean.getCodeid();
                    String mStrAdType = adSuccessBean.getType();
                    int intClickNum = adSuccessBean.getClickCnt();
                    // Reports the ad's code id, type and click count under the "kp2" tag, but only
                    // when a result bean is present.
                    GameActionUpLoadUtil.submitAdAction(SplashActivity.this, "kp2", mStrAdType, mStrAdCodeId, intClickNum);
                }
            }

            @Override
            public void playFailed(AdErrorBean adErrorBean) {
                hideSpalshAd();
            }

            @Override
            public void playShow(AdShowBean adShowBean) {

            }
        });
    }

    private void hideSpalshAd() {
        // Closing waits for the splash_out animation, so finish runs in onAnimationEnd and not
        // straight after the ad callback.
        Animation mAnimationSplashOut = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.splash_out);
        mAnimationSplashOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLinearSplash.setVisibility(View.GONE);
                if (null != mFrameLayoutSplashAdContainer) {
                    // Clears the ad views before finishing so the container holds no ad content
                    // once the splash is gone.
                    mFrameLayoutSplashAdContainer.removeAllViews();
                }
                SplashActivity.this.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLinearSplash.startAnimation(mAnimationSplashOut);
    }

    @Override
    public void finish() {
        // Called before super.finish so the window closes without a transition animation after the
        // fade-out.
        overridePendingTransition(0, 0);
        super.finish();
    }
}
