/*
 * Handles the loader thread's message 0 on the handler's thread. It cancels the progress task,
 * then sets up the search screen by the result count. With no results, the search button is reset
 * and a message is shown. With results, the button becomes a cancel button, the city layout is
 * hidden, and the result list shows a new CitySelectAdapter over the results.
 */
package app.zalnolio.handlers;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.ads.WeatherUtils;
import app.ui.adapters.CitySelectAdapter;

import com.mimezo.zalnolio.SelectCityActivity;

public class CitySearchHandler extends Handler {

    public final SelectCityActivity activity;

    public CitySearchHandler(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (activity.progressTask != null) {
                activity.progressTask.cancel();
            }
            int size = SelectCityActivity.getResults(activity).size();
            if (size == 0) {
                activity.searchText.setText("搜索");
                // The tag is null after an empty search and an empty string after a hit, so the
                // two states can be told apart by the tag alone.
                activity.searchText.setTag(null);
                WeatherUtils.showMessage("没有找到相关的城市", activity);
            } else {
                activity.searchText.setText("取消");
                activity.searchText.setTag("");
                activity.cityLayout.setVisibility(View.GONE);
                activity.resultList.setVisibility(View.VISIBLE);
                // The adapter wraps the same results list, not a copy.
                activity.resultList.setAdapter(new CitySelectAdapter(activity, SelectCityActivity.getResults(activity)));
            }
        }
    }
}
