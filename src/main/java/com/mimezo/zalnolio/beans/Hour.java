/*
 * One hourly forecast row: hour, temperature, wind, and a day and a night icon value. All are
 * stored as strings with getters only.
 */
package com.mimezo.zalnolio.beans;

import java.io.Serializable;

/**
 * One row of forecast24hours.data.hourly. windDir is a compass code such as "NE" or "C".
 */
public class Hour implements Serializable {
    private String hour;
    private String temp;
    private String windDir;
    /**
     * Spelled windlevel with a lower-case l, unlike windLevel in Condition and Forecast;
     * getWindlevel follows that spelling.
     */
    private String windlevel;
    private String iconDay;
    private String iconNight;

    public String getHour() {
        return hour;
    }

    public String getTemp() {
        return temp;
    }

    public String getWindDir() {
        return windDir;
    }

    public String getWindlevel() {
        return windlevel;
    }

    public String getIconDay() {
        return iconDay;
    }

    public String getIconNight() {
        return iconNight;
    }
}
