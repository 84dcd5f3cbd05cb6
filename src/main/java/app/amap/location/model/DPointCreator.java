/*
 * Parcel creator for DPoint: reading is left entirely to the DPoint(Parcel) constructor, and
 * newArray yields DPoint arrays.
 */
package app.amap.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.DPoint;

public final class DPointCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DPoint(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DPoint[i];
    }
}
