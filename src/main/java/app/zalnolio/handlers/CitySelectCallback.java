/*
 * Closes the city picker once weather for the chosen city has loaded, after publishing the result
 * through MyLocalApp and opening Main2Activity.
 */
package app.zalnolio.handlers;

import android.content.Intent;

import app.model.WeatherCallback;

import com.mimezo.zalnolio.Main2Activity;
import com.mimezo.zalnolio.SelectCity1Activity;
import com.mimezo.zalnolio.beans.Weather;
import com.mimezo.zalnolio.myview.MyLocalApp;

public class CitySelectCallback implements WeatherCallback {
    public final SelectCity1Activity activity;

    public CitySelectCallback(SelectCity1Activity a){
        activity=a;
    }

    @Override
    public void onWeatherLoaded(Weather _weather) {

        // data is cleared on the same object that becomes MyLocalApp.weather. Both static fields
        // are set before Main2Activity is started.
        _weather.data = null;
        MyLocalApp.weather = _weather;
        MyLocalApp.reloadWeather=true;
        activity.finish();
        activity.startActivity(new Intent(activity,
                Main2Activity.class));


    }
}
