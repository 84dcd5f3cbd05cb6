/*
 * Native ad loader for the weather page whose error handling only logs messages that are present.
 */
package app.fragment;

import android.content.Context;
import android.widget.LinearLayout;

import app.ads.NativeAdLoader;
import app.common.util.LogUtil;

public class FeedAdView extends NativeAdLoader {
    public final WeatherFragment2 weatherPage;

    public FeedAdView(WeatherFragment2 weatherPage, LinearLayout containers, String codeId, Context appContext, int totalWidth) {
        super(containers, codeId, appContext, totalWidth);
        this.weatherPage = weatherPage;
    }

    @Override
    public void showError(String message) {
        // Empty results and render failures pass null, so they are not logged.
        if (message != null) {
            LogUtil.log(message);
        }
    }
}
