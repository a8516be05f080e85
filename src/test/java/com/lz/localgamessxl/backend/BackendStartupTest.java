/*
 * Startup tests that launch IndexActivity as the launcher would, against the shared BackendServer.
 * setUp starts the server once, resets the process lifecycle for each fresh Application and
 * records consent. Each test then bends one server answer, or the server URL property, to drive a
 * path. The paths are re-registering, failure answers, no network, and the update offer. Every
 * change is undone in a finally block because the server and the system property outlive the test.
 */
package com.lz.localgamessxl.backend;

import static com.lz.localgamessxl.AppTestSupport.idle;
import static com.lz.localgamessxl.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lz.localgamessxl.AppTestSupport;
import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.utils.ApkFile;
import com.lz.localgamessxl.utils.CacheUtis.SharedPreferencesUtil;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import standin.BackendServer;

/** The server side of startup (register and auto-login: StartSequenceTest): stale accounts, failure paths, version check. */
@RunWith(RobolectricTestRunner.class)
public class BackendStartupTest {

    /**
     * One instance per JVM, returned by startServer, so settings changed here reach later tests
     * unless reset.
     */
    private BackendServer server;
    private Application app;
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // Each test gets a new Application, so the lifecycle singletons must be reset before any
        // activity starts.
        AppTestSupport.initProcessLifecycle();
        app = RuntimeEnvironment.getApplication();
        sp = SharedPreferencesUtil.getInstance(app);
        // consent was given on an earlier run
        sp.setHasShowysxy(true);
    }

    private ActivityController<IndexActivity> launch() {
        // setup() runs create, start and resume, which begins the register or auto-login requests.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, IndexActivity.class);
        return Robolectric.buildActivity(IndexActivity.class, intent).setup();
    }

    private static boolean tabsBuilt(IndexActivity activity) {
        // The navigation bar gets its ViewPager only after login succeeded, so this serves as the
        // "logged in" signal.
        return ((EasyNavigationBar) activity.findViewById(R.id.navigationBar)).getViewPager() != null;
    }

    /** Runs the delayed splash hide (which starts the version check), then lets answers arrive. */
    private static void hideSplashAndSettle() {
        // Moves the app clock 1 s so the delayed splash hide runs, then spins the looper for 500
        // ms of real time so answers posted from network threads are handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }

    @Test
    public void autoLoginWithUnknownPairRegistersAgain() {
        // The server knows no such pair, so auto-login fails and the app must register a new
        // account, giving a different id.
        sp.setUserid("999999");
        sp.setToken("stale");
        ActivityController<IndexActivity> c = launch();
        waitFor(() -> tabsBuilt(c.get()), "tabs after re-registering");
        assertNotEquals("999999", sp.getUserid());
        assertTrue(server.hasAccount(sp.getUserid(), sp.getToken()));
    }

    @Test
    public void failureAnswersTakeTheFailurePaths() {
        // a failed config still leads to login; a login answered "session expired" opens the login page
        server.setFailStatus("/webservice/config/appConfig.ashx", -1);
        // With both statuses bent, the app ends on the login page with no user id stored and no
        // tabs.
        server.setFailStatus("/webservice/base/UserReg.ashx", -7);
        try {
            ActivityController<IndexActivity> c = launch();
            waitFor(() -> {
                Intent next = shadowOf(c.get()).peekNextStartedActivity();
                return next != null && "login".equals(next.getStringExtra("type"));
            }, "login page opened");
            assertEquals("", sp.getUserid());
            assertFalse(tabsBuilt(c.get()));
        } finally {
            // Status 0 restores normal answers for later tests.
            server.setFailStatus("/webservice/config/appConfig.ashx", 0);
            server.setFailStatus("/webservice/base/UserReg.ashx", 0);
        }
    }

    @Test
    public void networkFailureToastsAndBuildsNoTabs() throws Exception {
        String url = System.getProperty("app.server.url");
        int closedPort;
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so
        // connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The app's requests go to this property's URL.
        System.setProperty("app.server.url", "http://127.0.0.1:" + closedPort);
        try {
            ActivityController<IndexActivity> c = launch();
            waitFor(() -> "请检查当前网络!".equals(ShadowToast.getTextOfLatestToast()), "network toast");
            assertEquals("", sp.getUserid());
            assertFalse(tabsBuilt(c.get()));
        } finally {
            System.setProperty("app.server.url", url);
        }
    }

    @Test
    public void versionCheckOffersUpdateOnlyWhenServerHasNewer() throws Exception {
        // The installed versionCode is compared against what the server reports: the same code
        // gets no dialog, and code + 1 (for example 5 against 6) gets one.
        int vercode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        server.setLatestVersion(vercode, "same", "");
        try {
            ActivityController<IndexActivity> same = launch();
            waitFor(() -> tabsBuilt(same.get()), "tabs");
            hideSplashAndSettle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            // The first activity is torn down so the second launch runs its own version check.
            same.pause().stop().destroy();

            server.setLatestVersion(vercode + 1, "9.9", "修复问题");
            ActivityController<IndexActivity> newer = launch();
            waitFor(() -> tabsBuilt(newer.get()), "tabs");
            hideSplashAndSettle();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "update dialog");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
            assertEquals("发现新版本 9.9", shadowOf(dialog).getTitle().toString());

            // The positive button downloads the package and opens it with ACTION_VIEW; waitFor
            // polls until that intent appears.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> {
                Intent next = shadowOf(newer.get()).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            }, "installer opened");
            // getNextStartedActivity takes the intent off the queue, whereas peek above left it
            // there.
            Intent install = shadowOf(newer.get()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(ApkFile.getProviderAuthor(app), install.getData().getAuthority());
            // A non-empty file shows the download wrote bytes before the installer was opened.
            assertTrue(new File(app.getFilesDir(), "update.apk").length() > 0);
        } finally {
            // Latest version 0 stops the update dialog in later tests.
            server.setLatestVersion(0, "", "");
        }
    }
}
