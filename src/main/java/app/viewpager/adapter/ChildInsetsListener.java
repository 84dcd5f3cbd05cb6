package app.viewpager.adapter;

import a.e.i.J;
import a.e.i.r;
import a.e.i.z;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ChildInsetsListener implements r {
    public final ViewPager pager;
    public final Rect childInsets;

    public ChildInsetsListener(ViewPager pager) {
        this.pager = pager;
        this.childInsets = new Rect();
    }

    @Override
    public J a(View v, J originalInsets) {
        // Children are visited only when applied.i() is false. Otherwise applied is returned
        // unchanged.
        J applied = z.b(v, originalInsets);
        if (applied.i()) {
            return applied;
        }
        Rect res = this.childInsets;
        res.left = applied.e();
        res.top = applied.g();
        res.right = applied.f();
        res.bottom = applied.d();
        int count = this.pager.getChildCount();
        // Each side ends as the smallest value from applied and every child's dispatched result.
        // For example, left 24 with children at 24 and 0 gives 0.
        for (int i = 0; i < count; i++) {
            J dispatched = z.a(this.pager.getChildAt(i), applied);
            res.left = Math.min(dispatched.e(), res.left);
            res.top = Math.min(dispatched.g(), res.top);
            res.right = Math.min(dispatched.f(), res.right);
            res.bottom = Math.min(dispatched.d(), res.bottom);
        }
        return applied.b(res.left, res.top, res.right, res.bottom);
    }
}
