/*
 * Loads a splash ad sized in dp to the container and adds the ad's view to that container. Every
 * ending other than a shown view routes to the subclass's onAdFailed: skip, countdown end, error,
 * timeout, a null ad or a null view. That method is therefore the single exit path callers
 * continue from.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public abstract class SplashAdLoader implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    public RelativeLayout container;

    public SplashAdLoader(RelativeLayout container, String codeId, Context ac) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(ac);
        this.container = container;
        // The SDK size is in dp, so pixels are divided by density.
        float density = ac.getResources().getDisplayMetrics().density;
        // The container must already be laid out, since an unmeasured container gives 0 x 0. For
        // example, 1080 x 1920 px at density 3.0 gives 360 x 640 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(container.getWidth() / density, container.getHeight() / density)
                .build();
        // The last argument is the load timeout in milliseconds.
        adNative.loadSplashAd(adSlot, this, 5000);
    }

    @Override
    public void onAdShow(View view, int i) {
    }

    @Override
    public void onAdSkip() {
        onAdFailed();
    }

    @Override
    public void onAdTimeOver() {
        onAdFailed();
    }

    @Override
    public void onError(int i, String s) {
        onAdFailed();
    }

    @Override
    public void onTimeout() {
        onAdFailed();
    }

    @Override
    public void onAdClicked(View view, int i) {
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        if (ad == null) {
            onAdFailed();
            return;
        }
        //acquire splash view and set interaction listener
        ad.setSplashInteractionListener(this);
        View view = ad.getSplashView();

        if (view != null) {
            container.addView(view);
        } else {
            onAdFailed();
        }
    }

    public abstract void onAdFailed();

}
