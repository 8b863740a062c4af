/*
 * Serializable value holder for one legend row; it has only getters and setters, so any caller may
 * change a row after building it.
 */
package com.zenvobex.shwaterquality.common.utils;

import java.io.Serializable;

/**
 * One legend row: a label, its text value, its count and its colour ("#RRGGBB").
 */
public class CommonValue implements Serializable {

    private static final long serialVersionUID = 1L;
    private String key;
    private String valueStr;
    /**
     * An int, so it reads 0 until setValue is called, while the String fields read null.
     */
    private int value;
    private String color;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
