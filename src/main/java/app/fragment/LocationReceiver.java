/*
 * Handles location fixes for WeatherFragment. On the first usable fix it stops locating, then
 * either refetches weather for the address or reuses its cached row, and fills the shared list and
 * pager. A failed fix shows the permission dialog instead.
 */
package app.fragment;

import android.text.TextUtils;

import app.ads.WeatherUtils;
import com.amap.api.location.AMapLocationListener;
import app.cache.WeatherDao;

import app.base.common.BaseActivity;
import app.common.util.LogUtil;
import app.common.util.PermissionUtil;

import com.amap.api.location.AMapLocation;
import com.mimezo.zalnolio.beans.Weather;
import com.mimezo.zalnolio.myview.MyLocalApp;

public class LocationReceiver implements AMapLocationListener {
    public final WeatherFragment fragment;

    public LocationReceiver(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        String tip = aMapLocation.getErrorInfo();
        if ("success".equals(tip)) {
            String address = aMapLocation.getAddress();
            String city = aMapLocation.getCity();
            // An empty address returns without stopping the client, so a later fix can still be
            // used; locating, reset in onResume, makes every fix after the first return here.
            if (TextUtils.isEmpty(address) || fragment.locating) {
                return;
            }
            // Remembered so that the next loadWeathers looks this address up directly instead of
            // locating again.
            MyLocalApp.locatedAddress = address;
            fragment.locating = true;
            fragment.locationClient.stopLocation();
            Weather weather = WeatherDao.findByAddress(address, true);
            long now = System.currentTimeMillis();
            // cached weather is reused for up to six hours
            if (weather == null || now - weather.refreshTime > 2 * 3600 * 3 * 1000) {
                // A stale row keeps its id and is refreshed in place. type 1 is not 0, so findAll,
                // which lists only type 0 rows, does not add this entry a second time.
                if (weather == null) weather = new Weather();
                weather.address = address;
                weather.lat = aMapLocation.getLatitude() + "";
                weather.lon = aMapLocation.getLongitude() + "";
                weather.cityName = city;
                weather.type = 1;
                weather.refreshTime = System.currentTimeMillis();
                LogUtil.log("most2");
                WeatherUtils.fetchWeather(weather, fragment.getActivity(), new CachedCityListener(this));
            } else {
                LogUtil.log("caonima");
                // Appends to the list loadWeathers has just reset, so the located city comes
                // first.
                WeatherFragment.weathers.add(weather);
                WeatherFragment.weathers.addAll(WeatherDao.findAll(true));

                WeatherFragment.setupPager(fragment);
            }
        } else {
            PermissionUtil.showPermissionDialog((BaseActivity) fragment.getActivity());
        }
    }
}
