/*
 * Holds one section's water quality record for the city compliance statistics: levels as plain
 * ints, the over-limit indicator text, the river name and a nested ItemDto of water factors. It is
 * Serializable, so it can be passed between Android components, and any field missing from the
 * source keeps its default of 0, false or null.
 */
package com.zenvobex.shwaterquality.section.modle;

import java.io.Serializable;

public class CityTestRequireDto implements Serializable{

	/**
	 * Fixed at 1, so serialized copies stay readable while the field layout is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private int currentLevel; //当前断面实时水质级别
	private int targetLevel; //目标水质级别
	private int lastLevel;
	/**
	 * Compare with 1 rather than testing for non-zero, since only 0 and 1 are documented.
	 */
	private int isStandard; //是否达标（0否1是）
	private String overIndex; //超标指标
	private int currentMonthLevel;
	private ItemDto item; //水质因子项
	private String riverName; //河流名称
	private boolean upLevel;
	public boolean isUpLevel() {
		return upLevel;
	}
	public void setUpLevel(boolean upLevel) {
		this.upLevel = upLevel;
	}
	public int getCurrentMonthLevel() {
		return currentMonthLevel;
	}
	public void setCurrentMonthLevel(int currentMonthLevel) {
		this.currentMonthLevel = currentMonthLevel;
	}
	public int getIsStandard() {
		return isStandard;
	}
	public void setIsStandard(int isStandard) {
		this.isStandard = isStandard;
	}
	public String getOverIndex() {
		return overIndex;
	}
	public void setOverIndex(String overIndex) {
		this.overIndex = overIndex;
	}
	public int getCurrentLevel() {
		return currentLevel;
	}
	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}
	public ItemDto getItem() {
		return item;
	}
	public void setItem(ItemDto item) {
		this.item = item;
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
	public int getLastLevel() {
		return lastLevel;
	}
	public void setLastLevel(int lastLevel) {
		this.lastLevel = lastLevel;
	}
	

}
