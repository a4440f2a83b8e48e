package com.mivaro.statistics.beans;

/**
 * One WebView performance record: a page (PageRecord) or a resource (ResourceRecord) of a
 * monitored page, uploaded as "type|record".
 */
public class WebViewInfo {

    private final String type;
    private final String record;

    public WebViewInfo(String type, String record) {
        this.type = type;
        this.record = record;
    }

    @Override
    public String toString() {
        return type + "|" + record;
    }
}
