package com.lz.localgamessxl.drills;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.utils.AppManager;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.db.DbService;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Helpers for the drill tests: fresh singletons, typing on a KeyBoardView, reading a sum. */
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

    /** "12 + 3 × 4 - 6 = " (any line breaks) → 18: + - × ÷ with the usual precedence. */
    static int eval(String question) {
        String s = question.split("=")[0].replaceAll("\\s", "");
        int sum = 0;
        int term = 0;
        int sign = 1;
        char op = '+';
        int num = 0;
        for (int i = 0; i <= s.length(); i++) {
            char c = i < s.length() ? s.charAt(i) : '+';
            if (Character.isDigit(c)) {
                num = num * 10 + (c - '0');
                continue;
            }
            term = op == '×' ? term * num : op == '÷' ? term / num : num;
            if (c == '+' || c == '-') {
                sum += sign * term;
                sign = c == '+' ? 1 : -1;
                op = '+';
            } else {
                op = c;
            }
            num = 0;
        }
        return sum;
    }

    /** One signed number a line ("\n5\n-3\n" → 2), as the mental-calc question shows them. */
    static int sumLines(String question) {
        int sum = 0;
        for (String line : question.split("\n")) {
            if (!line.trim().isEmpty()) {
                sum += Integer.parseInt(line.trim());
            }
        }
        return sum;
    }

    /** The activity the given one started last, built and set up as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to be started, got " + intent);
        }
        return org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
    }
}
