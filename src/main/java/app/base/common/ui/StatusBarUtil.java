/*
 * Status bar helpers: they switch between dark and light icons, let the layout extend under a
 * transparent bar, and read the bar's height so content can be padded below it.
 */
package app.base.common.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /**
     * light true gives dark status bar icons (for light backgrounds), false light icons.
     */
    public static void setStatusBarLight(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // The current flags are read first, so only the light-status-bar bit changes and every
        // other flag on the decor view is kept.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Draws the content under a transparent status bar; screens pad with getStatusBarHeight.
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the bar-background flag added because the status bar
        // colour set below takes effect only with that combination.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform has no status_bar_height dimen, the height is 0 and the padding does
        // nothing.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
