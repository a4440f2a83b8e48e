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
 * Every setter applies the change to the delegate and returns this wrapper, so a later body() in
 * the same chain is wrapped too.
 */
public final class CachingResponseBuilder extends Response.Builder {
    private Response.Builder delegate;

    public CachingResponseBuilder(Response.Builder builder) {
        delegate = builder;
    }

    @Override
    public Response.Builder request(Request request) {
        delegate.request(request);
        return this;
    }

    @Override
    public Response.Builder protocol(Protocol protocol) {
        delegate.protocol(protocol);
        return this;
    }

    @Override
    public Response.Builder code(int code) {
        delegate.code(code);
        return this;
    }

    @Override
    public Response.Builder message(String message) {
        delegate.message(message);
        return this;
    }

    @Override
    public Response.Builder handshake(Handshake handshake) {
        delegate.handshake(handshake);
        return this;
    }

    @Override
    public Response.Builder header(String name, String value) {
        delegate.header(name, value);
        return this;
    }

    @Override
    public Response.Builder addHeader(String name, String value) {
        delegate.addHeader(name, value);
        return this;
    }

    @Override
    public Response.Builder removeHeader(String name) {
        delegate.removeHeader(name);
        return this;
    }

    @Override
    public Response.Builder headers(Headers headers) {
        delegate.headers(headers);
        return this;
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
        delegate.body(new TrackingResponseBody(body, buffer));
        return this;
    }

    @Override
    public Response.Builder networkResponse(Response networkResponse) {
        delegate.networkResponse(networkResponse);
        return this;
    }

    @Override
    public Response.Builder cacheResponse(Response cacheResponse) {
        delegate.cacheResponse(cacheResponse);
        return this;
    }

    @Override
    public Response.Builder priorResponse(Response priorResponse) {
        delegate.priorResponse(priorResponse);
        return this;
    }

    @Override
    public Response build() {
        return delegate.build();
    }
}
