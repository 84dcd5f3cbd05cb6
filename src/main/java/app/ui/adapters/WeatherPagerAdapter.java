/*
 * Pages one WeatherFragment2 per Weather in the list. Each fragment gets its Weather as the
 * "weather" argument, after the Weather is stamped with its page index and the list size. getItem
 * builds new fragments. instantiateItem first looks up a fragment the manager already holds under
 * the tag FragmentPagerAdapter uses for that page, and replaces its arguments so a reused fragment
 * sees the current index and count. Only the current fragment is resumed.
 */
package app.ui.adapters;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.WeatherFragment2;

import com.mimezo.zalnolio.beans.Weather;

import java.util.List;

public class WeatherPagerAdapter extends FragmentPagerAdapter {
    public List<Weather> weathers;
    /**
     * Kept so instantiateItem can look up fragments the manager already holds.
     */
    public FragmentManager fm;

    public WeatherPagerAdapter(FragmentManager fm, List<Weather> weathers) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.weathers = weathers;
        this.fm = fm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long itemId = getItemId(position);
        // This is the tag FragmentPagerAdapter gives its fragments. With getItemId returning the
        // position, page 2 in a container with id X is tagged "android:switcher:X:2".
        String tag = "android:switcher:" + container.getId() + ":" + itemId;
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            Bundle args = new Bundle();
            weathers.get(position).index = position;
            weathers.get(position).count = weathers.size();
            args.putSerializable("weather", weathers.get(position));
            fragment.setArguments(args);
        }
        // super returns the fragment found by that tag, or calls getItem when there is none.
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new WeatherFragment2();
        Bundle args = new Bundle();
        // index and count are written onto the list's own Weather object before it is serialized
        // into the arguments.
        weathers.get(position).index = position;
        weathers.get(position).count = weathers.size();
        args.putSerializable("weather", weathers.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return weathers.size();
    }
}
