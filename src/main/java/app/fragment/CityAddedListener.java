/*
 * Callback used when loadWeathers refetches stale located-city weather: it puts the fetched entry
 * first, appends saved type 0 cities, then rebuilds the fragment's pager.
 */
package app.fragment;

import app.cache.WeatherDao;
import app.model.WeatherCallback;

import com.mimezo.zalnolio.beans.Weather;

public class CityAddedListener implements WeatherCallback {
    public final WeatherFragment fragment;

    public CityAddedListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWeatherLoaded(Weather weather) {
        WeatherFragment.weathers.add(weather);
        WeatherFragment.weathers.addAll(WeatherDao.findAll(true));

        WeatherFragment.setupPager(fragment);
    }
}
