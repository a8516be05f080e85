package com.lz.localgamessxl.practice;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.utils.AppManager;
import com.lz.localgamessxl.utils.db.DbService;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Helpers for the practice tests: fresh singletons, the visible answer view, typing on its keyboard. */
final class PracticeTestSupport {

    static final int[] ANSWER_VIEW_IDS = {
            R.id.view_dtview_normal_suanshi, R.id.view_dtview_xiaoshu_suanshi, R.id.view_dtview_fenshu_suanshi,
            R.id.view_dtview_yushu_suanshi, R.id.view_dtview_pingfangcha_suanshi};

    private static final int[] KEYS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
            R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};

    private PracticeTestSupport() {
    }

    /** DbService and AppManager are process singletons; each test gets a new Application. */
    static void resetSingletons() {
        ReflectionHelpers.setStaticField(DbService.class, "instance", null);
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
    }

    /** The one answer view setLevel left visible. */
    static ViewGroup visibleAnswerView(View root) {
        for (int id : ANSWER_VIEW_IDS) {
            View v = root.findViewById(id);
            if (v.getVisibility() == View.VISIBLE) {
                return (ViewGroup) v;
            }
        }
        throw new AssertionError("no answer view is visible");
    }

    /** "3 + 5 + 2 = " → "10": the sums of the addition types the tests practise. */
    static String sumOfQuestion(ViewGroup answerView) {
        TextView question = answerView.findViewById(R.id.tv_current_level_content);
        assertNotNull(question);
        String left = question.getText().toString().split("=")[0];
        int sum = 0;
        for (String term : left.split("\\+")) {
            sum += Integer.parseInt(term.trim());
        }
        return String.valueOf(sum);
    }

    /**
     * Types the digits on the answer view's keyboard, confirms, and waits out the 1 s pause. A view
     * with a second field (remainder, denominator) gets the same digits there, tapped as a person would.
     */
    static void answer(ViewGroup answerView, String digits) {
        View keyboard = answerView.findViewById(R.id.view_keyboard);
        type(keyboard, digits);
        for (int second : new int[]{R.id.tv_answer_yushu, R.id.tv_answer_fm}) {
            View field = answerView.findViewById(second);
            if (field != null) {
                field.performClick();
                type(keyboard, digits);
            }
        }
        keyboard.findViewById(R.id.fl_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static void type(View keyboard, String digits) {
        for (char c : digits.toCharArray()) {
            keyboard.findViewById(KEYS[c - '0']).performClick();
        }
    }
}
