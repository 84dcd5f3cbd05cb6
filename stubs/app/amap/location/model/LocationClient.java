// Stand-in for the AMap location SDK's location client (the device's location service). There
// is no device here: start() reports, on the main thread, the fix a test or the start command
// has set through setFix, or a failure when none is set.
package app.amap.location.model;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

public class LocationClient {
    private static String fixAddress;
    private static String fixCity;
    private static double fixLatitude;
    private static double fixLongitude;

    private LocationListener listener;
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * Sets the fix every later start() reports; a null address clears it, so start() fails.
     */
    public static void setFix(String address, String city, double latitude, double longitude) {
        fixAddress = address;
        fixCity = city;
        fixLatitude = latitude;
        fixLongitude = longitude;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    /** The set fix is the same in every mode: the option is not read. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Reports one result to the listener on the main thread, unless stopLocation() comes first.
     */
    public void start() {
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
