package app.amap.location.model;

import com.amap.api.location.AMapLocation;

public interface LocationListener {
    /**
     * Called with each location result. The listeners here check l() against "success" before
     * using the location.
     */
    void onLocationChanged(AMapLocation location);
}
