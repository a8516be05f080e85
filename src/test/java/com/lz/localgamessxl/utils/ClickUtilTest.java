/*
 * Exercises ClickUtil and LockUtil from a bare Activity and reads the intents they start from its
 * shadow. setUp clears the AppManager singleton and saves the app.server.url system property;
 * restoreServerUrl puts the property back, or clears it, after each test, because the server-page
 * test overrides it. Web routes are checked end to end: WebViewActivity is started with the intent
 * ClickUtil built, and the test reads the URL its WebView loaded.
 */
package com.lz.localgamessxl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.CzVipActivity;
import com.lz.localgamessxl.activity.WebViewActivity;
import com.lz.localgamessxl.bean.ClickBean;
import com.lz.localgamessxl.bean.LockPointBean;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ClickUtil's routes: the VIP screen for a result, the in-app web page, WeChat customer service. */
@RunWith(RobolectricTestRunner.class)
public class ClickUtilTest {

    /**
     * A plain Activity built fresh for each test.
     */
    private Activity activity;
    private String serverUrl;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Saved before any test changes it; it is null when the property is unset.
        serverUrl = System.getProperty("app.server.url");
    }

    @After
    public void restoreServerUrl() {
        // A null saved value means the property was unset, so it is cleared; System.setProperty
        // does not accept a null value.
        if (serverUrl == null) {
            System.clearProperty("app.server.url");
        } else {
            System.setProperty("app.server.url", serverUrl);
        }
    }

    @Test
    public void theUnlockFloatsVipButtonOpensTheVipScreenForResult10001() {
        FrameLayout floatLayout = new FrameLayout(activity);
        List<Integer> results = new ArrayList<>();
        // A locked scene, so the unlock float is added to floatLayout and results::add receives
        // the callback value.
        LockPointBean locked = new LockPointBean();
        locked.setScene("kxs");
        locked.setUnlock(false);
        LockUtil.unLockScene(activity, floatLayout, locked, results::add);

        floatLayout.findViewById(R.id.ll_czvip).performClick();

        // The VIP button reports 1 to the callback and starts CzVipActivity for a result with
        // request code 10001.
        assertEquals(Arrays.asList(1), results);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CzVipActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10001, started.requestCode);
    }

    @Test
    public void serverPagesGoToTheServerSettingWithTheUser() {
        // Loopback port 9; the host only has to show up in the rewritten URL.
        System.setProperty("app.server.url", "http://127.0.0.1:9");
        SharedPreferencesUtil.getInstance(activity).setUserid("u1");
        SharedPreferencesUtil.getInstance(activity).setToken("t1");

        ClickBean bean = new ClickBean();
        bean.setMethod("WebView");
        bean.setConfig("{\"url\":\"https://app.host.example//miniapp/com/page/vip_fwxy.aspx\"}"); // CzVipActivity's
        ClickUtil.click(activity, bean);
        assertEquals("http://127.0.0.1:9/miniapp/com/page/vip_fwxy.aspx?userid=u1&token=t1",
                loadedUrl(shadowOf(activity).getNextStartedActivity()));

        ClickBean fankui = new ClickBean();
        fankui.setMethod("OpenFanKui"); // FragmentMine's feedback row
        // OpenFanKui takes no config; its feedback path is built on the same server URL with the
        // same user query.
        ClickUtil.click(activity, fankui);
        assertEquals("http://127.0.0.1:9/miniapp/com/feedback.ashx?userid=u1&token=t1",
                loadedUrl(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void wechatCustomerServiceWithoutWechatSaysSo() {
        ClickBean bean = new ClickBean();
        bean.setMethod("OpenWxfk");
        // With no chat client on the device, the route shows this toast and starts no activity.
        ClickUtil.click(activity, bean);

        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Starts the web page with the intent ClickUtil built and returns what its WebView loaded. */
    private static String loadedUrl(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the page's creation, so its WebView has loaded the intent's URL by the time
        // it is read.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.web_view);
        return shadowOf(webView).getLastLoadedUrl();
    }
}
