package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Receives the outcome of adding goods to the cart from the transaction module.
 */
public interface AddCartCallback {
}
