/*
 * Serializable response for the standard-rate ranking: a message, the sort type and the list of
 * ranked area items. Getters and setters only store and return the values; the list is kept by
 * reference, not copied.
 */
package com.zenvobex.shwaterquality.main.tabone.model;

import java.io.Serializable;
import java.util.List;

public class ModelStandardRateDto implements Serializable {
    /**
     * Fixed version id, so serialized instances stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = -901642500813003545L;
    private String msg;
    private String sortType;
    private List<ModelStandardRateItem> items;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public List<ModelStandardRateItem> getItems() {
        return items;
    }

    public void setItems(List<ModelStandardRateItem> items) {
        this.items = items;
    }


}
