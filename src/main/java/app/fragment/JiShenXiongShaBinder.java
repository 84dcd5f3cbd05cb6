/*
 * Binds a two-line row: entry 0 goes to the first view and entry 1 to the second, both formatted
 * by CalendarFragment.formatLines for the owner fragment.
 */
package app.fragment;

import android.widget.TextView;

import lib.widget.TwoLineBinder;

public class JiShenXiongShaBinder implements TwoLineBinder {
    public final CalendarFragment owner;

    public JiShenXiongShaBinder(CalendarFragment owner) {
        this.owner = owner;
    }

    /**
     * Same contract as YiJiBinder: a String[] of two or more entries, or null to skip.
     */
    @Override
    public void bind(Object o, TextView textView, TextView textView1) {
        if (o == null) {
            return;
        }
        // Any value that is not a String[] throws ClassCastException. Fewer than two entries
        // throws ArrayIndexOutOfBoundsException.
        String[] arr = (String[]) o;
        textView.setText(CalendarFragment.formatLines(owner, arr[0]));
        textView1.setText(CalendarFragment.formatLines(owner, arr[1]));
    }
}
