package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Receives the outcome of taking a coupon from the transaction module.
 */
public interface GetEbuyCouponCallback {
}
