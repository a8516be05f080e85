/*
 * Checks the two links in the first-run consent dialog that IndexActivity shows when it is set up.
 * setUp clears the AppManager singleton and starts the server and process lifecycle before
 * building the activity. The test then takes the dialog's content text, finds its ClickableSpans
 * and clicks each in turn, expecting a WebViewActivity intent that carries the matching asset page
 * URL.
 */
package com.lz.localgamessxl.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The privacy-consent dialog IndexActivity shows on a first run: its links (agree and refuse: StartSequenceTest). */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    private IndexActivity index;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        AppTestSupport.startServer();
        AppTestSupport.initProcessLifecycle();
        // Built without a launcher intent; set up like this, it still shows the consent dialog.
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    @Test
    public void theDialogsLinksOpenTheAgreementPages() {
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // There must be exactly two spans: the first opens the user agreement asset page and the
        // second opens the privacy policy page.
        assertEquals(2, links.length);

        links[0].onClick(content);
        Intent xieyi = shadowOf(index).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), xieyi.getComponent().getClassName());
        assertEquals("file:///android_asset/yonghuxieyi.html", xieyi.getStringExtra("url"));
        links[1].onClick(content);
        assertEquals("file:///android_asset/yinsizhengce.html", shadowOf(index).getNextStartedActivity().getStringExtra("url"));
    }
}
