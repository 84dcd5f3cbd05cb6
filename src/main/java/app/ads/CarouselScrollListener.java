package app.ads;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselScrollListener extends RecyclerView.n {
    public final Carousel carousel;

    public CarouselScrollListener(Carousel carousel) {
        this.carousel = carousel;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        super.a(recyclerView, newState);
    }

    /**
     * Adds dx to the running offset and ignores calls where dx is zero. Position must be
     * recomputed before applyScales reads it.
     */
    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);
        if (dx == 0)
            return;

        this.carousel.offset += dx;
        this.carousel.computePosition();
        this.carousel.applyScales();
    }
}
