/*
 * Lists strings as rows in item_joke, parsing each string as HTML before display. A row view is
 * inflated once and its content view is kept in a holder tagged on the view. Recycled rows only
 * have their text replaced.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.WeatherViewHolder;

import com.mimezo.zalnolio.R;

import java.util.List;

/**
 * 笑话适配器。
 */
public class JokeAdapter extends BaseAdapter {
    public Context context;
    /**
     * Each element is treated as HTML markup, not literal text.
     */
    public List<String> items;

    public JokeAdapter(Context context, List<String> items) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_joke, null);
            holder = new WeatherViewHolder();
            holder.cityView = (TextView) convertView.findViewById(R.id.txt_content);
            convertView.setTag(holder);
        } else {
            holder = (WeatherViewHolder) convertView.getTag();
        }
        // Html.fromHtml renders tags and entities as styled text rather than showing them
        // literally.
        holder.cityView.setText(Html.fromHtml(items.get(position)));
        return convertView;
    }
}
