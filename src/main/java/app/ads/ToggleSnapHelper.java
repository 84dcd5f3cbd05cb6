/*
 * A LinearSnapHelper that can be switched off: with disabled set, the snap distance is zero on
 * both axes, so flings end where they stop instead of centring an item.
 */
package app.ads;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ToggleSnapHelper extends LinearSnapHelper {

    public boolean disabled = false;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (this.disabled) {
            return new int[]{0, 0};
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }
}
