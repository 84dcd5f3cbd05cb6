/*
 * Looks up the word lists of one day in LunarUtil's tables, keyed by the day's 干支 name and either
 * a month name (type 1) or a month number (type 0). Both lists are joined with spaces and handed
 * to the caller's binder as a two-element string array. One shared instance is created eagerly,
 * and it holds no state.
 */
package lunar;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.calendar.lunar.LunarCalendar;
import lib.widget.TwoLineBinder;

import com.nlf.calendar.util.LunarUtil;

import java.util.List;

/**
 * The almanac word lists of a day, from the tables of cn.6tail:lunar.
 */
public class LunarProvider {
    private static final LunarProvider instance = new LunarProvider();

    public static LunarProvider getInstance() {
        return instance;
    }

    /**
     * gz is the day's 干支 index. type 1: x = (day cycle - (month cycle - 2) % 12) % 12, and the
     * binder gets {宜, 忌}. type 0: x = lunar month - 1, and the binder gets {吉神宜趋, 凶神宜忌}.
     * Each list is space-separated.
     */
    public void loadLuckInfo(Context context, long x, long gz, int type, TextView view1, TextView view2, TwoLineBinder binder) {
        String day = LunarCalendar.getLunarName((int) gz);
        List<String> first;
        List<String> second;
        if (type == 1) {
            // x is the day's branch minus the month's plus 2 (mod 12), which gives the month's
            // branch back. The 宜/忌 table reads the same for every month of one branch, so the
            // 甲子..乙亥 month of that branch stands for the month.
            String month = LunarCalendar.getLunarName((int) (((gz + 2 - x) % 12 + 12) % 12));
            // Example: month cycle 7 and day cycle 1 give x = (1 - 5) % 12 = -4, and (1 + 2 + 4) %
            // 12 = 7, the month's branch. The +12 and second % keep the result in 0..11 for any x.
            first = LunarUtil.getDayYi(month, day);
            second = LunarUtil.getDayJi(month, day);
        } else {
            first = LunarUtil.getDayJiShen((int) x + 1, day);
            second = LunarUtil.getDayXiongSha((int) x + 1, day);
        }
        binder.bind(new String[]{TextUtils.join(" ", first), TextUtils.join(" ", second)}, view1, view2);
    }
}
