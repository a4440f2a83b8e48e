package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * One monitored HTTP request: its URL, heads, status or exception, and the time stamps the
 * instrumentation writes (all in milliseconds, 0 while not reached). Each entry carries its own
 * trace id, sent to the server in the trace headers.
 */
public class HttpInformationEntry extends NetCheckTask {

    public static final String TRACE_ID_KEY = "hiro_trace_id";
    public static final String TRACE_TYPE_KEY = "hiro_trace_type";

    public long dnsStart;
    public long dnsEnd;
    public long connectStart;
    public long connectEnd;
    public long secureConnStart;
    public long secureConnEnd;
    public long sendStart;
    public long sendEnd;
    public long firstPkgStart;
    public long remainingPkgStart;
    public long remainingPkgEnd;
    public long redirectEnd;

    private long redirectStart;
    private final long startTime;
    private long endTime;
    private long firstPkgEnd;
    private String statusCode = "";
    private String exceptionName = "";
    private String exceptionInfo = "";
    private String requestHead = "";
    private String responseHead = "";
    private String responseLength = "";
    private String maaFast = "";
    private final String hiroTraceId;

    public HttpInformationEntry() {
        startTime = StatisticsUtils.getCurrentTimeMillis();
        hiroTraceId = UUID.randomUUID().toString().replace("-", "");
    }

    public String getHiro_trace_id_key() {
        return TRACE_ID_KEY;
    }

    public String getHiro_trace_id() {
        return hiroTraceId;
    }

    public String getHiro_trace_type_key() {
        return TRACE_TYPE_KEY;
    }

    public String getHiro_trace_type() {
        return "1";
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getRedirectStart() {
        return redirectStart;
    }

    public void setRedirectStart(long redirectStart) {
        this.redirectStart = redirectStart;
    }

    public void setFirstPkgEnd(long firstPkgEnd) {
        this.firstPkgEnd = firstPkgEnd;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    public void setExceptionInfo(String exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
    }

    public void setRequestHead(String requestHead) {
        this.requestHead = requestHead;
    }

    public void setResponseHead(String responseHead) {
        this.responseHead = responseHead;
    }

    public String getResponseLength() {
        return responseLength;
    }

    public void setResponseLength(String responseLength) {
        this.responseLength = responseLength;
    }

    public void setMaaFast(String maaFast) {
        this.maaFast = maaFast;
    }

    /** The record as uploaded; time stamps are offsets from the start, -1 when not reached. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", requestHostUrl);
            json.put("traceId", hiroTraceId);
            json.put("startTime", StatisticsUtils.formatTimeWithOffset(startTime));
            json.put("statusCode", statusCode);
            json.put("exceptionCode", exceptionCode);
            json.put("exceptionName", exceptionName);
            json.put("exceptionInfo", exceptionInfo);
            json.put("requestHead", requestHead);
            json.put("responseHead", responseHead);
            json.put("responseLength", responseLength);
            json.put("maaFast", maaFast);
            json.put("redirect", span(redirectStart, redirectEnd));
            json.put("dns", span(dnsStart, dnsEnd));
            json.put("connect", span(connectStart, connectEnd));
            json.put("ssl", span(secureConnStart, secureConnEnd));
            json.put("send", span(sendStart, sendEnd));
            json.put("firstPackage", span(firstPkgStart, firstPkgEnd));
            json.put("remainingPackage", span(remainingPkgStart, remainingPkgEnd));
            json.put("total", span(startTime, endTime));
        } catch (JSONException e) {
            // only string and long values are put
        }
        return json;
    }

    private static long span(long start, long end) {
        return start > 0 && end >= start ? end - start : -1;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
