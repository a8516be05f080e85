package com.lz.localgamessxl.drills;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.SsJsActivity;
import com.lz.localgamessxl.bean.RecordBean;
import com.lz.localgamessxl.utils.db.DbService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Speed drill (速算竞速) in count mode, as Home starts it for a user without VIP. */
@RunWith(RobolectricTestRunner.class)
public class SsJsDrillTest {

    @Test
    public void countModeRoundStoresRightAndWrongCounts() {
        Context app = RuntimeEnvironment.getApplication();
        DrillTestSupport.reset(app, "drills-ss");
        DrillTestSupport.pauseFrames();
        // FragmentIndex starts it with a plain intent; without VIP it is count mode, 10 questions.
        SsJsActivity activity = Robolectric.buildActivity(SsJsActivity.class).setup().get();
        View keyboard = activity.findViewById(R.id.view_keyboard);
        TextView question = activity.findViewById(R.id.tv_current_question);
        Set<String> wrongQuestions = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            int right = DrillTestSupport.sum(question.getText().toString());
            // the first answer right, every other one wrong
            if (i > 0) {
                wrongQuestions.add(question.getText().toString());
            }
            DrillTestSupport.type(keyboard, String.valueOf(i == 0 ? right : right + 1));
            DrillTestSupport.idleFor(1000);
        }

        View endPage = activity.findViewById(R.id.view_end_page_cnt_mode);
        assertEquals(View.VISIBLE, endPage.getVisibility());
        assertEquals("1", ((TextView) endPage.findViewById(R.id.tv_right_cnt)).getText().toString());
        assertEquals("9", ((TextView) endPage.findViewById(R.id.tv_wrong_cnt)).getText().toString());
        DrillTestSupport.drainPool();
        DbService db = DbService.getInstance(app);
        // the error book keeps a question once a day
        assertEquals(wrongQuestions.size(), db.queryErrorMxCnt(app));
        List<RecordBean> groups = db.queryRecordByGroup(app, 1);
        assertEquals(1, groups.size());
        RecordBean ss = groups.get(0);
        assertEquals("group_ss", ss.getMgroup());
        assertEquals(1, ss.getRightCnt());
        assertEquals(9, ss.getErrorCnt());
    }
}
