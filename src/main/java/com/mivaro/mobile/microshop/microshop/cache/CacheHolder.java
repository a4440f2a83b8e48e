/*
 * Cache result carrier made through one of two constructors: either an int code or a GoodsCache
 * wrapping an ordered goods map. Callers check getCode or getGoods to see which form they got.
 */
package com.mivaro.mobile.microshop.microshop.cache;

import com.mivaro.mobile.microshop.home.bean.FloorItemGoodBean;

import java.util.LinkedHashMap;

/**
 * 缓存数据容器
 */

public class CacheHolder {

    /**
     * Stays -1 when the holder is built from a GoodsCache; goods stays null when it is built from
     * a code.
     */
    private int code = -1;
    //作为商品缓存数据持有者
    private GoodsCache goods;

    /**
     * 商品数据缓存
     */
    public static class GoodsCache {
        /**
         * <p>键值的类型：<tt>String</tt></p>
         */
        LinkedHashMap<String,FloorItemGoodBean> goodsMap ;
        /**
         * Keeps the map reference given, without copying it, so later changes to that map show
         * through getGoodsMap.
         */
        public GoodsCache(LinkedHashMap<String, FloorItemGoodBean> goodsMap) {
            this.goodsMap = goodsMap;
        }

        public LinkedHashMap<String, FloorItemGoodBean> getGoodsMap() {
            return goodsMap;
        }
    }

    public CacheHolder(int code) {
        this.code = code;
    }

    public CacheHolder(GoodsCache goods) {
        this.goods = goods;
    }

    public GoodsCache getGoods() {
        return goods;
    }

    public int getCode() {
        return code;
    }
}
