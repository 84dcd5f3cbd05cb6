/*
 * Callback for a weather fetch started after a location fix: it puts the fetched entry first,
 * appends saved type 0 cities, then rebuilds the receiver's fragment pager.
 */
package app.fragment;

import app.cache.WeatherDao;
import app.model.WeatherCallback;

import com.mimezo.zalnolio.beans.Weather;

public class CachedCityListener implements WeatherCallback {
    public final LocationReceiver locator;

    public CachedCityListener(LocationReceiver locator) {
        this.locator = locator;
    }

    @Override
    public void onWeatherLoaded(Weather weather) {
        WeatherFragment.weathers.add(weather);
        WeatherFragment.weathers.addAll(WeatherDao.findAll(true));

        WeatherFragment.setupPager(locator.fragment);
    }
}
