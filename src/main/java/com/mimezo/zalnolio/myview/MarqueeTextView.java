/*
 * A TextView that always reports itself focused, so a marquee ellipsize setting keeps scrolling
 * without real focus.
 */
package com.mimezo.zalnolio.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 始终视为已获得焦点，使跑马灯持续滚动 */
    @Override
    public boolean isFocused() {
        return true;
    }
}
