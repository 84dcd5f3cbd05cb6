package app.viewpager.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<ViewPager.SavedState> {
    @Override
    public ViewPager.SavedState createFromParcel(Parcel source, ClassLoader loader) {
        // Used when the platform supplies a class loader.
        return new ViewPager.SavedState(source, loader);
    }

    @Override
    public ViewPager.SavedState createFromParcel(Parcel in) {
        // Without a loader, null is passed on to SavedState.
        return new ViewPager.SavedState(in, null);
    }

    @Override
    public ViewPager.SavedState[] newArray(int size) {
        // A typed array, so callers can treat it as SavedState[].
        return new ViewPager.SavedState[size];
    }
}
