package app.fragment;

import app.model.WeatherCallback;

import com.mimezo.zalnolio.beans.Weather;

public class WeatherLoadListener implements WeatherCallback {
    public final WeatherFragment2 weatherPage;

    public WeatherLoadListener(WeatherFragment2 weatherPage) {
        this.weatherPage = weatherPage;
    }

    /**
     * The loaded object is ignored, and the page binds its weather again.
     */
    @Override
    public void onWeatherLoaded(Weather weather) {
        weatherPage.bindWeatherData();
    }
}
