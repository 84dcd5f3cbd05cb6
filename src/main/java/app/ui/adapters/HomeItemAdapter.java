/*
 * Adapts a list of plain strings to home_item rows, each showing one string in a single text view.
 * The holder is made at first inflation and stored as the view's tag. A recycled view reads it
 * back, so getView only reassigns the text for the new position.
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

/**
 * 主页列表项适配器。
 */
public class HomeItemAdapter extends BaseAdapter {
    public Context context;
    /**
     * Read on every getCount and getView call; the caller's list is held, not copied.
     */
    public List<String> items;

    public HomeItemAdapter(Context context, List<String> items) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.home_item, null);
            holder = new WeatherViewHolder();
            // Only cityView of the holder is used for these rows.
            holder.cityView = (TextView) convertView.findViewById(R.id.txt);
            convertView.setTag(holder);
        } else {
            holder = (WeatherViewHolder) convertView.getTag();
        }
        holder.cityView.setText(items.get(position));
        return convertView;
    }
}
