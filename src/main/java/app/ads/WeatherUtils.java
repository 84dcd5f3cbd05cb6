/*
 * Static helpers for the weather screens. fetchWeather builds a signed request whose
 * WeatherResponseHandler checks and saves the raw response. parseWeather turns that JSON into the
 * Weather object's fields and lists. The other helpers are UI aids: a posted header-image sizing,
 * a one-button alert dialog, starting a location client, a rounded bitmap with a circular border,
 * hour labels and hiding the keyboard.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import app.model.WeatherCallback;
import app.util.DisplayUtil;
import app.util.HttpClientUtil;
import app.common.util.SignUtil;

import com.amap.api.location.AMapLocationClientOption;
import com.mimezo.zalnolio.R;
import com.mimezo.zalnolio.beans.Alert;
import com.mimezo.zalnolio.beans.Aqi;
import com.mimezo.zalnolio.beans.City;
import com.mimezo.zalnolio.beans.Condition;
import com.mimezo.zalnolio.beans.Forecast;
import com.mimezo.zalnolio.beans.Hour;
import com.mimezo.zalnolio.beans.LiveIndex;
import com.mimezo.zalnolio.beans.Weather;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherUtils {
    /**
     * The activity layout must contain R.id.root and R.id.image1. Posting to root lets
     * ThumbnailSetter read a measured height after layout.
     */
    public static void applyThumbnail(int rawHeight, int extraHeight, float ratio,float generalScale, Activity activity) {
        View root = activity.findViewById(R.id.root);
        ImageView image1 = (ImageView)activity. findViewById(R.id.image1);
        root.post(new ThumbnailSetter(root, rawHeight, extraHeight, activity, ratio, image1));
    }

    /**
     * The context must be able to show a dialog, such as an Activity. The button has no listener
     * and just dismisses the dialog.
     */
    public static void showMessage(String message,Context context) {
        new AlertDialog
                .Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();

    }

    /**
     * Does nothing if any argument is null. The listener is attached before starting so the first
     * fix reaches it, and high-accuracy mode is requested.
     */
    public static void startLocation(Context context, AMapLocationListener locationListener, AMapLocationClient locationClient) {
        if (context == null || locationListener == null || locationClient == null)
            return;
        locationClient.setLocationListener(locationListener);
        //config location
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.d(true);
        locationClient.setLocationOption(locationOption);
        //start locate
        locationClient.startLocation();
    }

    /**
     * The context must be an Activity, since it is cast for the HTTP call. The response goes to a
     * WeatherResponseHandler for the given weather and callback.
     */
    public static void fetchWeather(Weather weather, Context context, WeatherCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("packname", context.getPackageName());
        param.put("lat", weather.lat);
        param.put("lon", weather.lon);
        param.put("flags", "0,1,2,3,4,5");
        param.put("timestamp", "" + System.currentTimeMillis());
        // The signature covers package name, latitude, longitude, flags and timestamp, joined in
        // that order with no separators and followed by a fixed suffix. Any change to these values
        // or their order changes the signature.
        String sign = SignUtil.sign(context.getPackageName() + weather.lat + weather.lon + String.valueOf(param.get("flags")) + String.valueOf(param.get("timestamp")) + "YOUR_SIGN_SECRET");
        param.put("sign", sign);

        HttpClientUtil.post("https://app.weather.example/api/weather", param, (Activity) context, new WeatherResponseHandler(context, weather, callback));
    }

    /**
     * Cuts the four corners off a bitmap, using a rounded rectangle of radius trim as a mask, and
     * outlines the result with a circle of 1 dp stroke. Returns null for a null input.
     */
    public static Bitmap makeRoundedBitmap(Bitmap square, int trim, int borderColor, Context context) {
        if (square == null) return null;
        Bitmap output = Bitmap.createBitmap(square.getWidth(), square.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Bitmap resultBitmap = Bitmap.createBitmap(square.getWidth(), square.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas paintCanvas = new Canvas(resultBitmap);
        //build a rect
        final Rect rect = new Rect(0, 0, square.getWidth(), square.getHeight());
        final RectF rectF = new RectF(rect);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        //set completely transparent base
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // output first gets the whole bitmap; the DST_OUT round rect below erases its middle,
        // leaving only the four corners.
        canvas.drawBitmap(square, rect, rect, paint);
        //PorterDuff.Mode.SRC_IN, only keep the overlapping part of square and rounded rect, i.e. the rounded rect
        //PorterDuff.Mode.SRC_OUT, only keep the difference of square and rounded rect, i.e. the four corners
        //we need four corners
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawRoundRect(rectF, trim, trim, paint);


        //leverage DST for the rounded image
        final Paint paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCanvas.drawBitmap(square, rect, rect, paintCircle);
        paintCircle.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Erasing those corners from a fresh copy leaves the rounded image in resultBitmap.
        paintCanvas.drawBitmap(output, rect, rect, paintCircle);
        //draw border
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        int width = DisplayUtil.dpToPx(context, 1);
        borderPaint.setStrokeWidth(width);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The radius is pulled in by half the stroke so the line stays inside the bitmap; with a 3
        // px stroke, integer division gives 1 px.
        paintCanvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 - width / 2, borderPaint);

        return resultBitmap;
    }

    /**
     * Pads single digits with a leading zero: 9 gives 09:00 and 14 gives 14:00.
     */
    public static String formatHour(int hour) {
        return hour >= 10 ? hour + ":00" : "0" + hour + ":00";
    }

    /**
     * Hides the soft keyboard for the window that holds v.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Fills weather from the response JSON. City, hourly, condition, fifteen-day forecast and aqi
     * are required and throw JSONException when missing. Index and alert are optional, and when
     * they are absent their lists keep their previous contents.
     */
    public static void parseWeather(Weather weather, JSONObject response) throws Exception {
        weather.city = new Gson().fromJson(response.getJSONObject("forecast24hours").getJSONObject("data").getJSONObject("city").toString(), City.class);

        JSONArray hourly = response.getJSONObject("forecast24hours").getJSONObject("data").getJSONArray("hourly");
        // Each list is cleared before refilling, so parsing the same Weather again does not
        // duplicate entries.
        weather.hourList.clear();
        for (int hour = 0; hour < hourly.length(); hour++)
            weather.hourList.add(new Gson().fromJson(hourly.getJSONObject(hour).toString(), Hour.class));

        JSONObject index = response.optJSONObject("index");
        if (index != null) {
            JSONObject indexData = index.optJSONObject("data");
            if (indexData != null) {
                JSONObject liveIndex = indexData.optJSONObject("liveIndex");
                if (liveIndex != null) {
                    // Only the first key of liveIndex is read; an empty liveIndex object makes
                    // next() throw NoSuchElementException.
                    String key = liveIndex.keys().next();
                    JSONArray liveIndexArray = liveIndex.getJSONArray(key);
                    weather.liveIndexList.clear();
                    for (int li = 0; li < liveIndexArray.length(); li++)
                        weather.liveIndexList.add(new Gson().fromJson(liveIndexArray.getJSONObject(li).toString(), LiveIndex.class));
                }
            }
        }

        JSONObject alert = response.optJSONObject("alert");
        if (alert != null) {
            JSONObject alertData = alert.optJSONObject("data");
            if (alertData != null) {
                JSONArray alertArray = alertData.optJSONArray("alert");
                if (alertArray != null) {
                    weather.alertList.clear();
                    for (int a = 0; a < alertArray.length(); a++)
                        weather.alertList.add(new Gson().fromJson(alertArray.getJSONObject(a).toString(), Alert.class));
                }
            }
        }

        weather.condition = new Gson().fromJson(response.getJSONObject("condition").getJSONObject("data").getJSONObject("condition").toString(), Condition.class);

        JSONArray forecast = response.getJSONObject("forecast15days").getJSONObject("data").getJSONArray("forecast");
        weather.forecastList.clear();
        for (int forecastIdx = 0; forecastIdx < forecast.length(); forecastIdx++)
            weather.forecastList.add(new Gson().fromJson(forecast.getJSONObject(forecastIdx).toString(), Forecast.class));

        weather.aqi = new Gson().fromJson(response.getJSONObject("aqi").getJSONObject("data").getJSONObject("aqi").toString(), Aqi.class);
    }
}
