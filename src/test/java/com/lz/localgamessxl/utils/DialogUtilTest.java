package com.lz.localgamessxl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.activity.WebViewActivity;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The privacy-consent dialogs IndexActivity shows on a first run. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    private IndexActivity index;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        AppTestSupport.startServer();
        AppTestSupport.initProcessLifecycle();
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void agreeingStoresTheConsent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户协议与隐私政策", title(dialog));
        assertFalse(SharedPreferencesUtil.getInstance(index).getHasShowysxy());

        dialog.findViewById(R.id.tv_agree).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(SharedPreferencesUtil.getInstance(index).getHasShowysxy());
        assertSame("no further dialog", dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingThreeTimesStopsThere() {
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.tv_disagree).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertEquals("温馨提示", title(second));

        second.findViewById(R.id.tv_disagree).performClick();
        Dialog third = ShadowDialog.getLatestDialog();
        assertNotSame(second, third);
        assertTrue(((TextView) third.findViewById(R.id.tv_content)).getText().toString().contains("将无法使用"));

        third.findViewById(R.id.tv_disagree).performClick();
        AppTestSupport.idle();
        assertFalse(third.isShowing());
        assertSame("no fourth dialog", third, ShadowDialog.getLatestDialog());
        assertFalse(SharedPreferencesUtil.getInstance(index).getHasShowysxy());
    }

    @Test
    public void theDialogsLinksOpenTheAgreementPages() {
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(content);
        Intent xieyi = shadowOf(index).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), xieyi.getComponent().getClassName());
        assertEquals("file:///android_asset/yonghuxieyi.html", xieyi.getStringExtra("url"));
        links[1].onClick(content);
        assertEquals("file:///android_asset/yinsizhengce.html", shadowOf(index).getNextStartedActivity().getStringExtra("url"));
    }
}
