/*
 * Serializable value holder for one water-quality factor. It pairs a name, unit and id with two
 * readings: value/level/standardLevel and the month-prefixed set. WaterDetailAdapter shows value
 * in the average column and monthValue in the current-month column, and colors each one by its own
 * standard level.
 */
package com.zenvobex.shwaterquality.detail.model;

import java.io.Serializable;

public class Factor implements Serializable{
	private static final long serialVersionUID = 1L;

	public String getMonthValue() {
		return monthValue;
	}
	public void setMonthValue(String monthValue) {
		this.monthValue = monthValue;
	}
	public int getMonthLevel() {
		return monthLevel;
	}
	public void setMonthLevel(int monthLevel) {
		this.monthLevel = monthLevel;
	}
	public int getMonthStandardLevel() {
		return monthStandardLevel;
	}
	public void setMonthStandardLevel(int monthStandardLevel) {
		this.monthStandardLevel = monthStandardLevel;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getFactorId() {
		return factorId;
	}
	public void setFactorId(String factorId) {
		this.factorId = factorId;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getStandardLevel() {
		return standardLevel;
	}
	public void setStandardLevel(int standardLevel) {
		this.standardLevel = standardLevel;
	}	
	private String name; //因子名称
	private String value; //数值
	private String unit; //单位
	private String factorId; //因子id
	private int level;//等级
	/**
	 * The adapter colors by this field: 0 is red, 1 is green and any other value is white. An int
	 * field starts at 0, so a factor whose standard level is never set shows red.
	 */
	private int standardLevel;//标准类型
	private String monthValue; //数值
	private int monthLevel;//等级
	private int monthStandardLevel;//标准类型
}
