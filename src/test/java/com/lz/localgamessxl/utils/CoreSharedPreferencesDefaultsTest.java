package com.lz.localgamessxl.utils;

import static com.lz.localgamessxl.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamessxl.utils.db.DbService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.BackendServer;

/** The defaults a fresh install starts from, as the app's callers read them. */
@RunWith(RobolectricTestRunner.class)
public class CoreSharedPreferencesDefaultsTest {

    @Test
    public void freshInstallHasNoUserSoStartupRegistersTheDevice() {
        ReflectionHelpers.setStaticField(DbService.class, "instance", null);
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        BackendServer server = AppTestSupport.startServer();
        AppTestSupport.initProcessLifecycle();
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(app);
        assertEquals("", sp.getUserid());
        assertEquals(10, sp.getLxTmCnt());
        assertFalse(UserAccountUtil.canUseVip(app));
        sp.setHasShowysxy(true); // consent given, so startup goes straight on

        Robolectric.buildActivity(IndexActivity.class).setup();
        waitFor(() -> !sp.getUserid().isEmpty(), "the device to register");
        assertTrue(server.hasAccount(sp.getUserid(), sp.getToken()));
    }
}
