/*
 * Shows a multi-day AQI forecast for the place in the '@'-separated "s" extra, whose fields are
 * latitude, longitude, city and address. loadForecast reads a cached JSON object from the "user"
 * preferences, keyed by a signature of city plus address. Data less than one day old is rendered
 * at once; otherwise requestForecast posts a signed request and hands the reply to
 * AqiForecastCallback. addForecastViews adds one row per entry to contentLayout and names weekdays
 * relative to the entry whose day of month is today's.
 */
package com.mimezo.zalnolio;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.util.DisplayUtil;
import app.util.HttpClientUtil;
import app.common.util.LogUtil;
import app.common.util.SignUtil;
import app.base.common.ui.StatusBarUtil;
import app.zalnolio.handlers.AqiForecastCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AqiForcastActivity extends BaseActivity {
    /**
     * loadForecast sets this, so addForecastViews works only after loadForecast has run.
     */
    public LinearLayout contentLayout;
    public SharedPreferences prefs;
    /**
     * Index 0 is Saturday, so Calendar.DAY_OF_WEEK modulo 7 picks the right name: Saturday (7)
     * maps to 0 and Sunday (1) maps to 1.
     */
    public String[] weekNames = {"周六","周日","周一","周二","周三","周四","周五"};

    public final void addForecastViews(JSONArray data) {
        int width = DisplayUtil.getScreenWidth(this)-DisplayUtil.dpToPx(this,20);

        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.DAY_OF_WEEK);//周日是1
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        try {
            // Counts the entries before the one that matches today; only the day of month is
            // compared.
            int today = 0;
            for (int i=0; data!=null && i<data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                String[] array = item.getString("date").split("-");
                if(array.length==3){
                    int val = Integer.parseInt(array[2]);
                    if(val==currentDay){
                        break;
                    }
                }
                today++;
            }
            // If no entry matches, the first entry is treated as today.
            if(data==null || today>=data.length()){
                today = 0;//没有找到今天
            }

            // On a Wednesday (4) with today at index 2, this is 2, so entry 0 gets name index 2
            // and entry 3 gets index 5.
            int firstWeekday = currentWeek-today;//第一项的星期索引
            for (int i=0; data!=null && i<data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                View view = getLayoutInflater().inflate(R.layout.aqi_forecast_item,null);
                TextView txtWeek = view.findViewById(R.id.txt_week);
                TextView txtDay = view.findViewById(R.id.txt_day);
                TextView txtValue = view.findViewById(R.id.txt_value);
                TextView txtStatus = view.findViewById(R.id.txt_status);

                String[] array = item.getString("date").split("-");
                // Entries whose date does not split into three parts keep the week label from the
                // layout.
                if(array.length==3){
                    int val = Integer.parseInt(array[2]);
                    if(val==currentDay){
                        txtWeek.setText("今天");
                    }else {
                        // Adding 7 before the second modulo keeps a negative sum in range, so -1
                        // becomes 6.
                        int index = ((firstWeekday + i) % 7 + 7) % 7;
                        txtWeek.setText(weekNames[index]);
                    }
                }

                Paint paint = txtWeek.getPaint();

                float w = paint.measureText("00.00");
                // The leftover width is split into data.length()+1 equal gaps. With 1000px of
                // usable width, 100px columns and five entries, each gap is (1000-500)/6, about
                // 83px.
                float x = (width-data.length()*w)/(data.length()+1);
                View flag = view.findViewById(R.id.flag);
                flag.getLayoutParams().width = (int) x;//项之间的间距

                txtStatus.getLayoutParams().width = (int) w;
                View layoutLeft = view.findViewById(R.id.layout_left);
                layoutLeft.getLayoutParams().width = (int) w;

                txtDay.setText(formatDate(item.getString("date")));
                txtValue.setText(item.getString("value"));
                // Under 50 is the first grade, 50 to 99 the second, and 100 or more the third.
                int value = item.getInt("value");
                if(value<50){
                    txtStatus.setText("优");
                    txtStatus.setBackgroundResource(R.drawable.shape8);
                }else if(value<100){
                    txtStatus.setText("良");
                    txtStatus.setBackgroundResource(R.drawable.shape9);
                }else{
                    txtStatus.setText("差");
                    txtStatus.setBackgroundResource(R.drawable.shape10);
                }

                contentLayout.addView(view);
            }
        }catch (Exception e){
            LogUtil.log(e);
        }
    }

    public final String formatDate(String date) {
        String[] array = date.split("-");
        // Year, "03", "05" gives "3.5"; any other shape gives an empty string.
        if(array.length==3) {
            int month = Integer.parseInt(array[1]);
            int day = Integer.parseInt(array[2]);
            return month + "." + day;
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must exist first, because loadForecast finds views and may render from the
        // cache right away.
        setContentView(R.layout.activity_aqi_forcast);
        loadForecast();
        setTitleText("空气质量5天预报");
    }

    public final void loadForecast() {
        StatusBarUtil.setStatusBarLight(this, true);//设置状态栏颜色
        String s = getIntent().getStringExtra("s");
        String[] array = s.split("@");

        TextView txtAddress = findViewById(R.id.txt_address);
        TextView txtCity = findViewById(R.id.txt_city);
        txtAddress.setText(array[3]);
        txtCity.setText(array[2]);

        contentLayout = findViewById(R.id.layout_content);
        prefs = getSharedPreferences("user",Context.MODE_PRIVATE);

        String key = SignUtil.sign(array[2]+array[3]);
        // The "{}" default has length 0, which sends a missing entry to a network request.
        String json = prefs.getString(key,"{}");
        LogUtil.log(json);
        try{
            JSONObject cache = new JSONObject(json);
            if(cache.length()>0){
                long time = cache.getLong("time");
                long current = System.currentTimeMillis();
                // "time" is in milliseconds, and 24*3600*1000 is one day, so an entry stored 25
                // hours ago triggers a refresh.
                if(current-time>=24*3600*1000L){
                    //缓存需要更新了
                    requestForecast(array);
                }else{
                    //使用缓存数据
                    JSONArray data = cache.getJSONArray("data");
                    addForecastViews(data);
                }
            }else{
                //没有缓存，请求数据
                requestForecast(array);
            }
        }catch (Exception e){
            LogUtil.log(e);
        }
    }


    public final void requestForecast(String[] array) {//请求数据
        Map<String,String> params = new HashMap<>();
        params.put("packname",getPackageName());
        params.put("lat",array[0]);
        params.put("lon",array[1]);
        params.put("flags","7");
        params.put("timestamp",System.currentTimeMillis()+"");
        // The sign covers the package name, latitude, longitude, flags and timestamp in that
        // order, plus a fixed suffix. Rebuild this string whenever those params change.
        String str = getPackageName()+array[0]+array[1]+params.get("flags")+params.get("timestamp")+ "YOUR_SIGN_SECRET";
        params.put("sign", SignUtil.sign(str));

        HttpClientUtil.post("https://api.service-host.example/api/weather",params,this,new AqiForecastCallback(this,array));
    }

    public static void renderForecast(AqiForcastActivity activity, JSONArray data) {
        // This adds views, so call it on the UI thread and only after loadForecast has set
        // contentLayout.
        activity.addForecastViews(data);
    }
}
