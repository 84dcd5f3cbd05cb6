/*
 * Draws two series as overlapping translucent black area charts on one shared vertical scale.
 * setData takes the scale's minimum from values2 and its maximum from values1, and onDraw calls
 * drawLine once per series, each with its own new Path.
 */
package com.mimezo.zalnolio.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.util.DisplayUtil;

public class PointChartView2 extends View {


    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int[] values1;
    public int[] values2;
    public float spacing;
    public float step;
    public int maxValue;
    public int minValue;

    public int padding;

    public PointChartView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(0x30000000);
        paint.setStyle(Paint.Style.FILL);

        // Horizontal inset, converted from 10 dp once at construction.
        padding = DisplayUtil.dpToPx(getContext(), 10);
    }


    public void setData(int[] values1, int[] values2, float spacing, float step) {
        this.values1 = values1;
        this.values2 = values2;
        this.spacing = spacing;
        this.step = step;

        // Min and max are recomputed only when both arrays are non-empty; otherwise the earlier
        // scale is kept.
        if (values2 != null && values1 != null && values2.length > 0 && values1.length > 0) {
            // The min comes only from values2 and the max only from values1; a values1 entry below
            // every values2 entry falls under the bottom edge, and only its dot is clamped back
            // inside.
            minValue = values2[0];
            maxValue = values1[0];
            for (int i = 0; i < values2.length; i++) {
                if (values2[i] < minValue) {
                    minValue = values2[i];
                }
            }

            for (int i = 0; i < values1.length; i++) {
                if (values1[i] > maxValue) {
                    maxValue = values1[i];
                }
            }
        }
        invalidate();

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (values1 == null || values2 == null || maxValue == minValue) {
            return;
        }
        // 画线
        drawLine(new Path(), canvas, values1);
        drawLine(new Path(), canvas, values2);
    }


    /**
     * Builds and fills one series' shape on the given path. x for point i is padding + i*step +
     * (2i+1)*spacing/2, so padding 30, step 4 and spacing 20 give 40 and 64; y is height minus
     * (value - min) * unit, with unit = height / (max - min).
     */
    public final void drawLine(Path path, Canvas canvas, int[] values) {
        int height = getHeight();

        float maxHeight = height;
        float unit = (maxHeight) / (maxValue - minValue);

        float halfSpacing = spacing / 2;

        path.lineTo(0, maxHeight);
        for (int i = 0; i < values.length; i++) {
            path.lineTo(padding + i * step + (2 * i + 1) * halfSpacing, maxHeight - (values[i] - minValue) * unit);

            float cy = maxHeight - (values[i] - minValue) * unit;
            // Only the 6 px dot is held 3 px inside the top and bottom; the line point is not
            // clamped.
            if (cy > height - 3) {
                cy = height - 3;
            }
            if (cy < 3) {
                cy = 3;
            }

            canvas.drawCircle(padding + i * step + (2 * i + 1) * halfSpacing, cy, 6, paint);
        }

        // The shape closes along the bottom edge out to the full view width.
        path.lineTo(getWidth(), maxHeight);
        path.lineTo(0, maxHeight);
        path.close();
        canvas.drawPath(path, paint);

    }
}
