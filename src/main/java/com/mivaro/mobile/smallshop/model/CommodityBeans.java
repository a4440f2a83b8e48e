/*
 * Pairs a count with the page of commodity entries it describes. Both are read-only.
 */
package com.mivaro.mobile.smallshop.model;

import java.io.Serializable;
import java.util.List;

public class CommodityBeans implements Serializable {
    private int relCount;
    private List<CommListBeans> commodityList;

    public int getRelCount() {
        return relCount;
    }

    public List<CommListBeans> getCommodityList() {
        return commodityList;
    }

}
