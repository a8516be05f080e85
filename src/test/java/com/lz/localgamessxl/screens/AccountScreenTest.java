/*
 * Tests the account actions on the Mine tab after a full app start. The deletion test marks the
 * user as signed in, opens the account page for a result, deletes the account and checks the
 * server no longer has it, then feeds the page's result back to the index screen and waits for
 * Mine to show its signed-out state. The QR test opens the QR sign-in page and checks it shows the
 * server's refusal and closes.
 */
package com.lz.localgamessxl.screens;

import com.lz.localgamessxl.start.StartTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.AccountActivity;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.activity.WxQrLoginActivity;
import com.lz.localgamessxl.fragment.FragmentMine;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Mine's account: deleting it from the header, and QR sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {

    @Test
    public void deletionRemovesTheAccountOnTheServerAndLogsMineOut() {
        StartTestSupport.setUpApp();
        IndexActivity index = StartTestSupport.launchAndAgree();
        index.getmFrameFloat().findViewById(R.id.tv_confirm).performClick();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(index);
        // Set before Mine is shown so the tab draws the logout button, whose disappearance is the
        // end check.
        sp.setIsWxLogin(true);
        StartTestSupport.selectTab(index, R.id.rl_menu_mine, 3);
        View mine = StartTestSupport.fragment(index, FragmentMine.class).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_logout_btn).getVisibility());

        mine.findViewById(R.id.fl_top_info_click).performClick();
        // The header opens the account page for a result with request code 10000; the same intent
        // is used to build that page and to deliver its result back.
        IntentForResult started = shadowOf(index).getNextStartedActivityForResult();
        assertEquals(10000, started.requestCode);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, started.intent).setup().get();
        // Read before deletion so the server lookup afterwards asks about the same account the
        // page showed.
        String userid = sp.getUserid();
        String token = sp.getToken();
        assertEquals(userid, PrintScreenTest.text(account.getWindow().getDecorView(), R.id.tv_userid));
        account.findViewById(R.id.tv_zhuxiao).performClick();
        // The page finishes only after the server answers, so waiting on isFinishing also waits
        // out the deletion request.
        AppTestSupport.waitFor(account::isFinishing, "the deletion");
        assertFalse(AppTestSupport.startServer().hasAccount(userid, token));

        Intent data = shadowOf(account).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        assertTrue(data.getBooleanExtra("zhuxiao_status", false));
        // Hands the page's result to index as the system would; Mine reacts asynchronously, hence
        // the wait on the logout button below.
        shadowOf(index).receiveResult(started.intent, Activity.RESULT_OK, data);
        StartTestSupport.waitFor(() -> mine.findViewById(R.id.tv_logout_btn).getVisibility() == View.GONE, "Mine's logout");
        assertFalse(sp.getIsWxLogin());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_not_login_area).getVisibility());
    }

    @Test
    public void qrSignInFromMineShowsTheServersRefusalAndCloses() {
        StartTestSupport.setUpApp();
        IndexActivity index = StartTestSupport.launchAndAgree();
        index.getmFrameFloat().findViewById(R.id.tv_confirm).performClick();
        StartTestSupport.selectTab(index, R.id.rl_menu_mine, 3);
        View mine = StartTestSupport.fragment(index, FragmentMine.class).getView();
        // Ticks the privacy box first, so the QR sign-in button is tapped with it checked.
        mine.findViewById(R.id.iv_yinsi_check_box).performClick();
        mine.findViewById(R.id.fl_login_sm).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(WxQrLoginActivity.class.getName(), started.getComponent().getClassName());

        WxQrLoginActivity qr = Robolectric.buildActivity(WxQrLoginActivity.class, started).setup().get();
        // The QR page gets the server's refusal, shows it as a toast and closes; the wait and the
        // toast check cover both.
        StartTestSupport.waitFor(qr::isFinishing, "the QR page closing");
        assertEquals("暂不支持微信登录", ShadowToast.getTextOfLatestToast());
    }
}
