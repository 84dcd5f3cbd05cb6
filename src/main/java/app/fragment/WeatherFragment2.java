/*
 * Shows one city's weather page inside a pager of cities. The page reads a `Weather` object from
 * its arguments on every resume, and either refreshes it through `WeatherUtils` when it is more
 * than six hours old or binds it straight away. Binding fills the header, alerts, live indexes,
 * air quality, an hourly strip with `PointChartView1`, a daily strip with `PointChartView2` and
 * the sun arc, and then loads a joke. The joke text is fetched once by a signed POST and kept in
 * `MyLocalApp.jokeJson`, so later pages reuse it. Taps open city selection, the joke list or the
 * air-quality screens.
 */
package app.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.WeatherUtils;
import app.calendar.lunar.LunarCalendar;
import app.util.DisplayUtil;
import app.util.HttpClientUtil;
import app.common.util.LogUtil;
import app.common.util.PermissionUtil;
import app.common.util.SignUtil;
import common.app.AppConfig;
import app.base.common.ui.StatusBarUtil;

import com.mimezo.zalnolio.AqiDetailActivity;
import com.mimezo.zalnolio.AqiForcastActivity;
import com.mimezo.zalnolio.JokeActivity;
import com.mimezo.zalnolio.Main2Activity;
import com.mimezo.zalnolio.R;
import com.mimezo.zalnolio.SelectCity1Activity;
import com.mimezo.zalnolio.beans.Alert;
import com.mimezo.zalnolio.beans.Forecast;
import com.mimezo.zalnolio.beans.Hour;
import com.mimezo.zalnolio.beans.LiveIndex;
import com.mimezo.zalnolio.beans.Weather;
import com.mimezo.zalnolio.myview.CircleInderView;
import com.mimezo.zalnolio.myview.HalfCircleView;
import com.mimezo.zalnolio.myview.MyLocalApp;
import com.mimezo.zalnolio.myview.PointChartView1;
import com.mimezo.zalnolio.myview.PointChartView2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page fragment for one city; the public view fields are filled once by initViews and then
 * rewritten by each bindWeatherData call.
 */
public class WeatherFragment2 extends Fragment implements View.OnClickListener {
    public View topLayout, warnLayout, aqiLayout, contentLayout, liveIndexLayout, loadingView, aqiBackground, requestText;
    public TextView warnDescText, tipText, coText, pm25Text, pm10Text, no2Text, so2Text, o3Text, tempText, addressText, conditionDescText, cityText, sunriseText, sunsetText, dateText1, dateText2, sunriseHintText, sunsetHintText, sunHintText;
    public LinearLayout hourContainer, dayContainer;
    public TextView pollutionText, sensitiveText, uvText, sportText, coldText, fishingText, carWashText, makeupText, clothingText, conditionText, aqiText, aqiForecastText, lowHighText1, lowHighText2, conditionText1, conditionText2, jokeText;
    public ImageView weatherImage, conditionIcon, locationIcon, conditionIcon1, conditionIcon2;
    public HalfCircleView halfCircle;
    public PointChartView1 pointChart1;
    public PointChartView2 pointChart2;
    public Main2Activity activity;
    public Weather weather;
    public CircleInderView circleIndexView;
    public int year, month, day;
    /**
     * Starts with Saturday because callers index it with DAY_OF_WEEK % 7, which maps Saturday (7)
     * to 0 and Sunday (1) to 1.
     */
    public String[] shortWeekNames = {"周六", "周日", "周一", "周二", "周三", "周四", "周五"};
    public String[] weekNames = {"星期六", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五"};
    /**
     * Icon table indexed directly by the numeric condition code from the data, so code 13 selects
     * w13; positions with no icon hold 0.
     */
    public int[] conditionIconRes = new int[]{R.mipmap.w0, R.mipmap.w1, R.mipmap.w2, R.mipmap.w3, R.mipmap.w4, R.mipmap.w5, R.mipmap.w6, R.mipmap.w7, R.mipmap.w8,
            R.mipmap.w9, R.mipmap.w10, 0, 0, R.mipmap.w13, R.mipmap.w14, R.mipmap.w15, R.mipmap.w16,
            R.mipmap.w17, R.mipmap.w18, R.mipmap.w19, R.mipmap.w20, 0, 0, 0, 0, 0, 0, 0, 0, R.mipmap.w29, R.mipmap.w30, R.mipmap.w31, R.mipmap.w32,
            R.mipmap.w33, R.mipmap.w34, R.mipmap.w35, R.mipmap.w36, 0, 0, 0, 0, 0, 0, R.mipmap.w44, R.mipmap.w45,
            R.mipmap.w46, 0, 0, 0};

    /**
     * Empty public constructor, needed so the framework can recreate the fragment; the data
     * arrives through arguments instead.
     */
    public WeatherFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_weather, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The weather is read again on every resume rather than once, so a page always binds the
        // object currently in its arguments.
        weather = (Weather) getArguments().get("weather");
        // The page indicator is only shown when there are at least two cities; with count 0 or 1
        // it is hidden.
        if (weather.count < 2) {
            circleIndexView.setVisibility(View.GONE);
        } else {
            circleIndexView.setVisibility(View.VISIBLE);
            circleIndexView.setProgress(weather.index, weather.count);
        }
        if (weather.type == 1) {
            locationIcon.setVisibility(View.VISIBLE);
        } else {
            locationIcon.setVisibility(View.GONE);
            // For a city that is not the located one (type other than 1) the location icon is
            // hidden, and the indicator is moved 22dp from the left to take its place.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) circleIndexView.getLayoutParams();
            lp.leftMargin = DisplayUtil.dpToPx(getActivity(), 22);
        }
        // reload when the stored data is older than six hours
        if (System.currentTimeMillis() - weather.refreshTime > 6 * 60 * 60 * 1000) {
            LogUtil.log("most3");
            WeatherUtils.fetchWeather(weather, getActivity(), new WeatherLoadListener(this));
        } else {
            bindWeatherData();
        }
    }

