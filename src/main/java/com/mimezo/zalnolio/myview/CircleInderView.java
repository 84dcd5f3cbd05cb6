/*
 * Draws a horizontal row of count filled dots, starting at the left edge and centred vertically,
 * with the dot at index in opaque white and every other dot in translucent white. Callers pass
 * both values through setProgress, which stores them and asks for a redraw.
 */
package com.mimezo.zalnolio.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.DisplayUtil;

/**
 * 功能: 画圆点指示器
 */
public class CircleInderView extends View{

    public Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int index;
    public int count;
    public int dotRadius;
    public int dotSpacing;

    public CircleInderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        activePaint.setColor(Color.WHITE);
        activePaint.setStyle(Paint.Style.FILL);

        inactivePaint.setColor(0x4cffffff); // 约 30% 透明度的白色
        inactivePaint.setStyle(Paint.Style.FILL);

        // Sizes are fixed in dp at construction and converted to pixels for this screen's density.
        dotRadius = DisplayUtil.dpToPx(context, 3);
        dotSpacing = DisplayUtil.dpToPx(context, 6);
    }


    public void setProgress(int index, int count) {
        this.index = index;
        this.count = count;
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        // With no dots nothing is drawn; an index outside 0..count-1 leaves every dot translucent.
        if (count == 0) {
            return;
        }
        float width = getWidth();
        int height = getHeight();
        for (int i = 0; i < count; i++) {
            if (i == index) {
                // Centres start at x = dotRadius and step by dotRadius + dotSpacing, so with 3 and
                // 6 px dot i=2 sits at 3*3 + 6*2 = 21.
                canvas.drawCircle(dotRadius * (i + 1) + dotSpacing * (i), height / 2, dotRadius, activePaint);
            } else {
                canvas.drawCircle(dotRadius * (i + 1) + dotSpacing * (i), height / 2, dotRadius, inactivePaint);
            }
        }
    }
}
