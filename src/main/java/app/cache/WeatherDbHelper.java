/*
 * Opens weather.db at schema version 1 and creates the one weather table, whose column names
 * WeatherDao reads and writes by name.
 */
package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WeatherDbHelper extends SQLiteOpenHelper {
    public WeatherDbHelper(Context context) {
        super(context, "weather.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With autoincrement, new rows never reuse a deleted id.
        db.execSQL("CREATE TABLE weather(id integer primary key autoincrement,cityName varchar,address varchar,lat varchar,lon varchar,refreshTime long,data varchar,type integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
