/*
 * Serializable pair of a displayed value and its met flag, both kept as text.
 */
package com.zenvobex.shwaterquality.renovation.model;

import java.io.Serializable;

/**
 * One factor value of a month; isStandard is the String "1" when the value meets the standard.
 */
public class ModelValue implements Serializable {

    private static final long serialVersionUID = 1L;
    private String value;
    /**
     * Any value other than the met marker, including null, means not met.
     */
    private String isStandard;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(String isStandard) {
        this.isStandard = isStandard;
    }
}
