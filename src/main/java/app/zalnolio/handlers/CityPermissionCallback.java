/*
 * Starts locating for the city picker through doLocate only when permission is granted; a denial
 * does nothing.
 */
package app.zalnolio.handlers;

import app.common.util.PermissionResultListener;

import com.mimezo.zalnolio.SelectCity1Activity;

public class CityPermissionCallback implements PermissionResultListener {
    public final SelectCity1Activity activity;

    public CityPermissionCallback(SelectCity1Activity a){
        activity=a;
    }
    @Override
    public void onPermissionResult(boolean hasPermission) {
        if (hasPermission) {
            SelectCity1Activity.doLocate(activity);
        }
    }
}
