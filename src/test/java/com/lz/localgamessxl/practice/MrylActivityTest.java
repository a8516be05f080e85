package com.lz.localgamessxl.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.activity.MrylActivity;
import com.lz.localgamessxl.fragment.FragmentIndex;
import com.lz.localgamessxl.start.StartTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

/**
 * Daily practice from Home's card: 20 questions of the chosen grade, saved as they are answered,
 * resumed, and offered afresh on the next day.
 */
@RunWith(RobolectricTestRunner.class)
public class MrylActivityTest {

    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<IndexActivity> home;

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void resumesWhereLeftEndsAfterTwentyAndStartsAfreshTheNextDay() {
        // The same moment is one calendar day later at UTC+14 than at UTC-10.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-10:00"));
        StartTestSupport.setUpApp();
        home = StartTestSupport.launch();
        IndexActivity index = home.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        StartTestSupport.waitFor(() -> index.getmFrameFloat().findViewById(R.id.tv_confirm) != null, "the grade picker");
        index.getmFrameFloat().findViewById(R.id.tv_confirm).performClick();
        View card = StartTestSupport.fragment(index, FragmentIndex.class).getView();

        ActivityController<MrylActivity> first = open(card);
        answerOnes(first.get(), 2);
        leave(first);
        assertEquals("继续", text(card, R.id.tv_start_mryl));
        assertEquals("2", text(card, R.id.tv_mryl_dt_cnt));

        MrylActivity again = open(card).get();
        // The two answered slots keep their right/wrong colour, the third is still open.
        ViewGroup progress = again.findViewById(R.id.view_tm_progress);
        assertTrue(answered(progress.getChildAt(0)));
        assertTrue(answered(progress.getChildAt(2)));
        assertFalse(answered(progress.getChildAt(4)));
        answerOnes(again, 18);
        View endPage = again.findViewById(R.id.view_end_page);
        assertEquals(View.VISIBLE, endPage.getVisibility());
        int right = Integer.parseInt(text(endPage, R.id.tv_right_cnt));
        int wrong = Integer.parseInt(text(endPage, R.id.tv_wrong_cnt));
        assertEquals(20, right + wrong);
        again.findViewById(R.id.iv_back).performClick();
        home.restart().resume();
        assertEquals("明日再来", text(card, R.id.tv_start_mryl));

        TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
        home.pause().stop().restart().resume();
        assertEquals("开始", text(card, R.id.tv_start_mryl));
        assertEquals("--", text(card, R.id.tv_mryl_dt_cnt));
        ViewGroup fresh = open(card).get().findViewById(R.id.view_tm_progress);
        assertFalse(answered(fresh.getChildAt(0)));
    }

    /** Taps Home's card and starts the page it asks for, as the system would. */
    private ActivityController<MrylActivity> open(View card) {
        card.findViewById(R.id.tv_start_mryl).performClick();
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MrylActivity.class.getName(), started.getComponent().getClassName());
        home.pause().stop();
        ActivityController<MrylActivity> controller = Robolectric.buildActivity(MrylActivity.class, started).setup();
        StartTestSupport.runFor(200);
        return controller;
    }

    /** The page's back arrow, then Home again. */
    private void leave(ActivityController<MrylActivity> page) {
        page.get().findViewById(R.id.iv_back).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        home.restart().resume();
    }

    /** Answers n questions with "1", whatever the question; right or wrong, each one counts. */
    private static void answerOnes(MrylActivity activity, int n) {
        for (int i = 0; i < n; i++) {
            PracticeTestSupport.answer(PracticeTestSupport.visibleAnswerView(activity.findViewById(android.R.id.content)), "1");
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Segments start grey (#d7dce5); an answer turns them blue or orange. */
    private static boolean answered(View segment) {
        return ((ColorDrawable) segment.getBackground()).getColor() != Color.parseColor("#d7dce5");
    }
}