    /**
     * Looks up every view once and sets up what does not depend on the weather: click targets,
     * header sizes, the optional ad and today's solar and lunar dates.
     */
    public final void initViews(View view) {
        // Assumes the host is a Main2Activity; the cast fails for any other host.
        activity = (Main2Activity) getActivity();
        requestText = view.findViewById(R.id.txt_request);
        requestText.setOnClickListener(this);
        // Sizes the top spacer to the status bar height so content starts below it.
        view.findViewById(R.id.status).getLayoutParams().height = StatusBarUtil.getStatusBarHeight(getActivity());

        weatherImage = view.findViewById(R.id.image_weather);
        topLayout = view.findViewById(R.id.layout_top);
        view.findViewById(R.id.layout_location).setOnClickListener(this);
        view.findViewById(R.id.txt_more).setOnClickListener(this);
        // The header image keeps a width-to-height ratio of 0.7324; on a 1080 px wide screen the
        // height is 1080 / 0.7324 ≈ 1474 px, and the top layout adds 66dp below that.
        weatherImage.getLayoutParams().height = (int) (DisplayUtil.getScreenWidth(getActivity()) / 0.7324f);
        topLayout.getLayoutParams().height = (int) (DisplayUtil.getScreenWidth(getActivity()) / 0.7324f) + DisplayUtil.dpToPx(getActivity(), 66);
        hourContainer = (LinearLayout) view.findViewById(R.id.layout_content_hour);
        dayContainer = (LinearLayout) view.findViewById(R.id.layout_content_day);
        sunriseText = view.findViewById(R.id.txt_sunrise);
        sunsetText = view.findViewById(R.id.txt_sunset);
        pointChart1 = view.findViewById(R.id.pointchart1);
        pointChart2 = (PointChartView2) view.findViewById(R.id.pointchart2);
        addressText = view.findViewById(R.id.txt_address);
        cityText = view.findViewById(R.id.txt_city);
        tempText = view.findViewById(R.id.txt_temp);
        conditionText = view.findViewById(R.id.txt_condition);
        conditionDescText = view.findViewById(R.id.txt_condition_desc);
        dateText2 = view.findViewById(R.id.txt_date2);
        circleIndexView = view.findViewById(R.id.circle_index_view);
        locationIcon = view.findViewById(R.id.image_location);

        coText = view.findViewById(R.id.txt_co);
        so2Text = view.findViewById(R.id.txt_so);
        no2Text = view.findViewById(R.id.txt_no);
        pm10Text = view.findViewById(R.id.txt_pm10);
        pm25Text = view.findViewById(R.id.txt_pm25);
        o3Text = view.findViewById(R.id.txt_o);

        warnLayout = view.findViewById(R.id.layout_warm);
        aqiLayout = view.findViewById(R.id.layout_aqi);
        tipText = view.findViewById(R.id.txt_tip);
        dateText1 = view.findViewById(R.id.txt_date1);
        contentLayout = view.findViewById(R.id.layout);
        liveIndexLayout = view.findViewById(R.id.layout_liveindex);
        loadingView = view.findViewById(R.id.loading);
        conditionIcon = view.findViewById(R.id.image_conditon);
        // The feed ad is only created when ads are enabled in AppConfig; otherwise layout_ys stays
        // empty.
        if (AppConfig.adEnabled) {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_ys);
            new FeedAdView(this, layout, AppConfig.feedAdId, getContext(), DisplayUtil.getScreenWidth(getContext()));
        }
        clothingText = view.findViewById(R.id.txt_cy);
        makeupText = view.findViewById(R.id.txt_hz);
        carWashText = view.findViewById(R.id.txt_xc);
        coldText = view.findViewById(R.id.txt_gm);
        sensitiveText = view.findViewById(R.id.txt_guom);
        fishingText = view.findViewById(R.id.txt_dy);
        sportText = view.findViewById(R.id.txt_yd);
        uvText = view.findViewById(R.id.txt_zwx);
        pollutionText = view.findViewById(R.id.txt_wr);
        sunriseHintText = view.findViewById(R.id.txt_rc);
        sunHintText = view.findViewById(R.id.txt_rl);
        sunsetHintText = view.findViewById(R.id.txt_zc);
        halfCircle = (HalfCircleView) view.findViewById(R.id.halfcircle);

