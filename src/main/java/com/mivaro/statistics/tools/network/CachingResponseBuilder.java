package com.mivaro.statistics.tools.network;


import com.squareup.okhttp.Handshake;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;

/**
 * Every override returns the delegate's result, not this wrapper, so calls chained on that result
 * go straight to the wrapped builder.
 */
public final class CachingResponseBuilder extends Response.Builder {
    private Response.Builder delegate;

    public CachingResponseBuilder(Response.Builder builder) {
        delegate = builder;
    }

    @Override
    public Response.Builder request(Request request) {
        return delegate.request(request);
    }

    @Override
    public Response.Builder protocol(Protocol protocol) {
        return delegate.protocol(protocol);
    }

    @Override
    public Response.Builder code(int code) {
        return delegate.code(code);
    }

    @Override
    public Response.Builder message(String message) {
        return delegate.message(message);
    }

    @Override
    public Response.Builder handshake(Handshake handshake) {
        return delegate.handshake(handshake);
    }

    @Override
    public Response.Builder header(String name, String value) {
        return delegate.header(name, value);
    }

    @Override
    public Response.Builder addHeader(String name, String value) {
        return delegate.addHeader(name, value);
    }

    @Override
    public Response.Builder removeHeader(String name) {
        return delegate.removeHeader(name);
    }

    @Override
    public Response.Builder headers(Headers headers) {
        return delegate.headers(headers);
    }

    /**
     * Drains the body source before handing it on, so the original body's stream is already
     * consumed when it reaches the delegate.
     */
    @Override
    public Response.Builder body(ResponseBody body) {
        // A failure in body.source() or readAll is rethrown as the cause of an unchecked
        // exception, which SNCall.setResponse throws on as the IOException.
        // A null body throws an uncaught NullPointerException.
        okio.Buffer buffer = null;
        try {
            BufferedSource source = body.source();
            buffer = new okio.Buffer();
            // 将响应体完整读入缓冲区，读取失败时抛出异常
            source.readAll(buffer);
        } catch (IOException e) {
            throw new RuntimeException("Failed to read response body", e);
        }
        // The original body and the fully read buffer are wrapped together.
        return delegate.body(new TrackingResponseBody(body, buffer));
    }

    @Override
    public Response.Builder networkResponse(Response networkResponse) {
        return delegate.networkResponse(networkResponse);
    }

    @Override
    public Response.Builder cacheResponse(Response cacheResponse) {
        return delegate.cacheResponse(cacheResponse);
    }

    @Override
    public Response.Builder priorResponse(Response priorResponse) {
        return delegate.priorResponse(priorResponse);
    }

    @Override
    public Response build() {
        return delegate.build();
    }
}
