/*
 * Scans the bundled citys.txt asset on its own thread. It keeps each line whose second
 * '@'-separated field contains the current search text, and for each such line it adds a map with
 * lon, lat, cityName and address to the activity's result list. After the whole file is read it
 * sends message 0 to the activity's handler. Any exception ends the scan silently, and then no
 * message is sent.
 */
package app.zalnolio.handlers;

import android.text.TextUtils;

import com.mimezo.zalnolio.SelectCityActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 线程：搜索城市，过滤城市名称包含搜索关键词的条目。
 */
public class CityLoaderThread extends Thread {
    public final SelectCityActivity activity;

    public CityLoaderThread(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputStream inputStream;
        try {
            inputStream = activity.getResources().getAssets().open("citys.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = reader.readLine();
            // Reading stops at end of file or at the first empty line, whichever comes first.
            while (!TextUtils.isEmpty(line)) {
                String[] parts = line.split("@");
                // The search text is read again for every line. An empty search text matches every
                // line, because contains("") is true.
                boolean contains = parts[1].contains(SelectCityActivity.getSearchEdit(activity).getText().toString());
                if (contains) {
                    Map<String, String> resultMap = new HashMap<String, String>();
                    // lon and lat are the last two fields whatever the field count. Fields 1 to 3
                    // are read by index, so a line with fewer than four fields throws and ends the
                    // scan.
                    resultMap.put("lon", parts[parts.length - 2]);
                    resultMap.put("lat", parts[parts.length - 1]);
                    resultMap.put("cityName", parts[1]);
                    // The city name is not repeated when it equals field 3. For example, fields
                    // x@A@P@A@… give "PA", while x@B@P@A@… give "PAB".
                    if (parts[1].equals(parts[3])) {
                        resultMap.put("address", parts[2] + parts[3]);
                    } else {
                        resultMap.put("address", parts[2] + parts[3] + parts[1]);
                    }
                    // Results go into the list that CitySearchHandler later counts and hands to
                    // CitySelectAdapter.
                    SelectCityActivity.getResults(activity).add(resultMap);
                }
                line = reader.readLine();
            }
            reader.close();
            activity.handler.sendEmptyMessage(0);
        } catch (Exception ignored) {
        }
    }
}
