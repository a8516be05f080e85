/*
 * Runs the clever-calc flow. The test starts QsListActivity with mode "add" and checks its title
 * and four rows. It opens the first row's QsActivity, then plays twenty questions with only the
 * first answered wrong. After draining ThreadPoolUtils, it checks the database holds one error
 * detail and one "group_qs" record with 19 right and 1 wrong.
 */
package com.lz.localgamessxl.drills;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.QsActivity;
import com.lz.localgamessxl.activity.QsListActivity;
import com.lz.localgamessxl.bean.RecordBean;
import com.lz.localgamessxl.utils.db.DbService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Clever calc (巧算): the list of methods for a mode, then a round of 20 from the first one. */
@RunWith(RobolectricTestRunner.class)
public class QsDrillTest {

    @Test
    public void roundOfTwentyRunsFromTheList() {
        Context app = RuntimeEnvironment.getApplication();
        // The uid keys every stored row, so this test's results stay apart from others.
        DrillTestSupport.reset(app, "drills-qs");
        // Nothing in the app starts the list; it is started with its "mode" extra.
        Intent intent = new Intent(app, QsListActivity.class).putExtra("mode", "add");
        QsListActivity list = Robolectric.buildActivity(QsListActivity.class, intent).setup().get();
        // Without a frame the RecyclerView has no children and getChildAt(0) would be null.
        DrillTestSupport.idleFor(100); // a frame lays the rows out
        assertEquals("加法巧算", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(4, rows.getAdapter().getItemCount());
        rows.getChildAt(0).findViewById(R.id.fl_item).performClick();

        // next fails unless the row started QsActivity.
        QsActivity qs = DrillTestSupport.next(list, QsActivity.class);
        assertEquals("凑整法", ((TextView) qs.findViewById(R.id.tv_title)).getText().toString());
        qs.findViewById(R.id.tv_start_lx).performClick();
        assertEquals(View.GONE, qs.findViewById(R.id.ll_start_page).getVisibility());
        TextView question = qs.findViewById(R.id.tv_current_level_content);
        for (int i = 0; i < 20; i++) {
            // sum turns "7 - 3 = ?" into "7+-3" and adds the terms, giving 4.
            int right = DrillTestSupport.sum(question.getText().toString());
            // one wrong answer, the rest right
            DrillTestSupport.type(qs.findViewById(R.id.view_keyboard), String.valueOf(i == 0 ? right + 1 : right));
            // One second of app time lets the round move on to the next question.
            DrillTestSupport.idleFor(1000);
        }

        // Results are written on ThreadPoolUtils, so the queries must wait for that queue to
        // empty.
        DrillTestSupport.drainPool();
        DbService db = DbService.getInstance(app);
        assertEquals(1, db.queryErrorMxCnt(app));
        List<RecordBean> groups = db.queryRecordByGroup(app, 1);
        assertEquals(1, groups.size());
        RecordBean qsRecord = groups.get(0);
        assertEquals("group_qs", qsRecord.getMgroup());
        assertEquals(19, qsRecord.getRightCnt());
        assertEquals(1, qsRecord.getErrorCnt());
    }
}
