/*
 * Checks the AQI detail, AQI forecast and joke screens that open from the first weather page after
 * a located start. It checks what each screen shows, which web page each row opens, and how the
 * forecast and jokes are cached between visits. Each test gets its page from locatedPage, which
 * builds the main screen with location granted. follow then clicks a view, checks the intent it
 * fires and builds the target activity from that same intent, so the screen gets exactly the
 * extras the page sent. setUp runs AppRun.startStandIns before every test.
 */
package com.mimezo.zalnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.mimezo.zalnolio.WeatherTabTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import app.common.util.SignUtil;
import app.fragment.WeatherFragment2;

import com.google.gson.Gson;
import com.hongbo.mylibrary.WebActivity;
import com.mimezo.zalnolio.beans.Aqi;
import com.mimezo.zalnolio.myview.MyLocalApp;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherScreensTest {
    /**
     * Shared with WeatherTabTest so the address shown on these screens can be compared with the
     * located place's address.
     */
    static final String HERE = WeatherTabTest.HERE;

    @Before
    public void setUp() throws Exception {
        AppRun.startStandIns();
    }

    /**
     * page() switches the pager and settles before looking the fragment up, so the returned page
     * already has its views bound.
     */
    static WeatherFragment2 locatedPage() throws Exception {
        return WeatherTabTest.page(WeatherTabTest.weatherTab(WeatherTabTest.startMain(true)), 0);
    }

    /** Clicks the view, checks the screen it asks for and starts that screen with the app's intent. */
    static <T extends Activity> T follow(Activity from, View click, Class<T> screen) throws Exception {
        click.performClick();
        // getNextStartedActivity consumes the recorded intent, so a later follow from the same
        // activity sees only its own click's intent. If the click starts nothing, next is null and
        // the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, next).setup().get();
        // Settling lets the new screen's queued work finish before any of its views are read.
        AppRun.settle();
        return started;
    }


    @Test
    public void aqiDetailShowsThePageAqiAndEachRowOpensItsPollutantPage() throws Exception {
        WeatherFragment2 page = locatedPage();
        AqiDetailActivity detail = follow(page.activity, page.getView().findViewById(R.id.txt_5day), AqiDetailActivity.class);
        Aqi aqi = page.weather.aqi;
        View screen = detail.getWindow().getDecorView();

        assertEquals("北京市", text(screen, R.id.txt_city));
        assertEquals(HERE, text(screen, R.id.txt_address));
        assertEquals(aqi.getValue(), text(screen, R.id.txt_aqi));
        // The four arrays are parallel: index i pairs a clickable row, the view showing its value,
        // the expected Aqi field and the page file the click opens. As asserted, txt4 holds NO2,
        // txt3 holds O3, and layout_orange shows the overall value and opens air.html.
        int[] rows = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5, R.id.layout6, R.id.layout_orange};
        int[] values = {R.id.txt1, R.id.txt2, R.id.txt4, R.id.txt3, R.id.txt5, R.id.txt6, R.id.txt_aqi};
        String[] shown = {aqi.getCo(), aqi.getSo2(), aqi.getNo2(), aqi.getO3(), aqi.getPm10(), aqi.getPm25(), aqi.getValue()};
        String[] pages = {"co.html", "so2.html", "co2.html", "ozone.html", "PM10.html", "PM2.5.html", "air.html"};
        String[] titles = {"一氧化碳", "二氧化硫", "二氧化碳", "臭氧", "可吸入颗粒物", "细微颗粒物", "空气质量指数"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], text(screen, values[i]));
            detail.findViewById(rows[i]).performClick();
            // Each click's intent is taken here, so every iteration checks only the intent of its
            // own row.
            Intent web = shadowOf(detail).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // The URL itself is the failure message, so a wrong suffix prints the whole URL.
            assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/" + pages[i]));
            assertEquals(titles[i], web.getStringExtra("title"));
        }
    }

    @Test
    public void aqiDetailGradeBands() {
        // Each pair is an AQI value and the resource the orange row's background must come from.
        // 34 and 35 sit on either side of one boundary, and each later value must map to the next
        // resource.
        int[][] bands = {{34, R.mipmap.orange1}, {35, R.mipmap.orange2}, {75, R.mipmap.orange3},
                {115, R.mipmap.orange4}, {150, R.mipmap.orange5}, {250, R.mipmap.orange6}};
        for (int[] band : bands) {
            // No weather page exists here, so the value is supplied through MyLocalApp.aqi,
            // rebuilt before every build with value as its only field.
            MyLocalApp.aqi = new Gson().fromJson("{\"value\":\"" + band[0] + "\"}", Aqi.class);
            // The s extra is latitude, longitude, city and address joined by @, the same shape the
            // forecast screen is given later.
            Intent intent = new Intent().putExtra("s", "39.9042@116.4074@北京市@" + HERE);
            AqiDetailActivity detail = Robolectric.buildActivity(AqiDetailActivity.class, intent).setup().get();
            // getCreatedFromResId names the resource the background was inflated from. The AQI
            // value is the message, so a failure names the band.
            assertEquals("" + band[0], band[1], shadowOf(detail.findViewById(R.id.layout_orange).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void aqiForecastShowsFiveDaysAndKeepsThemADayPerPlace() throws Exception {
        WeatherFragment2 page = locatedPage();
        View click = page.getView().findViewById(R.id.txt_aqi_forcast);
        AqiForcastActivity forecast = follow(page.activity, click, AqiForcastActivity.class);
        // The forecast is kept in the screen's preferences under SignUtil.sign of city plus
        // address, so the key is rebuilt the same way. The entry holds a data array and a time
        // stamp.
        String key = SignUtil.sign("北京市" + HERE);
        JSONObject cache = new JSONObject(forecast.prefs.getString(key, "{}"));
        JSONArray data = cache.getJSONArray("data");
        String[] weekdays = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        LinearLayout rows = forecast.contentLayout;
        assertEquals(5, rows.getChildCount());
        for (int i = 0; i < 5; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            int value = data.getJSONObject(i).getInt("value");
            View row = rows.getChildAt(i);
            // Row 0 reads 今天. Other rows use the weekday of today plus i, where DayOfWeek 1
            // (Monday) indexes weekdays[0]. For example, if today is Friday, row 2 is Sunday,
            // value 7, which gives weekdays[6], 周日.
            assertEquals(i == 0 ? "今天" : weekdays[day.getDayOfWeek().getValue() - 1], text(row, R.id.txt_week));
            // Month and day are shown without padding, e.g. 3.7.
            assertEquals(day.getMonthValue() + "." + day.getDayOfMonth(), text(row, R.id.txt_day));
            assertEquals("" + value, text(row, R.id.txt_value));
            // Below 50 is 优, below 100 is 良, anything else is 差.
            assertEquals(value < 50 ? "优" : value < 100 ? "良" : "差", text(row, R.id.txt_status));
        }

        // A day's entry is shown without a request; its status follows the 优/良/差 bands.
        int[] kept = {49, 50, 100};
        // Writing 49, 50 and 100 into the kept entry while leaving time alone shows the entry is
        // reused (a request would overwrite them). It also hits the edges: 49 gives 优, 50 gives 良
        // and 100 gives 差.
        for (int i = 0; i < kept.length; i++) data.getJSONObject(i).put("value", kept[i]);
        forecast.prefs.edit().putString(key, cache.toString()).commit();
        // The earlier intent was consumed, so follow sees this second click's intent.
        rows = follow(page.activity, click, AqiForcastActivity.class).contentLayout;
        String[] status = {"优", "良", "差"};
        for (int i = 0; i < kept.length; i++) {
            assertEquals("" + kept[i], text(rows.getChildAt(i), R.id.txt_value));
            assertEquals(status[i], text(rows.getChildAt(i), R.id.txt_status));
        }

        // An entry a day old is asked for again and replaced.
        cache.put("time", System.currentTimeMillis() - 24 * 3600 * 1000L);
        forecast.prefs.edit().putString(key, cache.toString()).commit();
        follow(page.activity, click, AqiForcastActivity.class);
        // A fresh request stamps time with the current clock, so a time within the last minute
        // shows the day-old entry was replaced.
        assertTrue(new JSONObject(forecast.prefs.getString(key, "{}")).getLong("time") > System.currentTimeMillis() - 60000);

        // Another place has its own entry.
        Intent other = new Intent().putExtra("s", "31.2304@121.4737@上海市@上海市黄浦区外滩街道");
        // Built directly with another place's extra; its key, city plus address, must then exist
        // beside Beijing's.
        Robolectric.buildActivity(AqiForcastActivity.class, other).setup();
        AppRun.settle();
        assertTrue(forecast.prefs.contains(SignUtil.sign("上海市上海市黄浦区外滩街道")));
    }

    @Test
    public void jokesComeFromTheStandInOnceAndAreKeptForTheNextVisit() throws Exception {
        WeatherFragment2 page = locatedPage();
        View more = page.getView().findViewById(R.id.txt_more);
        // With jokeJson cleared the screen must request jokes. The answer it stores back in
        // MyLocalApp.jokeJson becomes the reference for the checks below.
        MyLocalApp.jokeJson = null;
        ListAdapter list = follow(page.activity, more, JokeActivity.class).listView.getAdapter();
        JSONArray jokes = new JSONObject(MyLocalApp.jokeJson).getJSONArray("data");
        assertTrue(jokes.length() > 1);
        assertEquals(jokes.length(), list.getCount());
        // Adapter items are the plain content strings, in the order of the data array.
        assertEquals(jokes.getJSONObject(0).getString("content"), list.getItem(0));

        // A single known entry replaces the kept JSON; if the second visit requested again, the
        // count would not be 1.
        MyLocalApp.jokeJson = new JSONObject().put("data", new JSONArray().put(new JSONObject().put("content", "kept"))).toString();
        list = follow(page.activity, more, JokeActivity.class).listView.getAdapter();
        assertEquals(1, list.getCount());
        assertEquals("kept", list.getItem(0));
    }
}
