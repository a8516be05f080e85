/*
 * Covers three paths through IndexActivity's launch: agreeing on a first run, refusing the consent
 * dialog three times, and a second launch that skips the dialog. Every test begins with
 * setUpApp(); the second-start test then depends on what its own first launch stored. Asynchronous
 * progress is awaited with StartTestSupport.waitFor, which idles the main looper in 100 ms steps
 * until a condition holds, instead of asserting right after a click.
 */
package com.lz.localgamessxl.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.fragment.FragmentAll;
import com.lz.localgamessxl.fragment.FragmentBaoGao;
import com.lz.localgamessxl.fragment.FragmentIndex;
import com.lz.localgamessxl.fragment.FragmentMine;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start sequence of the launcher IndexActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartSequenceTest {

    @Before
    public void setUp() {
        StartTestSupport.setUpApp();
    }

    @Test
    public void firstRunAgreeRegistersTheDeviceAndBuildsFourWorkingTabs() {
        IndexActivity index = StartTestSupport.launch().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // The dialog is identified by its title text, and the splash overlay must still cover the
        // screen while the dialog is open.
        assertEquals("用户协议与隐私政策", ((TextView) consent.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, index.findViewById(R.id.ll_splashad).getVisibility());

        consent.findViewById(R.id.tv_agree).performClick();
        // Agreeing builds the tabs later, so the test waits for the navigation bar's pager to
        // exist.
        StartTestSupport.waitFor(() -> StartTestSupport.tabsBuilt(index), "the tabs");

        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(index);
        // The stored userid and token must match an account on the server, which shows that
        // registration reached it.
        assertTrue("registered", AppTestSupport.startServer().hasAccount(sp.getUserid(), sp.getToken()));
        StartTestSupport.waitFor(() -> index.findViewById(R.id.ll_splashad).getVisibility() == View.GONE, "splash fade");
        // Checked only after the splash has faded.
        assertTrue(index.isCanVercheck());

        EasyNavigationBar bar = index.findViewById(R.id.navigationBar);
        // Four pages, at positions 0 to 3: Home, All, Report and Mine, as the selectTab calls
        // below use them; Home starts selected.
        assertEquals(4, bar.getViewPager().getAdapter().getCount());
        assertTrue(index.isSelectedPage(FragmentIndex.class));

        // a first run opens the grade picker; picking a grade changes Home's grade
        FrameLayout floats = index.getmFrameFloat();
        assertEquals(View.VISIBLE, floats.getVisibility());
        // Picking fl_znj and confirming stores grade 1 and empties the float layer, and Home's
        // grade label must follow.
        floats.findViewById(R.id.fl_znj).performClick();
        floats.findViewById(R.id.tv_confirm).performClick();
        assertEquals(0, floats.getChildCount());
        assertEquals(1, sp.getNianJi());
        View home = StartTestSupport.fragment(index, FragmentIndex.class).getView();
        assertEquals("中年级", ((TextView) home.findViewById(R.id.tv_select_nianji)).getText().toString());

        // the tab row switches the pages and marks the chosen tab
        StartTestSupport.selectTab(index, R.id.rl_menu_all, 1);
        assertTrue(index.isSelectedPage(FragmentAll.class));
        // The chosen tab's text turns #2d68e3, while the unchosen Home tab shows #aeb8cc.
        assertEquals(Color.parseColor("#2d68e3"), ((TextView) index.findViewById(R.id.tv_menu_all)).getCurrentTextColor());
        assertEquals(Color.parseColor("#aeb8cc"), ((TextView) index.findViewById(R.id.tv_menu_index)).getCurrentTextColor());
        StartTestSupport.selectTab(index, R.id.rl_menu_baogao, 2);
        assertTrue(index.isSelectedPage(FragmentBaoGao.class));
        StartTestSupport.selectTab(index, R.id.rl_menu_mine, 3);
        assertTrue(index.isSelectedPage(FragmentMine.class));
        StartTestSupport.selectTab(index, R.id.rl_menu_index, 0);
        assertTrue(index.isSelectedPage(FragmentIndex.class));

        // double back exits
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back only shows the press-again toast and keeps the activity; the second, sent
        // straight after, finishes it.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        index.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(index.isFinishing());
    }

    @Test
    public void refusingThreeTimesStopsStartup() {
        IndexActivity index = StartTestSupport.launch().get();
        List<Dialog> shown = new ArrayList<>();
        // Each refusal must bring up a new dialog object, checked against the ones already seen.
        for (int i = 0; i < 3; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertFalse("a new dialog each time", shown.contains(dialog));
            shown.add(dialog);
            dialog.findViewById(R.id.tv_disagree).performClick();
        }
        // Runs 1.5 s of app time so any delayed reaction to the third refusal happens before the
        // checks.
        StartTestSupport.runFor(1500);

        // After the third refusal the dialog is closed, no fourth appears, the consent flag is
        // false, the userid is empty, no tabs exist and the splash still covers the screen.
        assertFalse(shown.get(2).isShowing());
        assertSame("no fourth dialog", shown.get(2), ShadowDialog.getLatestDialog());
        assertFalse(SharedPreferencesUtil.getInstance(index).getHasShowysxy());
        assertEquals("", SharedPreferencesUtil.getInstance(index).getUserid());
        assertFalse(StartTestSupport.tabsBuilt(index));
        assertEquals(View.VISIBLE, index.findViewById(R.id.ll_splashad).getVisibility());
    }

    @Test
    public void secondStartAutoLogsInWithoutTheDialog() {
        ActivityController<IndexActivity> first = StartTestSupport.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        StartTestSupport.waitFor(() -> StartTestSupport.tabsBuilt(first.get()), "the tabs");
        String userid = SharedPreferencesUtil.getInstance(first.get()).getUserid();
        first.pause().stop().destroy();
        // Taken after the first launch is destroyed; it serves as the baseline for checking that
        // the second launch shows no dialog.
        Dialog lastDialog = ShadowDialog.getLatestDialog();

        IndexActivity second = StartTestSupport.launch().get();
        // The latest dialog is still the first launch's, so the second launch opened none.
        assertSame("no consent dialog", lastDialog, ShadowDialog.getLatestDialog());
        StartTestSupport.waitFor(() -> StartTestSupport.tabsBuilt(second), "the tabs");
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(second);
        // The same userid means the second launch logged in with the stored account instead of
        // registering again.
        assertEquals("same account", userid, sp.getUserid());
        assertTrue(AppTestSupport.startServer().hasAccount(userid, sp.getToken()));
        // the grade picker opens on the first run only
        assertEquals(0, second.getmFrameFloat().getChildCount());
    }
}