        // Today's date is captured when the views are made; month is zero-based, which is why the
        // date text adds 1.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        try {
            // The lunar converter takes a yyyyMMdd string and returns month and day as 1-based
            // values at positions 1 and 2, so 1 is subtracted to index the name tables.
            int[] lunarDate = LunarCalendar.fromSolarDate(dateFormat.format(date));
            // Weekday index example: on a Sunday DAY_OF_WEEK is 1, 1 % 7 = 1, which selects the
            // second entry of weekNames.
            dateText1.setText(weekNames[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7] + "\n" + LunarCalendar.monthNames[lunarDate[1] - 1] + LunarCalendar.dayNames[lunarDate[2] - 1]);
            dateText2.setText(day + "日\n" + (month + 1) + "月");
        } catch (Exception e) {
        }
        aqiForecastText = view.findViewById(R.id.txt_aqi_forcast);
        aqiForecastText.setOnClickListener(this);
        lowHighText1 = view.findViewById(R.id.txt_low_high1);
        lowHighText2 = view.findViewById(R.id.txt_low_high2);
        conditionText1 = view.findViewById(R.id.txt_condition1);
        conditionText2 = view.findViewById(R.id.txt_condition2);
        aqiText = view.findViewById(R.id.txt_aqi);
        conditionIcon1 = view.findViewById(R.id.image_conditon1);
        conditionIcon2 = view.findViewById(R.id.image_conditon2);
        conditionIcon1.setVisibility(View.GONE);
        conditionIcon2.setVisibility(View.GONE);
        conditionIcon.setVisibility(View.GONE);
        aqiBackground = view.findViewById(R.id.aqi_bg);
        warnDescText = view.findViewById(R.id.txt_warn_desc);

        view.findViewById(R.id.txt_5day).setOnClickListener(this);
        jokeText = view.findViewById(R.id.txt_kxmyt);
    }

    /**
     * Dispatches the page's tap targets by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_location:
                // Opens manual city selection only when fine-location permission is not granted.
                if (!PermissionUtil.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startActivity(new Intent(getActivity(), SelectCity1Activity.class));
                }
                break;
            case R.id.txt_more:
                Intent in = new Intent(activity, JokeActivity.class);
                startActivity(in);
                break;

            // Both air-quality entries share one path and differ only in the target activity.
            case R.id.txt_5day:
            case R.id.txt_aqi_forcast:
                if (weather != null) {
                    // The AQI object travels through the static MyLocalApp.aqi, so it must be set
                    // before the activity starts; the other data goes in the "s" extra as
                    // lat@lon@city@address.
                    MyLocalApp.aqi = weather.aqi;
                    Intent intent = new Intent(activity, v.getId() == R.id.txt_5day ? AqiDetailActivity.class : AqiForcastActivity.class);
                    intent.putExtra("s", weather.lat + "@" + weather.lon + "@" + cityText.getText() + "@" + addressText.getText());
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Shows a joke, fetching the shared list first if this process does not hold it yet.
     */
    public final void loadJoke() {
        // the joke list is fetched once and then kept in MyLocalApp
        if (MyLocalApp.jokeJson != null) {
            showJoke();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("packname", getContext().getPackageName());
            // The signature covers package name plus timestamp plus a fixed salt, so both
            // parameters must be put in the map before sign is computed.
            params.put("timestamp", "" + System.currentTimeMillis());
            params.put("sign", SignUtil.sign(params.get("packname") + params.get("timestamp") + "YOUR_SIGN_SALT"));
            // The response is handled by SignedRequestListener, which receives this fragment.
            HttpClientUtil.post("https://service.example/api/juhe/joke", params, activity, new SignedRequestListener(this));
        }
    }

    /**
     * Picks one joke from the shared list so each page can show a different one.
     */
    public final void showJoke() {
        try {
            JSONArray arrayData = new JSONObject(MyLocalApp.jokeJson).getJSONArray("data");
            // The page index chooses the joke by modulo; with page index 5 and three jokes, entry
            // 2 is shown; an empty array throws and ends up in the catch below.
            JSONObject jsonObj = arrayData.getJSONObject(weather.index % arrayData.length());
            // The content is rendered as HTML, so tags in it become formatting.
            jokeText.setText(Html.fromHtml(jsonObj.getString("content")));
         } catch (Exception e) {
            LogUtil.log(e.toString());
        }
    }

    /**
     * Parses the stored JSON into the weather object and fills every section of the page from it;
     * it is called on resume for fresh data and expected after a refresh as well.
     */
    public final void bindWeatherData() {
        cityText.setText(weather.cityName);
        addressText.setText(weather.address);
        try {
            // Parse errors are swallowed, so binding goes on with whatever fields the weather
            // object already holds.
            WeatherUtils.parseWeather(weather, new JSONObject(weather.data));
        } catch (Exception e) {
        }
        requestText.setVisibility(View.GONE);
        // Both strips are cleared first because each bind inflates new rows; without this a second
        // bind would append duplicates.
        hourContainer.removeAllViews();
        dayContainer.removeAllViews();
        contentLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        // An empty index list hides the whole section.
        if (weather.liveIndexList.size() == 0) {
            liveIndexLayout.setVisibility(View.GONE);
        } else {
            liveIndexLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < weather.liveIndexList.size(); i++) {
                LiveIndex liveIndex = weather.liveIndexList.get(i);
                // Each index is routed by a keyword in its name; the first keyword that matches
                // wins, and names matching none are ignored.
                if (liveIndex.getName().contains("穿衣")) {
                    clothingText.setText(liveIndex.getStatus());
                } else if (liveIndex.getName().contains("化妆")) {
                    makeupText.setText(liveIndex.getStatus());
                } else if (liveIndex.getName().contains("感冒")) {
                    coldText.setText(liveIndex.getStatus());
                } else if (liveIndex.getName().contains("运动")) {
                    sportText.setText(liveIndex.getStatus());
                } else if (liveIndex.getName().contains("钓鱼")) {
                    fishingText.setText(liveIndex.getStatus());
                } else if (liveIndex.getName().contains("过敏")) {
                    sensitiveText.setText(liveIndex.getStatus());
                } else if (liveIndex.getName().contains("洗车")) {
                    carWashText.setText(liveIndex.getStatus());
                } else if (liveIndex.getName().contains("污染")) {
                    pollutionText.setText(liveIndex.getStatus());
                } else if (liveIndex.getName().contains("紫外线")) {
                    uvText.setText(liveIndex.getStatus());
                }
            }
        }
        if (weather.alertList.size() == 0) {
            warnLayout.setVisibility(View.GONE);
        } else {
            // Only the first alert is shown.
            Alert alert = weather.alertList.get(0);
            if (alert != null) {
                warnLayout.setVisibility(View.VISIBLE);
                String alertTitle = alert.getType() + "预警";
                String alertTitle1 = alertTitle;
                // break the line before the colour name, where the type holds one
                int colour = alertTitle.indexOf("色");
                if (colour > 0) {
                    char c = alertTitle.charAt(colour - 1);
                    alertTitle1 = alertTitle.replace(c + "", "\n" + c);
                }
                // Background and text are set only for the four listed levels; any other level
                // leaves the layout visible with whatever it showed before.
                if ("蓝色".equals(alert.getLevel())) {
                    warnLayout.setBackgroundResource(R.drawable.blue_warn);
                    warnDescText.setText(alertTitle1);
                } else if ("黄色".equals(alert.getLevel())) {
                    warnLayout.setBackgroundResource(R.drawable.yellow_warn);
                    warnDescText.setText(alertTitle1);
                } else if ("橙色".equals(alert.getLevel())) {
                    warnLayout.setBackgroundResource(R.drawable.orange_warn);
                    warnDescText.setText(alertTitle1);
                } else if ("红色".equals(alert.getLevel())) {
                    warnLayout.setBackgroundResource(R.drawable.red_warn);
                    warnDescText.setText(alertTitle1);
                }
            }
        }
        // The icon code is parsed as an int and used directly as an index into conditionIconRes.
        conditionIcon.setImageResource(conditionIconRes[Integer.parseInt(weather.condition.getIcon())]);
        tipText.setText("tips：" + weather.condition.getTips());
        // The cloud background is the default, kept when no keyword below matches; the checks run
        // in order, so rain wins over cloud when both appear.
        weatherImage.setBackgroundResource(R.mipmap.cloud_bg);
        if (weather.condition.getCondition().contains("雨")) {
            weatherImage.setBackgroundResource(R.mipmap.rain_bg);
        } else if (weather.condition.getCondition().contains("电")) {
            weatherImage.setBackgroundResource(R.mipmap.thunder_bg);
        } else if (weather.condition.getCondition().contains("雪")) {
            weatherImage.setBackgroundResource(R.mipmap.snow_bg);
        } else if (weather.condition.getCondition().contains("云")) {
            weatherImage.setBackgroundResource(R.mipmap.cloud_bg);
        } else if (weather.condition.getCondition().contains("晴")) {
            weatherImage.setBackgroundResource(R.mipmap.sun_bg);
        } else if (weather.condition.getCondition().contains("霜")) {
            weatherImage.setBackgroundResource(R.mipmap.frost_bg);
        } else if (weather.condition.getCondition().contains("冰")) {
            weatherImage.setBackgroundResource(R.mipmap.hail_bg);
        } else if (weather.condition.getCondition().contains("风")) {
            weatherImage.setBackgroundResource(R.mipmap.storm_bg);
        }

        // The category is taken from the PM2.5 value; for example 75 is not below 50 but is below
        // 100, so it gets yellow and the second label.
        int aq = Integer.parseInt(weather.aqi.getPm25());
        String aqDesc;
        if (aq < 50) {
            aqiBackground.setBackgroundColor(0xFF00FF00);
            aqDesc = "优";
        } else if (aq < 100) {
            aqiBackground.setBackgroundColor(0xFFFFFF00);
            aqDesc = "良";
        } else if (aq < 150) {
            aqiBackground.setBackgroundColor(0xffffa500);
            aqDesc = "轻度污染";
        } else if (aq < 200) {
            aqiBackground.setBackgroundColor(0xFFFF0000);
            aqDesc = "中度污染";
        } else if (aq < 300) {
            aqiBackground.setBackgroundColor(0xFFD02090);
            aqDesc = "重度污染";
        } else {
            aqiBackground.setBackgroundColor(0xFF8B0000);
            aqDesc = "严重污染";
        }
        aqiText.setText(aqDesc);
        aqiLayout.setVisibility(View.VISIBLE);

        coText.setText(weather.aqi.getCo());
        pm25Text.setText(weather.aqi.getPm25());
        pm10Text.setText(weather.aqi.getPm10());
        no2Text.setText(weather.aqi.getNo2());
        so2Text.setText(weather.aqi.getSo2());
        o3Text.setText(weather.aqi.getO3());
        tempText.setText(weather.condition.getTemp());
        conditionDescText.setText(weather.condition.getWindDir() + weather.condition.getWindLevel() + "级" + "       湿度" + weather.condition.getHumidity());
        conditionText.setText(weather.condition.getCondition());
        // Keeps the text after the last space, with the leading space, so a value like "yyyy-MM-dd
        // HH:mm" shows " HH:mm".
        sunriseText.setText(weather.condition.getSunRise().substring(weather.condition.getSunRise().lastIndexOf(" ")));
        sunsetText.setText(weather.condition.getSunSet().substring(weather.condition.getSunSet().lastIndexOf(" ")));

        List<Hour> hourList = weather.hourList;
        int[] hourTemps = new int[hourList.size()];
        float xWidth = 0f;
        float gap = 0f;
        // Usable strip width is the screen width minus 36dp of padding.
        int totalW = DisplayUtil.getScreenWidth(activity) - DisplayUtil.dpToPx(activity, 36);
        for (int i = 0; i < hourList.size(); i++) {
            Hour hour = hourList.get(i);
            hourTemps[i] = Integer.parseInt(hour.getTemp());
            int h = Integer.parseInt(hour.getHour());
            boolean isDay = false;
            // Hours 0–6 and 18–23 count as night, 7–17 as day; this picks the night or day icon
            // code.
            if (h >= 0 && h <= 6 || h >= 18 && h <= 23) {

            } else {
                isDay = true;
            }
            View view = activity.getLayoutInflater().inflate(R.layout.hour_item, null);
            TextView timeText = view.findViewById(R.id.txt_hour);
            TextView windText = view.findViewById(R.id.txt_wind);
            TextView levelText = view.findViewById(R.id.txt_level);
            TextView tempText = view.findViewById(R.id.txt_temp);
            windText.setText(windDirectionName(hour.getWindDir()));
            tempText.setText(hour.getTemp() + "℃");
            levelText.setText(hour.getWindlevel() + "级");
            ImageView iconImage = view.findViewById(R.id.image_hour);
            if (isDay) {
                iconImage.setImageResource(conditionIconRes[Integer.parseInt(hour.getIconDay())]);
            } else {
                iconImage.setImageResource(conditionIconRes[Integer.parseInt(hour.getIconNight())]);
            }
            timeText.setText(WeatherUtils.formatHour(h));
            // seven columns of the width of the longest wind name, six gaps between them
            xWidth = timeText.getPaint().measureText("东南风");
            gap = (totalW - 7 * xWidth) / 6;
            view.findViewById(R.id.layout_left).getLayoutParams().width = (int) xWidth;
            View flag = view.findViewById(R.id.flag);
            flag.getLayoutParams().width = (int) gap;
            hourContainer.addView(view);
            // The last row drops its trailing gap so the strip ends flush.
            if (i == hourList.size() - 1) {
                flag.setVisibility(View.GONE);
            }
        }
        // The chart receives the same column width and gap as the rows, so its points line up
        // above them.
        pointChart1.setData(hourTemps, xWidth, gap);

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        int timeIndex = -1;
        // Finds the forecast entry for today; entries whose date fails to parse or whose day of
        // month differs are skipped, and timeIndex ends at the last match.
        for (int i = 0; i < weather.forecastList.size(); i++) {
            Forecast forecast = weather.forecastList.get(i);
            try {
                Date dt = (Date) sf.parseObject(forecast.getPredictDate());
                c.setTime(dt);
                // Only the day-of-month field is compared, not month or year.
                if (Calendar.getInstance().get(Calendar.DATE) != c.get(Calendar.DATE)) {
                    continue;
                }
                timeIndex = i;
            } catch (Exception e) {
                continue;
            }
            try {
                lowHighText1.setText(forecast.getTempNight() + "℃-" + forecast.getTempDay() + "℃");
                conditionText1.setText(forecast.getConditionDay());
                conditionIcon1.setImageResource(conditionIconRes[Integer.parseInt(forecast.getConditionIdDay())]);
                // Draws the sun arc from today's sunrise and sunset and writes its three hint
                // texts.
                halfCircle.setData(0xFFD7CFF4, weather.forecastList.get(i).getSunrise(), weather.forecastList.get(i).getSunset(), sunriseHintText, sunHintText, sunsetHintText, 0);
            } catch (Exception e) {
            }
        }
        // The entry right after today's is used as tomorrow's summary.
        if (timeIndex != -1) {
            lowHighText2.setText(weather.forecastList.get(timeIndex + 1).getTempNight() + "℃-" + weather.forecastList.get(timeIndex + 1).getTempDay() + "℃");
            conditionText2.setText(weather.forecastList.get(timeIndex + 1).getConditionDay());
            conditionIcon2.setImageResource(conditionIconRes[Integer.parseInt(weather.forecastList.get(timeIndex + 1).getConditionIdDay())]);
        }

        // Day or night for the daily rows is decided by the current hour, so every row shows the
        // same half of the day.
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int[] day = new int[weather.forecastList.size()];
        int[] night = new int[weather.forecastList.size()];
        for (int i = 0; i < weather.forecastList.size(); i++) {
            boolean isDay = false;
            if (h >= 0 && h <= 6 || h >= 18 && h <= 23) {

            } else {
                isDay = true;
            }
            Forecast forecast = weather.forecastList.get(i);
            View view = activity.getLayoutInflater().inflate(R.layout.day_item, null);
            ImageView iconImage = view.findViewById(R.id.image_day);
            TextView weekText = view.findViewById(R.id.txt_week);
            TextView dayText = view.findViewById(R.id.txt_day);
            TextView windText = view.findViewById(R.id.txt_wind);
            TextView levelText = view.findViewById(R.id.txt_level);
            TextView tempText1 = view.findViewById(R.id.txt_temp1);
            TextView tempText2 = view.findViewById(R.id.txt_temp2);
            TextView descText = view.findViewById(R.id.txt_desc);

            // Recomputed per row with the same formula as the hourly strip, so both charts share
            // one column layout.
            xWidth = windText.getPaint().measureText("东南风");
            gap = (totalW - 7 * xWidth) / 6;
            tempText1.setText(forecast.getTempDay() + "℃");
            tempText2.setText(forecast.getTempNight() + "℃");
            // Temperatures must parse as integers; they feed the two lines of the daily chart.
            day[i] = Integer.parseInt(forecast.getTempDay());
            night[i] = Integer.parseInt(forecast.getTempNight());
            if (isDay) {
                iconImage.setImageResource(conditionIconRes[Integer.parseInt(forecast.getConditionIdDay())]);
                windText.setText(forecast.getWindDirDay());
                levelText.setText(forecast.getWindLevelDay() + "级");
                descText.setText(forecast.getConditionDay());
            } else {
                windText.setText(forecast.getWindDirNight());
                levelText.setText(forecast.getWindLevelNight() + "级");
                iconImage.setImageResource(conditionIconRes[Integer.parseInt(forecast.getConditionIdNight())]);
                descText.setText(forecast.getConditionNight());
            }
            try {
                Date dt = (Date) sf.parseObject(forecast.getPredictDate());
                c.setTime(dt);
                // Shows the short weekday, then "M.D" with a 1-based month, and replaces the
                // weekday with "今天" when the day of month matches today.
                weekText.setText(shortWeekNames[c.get(Calendar.DAY_OF_WEEK) % 7]);
                dayText.setText((c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.DATE) + "");
                if (Calendar.getInstance().get(Calendar.DATE) == c.get(Calendar.DATE)) {
                    weekText.setText("今天");
                }
            } catch (Exception e) {
                LogUtil.log("a1" + e.toString());
            }
            View flag = view.findViewById(R.id.flag);
            flag.getLayoutParams().width = (int) gap;
            view.findViewById(R.id.layout_left).getLayoutParams().width = (int) xWidth;
            dayContainer.addView(view);
            if (i == weather.forecastList.size() - 1) {
                flag.setVisibility(View.GONE);
            }
        }
        pointChart2.setData(day, night, xWidth, gap);
        // The joke loads last, after all weather sections are filled.
        loadJoke();
    }

    /**
     * Turns a compass code into a wind label: one letter maps directly, two letters go to the pair
     * table, three letters use their last two, and anything else gives "".
     */
    public final String windDirectionName(String dir) {
        if (dir.length() == 1) {
            if ("E".equals(dir))
                return "东风";
            else if ("W".equals(dir))
                return "西风";
            else if ("S".equals(dir))
                return "南风";
            else if ("N".equals(dir))
                return "北风";
            else if ("C".equals(dir))
                return "静风";
        } else if (dir.length() == 3) {
            // Example: "NNE" becomes "NE", which the pair table maps to the north-east label.
            return windDirectionFromCode(dir.substring(1, 3));
        } else if (dir.length() == 2) {
            return windDirectionFromCode(dir);
        }
        return "";
    }

    /**
     * Maps a two-letter diagonal direction, accepted in either letter order, to its label;
     * unmatched pairs give "".
     */
    public final String windDirectionFromCode(String code) {
        if (code.equals("ES") || code.equals("SE")) {
            return "东南风";
        } else if (code.equals("SW") || code.equals("WS")) {
            return "西南风";
        } else if (code.equals("NW") || code.equals("WN")) {
            return "西北风";
        } else if (code.equals("NE") || code.equals("EN")) {
            return "东北风";
        }
        return "";
    }
}
