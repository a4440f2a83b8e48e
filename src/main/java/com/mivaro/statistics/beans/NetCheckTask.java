package com.mivaro.statistics.beans;

/**
 * A request that may be handed to the network check: it carries the exception code of a failed
 * request and the URL it was sent to.
 */
public class NetCheckTask {

    protected String exceptionCode = "";
    protected String requestHostUrl = "";

    public String getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode == null ? "" : exceptionCode;
    }

    public String getRequestHostUrl() {
        return requestHostUrl;
    }

    public void setRequestHostUrl(String requestHostUrl) {
        this.requestHostUrl = requestHostUrl == null ? "" : requestHostUrl;
    }
}
