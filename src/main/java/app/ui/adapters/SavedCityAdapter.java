/*
 * Shows saved-city weather cards and handles their two click targets. getView sizes each card to
 * half the screen width less 45dp, with height derived from that width. It fills the city,
 * temperature, condition, night/day range and wind from the Weather at that position. It then
 * paints a rounded background chosen by keywords in the condition text. Each card and its delete
 * icon carry their Weather as a tag, and this adapter is their click listener. Delete removes the
 * Weather from the list and the store; a card tap makes it the app-wide weather and starts
 * Main2Activity. Both paths set MyLocalApp.reloadWeather.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.WeatherUtils;
import app.cache.WeatherDao;
import app.model.WeatherViewHolder;
import app.util.DisplayUtil;

import com.mimezo.zalnolio.Main2Activity;
import com.mimezo.zalnolio.R;
import com.mimezo.zalnolio.beans.Weather;
import com.mimezo.zalnolio.myview.MyLocalApp;

import java.util.List;

/**
 * 已保存城市适配器。
 */
public class SavedCityAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    /**
     * The caller's list. onClick removes entries from it directly, so the caller sees the deletion
     * too.
     */
    public List<Weather> weathers;

    public SavedCityAdapter(Context context, List<Weather> weathers) {
        this.context = context;
        this.weathers = weathers;
    }

    @Override
    public int getCount() {
        return weathers.size();
    }

    @Override
    public Object getItem(int position) {
        return weathers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeatherViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.minecity_item, null);
            holder = new WeatherViewHolder();
            holder.cityView = (TextView) convertView.findViewById(R.id.txt_city);
            holder.addressView = (TextView) convertView.findViewById(R.id.txt_temp);
            holder.temperatureView = (TextView) convertView.findViewById(R.id.txt_condition);
            holder.humidityView = (TextView) convertView.findViewById(R.id.txt_low_high);
            holder.windView = (TextView) convertView.findViewById(R.id.txt_wind_desc);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image_delete);
            holder.container = convertView.findViewById(R.id.layout_content);
            convertView.setTag(holder);
            // Listeners are attached only at inflation. Because getView re-tags both views on
            // every call, a click on a recycled view resolves to its current row's Weather.
            holder.container.setOnClickListener(this);
            holder.iconView.setOnClickListener(this);
        } else {
            holder = (WeatherViewHolder) convertView.getTag();
        }
        // For example, a 1080px-wide screen at density 3 has 45dp = 135px, so width = (1080 - 135)
        // / 2 = 472 and height = (int)(472 / 1.36) = 347. The layout params are changed in place
        // on every bind.
        int width = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 45)) / 2;
        holder.container.getLayoutParams().width = width;
        int height = (int) (width / 1.36F);
        holder.container.getLayoutParams().height = height;
        Weather weather = weathers.get(position);
        // Both tags are set here, not at inflation, so they follow the row being shown.
        holder.container.setTag(weather);
        holder.iconView.setTag(weather);
        holder.cityView.setText(weather.address);
        holder.addressView.setText(weather.condition.getTemp() + "°");
        holder.temperatureView.setText(weather.condition.getCondition());
        // Uses the first forecast entry, shown as night then day; forecastList must hold at least
        // one entry or get(0) throws.
        holder.humidityView.setText(weather.forecastList.get(0).getTempNight() + "°/" + weather.forecastList.get(0).getTempDay() + "°");
        holder.windView.setText(weather.condition.getWindDir() + weather.condition.getWindLevel() + "级");
        // cloud_bg is the default when no keyword matches. The first match wins, so a condition
        // containing both 雨 and 雪 gets rain_bg.
        int resId = R.mipmap.cloud_bg;
        if (weather.condition.getCondition().contains("雨")) {
            resId = R.mipmap.rain_bg;
        } else if (weather.condition.getCondition().contains("电")) {
            resId = R.mipmap.thunder_bg;
        } else if (weather.condition.getCondition().contains("雪")) {
            resId = R.mipmap.snow_bg;
        } else if (weather.condition.getCondition().contains("云")) {
            resId = R.mipmap.cloud_bg;
        } else if (weather.condition.getCondition().contains("晴")) {
            resId = R.mipmap.sun_bg;
        } else if (weather.condition.getCondition().contains("霜")) {
            resId = R.mipmap.frost_bg;
        } else if (weather.condition.getCondition().contains("冰")) {
            resId = R.mipmap.hail_bg;
        } else if (weather.condition.getCondition().contains("风")) {
            resId = R.mipmap.storm_bg;
        }
        // The full resource is decoded on each bind. extractThumbnail then center-crops and scales
        // it to the card's width and height before rounding.
        Bitmap backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(backgroundBitmap, width, height);
        // The arguments 10 and 0 are passed as they stand to makeRoundedBitmap.
        Bitmap rounded = WeatherUtils.makeRoundedBitmap(thumbnail, 10, 0, context);
        holder.container.setBackground(new BitmapDrawable(rounded));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Each clickable view's tag is the Weather set for it in getView.
        Weather weather = (Weather) v.getTag();
        switch (v.getId()) {
            // remove matches by equals on the Weather. The stored row is deleted by its id, and
            // notifyDataSetChanged redraws the list without it.
            case R.id.image_delete:
                weathers.remove(weather);
                WeatherDao.deleteById(weather.id);
                notifyDataSetChanged();
                MyLocalApp.reloadWeather = true;
                break;
            // The cast requires the adapter's context to be an Activity. The current screen is
            // finished and Main2Activity is started with the chosen weather in MyLocalApp.
            case R.id.layout_content:
                MyLocalApp.weather = weather;
                MyLocalApp.reloadWeather = true;
                ((Activity) context).finish();
                context.startActivity(new Intent(context, Main2Activity.class));
                break;
        }
    }
}
