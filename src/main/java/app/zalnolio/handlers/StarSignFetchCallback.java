package app.zalnolio.handlers;

import app.model.StarInfo;
import app.model.HttpCallback;

import com.mimezo.zalnolio.StarSignActivity;
import com.mimezo.zalnolio.myview.MyLocalApp;

public class StarSignFetchCallback implements HttpCallback {

    public final StarSignActivity activity;

    public StarSignFetchCallback(StarSignActivity activity) {
        this.activity = activity;
    }

    /**
     * The response is cached in the StarInfo whose key matches the current constellation, in the
     * field picked by tabIndex 0 to 4. Any other tabIndex stores nothing but still renders.
     */
    @Override
    public void onSuccess(String responseBody) {
        boolean found = false;
        for (int i = 0; i < MyLocalApp.items.size(); i++) {
            StarInfo info = MyLocalApp.items.get(i);
            if (activity.constellation.equals(info.key)) {
                found = true;
                if (activity.tabIndex == 0) {
                    info.value = responseBody;
                } else if (activity.tabIndex == 1) {
                    info.label = responseBody;
                } else if (activity.tabIndex == 2) {
                    info.detail = responseBody;
                } else if (activity.tabIndex == 3) {
                    info.remark = responseBody;
                } else if (activity.tabIndex == 4) {
                    info.note = responseBody;
                }
                // Only the first entry with a matching key is updated.
                break;
            }
        }
        // With no matching entry, a new one keyed by the constellation is appended.
        if (!found) {
            StarInfo info = new StarInfo();
            info.key = activity.constellation;
            if (activity.tabIndex == 0) {
                info.value = responseBody;
            } else if (activity.tabIndex == 1) {
                info.label = responseBody;
            } else if (activity.tabIndex == 2) {
                info.detail = responseBody;
            } else if (activity.tabIndex == 3) {
                info.remark = responseBody;
            } else if (activity.tabIndex == 4) {
                info.note = responseBody;
            }
            MyLocalApp.items.add(info);
        }
        activity.showFortune(responseBody);
    }

    @Override
    public void onFailure() {
    }
}
