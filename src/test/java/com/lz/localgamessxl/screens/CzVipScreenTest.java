/*
 * Tests the VIP purchase screen as reached from Print's paywall. setUp spends every free print,
 * opens Print, taps print so the VIP screen is started for a result, builds it from that intent
 * and waits until the server's wares are shown. The first test picks a ware and tries to pay
 * signed out and then signed in, ending unpaid; the second calls the pay-type float's success
 * callback directly. Both hand the VIP result back to Print through returnToPrint and then check
 * Print's VIP icon, and the second also the written PDF.
 */
package com.lz.localgamessxl.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.CzVipActivity;
import com.lz.localgamessxl.activity.PrintActivity;
import com.lz.localgamessxl.utils.AppManager;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.TiLiUtil;
import com.lz.localgamessxl.view.CheckBoxView;
import com.lz.localgamessxl.view.SelectPayTypeFloatView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/**
 * The VIP screen, opened for result 10001 by a paywall (Print's, once its free prints
 * are used up). Billing stays unpaid; only the test fakes a paid answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfDocument.class)
public class CzVipScreenTest {

    /**
     * Shared by setUp and the tests; started keeps the request code and intent so the VIP result
     * can be delivered back to print.
     */
    private PrintActivity print;
    private IntentForResult started;
    private CzVipActivity vip;

    @Before
    public void setUp() {
        // Cleared so the activity bookkeeping starts empty for this test's application.
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        AppTestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // Calls cutTili once per default unit, taking the free-print count to zero, so Print shows
        // its VIP icon and its print tap opens the paywall instead of printing.
        for (int i = 0; i < TiLiUtil.getDefaultTiliCnt("tl_free_print"); i++) {
            TiLiUtil.cutTili(app, "tl_free_print");
        }
        print = PrintScreenTest.startPrint("dnj_ssjq_jfjhl");
        assertEquals(View.VISIBLE, print.findViewById(R.id.iv_print_vip_icon).getVisibility());
        print.findViewById(R.id.ll_print).performClick();
        started = shadowOf(print).getNextStartedActivityForResult();
        assertEquals(10001, started.requestCode);
        vip = Robolectric.buildActivity(CzVipActivity.class, started.intent).setup().get();
        // The ware names come from the server, so the screen is ready only once the first slot
        // shows the monthly ware.
        AppTestSupport.waitFor(() -> "月度会员".equals(text(R.id.tv_name_cz1)), "the wares");
    }

    @Test
    public void listsTheServersWaresAndAnAttemptedPaymentEndsUnpaid() {
        assertEquals("季度会员", text(R.id.tv_name_cz2));
        assertEquals("年度会员", text(R.id.tv_name_cz3));
        assertEquals("88", text(R.id.tv_price_cz3));
        assertEquals("¥ 216", text(R.id.tv_old_price_cz3));
        assertEquals("月度会员", text(R.id.tv_bottom_ware_name));
        // Picking the third slot moves its name and price into the bottom bar.
        vip.findViewById(R.id.fl_cz3).performClick();
        assertEquals("年度会员", text(R.id.tv_bottom_ware_name));
        assertEquals("88", text(R.id.tv_bottom_price));

        // not signed in: the WeChat-login float, whose sign-in fails here
        FrameLayout floats = vip.findViewById(R.id.fl_float);
        vip.findViewById(R.id.fl_lijikaitong).performClick();
        // Signed out, the buy tap adds the login float into fl_float; closing it leaves fl_float
        // empty again.
        assertNotNull(floats.findViewById(R.id.fl_login_wx));
        ((CheckBoxView) floats.findViewById(R.id.cb_xieyi)).setChecked(true);
        floats.findViewById(R.id.fl_login_wx).performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        floats.findViewById(R.id.iv_close).performClick();
        assertEquals(0, floats.getChildCount());

        // signed in: the pay-type float; Alipay's order is refused, its float closes and the screen says why
        SharedPreferencesUtil.getInstance(vip).setIsWxLogin(true);
        // Gives the main looper a second of posted work after the sign-in flag changes, before buy
        // is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        vip.findViewById(R.id.fl_lijikaitong).performClick();
        SelectPayTypeFloatView payTypes = (SelectPayTypeFloatView) floats.getChildAt(0);
        assertEquals("年度会员", PrintScreenTest.text(payTypes, R.id.tv_waresname));
        payTypes.findViewById(R.id.ll_pay_type_zfb).performClick();
        payTypes.findViewById(R.id.btn_go_pay).performClick();
        FrameLayout payFloats = payTypes.findViewById(R.id.fl_float);
        AppTestSupport.waitFor(() -> "暂不支持支付".equals(ShadowToast.getTextOfLatestToast()), "the refused order");
        // The pay float's own nested float container is empty once the refused order has closed
        // it.
        assertEquals(0, payFloats.getChildCount());

        vip.findViewById(R.id.iv_back).performClick();
        // Default true, so this passes only if the result really carries paysuccess as false.
        assertFalse(returnToPrint().getBooleanExtra("paysuccess", true));
        assertEquals(View.VISIBLE, print.findViewById(R.id.iv_print_vip_icon).getVisibility());
    }

    /** A paid answer (faked here) returns paysuccess and runs the caller's step. */
    @Test
    public void paidReturnsPaySuccessAndTheCallerPrints() {
        SharedPreferencesUtil.getInstance(vip).setIsWxLogin(true);
        vip.findViewById(R.id.fl_lijikaitong).performClick();
        FrameLayout floats = vip.findViewById(R.id.fl_float);
        SelectPayTypeFloatView payTypes = (SelectPayTypeFloatView) floats.getChildAt(0);
        // The float's delegate is read by reflection and called as a successful payment would call
        // it, so billing itself is never reached.
        SelectPayTypeFloatView.ISelectPayTypeFloatDelegate delegate = ReflectionHelpers.getField(payTypes, "delegate");
        delegate.pay_success();

        assertTrue(vip.isFinishing());
        // Default false here, so only a stored true passes.
        assertTrue(returnToPrint().getBooleanExtra("paysuccess", false));
        assertEquals(View.GONE, print.findViewById(R.id.iv_print_vip_icon).getVisibility());
        File pdf = new File(print.getFilesDir(), "ssxl_print.pdf");
        // The successful payment makes Print carry on with its print, which writes the PDF in the
        // background.
        AppTestSupport.waitFor(() -> pdf.length() > 0, "the print after purchase");
    }

    private String text(int id) {
        return PrintScreenTest.text(vip.getWindow().getDecorView(), id);
    }

    /** Back on Print a while later, with the VIP screen's result. */
    private Intent returnToPrint() {
        // A second of main-looper time lets the VIP screen set its result before it is read and
        // passed to Print.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent data = shadowOf(vip).getResultIntent();
        shadowOf(print).receiveResult(started.intent, shadowOf(vip).getResultCode(), data);
        return data;
    }
}
