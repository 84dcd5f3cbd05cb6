/*
 * Holds lat and lon only, with no getters, so nothing outside can read them.
 */
package com.mimezo.zalnolio.beans;

import java.io.Serializable;

/**
 * The place the weather answer is for (forecast24hours.data.city).
 */
public class City implements Serializable {
    private String lat;
    private String lon;
}
