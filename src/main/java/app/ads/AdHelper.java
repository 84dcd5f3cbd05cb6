package app.ads;

import android.app.Activity;
import android.content.Context;

import common.app.AppConfig;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdHelper {
    public static void loadFullScreenAd(Activity activity, String codeId) {
        // The full-screen request accepts a fixed 500 by 500 dp express size, whatever the screen
        // size.
        final int FullScreen_Width = 500;
        final int FullScreen_Height = 500;
        // The same activity later hosts the video, because FullScreenAdListener shows the ad on
        // it.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                //set express ad width and height, unit is dp
                .setExpressViewAcceptedSize(FullScreen_Width, FullScreen_Height)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        //request ad
        ttAdNative.loadFullScreenVideoAd(adSlot, new FullScreenAdListener(activity));
    }

    /**
     * Location use is denied through NoLocationAdController. Downloads and task reset use the
     * builder's no-argument settings.
     */
    public static TTAdConfig buildAdConfig(Context appContext) {
        return new TTAdConfig.Builder()
                .appId(AppConfig.adAppId)
                .useTextureView(true) //set true to open texture view, otherwise use surface view
                .allowShowNotify(false) //if set to true, when showing ad in app, will display it in the notification bar
                .allowShowPageWhenScreenLock(true) //whether allow ad to show above lock screen
                .debug(false)
                .directDownloadNetworkType()
                .supportMultiProcess(true) //related to multiple process
                .needClearTaskReset()
                .customController(new NoLocationAdController())
                .build();
    }
}
