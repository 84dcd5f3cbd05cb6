/*
 * Shows a month calendar with Chinese almanac details for a selected day, plus a constellation
 * fortune panel. onCreateView runs initViews, which binds the views and sets year, month and day
 * to today. It also fills the grid, the next three festival or solar-term days and the
 * constellation. refreshDisplay then fills the day-specific panels from LunarCalendar and
 * LunarProvider. Tapping a grid cell rewrites year, month and day and reruns refreshDisplay, so
 * those three fields are the selection every panel reads. Fortune JSON comes either from a cached
 * MyLocalApp item or from an HTTP post whose callback holds this fragment.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model.StarInfo;
import app.ui.adapters.CalendarGridAdapter;

import app.util.HttpClientUtil;
import app.common.util.LogUtil;
import app.common.util.SignUtil;
import app.base.common.ui.StatusBarUtil;
import app.calendar.lunar.LunarCalendar;
import lunar.LunarProvider;

import com.mimezo.zalnolio.FestivalActivity;
import com.mimezo.zalnolio.R;
import com.mimezo.zalnolio.StarSignActivity;
import com.mimezo.zalnolio.myview.FivePointStar;
import com.mimezo.zalnolio.myview.MyLocalApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CalendarFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public TextView dateText, caiShenText, luckNumText, luckColorText, luckyConstText, xiShenText, tipText, chongshaText;
    public TextView fuShenText, lunarMonthText, lunarDayText, hourText, monthText, weekText, avoidText, xiongShaText;
    public TextView yearText, yangGuiText, yiText, jiShenText, holiday1Text, holiday2Text, holiday3Text;
    public TextView countdown1Text, countdown2Text, countdown3Text, date1Text, date2Text, date3Text,healthText;
    public TextView starText;
    public GridView gridView;
    public CalendarGridAdapter adapter;
    /**
     * Cell maps from LunarCalendar.getCalendarDays for the shown month. The keys read here are
     * date, year, month, festival, jieqi and chose. Cells with an empty date are ignored on tap
     * and skipped in the current-month holiday search.
     */
    public List<Map<String, String>> days;
    /**
     * The selected day. month is zero-based like Calendar.MONTH, so month + 1 is passed wherever a
     * calendar month number is wanted.
     */
    public int year, month, day;
    /**
     * Indexed by DAY_OF_WEEK % 7: Saturday (7) maps to 0 and Sunday (1) maps to 1, which is why
     * the array starts with Saturday.
     */
    public String[] weekNames = {"星期六", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五"};
    /**
     * One cell per two-hour period, filled by refreshDisplay in the same order as
     * LunarCalendar.hourNames.
     */
    public TextView[] hourCells = new TextView[12];
    public FivePointStar overallStar, safetyStar, careerStar, loveStar;
    public String[] monthNames = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", " 十月", "十一月", "十二月"};
    /**
     * Used both as the lookup key into MyLocalApp.items and as the consName request parameter. It
     * is null until initViews sets it.
     */
    public String constellation;
    public SharedPreferences prefs;

    /**
     * Static entry point so code that holds only a fragment reference, such as a network callback,
     * can push fortune JSON into the views.
     */
    public static void showLuck(CalendarFragment fragment, String luck) {
        fragment.parseLuck(luck);
    }

    public static String formatLines(CalendarFragment fragment, String text) {
        return fragment.formatText(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fragment3, container, false);
        // initViews must run first, because refreshDisplay writes into views and reads the year,
        // month and day that initViews sets.
        initViews(rootView);
        refreshDisplay();
        return rootView;
    }

    public final void initViews(View rootView) {
        // The same preferences file whose constellation key is read below and again in onResume.
        prefs = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Sets the spacer view to the status bar height so the content starts below the bar.
        rootView.findViewById(R.id.status).getLayoutParams().height = StatusBarUtil.getStatusBarHeight(getActivity());

        // Matches the 年/月/日 strings built for date1Text to date3Text, so those texts can be parsed
        // back into Dates for the countdowns.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        lunarDayText = (TextView) rootView.findViewById(R.id.txt_lunar_day);
        lunarMonthText = (TextView) rootView.findViewById(R.id.txt_lunar_month);
        hourText = (TextView) rootView.findViewById(R.id.txt_lunar_hour);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        weekText = (TextView) rootView.findViewById(R.id.txt_week);
        caiShenText = (TextView) rootView.findViewById(R.id.txt_cs);
        xiShenText = (TextView) rootView.findViewById(R.id.txt_xs);
        fuShenText = (TextView) rootView.findViewById(R.id.txt_fs);
        monthText = (TextView) rootView.findViewById(R.id.txt_rq1);
        yearText = (TextView) rootView.findViewById(R.id.txt_rq2);
        yangGuiText = (TextView) rootView.findViewById(R.id.txt_yg);
        yiText = (TextView) rootView.findViewById(R.id.txt_yi);
        avoidText = (TextView) rootView.findViewById(R.id.txt_ji);
        dateText = (TextView) rootView.findViewById(R.id.txt_date);
        jiShenText = (TextView) rootView.findViewById(R.id.txt_jsyq);
        xiongShaText = (TextView) rootView.findViewById(R.id.txt_xsyj);
        tipText = (TextView) rootView.findViewById(R.id.txt_jrts);
        holiday1Text = (TextView) rootView.findViewById(R.id.txt_jr1);
        holiday2Text = (TextView) rootView.findViewById(R.id.txt_jr2);

        holiday3Text = (TextView) rootView.findViewById(R.id.txt_jr3);
        countdown1Text = (TextView) rootView.findViewById(R.id.txt_w1);
        countdown2Text = (TextView) rootView.findViewById(R.id.txt_w2);
        countdown3Text = (TextView) rootView.findViewById(R.id.txt_w3);
        date1Text = (TextView) rootView.findViewById(R.id.txt_d1);
        date2Text = (TextView) rootView.findViewById(R.id.txt_d2);
        date3Text = (TextView) rootView.findViewById(R.id.txt_d3);

        healthText = (TextView) rootView.findViewById(R.id.txt_jkzs);
        luckNumText = (TextView) rootView.findViewById(R.id.txt_xysz);
        luckColorText = (TextView) rootView.findViewById(R.id.txt_xyys);
        luckyConstText = (TextView) rootView.findViewById(R.id.txt_spxz);

        overallStar = (FivePointStar) rootView.findViewById(R.id.f1);
        safetyStar = (FivePointStar) rootView.findViewById(R.id.f2);
        careerStar = (FivePointStar) rootView.findViewById(R.id.f3);
        loveStar = (FivePointStar) rootView.findViewById(R.id.f4);
        rootView.findViewById(R.id.layout_starsign).setOnClickListener(this);
        rootView.findViewById(R.id.layout_festivals).setOnClickListener(this);
        starText = (TextView) rootView.findViewById(R.id.txt_star);
        chongshaText = (TextView) rootView.findViewById(R.id.txt_chongsha);


        this.hourCells[0] = (TextView) rootView.findViewById(R.id.txt1);
        this.hourCells[1] = (TextView) rootView.findViewById(R.id.txt2);
        this.hourCells[2] = (TextView) rootView.findViewById(R.id.txt3);
        this.hourCells[3] = (TextView) rootView.findViewById(R.id.txt4);
        this.hourCells[4] = (TextView) rootView.findViewById(R.id.txt5);
        this.hourCells[5] = (TextView) rootView.findViewById(R.id.txt6);
        this.hourCells[6] = (TextView) rootView.findViewById(R.id.txt7);
        this.hourCells[7] = (TextView) rootView.findViewById(R.id.txt8);
        this.hourCells[8] = (TextView) rootView.findViewById(R.id.txt9);
        this.hourCells[9] = (TextView) rootView.findViewById(R.id.txt10);
        this.hourCells[10] = (TextView) rootView.findViewById(R.id.txt11);
        this.hourCells[11] = (TextView) rootView.findViewById(R.id.txt12);
        // The grid opens on today. Later taps change these fields, but initViews itself does not
        // run again for this view.
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);


        this.yearText.setText(this.year + "." + (this.month + 1));
        this.monthText.setText(this.monthNames[this.month]);

        this.days = LunarCalendar.getCalendarDays(this.year, this.month, this.day, null);

        List<Map<String, String>> upcomingDays = new ArrayList<>();
        // Marks today's cell with chose "1" and every other cell with "2". It also collects up to
        // three later days this month that carry a festival or a solar term.
        for (Map<String, String> d : days) {
            if (!TextUtils.isEmpty(d.get("date")) && Integer.parseInt(d.get("date")) == day) {
                d.put("chose", "1");
                LogUtil.log("选择");
            } else {
                d.put("chose", "2");
            }
            String date = d.get("date");
            if (upcomingDays.size() < 3 && !TextUtils.isEmpty(date) && Integer.parseInt(date) > day) {
                addUpcomingDay(d, upcomingDays);
            }
        }
        // If the current month yields fewer than three days, up to two following months are
        // scanned. For example, with month 11 the first pass asks for month 0 of year + 1 and the
        // second pass asks for month 1.
        int targetMonth = month;
        for (int i = 0; i < 2; i++) {
            if (upcomingDays.size() < 3) {
                // targetMonth keeps counting past 11 so later months stay in the next year
                targetMonth++;
                int nextMonth = targetMonth;
                int nextYear = year;
                if (nextMonth >= 12) {
                    nextYear = year + 1;
                    nextMonth = nextMonth % 12;
                }
                List<Map<String, String>> nextDays = LunarCalendar.getCalendarDays(nextYear, nextMonth, day, null);
                // Every entry is offered from the start of the month, because addUpcomingDay
                // itself drops days without a festival or solar term. The loop stops once three
                // days are held.
                for (Map<String, String> d : nextDays) {
                    if (upcomingDays.size() < 3) {
                        addUpcomingDay(d, upcomingDays);
                    } else break;
                }
            }
        }
        // The holiday views are filled only when exactly three days were found; otherwise they
        // keep their layout text.
        if (upcomingDays.size() == 3) {
            Map<String, String> t1 = upcomingDays.get(0);
            Map<String, String> t2 = upcomingDays.get(1);
            Map<String, String> t3 = upcomingDays.get(2);
            setHolidayText(t1, holiday1Text);
            setHolidayText(t2, holiday2Text);
            setHolidayText(t3, holiday3Text);

            date1Text.setText(t1.get("year") + "年" + t1.get("month") + "月" + t1.get("date") + "日");
            date2Text.setText(t2.get("year") + "年" + t2.get("month") + "月" + t2.get("date") + "日");
            date3Text.setText(t3.get("year") + "年" + t3.get("month") + "月" + t3.get("date") + "日");

            Date d1 = null;
            Date d2 = null;
            Date d3 = null;
            try {
                d1 = sdf.parse(date1Text.getText().toString());
                d2 = sdf.parse(date2Text.getText().toString());
                d3 = sdf.parse(date3Text.getText().toString());
                // Each countdown counts from the current moment to its parsed date. If any parse
                // or calculation throws, the empty catch leaves the countdown views unchanged,
                // although the name and date views are already set.
                int daysUntil1 = LunarCalendar.daysBetween(new Date(), d1);
                int daysUntil2 = LunarCalendar.daysBetween(new Date(), d2);
                int daysUntil3 = LunarCalendar.daysBetween(new Date(), d3);
                countdown1Text.setText(daysUntil1 + "天后");
                countdown2Text.setText(daysUntil2 + "天后");
                countdown3Text.setText(daysUntil3 + "天后");
            } catch (Exception e) {
            }


        }

        // A constellation saved in preferences takes precedence; otherwise it is derived from
        // today's one-based month and day.
        constellation = prefs.getString("constellation", null);
        if(constellation == null)
            constellation = LunarCalendar.getConstellationName((this.month + 1), day);

        starText.setText(constellation);
        fetchConstellation();

        // The adapter is given the same days list that onItemClick later edits before calling
        // notifyDataSetChanged.
        adapter = new CalendarGridAdapter(getActivity(), days);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Adds the day only when it has a non-empty festival or jieqi entry. A day that has both is
     * still added once.
     */
    public final void addUpcomingDay(Map<String, String> d, List<Map<String, String>> holidayDays) {
        if (!TextUtils.isEmpty(d.get("festival"))) {
            holidayDays.add(d);
        } else if (!TextUtils.isEmpty(d.get("jieqi"))) {
            holidayDays.add(d);
        }
    }

    /**
     * Shows the festival name and falls back to the solar term. With neither, the view keeps its
     * previous text.
     */
    public final void setHolidayText(Map<String, String> dayInfo, TextView containerView) {
        if (!TextUtils.isEmpty(dayInfo.get("festival"))) {
            containerView.setText(dayInfo.get("festival"));
        } else if (!TextUtils.isEmpty(dayInfo.get("jieqi"))) {
            containerView.setText(dayInfo.get("jieqi"));
        }
    }

    /**
     * Rewrites every day-specific panel from the selected year, month and day. It is called once
     * after initViews and again after each grid tap.
     */
    public final void refreshDisplay() {
        // Index 4 feeds the lunar month label, and index 5 feeds the lunar day label and the day
        // lookups below.
        long[] lunarInfo = LunarCalendar.getLunarInfo(this.year, this.month + 1, this.day);
        hourText.setText(LunarCalendar.hourNames[LunarCalendar.getHourIndex()] + "时");

        weekText.setText(LunarCalendar.getGanzhiDay(this.year, this.month + 1, this.day));

        lunarDayText.setText(LunarCalendar.getLunarName((int) lunarInfo[5]) + "日 ");
        lunarMonthText.setText(LunarCalendar.getLunarName((int) lunarInfo[4]) + "月 ");
        // fromSolarDate takes a yyyyMMdd string. Its second and third results are used as
        // one-based indexes, hence the - 1 into the name tables.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar chosen = Calendar.getInstance();
        chosen.set(this.year, this.month, this.day);
        Date date = chosen.getTime();
        // If conversion or indexing throws, the empty catch leaves dateText as it was.
        try {

            int[] tempArray = LunarCalendar.fromSolarDate(sdf.format(date));
            dateText.setText((this.month + 1) + "月" + this.day + "日" + "  " + this.weekNames[chosen.get(Calendar.DAY_OF_WEEK) % 7] + "\n" +
                    LunarCalendar.getGanzhiYear(tempArray[0]) + "年" +
                    LunarCalendar.monthNames[tempArray[1] - 1] +
                    LunarCalendar.dayNames[tempArray[2] - 1]);
        } catch (Exception e) {
        }

        // getDayFortune must return at least four &-separated parts, and parts 1 to 3 must each
        // contain a dash; the text after the first dash becomes the shown value. This block sits
        // outside any try, so a shorter string throws out of refreshDisplay.
        String fortuneStr = LunarCalendar.getDayFortune((int) lunarInfo[5]);
        String[] fortuneArr = fortuneStr.split("&");
        caiShenText.setText("财神" + fortuneArr[0]);
        xiShenText.setText("喜神" + fortuneArr[1].split("—")[1]);
        fuShenText.setText("福神" + fortuneArr[2].split("—")[1]);
        yangGuiText.setText("阳贵" + fortuneArr[3].split("—")[1]);

        tipText.setText(LunarCalendar.getTip((int) lunarInfo[5]));
        chongshaText.setText(LunarCalendar.getChongsha((int) lunarInfo[5]));
        // Both calls pass lunarInfo[5] % 60, an index reduced modulo 12 and a flag (1 here, 0 in
        // the next call). Each call targets its own pair of views and gets a binder that holds
        // this fragment.
        LunarProvider.getInstance().loadLuckInfo(getContext(), ((lunarInfo[5] - ((lunarInfo[4] - 2) % 12)) % 12), lunarInfo[5] % 60, 1,yiText,avoidText,new YiJiBinder(this));
        LunarProvider.getInstance().loadLuckInfo(getContext(), ((lunarInfo[1] - 1) % 12), (lunarInfo[5] % 60), 0, jiShenText,xiongShaText,new JiShenXiongShaBinder(this));

        // Expects at most twelve entries, one per hourCells slot. An entry whose element 1 is 0 is
        // labelled 凶; any other value is labelled 吉.
        List<int[]> hourStates = LunarCalendar.getDayStates(this.year, this.month + 1, this.day);
        for (int i = 0; i < hourStates.size(); i++) {
            if (hourStates.get(i)[1] == 0) {
                this.hourCells[i].setText(LunarCalendar.hourNames[i] + "\n凶");
            } else {
                this.hourCells[i].setText(LunarCalendar.hourNames[i] + "\n吉");
            }
            if (i == LunarCalendar.getHourIndex()) {
                this.hourCells[i].setTextColor(Color.RED);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is the tapped grid cell and indexes days directly.
        Map<String, String> d = this.days.get(position);
        // Blank padding cells have an empty date and are ignored.
        if (TextUtils.isEmpty(d.get("date"))) {
            return;
        }
        // Clears every chose flag before setting the tapped one, so only one cell stays marked.
        for (Map<String, String> item : this.days) {
            item.put("chose", "2");
        }
        d.put("chose", "1");
        this.adapter.notifyDataSetChanged();
        // The cell's month value is one-based, so 1 is subtracted to keep this.month zero-based;
        // for example, "3" becomes 2.
        this.year = Integer.parseInt(d.get("year"));
        this.month = Integer.parseInt(d.get("month")) - 1;
        this.day = Integer.parseInt(d.get("date"));

        // Only the day panels refresh; the upcoming-holiday section and the constellation stay as
        // initViews left them.
        refreshDisplay();

    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            // Passes the current constellation name under the extra key "constellation". The
            // festivals row below starts its activity without extras.
            case R.id.layout_starsign:
                 it = new Intent(getActivity(), StarSignActivity.class);
                it.putExtra("constellation",constellation);
                startActivity(it);
                break;
            case R.id.layout_festivals:
                startActivity(new Intent(getActivity(), FestivalActivity.class));
                break;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        //重新获取星座信息
        String c = prefs.getString("constellation", "");
        // The null check makes this a no-op before initViews has set the field. A refetch happens
        // only when a non-empty saved value differs from the one shown.
        if (constellation != null && !TextUtils.isEmpty(c) && !c.equals(constellation)) {
            constellation = c;
            starText.setText(constellation);
            fetchConstellation();
        }
    }

    public final void fetchConstellation() {
        // Uses the first matching item that has non-empty today text and skips the network. A
        // match with empty text lets the loop continue, and only when nothing usable is found does
        // the request go out.
        for (int i = 0; i < MyLocalApp.items.size(); i++) {
            StarInfo item = MyLocalApp.items.get(i);
            if (item.key.equals(constellation)) {
                //获取当前星座信息
                if (!TextUtils.isEmpty(item.today)) {
                    parseLuck(item.today);
                    return;
                }
            }
        }


        String url = "https://app.example/api/juhe/constellation";
        Map<String, String> params = new HashMap<>();
        params.put("packname", getContext().getPackageName());
        params.put("consName", constellation);
        params.put("type", "today");
        params.put("timestamp", System.currentTimeMillis() + "");
        // The signature is SignUtil.sign over packname, consName, type and timestamp concatenated
        // in that order, followed by a fixed suffix. The timestamp changes per request, so each
        // request carries a different sign.
        params.put("sign",
                SignUtil.sign(params.get("packname")
                        + params.get("consName")
                        + params.get("type") + params.get("timestamp") + "YOUR_SIGN_SECRET"));
        // The response is handled by ConstellationCallback, which holds this fragment.
        HttpClientUtil.post(url, params, getActivity(), new ConstellationCallback(this));
    }

    public final void parseLuck(String luck) {
        // Scores are scaled by /100*5 and truncated; for example, 80 gives 4.0 → 4 and 99 gives
        // 4.95 → 4, while 100 gives 5. A missing key or bad JSON stops at the first failure, so
        // views after that point keep their old values.
        try {
            JSONObject jo = new JSONObject(luck);
            jo = jo.getJSONObject("data");
            int aqys = (int) (jo.getInt("aqys") / 100f * 5);
            int sxys = (int) (jo.getInt("sxys") / 100f * 5);
            int cfys = (int) (jo.getInt("cfys") / 100f * 5);
            int zhys = (int) (jo.getInt("zhys") / 100f * 5);
            LogUtil.log(aqys);
            overallStar.setIndex(zhys);
            safetyStar.setIndex(aqys);
            careerStar.setIndex(sxys);
            loveStar.setIndex(cfys);
            // jkys is shown as a percentage without scaling.
            healthText.setText(jo.getInt("jkys") + "%");
            luckColorText.setText(jo.getString("luck_color")
            );
            luckNumText.setText(jo.getString("luck_num"));
            String luckConstellation = jo.getString("luck_constellation");
            // zodiacSigns and starNames must be parallel arrays. With no match, the view
            // keeps its old text.
            for (int i = 0; i < MyLocalApp.zodiacSigns.length; i++) {
                if (luckConstellation.equals(MyLocalApp.zodiacSigns[i])) {
                    luckyConstText.setText(LunarCalendar.starNames[i]);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    // 按空格拆分，每两段一行
    public final String formatText(String text) {
        // A null input gives an empty string. For example, "a b c d e" becomes "a b\nc d\ne".
        // Consecutive spaces yield empty pieces that still count toward the pairing.
        if (text == null)
            return "";
        String[] strArr = text.split(" ");
        StringBuilder finalText = new StringBuilder();
        for (int i = 0; i < strArr.length; i++) {
            if (i % 2 == 0) {
                finalText.append((i == 0 ? "" : "\n") + strArr[i]);
            } else {
                finalText.append(" " + strArr[i]);
            }
        }
        return finalText.toString();
    }
}
