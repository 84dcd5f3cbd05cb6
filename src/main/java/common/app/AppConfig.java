/*
 * Settings read across the app. Although the class extends Application, all of its state is in
 * static fields, which reset with each new process.
 */
package common.app;

import android.app.Application;

/**
 * App-wide settings; MyLocalApp fills the keys in onCreate. adEnabled stays true until the
 * upgrade answer's ver_exist says otherwise.
 */
public class AppConfig extends Application {
    public static boolean umengEnabled;
    public static String umengAppKey;
    public static boolean debugEnabled;
    public static String adAppId;
    public static String splashAdId;
    public static String feedAdId;
    public static String privacyPolicyUrl = "https://service.example/privacy.html";
    public static String userAgreementUrl = "https://service.example/agreement.html";
    /**
     * Defaults to true, so ads are on before any upgrade answer arrives.
     */
    public static boolean adEnabled = true;
}
