/*
 * Shows JftThread's converted text. Message 0 puts msg.obj into resultView and closes the progress
 * dialog; other codes are ignored.
 */
package app.zalnolio.handlers;

import android.os.Handler;
import android.os.Message;

import com.mimezo.zalnolio.JftActivity;

public class JftHandler extends Handler {
    public final JftActivity activity;

    public JftHandler(JftActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // msg.obj must be non-null here; JftThread sets it to a String before sending.
            activity.resultView.setText(msg.obj.toString());
            activity.progressDialog.cancel();
        }
    }
}
