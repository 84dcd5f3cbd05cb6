/*
 * Adapts a fixed String array to item_dwzh rows, each showing one element in a single text view.
 * The holder is created at first inflation and kept as the view's tag. Recycled views skip the
 * lookups and only get new text.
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

public class TextArrayAdapter extends BaseAdapter {
    public Context context;
    /**
     * Read by index on every call; getCount is the array length, so a null array makes it throw.
     */
    public String[] items;

    public TextArrayAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the String itself; position must be within 0 to length - 1.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeatherViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dwzh, null);
            holder = new WeatherViewHolder();
            holder.cityView = (TextView) convertView.findViewById(R.id.txt1);
            convertView.setTag(holder);
        } else {
            holder = (WeatherViewHolder) convertView.getTag();
        }
        holder.cityView.setText(items[position]);
        return convertView;
    }
}
