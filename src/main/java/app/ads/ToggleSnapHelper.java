package app.ads;

import a.l.a.u;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ToggleSnapHelper extends u {

    public boolean disabled = false;

    /**
     * While disabled, returns the zero pair {0, 0} instead of the inherited result.
     */
    @Override
    public int[] a(RecyclerView.i layoutManager, View targetView) {
        if (this.disabled) {
            return new int[]{0, 0};
        } else {
            return super.a(layoutManager, targetView);
        }
    }
}
