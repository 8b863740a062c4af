/*
 * Holds one city's row of section counts: an AreaDto for the area plus paired G and S counts. The
 * pairs cover expected sections, the year before last, last year, current not-updated, updated and
 * total, and stopped sections. It is a mutable bean whose only logic is toString, which prints
 * every field.
 */
package com.zenvobex.shwaterquality.main.model;

import java.io.Serializable;

/**
 * Serializing an instance also writes areaDto, so AreaDto must be serializable whenever that field
 * is set.
 */
public class CityTestDto  implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 行政区域
     */
    private AreaDto areaDto;
    /**
     * 国控应测断面数
     */
    private int accessG;
    /**
     * 市控应测断面数
     */
    private int accessS;
    /**
     * 两年前国控
     */
    private int beforeG;
    /**
     * 两年前市控
     */
    private int beforeS;
    /**
     * 一年前国控
     */
    private int lastG;
    /**
     * 一年前市控
     */
    private int lastS;
    /**
     * 尚未更新
     */
    private int currentNoG;
    /**
     * 尚未更新
     */
    private int currentNoS;
    /**
     * 已更新
     */
    private int currentYesG;
    /**
     * 已更新
     */
    private int currentYesS;
    /**
     * 总更新
     */
    private int currentNumG;
    /**
     * 总更新
     */
    private String currentNumS;
    /**
     * 停测
     */
    private int noDataNumG;
    /**
     * 停测
     */
    private int noDataNumS;

    /**
     * Returns the held AreaDto reference, so edits made through it change this row.
     */
    public AreaDto getAreaDto() {
        return areaDto;
    }

    public void setAreaDto(AreaDto areaDto) {
        this.areaDto = areaDto;
    }

    /**
     * Every int count is 0 until set, so a count the server omitted reads the same as a real zero.
     */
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

    /**
     * currentNumG is an int but its S counterpart currentNumS is a String, so the pair cannot be
     * compared or summed without first parsing the S side.
     */
    public int getCurrentNumG() {
        return currentNumG;
    }

    public void setCurrentNumG(int currentNumG) {
        this.currentNumG = currentNumG;
    }

    /**
     * Returns the raw text unchanged, including null or a non-numeric value.
     */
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
     * Builds the text by plain concatenation in field declaration order. areaDto contributes its
     * own toString, or null when unset, and currentNumS prints without quotes. For example,
     * accessG 5 and currentNumS "3" appear as accessG=5 and currentNumS=3.
     */
    @Override
    public String toString() {
        return "CityTestDto{" +
                "areaDto=" + areaDto +
                ", accessG=" + accessG +
                ", accessS=" + accessS +
                ", beforeG=" + beforeG +
                ", beforeS=" + beforeS +
                ", lastG=" + lastG +
                ", lastS=" + lastS +
                ", currentNoG=" + currentNoG +
                ", currentNoS=" + currentNoS +
                ", currentYesG=" + currentYesG +
                ", currentYesS=" + currentYesS +
                ", currentNumG=" + currentNumG +
                ", currentNumS=" + currentNumS +
                ", noDataNumG=" + noDataNumG +
                ", noDataNumS=" + noDataNumS +
                '}';
    }
}
