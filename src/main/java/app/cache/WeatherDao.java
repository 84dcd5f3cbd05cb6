/*
 * Stores cached weather entries as rows of the weather table and rebuilds Weather objects from
 * them. Every method uses the static helper, so init must run before any of them. insert and
 * update write the same seven columns. The two finders copy them back, reading the data column
 * only when fetch is true, and findAll returns only rows whose type is 0.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.common.util.LogUtil;

import com.mimezo.zalnolio.beans.Weather;

import java.util.ArrayList;
import java.util.List;

public class WeatherDao {
    /**
     * Shared by every method and set once; while it is null, every other method throws.
     */
    public static WeatherDbHelper helper;

    /**
     * Only the first call creates the helper; later calls keep it, whatever context they pass.
     */
    public static void init(Context context) {
        if (helper == null) {
            helper = new WeatherDbHelper(context);
        }
    }

    /**
     * Overwrites every column but id on the row whose id equals weather.id; k is the number of
     * rows changed, which is 0 when no row has that id.
     */
    public static void update(Weather weather) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("cityName", weather.cityName);
        cv.put("address", weather.address);
        cv.put("lat", weather.lat);
        cv.put("lon", weather.lon);
        cv.put("refreshTime", weather.refreshTime);
        cv.put("data", weather.data);
        cv.put("type", weather.type);
        int k = db.update("weather", cv, "id=?", new String[]{weather.id + ""});
        LogUtil.log("k:" + k);
    }

    /**
     * id is left out so SQLite assigns the next autoincrement key; the key returned by insert is
     * discarded, so the passed object's id does not change.
     */
    public static void insert(Weather weather) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("cityName", weather.cityName);
        cv.put("address", weather.address);
        cv.put("lat", weather.lat);
        cv.put("lon", weather.lon);
        cv.put("refreshTime", weather.refreshTime);
        cv.put("data", weather.data);
        cv.put("type", weather.type);
        db.insert("weather", null, cv);
    }

    /**
     * Returns the first row whose address matches, or null when none does; with fetch false the
     * data column is not read and weather.data is left unset.
     */
    public static Weather findByAddress(String address, boolean fetch) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String table = "weather";
        String where = "address=?";
        String[] value = new String[]{address};
        Cursor cursor = db.query(table, null, where, value, null, null, null);
        if (cursor.moveToNext()) {
            String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
            String data = "";
            if (fetch) {
                data = cursor.getString(cursor.getColumnIndex("data"));
            }
            String lat = cursor.getString(cursor.getColumnIndex("lat"));
            String lon = cursor.getString(cursor.getColumnIndex("lon"));
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            long refreshTime = cursor.getLong(cursor.getColumnIndex("refreshTime"));
            // The cursor is closed on both the found and the not-found path, after every column
            // has been copied out.
            cursor.close();
            Weather weather = new Weather();
            weather.id = id;
            weather.cityName = cityName;
            weather.address = address;
            weather.lat = lat;
            weather.lon = lon;
            weather.refreshTime = refreshTime;
            if (fetch) {
                weather.data = data;
            }
            weather.type = type;
            return weather;
        }
        cursor.close();
        return null;
    }

    public static List<Weather> findAll(boolean fetch) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String table = "weather";
        // Rows with any other type, such as the type 1 entry LocationReceiver builds for the
        // located city, are left out.
        String where = "type=0";
        Cursor cursor = db.query(table, null, where, null, null, null, null);
        List<Weather> list = new ArrayList<>();
        // An empty table, or one with no type 0 rows, gives an empty list rather than null.
        while (cursor.moveToNext()) {
            String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
            String address = cursor.getString(cursor.getColumnIndex("address"));
            String data = "";
            if (fetch) {
                data = cursor.getString(cursor.getColumnIndex("data"));
            }
            String lat = cursor.getString(cursor.getColumnIndex("lat"));
            String lon = cursor.getString(cursor.getColumnIndex("lon"));
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            long refreshTime = cursor.getLong(cursor.getColumnIndex("refreshTime"));
            Weather weather = new Weather();
            weather.id = id;
            weather.cityName = cityName;
            weather.address = address;
            weather.lat = lat;
            weather.lon = lon;
            weather.refreshTime = refreshTime;
            if (fetch) {
                weather.data = data;
            }
            weather.type = type;
            list.add(weather);
        }
        cursor.close();
        return list;
    }

    public static void deleteById(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // id is an int, so concatenating it yields a plain number; a missing id deletes nothing.
        db.execSQL("delete from weather where id=" + id);
    }
}
