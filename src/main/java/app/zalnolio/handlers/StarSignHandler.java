/*
 * Handler that refreshes the star-sign activity's adapter when it receives message 0.
 * StarSignSelectController sends that message after it rewrites the items' show flags.
 */
package app.zalnolio.handlers;

import android.os.Handler;
import android.os.Message;

import com.mimezo.zalnolio.StarSignActivity;

public class StarSignHandler extends Handler {
    public final StarSignActivity activity;

    public StarSignHandler(StarSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
