package app.viewpager.adapter;

import androidx.viewpager.widget.ViewPager;

import java.util.Comparator;

public final class ItemInfoComparator implements Comparator<ViewPager.b_2> {
    @Override
    public int compare(ViewPager.b_2 lhs, ViewPager.b_2 rhs) {
        // Orders ascending by b. Equal b values compare as 0.
        return lhs.b - rhs.b;
    }
}
