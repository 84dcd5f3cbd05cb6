/*
 * Lists city search results as one text row per map, showing the map's "address" value. A row view
 * is inflated once and its text view is kept in a holder stored as the view's tag. A recycled row
 * then needs only its text reset.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.WeatherViewHolder;

import com.mimezo.zalnolio.R;

import java.util.List;
import java.util.Map;

/**
 * 城市选择适配器。
 */
public class CitySelectAdapter extends BaseAdapter {
    public Context context;
    /**
     * The result maps. The list passed in is read directly by getCount and getView, not copied.
     */
    public List<Map<String, String>> items;

    public CitySelectAdapter(Context context, List<Map<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeatherViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_item, null);
            holder = new WeatherViewHolder();
            // Only cityView is filled in this holder; its other fields stay null for these rows.
            holder.cityView = (TextView) convertView.findViewById(R.id.txt);
            convertView.setTag(holder);
        } else {
            holder = (WeatherViewHolder) convertView.getTag();
        }
        Map<String, String> entry = items.get(position);
        // Other keys in the map, such as lon and lat, are not shown.
        holder.cityView.setText(entry.get("address"));
        return convertView;
    }
}
