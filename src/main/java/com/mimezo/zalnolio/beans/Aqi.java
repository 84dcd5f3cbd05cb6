/*
 * Air-quality values kept as strings exactly as received, with getters only. Callers must parse
 * numbers themselves and handle null for missing readings.
 */
package com.mimezo.zalnolio.beans;

import java.io.Serializable;

/**
 * Air quality now (aqi.data.aqi): the index value and the pollutant readings.
 */
public class Aqi implements Serializable {
    private String value;
    private String pm25;
    private String pm10;
    private String co;
    private String no2;
    private String so2;
    private String o3;

    public String getValue() {
        return value;
    }

    public String getPm25() {
        return pm25;
    }

    public String getPm10() {
        return pm10;
    }

    public String getCo() {
        return co;
    }

    public String getNo2() {
        return no2;
    }

    public String getSo2() {
        return so2;
    }

    public String getO3() {
        return o3;
    }
}
