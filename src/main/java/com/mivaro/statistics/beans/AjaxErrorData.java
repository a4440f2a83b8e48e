package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * One failed Ajax request of a monitored page, as the page's script reported it ("|"-separated:
 * URL, status and time).
 */
public class AjaxErrorData {

    private final String pageUrl;
    private final String data;

    public AjaxErrorData(String pageUrl, String data) {
        this.pageUrl = pageUrl;
        this.data = data;
    }

    @Override
    public String toString() {
        return StatisticsUtils.encodeBase64(StatisticsUtils.stripUrlQuery(pageUrl)) + "|" + data;
    }
}
