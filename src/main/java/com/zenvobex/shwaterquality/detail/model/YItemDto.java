/*
 * Gson-filled band of a factor scale; the limits stay Strings exactly as the reply sends them, so
 * callers parse them themselves.
 */
package com.zenvobex.shwaterquality.detail.model;

import java.io.Serializable;

/**
 * One band of a factor's colour scale: its water class and its limits as Strings.
 */
public class YItemDto implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * An int, so a missing level key reads as 0, while the String fields read null instead.
     */
    private int level;
    private String max;
    private String min;
    private String value;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
