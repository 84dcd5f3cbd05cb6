/*
 * Current conditions kept as the strings received, readable through getters only. The class is
 * Serializable because Weather holds it, and serializing a Weather writes its parts too.
 */
package com.mimezo.zalnolio.beans;

import java.io.Serializable;

/**
 * The weather now (condition.data.condition). sunRise and sunSet are "yyyy-MM-dd HH:mm".
 */
public class Condition implements Serializable {
    private String condition;
    private String icon;
    private String temp;
    private String humidity;
    private String windDir;
    private String windLevel;
    private String tips;
    /**
     * These have minute precision, while Forecast.sunrise includes seconds, so one time parser
     * does not fit both.
     */
    private String sunRise;
    private String sunSet;

    public String getCondition() {
        return condition;
    }

    public String getIcon() {
        return icon;
    }

    public String getTemp() {
        return temp;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getWindDir() {
        return windDir;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public String getTips() {
        return tips;
    }

    public String getSunRise() {
        return sunRise;
    }

    public String getSunSet() {
        return sunSet;
    }
}
