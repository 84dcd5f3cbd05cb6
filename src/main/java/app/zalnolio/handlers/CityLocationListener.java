/*
 * Receives location updates for the city picker. On a successful fix with a non-empty address it
 * stores the address, stops updates and selects the located city with its coordinates. Any other
 * error info opens the permission dialog.
 */
package app.zalnolio.handlers;

import android.text.TextUtils;

import com.amap.api.location.AMapLocationListener;
import app.common.util.PermissionUtil;

import com.amap.api.location.AMapLocation;
import com.mimezo.zalnolio.SelectCity1Activity;
import com.mimezo.zalnolio.myview.MyLocalApp;

public class CityLocationListener implements AMapLocationListener {
    public final SelectCity1Activity activity;

    public CityLocationListener(SelectCity1Activity activity){
        this.activity=activity;
    }
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Success is recognised only by the exact error-info text "success". Any other text, null
        // included, takes the permission-dialog branch.
        if ("success".equals(location.getErrorInfo())) {
            String address = location.getAddress();
            String city = location.getCity();
            // An empty getAddress() returns before stopLocation() and before anything is stored.
            if (TextUtils.isEmpty(address))
                return;
            // address is stored globally before doSelectCity runs.
            MyLocalApp.locatedAddress = address;
            activity.locationClient.stopLocation();
            // Coordinates are passed as strings built by concatenation with "", and the final
            // argument is 1.
            SelectCity1Activity.doSelectCity(activity, address, city,
                    location.getLatitude()+"",
                    location.getLongitude()+"", 1);
        } else {
            // 定位失败
            PermissionUtil.showPermissionDialog(activity);
        }
    }
}
