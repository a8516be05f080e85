/*
 * Tests the records screen against answers written straight into the database. The first test
 * stores three answers of one type, opens the screen and reads the single row of the by-day page
 * and, after switching tabs, of the by-type page. The second test checks that recreating the
 * activity rebuilds both pager pages. The row helper finds the page's fragment, waits for its list
 * to bind and insists on exactly one row.
 */
package com.lz.localgamessxl.screens;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.MyRecordActivity;
import com.lz.localgamessxl.fragment.FragmentRecordByGroup;
import com.lz.localgamessxl.fragment.FragmentRecordByTime;
import com.lz.localgamessxl.utils.AppManager;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.db.DbService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

/** The records screen lists what practice stored, by day and by type. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordScreenTest {

    @Test
    public void listsWhatPracticeStoredByDayAndByType() {
        // Both singletons are cleared so this test's application gets a new database service and
        // activity stack.
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DbService.class, "instance", null);
        Context app = RuntimeEnvironment.getApplication();
        // The stored records are tied to this user id.
        SharedPreferencesUtil.getInstance(app).setUserid("10001");
        // as LxActivity stores its answers: group and type are both the mtype
        String mtype = "dnj_kslx_add_20_jw";
        DbService db = DbService.getInstance(app);
        // Three answers for one type, two of them right: the rows should read 3 practised and 2
        // right.
        db.upDateResult(app, mtype, mtype, true);
        db.upDateResult(app, mtype, mtype, true);
        db.upDateResult(app, mtype, mtype, false);

        MyRecordActivity records = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        ViewPager pager = records.findViewById(R.id.viewpager);
        // The pager and its two pages are attached after setup returns, so the test polls until
        // both are there.
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2, "the two lists");
        View byDay = row(records, FragmentRecordByTime.class);
        assertEquals(LocalDate.now().toString(), PrintScreenTest.text(byDay, R.id.tv_mtype_name));
        assertEquals("3", PrintScreenTest.text(byDay, R.id.tv_practice_cnt));
        assertEquals("2", PrintScreenTest.text(byDay, R.id.tv_right_cnt));
        // 2 of 3 right shows as 66%, so the percentage is cut down, not rounded up to 67.
        assertEquals("66%", PrintScreenTest.text(byDay, R.id.tv_right_percent));

        // The type tab switches the pager to its second page.
        records.findViewById(R.id.tv_type).performClick();
        assertEquals(1, pager.getCurrentItem());
        View byType = row(records, FragmentRecordByGroup.class);
        // The row shows the type's display name, not the stored mtype key.
        assertEquals("20以内进位加法", PrintScreenTest.text(byType, R.id.tv_mtype_name));
        assertEquals("3", PrintScreenTest.text(byType, R.id.tv_practice_cnt));
    }

    @Test
    public void rotatingTheScreenRebuildsItsPages() {
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DbService.class, "instance", null);
        ActivityController<MyRecordActivity> records = Robolectric.buildActivity(MyRecordActivity.class).setup();
        ViewPager pager = records.get().findViewById(R.id.viewpager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2, "the two lists");
        // the system makes each page again from its class
        records.recreate();
        ViewPager again = records.get().findViewById(R.id.viewpager);
        AppTestSupport.waitFor(() -> again.getAdapter() != null && again.getChildCount() == 2, "the two lists again");
    }

    /** The one row of the page's list. */
    private static View row(MyRecordActivity records, Class<? extends Fragment> page) {
        // If several fragments match, the last one found wins; if none does, view stays null and
        // the lookup below throws.
        View view = null;
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                view = f.getView();
            }
        }
        RecyclerView list = view.findViewById(R.id.recyclerview);
        // Rows are bound after the page appears, so wait until the list has at least one child.
        AppTestSupport.waitFor(() -> list.getChildCount() > 0, page.getSimpleName() + "'s rows");
        assertEquals(1, list.getAdapter().getItemCount());
        // The empty-list notice sits next to the list in the same parent and must stay hidden.
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.tv_no_result).getVisibility());
        return list.getChildAt(0);
    }
}
