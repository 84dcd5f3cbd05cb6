// Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.TTAdLoadType. Only the value the app
// uses.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
