/*
 * Runs the start-up screen. onCreate builds a signed upgrade request from the package and version
 * data. onUpgradeChecked reads the reply and either shows an update dialog or continues to
 * initAdSdk. initAdSdk starts the ad SDK with a callback when ads are enabled, or else goes
 * straight to navigateNext. navigateNext opens the weather screen when location permission is
 * granted or a default city was picked before, and the first-run city picker otherwise.
 */
package com.mimezo.zalnolio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.zalnolio.handlers.SplashInitCallback;
import app.ads.AdHelper;
import app.ads.WeatherUtils;
import lib.base.core.BaseSplashActivity;
import app.util.DisplayUtil;
import app.common.util.PermissionUtil;
import app.common.util.SignUtil;
import lib.base.core.UpdateDownloader;
import common.app.AppConfig;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mimezo.zalnolio.myview.MyLocalApp;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class SplashActivity extends BaseSplashActivity {
    @Override
    public void initAnalytics() {
        // Analytics starts only when the config flag is set.
        if (AppConfig.umengEnabled) {
            UMConfigure.init(this.getApplication(), AppConfig.umengAppKey, "", UMConfigure.DEVICE_TYPE_PHONE, "");
        }
    }

    @Override
    public void onUpgradeChecked(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                // getBoolean and getString throw when a key is missing, so a reply without any of
                // these keys ends in the catch and start-up continues.
                JSONObject json = new JSONObject(result);
                boolean hasNewVersion = json.getBoolean("result");
                String appUrl = json.getString("appurl");
                String fileName = json.getString("filename");
                String comment = json.getString("comment");
                String verName = json.getString("vername");
                // The server can only turn ads off here: the flag is reassigned only while it is
                // true, so a false value stays false.
                if (AppConfig.adEnabled) {
                    AppConfig.adEnabled = json.getBoolean("ver_exist");
                }
                // When a new version is offered, only the update dialog is shown; neither the ad
                // SDK nor navigation runs on this path.
                if (hasNewVersion) {
                    new UpdateDownloader(this, new File(this.getExternalCacheDir(), "com_qq_e_download"), appUrl, fileName).showUpdateDialog(verName, comment, R.mipmap.logo);
                    return;
                }
            }
            catch (Exception e) {
                // An unreadable upgrade response continues the normal start-up
            }
            this.initAdSdk();
            return;
        }
        // An empty or null reply skips parsing and continues start-up directly.
        this.initAdSdk();
    }

    public final void initAdSdk() {
        // With ads on, moving on is left to SplashInitCallback; with ads off, navigation happens
        // at once.
        if (AppConfig.adEnabled) {
            TTAdSdk.init(this.getApplication(), AdHelper.buildAdConfig(this), new SplashInitCallback(this));
            return;
        }
        this.navigateNext();
    }

    public void navigateNext() {
        Intent intent = new Intent();
        // A granted permission goes straight to Main2Activity. Without it, the
        // "chose_default_location" flag written by SelectCity1Activity decides, and when it is
        // absent the default false opens the city picker.
        if (PermissionUtil.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
            MyLocalApp.reloadWeather = true;
            intent.setClass(this, Main2Activity.class);
        } else {
            boolean choseDefaultLocation = this.getSharedPreferences("user", MODE_PRIVATE).getBoolean("chose_default_location", false);
            if (choseDefaultLocation) {
                MyLocalApp.reloadWeather = true;
                intent.setClass(this, Main2Activity.class);
            } else {
                intent.setClass(this, SelectCity1Activity.class);
            }
        }
        // The splash finishes after starting the next screen, so Back does not return to it.
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_splash);
        WeatherUtils.applyThumbnail(1688, 312, 3.0f, 1.4f, this);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("vername", DisplayUtil.getVersionName(this));
        hashMap.put("vercode", DisplayUtil.getVersionCode(this) + "");
        // The timestamp is in milliseconds and also goes into the signature below.
        hashMap.put("timestamp", System.currentTimeMillis() + "");
        hashMap.put("packname", this.getPackageName());
        // The request is signed over package, version, timestamp and a shared salt
        hashMap.put("sign", SignUtil.sign(hashMap.get("packname") + hashMap.get("vername") + hashMap.get("vercode") + hashMap.get("timestamp") + "SIGN_SALT_PLACEHOLDER"));
        this.sendRequest(hashMap, "https://update.example/api/upgrade", 0);
    }

}
