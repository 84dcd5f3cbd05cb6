/*
 * Lets the user pick the city whose weather is shown, either from a fixed grid of preset cities or
 * from the results of a text search. A tap on either view resolves an address, a name and
 * coordinates and calls selectCity. selectCity reuses cached weather for that address when it is
 * recent, or fetches it through WeatherUtils, before Main2Activity opens. Search resets the
 * results, shows a progress dialog and starts a CityLoaderThread. The handler and the helper
 * classes reach the activity's state through the public static accessors. Unlike the first-run
 * picker, there is no locate cell and no preference is written.
 */
package com.mimezo.zalnolio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalnolio.handlers.CityEditorActionListener;
import app.zalnolio.handlers.CityLoaderThread;
import app.zalnolio.handlers.CitySearchHandler;
import app.zalnolio.handlers.WeatherSelectController;
import app.ui.adapters.HomeItemAdapter;
import app.cache.WeatherDao;
import app.ads.WeatherUtils;
import app.base.common.BaseActivity;
import android.app.ProgressDialog;
import app.base.common.ui.StatusBarUtil;
import com.amap.api.location.AMapLocationClient;

import com.mimezo.zalnolio.beans.Weather;
import com.mimezo.zalnolio.myview.MyLocalApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public AMapLocationClient locationClient;
    public ListView resultList;
    public EditText searchEdit;
    public View cityLayout;
    public TextView searchText;
    /**
     * Filled from hotCities in initViews and used as the grid adapter's data, so grid position n
     * is array index n with no offset.
     */
    public List<String> cityNames = new ArrayList<>();
    /**
     * Reset to a new empty list on each search; list position n reads the "lat", "lon", "address"
     * and "cityName" keys of entry n.
     */
    public List<Map<String, String>> results;
    public Handler handler = new CitySearchHandler(this);
    /**
     * Assigned when a search starts; shown as a dialog the user cannot cancel.
     */
    public ProgressDialog progressTask;
    /**
     * These four arrays each hold 18 entries and must keep the same order; index 0 is "北京" with
     * latitude 39.904138 and longitude 116.407112.
     */
    public String[] hotCities = new String[]{"北京", "上海", "广州", "深圳", "东莞", "西安", "沈阳", "成都", "佛山", "重庆", "武汉", "郑州", "太原", "石家庄", "长春", "青岛", "天津", "昆明"};
    public String[] addresses = new String[]{"北京市北京市", "上海市上海市", "广东省广州市", "广东省深圳市",
            "广东省东莞市", "陕西省西安市", "辽宁省沈阳市", "四川省成都市", "广东省佛山市", "重庆市重庆市",
            "湖北省武汉市", "河南省郑州市", "山西省太原市", "河北省石家庄市", "吉林省长春市", "山东省青岛市",
            "天津市天津市", "云南省昆明市"};
    public String[] longitudes = new String[]{"116.407112", "121.473523", "113.264432", "114.058229", "113.751647", "108.883189",
            "123.3833914", "104.0713203", "113.121428", "106.5227016", "114.335269", "113.6548802", "112.551696",
            "114.4985925", "125.3500003", "120.3429589", "117.1999887", "102.7021004"};
    public String[] latitudes = new String[]{"39.904138", "31.230427", "23.129173", "22.543137", "23.020083", "34.26591218", "41.80199341",
            "30.66999375", "23.02152", "29.54407809", "30.637462", "34.76467175", "37.89305015", "38.0419423",
            "43.86666945", "36.08764486", "39.13000573", "25.05102907"};

    /**
     * Hands out the live results list rather than a copy, so the background search fills the same
     * list the click handler reads.
     */
    public static List getResults(SelectCityActivity selectCityActivity) {
        return selectCityActivity.results;
    }

    public static EditText getSearchEdit(SelectCityActivity selectCityActivity) {
        return selectCityActivity.searchEdit;
    }

    public static void doSearch(SelectCityActivity selectCityActivity) {
        selectCityActivity.search();
    }

    public final void initViews() {
        this.locationClient = new AMapLocationClient(this);
        StatusBarUtil.setStatusBarLight(this, true);
        // Adding the cities in array order keeps the grid positions matched to the parallel
        // arrays.
        for (int i2 = 0; i2 < this.hotCities.length; ++i2) {
            this.cityNames.add(this.hotCities[i2]);
        }
        this.searchText = (TextView) this.findViewById(R.id.txt_search);
        this.searchText.setOnClickListener(this);
        GridView gridView = (GridView) this.findViewById(R.id.gridview);
        this.resultList = (ListView) this.findViewById(R.id.listview);
        this.cityLayout = this.findViewById(R.id.layout1);
        this.resultList.setOnItemClickListener(this);
        gridView.setAdapter(new HomeItemAdapter(this, this.cityNames));
        gridView.setOnItemClickListener(this);
        this.searchEdit = (EditText) this.findViewById(R.id.et_search);
        // Wires the keyboard action of the search field to a listener that holds this activity.
        this.searchEdit.setOnEditorActionListener(new CityEditorActionListener(this));
    }

    /**
     * An empty query shows a message and returns; text made only of spaces passes
     * TextUtils.isEmpty and is searched.
     */
    public final void search() {
        if (TextUtils.isEmpty(this.searchEdit.getText().toString())) {
            WeatherUtils.showMessage("搜索内容不能为空", this);
            return;
        }
        this.results = new ArrayList<>();
        // The dialog is shown before the loader thread starts, so it is already up when the search
        // begins.
        this.progressTask = ProgressDialog.show(this, null, "正在查找，请稍候……", false);
        new CityLoaderThread(this).start();
    }

    /**
     * The cache is looked up by address only. A record refreshed 7 hours ago is 25,200,000 ms old,
     * more than 21,600,000, so it is fetched again; a record 5 hours old is reused at once. For a
     * stale record, its stored fields are kept and the arguments are ignored.
     */
    public final void selectCity(String address, String cityName, String lat, String lon, int type) {
        Weather weather = WeatherDao.findByAddress(address, false);
        long l = System.currentTimeMillis();
        // Cached weather older than six hours is fetched again
        if (weather == null || l - weather.refreshTime > 21600000L) {
            if (weather == null) {
                weather = new Weather();
                weather.address = address;
                weather.lat = lat;
                weather.lon = lon;
                weather.cityName = cityName;
                weather.type = type;
            }
            WeatherUtils.fetchWeather(weather, this, new WeatherSelectController(this));
            return;
        }
        // The cached weather is shared through MyLocalApp's static fields, and reloadWeather tells
        // the next screen to redraw.
        MyLocalApp.weather = weather;
        MyLocalApp.reloadWeather = true;
        this.finish();
        this.startActivity(new Intent(this, Main2Activity.class));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The label's tag marks the mode: null starts a search, and non-null resets to the grid,
        // clears the query and hides the results.
        if (R.id.txt_search == view.getId()) {
            if (this.searchText.getTag() == null) {
                this.search();
                return;
            }
            this.searchText.setTag(null);
            this.searchEdit.setText("");
            this.searchText.setText("搜索");
            this.cityLayout.setVisibility(View.VISIBLE);
            this.resultList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_select_city);
        this.initViews();
        this.setTitleText("选择城市");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        String lat;
        String lon;
        String address;
        String cityName;
        // Picks from search results use the result maps; grid picks index the preset arrays
        // directly. Both pass type 0.
        if (adapterView == this.resultList) {
            lat = this.results.get(n).get("lat");
            lon = this.results.get(n).get("lon");
            address = this.results.get(n).get("address");
            cityName = this.results.get(n).get("cityName");
        } else {
            lat = this.latitudes[n];
            lon = this.longitudes[n];
            address = this.addresses[n];
            cityName = this.hotCities[n];
        }
        this.selectCity(address, cityName, lat, lon, 0);
    }
}
