/*
 * Reacts only to message 0, the code CityLoader sends when its scan of the city list ends, and
 * runs on the thread whose Looper it was created on. It stops the progress task and then acts on
 * the result. With no match it resets the search button and reports that nothing was found.
 * Otherwise it hides cityLayout and fills resultList with the found cities.
 */
package app.zalnolio.handlers;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.ads.WeatherUtils;
import app.ui.adapters.CitySelectAdapter;

import com.mimezo.zalnolio.SelectCity1Activity;

public class CityHandler extends Handler {
    public final SelectCity1Activity activity;

    public CityHandler(SelectCity1Activity a){
        super();
        activity=a;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what==0){
            // progressTask may be null.
            if(activity.progressTask!=null)
                activity.progressTask.cancel();
            // An empty results list leaves the button labelled 搜索 with a null tag. A non-empty one
            // switches it to 取消 with an empty-string tag, so the tag tells the two states apart.
            if(SelectCity1Activity.getResults(activity).size()==0){

                activity.searchText.setText("搜索");
                activity.searchText.setTag(null);
                WeatherUtils.showMessage("没有找到相关的城市", activity);
                return;
            }
            activity.searchText.setText("取消");
            activity.searchText.setTag("");
            activity.cityLayout.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);

            activity.resultList
                    .setAdapter(new CitySelectAdapter(activity,SelectCity1Activity.getResults(activity)));


        }
    }
}
