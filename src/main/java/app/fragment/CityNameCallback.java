package app.fragment;

import app.model.StarInfo;

import app.model.HttpCallback;
import app.common.util.LogUtil;

import com.mimezo.zalnolio.myview.MyLocalApp;

/**
 * Caches the response under owner.constellation, replacing the first matching entry or appending one,
 * then shows it. onFailure does nothing.
 */
public class CityNameCallback implements HttpCallback {
    public final CalendarFragment owner;

    public CityNameCallback(CalendarFragment owner) {
        this.owner = owner;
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
            // constellation is read when the response arrives, not when the request was sent.
            if (owner.constellation.equals(info.key)) {
                info.value = result;
                found = true;
                break;
            }
        }
        if (!found) {
            StarInfo info = new StarInfo();
            info.key = owner.constellation;
            info.value = result;
            MyLocalApp.items.add(info);
        }
        CalendarFragment.showLuck(owner, result);
    }
}
