/*
 * Carries one snapshot of location quality as public fields with setters: GPS, Wi-Fi and cell
 * state, network type, mode and time cost. clone() produces an independent copy by building a
 * fresh instance and copying every field through the setters.
 */
package app.amap.location.model;

import b.f.Ab;

import com.amap.api.location.AMapLocationClientOption;

public class QualityReport implements Cloneable {
    public int cellStatus = 0;
    public boolean gpsEnabled = false;
    public int gpsStatus = 2;
    public AMapLocationClientOption.AMapLocationMode locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
    public String networkType = "UNKNOWN";
    public long timeCost = 0;
    public boolean wifiEnabled = false;

    public void setCellStatus(int i) {
        this.cellStatus = i;
    }

    public void setTimeCost(long j) {
        this.timeCost = j;
    }

    public void setLocationMode(AMapLocationClientOption.AMapLocationMode aMapLocationMode) {
        this.locationMode = aMapLocationMode;
    }

    public void setNetworkType(String str) {
        this.networkType = str;
    }

    public void setGpsEnabled(boolean z) {
        this.gpsEnabled = z;
    }

    public void setGpsStatus(int i) {
        this.gpsStatus = i;
    }

    public void setWifiEnabled(boolean z) {
        this.wifiEnabled = z;
    }

    @Override
    public QualityReport clone() {
        // The copy starts from a fresh instance, so any new field must also be copied below or the
        // copy will keep its default.
        QualityReport qualityReport = new QualityReport();
        try {
            super.clone();
        } catch (Throwable unused) {
        }
        try {
            qualityReport.setGpsStatus(this.gpsStatus);
            qualityReport.setCellStatus(this.cellStatus);
            qualityReport.setWifiEnabled(this.wifiEnabled);
            qualityReport.setTimeCost(this.timeCost);
            // Copying the String and enum references is enough, since both are immutable.
            qualityReport.setNetworkType(this.networkType);
            qualityReport.setLocationMode(this.locationMode);
            qualityReport.setGpsEnabled(this.gpsEnabled);
        } catch (Throwable th) {
            // A Throwable from the copying is handed to Ab.a with the class and method tags. The
            // copy is still returned, holding whatever fields were set before the failure.
            Ab.a(th, "AMapLocationQualityReport", "clone");
        }
        return qualityReport;
    }
}
