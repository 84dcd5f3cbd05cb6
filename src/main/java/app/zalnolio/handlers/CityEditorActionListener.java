/*
 * Starts the city search when the keyboard's search action is pressed. It hides the keyboard from
 * the activity's search field, then calls SelectCityActivity.doSearch.
 */
package app.zalnolio.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ads.WeatherUtils;

import com.mimezo.zalnolio.SelectCityActivity;

public class CityEditorActionListener implements TextView.OnEditorActionListener {

    public final SelectCityActivity activity;

    public CityEditorActionListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            WeatherUtils.hideKeyboard(SelectCityActivity.getSearchEdit(activity));
            SelectCityActivity.doSearch(activity);
        }
        // false is returned for every action, so the action is never reported as consumed.
        return false;
    }
}
