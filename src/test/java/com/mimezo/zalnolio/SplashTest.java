/*
 * Covers what SplashActivity does on launch: the consent dialog on a first run, the direct
 * hand-off on later runs, the upgrade offer, and carrying on when the upgrade answer cannot be
 * used. launch resolves the package's launcher intent, builds the splash from it and settles. next
 * pops the next started activity's class name, or returns null. The "first" and
 * "chose_default_location" entries in the "user" preferences pick the target screen, while
 * StandInServer.setNewestVersion and the zalnolio.server system property shape the upgrade answer.
 * Both are reset in finally blocks so later tests see the defaults.
 */
package com.mimezo.zalnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Starts SplashActivity as the launcher does and lets the upgrade check and ad init run. */
    static SplashActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent also proves the manifest makes SplashActivity the entry
        // point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AppRun.settle();
        return splash;
    }

    static String next(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Returns null instead of failing, so tests can assert that nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void consentThenUpgradeCheckAndAdInitGoOnToMainScreenWhenLocationGranted() throws Exception {
        AppRun.startStandIns();
        Application app = RuntimeEnvironment.getApplication();

        SplashActivity declined = launch();
        // Declining consent finishes the splash, starts nothing and leaves "first" unwritten.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.settle();
        assertTrue(declined.isFinishing());
        assertNull(next(declined));
        // contains checks that the key is absent altogether, not merely false.
        assertFalse(app.getSharedPreferences("user", 0).contains("first"));

        // With location already granted, accepting consent on the second launch leads straight to
        // Main2Activity.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        SplashActivity splash = launch();
        // Nothing starts until the consent dialog is answered.
        assertNull(next(splash));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // Accepting writes "first" as true, which is the flag later launches test.
        assertTrue(app.getSharedPreferences("user", 0).getBoolean("first", false));
        assertEquals(Main2Activity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartGoesStraightOnToCityChoiceOrToMainScreenWithDefaultCity() throws Exception {
        AppRun.startStandIns();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user", 0).edit().putBoolean("first", true).commit();

        // Clears dialogs from earlier launches, so the null check below proves no consent dialog
        // appeared this time.
        ShadowAlertDialog.reset();
        assertEquals(SelectCity1Activity.class.getName(), next(launch()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        app.getSharedPreferences("user", 0).edit().putBoolean("chose_default_location", true).commit();
        // Once a default city is stored, a later launch goes straight to Main2Activity.
        assertEquals(Main2Activity.class.getName(), next(launch()));
    }

    @Test
    public void newerVersionOffersUpdateConfirmDownloadsAndInstallsCancelLeaves() throws Exception {
        AppRun.startStandIns();
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putBoolean("first", true).commit();
        // Version 2, named 1.1.0, is newer than the app's 1.0.0, so an offer appears. The finally
        // block restores 1, "1.0.0" and empty notes.
        StandInServer.setNewestVersion(2, "1.1.0", "修复已知问题");
        try {
            SplashActivity cancelled = launch();
            // Cancelling the offer finishes the splash without starting anything.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            AppRun.settle();
            assertTrue(cancelled.isFinishing());
            assertNull(next(cancelled));

            SplashActivity splash = launch();
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            // The title carries the new version name, and the message is exactly the release
            // notes.
            assertTrue(shadowOf(offer).getTitle().toString().contains("1.1.0"));
            assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppRun.settle();
            // The download is written to com_qq_e_download under the external cache directory,
            // named after the version code: update-2.apk.
            File apk = new File(new File(splash.getExternalCacheDir(), "com_qq_e_download"), "update-2.apk");
            assertTrue(apk.isFile());
            Intent install = shadowOf(splash).getNextStartedActivity();
            // The install intent is ACTION_VIEW with the package-archive MIME type and a file URI
            // to that APK.
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(Uri.fromFile(apk), install.getData());
        } finally {
            StandInServer.setNewestVersion(1, "1.0.0", "");
        }
    }

    @Test
    public void unreadableOrFailedUpgradeAnswerGoesOn() throws Exception {
        AppRun.startStandIns();
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putBoolean("first", true).commit();
        // The current server address is kept so the finally block can restore it.
        String server = System.getProperty("zalnolio.server");
        try {
            // the stand-in's download path answers text that is no JSON
            System.setProperty("zalnolio.server", server + "/download/x");
            // An answer that cannot be parsed is ignored, and the splash goes on to the city
            // choice as on any later start.
            assertEquals(SelectCity1Activity.class.getName(), next(launch()));
            // an unknown path answers 404
            System.setProperty("zalnolio.server", server + "/none");
            // A 404 answer is handled the same way.
            assertEquals(SelectCity1Activity.class.getName(), next(launch()));
        } finally {
            System.setProperty("zalnolio.server", server);
        }
    }
}
