/*
 * A RecyclerView that caps fling velocity on each axis at 1000 pixels per second in either
 * direction before the standard fling runs, so fast swipes scroll a shorter distance.
 */
package com.mimezo.zalnolio.myview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SpeedRecyclerView extends RecyclerView {

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        velocityX = clampSpeed(velocityX);
        velocityY = clampSpeed(velocityY);
        return super.fling(velocityX, velocityY);
    }

    /**
     * Keeps the sign and limits the size: 2500 becomes 1000, -3000 becomes -1000, 400 is
     * unchanged, and 0 takes the else branch and stays 0.
     */
    public final int clampSpeed(int velocity) {
        if (velocity > 0) {
            velocity = Math.min(velocity, 1000);
        } else {
            velocity = Math.max(velocity, -1000);
        }
        return velocity;
    }
}
