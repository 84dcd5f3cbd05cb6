/*
 * A name and status pair with getters only; both are plain strings and stay null until set.
 */
package com.mimezo.zalnolio.beans;

import java.io.Serializable;

/**
 * One entry of index.data.liveIndex, such as name "穿衣指数" with status "舒适".
 */
public class LiveIndex implements Serializable {
    private String name;
    private String status;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
