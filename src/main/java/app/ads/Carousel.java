/*
 * Scales the items of a horizontal RecyclerView so that the middle of three visible items is full
 * size and its neighbours are shrunk, and reports when that middle index changes. Scroll deltas
 * from CarouselScrollListener add up in offset. computePosition turns offset into an index, and
 * applyScales resizes the views and notifies the listener. After attach, a posted
 * CarouselSettleRunnable sets itemWidth.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtil;

public class Carousel {
    public Context context;
    public RecyclerView recyclerView;
    public float scale = 0.6f;
    public int itemWidth;
    public int offset;
    public int position;
    /**
     * Starts at -1, so the first applyScales call reports a page even when the position is 0.
     */
    public int lastPosition = -1;
    public ToggleSnapHelper snapHelper = new ToggleSnapHelper();
    public PageSelectListener listener;

    public Carousel(int startPosition, Context context, PageSelectListener listener) {
        // Starting offset is startPosition items of 100 dp each, e.g. startPosition 2 at density
        // 3.0 gives 600 px.
        this.offset = startPosition * DisplayUtil.dpToPx(context, 100);
        this.listener = listener;
    }

    public final void applyScales() {
        // A scroll before the settle runnable has set the width waits for it, as computePosition
        // does.
        if (itemWidth <= 0)
            return;

        View v1 = recyclerView.getLayoutManager().findViewByPosition(this.position);
        View v2 = recyclerView.getLayoutManager().findViewByPosition(this.position + 1);
        View v3 = recyclerView.getLayoutManager().findViewByPosition(this.position + 2);

        if (v1 != null) {
            v1.setScaleY(scale);
            v1.setScaleX(scale);
        }

        if (v2 != null) {
            v2.setScaleY(1.0f);
            v2.setScaleX(1.0f);
        }
        if (v3 != null) {
            v3.setScaleY(scale);
            v3.setScaleX(scale);
        }
        //turn page
        if(position !=lastPosition){
            if(null!=listener){
                listener.onPageSelected(position);
            }
        }
        lastPosition=position;
    }

    /**
     * Must run before any scroll or settle, because both read the context and recyclerView set
     * here.
     */
    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        recyclerView.addOnScrollListener(new CarouselScrollListener(this));
        this.postScaleUpdate();
        this.snapHelper.attachToRecyclerView(recyclerView);
    }

    public final void postScaleUpdate() {
        recyclerView.post(new CarouselSettleRunnable(this));
    }

    public final void computePosition() {
        if (itemWidth <= 0)
            return;

        // The extra 10 px lets an offset just short of a boundary count as the next item, e.g.
        // itemWidth 300 and offset 592 give 602 / 300 = 2.
        this.position = (10 + this.offset) / this.itemWidth;
    }

    public interface PageSelectListener {
        void onPageSelected(int position);
    }
}
