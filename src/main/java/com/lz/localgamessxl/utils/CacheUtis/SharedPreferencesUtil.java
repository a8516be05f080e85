/*
 * Wraps one private SharedPreferences file behind typed getters and setters, each tied to a fixed
 * key. Every setter writes with apply, so later reads see the value at once while the disk write
 * runs in the background. Some keys are built from an argument, such as a scene id, a mode, a
 * grade or the current date, so one method pair covers a family of stored values.
 */
package com.lz.localgamessxl.utils.CacheUtis;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地缓存: 一个 SharedPreferences 文件, 保存用户、设置和进度。
 */
public class SharedPreferencesUtil {

    /**
     * Name of the preferences file; changing it would make every stored value read as unset.
     */
    private static final String SP_NAME = "localgamessxl_sp";
    private static SharedPreferencesUtil instance;
    /**
     * Holds the application context, which getInstance compares against to detect a new
     * application object.
     */
    private final Context mContext;
    private final SharedPreferences sp;

    /**
     * Private, so instances come only from getInstance, which always passes the application
     * context.
     */
    private SharedPreferencesUtil(Context context) {
        mContext = context;
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        // Taking the application context means an activity passed in is never held by the static
        // instance.
        Context appContext = context.getApplicationContext();
        // 只保留应用的 Context; 应用重新创建时换成新的
        if (instance == null || instance.mContext != appContext) {
            instance = new SharedPreferencesUtil(appContext);
        }
        return instance;
    }

    /**
     * 用户 id, 空表示还没注册
     */
    public String getUserid() {
        // Returns the empty-string default until setUserid has run.
        return sp.getString("userid", "");
    }

    public void setUserid(String value) {
        // apply updates the in-memory values at once and writes to disk asynchronously, so a read
        // right after this call sees the new value.
        sp.edit().putString("userid", value).apply();
    }

    /**
     * 登录 token
     */
    public String getToken() {
        return sp.getString("token", "");
    }

    public void setToken(String value) {
        sp.edit().putString("token", value).apply();
    }

    /**
     * 是否微信登录
     */
    public boolean getIsWxLogin() {
        // Defaults to false, so an install that has never logged in through WeChat reads as not
        // logged in that way.
        return sp.getBoolean("is_wx_login", false);
    }

    public void setIsWxLogin(boolean value) {
        sp.edit().putBoolean("is_wx_login", value).apply();
    }

    /**
     * 会员状态, 只由服务器的回答写入
     */
    public boolean getIsVip() {
        return sp.getBoolean("is_vip", false);
    }

    public void setIsVip(boolean value) {
        sp.edit().putBoolean("is_vip", value).apply();
    }

    /**
     * 已同意隐私协议
     */
    public boolean getHasShowysxy() {
        return sp.getBoolean("has_show_ysxy", false);
    }

    public void setHasShowysxy(boolean value) {
        sp.edit().putBoolean("has_show_ysxy", value).apply();
    }

    /**
     * 首次进入时间(毫秒)
     */
    public String getFirstInTime() {
        // Stored as text rather than a long; an empty string means nothing has been recorded yet.
        return sp.getString("first_in_time", "");
    }

    public void setFirstInTime(String value) {
        sp.edit().putString("first_in_time", value).apply();
    }

    /**
     * 启动次数
     */
    public int getLaunchTimes() {
        // Starts at 0. setLaunchTimes stores whatever value it is given, so counting up is left to
        // the caller.
        return sp.getInt("launch_times", 0);
    }

    public void setLaunchTimes(int value) {
        sp.edit().putInt("launch_times", value).apply();
    }

    /**
     * 服务器上的新版本
     */
    public void setNewVerison(String value) {
        sp.edit().putString("new_version", value).apply();
    }

    /**
     * 已激活
     */
    public boolean getJiHuoStatus() {
        return sp.getBoolean("jihuo_status", false);
    }

    public void setJiHuoStatus(boolean value) {
        sp.edit().putBoolean("jihuo_status", value).apply();
    }

    /**
     * 设备 id
     */
    public String getAnZhuoid() {
        return sp.getString("anzhuoid", "");
    }

    public void setAnZhuoid(String value) {
        sp.edit().putString("anzhuoid", value).apply();
    }

    /**
     * OAID
     */
    public String getOaid() {
        return sp.getString("oaid", "");
    }

    public void setOaid(String value) {
        sp.edit().putString("oaid", value).apply();
    }

    /**
     * 分享链接
     */
    public String getShareUrl() {
        return sp.getString("share_url", "");
    }

    public void setShareUrl(String value) {
        sp.edit().putString("share_url", value).apply();
    }

