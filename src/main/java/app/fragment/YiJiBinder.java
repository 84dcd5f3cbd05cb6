/*
 * Two-line row binder: arr[0] fills the first view and arr[1] the second, each passed through
 * CalendarFragment.formatLines with this binder's owner.
 */
package app.fragment;

import android.widget.TextView;

import lib.widget.TwoLineBinder;

public class YiJiBinder implements TwoLineBinder {
    public final CalendarFragment owner;

    public YiJiBinder(CalendarFragment owner) {
        this.owner = owner;
    }

    /**
     * o must be a String[] of at least two entries; null leaves both views untouched.
     */
    @Override
    public void bind(Object o, TextView textView, TextView textView1) {
        if (o == null) {
            return;
        }
        // Any other type fails with ClassCastException here. Entries past the second are ignored.
        String[] arr = (String[]) o;
        textView.setText(CalendarFragment.formatLines(owner, arr[0]));
        textView1.setText(CalendarFragment.formatLines(owner, arr[1]));
    }
}
