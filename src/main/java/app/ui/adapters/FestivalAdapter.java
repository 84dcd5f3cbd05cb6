/*
 * Lists festival and solar-term entries, each a map with "festival" or "jieqi", plus "year",
 * "month" and "date". For each row, getView shows the name through setFestivalText. It then joins
 * the three date parts into a string and parses it with the shared format.
 * LunarCalendar.daysBetween turns the parsed date into a day count from now. The row background
 * cycles by position in threes, and the last row is overridden. The joined date string is also
 * shown as it stands.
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
import app.calendar.lunar.LunarCalendar;

import com.mimezo.zalnolio.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 节气节日适配器。
 */
public class FestivalAdapter extends BaseAdapter {
    public Context context;
    public List<Map<String, String>> entries;
    // 日期格式：yyyy年MM月dd日
    public SimpleDateFormat dateFormat;

    public FestivalAdapter(Context context, List<Map<String, String>> items) {
        this.context = context;
        this.entries = items;
        // Created once and reused for every row's parse.
        this.dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeatherViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_festival, null);
            holder = new WeatherViewHolder();
            holder.cityView = (TextView) convertView.findViewById(R.id.txt_jr1);
            holder.addressView = (TextView) convertView.findViewById(R.id.txt_w1);
            holder.temperatureView = (TextView) convertView.findViewById(R.id.txt_d1);
            holder.container = convertView.findViewById(R.id.layout1);
            convertView.setTag(holder);
        } else {
            holder = (WeatherViewHolder) convertView.getTag();
        }
        Map<String, String> entry = entries.get(position);
        setFestivalText(entry, holder.cityView);
        // A missing or malformed part makes parse throw. The day count is then cleared for this
        // row.
        try {
            // A missing key joins in as "null", and parse then throws.
            String dateStr = entry.get("year") + "年" + entry.get("month") + "月" + entry.get("date") + "日";
            Date target = dateFormat.parse(dateStr);
            // The current time is passed first and the parsed date second. The result is shown
            // with the suffix 天后 whatever its value.
            int daysFromNow = LunarCalendar.daysBetween(new Date(), target);
            holder.addressView.setText(daysFromNow + "天后");
        } catch (Exception ignored) {
            holder.addressView.setText("");
        }
        // Positions 0, 3, 6 get shape19; positions 1, 4, 7 get a fixed ARGB color; positions 2, 5,
        // 8 get shape20.
        int colorKey = position % 3;
        if (colorKey == 0) {
            holder.container.setBackgroundResource(R.drawable.shape19);
        }
        if (colorKey == 1) {
            holder.container.setBackgroundColor(0x30000000);
        }
        if (colorKey == 2) {
            holder.container.setBackgroundResource(R.drawable.shape20);
        }
        // The last row gets shape20 whatever its remainder. For example, with 4 entries, position
        // 3 would get shape19 but ends with shape20.
        if (position == entries.size() - 1) {
            holder.container.setBackgroundResource(R.drawable.shape20);
        }
        // The unparsed joined string is shown, so the date text appears even when the day count
        // was cleared.
        holder.temperatureView.setText(entry.get("year") + "年" + entry.get("month") + "月" + entry.get("date") + "日");
        return convertView;
    }

    /**
     * festival wins over jieqi. When both are empty the label is left unchanged.
     */
    public final void setFestivalText(Map<String, String> entry, TextView label) {
        if (!TextUtils.isEmpty(entry.get("festival"))) {
            label.setText(entry.get("festival"));
        } else if (!TextUtils.isEmpty(entry.get("jieqi"))) {
            label.setText(entry.get("jieqi"));
        }
    }
}
