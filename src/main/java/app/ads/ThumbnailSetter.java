/*
 * Runs after layout to size a header image. It scales rawHeight by the ratio of the view's
 * measured height to rawHeight plus extraHeight, then center-crops a bitmap resource to screen
 * width by that height.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import app.util.DisplayUtil;

import com.mimezo.zalnolio.R;

public final class ThumbnailSetter implements Runnable {
    public final View view;
    public final int rawHeight;
    public final int extraHeight;
    public final Activity activity;
    public final float ratio;
    public final ImageView imageView;

    public ThumbnailSetter(View rootView, int rawHeight, int extraHeight, Activity activity, float ratio, ImageView imageView) {
        this.view = rootView;
        this.rawHeight = rawHeight;
        this.extraHeight = extraHeight;
        this.activity = activity;
        this.ratio = ratio;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // For example, a measured height of 1200 with rawHeight 800 and extraHeight 400 gives a
        // ratio of 1.0 and an h of 800.
        float ratio = (float) this.view.getMeasuredHeight() / (float) (rawHeight + extraHeight);
        int w = DisplayUtil.getScreenWidth(this.activity);
        int h = (int) (this.rawHeight * ratio);
        // An unmeasured view gives an h of 0, so a fallback background is set instead.
        if (h <= 0)
            this.view.setBackgroundResource(R.mipmap.wel);
        else {
            Bitmap scaleBitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.a1);
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(scaleBitmap, w, h);
            imageView.setImageBitmap(thumbnail);
        }
    }
}
