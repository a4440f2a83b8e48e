/*
 * Wraps a Commodityinfo detail together with a relation count that is kept as a String.
 */
package com.mivaro.mobile.smallshop.model;

import java.io.Serializable;

public class SSCommodityInfoBean implements Serializable {

    /**
     * This field is public as well as having a getter and setter, so it can be reached either way.
     */
    public Commodityinfo commodityDetail;
    /**
     * This count is text here, while CommodityBeans keeps its relCount as an int.
     */
    private String relCount;

    public Commodityinfo getCommodityDetail() {
        return commodityDetail;
    }

    public void setCommodityDetail(Commodityinfo commodityDetail) {
        this.commodityDetail = commodityDetail;
    }

    public String getRelCount() {
        return relCount;
    }

    public void setRelCount(String relCount) {
        this.relCount = relCount;
    }
}
