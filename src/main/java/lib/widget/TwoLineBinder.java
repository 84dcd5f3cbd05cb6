/*
 * LunarProvider calls it with a two-string array, one string per view.
 */
package lib.widget;

import android.widget.TextView;

/**
 * Puts a result into two text views.
 */
public interface TwoLineBinder {
    void bind(Object o, TextView textView, TextView textView1);
}
