package app.zalnolio.handlers;

import android.content.Intent;

import app.model.WeatherCallback;

import com.mimezo.zalnolio.Main2Activity;
import com.mimezo.zalnolio.SelectCityActivity;
import com.mimezo.zalnolio.beans.Weather;
import com.mimezo.zalnolio.myview.MyLocalApp;

public class WeatherSelectController implements WeatherCallback {

    public final SelectCityActivity activity;

    public WeatherSelectController(SelectCityActivity activity) {
        this.activity = activity;
    }

    /**
     * This clears weather.data and makes the weather the app-wide current one with reloadWeather
     * set. It then replaces this activity with Main2Activity.
     */
    @Override
    public void onWeatherLoaded(Weather weather) {
        weather.data = null;
        MyLocalApp.weather = weather;
        MyLocalApp.reloadWeather = true;
        activity.finish();
        activity.startActivity(new Intent(activity, Main2Activity.class));
    }
}
