/*
 * Gson-filled row of NationalTestRequire: a river, a section name, and three water classes for the
 * current period, the same period last year and the target.
 */
package com.zenvobex.shwaterquality.country.model;

import java.io.Serializable;

/**
 * One national section in NationalTestRequire; the levels are water classes 0..6.
 */
public class NationalTestRequireDto implements Serializable {

    private static final long serialVersionUID = 1L;
    private String riverName;
    private String name;
    /**
     * The level fields are ints, so a key absent from the reply leaves 0, which cannot be told
     * apart from a real class 0.
     */
    private int currentLevel; //本期水质级别
    private int lastLevel; //去年同期水质级别
    private int targetLevel; //目标水质级别

    public String getRiverName() {
        return riverName;
    }

    public void setRiverName(String riverName) {
        this.riverName = riverName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public int getLastLevel() {
        return lastLevel;
    }

    public void setLastLevel(int lastLevel) {
        this.lastLevel = lastLevel;
    }

    public int getTargetLevel() {
        return targetLevel;
    }

    public void setTargetLevel(int targetLevel) {
        this.targetLevel = targetLevel;
    }
}
