/*
 * Serializable data object holding one area's water-quality change statistics, as returned in the
 * list from CityService.getAreaWaterChangeData. It only stores counts. Each int field has a plain
 * getter and setter with no checks or derived values, and defaults to 0 when not set.
 */
package com.zenvobex.shwaterquality.city.model;

import java.io.Serializable;

public class CitySection implements Serializable {

	/**
	 * The fixed id keeps serialized instances readable as long as the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String area;
	private int betterNum;
	private int goodNum;
	private int equalNum;
	private int badNum;
	private int worseNum;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * A second set of the five change counts, each with the un prefix; the code handles both sets
	 * the same way.
	 */
	private int unBetterNum;
	private int unGoodNum;
	private int unEqualNum;
	private int unBadNum;
	private int unWorseNum;

	private int standardNum;
	private int sknostandardNum;

	public int getUnBetterNum() {
		return unBetterNum;
	}

	public void setUnBetterNum(int unBetterNum) {
		this.unBetterNum = unBetterNum;
	}

	public int getUnGoodNum() {
		return unGoodNum;
	}

	public void setUnGoodNum(int unGoodNum) {
		this.unGoodNum = unGoodNum;
	}

	public int getUnEqualNum() {
		return unEqualNum;
	}

	public void setUnEqualNum(int unEqualNum) {
		this.unEqualNum = unEqualNum;
	}

	public int getUnBadNum() {
		return unBadNum;
	}

	public void setUnBadNum(int unBadNum) {
		this.unBadNum = unBadNum;
	}

	public int getUnWorseNum() {
		return unWorseNum;
	}

	public void setUnWorseNum(int unWorseNum) {
		this.unWorseNum = unWorseNum;
	}

	public int getStandardNum() {
		return standardNum;
	}

	/**
	 * The accessors spell the property SKNostandardNum while the field is sknostandardNum, so code
	 * that matches accessors and code that matches fields see different names.
	 */
	public int getSKNostandardNum() {
		return sknostandardNum;
	}

	public void setSKNostandardNum(int sknostandardNum) {
		this.sknostandardNum = sknostandardNum;
	}

	public void setStandardNum(int standardNum) {
		this.standardNum = standardNum;
	}

	public int getUnstandardNum() {
		return unstandardNum;
	}

	public void setUnstandardNum(int unstandardNum) {
		this.unstandardNum = unstandardNum;
	}

	public int getNoDataNum() {
		return noDataNum;
	}

	public void setNoDataNum(int noDataNum) {
		this.noDataNum = noDataNum;
	}

	/**
	 * These back getUnstandardNum and getNoDataNum above; declaring them after those methods does
	 * not change how they are read.
	 */
	private int unstandardNum;
	private int noDataNum;

	public int getBetterNum() {
		return betterNum;
	}

	public void setBetterNum(int betterNum) {
		this.betterNum = betterNum;
	}

	public int getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(int goodNum) {
		this.goodNum = goodNum;
	}

	public int getEqualNum() {
		return equalNum;
	}

	public void setEqualNum(int equalNum) {
		this.equalNum = equalNum;
	}

	public int getBadNum() {
		return badNum;
	}

	public void setBadNum(int badNum) {
		this.badNum = badNum;
	}

	public int getWorseNum() {
		return worseNum;
	}

	public void setWorseNum(int worseNum) {
		this.worseNum = worseNum;
	}

}
