/*
 * Builds an ExitDialogAdView in the activity's layoutYs with the feed ad id, passing this runnable
 * along.
 */
package app.zalnolio.handlers;

import common.app.AppConfig;

import com.mimezo.zalnolio.Main2Activity;

public class LayoutWidthRunnable implements Runnable {
    public final Main2Activity activity;

    public LayoutWidthRunnable(Main2Activity a){
        activity=a;
    }

    @Override
    public void run() {
        // The width is read when run executes, so it reflects the layout at that moment; before
        // the first layout pass it is 0.
        new ExitDialogAdView(this,activity.layoutYs,AppConfig.feedAdId,
                activity,activity.layoutYs.getWidth());
    }
}
