/*
 * Accessors a good needs to be passed to HomeDataManager.queryPgPrice.
 */
package com.mivaro.mobile.microshop.pingou.model;

public interface PgGoodsInfo {

    String getActId();

    String getProductCode();

    String getVenderCode();

    String getOrigin();

    long getMinAmount();
}
