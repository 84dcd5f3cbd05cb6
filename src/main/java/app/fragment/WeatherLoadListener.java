package app.fragment;

import app.model.WeatherCallback;

import com.mimezo.zalnolio.beans.Weather;

public class WeatherLoadListener implements WeatherCallback {
    public final WeatherFragment2 weatherPage;

    public WeatherLoadListener(WeatherFragment2 weatherPage) {
        this.weatherPage = weatherPage;
    }

    /**
     * The loaded object is ignored, and the page refreshes through its own static helper.
     */
    @Override
    public void onWeatherLoaded(Weather weather) {
        WeatherFragment2.refreshWeather(weatherPage);
    }
}
