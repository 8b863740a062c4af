/*
 * Serializable pair of a monitoring section's id and its display name.
 */
package com.zenvobex.shwaterquality.section.modle;

import java.io.Serializable;

/**
 * Identity of one monitoring section. itemId is a String because WaterDetailActivity reads it
 * with getStringExtra.
 */
public class ItemDto implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Kept as text throughout, so no number parsing can fail and no leading zeros are lost.
     */
    private String itemId;
    private String name;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
