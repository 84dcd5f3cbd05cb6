/*
 * Runs as a JUnit test under Robolectric, or as a program through main, and drives activities one
 * after another. Each activity named by the previous one's started intent is built and set up, and
 * the main looper and app threads are settled. The screen and any showing dialog are then printed
 * and saved as numbered PNGs. A dialog is pressed only when one of its button labels is still in
 * the taps list; otherwise the run stops there. The loop ends when an activity starts no other.
 */
package com.mimezo.zalnolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a launcher would: SplashActivity through MyLocalApp, with the stand-ins of
 * stubs/ running, then every activity the app asks for. Prints each screen's texts and saves its
 * picture until the app waits for the user. -Dtaps=同意,... presses dialog buttons by their words.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        JUnitCore core = new JUnitCore();
        core.addListener(new TextListener(System.out));
        // The process exits with 0 only when the test passed, and with 1 otherwise.
        System.exit(core.run(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppRun.startStandIns();
        // The list is a mutable copy because press removes each word as it uses it: -Dtaps=同意,同意
        // presses two buttons labelled 同意, one per dialog.
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("taps", "").split(",")));
        File dir = new File(System.getProperty("screenshot.dir", "target/screens"));
        dir.mkdirs();
        Intent next = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        int shot = 0;
        Activity activity = null;
        while (next != null) {
            // setup() takes the activity through create, start and resume, so its window is laid
            // out before the pictures are taken.
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            AppRun.settle();
            while (true) {
                // The latest dialog is read again after every press, since a pressed button may
                // close this dialog or open another.
                Dialog dialog = ShadowDialog.getLatestDialog();
                show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName(), new File(dir, (++shot) + "-" + activity.getClass().getSimpleName() + ".png"));
                if (dialog == null || !dialog.isShowing()) break;
                show(dialog.getWindow().getDecorView(), "dialog", new File(dir, (++shot) + "-dialog.png"));
                // An unmatched dialog ends the whole run, and later activities are never built.
                if (!press(dialog, taps)) {
                    System.out.println("-- waits for the user");
                    return;
                }
                AppRun.settle();
            }
            // Takes the intent the activity started, if any; null ends the outer loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("-- waits for the user");
    }

    /**
     * Tries positive, then negative, then neutral. Only AlertDialog buttons can match, so any
     * other dialog returns false.
     */
    private static boolean press(Dialog dialog, List<String> taps) {
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : null;
            if (button != null && taps.remove(button.getText().toString())) {
                System.out.println("-- taps " + button.getText());
                button.performClick();
                return true;
            }
        }
        return false;
    }

    private static void show(View root, String title, File png) throws Exception {
        System.out.println("== " + title);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) System.out.println("   " + text);
        // A root that was never laid out has zero size and cannot back a bitmap, so only its texts
        // are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   [picture " + png + "]");
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree. Texts are collected depth-first,
        // with newlines turned into spaces so each prints on one line.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
