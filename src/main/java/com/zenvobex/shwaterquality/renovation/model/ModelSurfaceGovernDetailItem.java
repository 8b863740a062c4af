/*
 * Serializable record of one month on a surface detail: its month label, a remark and the factor
 * values in column order.
 */
package com.zenvobex.shwaterquality.renovation.model;

import java.io.Serializable;
import java.util.List;

/**
 * One month of ModelSurfaceGovernDetail; datas holds one value per showFactors entry.
 */
public class ModelSurfaceGovernDetailItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String month;
    private String remark;
    /**
     * Entry i pairs with factor heading i, so the two lists must share order, and each entry
     * carries its own met flag.
     */
    private List<ModelValue> datas;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ModelValue> getDatas() {
        return datas;
    }

    public void setDatas(List<ModelValue> datas) {
        this.datas = datas;
    }
}
