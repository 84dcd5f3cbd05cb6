// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTFullScreenVideoAd, a loaded
// full-screen video ad. The stand-in SDK never hands one out.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);
}
