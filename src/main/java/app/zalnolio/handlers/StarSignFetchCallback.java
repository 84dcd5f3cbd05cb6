package app.zalnolio.handlers;

import app.model.StarInfo;
import app.model.HttpCallback;

import com.mimezo.zalnolio.StarSignActivity;
import com.mimezo.zalnolio.myview.MyLocalApp;

public class StarSignFetchCallback implements HttpCallback {

    public final StarSignActivity activity;

    public final String key;
    public final int tabIndex;

    public StarSignFetchCallback(StarSignActivity activity) {
        this.activity = activity;
        this.key = activity.constellation;
        this.tabIndex = activity.tabIndex;
    }

    /**
     * The response is cached in the StarInfo whose key matches the constellation it was requested
     * for, in the field picked by the tabIndex it was requested for, 0 to 4. Any other tabIndex
     * stores nothing. It renders only while that constellation and tab are still shown.
     */
    @Override
    public void onSuccess(String responseBody) {
        boolean found = false;
        for (int i = 0; i < MyLocalApp.items.size(); i++) {
            StarInfo info = MyLocalApp.items.get(i);
            if (key.equals(info.key)) {
                found = true;
                if (tabIndex == 0) {
                    info.today = responseBody;
                } else if (tabIndex == 1) {
                    info.tomorrow = responseBody;
                } else if (tabIndex == 2) {
                    info.week = responseBody;
                } else if (tabIndex == 3) {
                    info.month = responseBody;
                } else if (tabIndex == 4) {
                    info.year = responseBody;
                }
                // Only the first entry with a matching key is updated.
                break;
            }
        }
        // With no matching entry, a new one keyed by the constellation is appended.
        if (!found) {
            StarInfo info = new StarInfo();
            info.key = key;
            if (tabIndex == 0) {
                info.today = responseBody;
            } else if (tabIndex == 1) {
                info.tomorrow = responseBody;
            } else if (tabIndex == 2) {
                info.week = responseBody;
            } else if (tabIndex == 3) {
                info.month = responseBody;
            } else if (tabIndex == 4) {
                info.year = responseBody;
            }
            MyLocalApp.items.add(info);
        }
        if (key.equals(activity.constellation) && tabIndex == activity.tabIndex)
            activity.showFortune(responseBody);
    }

    @Override
    public void onFailure() {
    }
}
