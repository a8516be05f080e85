package com.lz.localgamessxl.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.MrylActivity;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Daily practice: 20 questions of the chosen grade, saved as they are answered and resumed. */
@RunWith(RobolectricTestRunner.class)
public class MrylActivityTest {

    private Context app;

    @Before
    public void setUp() {
        PracticeTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.getInstance(app).setNianJi(0);
    }

    /** As Home's card opens it: no extras. */
    private ActivityController<MrylActivity> start() {
        ActivityController<MrylActivity> controller = Robolectric.buildActivity(MrylActivity.class).setup();
        AppTestSupport.idle();
        return controller;
    }

    /** Answers n questions with "1", whatever the question; right or wrong, each one counts. */
    private static void answerOnes(MrylActivity activity, int n) {
        for (int i = 0; i < n; i++) {
            PracticeTestSupport.answer(PracticeTestSupport.visibleAnswerView(activity.findViewById(android.R.id.content)), "1");
        }
    }

    @Test
    public void leftAfterTwoAnswersResumesThereAndEndsAfterTwenty() {
        ActivityController<MrylActivity> first = start();
        answerOnes(first.get(), 2);
        first.get().findViewById(R.id.iv_back).performClick();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();
        assertFalse(SharedPreferencesUtil.getInstance(app).getLocalMrylData(0).isEmpty());

        MrylActivity again = start().get();
        // The two answered slots keep their right/wrong colour, the third is still open.
        ViewGroup progress = again.findViewById(R.id.view_tm_progress);
        assertTrue(answered(progress.getChildAt(0)));
        assertTrue(answered(progress.getChildAt(2)));
        assertFalse(answered(progress.getChildAt(4)));

        answerOnes(again, 18);
        View endPage = again.findViewById(R.id.view_end_page);
        assertEquals(View.VISIBLE, endPage.getVisibility());
        int right = Integer.parseInt(((TextView) endPage.findViewById(R.id.tv_right_cnt)).getText().toString());
        int wrong = Integer.parseInt(((TextView) endPage.findViewById(R.id.tv_wrong_cnt)).getText().toString());
        assertEquals(20, right + wrong);
    }

    /** Segments start grey (#d7dce5); an answer turns them blue or orange. */
    private static boolean answered(View segment) {
        return ((ColorDrawable) segment.getBackground()).getColor() != Color.parseColor("#d7dce5");
    }
}
