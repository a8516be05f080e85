package com.lz.localgamessxl.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.MrylActivity;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.db.DbService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** TimeFormatUtil as the daily-practice clock shows it: "mm:ss", minutes not capped at 59. */
@RunWith(RobolectricTestRunner.class)
public class CoreTimeFormatTest {

    @Test
    public void resumedDailyPracticeShowsItsTimeAsMinutesAndSeconds() {
        ReflectionHelpers.setStaticField(DbService.class, "instance", null);
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.getInstance(app).setUserid("u1");
        // a round left after 1 h 2 min 5 s, with no question answered yet
        SharedPreferencesUtil.getInstance(app).setLocalMrylData(0, "{\"items\":[],\"timeSecond\":3725}");

        MrylActivity activity = Robolectric.buildActivity(MrylActivity.class, new Intent(app, MrylActivity.class)).setup().get();
        assertEquals("62:05", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
    }
}
