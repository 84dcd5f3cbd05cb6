/*
 * Rebuilds an AMapLocation from a Parcel. The platform Location is read first and wrapped, then a
 * fixed run of strings, ints, booleans and doubles is read and passed one by one to static
 * AMapLocation methods or to the fields y and z. Parcel reads are positional, so this order must
 * match the order the writing side used exactly; one missing or extra read shifts every value
 * after it.
 */
package app.amap.location.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.AMapLocation;

public final class AMapLocationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        AMapLocation aMapLocation = new AMapLocation(Location.CREATOR.createFromParcel(parcel));
        AMapLocation.a(aMapLocation, parcel.readString());
        AMapLocation.b(aMapLocation, parcel.readString());
        AMapLocation.c(aMapLocation, parcel.readString());
        aMapLocation.y = parcel.readString();
        AMapLocation.d(aMapLocation, parcel.readString());
        AMapLocation.e(aMapLocation, parcel.readString());
        AMapLocation.f(aMapLocation, parcel.readString());
        AMapLocation.g(aMapLocation, parcel.readString());
        AMapLocation.a(aMapLocation, parcel.readInt());
        AMapLocation.h(aMapLocation, parcel.readString());
        aMapLocation.z = parcel.readString();
        // Booleans travel as ints here: 0 reads as false and any other value, such as 1, reads as
        // true.
        AMapLocation.a(aMapLocation, parcel.readInt() != 0);
        AMapLocation.b(aMapLocation, parcel.readInt() != 0);
        AMapLocation.a(aMapLocation, parcel.readDouble());
        AMapLocation.i(aMapLocation, parcel.readString());
        AMapLocation.b(aMapLocation, parcel.readInt());
        AMapLocation.b(aMapLocation, parcel.readDouble());
        AMapLocation.c(aMapLocation, parcel.readInt() != 0);
        AMapLocation.j(aMapLocation, parcel.readString());
        AMapLocation.k(aMapLocation, parcel.readString());
        AMapLocation.l(aMapLocation, parcel.readString());
        AMapLocation.m(aMapLocation, parcel.readString());
        AMapLocation.c(aMapLocation, parcel.readInt());
        AMapLocation.d(aMapLocation, parcel.readInt());
        AMapLocation.n(aMapLocation, parcel.readString());
        AMapLocation.o(aMapLocation, parcel.readString());
        AMapLocation.p(aMapLocation, parcel.readString());
        AMapLocation.e(aMapLocation, parcel.readInt());
        AMapLocation.f(aMapLocation, parcel.readInt());
        return aMapLocation;
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is typed AMapLocation[] even though the signature says Object[], so callers
        // may cast the result.
        return new AMapLocation[i];
    }
}
