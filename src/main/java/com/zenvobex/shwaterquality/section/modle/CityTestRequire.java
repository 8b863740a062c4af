/*
 * Serializable reply for one district's city-assessed sections: the cut-off month, two legend
 * labels and the list of section entries.
 */
package com.zenvobex.shwaterquality.section.modle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of wgmpRequestCityTestRequireStandard.do: the city-assessed sections of one district.
 * stopTime is "yyyy-MM"; lastYearMonth and currentYearMonth are the chart legend texts.
 */
public class CityTestRequire implements Serializable {

    private static final long serialVersionUID = 1L;
    private String stopTime;
    private String lastYearMonth;
    private String currentYearMonth;
    /**
     * Declared as ArrayList, which is Serializable, so writing this object also writes the list,
     * and each entry in it must be serializable too.
     */
    private ArrayList<CityTestRequireDto> cityTestRequireDtoArr;

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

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

    public ArrayList<CityTestRequireDto> getCityTestRequireDtoArr() {
        return cityTestRequireDtoArr;
    }

    public void setCityTestRequireDtoArr(ArrayList<CityTestRequireDto> cityTestRequireDtoArr) {
        this.cityTestRequireDtoArr = cityTestRequireDtoArr;
    }
}
