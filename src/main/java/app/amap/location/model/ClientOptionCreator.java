/*
 * Lets the Parcelable machinery rebuild AMapLocationClientOption objects, leaving all field
 * reading to that class's Parcel constructor and giving typed arrays from newArray.
 */
package app.amap.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.AMapLocationClientOption;

public final class ClientOptionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AMapLocationClientOption(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AMapLocationClientOption[i];
    }
}
