package com.mivaro.mobile.ebuy.snsdk.net.model;

/**
 * Result of a network task, handed to the task's result listener.
 */
public interface SuningNetResult {

    boolean isSuccess();

    Object getData();

    int getDataType();

    int getErrorCode();

    String getErrorMessage();
}
