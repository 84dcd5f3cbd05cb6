/*
 * Handles location fixes for the limit screen. A successful fix with an address sets lastAddress,
 * stops updates and fills the city and address views, then consults the preferences cache keyed by
 * the signed address. No entry triggers a fetch, and an entry with data is shown directly. An
 * entry without data shows 无 unless it is older than five days, when it fetches again. A failed
 * fix adds the coarse-location permission to activity.permissions and opens the permission dialog.
 */
package app.zalnolio.handlers;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationListener;
import app.common.util.LogUtil;
import app.common.util.PermissionUtil;
import app.common.util.SignUtil;

import com.amap.api.location.AMapLocation;
import com.mimezo.zalnolio.LimitActivity;

import org.json.JSONObject;

public class LimitLocationListener implements AMapLocationListener {
    public final LimitActivity activity;

    public LimitLocationListener(LimitActivity a){
        activity=a;
    }
    @Override
    public void onLocationChanged(AMapLocation location) {
        if ("success".equals(location.getErrorInfo())) {
            activity.lastAddress = location.getAddress();
            // An empty getAddress() returns here, before either stopLocation() call.
            if (TextUtils.isEmpty(activity.lastAddress))
                return;
            activity.client.stopLocation();
            String city = location.getCity();
            // When the address is exactly the city name, both views show the city.
            if (activity.lastAddress.equals(city)) {
                activity.txtCt.setText(city);
                activity.txtAddress.setText(city);

            } else {
                activity.txtCt.setText(city);
                // The address view shows the text after the last occurrence of the city. For
                // 广东省深圳市南山区 and city 深圳市 the index is 3, so the substring starts at 6, giving 南山区.
                int index = activity.lastAddress
                        .lastIndexOf(city);
                activity.txtAddress
                        .setText(activity.lastAddress.substring(index
                                + city.length()));

            }
            SharedPreferences prefs =activity.prefs;
            // A missing entry yields "{}", whose length is 0, and that leads to a fetch.
            String caches = prefs.getString(
                    SignUtil.sign(activity.lastAddress),
                    "{}");
            try {
                JSONObject cache = new JSONObject(caches);
                if (cache.length() > 0) {
                    // A missing or empty data array counts as a cached empty result.
                    if (cache.optJSONArray("data") == null
                            || cache
                            .optJSONArray("data").length() == 0) {
                        // cached empty result expires after five days
                        if (System.currentTimeMillis()
                                - cache.getLong("time") > 5000 * 60 * 60 * 24) {
                            // 5000 * 60 * 60 * 24 is 432,000,000 ms, which is five days and still
                            // fits in an int; past that age the location is fetched again.
                            LimitActivity.callFetchWeather(activity,
                                    location.getLatitude()+"",
                                    location.getLongitude()+"");
                        } else {
                            LogUtil.log("dddd");
                            activity.txtLimit.setText("无");
                        }
                        // This return skips the closing stopLocation call and its log line, since
                        // updates were already stopped above.
                        return;
                    } else {

                        // A cached non-empty list is shown without any age check.
                        LimitActivity.callShowLimitFromList(activity,
                                cache.optJSONArray("data"),location.getLatitude()+"",
                                location.getLongitude()+"");

                    }
                } else {
                    LimitActivity.callFetchWeather(activity,
                            location.getLatitude()+"",
                            location.getLongitude()+"");
                }
            } catch (Exception e) {

            }
        } else {
            activity.permissions
                    .add("android.permission.ACCESS_COARSE_LOCATION");
            // 定位失败
            PermissionUtil.showPermissionDialog(activity);
        }
        // Reached after the failure branch and after the fetch and show paths, so on those success
        // paths stopLocation runs a second time.
        activity.client.stopLocation();
        LogUtil.log("stopLocation");
    }
}
