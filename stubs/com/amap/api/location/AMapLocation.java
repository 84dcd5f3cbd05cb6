// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation: one location fix.
// Only the members the app calls: the static setters AMapLocationCreator fills it with,
// getAddress(), getCity(), getErrorInfo() ("success" for a good fix); latitude and longitude
// come from android.location.Location.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    // The parcel's extra fields, each set by the static setter of the same letter and type
    // (texts: a..p, numbers: a..f, flags: a..c, values: a..b).
    private final String[] texts = new String[16];
    private final int[] numbers = new int[6];
    private final boolean[] flags = new boolean[3];
    private final double[] values = new double[2];
    public String y;
    public String z;

    public AMapLocation(Location location) {
        super(location);
    }

    /**
     * Address of the fix.
     */
    public String getAddress() {
        return texts[1];
    }

    /**
     * City of the fix.
     */
    public String getCity() {
        return texts[4];
    }

    /**
     * Error info: "success" for a good fix, otherwise what went wrong.
     */
    public String getErrorInfo() {
        return texts[11];
    }

    public static void a(AMapLocation location, String s) {
        location.texts[0] = s;
    }

    public static void b(AMapLocation location, String s) {
        location.texts[1] = s;
    }

    public static void c(AMapLocation location, String s) {
        location.texts[2] = s;
    }

    public static void d(AMapLocation location, String s) {
        location.texts[3] = s;
    }

    public static void e(AMapLocation location, String s) {
        location.texts[4] = s;
    }

    public static void f(AMapLocation location, String s) {
        location.texts[5] = s;
    }

    public static void g(AMapLocation location, String s) {
        location.texts[6] = s;
    }

    public static void h(AMapLocation location, String s) {
        location.texts[7] = s;
    }

    public static void i(AMapLocation location, String s) {
        location.texts[8] = s;
    }

    public static void j(AMapLocation location, String s) {
        location.texts[9] = s;
    }

    public static void k(AMapLocation location, String s) {
        location.texts[10] = s;
    }

    public static void l(AMapLocation location, String s) {
        location.texts[11] = s;
    }

    public static void m(AMapLocation location, String s) {
        location.texts[12] = s;
    }

    public static void n(AMapLocation location, String s) {
        location.texts[13] = s;
    }

    public static void o(AMapLocation location, String s) {
        location.texts[14] = s;
    }

    public static void p(AMapLocation location, String s) {
        location.texts[15] = s;
    }

    public static void a(AMapLocation location, int i) {
        location.numbers[0] = i;
    }

    public static void b(AMapLocation location, int i) {
        location.numbers[1] = i;
    }

    public static void c(AMapLocation location, int i) {
        location.numbers[2] = i;
    }

    public static void d(AMapLocation location, int i) {
        location.numbers[3] = i;
    }

    public static void e(AMapLocation location, int i) {
        location.numbers[4] = i;
    }

    public static void f(AMapLocation location, int i) {
        location.numbers[5] = i;
    }

    public static void a(AMapLocation location, boolean z) {
        location.flags[0] = z;
    }

    public static void b(AMapLocation location, boolean z) {
        location.flags[1] = z;
    }

    public static void c(AMapLocation location, boolean z) {
        location.flags[2] = z;
    }

    public static void a(AMapLocation location, double d) {
        location.values[0] = d;
    }

    public static void b(AMapLocation location, double d) {
        location.values[1] = d;
    }
}
