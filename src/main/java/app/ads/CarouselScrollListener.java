/*
 * Feeds horizontal scroll distances into a Carousel, which then recomputes its page and rescales
 * its views after each move.
 */
package app.ads;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselScrollListener extends RecyclerView.OnScrollListener {
    public final Carousel carousel;

    public CarouselScrollListener(Carousel carousel) {
        this.carousel = carousel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A move with no horizontal part leaves offset unchanged, so recomputing is skipped.
        if (dx == 0)
            return;

        this.carousel.offset += dx;
        this.carousel.computePosition();
        this.carousel.applyScales();
    }
}
