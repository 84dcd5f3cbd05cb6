/*
 * One forecast day, with day and night values for temperature, condition, condition id, wind
 * direction and wind level. All are strings with getters only, and nothing in this class sets
 * them.
 */
package com.mimezo.zalnolio.beans;

import java.io.Serializable;

/**
 * One day of forecast15days.data.forecast. predictDate is "yyyy-MM-dd", sunrise and sunset are
 * "yyyy-MM-dd HH:mm:ss".
 */
public class Forecast implements Serializable {
    private String predictDate;
    /**
     * Temperatures are strings, so parse them before comparing: string order puts "10" before "9".
     */
    private String tempDay;
    private String tempNight;
    private String conditionDay;
    private String conditionNight;
    private String conditionIdDay;
    private String conditionIdNight;
    private String windDirDay;
    private String windDirNight;
    private String windLevelDay;
    private String windLevelNight;
    /**
     * These include seconds, unlike Condition.sunRise, and are spelled sunrise and sunset in lower
     * case, unlike Condition's sunRise and sunSet.
     */
    private String sunrise;
    private String sunset;

    public String getPredictDate() {
        return predictDate;
    }

    public String getTempDay() {
        return tempDay;
    }

    public String getTempNight() {
        return tempNight;
    }

    public String getConditionDay() {
        return conditionDay;
    }

    public String getConditionNight() {
        return conditionNight;
    }

    public String getConditionIdDay() {
        return conditionIdDay;
    }

    public String getConditionIdNight() {
        return conditionIdNight;
    }

    public String getWindDirDay() {
        return windDirDay;
    }

    public String getWindDirNight() {
        return windDirNight;
    }

    public String getWindLevelDay() {
        return windLevelDay;
    }

    public String getWindLevelNight() {
        return windLevelNight;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }
}
