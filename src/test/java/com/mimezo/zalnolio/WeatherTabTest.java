/*
 * Checks the weather tab of the main screen: which places get pages, and when a page uses its
 * stored SQLite row versus fetching again. It also checks how each section of the answer is bound
 * to the page's views, and the main screen's tab switching and exit dialog. The static helpers are
 * shared with WeatherScreensTest. startMain writes the user preferences and permission, then
 * builds Main2Activity. weatherTab and page reach the fragments, saved stores a row built from a
 * real answer with chosen edits and age, and section and text pull values from answers and views.
 * Helpers settle after acting so queued work finishes before assertions run.
 */
package com.mimezo.zalnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.WeatherResponseHandler;
import app.cache.WeatherDao;
import app.fragment.CalendarFragment;
import app.fragment.SettingsFragment;
import app.fragment.ToolsFragment;
import app.fragment.WeatherFragment;
import app.fragment.WeatherFragment2;
import app.util.HttpClientUtil;

import com.mimezo.zalnolio.beans.Weather;
import com.mimezo.zalnolio.myview.MyLocalApp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WeatherTabTest {
    /**
     * The address the located place is expected to carry; pages and stored rows are compared with
     * it.
     */
    static final String HERE = "北京市东城区东华门街道";
    /**
     * One hour in milliseconds; tests probe the six-hour freshness rule as multiples of it.
     */
    static final long HOUR = 3600 * 1000L;

    @Before
    public void setUp() throws Exception {
        AppRun.startStandIns();
    }

    /** Main2Activity as SplashActivity.navigateNext opens it: located, or on a chosen default city. */
    static Main2Activity startMain(boolean located) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Both flags are committed synchronously before the activity is built;
        // chose_default_location is the inverse of located.
        app.getSharedPreferences("user", 0).edit().putBoolean("first", true)
                .putBoolean("chose_default_location", !located).commit();
        if (located) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // MyLocalApp.reloadWeather is static, so it is set on every start rather than trusting a
        // value left by an earlier test.
        MyLocalApp.reloadWeather = true;
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        AppRun.settle();
        return main;
    }

    static WeatherFragment weatherTab(Main2Activity main) {
        // The tab is found by its class name as tag, so this returns null if the main screen has
        // not added it.
        return (WeatherFragment) main.getSupportFragmentManager().findFragmentByTag(WeatherFragment.class.getName());
    }

    static WeatherFragment2 page(WeatherFragment tab, int i) throws Exception {
        tab.viewPager.setCurrentItem(i);
        AppRun.settle();
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its pages,
        // so the page is found only after setCurrentItem and settling have created it.
        return (WeatherFragment2) tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
    }

    /**
     * Gives an unsaved row with type and data left at their defaults; callers set type or insert
     * it themselves.
     */
    static Weather place(String city, String address, String lat, String lon) {
        Weather w = new Weather();
        w.cityName = city;
        w.address = address;
        w.lat = lat;
        w.lon = lon;
        return w;
    }

    /** A saved city (type 0) whose stored answer is the stand-in's, edited, and refreshTime ago. */
    static Weather saved(String city, String address, long age, String temp) throws Exception {
        // Coordinates are always Shanghai's, whatever city is passed.
        Weather w = place(city, address, "31.2304", "121.4737");
        // Posts the same form fields the app sends to the server named by the zalnolio.server
        // property, so the answer has every section the binding code reads.
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("zalnolio.server") + "/api/weather").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("flags=0,1,2,3,4,5&lat=" + w.lat + "&lon=" + w.lon).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject data = new JSONObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // The chosen temperature and one 高温黄色 alert mark the stored answer, so a page showing them
        // proves the row was used as stored.
        section(data, "condition").put("temp", temp);
        data.getJSONObject("alert").getJSONObject("data").put("alert", new JSONArray()
                .put(new JSONObject().put("type", "高温黄色").put("level", "黄色")));
        w.data = data.toString();
        // refreshTime is backdated by age. With 6 hours minus a minute the row is still fresh;
        // with 6 hours plus a minute it is fetched again.
        w.refreshTime = System.currentTimeMillis() - age;
        WeatherDao.insert(w);
        // Returns the row as read back from WeatherDao rather than the object that was inserted.
        return WeatherDao.findByAddress(address, true);
    }

    static JSONObject section(JSONObject data, String name) throws Exception {
        // Sections nest as data.<name>.data.<name>; for example, section(data, "aqi") is
        // data.aqi.data.aqi.
        return data.getJSONObject(name).getJSONObject("data").getJSONObject(name);
    }

    static String text(View row, int id) {
        // Throws if the id is missing from the row or is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesShowTheLocatedPlaceAndEachSavedCityWithTheStandInAnswer() throws Exception {
        // Shanghai is a type 0 row with no answer, and the located row is type 1 with refreshTime
        // never set, so both must be fetched.
        Weather shanghai = place("上海市", "上海市黄浦区外滩街道", "31.2304", "121.4737");
        WeatherDao.insert(shanghai);
        Weather located = place("北京市", HERE, "39.9", "116.4");
        located.type = 1;
        WeatherDao.insert(located);
        WeatherFragment tab = weatherTab(startMain(true));

        // The located place's row is older than six hours: fetched again and updated, listed once.
        assertEquals(2, tab.pagerAdapter.getCount());
        Weather here = WeatherDao.findByAddress(HERE, true);
        assertEquals(1, here.type);
        assertTrue(here.refreshTime > System.currentTimeMillis() - HOUR);
        assertEquals(1, WeatherDao.findAll(false).size());
        WeatherFragment2 page = page(tab, 0);
        JSONObject data = new JSONObject(here.data);
        JSONObject now = section(data, "condition");
        assertEquals("北京市", page.cityText.getText().toString());
        assertEquals(HERE, page.addressText.getText().toString());
        assertEquals(now.getString("temp"), page.tempText.getText().toString());
        assertEquals(now.getString("condition"), page.conditionText.getText().toString());
        // Direction and level are joined directly, then 级, seven spaces, 湿度 and the humidity.
        assertEquals(now.getString("windDir") + now.getString("windLevel") + "级       湿度" + now.getString("humidity"),
                page.conditionDescText.getText().toString());
        // Only the part of sunRise after its first ten characters is shown.
        assertEquals(now.getString("sunRise").substring(10), page.sunriseText.getText().toString());

        JSONObject hour = data.getJSONObject("forecast24hours").getJSONObject("data").getJSONArray("hourly").getJSONObject(0);
        // One row is built per hourly entry (24) and per forecast day (15).
        assertEquals(24, page.hourContainer.getChildCount());
        View hourRow = page.hourContainer.getChildAt(0);
        assertEquals(hour.getString("temp") + "℃", text(hourRow, R.id.txt_temp));
        // The hour row's wind text is the page's own name for the direction code.
        assertEquals(page.windDirectionName(hour.getString("windDir")), text(hourRow, R.id.txt_wind));
        JSONArray days = data.getJSONObject("forecast15days").getJSONObject("data").getJSONArray("forecast");
        assertEquals(15, page.dayContainer.getChildCount());
        assertEquals("今天", text(page.dayContainer.getChildAt(0), R.id.txt_week));
        // Each low/high text is the night temperature, then the day temperature, written as
        // low℃-high℃.
        assertEquals(days.getJSONObject(0).getString("tempNight") + "℃-" + days.getJSONObject(0).getString("tempDay") + "℃",
                page.lowHighText1.getText().toString());
        assertEquals(days.getJSONObject(1).getString("tempNight") + "℃-" + days.getJSONObject(1).getString("tempDay") + "℃",
                page.lowHighText2.getText().toString());
        // Drawing into a 300×150 bitmap runs the half circle's drawing code once; after that the
        // hint must begin with 日出.
        page.halfCircle.draw(new Canvas(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888)));
        assertTrue(page.sunriseHintText.getText().toString().startsWith("日出"));

        assertEquals(section(data, "aqi").getString("pm25"), page.pm25Text.getText().toString());
        JSONObject index = data.getJSONObject("index").getJSONObject("data").getJSONObject("liveIndex");
        // The clothing text is the status of the first entry under whichever key liveIndex lists
        // first.
        assertEquals(index.getJSONArray(index.keys().next()).getJSONObject(0).getString("status"), page.clothingText.getText().toString());
        String joke = new JSONObject(MyLocalApp.jokeJson).getJSONArray("data").getJSONObject(0).getString("content");
        // The joke content is HTML, so the page shows its rendered text.
        assertEquals(Html.fromHtml(joke).toString(), page.jokeText.getText().toString());

        // The saved city's row has no answer yet: its page fetches one and updates the row.
        WeatherFragment2 second = page(tab, 1);
        Weather stored = WeatherDao.findByAddress(shanghai.address, true);
        assertEquals("上海市", second.cityText.getText().toString());
        assertTrue(stored.refreshTime > System.currentTimeMillis() - HOUR);
        assertEquals(0, stored.type);
        assertEquals(1, WeatherDao.findAll(false).size());
        assertEquals(section(new JSONObject(stored.data), "condition").getString("temp"), second.tempText.getText().toString());
    }

    @Test
    public void rowYoungerThanSixHoursIsShownFromSqliteAndAnOlderOneIsFetchedAgain() throws Exception {
        // One minute on either side of the six-hour limit.
        Weather young = saved("上海市", "上海市黄浦区外滩街道", 6 * HOUR - 60000, "99");
        Weather old = saved("上海市", "上海市徐汇区徐家汇街道", 6 * HOUR + 60000, "99");
        // Without location, the pages are the saved rows in insertion order: young first, then
        // old.
        WeatherFragment tab = weatherTab(startMain(false));

        WeatherFragment2 page = page(tab, 0);
        assertEquals("99", page.tempText.getText().toString());
        // An unchanged refreshTime shows no request was made for the fresh row.
        assertEquals(young.refreshTime, WeatherDao.findByAddress(young.address, false).refreshTime);
        assertEquals(View.VISIBLE, page.warnLayout.getVisibility());
        // The alert type 高温黄色 with level 黄色 shows as 高温, a line break, then 黄色预警, on a 0xFFFDD835
        // background.
        assertEquals("高温\n黄色预警", page.warnDescText.getText().toString());
        assertEquals(0xFFFDD835, ((GradientDrawable) page.warnLayout.getBackground()).getColor().getDefaultColor());

        page = page(tab, 1);
        assertNotEquals("99", page.tempText.getText().toString());
        // A request stamps refreshTime with the current time, which is more than an hour past
        // old's stamp of 6 hours plus a minute ago.
        assertTrue(WeatherDao.findByAddress(old.address, false).refreshTime > old.refreshTime + HOUR);
    }

    @Test
    public void answerMissingASectionShowsFailureAndStoresNothing() throws Exception {
        // A bare activity serves as host for the request and for any failure dialog.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (String omitted : new String[]{"0", "1", "2", "3", "4", "all"}) {
            Map<String, String> params = new HashMap<>();
            params.put("lat", "39.9042");
            params.put("lon", "116.4074");
            // Each pass replaces one flag digit with 9; for example, omitting "2" sends
            // 0,1,9,3,4,5. "all" matches nothing, so the full list is sent and the answer must be
            // stored.
            params.put("flags", "0,1,2,3,4,5".replace(omitted, "9"));
            HttpClientUtil.post("https://app.weather.example/api/weather", params, host,
                    new WeatherResponseHandler(host, place("北京市", HERE, "39.9042", "116.4074"), null));
            AppRun.settle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (omitted.equals("all")) {
                // all comes last, so the row it stores cannot affect the earlier null checks.
                assertTrue(WeatherDao.findByAddress(HERE, true).data.contains("forecast15days"));
            } else {
                assertEquals("获取天气失败", shadowOf(dialog).getMessage().toString());
                dialog.dismiss();
                assertNull(WeatherDao.findByAddress(HERE, false));
            }
        }
    }

    @Test
    public void windDirectionNames() {
        WeatherFragment2 page = new WeatherFragment2();
        // As expected here, three-letter codes are named by their last two letters (NNE as NE), WS
        // counts as 西南, C is 静风, and EE or an unknown X give an empty string.
        String[][] cases = {{"N", "北风"}, {"C", "静风"}, {"NE", "东北风"}, {"WS", "西南风"},
                {"NNE", "东北风"}, {"ESE", "东南风"}, {"WNW", "西北风"}, {"EE", ""}, {"X", ""}};
        // The code is the message, so a failure names the case.
        for (String[] c : cases) assertEquals(c[0], c[1], page.windDirectionName(c[0]));
    }

    @Test
    public void aqiGradeBandsOfThePage() throws Exception {
        saved("上海市", "上海市黄浦区外滩街道", HOUR, "20");
        WeatherFragment2 page = page(weatherTab(startMain(false)), 0);
        // 49 and 50 straddle the first boundary; each later value must give its own label and ARGB
        // colour.
        Object[][] bands = {{49, "优", 0xFF00FF00}, {50, "良", 0xFFFFFF00}, {100, "轻度污染", 0xFFFFA500},
                {150, "中度污染", 0xFFFF0000}, {200, "重度污染", 0xFFD02090}, {300, "严重污染", 0xFF8B0000}};
        for (Object[] band : bands) {
            JSONObject data = new JSONObject(page.weather.data);
            section(data, "aqi").put("pm25", "" + band[0]);
            page.weather.data = data.toString();
            // bindWeatherData rebinds from page.weather.data, so editing that string and calling
            // it shows the new values without a request.
            page.bindWeatherData();
            assertEquals("" + band[0], band[1], page.aqiText.getText().toString());
            assertEquals("" + band[0], band[2], ((ColorDrawable) page.aqiBackground.getBackground()).getColor());
        }
    }

    @Test
    public void alertWithoutAColourWordFrostAndNoSunriseStillBind() throws Exception {
        saved("上海市", "上海市黄浦区外滩街道", HOUR, "20");
        WeatherFragment2 page = page(weatherTab(startMain(false)), 0);
        JSONObject data = new JSONObject(page.weather.data);
        data.getJSONObject("alert").getJSONObject("data").put("alert", new JSONArray()
                .put(new JSONObject().put("type", "暴雨").put("level", "蓝色")));
        JSONArray hours = data.getJSONObject("forecast24hours").getJSONObject("data").getJSONArray("hourly");
        // Hourly temperatures cycle -5, -6, -7, so the highest is -5.
        for (int i = 0; i < hours.length(); i++) hours.getJSONObject(i).put("temp", "" + (-5 - i % 3));
        JSONArray days = data.getJSONObject("forecast15days").getJSONObject("data").getJSONArray("forecast");
        // Every day is -3 by day and -9 by night, with an empty sunrise.
        for (int i = 0; i < days.length(); i++) days.getJSONObject(i).put("tempDay", "-3").put("tempNight", "-9").put("sunrise", "");
        page.weather.data = data.toString();
        page.bindWeatherData();

        // With no colour word in 暴雨, the text is the type plus 预警 on one line.
        assertEquals("暴雨预警", page.warnDescText.getText().toString());
        // The charts are scaled to this answer's highest temperatures, below zero.
        assertEquals(-5, page.pointChart1.maxValue);
        assertEquals(-3, page.pointChart2.maxValue);
        // An empty sunrise must still draw without throwing.
        page.halfCircle.draw(new Canvas(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void locatedCityWithoutAStoredRowShowsTheSavedCities() throws Exception {
        saved("上海市", "上海市黄浦区外滩街道", HOUR, "20");
        // This address matches no stored row, so only the saved Shanghai page is listed, giving a
        // count of 1.
        MyLocalApp.locatedAddress = "北京市朝阳区建外街道";
        assertEquals(1, weatherTab(startMain(true)).pagerAdapter.getCount());
    }

    @Test
    public void mainScreenTabsSwitchFragmentsAndIconsAndBackAsksBeforeLeaving() throws Exception {
        saved("上海市", "上海市黄浦区外滩街道", HOUR, "20");
        Main2Activity main = startMain(false);
        int[] layouts = {R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4};
        Class<?>[] tabs = {WeatherFragment.class, CalendarFragment.class, ToolsFragment.class, SettingsFragment.class};
        int[] on = {R.mipmap.tab1_on, R.mipmap.tab2_on, R.mipmap.tab3_on, R.mipmap.tab4_on};
        // The order 1, 2, 3, 0 visits every other tab and ends on the weather tab, so tab 0's icon
        // is checked as off three times and on once.
        for (int t : new int[]{1, 2, 3, 0}) {
            main.findViewById(layouts[t]).performClick();
            AppRun.settle();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only the chosen tab's fragment is shown; every other fragment in the main
                // manager is hidden.
                assertEquals(f.getClass() != tabs[t], f.isHidden());
            }
            assertEquals(on[t], shadowOf(main.imgs[t].getDrawable()).getCreatedFromResId());
            assertEquals(t == 0 ? R.mipmap.tab1_on : R.mipmap.tab1_off, shadowOf(main.imgs[0].getDrawable()).getCreatedFromResId());
        }

        // The first back press only opens the dialog. Cancel hides it and the activity stays; the
        // second back press followed by confirm finishes it.
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        main.exitDialog.findViewById(R.id.txt_cancle).performClick();
        assertFalse(main.exitDialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        main.exitDialog.findViewById(R.id.txt_comfirn).performClick();
        assertTrue(main.isFinishing());
    }
}
