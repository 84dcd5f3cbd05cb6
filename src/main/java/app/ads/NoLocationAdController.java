/*
 * Denies the ad SDK the use of location; AdHelper passes it into the SDK config.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTCustomController;

public final class NoLocationAdController extends TTCustomController {
    @Override
    public boolean isCanUseLocation() {
        return false;
    }
}
