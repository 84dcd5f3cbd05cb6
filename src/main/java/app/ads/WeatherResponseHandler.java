/*
 * Handles the weather API response. It checks that the forecast, index, condition, fifteen-day and
 * air-quality sections each hold their expected object or array. It then stores the raw JSON
 * string on the Weather, saves that record and hands it to the callback. Parsing into fields is
 * left to the callback side; only the raw text is kept here. Any missing section shows an error
 * dialog and stops before saving, so stored data has passed these checks.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import app.cache.WeatherDao;
import app.model.WeatherCallback;
import app.model.HttpCallback;
import app.common.util.LogUtil;

import com.mimezo.zalnolio.beans.Weather;

import org.json.JSONObject;

public final class WeatherResponseHandler implements HttpCallback {
    public final Context context;
    public final Weather weather;
    public final WeatherCallback callback;

    public WeatherResponseHandler(Context context, Weather weather, WeatherCallback callback) {
        this.context = context;
        this.weather = weather;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        WeatherUtils.showMessage("没有找到该地区的天气预报", context);
    }

    @Override
    public void onSuccess(String data) {
        Log.i("wo",data);
        // Malformed JSON or a failing DAO call lands in the catch below, which shows the same
        // dialog as onFailure.
        try {
            //check to ensure good data
            JSONObject dataObjs = new JSONObject(data);
            JSONObject forecast24hours = dataObjs.optJSONObject("forecast24hours");
            if (forecast24hours == null || forecast24hours.optJSONObject("data") == null || forecast24hours.optJSONObject("data").optJSONArray("hourly") == null) {
                WeatherUtils.showMessage("获取天气失败", context);
                return;
            }
            JSONObject index = dataObjs.optJSONObject("index");
            if (index == null || index.optJSONObject("data") == null || index.optJSONObject("data").optJSONObject("liveIndex") == null) {
                WeatherUtils.showMessage("获取天气失败", context);
                return;
            }
            JSONObject condition = dataObjs.optJSONObject("condition");
            if (condition == null || condition.optJSONObject("data") == null || condition.optJSONObject("data").optJSONObject("condition") == null) {
                WeatherUtils.showMessage("获取天气失败", context);
                return;
            }
            JSONObject forecast15days = dataObjs.optJSONObject("forecast15days");
            if (forecast15days == null || forecast15days.optJSONObject("data") == null || forecast15days.optJSONObject("data").optJSONArray("forecast") == null) {
                WeatherUtils.showMessage("获取天气失败", context);
                return;
            }
            JSONObject aqi = dataObjs.optJSONObject("aqi");
            if (aqi == null || aqi.optJSONObject("data") == null || aqi.optJSONObject("data").optJSONObject("aqi") == null) {
                WeatherUtils.showMessage("获取天气失败", context);
                return;
            }

            weather.data = data;
            // refreshTime is set in epoch milliseconds at the moment a valid response arrives.
            weather.refreshTime = System.currentTimeMillis();
            // An id of -1 marks a record that is not yet stored, so it is inserted; any other id
            // updates the existing row.
            if(weather.id !=-1){
                LogUtil.log("update");
                WeatherDao.update(weather);
            }else{
                LogUtil.log("save");
                WeatherDao.insert(weather);
            }
            // The callback is optional and runs only after the record is saved.
            if (callback != null) {
                callback.onWeatherLoaded(weather);
            }
        } catch (Exception e) {
            LogUtil.log(e);
            Log.i("wo",e.toString());
            WeatherUtils.showMessage("没有找到该地区的天气预报", context);
        }
    }
}
