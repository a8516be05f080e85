/*
 * Checks what each of IndexActivity's four tabs shows after a first-run agree and a confirmed
 * grade picker left at its default low grade. setUp leaves every test on Home with the tabs built;
 * tests that look elsewhere switch with selectTab and wait for text or tiles that are filled in
 * later. Tiles are counted with StartTestSupport.shownTiles, which counts MtypeGridView views only
 * when they and all their ancestors are shown. The report and Mine tests write records through
 * DbService before switching tabs, and the expected figures follow from those records.
 */
package com.lz.localgamessxl.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.activity.LxActivity;
import com.lz.localgamessxl.activity.LxRuleActivity;
import com.lz.localgamessxl.fragment.FragmentAll;
import com.lz.localgamessxl.fragment.FragmentAll_Kslx;
import com.lz.localgamessxl.fragment.FragmentAll_Ssjq;
import com.lz.localgamessxl.fragment.FragmentAll_Xstz;
import com.lz.localgamessxl.fragment.FragmentBaoGao;
import com.lz.localgamessxl.fragment.FragmentIndex;
import com.lz.localgamessxl.fragment.FragmentMine;
import com.lz.localgamessxl.utils.db.DbService;
import com.lz.localgamessxl.view.MtypeGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** What each of the four tabs shows, and the All tab's tiles opening their screens. */
@RunWith(RobolectricTestRunner.class)
public class TabsContentTest {

    /**
     * Launched, and past the consent dialog and grade picker, by setUp before each test.
     */
    private IndexActivity index;

