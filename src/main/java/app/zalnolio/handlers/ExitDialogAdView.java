/*
 * NativeAdLoader subclass that keeps a reference to its LayoutWidthRunnable owner. Load errors go
 * to LogUtil, so they appear only when logging is enabled.
 */
package app.zalnolio.handlers;

import android.content.Context;
import android.widget.LinearLayout;

import app.ads.NativeAdLoader;
import app.common.util.LogUtil;

public class ExitDialogAdView extends NativeAdLoader{
    public final LayoutWidthRunnable owner;

    public ExitDialogAdView(LayoutWidthRunnable owner,LinearLayout container,String ad,Context context,int width){
        // Loading is left to the superclass, using the layout, ad id, context and width.
        super(container,ad,context,width);
        this.owner=owner;
    }
    @Override
    public void showError(String message) {
        // Null messages are dropped. Errors are only logged and never shown.
        if(message!=null)
            LogUtil.log(message);
    }
}
