/*
 * Draws a row of five filled five-point stars sized from the view height and centred horizontally,
 * used as a rating where stars up to index keep the full colour and later ones are drawn
 * translucent black. onDraw computes each star's centre and calls drawStar, which builds the
 * outline from five outer tips and five inner vertices. setIndex stores the rating and redraws.
 */
package com.mimezo.zalnolio.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class FivePointStar extends View {


    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * Plain holder for one vertex's coordinates.
     */
    class Point {
        public float x;
        public float y;

        public Point() {}
    }


    public int index; //1~5

    /**
     * Draws one filled star centred on (x, y) with the given tip radius. Tips start straight up and
     * step 72 degrees (integer 360 / 5) clockwise.
     */
    public final void drawStar(float x, float y, Canvas canvas, float radius) {
        Point points[] = new Point[5];
        Point points2[] = new Point[5];
        Path path = new Path();


        float angle = 0;
        for (int i = 0; i < 5; i++) {
            Point point = new Point();
            point.x = (float) (x + radius * Math.sin(Math.PI * (angle / 180)));
            point.y = (float) (y - radius * Math.cos(Math.PI * (angle / 180)));
            points[i] = point;
            // Float angle plus integer 72 gives tips at 0, 72, 144, 216 and 288 degrees.
            angle += 360 / 5;
        }


        // The inner vertex radius r is a fixed fraction of radius. Inner points use the opposite
        // signs, so the first one sits straight down.
        double R = radius / (1 / Math.tan(0.3141592700403172) + 1 / Math.tan(0.6283185400806344));
        float r = (float) (R / Math.sin(0.6283185400806344));


        angle = 0;
        for (int i = 0; i < 5; i++) {
            Point point = new Point();
            point.x = (float) (x - r * Math.sin(Math.PI * (angle / 180)));
            point.y = (float) (y + r * Math.cos(Math.PI * (angle / 180)));
            points2[i] = point;
            angle += 360 / 5;
        }


        // Inner vertex k points at 180 + 72k degrees, so vertex (i+3)%5 points at 72i + 36 (mod
        // 360), halfway between tip i and tip i+1; for i=0 that is inner vertex 3 at 36 degrees.
        for (int i = 0; i < 5; i++) {
            path.lineTo(points[i].x, points[i].y);
            path.lineTo(points2[(i + 3) % 5].x, points2[(i + 3) % 5].y);
        }
        path.lineTo(points[0].x, points[0].y);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The colour is reset on each frame because the loop below may have switched it during the
        // last one.
        paint.setColor(0xff6f44ff);
        float r;
        float x;
        float y;
        int width = getWidth();
        int height = getHeight();

        // Tip radius is 40% of the height. The five stars take 10r plus four 5 px gaps, so height
        // 100 and width 500 give r=40, a 420 px row, x=40 and a first centre at 80.
        r = 0.8f * height / 2.0f;
        x = width / 2.0f - (10 * r + 20) / 2.0f;
        y = height / 2.0f;

        for (int i = 0; i < 5; i++) {
            drawStar(x + (1 + i * 2) * r + 5 * i, y, canvas, r);
            // Switching only after star index is drawn keeps stars 1..index in full colour; an
            // index of 0 or above 5 never switches.
            if (i == index - 1) {
                paint.setColor(0x30000000);

            }


        }


    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    public FivePointStar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
