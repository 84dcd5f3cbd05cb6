/*
 * Request callback for the constellation text. It writes into the shared MyLocalApp.items list and
 * may update the CalendarFragment that sent the request.
 */
package app.fragment;

import app.model.StarInfo;

import app.model.HttpCallback;
import app.common.util.LogUtil;

import com.mimezo.zalnolio.myview.MyLocalApp;

/**
 * Caches the response under the constellation it was requested for, replacing the first matching
 * entry or appending one, then shows it if that constellation is still the one shown. onFailure
 * does nothing.
 */
public class ConstellationCallback implements HttpCallback {
    public final CalendarFragment owner;
    public final String key;

    public ConstellationCallback(CalendarFragment owner) {
        this.owner = owner;
        // The constellation is captured when the request starts. A reply is therefore filed under
        // the sign it was asked for, even if the fragment has since switched signs.
        this.key = owner.constellation;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.log(result);
        boolean found = false;
        for (int i = 0; i < MyLocalApp.items.size(); i++) {
            StarInfo info = MyLocalApp.items.get(i);
            if (key.equals(info.key)) {
                info.today = result;
                found = true;
                break;
            }
        }
        if (!found) {
            StarInfo info = new StarInfo();
            info.key = key;
            info.today = result;
            MyLocalApp.items.add(info);
        }
        // This check runs at reply time, so a late answer for a sign no longer shown is cached but
        // not displayed.
        if (key.equals(owner.constellation))
            CalendarFragment.showLuck(owner, result);
    }
}
