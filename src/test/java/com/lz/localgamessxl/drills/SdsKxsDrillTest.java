/*
 * Tests the lightning-calc and mental-calc drills from their settings pages. setUp gives each test
 * fresh singletons and a stored uid. It also pauses Choreographer frames so countdown rings
 * advance only when idleFor moves the clock. Two tests play a default round to its finish float
 * and check what it shows. The third raises the minimum digit count above the maximum and expects
 * a toast and no round.
 */
package com.lz.localgamessxl.drills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.KxsActivity;
import com.lz.localgamessxl.activity.KxsSettingActivity;
import com.lz.localgamessxl.activity.SdsActivity;
import com.lz.localgamessxl.activity.SdsSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Lightning calc (闪电算) and mental calc (口心算): settings, a round, the finish float. */
@RunWith(RobolectricTestRunner.class)
public class SdsKxsDrillTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DrillTestSupport.reset(app, "drills-sk");
        // Without this, each idle would run a countdown ring to its end and time out every
        // question.
        DrillTestSupport.pauseFrames();
    }

    @Test
    public void lightningRoundEndsOnFinishFloatWithTheResult() {
        // Home and All's challenge page start the settings with a plain intent.
        SdsSettingActivity setting = Robolectric.buildActivity(SdsSettingActivity.class).setup().get();
        // Start launches SdsActivity with the default settings.
        setting.findViewById(R.id.rl_start_lx_sds).performClick();
        SdsActivity sds = DrillTestSupport.next(setting, SdsActivity.class);

        // 3-2-1, then the default five one-digit numbers, one every 0.5 s
        TextView shown = sds.findViewById(R.id.tv_current_leve_data);
        // 3 s covers the 3-2-1 countdown before the first number shows.
        DrillTestSupport.idleFor(3000);
        int sum = 0;
        for (int i = 0; i < 5; i++) {
            // Each number is read before the next 0.5 s step replaces it; five reads give the full
            // sum.
            sum += Integer.parseInt(shown.getText().toString());
            DrillTestSupport.idleFor(500);
        }
        // After the fifth interval the display asks for an answer instead of a number.
        assertEquals("请作答", shown.getText().toString());
        DrillTestSupport.type(sds.findViewById(R.id.view_keyboard), String.valueOf(sum));

        ViewGroup floatView = sds.findViewById(R.id.fl_float);
        assertEquals(View.VISIBLE, floatView.getVisibility());
        ImageView status = floatView.findViewById(R.id.iv_stauts);
        // The float's status image must come from the "right" resource, since the typed sum was
        // correct.
        assertEquals(R.mipmap.sds_img_right, shadowOf(status.getDrawable()).getCreatedFromResId());
        // The summary repeats the defaults: one-digit numbers, five of them, addition, 0.5 s
        // apart.
        assertEquals("1位数/5个数字/加法/间隔0.5秒",
                ((TextView) floatView.findViewById(R.id.tv_intro)).getText().toString());
    }

    @Test
    public void mentalRoundEndsOnFinishFloatWithTheCounts() {
        KxsSettingActivity setting = Robolectric.buildActivity(KxsSettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_start_lx_kxs).performClick();
        KxsActivity kxs = DrillTestSupport.next(setting, KxsActivity.class);

        // the default round: 3 sums of five numbers; right, wrong, right
        TextView question = kxs.findViewById(R.id.tv_current_question);
        for (int i = 0; i < 3; i++) {
            int right = DrillTestSupport.sum(question.getText().toString());
            // i == 1 gives right, wrong, right.
            DrillTestSupport.type(kxs.findViewById(R.id.view_keyboard), String.valueOf(i == 1 ? right + 1 : right));
            DrillTestSupport.idleFor(1000);
        }

        ViewGroup floatView = kxs.findViewById(R.id.fl_float);
        assertEquals(View.VISIBLE, floatView.getVisibility());
        assertEquals("3", text(floatView, R.id.tv_total_cnt));
        assertEquals("2", text(floatView, R.id.tv_right_cnt));
        assertEquals("1", text(floatView, R.id.tv_error_cnt));
        // 2 right of 3 is 66.67 %, shown as "66", so the rate is cut off rather than rounded.
        assertEquals("66", text(floatView, R.id.tv_right_rate));
    }

    @Test
    public void minimumAboveMaximumIsRefusedWithAReason() {
        // Both settings pages share the same check and message.
        refuses(Robolectric.buildActivity(SdsSettingActivity.class).setup().get(),
                R.id.selectview_min_weishu_sds, R.id.rl_start_lx_sds);
        refuses(Robolectric.buildActivity(KxsSettingActivity.class).setup().get(),
                R.id.selectview_min_weishu_kxs, R.id.rl_start_lx_kxs);
    }

    /** Raises the minimum digit count to 2 over the default maximum 1, then presses start. */
    private static void refuses(Activity setting, int minView, int startView) {
        // One click on the minimum's + raises it from 1 to 2.
        setting.findViewById(minView).findViewById(R.id.iv_add).performClick();
        setting.findViewById(startView).performClick();
        assertEquals("最大位数不能小于最小位数!", ShadowToast.getTextOfLatestToast());
        // No intent was started, so the round never opened.
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
