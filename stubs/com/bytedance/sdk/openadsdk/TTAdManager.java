// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTAdManager (what TTAdSdk.getAdManager()
// returns). Only the member the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
