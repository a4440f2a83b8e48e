package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Receives the outcome of merging the guest cart into the user's cart from the transaction module.
 */
public interface MergeCallback {
}
