/*
 * Stand-in (stubs/): AdPlayUtil of the ad SDK wrapper com.lz.lzadutis (ads stand-in). It shows no ad:
 * each requested ad is reported as played through, on the main thread, by playShow and then
 * playSuccess with the ad's type ("jl" rewarded, "kp" splash), the code id stored for it (Adids in
 * LzAdAndOcpcSharedPreferencesUtil, "" when none) and no clicks, so the app's reward paths run.
 */
package com.lz.lzadutis.utils.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.bean.Adids;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;

public class AdPlayUtil {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private AdPlayUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static AdPlayUtil getInstance(Context context) {
        return new AdPlayUtil(context);
    }

    /**
     * 激励视频
     */
    public void playJlAd(Activity activity, AdPlayStatus adPlayStatus) {
        Adids adids = getAdids();
        String codeid = adids == null ? "" : firstNotEmpty(adids.getCsj_aw_codeid(), adids.getGdt_aw_codeid());
        reportPlayed("jl", codeid, adPlayStatus);
    }

    /**
     * 开屏, 容器里什么也不放
     */
    public void playKpAd(Activity activity, ViewGroup container, int width, int height, AdPlayStatus adPlayStatus) {
        Adids adids = getAdids();
        String codeid = adids == null ? "" : firstNotEmpty(adids.getCsj_kp_codeid(), adids.getGdt_kp_codeid());
        reportPlayed("kp", codeid, adPlayStatus);
    }

    private void reportPlayed(final String type, final String codeid, final AdPlayStatus adPlayStatus) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                adPlayStatus.playShow(new AdShowBean());
                adPlayStatus.playSuccess(new AdSuccessBean(type, codeid, 0));
            }
        });
    }

    private Adids getAdids() {
        String ids = LzAdAndOcpcSharedPreferencesUtil.getInstance(mContext).getAdShowIds();
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        return new Gson().fromJson(ids, Adids.class);
    }

    private static String firstNotEmpty(String first, String second) {
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        return second == null ? "" : second;
    }

    public interface AdPlayStatus {

        void playSuccess(AdSuccessBean adSuccessBean);

        void playFailed(AdErrorBean adErrorBean);

        void playShow(AdShowBean adShowBean);
    }
}
