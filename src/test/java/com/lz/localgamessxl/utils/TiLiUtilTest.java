/*
 * Checks the stamina limit on the "sds" scene through LockUtil.unLockScene, run against a
 * Robolectric activity and a plain FrameLayout. Each round first calls unLockScene and collects
 * the callback's values, then spends stamina with TiLiUtil.cutTili. Once the default count is
 * spent, the callback stays silent and a view appears in floatLayout instead. TiLiUtil.clearTili
 * then lets the next unlock through. A VIP flag set in SharedPreferencesUtil skips the limit and
 * leaves the count untouched.
 */
package com.lz.localgamessxl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lz.localgamessxl.bean.LockPointBean;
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
        // The static AppManager instance is reset before every test, so whatever an earlier test
        // left in it is not reused here.
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        floatLayout = new FrameLayout(activity);
    }

    /** What SdsSettingActivity does before a round: 0 means the round may start. */
    private void unlockSds() {
        // Cleared on each call so an assertion sees only this unlock's callback values; a list
        // still empty afterwards means the callback did not fire during the call.
        results.clear();
        LockPointBean bean = new LockPointBean();
        bean.setScene("sds");
        bean.setUnlock(true);
        LockUtil.unLockScene(activity, floatLayout, bean, results::add);
    }

    @Test
    public void sceneRunsOutAfterItsCountAndARewardedAdRefillsIt() {
        // The loop runs exactly the default count for "tl_sds", so the unlock after it is the
        // first one made with no stamina left.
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
        // Spending "tl_sds" leaves the "tl_kxs" key with stamina, so counts are kept per key.
        assertTrue(TiLiUtil.hasTili(activity, "tl_kxs"));

        floatLayout.removeAllViews();
        TiLiUtil.clearTili(activity, "tl_sds"); // the float's rewarded ad played through
        unlockSds();
        assertEquals(Arrays.asList(0), results);
    }

    @Test
    public void aVipIsNotLimited() {
        SharedPreferencesUtil.getInstance(activity).setIsVip(true);
        // One cut more than the default count, which would leave a non-VIP with no stamina.
        for (int i = 0; i < TiLiUtil.getDefaultTiliCnt("tl_sds") + 1; i++) {
            TiLiUtil.cutTili(activity, "tl_sds");
        }
        unlockSds();
        assertEquals(Arrays.asList(0), results);

        SharedPreferencesUtil.getInstance(activity).setIsVip(false);
        // Checked after VIP is turned off again: stamina still remaining proves the cuts made
        // while VIP did not consume any.
        assertTrue("a VIP's rounds were not counted", TiLiUtil.hasTili(activity, "tl_sds"));
    }
}
