/*
 * Prepares the app under Robolectric and waits for it. startStandIns resets the app's static
 * fields and database helper, starts the local server and sets a location fix. settle alternates
 * running the main looper with checking every thread's stack for app code. Tests call
 * startStandIns once before building any activity, and settle after each action that starts
 * background work.
 */
package com.mimezo.zalnolio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import app.cache.WeatherDao;

import com.mimezo.zalnolio.myview.MyLocalApp;

import common.app.AppConfig;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Test helper: starts the stand-ins and lets the app's background work and main looper finish. */
public final class AppRun {

    /**
     * Starts the stand-in server, points the app's requests at it and sets a location fix in
     * Beijing; the app's static state starts as in a new process (Robolectric keeps statics
     * between tests).
     */
    public static void startStandIns() throws Exception {
        MyLocalApp.reloadWeather = false;
        MyLocalApp.locatedAddress = null;
        MyLocalApp.jokeJson = null;
        MyLocalApp.weather = null;
        MyLocalApp.aqi = null;
        MyLocalApp.items.clear();
        AppConfig.adEnabled = true;
        // An earlier test's helper is closed before init builds a new one for this application.
        if (WeatherDao.helper != null) WeatherDao.helper.close();
        WeatherDao.helper = null;
        WeatherDao.init(RuntimeEnvironment.getApplication());
        System.setProperty("zalnolio.server", StandInServer.start());
        AMapLocationClient.setFix("北京市东城区东华门街道", "北京市", 39.9042, 116.4074);
    }

    /**
     * Runs the main looper until no thread of the app's own code is still at work and nothing is
     * queued; fails past 10 s.
     */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            // idle runs everything due on the main looper, including what app threads posted since
            // the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            // Threads first: every app thread posts its answer before it ends, so once none runs,
            // isIdle() sees all that they posted.
            if (!appThreadRunning() && shadowOf(Looper.getMainLooper()).isIdle()) return;
            // The pause gives app threads time to run before the next check.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("the app's background work did not finish within 10 s");
    }

    private static boolean appThreadRunning() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            // The calling thread is inside AppRun, a com.mimezo. class, so it would otherwise
            // always count.
            if (entry.getKey() == Thread.currentThread()) continue;
            // A thread the app has just started may show no frame of its own yet.
            boolean starting = entry.getKey().getName().startsWith("Thread-");
            for (StackTraceElement frame : entry.getValue()) {
                String name = frame.getClassName();
                // The start command's own main thread waits in AppLauncher.main: not the app's work.
                boolean launcher = name.equals(AppLauncher.class.getName());
                if (name.startsWith("app.") || name.startsWith("lib.") || (name.startsWith("com.mimezo.") && !launcher)) return true;
                // A Thread-… thread counts as starting only while every frame it shows is
                // java.lang.Thread, or while it shows no frames; any other frame clears the flag.
                starting &= name.equals("java.lang.Thread");
            }
            if (starting) return true;
        }
        return false;
    }
}
