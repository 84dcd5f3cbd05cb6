/*
 * Shows a dialog that only one of its two buttons can close. The confirming button starts a new
 * thread that runs download, which copies the HTTP response body into dir/filename and then posts
 * install to the UI thread. install starts an ACTION_VIEW intent typed as an APK. The four final
 * fields are set once in the constructor and read by all three steps, so one instance serves one
 * update. Any exception during download is only logged, and install is then never called.
 */
package lib.base.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers a new version; confirming downloads url into dir/filename and asks the system to install
 * it, cancelling finishes the activity.
 */
public class UpdateDownloader {
    public final Activity activity;
    public final File dir;
    public final String url;
    public final String filename;

    public UpdateDownloader(Activity activity, File dir, String url, String filename) {
        this.activity = activity;
        this.dir = dir;
        this.url = url;
        this.filename = filename;
    }

    public void showUpdateDialog(String vername, String comment, int iconRes) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + vername)
                .setMessage(comment)
                .setIcon(iconRes)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Downloading runs off the main thread because Android refuses network I/O
                        // there; the dialog has already closed by the time it starts.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                download();
                            }
                        }).start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Reads the stream in 8 KB chunks until read returns -1; each read may fill less than the
     * buffer, so only its n bytes are written.
     */
    public final void download() {
        try {
            dir.mkdirs();
            final File file = new File(dir, filename);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            conn.disconnect();
            // download is called from the worker thread, so starting the installer is handed back
            // to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    install(file);
                }
            });
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    public final void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
