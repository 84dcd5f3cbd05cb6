/*
 * Turns solar dates into lunar dates, 干支 indexes, 时辰 luck, almanac texts and a 42-cell month grid,
 * all through the library's Solar and Lunar objects. The almanac getters take a day's 干支 index
 * rather than a date. dayOf rebuilds a sample day with that index, so their text depends only on
 * dayCycle % 60. The static block runs at class initialisation, before any table is read.
 */
package app.calendar.lunar;

import com.nlf.calendar.I18n;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;
import com.nlf.calendar.util.SolarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lunar dates, 干支, solar terms, festivals and almanac texts, worked out by cn.6tail:lunar.
 * Months passed as m1 are 1-based, the grid's month is 0-based like Calendar.MONTH. A cycle index
 * n names the 干支 Gan[n % 10] + Zhi[n % 12] (0 is 甲子).
 */
public class LunarCalendar {
    static {
        // The lib's static tables (LunarUtil.GAN, ZHI, getDayYi ...) hold their words only after this.
        I18n.init();
    }

    /**
     * Indexed by lunar month minus one, so index 11 is 腊月. dayNames is indexed the same way by
     * lunar day minus one, up to 三十.
     */
    public static final String[] monthNames = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    public static final String[] dayNames = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    public static final String[] hourNames = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    /** The earthly branch of each animal of zodiacAnimals. */
    public static final String[] zodiacPrefixes = hourNames;
    public static final String[] zodiacAnimals = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    /** In the order of MyLocalApp.zodiacSigns; starDates holds each sign's days. */
    public static final String[] starNames = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    /**
     * Each entry is month.day-month.day, in the same order as starNames. 摩羯座 runs over the year
     * end, from 12.22 to 1.19.
     */
    public static final String[] starDates = {"3.21-4.19", "4.20-5.20", "5.21-6.21", "6.22-7.22", "7.23-8.22", "8.23-9.22",
            "9.23-10.23", "10.24-11.22", "11.23-12.21", "12.22-1.19", "1.20-2.18", "2.19-3.20"};

    /**
     * {lunar year, lunar month, lunar day, year cycle, month cycle, day cycle, leap (1 in a leap
     * month)}. The month cycle changes at each 节 like the almanac's 干支 month.
     */
    public static long[] getLunarInfo(int year, int month, int day) {
        // A negative month from the library marks a leap month. The month is therefore stored as
        // its absolute value, and the sign becomes the last element.
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return new long[]{lunar.getYear(), Math.abs(lunar.getMonth()), lunar.getDay(),
                LunarUtil.getJiaZiIndex(lunar.getYearInGanZhi()),
                LunarUtil.getJiaZiIndex(lunar.getMonthInGanZhi()),
                LunarUtil.getJiaZiIndex(lunar.getDayInGanZhi()),
                lunar.getMonth() < 0 ? 1 : 0};
    }

    public static String getLunarName(int n) {
        // The library tables are read one place on, so n 0 takes their second entries, which by
        // the class rule give 甲子. n must be 0 or more.
        return LunarUtil.GAN[n % 10 + 1] + LunarUtil.ZHI[n % 12 + 1];
    }

    /** "yyyyMMdd" -> {lunar year, lunar month, lunar day}. */
    public static int[] fromSolarDate(String date) {
        int ymd = Integer.parseInt(date);
        // For "20240315": 20240315 / 10000 = 2024, / 100 % 100 = 3 and % 100 = 15. Text that is
        // not all digits throws NumberFormatException.
        Lunar lunar = Solar.fromYmd(ymd / 10000, ymd / 100 % 100, ymd % 100).getLunar();
        return new int[]{lunar.getYear(), Math.abs(lunar.getMonth()), lunar.getDay()};
    }

    public static String getGanzhiYear(int year) {
        // Index 0 is 甲子, reached at year 4. For 2024: (2020 % 60 + 60) % 60 = 40. 40 % 10 = 0
        // gives 甲 and 40 % 12 = 4 gives 辰, so 甲辰. The added 60 keeps years before 4 from giving a
        // negative index.
        return getLunarName(((year - 4) % 60 + 60) % 60);
    }

    /** The year pillar of the day (the year turns at 立春), as "甲辰年 ". */
    public static String getGanzhiDay(int year, int month, int day) {
        return Solar.fromYmd(year, month, day).getLunar().getYearInGanZhiByLiChun() + "年 ";
    }

