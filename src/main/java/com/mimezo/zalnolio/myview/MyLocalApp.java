/*
 * Application class that holds app-wide static state (weather, AQI, located address, joke JSON,
 * star info list and zodiac sign names) and, at startup, sets the flags and ids it inherits from
 * AppConfig, initialises WeatherDao, then sets up Umeng according to a stored consent flag.
 */
package com.mimezo.zalnolio.myview;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache.WeatherDao;
import app.model.StarInfo;
import app.common.util.LogUtil;
import common.app.AppConfig;

import com.mimezo.zalnolio.beans.Aqi;
import com.mimezo.zalnolio.beans.Weather;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MyLocalApp extends AppConfig {

    public static boolean reloadWeather;
    public static String locatedAddress;
    public static String jokeJson;
    public static Weather weather;
    public static Aqi aqi;

    public static List<StarInfo> items = new ArrayList<>();

    /**
     * Twelve lowercase sign names in calendar order from aries to pisces, so a position in this
     * array maps to one sign.
     */
    public static String[] zodiacSigns = {
            "aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn", "aquarius","pisces"
    };


    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.enabled = true;
        debugEnabled = true;
        umengEnabled = true;

        adAppId = "YOUR_AD_APP_ID";
        splashAdId = "YOUR_AD_SLOT_ID_1";
        feedAdId = "YOUR_AD_SLOT_ID_2";
        umengAppKey = "YOUR_UMENG_APP_KEY";

        WeatherDao.init(this);


        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // The flag is read from the "user" preferences under "first" and defaults to false, so a
        // fresh install takes the preInit branch.
        boolean privacyAccepted = preferences.getBoolean("first", false);
        if (privacyAccepted) {
            if (umengEnabled) {
                // Full initialisation needs both the stored flag and umengEnabled, which was set
                // true just above.
                UMConfigure.init(this, umengAppKey, "", UMConfigure.DEVICE_TYPE_PHONE, "");
            }
        } else {
            UMConfigure.preInit(this, umengAppKey, null);
        }

    }



}
