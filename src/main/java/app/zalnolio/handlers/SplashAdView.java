/*
 * Splash ad loader whose only override moves the splash activity on when the ad fails. It reaches
 * the activity through the SplashInitCallback that created it.
 */
package app.zalnolio.handlers;

import android.content.Context;
import android.widget.RelativeLayout;

import app.ads.SplashAdLoader;

public class SplashAdView extends SplashAdLoader {

    public final SplashInitCallback owner;

    public SplashAdView(SplashInitCallback owner, RelativeLayout container, String codeId, Context context) {
        super(container, codeId, context);
        this.owner = owner;
    }

    @Override
    public void onAdFailed() {
        owner.activity.navigateNext();
    }
}
