package app.fragment;

import app.model.StarInfo;

import lib.common.HttpClientUtil;
import lib.common.LogUtil;

import com.mimezo.zalnolio.myview.MyLocalApp;

/**
 * Caches the response under owner.requestKey, replacing the first matching entry or appending one,
 * then shows it. onFailure does nothing.
 */
public class CityNameCallback implements HttpClientUtil.HttpCallback {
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
            // requestKey is read when the response arrives, not when the request was sent.
            if (owner.requestKey.equals(info.key)) {
                info.value = result;
                found = true;
                break;
            }
        }
        if (!found) {
            StarInfo info = new StarInfo();
            info.key = owner.requestKey;
            info.value = result;
            MyLocalApp.items.add(info);
        }
        CalendarFragment.showLuck(owner, result);
    }
}
