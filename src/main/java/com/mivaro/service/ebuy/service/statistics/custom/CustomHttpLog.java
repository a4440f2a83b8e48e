/*
 * Describes one network request as a log record. getLogMap adds URL, timing, status code, size,
 * parse time, cookie and protocol fields on top of the base CustomLog map. The constructor tags
 * the record as TYPE_HTTP. The nested Filter reads a request-time threshold from a JSON rule and,
 * once the base filter accepts a log, keeps only HTTP logs slower than that threshold.
 */
package com.mivaro.service.ebuy.service.statistics.custom;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求相关日志
 */
public class CustomHttpLog extends CustomLog {

    private static final String KEY_HTTP_URL = "httpUrl";

    private static final String KEY_REQUEST_TIME = "requestTime";

    private static final String KEY_RESPONSE_CODE = "responseCode";

    private static final String KEY_RES_DATA_SIZE = "resDataSize";

    private static final String KEY_JSON_PARSE_TIME = "jsonParseTime";

    private static final String KEY_COOKIE = "cookie";

    private static final String KEY_PROTOCOL = "protocol";

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 请求地址 */
    private String httpUrl;

    /** 请求耗时 */
    private long requestTime;

    /** 响应码(HTTP Code) */
    private int responseCode;

    /** 返回数据包大小 */
    private long resDataSize;

    /** Json解析时间 */
    private long jsonParseTime;

    /** cookie */
    private String cookie;

    private String protocol;

    public CustomHttpLog() {
        setLogType(CustomLog.TYPE_HTTP);
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResDataSize(long resDataSize) {
        this.resDataSize = resDataSize;
    }

    public void setJsonParseTime(long jsonParseTime) {
        this.jsonParseTime = jsonParseTime;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public Map<String, Object> getLogMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19861, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Builds on the base map and adds the HTTP keys to it; none of these key names matches a
        // base key, so no base value is overwritten.
        Map<String, Object> map = super.getLogMap();
        map.put(KEY_HTTP_URL, httpUrl);
        // Numbers are boxed as Long or Integer; a field that was never set appears as 0 or null
        // rather than being left out.
        map.put(KEY_REQUEST_TIME, requestTime);
        map.put(KEY_RESPONSE_CODE, responseCode);
        map.put(KEY_RES_DATA_SIZE, resDataSize);
        map.put(KEY_JSON_PARSE_TIME, jsonParseTime);
        map.put(KEY_COOKIE, cookie);
        map.put(KEY_PROTOCOL, protocol);

        return map;
    }

    public static class Filter extends CustomLog.Filter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final long requestTime;

        public Filter(JSONObject rule, String appVersion) {
            super(rule, appVersion);
            // The key name used for the log field is also read from the rule as the threshold,
            // defaulting to 3000 when the rule omits it or its value cannot be read as a number.
            requestTime = rule.optLong(KEY_REQUEST_TIME, 3000);
        }

        @Override
        public boolean filter(CustomLog log) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 19862, new Class[]{CustomLog.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // The base check runs first, so a null log is rejected before the cast; with the
            // default 3000 the strict comparison rejects a request of 3000 and accepts 3001, and
            // any log that is not HTTP is rejected.
            if (!super.filter(log)) {
                return false;
            } else if (log instanceof CustomHttpLog) {
                return ((CustomHttpLog) log).requestTime > requestTime;
            } else {
                return false;
            }
        }
    }
}
