/*
 * Runs once after attach: it gives the carousel its 100 dp item width in pixels, then computes the
 * page and applies the scales.
 */
package app.ads;

import app.util.DisplayUtil;

public class CarouselSettleRunnable implements Runnable {
    public final Carousel carousel;

    public CarouselSettleRunnable(Carousel carousel) {
        this.carousel = carousel;
    }

    @Override
    public void run() {
        this.carousel.itemWidth = DisplayUtil.dpToPx(this.carousel.context, 100);
        this.carousel.computePosition();
        this.carousel.applyScales();
    }
}
