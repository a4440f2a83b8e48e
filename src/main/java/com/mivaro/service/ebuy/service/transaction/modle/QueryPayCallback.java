package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Receives the payment options of an order from the transaction module.
 */
public interface QueryPayCallback {
}
