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
        // No looper is given, so the handler binds to the constructing thread's looper.
        super();
        activity=a;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what==0){
            // progressDialog may be null.
            if(activity.progressDialog!=null)
                activity.progressDialog.cancel();
            // With no results, the button goes back to "搜索" with a null tag and a message shows.
            if(SelectCity1Activity.getSearchResults(activity).size()==0){

                activity.searchButton.setText("搜索");
                activity.searchButton.setTag(null);
                WeatherUtils.showMessage("没有找到相关的城市", activity);
                return;
            }
            // The "取消" label is paired with a non-null tag. The results list replaces the search
            // layout.
            activity.searchButton.setText("取消");
            activity.searchButton.setTag("");
            activity.searchLayout.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);

            activity.resultList
                    .setAdapter(new CitySelectAdapter(activity,SelectCity1Activity.getSearchResults(activity)));


        }
    }
}
