/*
 * Serializable holder of one id and one display name, filled from server replies.
 */
package com.zenvobex.shwaterquality.main.model;

import java.io.Serializable;

/**
 * A generic {id, name} pair: a district of wgmpRequestSubAreaData.do (including the whole-city
 * entry "上海市") or a river point type of wgmpRequestPointTypeData.do, where areaId is the type id.
 */
public class AreaDto implements Serializable {

    /**
     * The fixed version id lets objects serialized earlier still be read back after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 1L;
    private String areaId;
    private String name;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
