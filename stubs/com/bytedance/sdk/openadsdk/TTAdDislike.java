// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTAdDislike, with the callback the app
// implements for the "not interested" choice on an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
