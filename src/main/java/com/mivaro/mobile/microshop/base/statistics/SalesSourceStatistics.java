package com.mivaro.mobile.microshop.base.statistics;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.HashMap;

/**
 * Sales-source report of an order placed from an H5 page: which source (first level and detail)
 * led to the order, with the product and its price, sent as custom data keyed by the order.
 */
public class SalesSourceStatistics {

    public static void reportSalesSource(String orderId, String oneLevelSource, String sourceDetail,
                                         String productCode, String productPrice) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("orderId", orderId);
        data.put("oneLevelSource", oneLevelSource);
        data.put("sourceDetail", sourceDetail);
        data.put("productCode", productCode);
        data.put("productPrice", productPrice);
        StatisticsTools.customData("salesSource", orderId, data);
    }
}
