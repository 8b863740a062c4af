/*
 * Serializable holder that pairs a list of month labels with a list of ModelSurfaceGovernItem
 * entries; it only stores and returns the two lists, with no check that they line up or are
 * non-null.
 */
package com.zenvobex.shwaterquality.renovation.model;

import java.io.Serializable;
import java.util.List;

public class ModelSurfaceGovernDto implements Serializable {
    private static final long serialVersionUID = -5649008297757660510L;
    private List<String> showMonths;
    List<ModelSurfaceGovernItem> items;

    public List<String> getShowMonths() {
        return showMonths;
    }

    public void setShowMonths(List<String> showMonths) {
        this.showMonths = showMonths;
    }

    public List<ModelSurfaceGovernItem> getItems() {
        return items;
    }

    public void setItems(List<ModelSurfaceGovernItem> items) {
        this.items = items;
    }
}
