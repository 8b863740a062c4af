/*
 * Serializable payload for one factor's chart, which both two-argument chart requests of
 * WaterDetailPresenter deliver.
 */
package com.zenvobex.shwaterquality.detail.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FactorData implements Serializable{
	private static final long serialVersionUID = 1L;
	public ArrayList<YItemDto> getValueArr() {
		return valueArr;
	}
	public void setValueArr(ArrayList<YItemDto> valueArr) {
		this.valueArr = valueArr;
	}
	public int getStandard() {
		return standard;
	}
	public void setStandard(int standard) {
		this.standard = standard;
	}
	public int getLimitType() {
		return limitType;
	}
	public void setLimitType(int limitType) {
		this.limitType = limitType;
	}
	public ArrayList<FactorDataDto> getDataArr() {
		return dataArr;
	}
	public void setDataArr(ArrayList<FactorDataDto> dataArr) {
		this.dataArr = dataArr;
	}
	/**
	 * WaterChartFragment hands valueArr, standard and limitType to AQILevelColorView to draw the
	 * level legend, and uses the size of dataArr to set the width of the history chart.
	 */
	private ArrayList<YItemDto> valueArr;
	private int standard;
	private int limitType;
	private ArrayList<FactorDataDto> dataArr;
	
}
