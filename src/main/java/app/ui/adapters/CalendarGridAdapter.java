/*
 * Supplies one calendar grid cell per map in a list, laid out in rows of seven. getView inflates a
 * cell once, keeps its views in a holder stored as the view's tag, and then fills that holder on
 * every call. Each call reads the map keys "chose", "date", "s1", "s2" and "festival" to set the
 * cell's background, its three texts, the text color of the first and last columns, and a bottom
 * line on the last row. Cell position alone decides the column and the row.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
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
 * 日历网格适配器，每天的格子。
 */
public class CalendarGridAdapter extends BaseAdapter {
    public Context context;
    /**
     * One map per cell in row-major order. getCount and getView read this list directly, so
     * changes the caller makes show on the next rebind.
     */
    public List<Map<String, String>> dates;

    public CalendarGridAdapter(Context context, List<Map<String, String>> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeatherViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the item root's layout params are not resolved
            // against the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
            // The holder's weather-named fields are reused here: cityView takes the solar date,
            // addressView the two lunar lines and temperatureView the festival.
            holder = new WeatherViewHolder();
            holder.cityView = (TextView) convertView.findViewById(R.id.txt_date);
            holder.addressView = (TextView) convertView.findViewById(R.id.txt_nl);
            holder.temperatureView = (TextView) convertView.findViewById(R.id.txt_jr);
            holder.container = convertView.findViewById(R.id.v1);
            holder.contentView = convertView.findViewById(R.id.v2);
            holder.divider = convertView.findViewById(R.id.v3);
            convertView.setTag(holder);
        } else {
            holder = (WeatherViewHolder) convertView.getTag();
        }
        Map<String, String> map = dates.get(position);
        // 点中的日期
        if ("2".equals(map.get("chose"))) {
            holder.divider.setBackgroundResource(R.drawable.shape14);
        } else {
            holder.divider.setBackgroundResource(R.drawable.shape13);
        }
        // A cell with an empty date clears the three texts a recycled view may hold.
        if (!TextUtils.isEmpty(map.get("date"))) {
            // 阳历日期
            holder.cityView.setText(map.get("date"));
            // 阴历日期
            holder.addressView.setText(map.get("s1") + "\n" + map.get("s2"));
            // 节气节日
            holder.temperatureView.setText(map.get("festival"));
        } else {
            holder.cityView.setText("");
            holder.addressView.setText("");
            holder.temperatureView.setText("");
        }
        // Column 0 and column 6 are the two ends of each week row; for example, position 13 gives
        // 13 % 7 = 6. Only these two columns get a text color here.
        int column = position % 7;
        if (column == 6) {
            // 周六边框线
            holder.container.setVisibility(View.VISIBLE);
            // 周末
            holder.cityView.setTextColor(0xffDF1313);
            // 周末
            holder.addressView.setTextColor(0xffDF1313);
            // 周末
            holder.temperatureView.setTextColor(0xffDF1313);
        }
        if (column == 0) {
            // 周日
            holder.cityView.setTextColor(0xffDF1313);
            // 周日
            holder.addressView.setTextColor(0xffDF1313);
            // 周日
            holder.temperatureView.setTextColor(0xffDF1313);
        }
        // For example, position 20 is in row 20 / 7 = 2.
        int row = position / 7;
        // The last row is size / 7 - 1. With 42 cells it is row 5. With 40 cells it is row 4, so
        // positions 35 to 39 (row 5) get no line.
        if (row == dates.size() / 7 - 1) {
            // 底部横线
            holder.contentView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
