/*
 * Holds one server response of city statistics for an area: a NationalSection count summary, a
 * CitySection detail, and several stop and issue times kept as plain strings. It is a mutable bean
 * filled through setters and read through getters. It has no validation and no derived values.
 */
package com.zenvobex.shwaterquality.main.model;

import com.zenvobex.shwaterquality.city.model.CitySection;

import java.io.Serializable;

/**
 * Serializing an instance also serializes the referenced NationalSection and CitySection, so both
 * must be serializable whenever these fields are non-null.
 */
public class CityStatistic implements Serializable {
    private String msg;
    /**
     * Stored apart from cityStopTime and nationalStopTime. Nothing here keeps the three stop times
     * consistent, since each setter updates only its own field.
     */
    private String stopTime;
    private String issueTime;
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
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
     * Changing this value makes previously serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 行政区域Id
     */
    private String areaId;
    /**
     * 国控 各城市数据
     */
    private NationalSection countrySection;
    /**
     * 分省监测指标详情
     */
    private CitySection citySection;
    /**
     * 市控截止时间
     */
    private String cityStopTime;
    /**
     * 国控截止时间
     */
    private String nationalStopTime;
    public String getAreaId() {
        return areaId;
    }
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
    public NationalSection getCountrySection() {
        return countrySection;
    }
    public void setCountrySection(NationalSection countrySection) {
        this.countrySection = countrySection;
    }
    public CitySection getCitySection() {
        return citySection;
    }
    public void setCitySection(CitySection citySection) {
        this.citySection = citySection;
    }
    public String getCityStopTime() {
        return cityStopTime;
    }
    public void setCityStopTime(String cityStopTime) {
        this.cityStopTime = cityStopTime;
    }
    public String getNationalStopTime() {
        return nationalStopTime;
    }
    public void setNationalStopTime(String nationalStopTime) {
        this.nationalStopTime = nationalStopTime;
    }
    /**
     * Exposes the static constant; it is not an instance property.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
