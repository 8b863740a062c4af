/*
 * Serializable record of one monitoring site: its coordinates, names, water class, target class,
 * two flags and its factor list. The same record serves both the map and the site lists.
 */
package com.zenvobex.shwaterquality.section.modle;

import com.zenvobex.shwaterquality.detail.model.Factor;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One monitoring site on the map and in the site lists (MapGeneralInfo.mapSiteItemArr and
 * wgmpRequestSectionDataByChange.do). The JSON keys of the two flags are "standard" and "nation".
 */
public class MapSiteItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String itemId;
    private String name;
    private String riverName;
    private String areaName;
    /**
     * The coordinates are strings, so any caller that needs numbers has to parse them, and blank
     * text would fail there.
     */
    private String latitude;
    private String longitude;
    /**
     * An int that is never set stays 0, which is also the no-data class.
     */
    private int level; //水质级别：0无数据，1..6为Ⅰ..劣Ⅴ
    private int targetLevel; //目标水质级别
    /**
     * Stays false when never set, so such a site counts as not meeting the standard.
     */
    private boolean standard; //是否达标
    private boolean nation; //市考地图上：是否同为国考断面
    /**
     * May be null when no factors were set, so check it before looping.
     */
    private ArrayList<Factor> factorArr;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRiverName() {
        return riverName;
    }

    public void setRiverName(String riverName) {
        this.riverName = riverName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTargetLevel() {
        return targetLevel;
    }

    public void setTargetLevel(int targetLevel) {
        this.targetLevel = targetLevel;
    }

    public boolean standard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public boolean nation() {
        return nation;
    }

    public void setNation(boolean nation) {
        this.nation = nation;
    }

    public ArrayList<Factor> getFactorArr() {
        return factorArr;
    }

    public void setFactorArr(ArrayList<Factor> factorArr) {
        this.factorArr = factorArr;
    }
}
