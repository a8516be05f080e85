package com.lz.localgamessxl.utils;

import static com.lz.localgamessxl.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.MyRecordActivity;
import com.lz.localgamessxl.utils.db.DbService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** AntiShake through MyRecordActivity's tab clicks: a quick second click on the same tab is dropped. */
@RunWith(RobolectricTestRunner.class)
public class CoreAntiShakeTest {

    @Test
    public void repeatedClickOnSameViewIsDroppedOthersAndLaterOnesPass() {
        ReflectionHelpers.setStaticField(DbService.class, "instance", null);
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.tv_type).hasOnClickListeners(), "the record tabs");
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View byTime = activity.findViewById(R.id.tv_time);
        View byType = activity.findViewById(R.id.tv_type);

        byType.performClick();
        assertEquals(1, pager.getCurrentItem());
        // another view right away passes
        byTime.performClick();
        assertEquals(0, pager.getCurrentItem());
        // the same view again right away is dropped
        byType.performClick();
        assertEquals(0, pager.getCurrentItem());
        // a second later it passes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        byType.performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
