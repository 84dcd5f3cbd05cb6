// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTSplashAd, a loaded splash ad, with the
// listener the app implements. The stand-in SDK never hands one out.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    void setSplashInteractionListener(AdInteractionListener listener);

    View getSplashView();
}
