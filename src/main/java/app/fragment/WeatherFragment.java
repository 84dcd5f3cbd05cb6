/*
 * Shows one ViewPager page per entry in the static weathers list, which the location and fetch
 * callbacks fill before calling setupPager. loadWeathers resets that list and picks a source: a
 * remembered located address, a new location request, or, without location permission, only the
 * saved cities. A reload happens only on resume, and only when MyLocalApp.reloadWeather is set.
 */
package app.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ads.WeatherUtils;
import com.amap.api.location.AMapLocationClient;
import app.cache.WeatherDao;
import app.ui.adapters.WeatherPagerAdapter;

import app.common.util.LogUtil;
import app.common.util.PermissionUtil;

import com.mimezo.zalnolio.R;
import com.mimezo.zalnolio.SelectCity1Activity;
import com.mimezo.zalnolio.beans.Weather;
import com.mimezo.zalnolio.myview.MyLocalApp;

import java.util.ArrayList;
import java.util.List;

public class WeatherFragment extends Fragment {
    /**
     * Static and shared with the listeners in this package; loadWeathers swaps in a new list
     * before each reload, and the listeners append to it.
     */
    public static List<Weather> weathers = new ArrayList<>();

    public ViewPager viewPager;
    public WeatherPagerAdapter pagerAdapter;
    public FragmentManager fragmentManager;
    public SharedPreferences prefs;
    public AMapLocationClient locationClient;
    /**
     * Set by LocationReceiver after the first usable fix; while it is true, further fixes are
     * ignored.
     */
    public boolean locating;

    public static void setupPager(WeatherFragment fragment) {
        fragment.setupPager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment1, container, false);
        initViews(view);
        return view;
    }

    public final void initViews(View view) {
        // Created here because LocationReceiver stops this client and startLocation is handed it.
        locationClient = new AMapLocationClient(getActivity());

        viewPager = view.findViewById(R.id.viewpager);
        fragmentManager = getChildFragmentManager();
        prefs = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyLocalApp.reloadWeather) {
            // Cleared first so that each request reloads once; locating is reset so that a new fix
            // is accepted.
            MyLocalApp.reloadWeather = false;

            locating = false;
            LogUtil.log("onResume");
            loadWeathers();
        }
    }

    public final void setupPager() {
        // A new adapter is built on every call, so the pager shows the current list.
        pagerAdapter = new WeatherPagerAdapter(fragmentManager, weathers);
        viewPager.setAdapter(pagerAdapter);
        int selected = 0;
        for (int i = 0; i < weathers.size(); i++) {
            LogUtil.log(weathers.get(i).address + ":" + weathers.get(i).city);
        }
        LogUtil.log(MyLocalApp.weather);
        if (MyLocalApp.weather != null) {
            // The last entry with a matching address wins, and with no match page 0 stays; for
            // example, addresses A, B, C and a target of B select page 1.
            for (int i = 0; i < weathers.size(); i++) {
                if (MyLocalApp.weather.address.equals(weathers.get(i).address)) {
                    selected = i;
                }
                LogUtil.log(weathers.get(i).address + ":" + weathers.get(i).city);
            }
            viewPager.setCurrentItem(selected);
            // Cleared so that the selection is applied only once.
            MyLocalApp.weather = null;
        }
    }

    public final void loadWeathers() {
        weathers = new ArrayList<>();
        if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (MyLocalApp.locatedAddress != null) {
                Weather current = WeatherDao.findByAddress(MyLocalApp.locatedAddress, true);
                long now = System.currentTimeMillis();
                // cached weather older than six hours is fetched again
                if (current != null && now - current.refreshTime > 2 * 3600 * 3 * 1000) {
                    LogUtil.log("most1");
                    WeatherUtils.fetchWeather(current, getActivity(), new CityAddedListener(this));
                } else {
                    // No stored row for the city (its fetch failed): only the saved cities show.
                    if (current != null) weathers.add(current);
                    weathers.addAll(WeatherDao.findAll(true));

                    setupPager();
                }
            } else {
                // No address yet: the weather arrives later through LocationReceiver's callback.
                WeatherUtils.startLocation(getActivity(), new LocationReceiver(this), locationClient);
            }
        } else {
            List<Weather> saved = WeatherDao.findAll(true);
            // With no permission and nothing saved, the user is sent to pick a city, the flag is
            // written synchronously with commit, and the host activity closes.
            if (saved.size() == 0) {
                Intent intent = new Intent(getActivity(), SelectCity1Activity.class);
                startActivity(intent);
                prefs.edit().putBoolean("chose_default_location", false).commit();
                getActivity().finish();
            } else {
                weathers.addAll(saved);
                setupPager();
            }
        }
    }
}
