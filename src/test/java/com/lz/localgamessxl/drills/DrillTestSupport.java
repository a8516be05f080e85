package com.lz.localgamessxl.drills;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.utils.AppManager;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.ThreadPoolUtils;
import com.lz.localgamessxl.utils.db.DbService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Helpers for the drill tests: fresh singletons, app time, typing on a KeyBoardView, reading a sum. */
final class DrillTestSupport {

    private static final int[] KEYS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
            R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};

    private DrillTestSupport() {
    }

    /**
     * DbService and AppManager are process singletons; each test gets a new Application. A non-null
     * uid is stored as start-up's login would store it (every table row is keyed by it).
     */
    static void reset(Context app, String uid) {
        ReflectionHelpers.setStaticField(DbService.class, "instance", null);
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        if (uid != null) {
            SharedPreferencesUtil.getInstance(app).setUserid(uid);
        }
    }

    /**
     * For a round with a countdown ring: frames then run only when idleFor moves the clock
     * (otherwise each idle runs the ring to its end, and every question times out).
     */
    static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Lets app time pass in 10 ms steps: one idleFor jump would run every due task at the end
     * time, so a chain of postDelayed steps (3-2-1, the flashed numbers) would fall behind.
     */
    static void idleFor(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Types the digits on the keyboard and presses confirm. */
    static void type(View keyboard, String digits) {
        for (char c : digits.toCharArray()) {
            keyboard.findViewById(KEYS[c - '0']).performClick();
        }
        keyboard.findViewById(R.id.fl_confirm).performClick();
    }

    /** The answer to a sum as the drills show it: "7 - 3 = ?", "53+55+47=", or one number a line. */
    static int sum(String question) {
        int sum = 0;
        for (String term : question.split("=")[0].replace(" ", "").replace("-", "+-").split("[+\n]+")) {
            if (!term.isEmpty()) {
                sum += Integer.parseInt(term);
            }
        }
        return sum;
    }

    /**
     * Waits until the work already queued on ThreadPoolUtils (the results the round stored) has
     * run: it runs in order on one thread, where Home's start-up inflation may still be busy.
     */
    static void drainPool() {
        CountDownLatch done = new CountDownLatch(1);
        ThreadPoolUtils.execute(done::countDown);
        try {
            assertTrue("ThreadPoolUtils work still running after 60 s", done.await(60, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the given one started last, built and set up as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
