/*
 * Draws a baseline and a semicircular outline and, once a colour and two timestamps are set, fills
 * the part of the semicircle that matches how much of the rise-to-set span has passed at the
 * current clock time. The same pass writes rise, set and (for mode 0) day-length labels into the
 * three TextViews handed to setData, and draws the rise, current and set times under the baseline.
 * parseTime turns each timestamp into a minute of the day plus an "H:m" label.
 */
package com.mimezo.zalnolio.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.util.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能: 半坐标系绘制
 */
public class HalfCircleView extends View {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HalfCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * parseTime reads riseTime and setTime with this exact pattern; any other layout fails to
     * parse.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public String riseTime;
    public String setTime;
    /**
     * Zero means no data yet, and onDraw then draws only the outline.
     */
    public int color;
    public TextView riseView;
    public TextView setView;
    public TextView daylightView;
    public int mode; //0 代表日出 1 代表月出







    /**
     * The TextViews must be non-null whenever colour is non-zero and both times parse, because
     * onDraw writes to them; mode 0 also fills daylightView, any other mode leaves it untouched.
     */
    public void setData(int color, String riseTime, String setTime, TextView riseView, TextView setView, TextView daylightView, int mode) {
        this.color = color;
        this.riseTime = riseTime;
        this.setTime = setTime;
        this.riseView = riseView;
        this.setView = setView;
        this.daylightView = daylightView;
        this.mode = mode;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int h = getHeight();
        int w = getWidth();

        paint.setColor(0xff6f44ff);

        // Baseline at 83% of the height, the same height as the arc's centre.
        canvas.drawLine(0, h * 0.83f, w, h * 0.83f, paint);

        RectF rect = new RectF();
        // Diameter is 1.32h with top at 0.17h, so the centre lies on the baseline and the upper
        // half spans 0.17h to 0.83h; for h=100 the box is 132 px wide, starting at (w-132)/2.
        float diameter = h * 0.66f * 2;
        float x = (w - diameter) / 2;
        float y =  h * 0.17f;
        rect.left = x;
        rect.top = y;
        rect.bottom = y + diameter;
        rect.right = x + diameter;
        paint.setStyle(Paint.Style.STROKE);

        // Start at 180 degrees (left) and sweep 180 clockwise over the top, without joining to the
        // centre.
        canvas.drawArc(rect, 180, 180, false, paint);


        if (color == 0) {
            return;
        }

        paint.setColor(color);

        //设置文本
        Object riseInfo[] = parseTime(riseTime);
        Object setInfo[] = parseTime(setTime);
        // A time that does not parse draws only the baseline and the empty arc, as colour 0 does.
        if (riseInfo[0] == null || setInfo[0] == null) {
            return;
        }
        // Minutes between rise and set. A set time not later than the rise time (a moon setting
        // after midnight) is on the next day.
        int daylight = (Integer)setInfo[0] - (Integer)riseInfo[0];
        boolean nextDay = daylight <= 0;
        if (nextDay) daylight += 24 * 60;
        String riseText = (String)riseInfo[1];
        String setText = (String)setInfo[1];
        if (mode == 0) {
            riseView.setText("日出" + "  " + riseText);
            setView.setText("日落" + "  " + setText);
            // Hours and minutes are not zero-padded: 605 minutes shows as 10:5.
            daylightView.setText("昼长" + "  " + daylight / 60 + ":" + daylight % 60);
        } else {
            riseView.setText("月出" + "  " + riseText);
            setView.setText("月落" + "  " + setText);
        }



        //1. 当前时间
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = hour * 60 + minute;
        // Fraction of the rise-to-set span that has elapsed, clamped to 0..1. Rise 360, set 1080
        // and now 720 give 0.5, a 90-degree fill. With a set on the next day, a time before the
        // rise is counted from the day before's rise.
        int sinceRise = currentMinute - (Integer)riseInfo[0];
        if (nextDay && sinceRise < 0) sinceRise += 24 * 60;
        float percent = sinceRise / (float)daylight;
        if (percent > 1) {
            percent = 1;
        } else if (percent < 0) {
            percent = 0;
        }
        // Same unpadded form as the rise and set labels.
        String timeText = "当前" + hour + ":" + minute;

        paint.setStyle(Paint.Style.FILL);

        //绘制弧
        canvas.drawArc(rect, 180, 180 * percent, true, paint);

        // Labels use 8 dp text in the base colour, not the fill colour.
        paint.setTextSize(DisplayUtil.dpToPx(getContext(), 8));
        paint.setColor(0xff6f44ff);
        float width = paint.measureText(riseText);
        // Rise text ends at the arc's left edge, the current time is centred under the view and
        // the set text starts at the arc's right edge.
        canvas.drawText(riseText, rect.left - width, h * 0.915f, paint);


        width = paint.measureText(timeText);
        canvas.drawText(timeText, w / 2 - width / 2, h * 0.915f, paint);


        width = paint.measureText(setText);
        canvas.drawText(setText, rect.right, h * 0.915f, paint);
    }


    /**
     * Returns {minute of day, "H:m" text}; for 06:05 that is {365, "6:5"}. Any exception, such as
     * a text that doesn't match the pattern, leaves both entries null, which onDraw checks before
     * use.
     */
    public final Object [] parseTime(String time) {
        Object info[] = new Object[2];
        try {
            Date date = (Date)timeFormat.parseObject(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            info[0] = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            info[1] = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
        } catch (Exception e) {
        }
        return info;
    }
}
