package com.lz.localgamessxl;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/** Shared test helpers: the stand-in server, ProcessLifecycleOwner set-up, main-looper waits. */
public final class AppTestSupport {

    private static BackendServer server;

    private AppTestSupport() {
    }

    /** Starts the stand-in server once per JVM and points HttpUtil at it (app.server.url). */
    public static synchronized BackendServer startServer() {
        if (server == null) {
            server = BackendServer.start();
            System.setProperty("app.server.url", server.url());
        }
        return server;
    }

    /**
     * Robolectric does not create the manifest's providers: do what ProcessLifecycleOwnerInitializer
     * does, for this test's fresh Application, after resetting the singletons earlier tests left set.
     */
    public static void initProcessLifecycle() {
        try {
            Field initialized = Class.forName("android.arch.lifecycle.LifecycleDispatcher")
                    .getDeclaredField("sInitialized");
            initialized.setAccessible(true);
            ((AtomicBoolean) initialized.get(null)).set(false);
            LifecycleOwner plo = ProcessLifecycleOwner.get();
            set(plo, "mStartedCounter", 0);
            set(plo, "mResumedCounter", 0);
            set(plo, "mPauseSent", true);
            set(plo, "mStopSent", true);
            set(plo, "mRegistry", new LifecycleRegistry(plo));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field f = ProcessLifecycleOwner.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Runs the work posted to the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls for up to 10 s, idling the main looper in between; fails naming {@code what}. */
    public static void waitFor(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }
}
