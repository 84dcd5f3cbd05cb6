/*
 * Gives every child of a ViewPager the same system-window insets instead of letting the first
 * child consume them. The pager applies the insets to itself and then dispatches that result to
 * each child in turn. For each side it keeps the smallest inset any child left, and the returned
 * insets carry those minima.
 */
package app.viewpager.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public class ChildInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager pager;
    /**
     * Scratch rectangle that is overwritten on every call, so no inset values carry over between
     * calls.
     */
    public final Rect childInsets;

    public ChildInsetsListener(ViewPager pager) {
        this.pager = pager;
        this.childInsets = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        // Children are visited only when applied.isConsumed() is false. Otherwise applied is returned
        // unchanged.
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(v, originalInsets);
        if (applied.isConsumed()) {
            return applied;
        }
        // Seeding with the pager's own insets makes them the upper bound, so with no children the
        // insets come back unchanged.
        Rect res = this.childInsets;
        res.left = applied.getSystemWindowInsetLeft();
        res.top = applied.getSystemWindowInsetTop();
        res.right = applied.getSystemWindowInsetRight();
        res.bottom = applied.getSystemWindowInsetBottom();
        int count = this.pager.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child receives the same applied insets, not what the previous child left, so
            // one child consuming a side does not hide that side from the next.
            WindowInsetsCompat dispatched = ViewCompat.dispatchApplyWindowInsets(this.pager.getChildAt(i), applied);
            // Taking the minimum per side means a side counts as consumed if any child consumed
            // it. With an applied top of 80, one child returning 0 and another returning 80 give a
            // top of 0.
            res.left = Math.min(dispatched.getSystemWindowInsetLeft(), res.left);
            res.top = Math.min(dispatched.getSystemWindowInsetTop(), res.top);
            res.right = Math.min(dispatched.getSystemWindowInsetRight(), res.right);
            res.bottom = Math.min(dispatched.getSystemWindowInsetBottom(), res.bottom);
        }
        return applied.replaceSystemWindowInsets(res.left, res.top, res.right, res.bottom);
    }
}
