package app.viewpager.adapter;

import androidx.viewpager.widget.ViewPager;

public class ScrollResetTask implements Runnable {
    public final ViewPager pager;

    public ScrollResetTask(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // The scroll state becomes 0 before g() runs.
        this.pager.setScrollState(0);
        this.pager.g();
    }
}
