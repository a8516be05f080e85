/*
 * Converts between dp and px with the display density, reads the screen size, tests the size class
 * and hides the navigation bar. The width-fit helpers scale a value linearly against the current
 * screen width in pixels, so their result changes with orientation.
 */
package com.lz.localgamessxl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * 屏幕工具: dp/px 换算, 屏幕尺寸, 平板判断, 以及按屏幕宽度适配的尺寸换算。
 * 适配以 375dp 宽的设计稿为准: 设计值 * 屏幕宽度 / 375dp。
 */
public class ScreenUtils {

    //设计稿宽度(dp)
    private static final float DESIGN_WIDTH_DP = 375f;

    public static int dp2px(Context context, float dp) {
        // Rounded to the nearest pixel: 10dp at density 2.75 is 27.5, giving 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕尺寸为 large 及以上视为平板
     */
    public static boolean isPad(Context context) {
        // Compares the size bits, so large and xlarge count as a pad and small and normal do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 隐藏导航栏, 内容延伸到状态栏下(沉浸式)
     */
    public static void hideSystemUI(Activity activity) {
        // Replaces all system UI flags rather than adding to them, so this clears flags set
        // earlier, such as the light status bar flag from StatusBarUtils. With sticky immersive
        // mode a swipe shows the bars briefly, and they then hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 设计稿上的 dp 值换算成当前屏幕的 px
     */
    public static int getFitScreenSizeDp2Px(Context context, float dp) {
        // E.g. 100 on a 1080px-wide screen gives 100 * 1080 / 375 = 288.
        return Math.round(dp * getScreenWidth(context) / DESIGN_WIDTH_DP);
    }

    /**
     * 布局里按密度换算过的 px 值, 换算成按屏幕宽度适配的 px
     */
    public static int getFitScreenSizePx2Px(Context context, float px) {
        // E.g. 300px at density 3 is 100dp, which gives 288 on a 1080px-wide screen.
        float dp = px / context.getResources().getDisplayMetrics().density;
        return getFitScreenSizeDp2Px(context, dp);
    }
}
