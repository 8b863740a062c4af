/*
 * Holds integer summary counts for a set of monitoring sections. It keeps totals for standard,
 * unstandard, gknostandard and no-data, a down, equal and up triple on the standard side, a
 * matching triple on the unstandard side, and a stopped count. Each value is set independently.
 * The class computes nothing and checks no relation between the totals and the triples.
 */
package com.zenvobex.shwaterquality.main.model;

import java.io.Serializable;

/**
 * Every field is a primitive int, so serialization needs no other class to be serializable.
 */
public class NationalSection implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 达标总个数
     */
    private int standardNum;
    /**
     * 未达标总个数
     */
    private int unstandardNum;
    /**
     * 水质劣于V类 不达标总个数
     */
    private int gknostandardNum;
    /**
     * 无数据总个数
     */
    private int noDataNum;
    /**
     * 监测达标数
     */
    private int downNum;
    /**
     * equalNum and upNum form a triple with downNum, but nothing here makes their sum equal
     * standardNum. For example, values of 3, 4 and 2 alongside a standardNum of 10 are stored
     * exactly as given.
     */
    private int equalNum;
    private int upNum;
    /**
     * 监测未达标数
     */
    private int unDownNum;
    /**
     * The un-prefixed triple is likewise unchecked against unstandardNum or against unNoDataNum.
     */
    private int unEqualNum;
    private int unUpNum;
    /**
     * 停测断面数
     */
    private int unNoDataNum;

    public int getUnUpNum() {
        return unUpNum;
    }

    public void setUnUpNum(int unUpNum) {
        this.unUpNum = unUpNum;
    }

    public int getUnEqualNum() {
        return unEqualNum;
    }

    public void setUnEqualNum(int unEqualNum) {
        this.unEqualNum = unEqualNum;
    }

    public int getUnDownNum() {
        return unDownNum;
    }

    public void setUnDownNum(int unDownNum) {
        this.unDownNum = unDownNum;
    }

    public int getUnNoDataNum() {
        return unNoDataNum;
    }

    public void setUnNoDataNum(int unNoDataNum) {
        this.unNoDataNum = unNoDataNum;
    }

    public int getStandardNum() {
        return standardNum;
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

    /**
     * Every count is 0 until set, so an omitted value cannot be told apart from a real zero.
     */
    public int getNoDataNum() {
        return noDataNum;
    }

    public void setNoDataNum(int noDataNum) {
        this.noDataNum = noDataNum;
    }

    public int getGknostandardNum() {
        return gknostandardNum;
    }

    public void setGknostandardNum(int gknostandardNum) {
        this.gknostandardNum = gknostandardNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getEqualNum() {
        return equalNum;
    }

    public void setEqualNum(int equalNum) {
        this.equalNum = equalNum;
    }

    public int getDownNum() {
        return downNum;
    }

    public void setDownNum(int downNum) {
        this.downNum = downNum;
    }

    /**
     * Exposes the static constant; it is not an instance property.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
