package com.mivaro.mobile.grouper.homesearch.bean;

/**
 * The fields that identify a commodity. GrouperCommodity compares only the code and supplier code.
 */
public interface GrouperICommodity {
    /**
     * Gets commodity name.
     *
     * @return the commodity name
     */
    String getCommodityName();

    /**
     * Gets commodity code.
     *
     * @return the commodity code
     */
    String getCommodityCode();

    /**
     * Gets supplier code.
     *
     * @return the supplier code
     */
    String getSupplierCode();
}
