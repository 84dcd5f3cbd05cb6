/*
 * Handles the response to a limit-data request. The list under limit, data, limit is shown through
 * callShowLimitFromList, or 无 is shown when that list is absent. Either way, a cache entry holding
 * the current time, plus the list when present, is stored under the signed last address.
 */
package app.zalnolio.handlers;

import android.content.SharedPreferences;

import app.util.DisplayUtil;
import app.common.util.LogUtil;
import app.common.util.SignUtil;
import app.model.HttpCallback;

import com.mimezo.zalnolio.LimitActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LimitDataCallback implements HttpCallback {
    public final LimitActivity activity;
    public final String latitude;
    public final String longitude;

    public LimitDataCallback(LimitActivity a,String lat,String lon){
        activity=a;
        latitude=lat;
        longitude=lon;
    }

    @Override
    public void onSuccess(String result) {
        try {
            LogUtil.log(result);
            JSONObject json = new JSONObject(result);
            JSONObject limit = json.getJSONObject("limit");
            JSONObject jsonData = limit.getJSONObject("data");
            // optJSONArray yields null when the key is missing or not an array, and that case
            // shows 无.
            JSONArray data = jsonData.optJSONArray("limit");
            JSONObject cache = new JSONObject();
            cache.put("time",System.currentTimeMillis());
            // Without data the cached entry holds only time, and LimitLocationListener treats that
            // as a cached empty result that is refetched after five days.
            if (data != null){
                cache.put("data",data);
                // latitude and longitude are only passed on here and are not used anywhere else in
                // this class.
                LimitActivity.callShowLimitFromList(activity,data,latitude,longitude);
            }
            else {
                activity.txtLimit.setText("无");

            }
            SharedPreferences prefs =activity.prefs;
            // The key uses activity.lastAddress at response time, not the coordinates passed in.
            prefs.edit()
                    .putString(SignUtil.sign(activity.lastAddress),
                            cache.toString()).commit();
        } catch (Exception e) {
            LogUtil.log(e.toString());
            DisplayUtil.showToast("没有找到该地区的天气预报", activity);
        }
    }

    @Override
    public void onFailure() {
        DisplayUtil.showToast("没有找到该地区的天气预报", activity);
    }
}
