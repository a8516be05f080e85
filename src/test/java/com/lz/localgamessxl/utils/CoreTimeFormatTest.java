package com.lz.localgamessxl.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.LxActivity;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.db.DbService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** TimeFormatUtil as the practice clock shows it: minutes and seconds, minutes not capped at 59. */
@RunWith(RobolectricTestRunner.class)
public class CoreTimeFormatTest {

    @Test
    public void practiceClockShowsMinutesAndSeconds() {
        ReflectionHelpers.setStaticField(DbService.class, "instance", null);
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setUserid("u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LxActivity.class);
        intent.putExtra("mtype", "dnj_ssjq_jfjhl");
        LxActivity activity = Robolectric.buildActivity(LxActivity.class, intent).setup().get();
        AppTestSupport.idle();
        TextView clock = activity.findViewById(R.id.tv_time);
        assertEquals("00:00", clock.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals("01:05", clock.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3600));
        assertEquals("61:05", clock.getText().toString());
    }
}
