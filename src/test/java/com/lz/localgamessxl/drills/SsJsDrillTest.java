package com.lz.localgamessxl.drills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.SsJsActivity;
import com.lz.localgamessxl.bean.RecordBean;
import com.lz.localgamessxl.bean.SsJsSettingBean;
import com.lz.localgamessxl.bean.TmBean;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.SsJsGiveQuestionUtil;
import com.lz.localgamessxl.utils.db.DbService;
import com.lz.localgamessxl.view.KeyBoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Speed drill (速算竞速): count mode, as Home starts it for a user without VIP, and VIP's time mode. */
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

    @Test
    public void timeModeEndingRightAfterAnAnswerShowsNoFurtherQuestion() {
        Context app = RuntimeEnvironment.getApplication();
        DrillTestSupport.reset(app, "drills-ss-time");
        // VIP keeps the saved mode; the default settings are time mode, one minute
        SharedPreferencesUtil.getInstance(app).setIsVip(true);
        SsJsActivity activity = Robolectric.buildActivity(SsJsActivity.class).setup().get();
        KeyBoardView keyboard = activity.findViewById(R.id.view_keyboard);
        TextView question = activity.findViewById(R.id.tv_current_question);
        DrillTestSupport.idleFor(59_500);
        // answered half a second before time is up; the next question would come a second later
        String last = question.getText().toString();
        DrillTestSupport.type(keyboard, String.valueOf(DrillTestSupport.sum(last)));
        DrillTestSupport.idleFor(2000);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_end_page_time_mode).getVisibility());
        assertEquals(last, question.getText().toString());
        assertTrue(keyboard.ismBooleanForbiden());
    }

    @Test
    public void threeNumberQuestionsKeepTheirNumbersWithinTheRange() {
        // within 10, three numbers, + - ×, as the settings page saves them
        SsJsSettingBean setting = new SsJsSettingBean();
        setting.setBishu(2);
        setting.setNumArea(0);
        setting.setRuleList(Arrays.asList("0", "1", "2"));
        for (int i = 0; i < 1000; i++) {
            TmBean tm = SsJsGiveQuestionUtil.getTm(setting);
            for (int n : tm.getArrNums()) {
                assertTrue(tm.getTmStr(), n <= 10);
            }
            // a sum stays within the range too
            if (tm.getArrSymbol().contains("+")) {
                assertTrue(tm.getTmStr(), tm.getResult() <= 10);
            }
        }
    }
}
