package com.mivaro.dnscache.net;

import java.net.SocketTimeoutException;

/**
 * Outcome of one HTTP DNS request: status code and body, or the exception that ended it, and the
 * time it took in ms. A status code of 0 means no HTTP answer arrived.
 */
public class HttpResponse2 {
    private int statusCode;
    private String body;
    private long spendTime;
    private String exceptionName;
    private String exceptionInfo;
    private boolean timeout;

    public HttpResponse2() {
    }

    HttpResponse2(int statusCode, String body, long spendTime) {
        this.statusCode = statusCode;
        this.body = body;
        this.spendTime = spendTime;
    }

    public HttpResponse2 fromException(Exception e) {
        exceptionName = e.getClass().getName();
        exceptionInfo = e.getMessage();
        timeout = e instanceof SocketTimeoutException;
        return this;
    }

    HttpResponse2 withSpendTime(long spendTime) {
        this.spendTime = spendTime;
        return this;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public long getSpendTime() {
        return spendTime;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public String getExceptionInfo() {
        return exceptionInfo;
    }

    public boolean isTimeout() {
        return timeout;
    }
}
