// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener: the callback
// of a location client.
package com.amap.api.location;

public interface AMapLocationListener {
    /**
     * Called with each location result. The listeners here check getErrorInfo() against "success" before
     * using the location.
     */
    void onLocationChanged(AMapLocation location);
}
