/*
 * Exercises the settings tab of Main2Activity and the screens its rows lead to: about, the privacy
 * page, feedback, and the my-cities list with its add-city flow. setUp starts Main2Activity and
 * shows the tab. open clicks a row, then start builds whatever activity the last click started
 * from that exact intent, so extras travel along. store fills WeatherDao through
 * WeatherUtils.fetchWeather, then rewrites only the stored condition text so each card gets a
 * known background. Assertions read both the views and WeatherDao, so the grid order and the
 * stored order must agree.
 */
package com.mimezo.zalnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.WeatherUtils;
import app.cache.WeatherDao;
import app.fragment.WeatherFragment;
import common.app.AppConfig;

import com.hongbo.mylibrary.WebActivity;
import com.mimezo.zalnolio.beans.Weather;
import com.mimezo.zalnolio.myview.MyLocalApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        AppRun.startStandIns();
        main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // layout4 shows the settings tab. The row ids used by the tests are looked up on main, so
        // the tab's views must be attached first.
        main.findViewById(R.id.layout4).performClick();
        AppRun.settle();
    }

    /** Clicks a row of the settings tab and starts the screen it asks for. */
    <T extends Activity> T open(int rowId, Class<T> cls) throws Exception {
        main.findViewById(rowId).performClick();
        return start(main, cls);
    }

    static <T extends Activity> T start(Activity from, Class<T> cls) throws Exception {
        // Takes the latest started intent from the source activity's shadow queue, removing it
        // from the queue.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Passing the intent to buildActivity gives the new screen the same extras the app set.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppRun.settle();
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsVersionFromManifest() throws Exception {
        AboutUsActivity about = open(R.id.layout_gywm, AboutUsActivity.class);
        // The label is 版本 followed by the version name, which is 1.0.0 here.
        assertEquals("版本1.0.0", text(about.getWindow().getDecorView(), R.id.txt_version));
    }

    @Test
    public void privacyRowOpensTheAppConfigPage() throws Exception {
        main.findViewById(R.id.layout_yszc).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The page address travels as the "url" string extra and equals
        // AppConfig.privacyPolicyUrl.
        assertEquals(AppConfig.privacyPolicyUrl, web.getStringExtra("url"));
    }

    @Test
    public void feedbackRejectsEmptyTextAndClosesOnlyOnSuccess() throws Exception {
        YjfkActivity feedback = open(R.id.layout_yhfk, YjfkActivity.class);
        View submit = feedback.findViewById(R.id.txt_submit);
        EditText input = feedback.findViewById(R.id.edit_suggest);
        submit.performClick();
        // Empty input is refused with a toast before anything is sent.
        assertEquals("反馈的内容不能为空", ShadowToast.getTextOfLatestToast());

        // blank text passes the screen's check: the server's "fail" msg is shown and the screen stays
        ShadowToast.reset();
        input.setText("   ");
        submit.performClick();
        AppRun.settle();
        assertEquals("反馈的内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        input.setText("希望增加降雨提醒");
        submit.performClick();
        AppRun.settle();
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Only a successful answer finishes the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void myCitiesShowStoredWeatherDeleteAndOpenOnTheirPage() throws Exception {
        store("上海市上海市", "上海", "31.230427", "121.473523", "雷阵雨");
        store("广东省广州市", "广州", "23.129173", "113.264432", "冰雹");
        store("广东省深圳市", "深圳", "22.543137", "114.058229", "晴");
        // Expected background names, in the order the three cities are stored: 雷阵雨 gives rain_bg,
        // 冰雹 hail_bg and 晴 sun_bg.
        String[] backgrounds = {"rain_bg", "hail_bg", "sun_bg"};
        MineCityActivity mine = open(R.id.layout_wdcs, MineCityActivity.class);
        GridView grid = mine.findViewById(R.id.gridview);
        // The loop compares card i with stored row i, so the grid must list cities in
        // findAll(true) order.
        List<Weather> stored = WeatherDao.findAll(true);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View card = grid.getChildAt(i);
            JSONObject data = new JSONObject(stored.get(i).data);
            // Current values sit under condition.data.condition, and today's range is element 0 of
            // forecast15days.data.forecast.
            JSONObject now = data.getJSONObject("condition").getJSONObject("data").getJSONObject("condition");
            JSONObject today = data.getJSONObject("forecast15days").getJSONObject("data").getJSONArray("forecast").getJSONObject(0);
            assertEquals(stored.get(i).address, text(card, R.id.txt_city));
            assertEquals(now.getString("temp") + "°", text(card, R.id.txt_temp));
            assertEquals(now.getString("condition"), text(card, R.id.txt_condition));
            // The range is night first, then day. For example, tempNight 18 and tempDay 26 give
            // "18°/26°".
            assertEquals(today.getString("tempNight") + "°/" + today.getString("tempDay") + "°", text(card, R.id.txt_low_high));
            // Wind text is direction plus level plus 级, with no space in between.
            assertEquals(now.getString("windDir") + now.getString("windLevel") + "级", text(card, R.id.txt_wind_desc));
            BitmapDrawable background = (BitmapDrawable) card.findViewById(R.id.layout_content).getBackground();
            // Robolectric describes resource-decoded bitmaps by their resource path, so the mipmap
            // name identifies the chosen background.
            assertTrue(shadowOf(background.getBitmap()).getDescription().contains("mipmap/" + backgrounds[i]));
        }

        // Deletes the first card (上海). The grid and both WeatherDao lookups must then agree on two
        // cities.
        grid.getChildAt(0).findViewById(R.id.image_delete).performClick();
        AppRun.settle();
        assertEquals(2, grid.getAdapter().getCount());
        assertNull(WeatherDao.findByAddress("上海市上海市", false));
        assertEquals(2, WeatherDao.findAll(false).size());
        // After the deletion, 深圳 moves up from index 2 to index 1.
        assertEquals("广东省深圳市", text(grid.getChildAt(1), R.id.txt_city));

        grid.getChildAt(1).findViewById(R.id.layout_content).performClick();
        // Tapping a card finishes the list and starts Main2Activity. The chosen city's index
        // reaches the new screen through the intent.
        assertTrue(mine.isFinishing());
        Main2Activity reopened = start(mine, Main2Activity.class);
        WeatherFragment page = (WeatherFragment) reopened.getSupportFragmentManager().findFragmentByTag(WeatherFragment.class.getName());
        // The pager opens on index 1, the tapped card's position, and WeatherFragment.weathers
        // holds 深圳 at that index.
        assertEquals(1, page.viewPager.getCurrentItem());
        assertEquals("广东省深圳市", WeatherFragment.weathers.get(1).address);
    }

    /** Stores a city's weather the way the app does, then sets the stored condition text. */
    void store(String address, String city, String lat, String lon, String condition) throws Exception {
        Weather weather = new Weather();
        weather.address = address;
        weather.cityName = city;
        weather.lat = lat;
        weather.lon = lon;
        // Uses the same fetch path as the app, with main as context and null as the last argument.
        // settle then lets the row reach WeatherDao.
        WeatherUtils.fetchWeather(weather, main, null);
        AppRun.settle();
        Weather stored = WeatherDao.findByAddress(address, true);
        JSONObject data = new JSONObject(stored.data);
        // Only the current condition text is replaced. Temperatures and wind keep their fetched
        // values, which the card checks read back from the same JSON.
        data.getJSONObject("condition").getJSONObject("data").getJSONObject("condition").put("condition", condition);
        stored.data = data.toString();
        // Writes the changed JSON back so MineCityActivity shows the chosen condition.
        WeatherDao.update(stored);
    }

    @Test
    public void addingCityByHotCityOrSearchStoresItAndOpensMainOnIt() throws Exception {
        MineCityActivity mine = open(R.id.layout_wdcs, MineCityActivity.class);
        mine.findViewById(R.id.layout_add).performClick();
        // One intent from the add button is reused to build two separate SelectCityActivity
        // instances, one per path.
        Intent select = shadowOf(mine).getNextStartedActivity();

        SelectCityActivity hot = Robolectric.buildActivity(SelectCityActivity.class, select).setup().get();
        AppRun.settle();
        GridView grid = hot.findViewById(R.id.gridview);
        // Here the tap uses a laid-out child. Position 1 in this grid is 上海, since this screen has
        // no 定位 cell in front.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppRun.settle();
        assertOpenedMainOn(hot, "上海市上海市");

        SelectCityActivity search = Robolectric.buildActivity(SelectCityActivity.class, select).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("姑苏");
        // This screen searches through the txt_search button after setting et_search directly.
        search.findViewById(R.id.txt_search).performClick();
        AppRun.settle();
        ListView hits = search.findViewById(R.id.listview);
        // 姑苏 matches exactly one place, a district, so the stored address has three levels.
        assertEquals(1, hits.getAdapter().getCount());
        hits.performItemClick(hits.getChildAt(0), 0, 0);
        AppRun.settle();
        assertOpenedMainOn(search, "江苏省苏州市姑苏区");
    }

    static void assertOpenedMainOn(Activity select, String address) throws Exception {
        // Unlike the helper in SelectCity1Test, this one also checks that the city was stored.
        assertTrue(select.isFinishing());
        assertEquals(Main2Activity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertEquals(address, MyLocalApp.weather.address);
        Weather stored = WeatherDao.findByAddress(address, true);
        // Added cities are stored with type 0, and their data already holds the fetched
        // "condition" object.
        assertEquals(0, stored.type);
        assertTrue(new JSONObject(stored.data).has("condition"));
    }
}
