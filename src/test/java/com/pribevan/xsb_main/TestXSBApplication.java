package com.pribevan.xsb_main;

import stub.server.StubServer;

/**
 * The app under Robolectric (which picks Test + the manifest's Application by name): the stub server is up before
 * the app starts, as the backend is for the real app.
 */
public class TestXSBApplication extends XSBApplication {

    @Override
    public void onCreate() {
        try {
            StubServer.start();
        } catch (IllegalStateException alreadyServing) {
            // another Robolectric sandbox of this run holds the port: that server answers
        }
        // a fresh process: the click guards' last click (static, on the clock each test restarts) is none
        for (Class<?> guard : new Class<?>[]{com.pribevan.mvp.utils.ClickTracker.class,
                com.pribevan.xsb.loginregister.utils.ClickThrottle.class}) {
            try {
                java.lang.reflect.Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, 0);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // an installed APK carries the push SDK's native library (PushBootstrap starts push only where it is)
        if (getApplicationInfo().nativeLibraryDir == null) {
            getApplicationInfo().nativeLibraryDir = new java.io.File(getFilesDir().getParentFile(), "lib").getPath();
        }
        java.io.File lib = new java.io.File(getApplicationInfo().nativeLibraryDir, "libgetuiext3.so");
        try {
            lib.getParentFile().mkdirs();
            lib.createNewFile();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        // the crash report (Bugly) ends the process on an uncaught exception: the host's JVM keeps its own handler
        Thread.setDefaultUncaughtExceptionHandler(host);
    }
}
