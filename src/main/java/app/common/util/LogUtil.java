/*
 * Error-level logging under the tag "LogUtil", silent until enabled is set to true.
 */
package app.common.util;

import android.util.Log;

public class LogUtil {
    public static boolean enabled;

    public static void log(Object msg) {
        if (enabled) {
            Log.e("LogUtil", String.valueOf(msg));
        }
    }
}
