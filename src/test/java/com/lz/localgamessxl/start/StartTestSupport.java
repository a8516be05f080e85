package com.lz.localgamessxl.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.utils.AppManager;
import com.lz.localgamessxl.utils.db.DbService;
import com.lz.localgamessxl.view.MtypeGridView;
import com.next.easynavigation.view.EasyNavigationBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts IndexActivity the way a device's launcher does and waits for the start sequence. */
public final class StartTestSupport {

    private StartTestSupport() {
    }

    /** Fresh app singletons, the stand-in server and the lifecycle provider a device creates. */
    public static void setUpApp() {
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DbService.class, "instance", null);
        AppTestSupport.startServer();
        AppTestSupport.initProcessLifecycle();
    }

    /** The manifest's MAIN/LAUNCHER activity, started with the launcher's intent. */
    public static ActivityController<IndexActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(1, found.size());
        assertEquals(IndexActivity.class.getName(), found.get(0).activityInfo.name);
        intent.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(IndexActivity.class, intent).setup();
    }

    /** First run: launch, agree to the consent dialog, wait for the four tabs. */
    public static IndexActivity launchAndAgree() {
        IndexActivity index = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_agree).performClick();
        waitFor(() -> tabsBuilt(index), "the tabs");
        return index;
    }

    static boolean tabsBuilt(IndexActivity index) {
        EasyNavigationBar bar = index.findViewById(R.id.navigationBar);
        return bar.getViewPager() != null;
    }

    /** Runs the main looper in 100 ms steps of app time until the condition holds (10 s real). */
    public static void waitFor(BooleanSupplier condition, String what) {
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, what);
    }

    /** Lets the app run for the given app time (real time too, for the server's answers). */
    public static void runFor(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Clicks a tab of the tab row and waits until the app has made it the current page. */
    public static void selectTab(IndexActivity index, int menuId, int position) {
        index.findViewById(menuId).performClick();
        EasyNavigationBar bar = index.findViewById(R.id.navigationBar);
        waitFor(() -> bar.getCurrentPosition() == position, "tab " + position);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(IndexActivity index, Class<T> cls) {
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Tiles the user can see under the view. */
    static int shownTiles(View view) {
        if (!view.isShown()) {
            return 0;
        }
        if (view instanceof MtypeGridView) {
            return 1;
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                n += shownTiles(group.getChildAt(i));
            }
        }
        return n;
    }

    /** The first shown tile under the view, or null. */
    static MtypeGridView firstShownTile(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof MtypeGridView) {
            return (MtypeGridView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MtypeGridView tile = firstShownTile(group.getChildAt(i));
                if (tile != null) {
                    return tile;
                }
            }
        }
        return null;
    }
}
