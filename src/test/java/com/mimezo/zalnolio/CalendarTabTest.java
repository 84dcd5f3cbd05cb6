/*
 * Drives the calendar tab of Main2Activity and the star-sign and festival screens it opens. What
 * they show is compared with values computed here directly from the com.nlf.calendar library, and
 * with the horoscope answers held in MyLocalApp.items. setUp resets the app and starts the local
 * server. Each test opens the tab with openTab, which clicks the tab and settles, then reads the
 * fragment's public views. Expected values depend on today's date and the current hour, so both
 * the screen and these helpers read the clock.
 */
package com.mimezo.zalnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.Carousel;
import app.calendar.lunar.LunarCalendar;
import app.fragment.CalendarFragment;
import app.model.StarInfo;
import app.util.DisplayUtil;

import com.mimezo.zalnolio.myview.MyLocalApp;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarTabTest {
    /**
     * openTab stores the controller here so a test can later pause and resume the main screen.
     */
    private ActivityController<Main2Activity> controller;
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        AppRun.startStandIns();
    }

    /** Starts the main screen and clicks its second tab, as the user does. */
    private CalendarFragment openTab() throws Exception {
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        main = controller.get();
        // The tab's fragment is then looked up with its class name as tag; settle waits for its
        // background loads.
        main.findViewById(R.id.layout2).performClick();
        AppRun.settle();
        return (CalendarFragment) main.getSupportFragmentManager().findFragmentByTag(CalendarFragment.class.getName());
    }

    @Test
    public void calendarTabShowsTodayAndRefreshesOnTap() throws Exception {
        CalendarFragment tab = openTab();
        LocalDate today = LocalDate.now();
        Lunar lunar = lunar(today);
        assertEquals(dateLine(today), text(tab.dateText));
        assertEquals(lunar.getYearInGanZhiByLiChun() + "年 ", text(tab.weekText));
        // The hour branch index is (hour + 1) / 2 % 12: 23 h gives 12 % 12 = 0 (子), 1 h gives 1
        // (丑) and 13 h gives 7 (未).
        assertEquals("子丑寅卯辰巳午未申酉戌亥".charAt((LocalTime.now().getHour() + 1) / 2 % 12) + "时", text(tab.hourText));
        assertEquals("财神" + lunar.getDayPositionCaiDesc(), text(tab.caiShenText));
        assertEquals("喜神" + lunar.getDayPositionXiDesc(), text(tab.xiShenText));
        assertEquals("福神" + lunar.getDayPositionFuDesc(), text(tab.fuShenText));
        assertEquals("阳贵" + lunar.getDayPositionYangGuiDesc(), text(tab.yangGuiText));
        assertDetails(tab, lunar);

        // Month grid: 42 cells from Sunday, today marked.
        GridView grid = tab.gridView;
        // 42 cells are six rows of seven, enough for any month starting on any weekday.
        assertEquals(42, grid.getAdapter().getCount());
        // getWeek is 0 for Sunday, so it is also the cell of the 1st: a month starting on
        // Wednesday puts the 1st at cell 3 and the 10th at cell 12.
        int first = Solar.fromYmd(today.getYear(), today.getMonthValue(), 1).getWeek();
        int todayCell = first + today.getDayOfMonth() - 1;
        assertEquals("1", tab.days.get(first).get("date"));
        assertEquals(lunar.getMonthInChinese() + "月\n" + lunar.getDayInChinese(),
                text(cell(grid, todayCell).findViewById(R.id.txt_nl)));
        assertMarked(grid, todayCell);

        // Tapping another day refreshes the details for that day.
        int otherCell = todayCell == first ? first + 1 : first;
        grid.performItemClick(null, otherCell, otherCell);
        // otherCell - first + 1 turns the cell back into a day. The tapped day is the 1st, or the
        // 2nd when today is the 1st, so it differs from today and stays in the shown month.
        LocalDate other = today.withDayOfMonth(otherCell - first + 1);
        assertEquals(dateLine(other), text(tab.dateText));
        assertDetails(tab, lunar(other));
        assertMarked(grid, otherCell);

        // The next three festivals or solar terms, with days left.
        List<String[]> next = upcoming(today, today.withDayOfMonth(1).plusMonths(3));
        // next holds the dated days up to the end of the month two months on. The rows are
        // compared with its first three entries, so the window must hold at least three.
        TextView[][] rows = {{tab.holiday1Text, tab.date1Text, tab.countdown1Text},
                {tab.holiday2Text, tab.date2Text, tab.countdown2Text}, {tab.holiday3Text, tab.date3Text, tab.countdown3Text}};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) assertEquals(next.get(i)[j], text(rows[i][j]));
        }

        // The horoscope of today's sign comes from the stand-in and is kept in MyLocalApp.items.
        String sign = LunarCalendar.getConstellationName(today.getMonthValue(), today.getDayOfMonth());
        assertEquals(sign, text(tab.starText));
        assertHoroscope(cached(sign).today, tab.healthText, tab.luckColorText, tab.luckNumText, tab.luckyConstText);

        // An answer that arrives after the shown sign changed is kept under the sign it was asked for.
        String shown = cached(sign).today;
        // The asked sign is starNames[0], or starNames[1] when today's sign is starNames[0], so it
        // always differs from the shown sign.
        String asked = LunarCalendar.starNames[sign.equals(LunarCalendar.starNames[0]) ? 1 : 0];
        tab.constellation = asked;
        tab.fetchConstellation();
        // The shown sign is restored before settle, so the answer arrives after the change. It
        // must land under asked and leave the shown sign's cache untouched.
        tab.constellation = sign;
        AppRun.settle();
        assertEquals(shown, cached(sign).today);
        assertNotNull(cached(asked).today);
    }

    @Test
    public void starSignScreenChoosesSignAndShowsFiveTabs() throws Exception {
        // The sign is saved with commit before the tab opens, so the tab reads 白羊座 as the chosen
        // sign.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .edit().putString("constellation", "白羊座").commit();
        CalendarFragment tab = openTab();
        main.findViewById(R.id.layout_starsign).performClick();
        // Robolectric records the started intent without starting it, so the activity is built
        // from that intent by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StarSignActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("白羊座", intent.getStringExtra("constellation"));
        StarSignActivity star = Robolectric.buildActivity(StarSignActivity.class, intent).setup().get();
        AppRun.settle();

        // The carousel starts on 白羊座 (item 1: the list is padded by one blank item) and shows
        // the fortune the calendar tab cached.
        RecyclerView carousel = star.findViewById(R.id.recyclerView);
        View centre = carousel.getLayoutManager().findViewByPosition(1);
        assertEquals("白羊座", text(centre.findViewById(R.id.txt1)));
        // A scale of 1 marks the centred item.
        assertEquals(1f, centre.getScaleX(), 0f);
        assertEquals("1", star.zodiacItems.get(1).get("show"));
        assertHoroscope(cached("白羊座").today, star.healthText, star.luckColorText, star.luckNumText, star.luckStarText);

        // Swiping one sign on chooses 金牛座, saves it and fetches its fortune.
        carousel.scrollBy(DisplayUtil.dpToPx(star, 100), 0);
        AppRun.settle();
        assertEquals("金牛座", star.prefs.getString("constellation", null));
        assertHoroscope(cached("金牛座").today, star.healthText, star.luckColorText, star.luckNumText, star.luckStarText);
        assertEquals(data(cached("金牛座").today).getString("zhys_desc"), text(star.overallText));

        // Each further tab shows what the stand-in's answer for its period holds.
        star.tabDaily.performClick();
        AppRun.settle();
        // Going by the assertions, tabDaily brings the tomorrow answer, tabLove the week,
        // tabYearly the month and tabCareer the year.
        assertEquals(data(cached("金牛座").tomorrow).getString("aqys_desc"), text(star.loveText));
        star.tabLove.performClick();
        AppRun.settle();
        JSONObject week = data(cached("金牛座").week);
        assertEquals(week.getString("health"), text(star.overallText));
        assertEquals(week.getString("love"), text(star.loveText));
        // The week answer leaves the detail layout hidden.
        assertEquals(View.GONE, star.detailLayout.getVisibility());
        star.tabYearly.performClick();
        AppRun.settle();
        JSONObject month = data(cached("金牛座").month);
        assertEquals(month.getString("all"), text(star.overallText));
        assertEquals(month.getString("money"), text(star.financeText));
        star.tabCareer.performClick();
        AppRun.settle();
        JSONObject year = data(cached("金牛座").year);
        // The year answer holds arrays, and the first entry of each is shown.
        assertEquals(year.getJSONArray("career").getString(0), text(star.careerText));
        assertEquals(year.getJSONArray("health").getString(0), text(star.overallText));

        // Back on the calendar tab, the chosen sign and its cached horoscope show.
        controller.pause().resume();
        // Pausing and resuming the main screen makes the tab read the saved sign again.
        assertEquals("金牛座", text(tab.starText));
        assertHoroscope(cached("金牛座").today, tab.healthText, tab.luckColorText, tab.luckNumText, tab.luckyConstText);

        // A swipe before a new carousel's posted item width is set waits for it.
        RecyclerView list = new RecyclerView(star);
        // A second list that shares the star screen's adapter is laid out at the carousel's size,
        // given a new Carousel and scrolled at once, before the looper has run anything the
        // Carousel posted. The test asserts nothing here and passes when settle returns without an
        // error.
        list.setLayoutManager(new LinearLayoutManager(star, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(star.adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(carousel.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(carousel.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(0, 0, carousel.getWidth(), carousel.getHeight());
        new Carousel(0, star, null).attach(list);
        list.scrollBy(DisplayUtil.dpToPx(star, 100), 0);
        AppRun.settle();
    }

    @Test
    public void festivalListShowsTheNextSixMonths() throws Exception {
        openTab();
        main.findViewById(R.id.layout_festivals).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FestivalActivity.class.getName(), intent.getComponent().getClassName());
        FestivalActivity festivals = Robolectric.buildActivity(FestivalActivity.class, intent).setup().get();
        AppRun.settle();
        GridView list = festivals.findViewById(R.id.gridview);
        LocalDate today = LocalDate.now();
        // The festival screen lists the same days as the calendar tab, over a window three months
        // longer.
        List<String[]> expected = upcoming(today, today.withDayOfMonth(1).plusMonths(6));
        assertEquals(expected.size(), list.getAdapter().getCount());
        for (int i = 0; i < expected.size(); i++) {
            // Each row is built straight from the adapter, without scrolling the grid.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected.get(i)[0], text(row.findViewById(R.id.txt_jr1)));
            assertEquals(expected.get(i)[1], text(row.findViewById(R.id.txt_d1)));
            assertEquals(expected.get(i)[2], text(row.findViewById(R.id.txt_w1)));
        }
    }

    /** "12月22日  星期二\n丙午年冬月十四": the day, its weekday and its lunar date. */
    private static String dateLine(LocalDate d) {
        Lunar lunar = lunar(d);
        // getDayOfWeek runs from 1 (Monday) to 7 (Sunday), so % 7 maps Sunday to index 0, which is
        // 日. The lunar month is negative for a leap month in this library, hence Math.abs before
        // indexing LunarUtil.MONTH.
        return d.getMonthValue() + "月" + d.getDayOfMonth() + "日  星期" + "日一二三四五六".charAt(d.getDayOfWeek().getValue() % 7)
                + "\n" + lunar.getYearInGanZhi() + "年" + LunarUtil.MONTH[Math.abs(lunar.getMonth())] + "月" + lunar.getDayInChinese();
    }

    /** The day's 干支, tip, 冲煞, word lists (two a line) and twelve hour cells, the current one red. */
    private static void assertDetails(CalendarFragment tab, Lunar lunar) {
        assertEquals(lunar.getMonthInGanZhi() + "月 ", text(tab.lunarMonthText));
        assertEquals(lunar.getDayInGanZhi() + "日 ", text(tab.lunarDayText));
        assertEquals(lunar.getPengZuGan() + " " + lunar.getPengZuZhi(), text(tab.tipText));
        assertEquals("冲" + lunar.getDayChongShengXiao() + "(" + lunar.getDayChongGan() + lunar.getDayChong() + ")煞" + lunar.getDaySha(), text(tab.chongshaText));
        assertEquals(twoALine(lunar.getDayYi()), text(tab.yiText));
        assertEquals(twoALine(lunar.getDayJi()), text(tab.avoidText));
        assertEquals(twoALine(lunar.getDayJiShen()), text(tab.jiShenText));
        assertEquals(twoALine(lunar.getDayXiongSha()), text(tab.xiongShaText));
        // This is the same hour index as the tab's hour line, so exactly one cell, the current
        // branch, is red.
        int now = (LocalTime.now().getHour() + 1) / 2 % 12;
        for (int i = 0; i < 12; i++) {
            // Anything other than 吉 is shown as 凶.
            String luck = "吉".equals(lunar.getTimes().get(i).getTianShenLuck()) ? "吉" : "凶";
            assertEquals(LunarCalendar.hourNames[i] + "\n" + luck, text(tab.hourCells[i]));
            assertEquals(i == now, tab.hourCells[i].getCurrentTextColor() == Color.RED);
        }
    }

    /** Only the chosen cell has the shape13 mark. */
    private static void assertMarked(GridView grid, int position) {
        for (int i = 0; i < 42; i++) {
            // getCreatedFromResId gives the drawable resource each cell's background was made
            // from; only the given position may use shape13.
            int mark = shadowOf(cell(grid, i).findViewById(R.id.v3).getBackground()).getCreatedFromResId();
            assertEquals(i == position, mark == R.drawable.shape13);
        }
    }

    private static void assertHoroscope(String answer, TextView health, TextView colour, TextView number, TextView lucky) throws Exception {
        JSONObject data = data(answer);
        assertEquals(data.getInt("jkys") + "%", text(health));
        assertEquals(data.getString("luck_color"), text(colour));
        assertEquals(data.getString("luck_num"), text(number));
        // The sign's position in MyLocalApp.zodiacSigns picks the name at the same index of
        // LunarCalendar.starNames. A sign missing from the first array gives -1, and the lookup
        // then throws.
        int i = java.util.Arrays.asList(MyLocalApp.zodiacSigns).indexOf(data.getString("luck_constellation"));
        assertEquals(LunarCalendar.starNames[i], text(lucky));
    }

    /** {name, date, days left} of each day after from and before end with a festival or solar term. */
    private static List<String[]> upcoming(LocalDate from, LocalDate end) {
        List<String[]> days = new ArrayList<>();
        // The loop starts the day after from and stops before end, so neither bound is listed.
        for (LocalDate d = from.plusDays(1); d.isBefore(end); d = d.plusDays(1)) {
            Solar solar = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
            List<String> names = new ArrayList<>(solar.getLunar().getFestivals());
            names.addAll(solar.getFestivals());
            // Lunar festivals come first, then solar ones, then the solar term, which is empty on
            // days without one. Only the first name is kept, and a day whose first name is empty
            // is skipped.
            names.add(solar.getLunar().getJieQi());
            if (!names.get(0).isEmpty()) {
                // Days left are counted from today: a festival on the 15th seen on the 10th reads
                // 5天后.
                days.add(new String[]{names.get(0), d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日",
                        from.until(d, ChronoUnit.DAYS) + "天后"});
            }
        }
        return days;
    }

    private static StarInfo cached(String sign) {
        for (StarInfo info : MyLocalApp.items) {
            // The first entry with that key wins; a sign that was never fetched fails the test.
            if (sign.equals(info.key)) return info;
        }
        throw new AssertionError("nothing cached for " + sign);
    }

    private static JSONObject data(String answer) throws Exception {
        return new JSONObject(answer).getJSONObject("data");
    }

    private static Lunar lunar(LocalDate d) {
        return Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunar();
    }

    private static View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String twoALine(List<String> words) {
        StringBuilder text = new StringBuilder();
        // [a, b, c] becomes a and b on one line with a space between, and c on the next line,
        // because a newline goes before each even index past 0.
        for (int i = 0; i < words.size(); i++) text.append(i == 0 ? "" : i % 2 == 0 ? "\n" : " ").append(words.get(i));
        return text.toString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
