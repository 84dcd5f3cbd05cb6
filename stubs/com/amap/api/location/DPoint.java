// Stand-in for the AMap location SDK's com.amap.api.location.DPoint: a latitude/longitude pair.
// Only the member the app calls: the constructor that reads it from a Parcel.
package com.amap.api.location;

import android.os.Parcel;

public class DPoint {
    private final double latitude;
    private final double longitude;

    /**
     * Reads latitude, then longitude.
     */
    public DPoint(Parcel parcel) {
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
    }
}
