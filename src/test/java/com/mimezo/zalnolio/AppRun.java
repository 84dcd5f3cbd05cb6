package com.mimezo.zalnolio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.amap.location.model.LocationClient;

import standin.StandInServer;

/** Test helper: starts the stand-ins and lets the app's background work and main looper finish. */
public final class AppRun {

    /** Starts the stand-in server, points the app's requests at it and sets a location fix in Beijing. */
    public static void startStandIns() throws Exception {
        System.setProperty("zalnolio.server", StandInServer.start());
        LocationClient.setFix("北京市东城区东华门街道", "北京市", 39.9042, 116.4074);
    }

    /** Runs the main looper until no thread of the app's own code is still at work (at most 10 s). */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (!appThreadRunning()) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                if (!appThreadRunning()) return;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private static boolean appThreadRunning() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (entry.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : entry.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("app.") || name.startsWith("lib.") || name.startsWith("com.mimezo.")) return true;
            }
        }
        return false;
    }
}
