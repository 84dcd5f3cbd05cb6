/*
 * Requests one native express ad when constructed and places each returned ad view into a layout.
 * It calls the subclass's showError on SDK errors, empty results and render failures. The same
 * object receives the load callback, the ad interaction callbacks and the dislike callback, so one
 * loader serves one request. It works in one of two modes: a single container or, when containers
 * is null, a list of layouts filled by ad index. Choosing the dislike option empties and hides
 * every container.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public abstract class NativeAdLoader implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback {
    public LinearLayout containers;
    public List<LinearLayout> containers2;

    public NativeAdLoader(LinearLayout containers, String codeId, Context appContext, int totalWidth) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(appContext);
        this.containers = containers;
        // Pixels are converted to dp for the SDK, e.g. 1080 px at density 3.0 gives 360 dp; the
        // height is passed as 0.
        float expectExpressWidth = totalWidth / appContext.getResources().getDisplayMetrics().density;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expectExpressWidth, 0)
                .build();
        // The load starts inside the constructor, before a subclass constructor has set its own
        // fields.
        ttAdNative.loadNativeExpressAd(adSlot, this);
    }

    @Override
    public void onError(int i, String s) {
        showError(s);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.size() == 0) {
            showError(null);
            return;
        }
        if (this.containers != null) {
            // Only the first ad is used here, which matches the ad count of 1 requested above.
            TTNativeExpressAd ad = list.get(0);
            ad.render();
            this.containers.setVisibility(View.VISIBLE);
            this.containers.addView(ad.getExpressAdView());
            ad.setExpressInteractionListener(this);
            // The container's context must be an Activity, or this cast throws.
            ad.setDislikeCallback((Activity) this.containers.getContext(), this);
        } else {
            for (int i = 0; i < list.size(); i++) {
                TTNativeExpressAd ad = list.get(i);
                ad.render();
                // containers2 must hold at least as many layouts as there are ads returned.
                this.containers2.get(i).setVisibility(View.VISIBLE);
                this.containers2.get(i).addView(ad.getExpressAdView());
                ad.setExpressInteractionListener(this);
                ad.setDislikeCallback((Activity) this.containers2.get(i).getContext(), this);
            }

        }
    }

    public abstract void showError(String message);

    @Override
    public void onRenderFail(View view, String s, int i) {
        showError(null);
    }

    @Override
    public void onAdClicked(View view, int i) {

    }

    @Override
    public void onAdShow(View view, int i) {

    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        if (this.containers != null) {
            this.containers.removeAllViews();
            this.containers.setVisibility(View.GONE);
        }

        if (this.containers2 != null && this.containers2.size() > 0) {
            for (int idx = 0; idx < this.containers2.size(); idx++) {
                this.containers2.get(idx).removeAllViews();
                this.containers2.get(idx).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }

}