    /** The current 时辰 as an index into hourNames. */
    public static int getHourIndex() {
        // 时辰 begin at odd hours. 23:00 gives 24 / 2 % 12 = 0 (子), 0:00 gives 0 (子), 1:00 gives 1
        // (丑) and 13:00 gives 7 (未).
        return (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
    }

    /** One {hour index, 1 for 吉 or 0 for 凶} per 时辰 子..亥 of the day (黄道/黑道). */
    public static List<int[]> getDayStates(int year, int month, int day) {
        List<LunarTime> times = Solar.fromYmd(year, month, day).getLunar().getTimes();
        List<int[]> states = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Entries 0..11 are read by position. Any luck text other than 吉, null included, gives
            // 0.
            states.add(new int[]{i, "吉".equals(times.get(i).getTianShenLuck()) ? 1 : 0});
        }
        return states;
    }

    /** "财神方位&喜神—方位&福神—方位&阳贵—方位" without the leading 财神. */
    public static String getDayFortune(int dayCycle) {
        // dayCycle 7 and dayCycle 67 give the same text, since only the remainder by 60 reaches
        // dayOf.
        Lunar lunar = dayOf(dayCycle);
        return lunar.getDayPositionCaiDesc() + "&喜神—" + lunar.getDayPositionXiDesc()
                + "&福神—" + lunar.getDayPositionFuDesc() + "&阳贵—" + lunar.getDayPositionYangGuiDesc();
    }

    /** 彭祖百忌 of the day. */
    public static String getTip(int dayCycle) {
        Lunar lunar = dayOf(dayCycle);
        return lunar.getPengZuGan() + " " + lunar.getPengZuZhi();
    }

    /** As "冲狗(戊戌)煞南". */
    public static String getChongsha(int dayCycle) {
        Lunar lunar = dayOf(dayCycle);
        return "冲" + lunar.getDayChongShengXiao() + "(" + lunar.getDayChongGan() + lunar.getDayChong() + ")煞" + lunar.getDaySha();
    }

    /**
     * 42 cells, Sunday first, of the month (0-based) of year, appended to days (a new list when
     * null). Cells outside the month have an empty "date". day is not read: callers mark the
     * chosen cell themselves.
     */
    public static List<Map<String, String>> getCalendarDays(int year, int month, int day, List<Map<String, String>> days) {
        if (days == null) {
            days = new ArrayList<>();
        }
        // The library takes 1-based months, so it gets month + 1. The cells' month value is stored
        // 1-based as well.
        Solar first = Solar.fromYmd(year, month + 1, 1);
        // getWeek is 0 for Sunday, so it equals the number of blank cells before day 1. A 31-day
        // month starting on a Wednesday (3) fills cells 3..33 with days 1..31 and leaves 0..2 and
        // 34..41 blank.
        int blanks = first.getWeek();
        int count = SolarUtil.getDaysOfMonth(year, month + 1);
        // 42 cells make six full weeks, enough for any month wherever its first day falls.
        for (int i = 0; i < 42; i++) {
            Map<String, String> cell = new HashMap<>();
            cell.put("date", "");
            int date = i - blanks + 1;
            if (date >= 1 && date <= count) {
                Solar solar = first.next(date - 1);
                Lunar lunar = solar.getLunar();
                // Lunar festivals are listed first, so a solar festival appears in the single
                // festival slot only on days with no lunar one.
                List<String> festivals = new ArrayList<>(lunar.getFestivals());
                festivals.addAll(solar.getFestivals());
                cell.put("date", String.valueOf(date));
                cell.put("year", String.valueOf(year));
                cell.put("month", String.valueOf(month + 1));
                cell.put("s1", lunar.getMonthInChinese() + "月");
                cell.put("s2", lunar.getDayInChinese());
                cell.put("festival", festivals.isEmpty() ? "" : festivals.get(0));
                cell.put("jieqi", lunar.getJieQi());
            }
            // Blank cells are still added, holding only the date key, so every grid position stays
            // fixed.
            days.add(cell);
        }
        return days;
    }

    /** Whole calendar days between the two dates (local time), never negative. */
    public static int daysBetween(Date a, Date b) {
        // Both dates go through solarOf to become local calendar days before the library takes the
        // difference.
        return Math.abs(solarOf(a).subtract(solarOf(b)));
    }

    public static String getConstellationName(int month, int day) {
        // 2000 is a leap year, so 2.29 is a valid day too.
        return Solar.fromYmd(2000, month, day).getXingZuo() + "座";
    }

    /** A day whose 干支 index is dayCycle: 2000-01-07 was a 甲子 day. */
    private static Lunar dayOf(int dayCycle) {
        // For dayCycle 61: 61 % 60 = 1, one day after 2000-01-07, which is 乙丑.
        return Solar.fromYmd(2000, 1, 7).next(dayCycle % 60).getLunar();
    }

    /** Solar.fromDate reads the date in GMT+8; the callers' dates are local. */
    private static Solar solarOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return Solar.fromCalendar(calendar);
    }
}