    /**
     * 应用名称
     */
    public String getAppName() {
        return sp.getString("app_name", "");
    }

    public void setAppName(String value) {
        sp.edit().putString("app_name", value).apply();
    }

    /**
     * 公司名称
     */
    public String getAppCompany() {
        return sp.getString("app_company", "");
    }

    public void setAppCompany(String value) {
        sp.edit().putString("app_company", value).apply();
    }

    /**
     * 年级: 0 低年级, 1 中年级, 其它 高年级
     */
    public int getNianJi() {
        // Defaults to 0, the lowest grade, until a grade is chosen.
        return sp.getInt("nianji", 0);
    }

    public void setNianJi(int value) {
        sp.edit().putInt("nianji", value).apply();
    }

    /**
     * 练习题量
     */
    public int getLxTmCnt() {
        // Defaults to 10 questions when no value has been set.
        return sp.getInt("lx_tm_cnt", 10);
    }

    public void setLxTmCnt(int value) {
        sp.edit().putInt("lx_tm_cnt", value).apply();
    }

    /**
     * 速算设置 JSON, 空用默认设置
     */
    public String getSsJsSettingBean() {
        return sp.getString("ssjs_setting", "");
    }

    public void setSsJsSettingBean(String value) {
        sp.edit().putString("ssjs_setting", value).apply();
    }

    /**
     * 闪电算设置 JSON
     */
    public String getSdsSettingBean() {
        return sp.getString("sds_setting", "");
    }

    public void setSdsSettingBean(String value) {
        sp.edit().putString("sds_setting", value).apply();
    }

    /**
     * 口算设置 JSON
     */
    public String getKxsSettingBean() {
        return sp.getString("kxs_setting", "");
    }

    public void setKxsSettingBean(String value) {
        sp.edit().putString("kxs_setting", value).apply();
    }

    /**
     * 场景是否已解锁
     */
    public boolean getUnLockStatus(String funcid) {
        // The key joins a prefix with the id, so funcid 3 reads unlock_3; each scene has its own
        // flag, which is false until set.
        return sp.getBoolean("unlock_" + funcid, false);
    }

    public void setUnLockStatus(String funcid, boolean value) {
        sp.edit().putBoolean("unlock_" + funcid, value).apply();
    }

    /**
     * 速算最新成绩: 0 计时模式的答对题数, 1 题量模式的正确率(不带%)
     */
    public String getSsjsNewResult(int mode) {
        // Example: mode 0 uses the key ssjs_new_result_0 and mode 1 uses ssjs_new_result_1, and
        // each mode keeps only its latest value.
        return sp.getString("ssjs_new_result_" + mode, "");
    }

    public void setSsjsNewResult(int mode, String value) {
        sp.edit().putString("ssjs_new_result_" + mode, value).apply();
    }

    /**
     * 综合练习成绩 "正确率,秒数", 按年级保存
     */
    public String getKslx_zh_info(int nianJi) {
        // One key per grade, so grade 2 uses kslx_zh_info_2 and each grade's score is kept apart.
        return sp.getString("kslx_zh_info_" + nianJi, "");
    }

    public void setKslx_zh_info(int nianJi, String value) {
        sp.edit().putString("kslx_zh_info_" + nianJi, value).apply();
    }

    /**
     * 每日一练进度 MrylBean JSON, 按年级和当天日期保存, 每天重新开始
     */
    public String getLocalMrylData(int nianJi) {
        return sp.getString(getMrylKey(nianJi), "");
    }

    public void setLocalMrylData(int nianJi, String value) {
        sp.edit().putString(getMrylKey(nianJi), value).apply();
    }

    /**
     * Builds local_mryl_data_<grade>_<yyyy-MM-dd> from the device's current date, so a read on a
     * new day finds no value and progress starts again.
     */
    private static String getMrylKey(int nianJi) {
        // Locale.US keeps the date digits in ASCII whatever the device language is, so the key
        // stays the same across locales.
        return "local_mryl_data_" + nianJi + "_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * 首次进入时是否已弹出过选择年级
     */
    public boolean isShowSetNianJi() {
        // The getter and setter names differ from the pattern used elsewhere here, but both use
        // the show_set_nianji key, which is false until set.
        return sp.getBoolean("show_set_nianji", false);
    }

    public void hasShowSetNianJi(boolean value) {
        sp.edit().putBoolean("show_set_nianji", value).apply();
    }

    /**
     * 安装时的版本号, 0 表示未知
     */
    public int getInstallVerisonCode() {
        // Defaults to 0 when the key has not been stored.
        return sp.getInt("install_version_code", 0);
    }
}
