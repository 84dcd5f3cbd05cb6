// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClientOption: the
// settings of a location request. Only the members the app calls.
package com.amap.api.location;

import android.os.Parcel;

public class AMapLocationClientOption {
    /**
     * The SDK's mode also has Battery_Saving and Device_Sensors. Here only ordinal 0 can be read
     * from a parcel.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    // The two switches the callers turn on through c(...) and d(...).
    private boolean c;
    private boolean d;

    public AMapLocationClientOption() {
    }

    /**
     * Reads the mode (as its ordinal) and the two switches, in that order.
     */
    public AMapLocationClientOption(Parcel parcel) {
        locationMode = AMapLocationMode.values()[parcel.readInt()];
        c = parcel.readInt() != 0;
        d = parcel.readInt() != 0;
    }

    public void setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
    }

    public void c(boolean z) {
        this.c = z;
    }

    public void d(boolean z) {
        this.d = z;
    }
}
