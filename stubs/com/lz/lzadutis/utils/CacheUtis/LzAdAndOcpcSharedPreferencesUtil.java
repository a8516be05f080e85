/*
 * Stand-in (stubs/): LzAdAndOcpcSharedPreferencesUtil of the ad SDK wrapper com.lz.lzadutis (ads
 * stand-in). Real storage, in a SharedPreferences file of its own, of the ad config strings the app
 * stores and reads back; unset values read as "".
 */
package com.lz.lzadutis.utils.CacheUtis;

import android.content.Context;
import android.content.SharedPreferences;

public class LzAdAndOcpcSharedPreferencesUtil {

    private static final String SP_NAME = "lz_ad_ocpc_sp";
    private static LzAdAndOcpcSharedPreferencesUtil instance;
    private final Context mContext;
    private final SharedPreferences sp;

    private LzAdAndOcpcSharedPreferencesUtil(Context context) {
        mContext = context;
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized LzAdAndOcpcSharedPreferencesUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // 只保留应用的 Context; 应用重新创建时换成新的
        if (instance == null || instance.mContext != appContext) {
            instance = new LzAdAndOcpcSharedPreferencesUtil(appContext);
        }
        return instance;
    }

    /**
     * 信息流广告 id
     */
    public void setCsjXxlId(String value) {
        sp.edit().putString("csj_xxl_id", value).apply();
    }

    /**
     * 服务端下发的激励广告配置, 用来判断是否变了
     */
    public String getAdShowJlConfigRelease() {
        return sp.getString("ad_show_jl_config_release", "");
    }

    public void setAdShowJlConfigRelease(String value) {
        sp.edit().putString("ad_show_jl_config_release", value).apply();
    }

    /**
     * 服务端下发的开屏广告配置
     */
    public String getAdShowKpConfigRelease() {
        return sp.getString("ad_show_kp_config_release", "");
    }

    public void setAdShowKpConfigRelease(String value) {
        sp.edit().putString("ad_show_kp_config_release", value).apply();
    }

    /**
     * 服务端下发的 qp 广告配置
     */
    public String getAdShowQpConfigRelease() {
        return sp.getString("ad_show_qp_config_release", "");
    }

    public void setAdShowQpConfigRelease(String value) {
        sp.edit().putString("ad_show_qp_config_release", value).apply();
    }

    /**
     * 服务端下发的 cp 广告配置
     */
    public String getAdShowCpConfigRelease() {
        return sp.getString("ad_show_cp_config_release", "");
    }

    public void setAdShowCpConfigRelease(String value) {
        sp.edit().putString("ad_show_cp_config_release", value).apply();
    }

    /**
     * 全部广告的播放配置, List<AdPlayDetailBean> 的 JSON
     */
    public String getAdShowConfig() {
        return sp.getString("ad_show_config", "");
    }

    public void setAdShowConfig(String value) {
        sp.edit().putString("ad_show_config", value).apply();
    }

    /**
     * 广告 id, Adids 的 JSON
     */
    public String getAdShowIds() {
        return sp.getString("ad_show_ids", "");
    }

    public void setAdShowIds(String value) {
        sp.edit().putString("ad_show_ids", value).apply();
    }
}
