package com.lz.localgamessxl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.bean.LockPointBean;
import com.lz.localgamessxl.bean.TiliBean;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stamina per scene, as LockUtil.unLockScene asks it before a lightning-calc round ("sds"). */
@RunWith(RobolectricTestRunner.class)
public class TiLiUtilTest {

    private Activity activity;
    private FrameLayout floatLayout;
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        floatLayout = new FrameLayout(activity);
    }

    /** What SdsSettingActivity does before a round: 0 means the round may start. */
    private void unlockSds() {
        results.clear();
        LockPointBean bean = new LockPointBean();
        bean.setScene("sds");
        bean.setUnlock(true);
        LockUtil.unLockScene(activity, floatLayout, bean, results::add);
    }

    @Test
    public void sceneRunsOutAfterItsCountAndARewardedAdRefillsIt() {
        int count = TiLiUtil.getDefaultTiliCnt("tl_sds");
        assertTrue(count > 0);
        for (int i = 0; i < count; i++) {
            unlockSds();
            assertEquals(Arrays.asList(0), results);
            TiLiUtil.cutTili(activity, "tl_sds"); // SdsActivity.onCreate, once per round
        }
        unlockSds();
        assertTrue(results.isEmpty());
        assertEquals("the get-stamina float shows instead", 1, floatLayout.getChildCount());
        assertTrue(TiLiUtil.hasTili(activity, "tl_kxs"));

        floatLayout.removeAllViews();
        TiLiUtil.clearTili(activity, "tl_sds"); // the float's rewarded ad played through
        unlockSds();
        assertEquals(Arrays.asList(0), results);
    }

    @Test
    public void aVipIsNotLimited() {
        SharedPreferencesUtil.getInstance(activity).setIsVip(true);
        for (int i = 0; i < TiLiUtil.getDefaultTiliCnt("tl_sds") + 1; i++) {
            TiLiUtil.cutTili(activity, "tl_sds");
        }
        unlockSds();
        assertEquals(Arrays.asList(0), results);

        SharedPreferencesUtil.getInstance(activity).setIsVip(false);
        assertTrue("a VIP's rounds were not counted", TiLiUtil.hasTili(activity, "tl_sds"));
    }

    @Test
    public void theCountComesBackInTheNextResetPeriod() {
        for (int i = 0; i < TiLiUtil.getDefaultTiliCnt("tl_qs"); i++) {
            TiLiUtil.cutTili(activity, "tl_qs");
        }
        assertFalse(TiLiUtil.hasTili(activity, "tl_qs"));

        // the period (one day before the config loads) started yesterday
        android.content.SharedPreferences sp = activity.getSharedPreferences("tili", Context.MODE_PRIVATE);
        sp.edit().putLong("tl_qs_day", sp.getLong("tl_qs_day", 0) - 1).commit();
        assertTrue(TiLiUtil.hasTili(activity, "tl_qs"));
    }

    @Test
    public void theServersSceneConfigSetsTheCountAndAParentSceneSharesIt() {
        // the list getAllSceneConfig keeps from sceneConfig.ashx
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).get();
        ReflectionHelpers.setField(index, "mListTiliBeans", Arrays.asList(
                scene("tl_qs", "5", null),
                scene("tl_lx", "1", null),
                scene("tl_mtype_a", "9", "tl_lx"),
                scene("tl_mtype_b", "9", "tl_lx")));
        AppManager.getInstance().addActivity(index);

        assertEquals(5, TiLiUtil.getDefaultTiliCnt("tl_qs"));
        assertEquals(1, TiLiUtil.getDefaultTiliCnt("tl_mtype_a"));
        TiLiUtil.cutTili(activity, "tl_mtype_a");
        assertFalse(TiLiUtil.hasTili(activity, "tl_mtype_b"));
        assertTrue(TiLiUtil.hasTili(activity, "tl_qs"));
    }

    private static TiliBean scene(String id, String num, String parent) {
        TiliBean bean = new TiliBean();
        bean.setScene(id);
        bean.setTl_num(num);
        bean.setTl_reset_day("1");
        bean.setParent_scene(parent);
        return bean;
    }
}