    @Before
    public void setUp() {
        StartTestSupport.setUpApp();
        index = StartTestSupport.launchAndAgree();
        // close the first-run grade picker, keeping the low grade
        index.getmFrameFloat().findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Casts the view, so the id must belong to a TextView under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsDailyPracticeAndDrillCards() {
        View home = StartTestSupport.fragment(index, FragmentIndex.class).getView();
        // Confirming the picker without picking keeps the low grade.
        assertEquals("低年级", text(home, R.id.tv_select_nianji));
        // daily practice: nothing done yet
        assertEquals("开始", text(home, R.id.tv_start_mryl));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_start_mryl).getVisibility());
        // "--" is shown while no daily-practice answers exist.
        assertEquals("--", text(home, R.id.tv_mryl_dt_cnt));
        // speed drill: count mode for a non-VIP user, two example sums
        assertEquals("题量模式", text(home, R.id.tv_js_mode));
        assertFalse(text(home, R.id.tv_ss_example1).isEmpty());
        // lightning and mental calc cards, the grade's practice tiles
        assertTrue(text(home, R.id.tv_sds_rule).contains("个数字"));
        assertTrue(text(home, R.id.tv_kxs_rule).contains("题"));
        // The low grade shows exactly four practice tiles in Home's container.
        assertEquals(4, StartTestSupport.shownTiles(home.findViewById(R.id.fl_kslx_container)));
    }

    @Test
    public void allShowsThreePagesWhoseTilesOpenTheirScreens() {
        StartTestSupport.selectTab(index, R.id.rl_menu_all, 1);
        FragmentAll all = StartTestSupport.fragment(index, FragmentAll.class);
        ViewPager pages = all.getView().findViewById(R.id.viewpager);
        // All's inner pager is filled after the tab switch, so the test waits for its adapter.
        StartTestSupport.waitFor(() -> pages.getAdapter() != null, "All's pages");
        assertEquals(3, pages.getAdapter().getCount());

        // 速算技巧: the low grade's 8 tiles; a tile opens its rules page
        View ssjq = child(all, FragmentAll_Ssjq.class);
        // Waits until at least one tile is shown, then requires exactly 8.
        StartTestSupport.waitFor(() -> StartTestSupport.shownTiles(ssjq) > 0, "Ssjq tiles");
        assertEquals(8, StartTestSupport.shownTiles(ssjq));
        MtypeGridView tile = StartTestSupport.firstShownTile(ssjq);
        tile.performClick();
        // The tile click starts LxRuleActivity at once, and the first tile's mtype extra
        // identifies which rules page it opens.
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(LxRuleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dnj_ssjq_jfjhl", started.getStringExtra("mtype"));

        // 口算练习: the low grade's 22 tiles; a tile starts practice
        all.getView().findViewById(R.id.fl_kslx_title).performClick();
        View kslx = child(all, FragmentAll_Kslx.class);
        StartTestSupport.waitFor(() -> StartTestSupport.shownTiles(kslx) > 0, "Kslx tiles");
        assertEquals(22, StartTestSupport.shownTiles(kslx));
        assertEquals("低年段口算综合练习", text(kslx, R.id.tv_zh_des));
        StartTestSupport.firstShownTile(kslx).performClick();
        started = shadowOf(index).getNextStartedActivity();
        assertEquals(LxActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dnj_kslx_add_cut_1_5", started.getStringExtra("mtype"));

        // 限时挑战: the lightning and mental calc cards
        all.getView().findViewById(R.id.fl_xstz_title).performClick();
        View xstz = child(all, FragmentAll_Xstz.class);
        // The Xstz rule texts are filled later, so the test waits for them before reading the
        // second card.
        StartTestSupport.waitFor(() -> text(xstz, R.id.tv_sds_rule).contains("个数字"), "Xstz rules");
        assertTrue(text(xstz, R.id.tv_kxs_rule).contains("限时"));
    }

    @Test
    public void reportShowsTheWeekFromStoredRecords() {
        // Three right and one wrong result give a week count of 4 and a rate of 3/4 = 75%; the
        // single 90 000 ms time record is shown as 1.5 for both the week's total and its maximum,
        // and is the chart's last point.
        DbService db = DbService.getInstance(index);
        db.upDateResult(index, "group_kslx", "dnj_kslx_add_20_jw", true);
        db.upDateResult(index, "group_kslx", "dnj_kslx_add_20_jw", true);
        db.upDateResult(index, "group_kslx", "dnj_kslx_add_20_jw", true);
        db.upDateResult(index, "group_kslx", "dnj_kslx_add_20_jw", false);
        db.upDateTimeResult(index, "group_kslx", "dnj_kslx_add_20_jw", 90_000);

        StartTestSupport.selectTab(index, R.id.rl_menu_baogao, 2);
        View report = StartTestSupport.fragment(index, FragmentBaoGao.class).getView();
        // The summary is filled after the tab opens; waiting for "4" ensures the stored records
        // have been read.
        StartTestSupport.waitFor(() -> "4".equals(text(report, R.id.tv_dt_a_week_cnt)), "the week summary");
        assertEquals("75%", text(report, R.id.tv_dt_a_week_right_rate));
        assertEquals("1.5", text(report, R.id.tv_total_time_a_week));
        assertEquals("1.5", text(report, R.id.tv_max_time_a_week));
        LineChart chart = report.findViewById(R.id.chart);
        assertNotNull(chart.getData());
        List<Entry> points = chart.getData().getDataSetByIndex(0).getEntries();
        assertEquals(1.5f, points.get(points.size() - 1).getY(), 0.001f);
        assertEquals(View.GONE, report.findViewById(R.id.tv_char_no_data).getVisibility());
        // the list: header, the one day's record, footer
        RecyclerView list = report.findViewById(R.id.recyclerview);
        // All records fall on one day, so there is one row between the header and the footer.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void mineShowsTheLoginAreaAndMenu() {
        // One stored wrong answer, so Mine's error count must read 1 once it has loaded.
        DbService.getInstance(index).insertErrorMx(index, "group_kslx", "dnj_kslx_add_20_jw", "9 + 6", "9 + 6 = 15", "14");

        StartTestSupport.selectTab(index, R.id.rl_menu_mine, 3);
        View mine = StartTestSupport.fragment(index, FragmentMine.class).getView();
        // With no login, the not-logged-in area and user info are visible and the logout button is
        // hidden.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_not_login_area).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_not_login_userinfo).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_logout_btn).getVisibility());
        assertEquals("升级尊享专属权益", text(mine, R.id.tv_vip_info));
        assertTrue(mine.findViewById(R.id.ll_about_us).isShown());
        assertTrue(mine.findViewById(R.id.ll_yijianfankui).isShown());
        // The error count is filled later, so it is awaited, not asserted at once.
        StartTestSupport.waitFor(() -> "1".equals(text(mine, R.id.tv_ctj)), "the error count");
    }

    /**
     * Finds a page of All's inner pager by fragment class in the child fragment manager and fails
     * the test if the page was not created.
     */
    private static View child(FragmentAll all, Class<?> cls) {
        for (android.support.v4.app.Fragment f : all.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
