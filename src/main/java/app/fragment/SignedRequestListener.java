package app.fragment;

import app.util.HttpClientUtil;

import com.mimezo.zalnolio.myview.MyLocalApp;

public class SignedRequestListener implements HttpClientUtil.HttpCallback {
    public final WeatherFragment2 weatherPage;

    public SignedRequestListener(WeatherFragment2 weatherPage) {
        this.weatherPage = weatherPage;
    }

    /**
     * Stores the returned city name globally, then refreshes the page. A failure leaves both
     * untouched.
     */
    @Override
    public void onSuccess(String cityName) {
        MyLocalApp.cityName = cityName;
        WeatherFragment2.refreshJoke(weatherPage);
    }

    @Override
    public void onFailure() {
    }
}
