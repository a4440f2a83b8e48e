package com.mivaro.mobile.ebuy.snsdk.net.model;

/**
 * Plain result: a success flag with its data, or a failure with an error code and message.
 */
public class BasicNetResult implements SuningNetResult {

    private final boolean success;
    private Object data;
    private int dataType;
    private int errorCode;
    private String errorMessage;

    public BasicNetResult(boolean success) {
        this.success = success;
    }

    public BasicNetResult(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }

    /** A result of a given kind with its data. */
    public BasicNetResult(boolean success, int dataType, Object data) {
        this(success, data);
        this.dataType = dataType;
    }

    /** A failure with only a message. */
    public BasicNetResult(String errorMessage) {
        this.success = false;
        this.errorMessage = errorMessage;
    }

    /** A failure with an error code and a message. */
    public BasicNetResult(int errorCode, String errorMessage) {
        this.success = false;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** A failure of a given kind (for example 1010 for a network error), with its code and message. */
    public BasicNetResult(int dataType, int errorCode, String errorMessage) {
        this(errorCode, errorMessage);
        this.dataType = dataType;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getDataType() {
        return dataType;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "BasicNetResult{success=" + success + ", data=" + data + ", errorCode=" + errorCode
                + ", errorMessage=" + errorMessage + "}";
    }
}
