/*
 * Shows today's driving-restriction prompt for the device's location. onCreate requests the
 * location permissions. Through callStartLocation, startLocation then runs an AMap location client
 * with a LimitLocationListener. fetchWeather posts signed coordinates with a LimitDataCallback.
 * showLimitFromList looks for an entry with today's date in a JSON array and calls fetchWeather
 * again with the same coordinates when none matches. The static call helpers are how the callback
 * classes reach these methods.
 */
package com.mimezo.zalnolio;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.util.HttpClientUtil;
import app.common.util.PermissionUtil;
import app.common.util.SignUtil;
import app.base.common.ui.StatusBarUtil;
import com.amap.api.location.AMapLocationClient;
import app.zalnolio.handlers.LimitDataCallback;
import app.zalnolio.handlers.LimitLocationListener;
import app.zalnolio.handlers.LimitPermissionCallback;

import com.amap.api.location.AMapLocationClientOption;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class LimitActivity extends BaseActivity {

    public SharedPreferences prefs;
    public TextView txtAddress;
    public TextView txtCt;
    public TextView txtLimit;
    public String lastAddress;
    public AMapLocationClient client;

    // Used by the permission callback
    public static void callStartLocation(LimitActivity activity) {
        activity.startLocation();
    }

    // Used by the location and request callbacks
    public static void callFetchWeather(LimitActivity activity, String la, String lo) {
        activity.fetchWeather(la, lo);
    }

    // Used by the location and request callbacks
    public static void callShowLimitFromList(LimitActivity activity, JSONArray data, String la, String lo) {
        activity.showLimitFromList(data, la, lo);
    }

    public final void initViews(){
        StatusBarUtil.setStatusBarLight(this,true);
        txtAddress=(TextView)findViewById(R.id.txt_address);
        txtCt=(TextView)findViewById(R.id.txt_city);
        txtLimit=(TextView)findViewById(R.id.txt_limit);
        // prefs opens the private "user" preferences file.
        prefs = getSharedPreferences("user", MODE_PRIVATE);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit);
        initViews();
        setTitleText("车辆限行");
        requestLocationPermissions();
    }

    public final void requestLocationPermissions() {
        // Fills the permissions list and requestCode inherited from BaseActivity, then calls
        // requestPermission and PermissionUtil.request.
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        requestCode = 2;
        requestPermission(new LimitPermissionCallback(this));
        PermissionUtil.request(this);
    }

    public final void startLocation() {
        // Each call builds a new client. The field keeps the latest one so onDestroy can stop it.
        client = new AMapLocationClient(this);
        client.setLocationListener(new LimitLocationListener(this));
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Hight_Accuracy is the location mode constant as the AMap library spells it.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.c(true);
        option.d(true);
        client.setLocationOption(option);
        client.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fix still to come would reach a closed screen.
        if (client != null) client.stopLocation();
    }

    public final void showLimitFromList(JSONArray data,String la,String lo) {
        // Today's date is formatted as yyyy-MM-dd in the default time zone and compared as an
        // exact string, so entry dates must use the same zero-padded form.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        String tt=format.format(new Date());
        boolean flag=false;
        try{
            for (int i=0;i<data.length();i++){
                // The first entry with a matching date wins, and its "prompt" is shown. With no
                // match, fetchWeather is called with the same coordinates. A JSON error leaves the
                // loop through the empty catch and skips that fallback too.
                if(tt.equals(data.getJSONObject(i).getString("date"))){
                    String prompt=data.getJSONObject(i).getString("prompt");
                    txtLimit.setText(prompt);
                    flag=true;
                    break;
                }
            }

            if(!flag){
                fetchWeather(la, lo);
            }
        }catch (Exception e){ }
    }

    public final void fetchWeather(String la, String ot) {
        Map<String,String> paramMap =new HashMap<>();
        paramMap.put("packname", getPackageName());
        paramMap.put("lat", la);
        paramMap.put("lon", ot);
        paramMap.put("flags", "6");
        paramMap.put("timestamp", System.currentTimeMillis()+"");
        // The signature input joins the package name, lat, lon, flags, timestamp and the key
        // string in that order. Any parameter added to or changed in the request must keep these
        // values in the map as they were signed.
        paramMap.put("sign", SignUtil.sign(getPackageName()+la+ot+paramMap.get("flags")+paramMap.get("timestamp")+ "YOUR_SIGN_KEY"));
        String url = "https://service.example/api/weather";
        // The callback carries la and ot, so later steps reuse the same coordinates.
        HttpClientUtil.post(url, paramMap, this, new LimitDataCallback(this,la,ot));
    }
}
