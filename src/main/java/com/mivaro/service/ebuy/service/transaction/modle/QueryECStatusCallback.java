package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Receives the status of a coupon activity from the transaction module.
 */
public interface QueryECStatusCallback {
}
