/*
 * Searches the bundled citys.txt on a background thread for cities whose name contains the text in
 * the activity's search box. Each line is split on '@', and matches are appended to the activity's
 * results list as maps. Message 0 then goes to activity.handler so the results can be shown on
 * that handler's thread.
 */
package app.zalnolio.handlers;

import android.text.TextUtils;

import com.mimezo.zalnolio.SelectCity1Activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class CityLoader extends Thread {

    public final SelectCity1Activity activity;

    public CityLoader(SelectCity1Activity a){
        activity=a;
    }

    @Override
    public void run() {

        try {
            InputStream is = activity.getResources()
                    .getAssets().open("citys.txt");
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(is));
            String str = br.readLine();
            // The scan ends at the end of the file or at the first empty line, whichever comes
            // first.
            while (!TextUtils.isEmpty(str)) {
                String[] parts = str.split("@");
                // An empty search text is contained in every name, so every line matches. Each
                // line needs at least four fields; fewer throws, and the catch below ends the scan
                // without sending message 0.
                if (parts[1].contains(SelectCity1Activity.getSearchEdit(activity).getText().toString())) {
                    Map<String, String> data = new HashMap<String, String>();
                    // Longitude and latitude are always taken from the last two fields, whatever
                    // the field count.
                    data.put("lon", parts[parts.length - 2]);
                    data.put("lat", parts[parts.length - 1]);
                    data.put("cityName", parts[1]);
                    // A name equal to the fourth field is not repeated: x@B@C@B@lon@lat gives
                    // address CB, while x@B@C@D@lon@lat gives CDB.
                    if (parts[1].equals(parts[3]))
                        data.put("address", parts[2] + parts[3]);
                    else
                        data.put("address",
                                parts[2] + parts[3] + parts[1]);
                    // Results are appended; the list is not cleared here.
                    SelectCity1Activity.getResults(activity).add(data);
                }
                str = br.readLine();
            }
            br.close();
            activity.handler.sendEmptyMessage(0);

        } catch (Exception e) {

        }
    }
}
