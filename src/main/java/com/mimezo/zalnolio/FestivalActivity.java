/*
 * Builds a grid of upcoming festival and solar-term days for the current month and the five months
 * after it. loadFestivalItems, run from onCreate, asks LunarCalendar for the day maps of each
 * month. In the current month it drops days up to and including today, and passes every other
 * dated day to addEntryIfValid, which keeps only maps with a non-empty "festival" or "jieqi"
 * value. The collected list goes to FestivalAdapter in one step, after all six months are read.
 */
package com.mimezo.zalnolio;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import app.base.common.BaseActivity;
import app.common.util.LogUtil;
import app.base.common.ui.StatusBarUtil;
import app.calendar.lunar.LunarCalendar;
import app.ui.adapters.FestivalAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class FestivalActivity extends BaseActivity {
    public final void loadFestivalItems(){
        GridView gridView = (GridView) findViewById(R.id.gridview);
        StatusBarUtil.setStatusBarLight(this, true);

        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);//获取年
        int month = ca.get(Calendar.MONTH);//获取月份，0表示1月份
        // day has two uses: it is passed to getCalendarDays for every month, and it is the cutoff
        // that filters the first month.
        int day = ca.get(Calendar.DATE);//获取当前天数

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Walks six calendar months starting with the current one; targetMonth is 0-based like
        // Calendar.MONTH. Since month is at most 11 and j at most 5, targetMonth stays below 24, so one
        // wrap is enough. For example, month 10 with j=3 gives 13, which becomes month 1 of the
        // next year.
        for (int j = 0; j < 6; j++) {
            int targetMonth = month + j;
            int targetYear = year;
            if (targetMonth >= 12) {
                targetYear = targetYear + 1;
                targetMonth = targetMonth % 12;
            }
            List<Map<String, String>> monthDays = LunarCalendar.getCalendarDays(targetYear, targetMonth, day, null);
            for (int i = 0; i < monthDays.size(); i++) {
                Map<String, String> mapTemp = monthDays.get(i);
                String date = mapTemp.get("date");
                // In the first month only dates after today pass, so today itself is left out;
                // with day 15, "16" and later are kept. Maps with an empty "date" are skipped in
                // every month.
                if(j==0&&!TextUtils.isEmpty(date)&&Integer.parseInt(date)>day){
                    addEntryIfValid(mapTemp, list);
                }else if(j!=0&&!TextUtils.isEmpty(date)) {
                    addEntryIfValid(mapTemp, list);
                }
            }
        }
        gridView.setAdapter(new FestivalAdapter(this,list));
    }
    public final void addEntryIfValid(Map<String, String> entry, List<Map<String, String>> output) {
        // A festival entry is added and the method returns, so an entry with both a festival and a
        // jieqi is added only once, and only entries without a festival reach the log line.
        if (!TextUtils.isEmpty(entry.get("festival"))) {
            output.add(entry);
            return;
        }
        LogUtil.log(entry.get("jieqi")+":"+entry.get("date"));
        if (!TextUtils.isEmpty(entry.get("jieqi"))) {
            output.add(entry);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);
        // The layout must be set first, because loadFestivalItems looks up the grid view by id.
        loadFestivalItems();
        setTitleText("半年节日节气预告");
    }
}
