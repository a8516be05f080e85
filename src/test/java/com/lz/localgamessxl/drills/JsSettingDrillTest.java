/*
 * Checks that saved speed-drill operations change Home's example. It starts the app for real,
 * letting start-up register a user, and waits for Home's card. It opens JsSettingActivity for
 * result 10002 and leaves only multiplication selected. After saving, it hands the result back to
 * IndexActivity and checks the example shows × but neither + nor -.
 */
package com.lz.localgamessxl.drills;

import static com.lz.localgamessxl.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.activity.JsSettingActivity;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Speed-drill settings, opened from Home's card for result 10002. */
@RunWith(RobolectricTestRunner.class)
public class JsSettingDrillTest {

    @Test
    public void savedOperationsChangeHomesExample() {
        Context app = RuntimeEnvironment.getApplication();
        AppTestSupport.startServer();
        AppTestSupport.initProcessLifecycle();
        DrillTestSupport.reset(app, null); // start-up registers the user
        SharedPreferencesUtil.getInstance(app).setHasShowysxy(true); // agreed on an earlier start
        // Built without a launcher intent.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The card and its example appear only after registration and Home's set-up, so both are
        // polled for.
        waitFor(() -> index.findViewById(R.id.ll_js_setting) != null
                && example(index).length() > 0, "Home's speed-drill card");
        assertFalse(example(index).contains("×")); // the default operations are + and -

        index.findViewById(R.id.ll_js_setting).performClick();
        ShadowActivity.IntentForResult started = shadowOf(index).getNextStartedActivityForResult();
        assertEquals(10002, started.requestCode);
        // Built from the captured intent so the settings page gets the extras Home sent.
        JsSettingActivity setting = Robolectric.buildActivity(JsSettingActivity.class, started.intent)
                .setup().get();
        // multiplication only
        setting.findViewById(R.id.ll_rule_add).performClick();
        // Each rule view toggles, so with + and - on by default, these three clicks leave only ×.
        setting.findViewById(R.id.ll_rule_cut).performClick();
        setting.findViewById(R.id.ll_rule_mul).performClick();
        setting.findViewById(R.id.tv_save).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // Robolectric delivers the result to IndexActivity's onActivityResult, as the system would
        // after the settings page finishes.
        shadowOf(index).receiveResult(started.intent, shadowOf(setting).getResultCode(),
                shadowOf(setting).getResultIntent());

        String example = example(index);
        assertTrue(example, example.contains("×") && !example.contains("+") && !example.contains("-"));
    }

    private static String example(Activity index) {
        TextView example = index.findViewById(R.id.tv_ss_example1);
        // Null while Home's tab is not yet inflated; the empty string keeps waitFor polling.
        return example == null ? "" : example.getText().toString();
    }
}
