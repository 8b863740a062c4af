/*
 * Serializable holder that pairs an AreaDto with counts kept in pairs whose names end in G and S.
 * Values are read and written only through plain getters and setters with no checks. Unset ints
 * stay 0 and an unset areaDto stays null.
 */
package com.zenvobex.shwaterquality.city.model;

import com.zenvobex.shwaterquality.main.model.AreaDto;

import java.io.Serializable;

public class CityTestDto implements Serializable {
	/**
	 * If the fields change while this id stays the same, instances serialized before the change
	 * may fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set; getAreaDto returns the stored reference as is.
	 */
	private AreaDto areaDto;
	private int accessG;
	private int accessS;
	private int beforeG;
	private int beforeS;
	private int lastG;
	private int lastS;
	private int currentNoG;
	private int currentNoS;
	private int currentYesG;
	private int currentYesS;
	private int currentNumG;
	/**
	 * Unlike its partner currentNumG and every other count, this one is a String, so callers must
	 * parse it before doing arithmetic and must handle null or non-numeric text.
	 */
	private String currentNumS;
	private int noDataNumG;
	private int noDataNumS;

	public AreaDto getAreaDto() {
		return areaDto;
	}

	public void setAreaDto(AreaDto areaDto) {
		this.areaDto = areaDto;
	}

	public int getAccessG() {
		return accessG;
	}

	public void setAccessG(int accessG) {
		this.accessG = accessG;
	}

	public int getAccessS() {
		return accessS;
	}

	public void setAccessS(int accessS) {
		this.accessS = accessS;
	}

	public int getBeforeG() {
		return beforeG;
	}

	public void setBeforeG(int beforeG) {
		this.beforeG = beforeG;
	}

	public int getBeforeS() {
		return beforeS;
	}

	public void setBeforeS(int beforeS) {
		this.beforeS = beforeS;
	}

	public int getLastG() {
		return lastG;
	}

	public void setLastG(int lastG) {
		this.lastG = lastG;
	}

	public int getLastS() {
		return lastS;
	}

	public void setLastS(int lastS) {
		this.lastS = lastS;
	}

	public int getCurrentNoG() {
		return currentNoG;
	}

	public void setCurrentNoG(int currentNoG) {
		this.currentNoG = currentNoG;
	}

	public int getCurrentNoS() {
		return currentNoS;
	}

	public void setCurrentNoS(int currentNoS) {
		this.currentNoS = currentNoS;
	}

	public int getCurrentYesG() {
		return currentYesG;
	}

	public void setCurrentYesG(int currentYesG) {
		this.currentYesG = currentYesG;
	}

	public int getCurrentYesS() {
		return currentYesS;
	}

	public void setCurrentYesS(int currentYesS) {
		this.currentYesS = currentYesS;
	}

	public int getCurrentNumG() {
		return currentNumG;
	}

	public void setCurrentNumG(int currentNumG) {
		this.currentNumG = currentNumG;
	}

	public String getCurrentNumS() {
		return currentNumS;
	}

	public void setCurrentNumS(String currentNumS) {
		this.currentNumS = currentNumS;
	}

	public int getNoDataNumG() {
		return noDataNumG;
	}

	public void setNoDataNumG(int noDataNumG) {
		this.noDataNumG = noDataNumG;
	}

	public int getNoDataNumS() {
		return noDataNumS;
	}

	public void setNoDataNumS(int noDataNumS) {
		this.noDataNumS = noDataNumS;
	}

	/**
	 * Static, so it reads the constant without an instance; the constant is not part of the
	 * serialized state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
