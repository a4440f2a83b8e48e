package com.mivaro.mobile.weex.event;

/**
 * One bundle load: the url to fetch, the callback to report to, and, once fetched, the status and the
 * response body. status stays null when the load failed before any answer.
 */
public class DispatchEvent {

    public String url;

    public FpReport callback;

    public Status status;

    public Response response;

    public static class Status {
        public int statusCode;
    }

    public static class Response {
        public byte[] body;
    }
}
