/*
 * Gson-filled reply holding the two period labels and one entry per national section. Gson matches
 * fields to JSON keys by name, so renaming a field breaks parsing, and a missing key leaves its
 * field null.
 */
package com.zenvobex.shwaterquality.country.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of wgmpRequestNationalTestRequireStandard.do, the national twin of CityTestRequire.
 * lastYearMonth and currentYearMonth are the chart legend texts.
 */
public class NationalTestRequire implements Serializable {

    private static final long serialVersionUID = 1L;
    private String lastYearMonth;
    private String currentYearMonth;
    /**
     * Null when the reply has no list, so callers need a null check before iterating.
     */
    private ArrayList<NationalTestRequireDto> nationalTestRequireDtoArr;

    public String getLastYearMonth() {
        return lastYearMonth;
    }

    public void setLastYearMonth(String lastYearMonth) {
        this.lastYearMonth = lastYearMonth;
    }

    public String getCurrentYearMonth() {
        return currentYearMonth;
    }

    public void setCurrentYearMonth(String currentYearMonth) {
        this.currentYearMonth = currentYearMonth;
    }

    public ArrayList<NationalTestRequireDto> getNationalTestRequireDtoArr() {
        return nationalTestRequireDtoArr;
    }

    public void setNationalTestRequireDtoArr(ArrayList<NationalTestRequireDto> nationalTestRequireDtoArr) {
        this.nationalTestRequireDtoArr = nationalTestRequireDtoArr;
    }
}
