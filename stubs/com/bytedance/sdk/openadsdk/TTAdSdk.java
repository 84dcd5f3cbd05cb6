// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk. No ad service can be reached
// here: init answers fail(...) on the main thread, and getAdManager() hands out loaders that
// serve no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.fail(-1, "no ad service");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
