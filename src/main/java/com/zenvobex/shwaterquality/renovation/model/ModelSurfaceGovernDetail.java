/*
 * Serializable result for one item's detail screen. It carries the isClear status code, the rows
 * for the value list, and the factors shown as list columns and chart tabs.
 * BlackOdorDetailActivity reads isClear as "1", "0" or anything else, and copies items into its
 * adapter's list.
 */
package com.zenvobex.shwaterquality.renovation.model;

import com.zenvobex.shwaterquality.detail.model.Factor;

import java.io.Serializable;
import java.util.List;

public class ModelSurfaceGovernDetail implements Serializable {
    private static final long serialVersionUID = 3668712325643584175L;
    private String isClear;
    List<ModelSurfaceGovernDetailItem> items;
    private List<Factor> showFactors;

    public String getIsClear() {
        return isClear;
    }

    public void setIsClear(String isClear) {
        this.isClear = isClear;
    }

    public List<Factor> getShowFactors() {
        return showFactors;
    }

    public void setShowFactors(List<Factor> showFactors) {
        this.showFactors = showFactors;
    }

    public List<ModelSurfaceGovernDetailItem> getItems() {
        return items;
    }

    public void setItems(List<ModelSurfaceGovernDetailItem> items) {
        this.items = items;
    }
}
