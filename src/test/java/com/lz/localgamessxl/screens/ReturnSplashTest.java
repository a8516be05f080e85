/*
 * Drives IndexActivity through a first run, an exit with Back twice and a relaunch in the same
 * process, then counts how many SplashActivity intents the app fires each time it returns from the
 * background. The controller field holds whichever launch is current, so start() replaces it and
 * splashesAfter() pauses, stops and restarts that latest instance. waitForStart() empties the
 * started-activity queue, so splashesAfter() counts only intents fired by the return itself. Each
 * splash it counts is built and run until it finishes before the next intent is read.
 */
package com.lz.localgamessxl.screens;

import com.lz.localgamessxl.start.StartTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Coming back from the background after the configured cooldown shows the splash once, also
 * after the app was left with Back and started again in the same process.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnSplashTest {

    /**
     * Replaced on every start(), so splashesAfter() cycles the relaunched instance, not the first
     * one.
     */
    private ActivityController<IndexActivity> controller;

    @After
    public void tearDown() {
        // Puts the cooldown back to 30 seconds so the 3-second value set by the test does not
        // carry over to later tests.
        AppTestSupport.startServer().setSplashCdSec(30);
    }

    @Test
    public void splashShowsOnceAfterTheCooldownNotBeforeAndNeverForVip() throws Exception {
        // kp_cd_sec is compared with the wall clock, so the test uses a short one
        AppTestSupport.startServer().setSplashCdSec(3);
        StartTestSupport.setUpApp();
        IndexActivity first = start();
        // Agreeing lets the start sequence go on; waitForStart then waits for the splash overlay
        // to hide.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        waitForStart(first);
        // Back twice: the activity finishes, the process stays
        for (int i = 0; i < 2; i++) {
            first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(first.isFinishing());
        // The finished first instance is destroyed before the relaunch, and setUpApp is not called
        // again, so the second launch keeps the same process state.
        controller.pause().stop().destroy();
        StartTestSupport.runFor(1000);
        waitForStart(start());

        // Returning at once stays well inside the 3-second cooldown, so no splash is expected;
        // after 3100 ms of sleep, plus the runFor time, the cooldown has passed and exactly one
        // splash is expected.
        assertEquals("back at once", 0, splashesAfter(0));
        assertEquals(1, splashesAfter(3100));

        // Same 3100 ms gap, but with the VIP flag set the return must fire no splash.
        SharedPreferencesUtil.getInstance(first).setIsVip(true);
        assertEquals("VIP", 0, splashesAfter(3100));
    }

    private IndexActivity start() {
        controller = StartTestSupport.launch();
        return controller.get();
    }

    private void waitForStart(IndexActivity index) {
        // The splash overlay going GONE marks the end of the start; the queue is then cleared so
        // the launch's own intents are not counted later.
        StartTestSupport.waitFor(() -> index.findViewById(R.id.ll_splashad).getVisibility() == View.GONE, "the start");
        started().clearNextStartedActivities();
    }

    /** Home button, the given wall-clock time away, back: how many splashes the app then starts. */
    private int splashesAfter(long millis) throws InterruptedException {
        // Pressing Home is modelled as pause and stop; Thread.sleep passes real wall-clock time,
        // because the cooldown is measured against it and not against the looper's clock.
        controller.pause().stop();
        StartTestSupport.runFor(1000);
        Thread.sleep(millis);
        controller.restart().resume();
        StartTestSupport.runFor(200);
        int splashes = 0;
        // Drains every intent started since the last clear; only SplashActivity ones are counted,
        // and each is set up and looped until it finishes.
        for (Intent next; (next = started().getNextStartedActivity()) != null; ) {
            if (SplashActivity.class.getName().equals(next.getComponent().getClassName())) {
                splashes++;
                StartTestSupport.waitFor(Robolectric.buildActivity(SplashActivity.class, next).setup().get()::isFinishing,
                        "the splash ad and fade");
            }
        }
        return splashes;
    }

    /**
     * Started activities are read from the application's shadow rather than from an activity's.
     */
    private static ShadowApplication started() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }
}
