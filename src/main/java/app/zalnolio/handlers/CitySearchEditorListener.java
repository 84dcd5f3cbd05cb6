/*
 * Runs the city search when the keyboard's search action fires, hiding the soft keyboard first;
 * other editor actions are ignored.
 */
package app.zalnolio.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ads.WeatherUtils;

import com.mimezo.zalnolio.SelectCity1Activity;

public class CitySearchEditorListener implements TextView.OnEditorActionListener {
    public final SelectCity1Activity activity;

    public CitySearchEditorListener(SelectCity1Activity a){
        activity=a;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            /* 隐藏软键盘 */
            WeatherUtils.hideKeyboard(SelectCity1Activity.getSearchEdit(activity));
            SelectCity1Activity.doSearch(activity);
        }
        // Returning false reports the action as unhandled, so the TextView still applies its
        // default handling.
        return false;
    }
}
