/*
 * Serializable holder for a LinkedHashMap of goods beans, exposed through raw-typed accessors, so
 * callers must cast map entries themselves.
 */
package com.mivaro.mobile.microshop.microshop.bean;

import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class FloorGoodsMap implements Serializable {

    /**
     * Keys map to FloorItemGoodBean values; a LinkedHashMap keeps goods in insertion order.
     */
    private LinkedHashMap<String, FloorItemGoodBean> goodsMap ;

    /**
     * @param goodsMap LinkedHashMap<String, FloorItemGoodBean>
     */
    public void setGoodsMap(LinkedHashMap goodsMap) {
        this.goodsMap = goodsMap;
    }

    public LinkedHashMap getGoodsMap() {
        return goodsMap;
    }

}
