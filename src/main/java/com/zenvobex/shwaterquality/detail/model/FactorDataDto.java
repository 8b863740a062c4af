/*
 * Gson-filled point with its time and its value both kept as text.
 */
package com.zenvobex.shwaterquality.detail.model;

import java.io.Serializable;

/**
 * One point of a factor's history line. value is a numeric String, or empty, "null" or null when
 * there is no value.
 */
public class FactorDataDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private String time;
    /**
     * Float.parseFloat throws on empty, "null" and null, so those cases must be screened out
     * before parsing.
     */
    private String value;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
