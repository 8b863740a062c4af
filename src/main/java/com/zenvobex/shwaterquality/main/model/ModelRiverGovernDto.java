/*
 * Holds one table reply: the month headings across the top and the rows beneath them, each row
 * carrying its own per-month values.
 */
package com.zenvobex.shwaterquality.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of wgmpGetRiverGovernListByPointType.do: the month headers and one row per district and
 * river type.
 */
public class ModelRiverGovernDto implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * These are the column headings, and each row's datas is read position by position against
     * this list.
     */
    private List<String> showMonths;
    private List<ModelRiverGovernItem> items;

    public List<String> getShowMonths() {
        return showMonths;
    }

    public void setShowMonths(List<String> showMonths) {
        this.showMonths = showMonths;
    }

    public List<ModelRiverGovernItem> getItems() {
        return items;
    }

    public void setItems(List<ModelRiverGovernItem> items) {
        this.items = items;
    }
}
