/*
 * Counts each scene's uses of a limited allowance in a private SharedPreferences file. The key is
 * the configured scene's own id, and without a config it is the raw scene string. Each count has a
 * start day, and once resetDay local days have passed since it, the count reads as zero without
 * being rewritten. Scene config comes from a running IndexActivity found through AppManager;
 * without it the defaults are 3 uses per 1 day. VIP users skip hasTili and cutTili, while
 * clearTili always writes.
 */
package com.lz.localgamessxl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.bean.TiliBean;

import java.util.TimeZone;

/**
 * 体力规则: 每个场景每个重置周期 (tl_reset_day 天) 可用 tl_num 次, 有父场景时与父场景共用次数。
 * 用掉的次数存在本地, 场景配置来自 IndexActivity (登录后才加载, 之前用默认值)。vip 不限次数。
 */
public class TiLiUtil {

    //配置加载前的默认次数和重置天数
    private static final int DEFAULT_TILI_CNT = 3;
    private static final int DEFAULT_RESET_DAY = 1;

    private static final String SP_NAME = "tili";

    /**
     * 还有没有体力
     */
    public static boolean hasTili(Context context, String scene) {
        // The VIP check comes first, so VIP users never consume or run out.
        if (UserAccountUtil.canUseVip(context)) {
            return true;
        }
        TiliBean tiliBean = getSceneBean(scene);
        // E.g. tl_num "3" with 2 used in the current period gives 2 < 3, true.
        return getUsedCnt(context, getCountScene(scene, tiliBean), getResetDay(tiliBean)) < getTiliCnt(tiliBean);
    }

    /**
     * 扣除一次体力
     */
    public static void cutTili(Context context, String scene) {
        if (UserAccountUtil.canUseVip(context)) {
            return;
        }
        TiliBean tiliBean = getSceneBean(scene);
        String countScene = getCountScene(scene, tiliBean);
        int usedCnt = getUsedCnt(context, countScene, getResetDay(tiliBean));
        // Zero means an expired period or no use yet, so a new period starts today. E.g. with
        // resetDay 7, start day 100 and today 107, the period has expired, and the new one starts
        // at 107 with count 1.
        if (usedCnt == 0) {
            //新周期从今天开始
            saveUsedCnt(context, countScene, 1, getToday());
        } else {
            // Inside a running period only the count grows; the start day stays, keeping the
            // period anchored to its first use.
            getSp(context).edit().putInt(countScene + "_cnt", usedCnt + 1).apply();
        }
    }

    /**
     * 清空已用次数 (看完激励视频后), 体力回满
     */
    public static void clearTili(Context context, String scene) {
        // Resets the count and restarts the period today, with no VIP check.
        saveUsedCnt(context, getCountScene(scene, getSceneBean(scene)), 0, getToday());
    }

    /**
     * 每个周期的次数, 也是清空后回满的次数
     */
    public static int getDefaultTiliCnt(String scene) {
        return getTiliCnt(getSceneBean(scene));
    }

    /**
     * 场景配置: 有父场景时用父场景的, 配置未加载时为 null
     */
    private static TiliBean getSceneBean(String scene) {
        // Until IndexActivity is running, this is null, and counts go to the raw scene key. Once
        // the config loads they may go to a different key, such as the parent scene's.
        IndexActivity indexActivity = (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
        if (indexActivity == null) {
            return null;
        }
        TiliBean parentBean = indexActivity.getParentScene(scene);
        if (parentBean != null) {
            return parentBean;
        }
        return indexActivity.getCurrentScene(scene);
    }

    //计数用的场景 id
    private static String getCountScene(String scene, TiliBean tiliBean) {
        return tiliBean != null ? tiliBean.getScene() : scene;
    }

    private static int getTiliCnt(TiliBean tiliBean) {
        // A null, blank or non-numeric tl_num falls back to the default.
        return tiliBean != null ? parseInt(tiliBean.getTl_num(), DEFAULT_TILI_CNT) : DEFAULT_TILI_CNT;
    }

    private static int getResetDay(TiliBean tiliBean) {
        int resetDay = tiliBean != null ? parseInt(tiliBean.getTl_reset_day(), DEFAULT_RESET_DAY) : DEFAULT_RESET_DAY;
        // Zero or negative is replaced, because with resetDay 0 every count would read as expired
        // and the allowance would never run out.
        return resetDay > 0 ? resetDay : DEFAULT_RESET_DAY;
    }

    /**
     * 本周期已用次数, 周期已过为 0
     */
    private static int getUsedCnt(Context context, String countScene, int resetDay) {
        SharedPreferences sp = getSp(context);
        // A missing start day is 0, so any real today is far past it and the count reads as zero.
        long startDay = sp.getLong(countScene + "_day", 0);
        if (getToday() - startDay >= resetDay) {
            return 0;
        }
        return sp.getInt(countScene + "_cnt", 0);
    }

    private static void saveUsedCnt(Context context, String countScene, int usedCnt, long startDay) {
        getSp(context).edit()
                .putInt(countScene + "_cnt", usedCnt)
                .putLong(countScene + "_day", startDay)
                .apply();
    }

    //本地时间的天序号
    private static long getToday() {
        long now = System.currentTimeMillis();
        // Adding the zone offset moves the day boundary to local midnight, e.g. with +8h the day
        // changes at 16:00 UTC; the offset for now includes daylight saving.
        return (now + TimeZone.getDefault().getOffset(now)) / (24 * 60 * 60 * 1000L);
    }

    private static SharedPreferences getSp(Context context) {
        // The application context keeps no Activity referenced, and all counts share the one file.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static int parseInt(String value, int defValue) {
        try {
            // Trims first, so " 5 " parses as 5; null or bad text lands in the catch.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
