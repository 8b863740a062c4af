/*
 * One area's row in the standard-rate ranking, carried as Serializable strings: the area id and
 * name, the rate and two counts. Every value is a String, so sorting or arithmetic on the rate or
 * counts needs parsing first.
 */
package com.zenvobex.shwaterquality.main.tabone.model;

import java.io.Serializable;

public class ModelStandardRateItem implements Serializable {
    private static final long serialVersionUID = 324645263208941321L;
    private String areaId;
    private String areaName;
    /**
     * Plain string with no format enforced here; the same holds for the two counts below.
     */
    private String standardRate;
    private String examineNum;
    private String standardNum;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getStandardRate() {
        return standardRate;
    }

    public void setStandardRate(String standardRate) {
        this.standardRate = standardRate;
    }

    public String getExamineNum() {
        return examineNum;
    }

    public void setExamineNum(String examineNum) {
        this.examineNum = examineNum;
    }

    public String getStandardNum() {
        return standardNum;
    }

    public void setStandardNum(String standardNum) {
        this.standardNum = standardNum;
    }
}
