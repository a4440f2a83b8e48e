/*
 * Wraps a Volley NetworkResponse with a caller-supplied timestamp, either copying status, body,
 * headers, notModified and network time from an existing response, or building one with status -1,
 * an empty body, empty headers and network time -1.
 */
package com.mivaro.mobile.ebuy.snsdk.net.model;

import com.android.volley.NetworkResponse;

import java.util.HashMap;

/**
 * 带时间的网络请求结果
 *
 */
public class TimedNetworkResponse extends NetworkResponse {
    /**
     * 时间戳
     */
    public final long timestamp;

    /**
     * 构造网络请求结果
     *
     * @param response   请求结果
     * @param timestamp 时间戳
     */
    public TimedNetworkResponse(NetworkResponse response, long timestamp) {
        super(response.statusCode, response.data, response.headers, response.notModified, response.networkTimeMs);
        this.timestamp = timestamp;
    }

    /**
     * 构造网络请求结果
     *
     * @param timestamp 时间戳
     */
    public TimedNetworkResponse(long timestamp) {
        super(-1, new byte[0], new HashMap(), false, -1L);
        this.timestamp = timestamp;
    }
}
