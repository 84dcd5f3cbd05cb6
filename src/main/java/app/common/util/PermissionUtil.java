/*
 * Permission helpers: check one permission, start the request that BaseActivity answers, and show
 * the dialog used when locating fails.
 */
package app.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.common.BaseActivity;

public class PermissionUtil {
    public static boolean hasPermission(Context context, String name) {
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the activity's permissions list (the location permissions its caller added); the
     * answer reaches the listener set with BaseActivity.requestPermission.
     */
    public static void request(BaseActivity activity) {
        // The code sent is the activity's requestCode. BaseActivity compares it against the
        // answer, and an answer with any other code never reaches the listener.
        ActivityCompat.requestPermissions(activity,
                activity.permissions.toArray(new String[0]), activity.requestCode);
    }

    public static void showPermissionDialog(Activity activity) {
        // The only button has no listener, so pressing it just dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("定位失败")
                .setMessage("无法获取位置，请检查是否已开启定位服务并允许定位权限")
                .setPositiveButton("确定", null)
                .show();
    }
}
