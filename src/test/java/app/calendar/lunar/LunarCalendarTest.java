package app.calendar.lunar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The calendar helpers against known dates. */
public class LunarCalendarTest {

    @Test
    public void lunarDatesAndGanzhi() {
        // 2024-02-10: 正月初一 of 甲辰, a 甲辰 day in the 丙寅 month.
        assertArrayEquals(new long[]{2024, 1, 1, 40, 2, 40, 0}, LunarCalendar.getLunarInfo(2024, 2, 10));
        assertEquals("甲辰", LunarCalendar.getLunarName(40));
        assertEquals("丙寅", LunarCalendar.getLunarName(2));
        int[] lunar = LunarCalendar.fromSolarDate("20240210");
        assertArrayEquals(new int[]{2024, 1, 1}, lunar);
        assertEquals("正月初一", LunarCalendar.monthNames[lunar[1] - 1] + LunarCalendar.dayNames[lunar[2] - 1]);
        // 2023-03-22 is 闰二月初一; 1949-10-01 was a 甲子 day.
        long[] leap = LunarCalendar.getLunarInfo(2023, 3, 22);
        assertEquals(2, leap[1]);
        assertEquals(1, leap[6]);
        assertEquals(0, LunarCalendar.getLunarInfo(1949, 10, 1)[5]);
        // The 干支 month turns at 立春 (2024-02-04), the lunar year only at 春节.
        assertEquals("乙丑", LunarCalendar.getLunarName((int) LunarCalendar.getLunarInfo(2024, 2, 3)[4]));
        assertEquals("丙寅", LunarCalendar.getLunarName((int) LunarCalendar.getLunarInfo(2024, 2, 4)[4]));
        assertEquals("癸卯年 ", LunarCalendar.getGanzhiDay(2024, 2, 3));
        assertEquals("甲辰年 ", LunarCalendar.getGanzhiDay(2024, 2, 4));
        assertEquals("甲辰", LunarCalendar.getGanzhiYear(2024));
        assertEquals("甲子", LunarCalendar.getGanzhiYear(1984));
        assertEquals("癸亥", LunarCalendar.getGanzhiYear(3));
        assertEquals("龙", LunarCalendar.zodiacAnimals[(8 + 2024 % 12) % 12]);
    }

    @Test
    public void almanacOfADay() {
        int day = (int) LunarCalendar.getLunarInfo(2024, 2, 10)[5];
        String[] fortune = LunarCalendar.getDayFortune(day).split("&");
        assertEquals(4, fortune.length);
        assertEquals("东北", fortune[0]);
        assertEquals("喜神—东北", fortune[1]);
        assertEquals("甲不开仓财物耗散 辰不哭泣必主重丧", LunarCalendar.getTip(day));
        assertEquals("冲狗(戊戌)煞南", LunarCalendar.getChongsha(day));
        // A 辰 day: 青龙 at 辰, 明堂 at 巳, 金匮 申, 天德 酉, 玉堂 亥, 司命 寅.
        List<int[]> states = LunarCalendar.getDayStates(2024, 2, 10);
        StringBuilder luck = new StringBuilder();
        for (int[] state : states) luck.append(state[1]);
        assertEquals("001011001101", luck.toString());
    }

    @Test
    public void monthGridWithFestivalsAndSolarTerms() {
        // February 2024 starts on a Thursday and has 29 days.
        List<Map<String, String>> feb = LunarCalendar.getCalendarDays(2024, 1, 10, null);
        assertEquals(42, feb.size());
        assertEquals("", feb.get(3).get("date"));
        assertEquals("1", feb.get(4).get("date"));
        assertEquals("29", feb.get(32).get("date"));
        assertEquals("", feb.get(33).get("date"));
        Map<String, String> springFestival = feb.get(13);
        assertEquals("10", springFestival.get("date"));
        assertEquals("2", springFestival.get("month"));
        assertEquals("2024", springFestival.get("year"));
        assertEquals("正月", springFestival.get("s1"));
        assertEquals("初一", springFestival.get("s2"));
        assertEquals("春节", springFestival.get("festival"));
        // December 2024 starts on a Sunday: 冬至 on the 21st, 圣诞节 on the 25th.
        List<Map<String, String>> dec = LunarCalendar.getCalendarDays(2024, 11, 1, null);
        assertEquals("冬至", dec.get(20).get("jieqi"));
        assertEquals("", dec.get(20).get("festival"));
        assertEquals("圣诞节", dec.get(24).get("festival"));
        assertEquals("中秋节", LunarCalendar.getCalendarDays(2024, 8, 1, null).get(16).get("festival"));
    }

    @Test
    public void daysBetweenAndConstellations() {
        Date lateEvening = date(2024, 2, 10, 23, 59);
        Date earlyMorning = date(2024, 2, 11, 0, 1);
        assertEquals(1, LunarCalendar.daysBetween(lateEvening, earlyMorning));
        assertEquals(1, LunarCalendar.daysBetween(earlyMorning, lateEvening));
        assertEquals(0, LunarCalendar.daysBetween(date(2024, 2, 10, 0, 0), lateEvening));
        assertEquals(366, LunarCalendar.daysBetween(date(2025, 1, 1, 12, 0), date(2024, 1, 1, 12, 0)));
        // Every sign holds the first and last day of its starDates range, and the day before it
        // belongs to the sign before.
        for (int i = 0; i < 12; i++) {
            String[] range = LunarCalendar.starDates[i].split("[.-]");
            int m1 = Integer.parseInt(range[0]), d1 = Integer.parseInt(range[1]);
            assertEquals(LunarCalendar.starNames[i], LunarCalendar.getConstellationName(m1, d1));
            assertEquals(LunarCalendar.starNames[i], LunarCalendar.getConstellationName(Integer.parseInt(range[2]), Integer.parseInt(range[3])));
            assertEquals(LunarCalendar.starNames[(i + 11) % 12], LunarCalendar.getConstellationName(m1, d1 - 1));
        }
        assertEquals("双鱼座", LunarCalendar.getConstellationName(2, 29));
    }

    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }
}
