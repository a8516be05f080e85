/*
 * Drives the About and Share screens under Robolectric and checks what they show and which intents
 * they start. The About test builds the activity on its own, reads its labels, then taps the
 * agreement link. The Share test goes through a full app start, opens Share from the Mine tab,
 * builds that page from the captured intent and follows its tap into the chooser.
 */
package com.lz.localgamessxl.screens;

import com.lz.localgamessxl.start.StartTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.AboutUsActivity;
import com.lz.localgamessxl.activity.ActivityShare;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.activity.WebViewActivity;
import com.lz.localgamessxl.fragment.FragmentMine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About shows what the app stored at start; Share hands text and link to the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class AboutShareScreenTest {

    @Test
    public void aboutShowsTheStoredAppNameAndOpensTheAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        View root = about.getWindow().getDecorView();
        // The shown name must equal the app_name resource, so a rename in resources keeps this
        // passing.
        assertEquals(app.getString(R.string.app_name), PrintScreenTest.text(root, R.id.tv_app_name));
        assertEquals("速算训练开发组", PrintScreenTest.text(root, R.id.tv_app_company));
        about.findViewById(R.id.tv_yonghuxieyi).performClick();
        // Robolectric records started intents instead of launching them; this takes the one the
        // agreement tap produced.
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/yonghuxieyi.html", page.getStringExtra("url"));
    }

    @Test
    public void shareFromMineHandsTheTextAndLinkToTheShareSheet() {
        StartTestSupport.setUpApp();
        IndexActivity index = StartTestSupport.launchAndAgree();
        // Taps the confirm button of the float left on the index screen after agreeing, so the
        // Mine tab can be reached.
        index.getmFrameFloat().findViewById(R.id.tv_confirm).performClick();
        StartTestSupport.selectTab(index, R.id.rl_menu_mine, 3);
        StartTestSupport.fragment(index, FragmentMine.class).getView().findViewById(R.id.iv_share).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(ActivityShare.class.getName(), started.getComponent().getClassName());

        // Built from the captured intent so the share page gets whatever extras Mine put into it.
        ActivityShare share = Robolectric.buildActivity(ActivityShare.class, started).setup().get();
        // The link is the test server's base url plus a trailing slash, so the text follows
        // wherever the server runs.
        String expected = "一起来做口算练习吧！\n" + AppTestSupport.startServer().url() + "/";
        assertEquals(expected, PrintScreenTest.text(share.getWindow().getDecorView(), R.id.tv_share_info));
        share.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT parcel.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));
        // Share finishes itself once the chooser is started.
        assertTrue(share.isFinishing());
    }
}
