/*
 * Shows a full-screen video ad in the given activity as soon as it loads. Load errors and cache
 * notifications are ignored, so a failed request ends silently.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class FullScreenAdListener implements TTAdNative.FullScreenVideoAdListener {
    public final Activity activity;

    public FullScreenAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // A null ad is dropped and nothing is shown.
        if (ad == null) {
            return;
        }
        ad.showFullScreenVideoAd(activity);
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

    }
}
