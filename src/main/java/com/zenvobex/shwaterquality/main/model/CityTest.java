/*
 * Holds the per-city test data response: an area id, stop and issue times, a no-data flag, five
 * year-related strings, and the list of CityTestDto rows. Instances are plain mutable beans
 * populated through setters or a converter and read through getters, with no logic of their own.
 */
package com.zenvobex.shwaterquality.main.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also writes each CityTestDto in cityTestDtoArr, and that class is itself
 * Serializable.
 */
public class CityTest  implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String areaId;
    /**
     * 停测时间
     */
    private String stopTime;
    /**
     * 发布时间
     */
    private String issueTime;
    /**
     * 是否无数据
     */
    private boolean isNoData;
    /**
     * 两年前
     */
    private String beforeYear;
    /**
     * 上一年
     */
    private String lastYear;
    /**
     * 现在1，未更新
     */
    private String currentYearNo;
    /**
     * 现在1，已更新
     */
    private String currentYearYes;
    /**
     * 现在1，num
     */
    private String currentYearNum;
    /**
     * 各城市数据
     */
    private ArrayList<CityTestDto> cityTestDtoArr;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    /**
     * The accessor pair names the bean property noData, while the field is named isNoData. A
     * mapper that binds by field name therefore reads the key isNoData, but one that binds through
     * getters and setters reads noData. The flag is false until set.
     */
    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public String getBeforeYear() {
        return beforeYear;
    }

    public void setBeforeYear(String beforeYear) {
        this.beforeYear = beforeYear;
    }

    public String getLastYear() {
        return lastYear;
    }

    public void setLastYear(String lastYear) {
        this.lastYear = lastYear;
    }

    public String getCurrentYearNo() {
        return currentYearNo;
    }

    public void setCurrentYearNo(String currentYearNo) {
        this.currentYearNo = currentYearNo;
    }

    public String getCurrentYearYes() {
        return currentYearYes;
    }

    public void setCurrentYearYes(String currentYearYes) {
        this.currentYearYes = currentYearYes;
    }

    public String getCurrentYearNum() {
        return currentYearNum;
    }

    public void setCurrentYearNum(String currentYearNum) {
        this.currentYearNum = currentYearNum;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object. It
     * stays null until setCityTestDtoArr is called.
     */
    public ArrayList<CityTestDto> getCityTestDtoArr() {
        return cityTestDtoArr;
    }

    public void setCityTestDtoArr(ArrayList<CityTestDto> cityTestDtoArr) {
        this.cityTestDtoArr = cityTestDtoArr;
    }
}
