package com.lz.localgamessxl.screens;

import android.support.v4.app.Fragment;

import com.lz.localgamessxl.activity.IndexActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

/**
 * The launcher start of start.StartTestSupport, which is package-private there: these calls
 * only forward to it (until it is made public).
 */
final class StartAccess {

    private static final String SUPPORT = "com.lz.localgamessxl.start.StartTestSupport";

    private StartAccess() {
    }

    private static <T> T call(String method, ClassParameter<?>... params) {
        try {
            return ReflectionHelpers.callStaticMethod(Class.forName(SUPPORT), method, params);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void setUpApp() {
        call("setUpApp");
    }

    static ActivityController<IndexActivity> launch() {
        return call("launch");
    }

    static IndexActivity launchAndAgree() {
        return call("launchAndAgree");
    }

    static void waitFor(BooleanSupplier condition, String what) {
        call("waitFor", ClassParameter.from(BooleanSupplier.class, condition), ClassParameter.from(String.class, what));
    }

    static void runFor(long millis) {
        call("runFor", ClassParameter.from(long.class, millis));
    }

    static void selectTab(IndexActivity index, int menuId, int position) {
        call("selectTab", ClassParameter.from(IndexActivity.class, index), ClassParameter.from(int.class, menuId),
                ClassParameter.from(int.class, position));
    }

    static <T extends Fragment> T fragment(IndexActivity index, Class<T> cls) {
        return call("fragment", ClassParameter.from(IndexActivity.class, index), ClassParameter.from(Class.class, cls));
    }
}
