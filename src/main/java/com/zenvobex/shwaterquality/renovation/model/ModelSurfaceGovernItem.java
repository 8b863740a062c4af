/*
 * Serializable row that names one monitored surface and its river, with the month cells shown
 * beside it.
 */
package com.zenvobex.shwaterquality.renovation.model;

import java.io.Serializable;
import java.util.List;

/**
 * One surface row of ModelSurfaceGovernDto; datas holds one entry per showMonths.
 */
public class ModelSurfaceGovernItem implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The id is kept apart from the display names, so two surfaces with the same name stay
     * distinct.
     */
    private String surfaceId;
    private String surfaceName;
    private String riverName;
    /**
     * Cell i lines up with month heading i in the enclosing reply, so order matters as well as
     * length.
     */
    private List<String> datas;

    public String getSurfaceId() {
        return surfaceId;
    }

    public void setSurfaceId(String surfaceId) {
        this.surfaceId = surfaceId;
    }

    public String getSurfaceName() {
        return surfaceName;
    }

    public void setSurfaceName(String surfaceName) {
        this.surfaceName = surfaceName;
    }

    public String getRiverName() {
        return riverName;
    }

    public void setRiverName(String riverName) {
        this.riverName = riverName;
    }

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }
}
