/*
 * Form-posting HTTP client. Each post runs on its own new thread, builds a URL-encoded body, may
 * redirect the host through serverUrl, and reads the whole reply on a 200. It then switches to the
 * activity's UI thread to call exactly one callback method.
 */
package app.util;

import android.app.Activity;

import app.model.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpClientUtil {
    /**
     * Posts params form-encoded off the main thread and hands the body, or the failure on a
     * non-200 answer or any error, to callback on the activity's main thread. When the system
     * property zalnolio.server is set (such as "http://127.0.0.1:43125"), it takes the place of
     * the URL's scheme and host; path and query stay.
     */
    public static void post(final String url, final Map<String, String> params, final Activity activity, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // body stays null on every path except a 200 with a readable reply, and null is
                // what selects onFailure below. An empty 200 reply still counts as success,
                // delivered as an empty string.
                String body = null;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (form.length() > 0) form.append('&');
                        // Keys and values are percent-encoded as UTF-8 and joined with &. Because
                        // of String.valueOf, a null value is sent as the text null.
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // Any other status leaves body null; the error stream is never read.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
                        in.close();
                        body = bytes.toString("UTF-8");
                    }
                    conn.disconnect();
                } catch (Exception e) {
                }
                // The copy is final because the inner Runnable can capture only effectively final
                // values. By this point any exception, such as a null params map or a network
                // error, has skipped disconnect and left body null.
                final String result = body;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) callback.onSuccess(result);
                        else callback.onFailure();
                    }
                });
            }
        }).start();
    }

    private static String serverUrl(String url) {
        String server = System.getProperty("zalnolio.server");
        if (server == null || server.isEmpty()) return url;
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
