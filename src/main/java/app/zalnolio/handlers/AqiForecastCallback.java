/*
 * Handles the response to a five-day AQI forecast request for the address in addressParts. On
 * success it walks aqiforecast5days, data and aqiForecast, and stores that array with the current
 * time as a JSON cache entry in the activity's preferences. It then renders the array. A request
 * failure or any parse error shows the same not-found toast.
 */
package app.zalnolio.handlers;

import app.util.DisplayUtil;
import app.common.util.LogUtil;
import app.common.util.SignUtil;
import app.model.HttpCallback;

import com.mimezo.zalnolio.AqiForcastActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class AqiForecastCallback implements HttpCallback {
    public final String[] addressParts;
    public final AqiForcastActivity activity;

    public AqiForecastCallback(AqiForcastActivity activity,String[] addressParts){
        this.addressParts=addressParts;
        this.activity=activity;
    }

    @Override
    public void onFailure() {
        DisplayUtil.showToast("没有找到该地区的天气预报", activity);
    }

    @Override
    public void onSuccess(String result) {
        try {
            // A missing key or malformed body throws from getJSONObject or getJSONArray and goes
            // to the catch below, so nothing is cached for such a response.
            JSONObject json = new JSONObject(result);
            JSONObject cache = new JSONObject();
            cache.put("time",System.currentTimeMillis());
            json = json.getJSONObject("aqiforecast5days");
            json = json.getJSONObject("data");
            JSONArray data=json.getJSONArray("aqiForecast");
            // The cached entry has the shape {"time": millis, "data": [...]}, with the array
            // exactly as received.
            cache.put("data",data);
            // The key is built from addressParts[2] and addressParts[3], so the array needs at least
            // four elements. Fewer makes it throw, which lands in the toast path. commit() is
            // synchronous.
            activity.prefs.edit()
                    .putString(SignUtil.sign(addressParts[2]+addressParts[3]),
                            cache.toString()).commit();
            AqiForcastActivity.renderForecast(activity,data);
        } catch (Exception e) {
            LogUtil.log(e.toString());
            DisplayUtil.showToast("没有找到该地区的天气预报", activity);
        }

    }
}
