/*
 * Serializable result of the site detail request, which WaterDetailPresenter passes to
 * WaterDeatilInterface.requestSuccess. It carries the site's overall water situation, level, pass
 * flag and change text, plus two lists of Factor.
 */
package com.zenvobex.shwaterquality.detail.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SiteItemData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String getWaterSituation() {
		return waterSituation;
	}

	public void setWaterSituation(String waterSituation) {
		this.waterSituation = waterSituation;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean getStandard() {
		return standard;
	}

	public void setStandard(boolean standard) {
		this.standard = standard;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public ArrayList<Factor> getFactorArr() {
		return factorArr;
	}

	public void setFactorArr(ArrayList<Factor> factorArr) {
		this.factorArr = factorArr;
	}

	public ArrayList<Factor> getShowFactorArr() {
		return showFactorArr;
	}

	public void setShowFactorArr(ArrayList<Factor> showFactorArr) {
		this.showFactorArr = showFactorArr;
	}

	private String waterSituation; // 水质Id
	private int level; // 水质等级
	private boolean standard; // 水质标准 true达标 false不达标
	private String change; // 水质变化
	/**
	 * Both lists hold Factor objects. WaterDetailAdapter shows whichever list it is given, so the
	 * caller decides which one appears.
	 */
	private ArrayList<Factor> factorArr; // 因子集合
	private ArrayList<Factor> showFactorArr; // 因子展示集合
}
