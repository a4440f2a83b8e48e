package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Receives the outcome of a quick buy from the transaction module.
 */
public interface QuickBuyCallback {
}
