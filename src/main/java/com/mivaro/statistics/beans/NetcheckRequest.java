package com.mivaro.statistics.beans;

/**
 * The result of a network check of one URL, posted by CloudytraceStatisticsProcessor.postNetcheck.
 */
public class NetcheckRequest {

    private final String url;
    private final int code;
    private final String msg;
    private boolean success;

    public NetcheckRequest(String url, int code, String msg) {
        this.url = url;
        this.code = code;
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String toParams() {
        return "url=" + encode(url) + "&code=" + code + "&msg=" + encode(msg) + "&success=" + (success ? 1 : 0);
    }

    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
