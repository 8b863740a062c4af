/*
 * Describes one section row in the national compliance statistics, delivered inside the list in
 * NationalTest. The target is held twice: as the int targetLevel and as the text standardRequest.
 * The compliance flag is one int field with two getter/setter pairs, so both namings read and
 * write the same value.
 */
package com.zenvobex.shwaterquality.section.modle;

import java.io.Serializable;

public class NationalSiteDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private int currentLevel;
    private int targetLevel;

    private int isStandard;  //是否达标（0否1是）
    private String overIndex;
    private int categoryLevel;
    /**
     * Field and accessors are named itemDto here, while CityTestRequireDto names the same ItemDto
     * type item.
     */
    private ItemDto itemDto;   // 水质因子项
    private String riverName;
    private int waterLevel;    //当前水质
    private String standardRequest;   // 水质目标，
    private String areaName;
    private boolean upLevel;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public ItemDto getItemDto() {
        return itemDto;
    }

    public void setItemDto(ItemDto itemDto) {
        this.itemDto = itemDto;
    }

    public String getRiverName() {
        return riverName;
    }

    public void setRiverName(String riverName) {
        this.riverName = riverName;
    }

    public int getTargetLevel() {
        return targetLevel;
    }

    public void setTargetLevel(int targetLevel) {
        this.targetLevel = targetLevel;
    }

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public void setCategoryLevel(int categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    /**
     * Returns the same int as getIsStandard despite the boolean-style name; 1 means compliant and
     * 0 means not.
     */
    public int isStandard() {
        return isStandard;
    }

    /**
     * Writes the same field as setIsStandard, so whichever setter runs last wins.
     */
    public void setStandard(int standard) {
        isStandard = standard;
    }

    public String getOverIndex() {
        return overIndex;
    }

    public void setOverIndex(String overIndex) {
        this.overIndex = overIndex;
    }

    public int getWaterLevel() {
        return waterLevel;
    }

    public void setWaterLevel(int waterLevel) {
        this.waterLevel = waterLevel;
    }

    public int getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(int isStandard) {
        this.isStandard = isStandard;
    }

    public String getStandardRequest() {
        return standardRequest;
    }

    public void setStandardRequest(String standardRequest) {
        this.standardRequest = standardRequest;
    }


    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    public boolean isUpLevel() {
        return upLevel;
    }
    public void setUpLevel(boolean upLevel) {
        this.upLevel = upLevel;
    }
}
