/*
 * Serializable bean holding one area's standard-rate figures: an id, a name, a rate and two
 * counts, all kept as strings with plain getters and setters. Nothing here computes or checks the
 * rate against the counts, so any relation between them depends on whoever fills the object.
 */
package com.zenvobex.shwaterquality.renovation.model;

import java.io.Serializable;

public class ModelStandardRateItem implements Serializable {
    /**
     * A fixed value keeps serialized instances compatible while the field set stays the same.
     */
    private static final long serialVersionUID = 324645263208941321L;
    private String areaId;
    private String areaName;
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
