/*
 * Callback for the ad SDK's initialization on the splash screen. On success it starts a splash ad
 * in the adlayout container using AppConfig.splashAdId. On failure it calls navigateNext at once,
 * so the screen never waits on an ad.
 */
package app.zalnolio.handlers;

import android.widget.RelativeLayout;

import common.app.AppConfig;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mimezo.zalnolio.R;
import com.mimezo.zalnolio.SplashActivity;

public class SplashInitCallback implements TTAdSdk.InitCallback {

    public final SplashActivity activity;

    public SplashInitCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
        RelativeLayout container = (RelativeLayout) activity.findViewById(R.id.adlayout);
        // The loader is not stored. Passing this callback gives its failure path access to the
        // activity.
        new SplashAdView(this, container, AppConfig.splashAdId, activity);
    }

    @Override
    public void fail(int code, String msg) {
        activity.navigateNext();
    }
}
