package app.fragment;

import app.model.HttpCallback;

import com.mimezo.zalnolio.myview.MyLocalApp;

public class SignedRequestListener implements HttpCallback {
    public final WeatherFragment2 weatherPage;

    public SignedRequestListener(WeatherFragment2 weatherPage) {
        this.weatherPage = weatherPage;
    }

    /**
     * Stores the returned joke JSON globally, then refreshes the page. A failure leaves both
     * untouched.
     */
    @Override
    public void onSuccess(String jokeJson) {
        MyLocalApp.jokeJson = jokeJson;
        weatherPage.showJoke();
    }

    @Override
    public void onFailure() {
    }
}
