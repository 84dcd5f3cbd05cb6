// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (the device's
// location service). There is no device here: startLocation() reports, on the main thread, the
// fix a test or the start command has set through setFix, or a failure when none is set.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static String fixAddress;
    private static String fixCity;
    private static double fixLatitude;
    private static double fixLongitude;

    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /**
     * Sets the fix every later startLocation() reports; a null address clears it, so it fails.
     */
    public static void setFix(String address, String city, double latitude, double longitude) {
        fixAddress = address;
        fixCity = city;
        fixLatitude = latitude;
        fixLongitude = longitude;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The set fix is the same in every mode: the option is not read. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Reports one result to the listener on the main thread, unless stopLocation() comes first.
     */
    public void startLocation() {
        final AMapLocation location = new AMapLocation(new Location("lbs"));
        if (fixAddress != null) {
            location.setLatitude(fixLatitude);
            location.setLongitude(fixLongitude);
            AMapLocation.b(location, fixAddress);
            AMapLocation.e(location, fixCity);
            AMapLocation.l(location, "success");
        } else {
            AMapLocation.l(location, "no location fix");
        }
        started = true;
        // This stub posts exactly one result per call, whatever the option says. The SDK, in its
        // default continuous mode, keeps reporting at each interval until stopLocation().
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }
}
