package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * The page that asks for the status of a coupon activity.
 */
public interface QueryECStatusPage {
}
