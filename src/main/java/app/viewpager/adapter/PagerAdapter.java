package app.viewpager.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for pager page providers. Subclasses supply the count, page creation, view matching and
 * state save and restore.
 */
public abstract class PagerAdapter {
    public final DataSetObservable a = new DataSetObservable();
    public DataSetObserver b;

    public abstract int getCount();

    /**
     * Returns 1.0 for every position unless overridden.
     */
    public float getPageWidth(int i) {
        return 1.0f;
    }

    public abstract void a(ViewGroup viewGroup, int i, Object obj);

    public abstract void a(ViewGroup viewGroup);

    /**
     * Returns -1 for every object unless overridden.
     */
    public int getItemPosition(Object obj) {
        return -1;
    }

    public abstract Object instantiateItem(ViewGroup viewGroup, int i);

    public abstract boolean isViewFromObject(View view, Object obj);

    public abstract void restoreState(Parcelable parcelable, ClassLoader classLoader);

    public abstract Parcelable saveState();

    public void a(DataSetObserver dataSetObserver) {
        // Holds a single observer: each call replaces the last, written under this adapter's lock.
        synchronized (this) {
            this.b = dataSetObserver;
        }
    }

    public abstract void b(ViewGroup viewGroup, int i, Object obj);

    public abstract void b(ViewGroup viewGroup);
}
