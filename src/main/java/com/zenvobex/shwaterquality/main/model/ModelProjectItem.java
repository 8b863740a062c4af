/*
 * Holds one named row of project counts, with every count kept as a String, plus a dataType
 * string. It has no logic beyond getters and setters.
 */
package com.zenvobex.shwaterquality.main.model;

import java.io.Serializable;

/**
 * Every field is a String, so instances serialize without depending on any other model class.
 */
public class ModelProjectItem implements Serializable {
    private static final long serialVersionUID = 5614041623267682486L;
    private String name;
    /**
     * The counts are Strings rather than numbers, so any arithmetic or comparison means parsing
     * them first. A null or non-numeric value fails only at that parse, not when the bean is
     * filled.
     */
    private String numLastYear;
    private String numTotal;
    /**
     * A mapper that binds by field name expects exactly this spelling as its key, so renaming the
     * field changes which key it reads.
     */
    private String numCcmplete;
    private String numAhead;
    private String numNormal;
    private String numBehind;
    private String numUnReport;

    /**
     * Kept apart from the counts and not interpreted anywhere in this class.
     */
    private String dataType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumLastYear() {
        return numLastYear;
    }

    public void setNumLastYear(String numLastYear) {
        this.numLastYear = numLastYear;
    }

    public String getNumTotal() {
        return numTotal;
    }

    public void setNumTotal(String numTotal) {
        this.numTotal = numTotal;
    }

    public String getNumCcmplete() {
        return numCcmplete;
    }

    public void setNumCcmplete(String numCcmplete) {
        this.numCcmplete = numCcmplete;
    }

    public String getNumAhead() {
        return numAhead;
    }

    public void setNumAhead(String numAhead) {
        this.numAhead = numAhead;
    }

    public String getNumNormal() {
        return numNormal;
    }

    public void setNumNormal(String numNormal) {
        this.numNormal = numNormal;
    }

    public String getNumBehind() {
        return numBehind;
    }

    public void setNumBehind(String numBehind) {
        this.numBehind = numBehind;
    }

    public String getNumUnReport() {
        return numUnReport;
    }

    public void setNumUnReport(String numUnReport) {
        this.numUnReport = numUnReport;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
