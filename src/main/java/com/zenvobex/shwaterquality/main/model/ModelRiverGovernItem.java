/*
 * Serializable row of the river renovation table: the district and river type it belongs to, two
 * counts, and the cells for each month.
 */
package com.zenvobex.shwaterquality.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the river renovation table. All values are Strings: the ids travel as String extras
 * and the counts are shown as text. datas holds one entry per ModelRiverGovernDto.showMonths.
 */
public class ModelRiverGovernItem implements Serializable {

    /**
     * The fixed version id keeps serialized rows readable after fields are added.
     */
    private static final long serialVersionUID = 1L;
    private String areaId;
    private String areaName;
    /**
     * Display text of the type, paired with pointTypeId, which identifies it.
     */
    private String pointType;
    private String pointTypeId;
    private String numRiver; //整治河道数
    private String numSurface; //监测断面数
    /**
     * Cell i sits under month heading i, so the two lists must keep the same order as well as the
     * same length.
     */
    private List<String> datas;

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

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public String getPointTypeId() {
        return pointTypeId;
    }

    public void setPointTypeId(String pointTypeId) {
        this.pointTypeId = pointTypeId;
    }

    public String getNumRiver() {
        return numRiver;
    }

    public void setNumRiver(String numRiver) {
        this.numRiver = numRiver;
    }

    public String getNumSurface() {
        return numSurface;
    }

    public void setNumSurface(String numSurface) {
        this.numSurface = numSurface;
    }

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }
}
