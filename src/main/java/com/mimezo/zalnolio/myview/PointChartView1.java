/*
 * Draws one series as a translucent white area chart: a dot per value and a filled shape under the
 * line joining the values. setData stores the values and slot geometry and finds their min and
 * max, and onDraw scales them so the min sits on the bottom edge and the max on the top.
 */
package com.mimezo.zalnolio.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.util.DisplayUtil;

public class PointChartView1 extends View {


    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int[] values;
    public float spacing;
    public float step;
    public int maxValue;
    public int minValue;


    public PointChartView1(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(0x30ffffff);
        paint.setStyle(Paint.Style.FILL);

    }


    public void setData(int[] values, float spacing, float step) {
        this.values = values;
        this.spacing = spacing;
        this.step = step;

        if (values != null) {
            // Min and max are seeded from the first element, then every element is scanned.
            minValue = values[0];
            maxValue = values[0];
            for (int i = 0; i < values.length; i++) {
                if (values[i] > maxValue) {
                    maxValue = values[i];
                }
                if (values[i] < minValue) {
                    minValue = values[i];
                }
            }
        }
        invalidate();

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (values == null) {
            return;
        }
        int height = getHeight();

        int padding = DisplayUtil.dpToPx(getContext(), 10);

        // With all values equal no scale exists, so nothing is drawn; this also keeps unit from
        // dividing by zero.
        if (maxValue == minValue) {
            return;
        }

        float maxHeight = height;
        // Pixels per value unit; height 100 with min 10 and max 30 gives 5, so a value of 20 lands
        // at y=50.
        float unit = (maxHeight) / (maxValue - minValue);

        float halfSpacing = spacing / 2;

        Path path = new Path();
        path.lineTo(0, maxHeight);
        for (int i = 0; i < values.length; i++) {
            // Point i sits at padding + i*step + (2i+1)*spacing/2; with padding 30, step 4 and
            // spacing 20 that is 40, then 64, so points are step + spacing apart.
            path.lineTo(padding + i * step + (2 * i + 1) * halfSpacing, maxHeight - (values[i] - minValue) * unit);

            float cy = maxHeight - (values[i] - minValue) * unit;
            // Only the dot is kept 3 px inside the top and bottom; the line point keeps the
            // unclamped y.
            if (cy > height - 3) {
                cy = height - 3;
            }
            if (cy < 3) {
                cy = 3;
            }
            // Dot radius is a fixed 6 px, not scaled by density.
            canvas.drawCircle(padding + i * step + (2 * i + 1) * halfSpacing, cy, 6, paint);
        }

        // The fill closes along the bottom edge out to the full view width.
        path.lineTo(getWidth(), maxHeight);
        path.lineTo(0, maxHeight);
        path.close();
        canvas.drawPath(path, paint);

    }

}
