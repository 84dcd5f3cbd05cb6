/*
 * Holds references to one weather row's text, icon and container views, with no behaviour of its
 * own.
 */
package app.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class WeatherViewHolder {
    public TextView cityView;
    public TextView temperatureView;
    public TextView humidityView;
    public TextView windView;
    public TextView addressView;
    public ImageView iconView;
    public View container;
    public View contentView;
    public View divider;
}
