// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTCustomController, through which the
// app tells the SDK what it may use. Only the member the app overrides.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }
}
