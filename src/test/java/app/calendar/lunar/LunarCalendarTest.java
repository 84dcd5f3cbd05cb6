/*
 * Checks LunarCalendar's static helpers against dates whose lunar values are fixed: a leap month,
 * the 立春 turn of the 干支 month and year, and the day counting of daysBetween.
 */
package app.calendar.lunar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/** The calendar helpers against known dates. */
public class LunarCalendarTest {

    @Test
    public void leapMonthAndTheGanzhiMonthTurnAtLichun() {
        // 2023-03-22 is 闰二月初一.
        long[] leap = LunarCalendar.getLunarInfo(2023, 3, 22);
        assertEquals(2, leap[1]);
        assertEquals(1, leap[6]);
        // The 干支 month and the 干支 year of getGanzhiDay turn at 立春 (2024-02-04).
        assertEquals("乙丑", LunarCalendar.getLunarName((int) LunarCalendar.getLunarInfo(2024, 2, 3)[4]));
        assertEquals("丙寅", LunarCalendar.getLunarName((int) LunarCalendar.getLunarInfo(2024, 2, 4)[4]));
        // getGanzhiDay returns the year name followed by a space.
        assertEquals("癸卯年 ", LunarCalendar.getGanzhiDay(2024, 2, 3));
        assertEquals("甲辰年 ", LunarCalendar.getGanzhiDay(2024, 2, 4));
    }

    @Test
    public void daysBetweenCountsWholeCalendarDaysNeverNegative() {
        Date lateEvening = date(2024, 2, 10, 23, 59);
        Date earlyMorning = date(2024, 2, 11, 0, 1);
        // Two times two minutes apart across midnight count as one day, in either argument order.
        assertEquals(1, LunarCalendar.daysBetween(lateEvening, earlyMorning));
        assertEquals(1, LunarCalendar.daysBetween(earlyMorning, lateEvening));
        assertEquals(0, LunarCalendar.daysBetween(date(2024, 2, 10, 0, 0), lateEvening));
        // 2024 is a leap year, so noon to noon a year apart is 366 days, and passing the later
        // date first still gives a positive count.
        assertEquals(366, LunarCalendar.daysBetween(date(2025, 1, 1, 12, 0), date(2024, 1, 1, 12, 0)));
    }

    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }
}
