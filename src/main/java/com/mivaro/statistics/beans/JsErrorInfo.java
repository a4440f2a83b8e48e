package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * One JavaScript error of a monitored page: the page, the time and the error text as the page's
 * script or console reported it.
 */
public class JsErrorInfo {

    private final String pageUrl;
    private final String error;
    private final String time;

    public JsErrorInfo(String pageUrl, String error) {
        this.pageUrl = pageUrl;
        this.error = error;
        this.time = StatisticsUtils.getFormattedLocalTime();
    }

    @Override
    public String toString() {
        return time + "|" + StatisticsUtils.encodeBase64(StatisticsUtils.stripUrlQuery(pageUrl)) + "|"
                + StatisticsUtils.encodeBase64(error);
    }
}
