/*
 * Groups a current title and a last title with a list of ModelProjectItem rows, as a mutable
 * serializable bean with no logic beyond getters and setters.
 */
package com.zenvobex.shwaterquality.main.model;

import java.io.Serializable;
import java.util.List;

public class ModelProjectDto implements Serializable {
    /**
     * Changing this explicit value breaks deserialization of instances serialized under the old
     * one.
     */
    private static final long serialVersionUID = 829438806890153038L;
    private String currTitle;
    private String lastTitle;
    private  List<ModelProjectItem> items;

    public String getLastTitle() {
        return lastTitle;
    }

    public void setLastTitle(String lastTitle) {
        this.lastTitle = lastTitle;
    }

    public String getCurrTitle() {
        return currTitle;
    }

    public void setCurrTitle(String currTitle) {
        this.currTitle = currTitle;
    }

    /**
     * Returns the stored list reference, so callers share and can mutate it. It is null until
     * setItems is called.
     */
    public List<ModelProjectItem> getItems() {
        return items;
    }

    public void setItems(List<ModelProjectItem> items) {
        this.items = items;
    }
}
