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
     * Water class of the current period.
     */
    private int currentLevel;
    /**
     * Water class of the same period last year.
     */
    private int lastLevel;
    /**
     * Target water class.
     */
    private int targetLevel;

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
