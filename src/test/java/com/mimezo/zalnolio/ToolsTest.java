/*
 * Checks the tools tab and each converter or calculator it opens, driving every screen only
 * through its views. toolsTabOpensEachTool walks matching arrays of rows and activity classes. The
 * other tests build one tool each and use the helpers type, text, pick, pickDate and pickTime.
 * pick clicks a list row built from the adapter. pickDate and pickTime fill the picker in the
 * latest dialog and press its txt_comfirn view, so the row click before them must have shown that
 * dialog. Results are read right after a click or setText; only the simplified/traditional
 * converter needs AppRun.settle.
 */
package com.mimezo.zalnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;

import app.fragment.ToolsFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void toolsTabOpensEachTool() throws Exception {
        AppRun.startStandIns();
        FragmentActivity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        AppRun.settle();
        // layout3 shows the tools tab. Its fragment is found by the class-name tag it was added
        // under.
        main.findViewById(R.id.layout3).performClick();
        AppRun.settle();
        View tab = main.getSupportFragmentManager().findFragmentByTag(ToolsFragment.class.getName()).getView();
        // rows[i] must open tools[i]; both arrays hold 15 entries in the same order.
        int[] rows = {R.id.layout_dwhs, R.id.layout_dxje, R.id.layout_rqjsq, R.id.layout_schs, R.id.layout_gzjn,
                R.id.layout_szzyw, R.id.layout_bzq, R.id.layout_wxyj, R.id.layout_xzhy, R.id.layout_xzshs,
                R.id.layout_xzsx, R.id.layout_sxnl, R.id.layout_tzjs, R.id.layout_jzzh, R.id.layout_jfzh};
        Class<?>[] tools = {DwhsActivity.class, DxjeActivity.class, RqjsqActivity.class, SchsActivity.class,
                GzjnActivity.class, Num2EnglisthActivity.class, ProductDateActivity.class, WxyjActivity.class,
                XzhyActivity.class, XzshsActivity.class, XzsxActivity.class, SxnlActivity.class, TzjsActivity.class,
                JzzhActivity.class, JftActivity.class};
        Activity tool = null;
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(tools[i].getName(), started.getComponent().getClassName());
            // Each tool is built from the intent its row started. Only the last one, JftActivity,
            // is kept for the back check.
            tool = Robolectric.buildActivity(tools[i].asSubclass(Activity.class), started).setup().get();
        }
        // title_back finishes the screen, checked here on the last tool only.
        tool.findViewById(R.id.title_back).performClick();
        assertTrue(tool.isFinishing());
    }

    @Test
    public void unitConverterConvertsAsTypedAndPerCategory() {
        DwhsActivity a = Robolectric.buildActivity(DwhsActivity.class).setup().get();
        a.findViewById(R.id.image_dw_right1).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.listview2).getVisibility());
        // Choosing a unit from listview2 sets txt_dw_right1 and hides the list again.
        pick(a, R.id.listview2, 1);
        assertEquals("米", text(a, R.id.txt_dw_right1));
        assertEquals(View.GONE, a.findViewById(R.id.listview2).getVisibility());
        type(a, R.id.edit1, "2");
        // The result updates as soon as the text changes, with no button press: 2 becomes 2000 米.
        assertEquals("2000", text(a, R.id.txt_result));

        a.findViewById(R.id.txt_time).performClick();
        assertEquals("年", text(a, R.id.txt_dw_left1));
        // Switching to the time category resets the left unit to 年. The typed 2 is recomputed, so
        // both sides are 年 until a right unit is picked.
        assertEquals("2", text(a, R.id.txt_result));
        pick(a, R.id.listview2, 2);
        // Right unit at position 2 gives 730 for 2 年, which is 2 × 365.
        assertEquals("730", text(a, R.id.txt_result));
        type(a, R.id.edit1, "");
        // Clearing the input leaves the last result in place instead of showing 0 or blank.
        assertEquals("730", text(a, R.id.txt_result));

        a.findViewById(R.id.txt_temperature).performClick();
        pick(a, R.id.listview2, 2);
        type(a, R.id.edit1, "0");
        // In the temperature category, 0 becomes 273.15 and, after the next pick, 100 becomes 212.
        // These match 0 °C in kelvin and 100 °C in Fahrenheit.
        assertEquals("273.15", text(a, R.id.txt_result));
        pick(a, R.id.listview2, 1);
        type(a, R.id.edit1, "100");
        assertEquals("212", text(a, R.id.txt_result));
    }

    @Test
    public void amountInWordsLiveCapAndCopy() {
        DxjeActivity a = Robolectric.buildActivity(DxjeActivity.class).setup().get();
        type(a, R.id.edit, "1234.56");
        // 1234.56 is written as digits with 仟/佰/拾 places, then 元, with 伍角 for the tenths and 陆分
        // for the hundredths.
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", text(a, R.id.txt_result));
        a.findViewById(R.id.txt_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy view puts the result text on the system clipboard and confirms with a toast.
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        type(a, R.id.edit, "100000000");
        // A whole amount ends in 整, and 100000000 folds into 壹亿.
        assertEquals("壹亿元整", text(a, R.id.txt_result));
        type(a, R.id.edit, "1234567890123");
        // A 13-digit amount is refused with a toast. The empty input that follows also keeps the
        // last result, 壹亿元整.
        assertEquals("金额过大", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit, "");
        assertEquals("壹亿元整", text(a, R.id.txt_result));
    }

    @Test
    public void dateCalculatorNeedsAllFourFieldsThenGivesDaysHoursMinutes() {
        RqjsqActivity a = Robolectric.buildActivity(RqjsqActivity.class).setup().get();
        pickDate(a, R.id.layout_cd1, 2024, 0, 1);
        assertEquals("2024-01-01", text(a, R.id.txt_cd1));
        pickTime(a, R.id.layout_ct1, 22, 0);
        assertEquals("22:00", text(a, R.id.txt_ct1));
        // result2 stays empty until both dates and both times are set.
        assertEquals("", text(a, R.id.result2));

        pickDate(a, R.id.layout_cd2, 2024, 0, 3);
        pickTime(a, R.id.layout_ct2, 6, 30);
        // 2024-01-01 22:00 to 2024-01-03 06:30 is 1 day 8 h 30 min.
        assertEquals("1\n8\n30", text(a, R.id.result2));
        // Confirming closes the time dialog held in the activity's timeDialog field.
        assertFalse(a.timeDialog.isShowing());

        // The later point first: 2024-01-05 22:00 back to 2024-01-03 06:30 is 2 days 15 h 30 min.
        pickDate(a, R.id.layout_cd1, 2024, 0, 5);
        // The result is the absolute gap: 22:00 on the 5th minus 06:30 on the 3rd is 63.5 h, which
        // is 2 days 15 h 30 min.
        assertEquals("2\n15\n30", text(a, R.id.result2));
    }

    @Test
    public void doubleHoursShowTheirClockRanges() {
        SchsActivity a = Robolectric.buildActivity(SchsActivity.class).setup().get();
        a.findViewById(R.id.image_dw_left1).performClick();
        pick(a, R.id.listview1, 3);
        // Each double hour covers two clock hours, starting with 子时 at 23:00. Position 3 is 卯时,
        // which starts 6 h later at 05:00 and ends at 06:59.
        assertEquals("卯时", text(a, R.id.txt_sc));
        assertEquals("05:00-06:59", text(a, R.id.txt_result));
        a.findViewById(R.id.image_dw_right1).performClick();
        pick(a, R.id.listview2, 11);
        assertEquals("亥时", text(a, R.id.txt_dw_left1));
        // Picking from the right list also sets txt_dw_left1. Position 11, 亥时, gives 21:00-22:59.
        assertEquals("21:00-22:59", text(a, R.id.txt_result));
    }

    @Test
    public void ganzhiYearOnlyForWholeNumbers() {
        GzjnActivity a = Robolectric.buildActivity(GzjnActivity.class).setup().get();
        type(a, R.id.edit, "2024");
        a.findViewById(R.id.txt_hs).performClick();
        // 2024 gives 甲辰: (2024 − 4) mod 10 = 0 picks the first stem, and (2024 − 4) mod 12 = 8
        // picks 辰.
        assertEquals("甲辰年", text(a, R.id.txt_result));
        type(a, R.id.edit, "abc");
        a.findViewById(R.id.txt_hs).performClick();
        // Input that is not a whole number is ignored, and the last result stays.
        assertEquals("甲辰年", text(a, R.id.txt_result));
    }

    @Test
    public void numberToEnglishRefusesDecimalsAndNineDigits() {
        Num2EnglisthActivity a = Robolectric.buildActivity(Num2EnglisthActivity.class).setup().get();
        type(a, R.id.edit, "45");
        a.findViewById(R.id.txt_copy).performClick();
        // On this screen the txt_copy view runs the conversion.
        assertEquals("forty five", text(a, R.id.txt_result));
        type(a, R.id.edit, "305");
        a.findViewById(R.id.txt_copy).performClick();
        assertEquals("three hundred and five", text(a, R.id.txt_result));
        type(a, R.id.edit, "12000");
        a.findViewById(R.id.txt_copy).performClick();
        assertEquals("twelve thousand", text(a, R.id.txt_result));
        type(a, R.id.edit, "1000045");
        a.findViewById(R.id.txt_copy).performClick();
        // "and" follows a hundred, and joins the million to a remainder below a hundred, as in
        // 1000045.
        assertEquals("one million and forty five", text(a, R.id.txt_result));

        type(a, R.id.edit, "4.5");
        a.findViewById(R.id.txt_copy).performClick();
        // Decimals are refused with a toast.
        assertEquals("不支持小数", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit, "12345678901234567890");
        a.findViewById(R.id.txt_copy).performClick();
        assertEquals("数字过大", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit, "123456789");
        a.findViewById(R.id.txt_copy).performClick();
        // A nine-digit number is already refused, the same as a twenty-digit one, and the last
        // result stays.
        assertEquals("数字过大", ShadowToast.getTextOfLatestToast());
        assertEquals("one million and forty five", text(a, R.id.txt_result));
    }

    @Test
    public void shelfLifeCountsFromTheProductionDate() {
        ProductDateActivity a = Robolectric.buildActivity(ProductDateActivity.class).setup().get();
        type(a, R.id.edit2, "10");
        a.findViewById(R.id.txt_copy).performClick();
        // With no production date picked, the result stays empty.
        assertEquals("", text(a, R.id.txt_result));

        Calendar made = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(made.getTime());
        // The production date is set 10 days before the real current day, so the expected text
        // holds on any run date.
        made.add(Calendar.DAY_OF_MONTH, -10);
        pickDate(a, R.id.layout_cd1, made.get(Calendar.YEAR), made.get(Calendar.MONTH), made.get(Calendar.DAY_OF_MONTH));
        a.findViewById(R.id.txt_copy).performClick();
        assertEquals("当前日期：" + today + "\n今日过期！", text(a, R.id.txt_result));
        type(a, R.id.edit2, "15");
        a.findViewById(R.id.txt_copy).performClick();
        assertEquals("当前日期：" + today + "\n5天后过期！", text(a, R.id.txt_result));
        type(a, R.id.edit2, "3");
        a.findViewById(R.id.txt_copy).performClick();
        // Shelf life minus days elapsed: 10 − 10 = 0 gives 今日过期, 15 − 10 = 5 days left, and 3 − 10
        // = −7 reads as expired for 7 days.
        assertEquals("当前日期：" + today + "\n已经过期7天", text(a, R.id.txt_result));
    }

    @Test
    public void insuranceAndFundNeedASalary() {
        WxyjActivity a = Robolectric.buildActivity(WxyjActivity.class).setup().get();
        a.findViewById(R.id.txt_copy).performClick();
        // With no salary entered, a toast asks for one and txt_r1 stays empty.
        assertEquals("请输入月薪", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.txt_r1));
        type(a, R.id.edit, "10000");
        a.findViewById(R.id.txt_copy).performClick();
        assertEquals("2000.00", text(a, R.id.txt_r1));
        assertEquals("203.00", text(a, R.id.txt_r4));
        // Results use two decimals. A salary of 10000 gives 2000.00 in txt_r1 and 1200.00 in
        // txt_r12, which are 20% and 12% of it.
        assertEquals("1200.00", text(a, R.id.txt_r12));
    }

    @Test
    public void flowerOfTheChosenSign() {
        XzhyActivity a = Robolectric.buildActivity(XzhyActivity.class).setup().get();
        a.findViewById(R.id.txt_copy).performClick();
        // With no sign chosen, the result stays empty.
        assertEquals("", text(a, R.id.txt_result));
        a.findViewById(R.id.image).performClick();
        pick(a, R.id.listview, 2);
        assertEquals("白羊座", text(a, R.id.txt_cd1));
        a.findViewById(R.id.txt_copy).performClick();
        // Position 2 in the list is 白羊座. Its result has three lines: the sign's flowers, the
        // guardian flower and their meaning.
        assertEquals("星座话：樱花、雏菊\n守护花：勿忘我\n花语：生命、幸福一生一世、暗恋", text(a, R.id.txt_result));
    }

    @Test
    public void guardianReadFromTheSignsAsset() {
        XzshsActivity a = Robolectric.buildActivity(XzshsActivity.class).setup().get();
        a.findViewById(R.id.txt_copy).performClick();
        assertEquals("", text(a, R.id.txt_result));
        pick(a, R.id.listview, 3);
        a.findViewById(R.id.txt_copy).performClick();
        // The text comes from an asset, so only its start is checked, built from the activity's
        // own constellationNames.
        assertTrue(text(a, R.id.txt_result).startsWith(a.constellationNames[3] + "的守护"));
    }

    @Test
    public void signAndAnimalOfABirthday() {
        XzsxActivity a = Robolectric.buildActivity(XzsxActivity.class).setup().get();
        a.findViewById(R.id.txt_copy).performClick();
        assertEquals("", text(a, R.id.txt_result));
        // month0 is zero-based as in DatePicker, so 2 is March and the label shows 2000-03-25.
        pickDate(a, R.id.layout_cd1, 2000, 2, 25);
        assertEquals("2000-03-25", text(a, R.id.txt_cd1));
        a.findViewById(R.id.txt_copy).performClick();
        assertEquals("白羊座/龙", text(a, R.id.txt_result));
        pickDate(a, R.id.layout_cd1, 1999, 0, 10);
        a.findViewById(R.id.txt_copy).performClick();
        // Before the lunar new year of 1999, so still the year of 1998.
        assertEquals("摩羯座/虎", text(a, R.id.txt_result));
    }

    @Test
    public void agesOfAnAnimalsYears() {
        SxnlActivity a = Robolectric.buildActivity(SxnlActivity.class).setup().get();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int[] firstYears = {2020, 2019};
        int[] picks = {0, 11};
        for (int i = 0; i < picks.length; i++) {
            a.findViewById(R.id.image).performClick();
            pick(a, R.id.listview, picks[i]);
            a.findViewById(R.id.txt_copy).performClick();
            // born is the latest year up to now in the picked animal's cycle. For example, in 2025
            // with first year 2020: floorMod(5, 12) = 5, so born is 2020 and the age is 5.
            int born = year - Math.floorMod(year - firstYears[i], 12);
            int age = year - born;
            assertTrue(text(a, R.id.txt_result1).startsWith(born + "年\n" + (born - 12) + "年\n"));
            assertTrue(text(a, R.id.txt_result2).startsWith(age + "岁\n" + (age + 12) + "岁\n"));
            // Each pick lists 11 years going back 12 at a time, with the matching ages in
            // txt_result2.
            assertEquals(11, text(a, R.id.txt_result1).split("\n").length);
        }
        // The label shows the last pick, position 11.
        assertEquals("亥猪", text(a, R.id.txt_cd1));
    }

    @Test
    public void bmiNeedsBothFields() {
        TzjsActivity a = Robolectric.buildActivity(TzjsActivity.class).setup().get();
        type(a, R.id.edit1, "175");
        a.findViewById(R.id.txt_begin).performClick();
        // With only the height entered, nothing is computed.
        assertEquals("", text(a, R.id.txt_result));
        type(a, R.id.edit2, "70");
        a.findViewById(R.id.txt_begin).performClick();
        // 70 kg at 175 cm gives 70 / 1.75² = 22.857…, shown rounded to 22.86 and rated 正常体重.
        assertEquals("BMI值：22.86\n评价：正常体重", text(a, R.id.txt_result));
    }

    @Test
    public void baseConversionNeedsABaseAndADecimalNumber() {
        JzzhActivity a = Robolectric.buildActivity(JzzhActivity.class).setup().get();
        type(a, R.id.edit1, "255");
        a.findViewById(R.id.txt_copy).performClick();
        // Without a chosen base, the result stays empty.
        assertEquals("", text(a, R.id.txt_result));
        a.findViewById(R.id.image).performClick();
        pick(a, R.id.listview, 3);
        a.findViewById(R.id.txt_copy).performClick();
        assertEquals("十六进制：ff", text(a, R.id.txt_result));
        pick(a, R.id.listview, 0);
        a.findViewById(R.id.txt_copy).performClick();
        // Position 3 gives hexadecimal (255 → ff) and position 0 gives binary (11111111).
        assertEquals("二进制：11111111", text(a, R.id.txt_result));
        type(a, R.id.edit1, "abc");
        a.findViewById(R.id.txt_copy).performClick();
        // Input that is not a decimal number is ignored, and the last result stays.
        assertEquals("二进制：11111111", text(a, R.id.txt_result));
    }

    @Test
    public void simplifiedTraditionalBothWays() throws Exception {
        JftActivity a = Robolectric.buildActivity(JftActivity.class).setup().get();
        type(a, R.id.edit, "爱x罢");
        a.findViewById(R.id.txt1).performClick();
        AppRun.settle();
        // Characters with no counterpart, such as x, pass through unchanged. The conversion
        // finishes after settle and hides progressDialog again.
        assertEquals("愛x罷", text(a, R.id.txt_result));
        assertFalse(a.progressDialog.isShowing());
        type(a, R.id.edit, "愛罷");
        a.findViewById(R.id.txt2).performClick();
        AppRun.settle();
        assertEquals("爱罢", text(a, R.id.txt_result));
        type(a, R.id.edit, "");
        a.findViewById(R.id.txt1).performClick();
        AppRun.settle();
        assertEquals("", text(a, R.id.txt_result));
        // Empty input gives an empty result and does not leave the progress dialog showing.
        assertFalse(a.progressDialog.isShowing());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void pick(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        // Builds the row from the adapter, so the pick also works on a list that has not been laid
        // out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void pickDate(Activity a, int rowId, int year, int month0, int day) {
        a.findViewById(rowId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month0, day);
        dialog.findViewById(R.id.txt_comfirn).performClick();
    }

    private static void pickTime(Activity a, int rowId, int hour, int minute) {
        a.findViewById(rowId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timepicker);
        // setHour and setMinute are the TimePicker setters from API 23 on.
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.txt_comfirn).performClick();
    }
}
