package com.lz.localgamessxl.screens;

import com.lz.localgamessxl.start.StartTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.activity.SplashActivity;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10: coming back from the background after the configured cooldown shows the splash. */
@RunWith(RobolectricTestRunner.class)
public class ReturnSplashTest {

    private ActivityController<IndexActivity> controller;

    @After
    public void tearDown() {
        AppTestSupport.startServer().setSplashCdSec(30);
    }

    @Test
    public void splashShowsAfterTheCooldownNotBeforeAndNeverForVip() throws Exception {
        // kp_cd_sec is compared with the wall clock, so the test uses a short one
        AppTestSupport.startServer().setSplashCdSec(3);
        StartTestSupport.setUpApp();
        controller = StartTestSupport.launch();
        IndexActivity index = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        StartTestSupport.waitFor(() -> index.findViewById(R.id.ll_splashad).getVisibility() == View.GONE, "the start");
        shadowOf(index).clearNextStartedActivities();

        assertNull("back at once", backAfter(0));

        Intent splash = backAfter(3100);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity shown = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        StartTestSupport.waitFor(shown::isFinishing, "the splash ad and fade");

        SharedPreferencesUtil.getInstance(index).setIsVip(true);
        assertNull("VIP", backAfter(3100));
    }

    /** Home button, the given wall-clock time away, back: what the app then starts, or null. */
    private Intent backAfter(long millis) throws InterruptedException {
        controller.pause().stop();
        StartTestSupport.runFor(1000);
        Thread.sleep(millis);
        controller.restart().resume();
        StartTestSupport.runFor(200);
        return shadowOf(controller.get()).getNextStartedActivity();
    }
}
