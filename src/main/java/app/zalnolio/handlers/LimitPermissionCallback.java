/*
 * Handles the location-permission result for the limit screen. A grant starts locating; a denial
 * adds the coarse-location permission to activity.permissions, as LimitLocationListener does on a
 * failed fix.
 */
package app.zalnolio.handlers;

import app.common.util.PermissionResultListener;

import com.mimezo.zalnolio.LimitActivity;

public class LimitPermissionCallback implements PermissionResultListener {
    public final LimitActivity activity;

    public LimitPermissionCallback(LimitActivity a){
        activity=a;
    }

    @Override
    public void onPermissionResult(boolean hasPermission) {
        if(hasPermission)
            LimitActivity.callStartLocation(activity);
        else activity.permissions
                .add("android.permission.ACCESS_COARSE_LOCATION");

    }
}
