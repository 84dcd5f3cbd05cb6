/*
 * Holds one alert's type and level. The fields have getters only and are never set in this class.
 */
package com.mimezo.zalnolio.beans;

import java.io.Serializable;

/**
 * One weather alert (alert.data.alert): type such as "大风蓝色", level such as "蓝色".
 */
public class Alert implements Serializable {
    private String type;
    private String level;

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }
}
