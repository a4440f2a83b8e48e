/*
 * Stands in for an okhttp Response.Builder. Each overridden setter passes its argument to the
 * wrapped builder and returns this wrapper, and build() returns the wrapped builder's result.
 * body() is the one setter that changes its input: it first reads the whole incoming body into an
 * in-memory okio Buffer, then gives the wrapped builder a LoggingResponseBody that serves those
 * bytes. Each overridden method first runs a PatchProxy check and returns the patched result
 * instead when isSupported is true.
 */
package com.mivaro.statistics.tools.netlog;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

/**
 * 代理Response.Builder，用于包装响应Body
 */
public final class LoggingResponseBuilder extends Response.Builder {

    /**
     * Static hook read by every PatchProxy.proxy call in this class, each call passing its own
     * constant id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds all response state. build() reads only this builder, so only the setters overridden
     * here reach the built Response.
     */
    private Response.Builder delegateBuilder;

    public LoggingResponseBuilder(Response.Builder builder) {
        // The given builder is stored as is, so changes made through the wrapper are also seen by
        // any other code holding that builder.
        this.delegateBuilder = builder;
    }

    /**
     * Like every setter here, this applies the change to the delegate and returns this wrapper.
     * A chained call continues on this wrapper, so a later body() in the same chain is wrapped
     * by this class.
     */
    @Override
    public final Response.Builder addHeader(String name, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 21503, new Class[]{String.class, String.class}, Response.Builder.class);
        if (result.isSupported) {
            return (Response.Builder) result.result;
        }
        delegateBuilder.addHeader(name, value);
        return this;
    }

    @Override
    public final Response.Builder body(ResponseBody body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 21504, new Class[]{ResponseBody.class}, Response.Builder.class);
        if (result.isSupported) {
            return (Response.Builder) result.result;
        }
        // If readAll fails, its IOException is rethrown as the cause of an unchecked exception,
        // which TracingInterceptor throws on as the IOException.
        Buffer buffer = null;
        try {
            // The read happens when body() is called, not when the response is later consumed. A 2
            // MB body is held in memory in full before build(), and the original source is left
            // drained.
            BufferedSource source = body.source();
            buffer = new Buffer();
            // A null body is not guarded, so body.source() throws outside this catch.
            source.readAll(buffer);
        } catch (IOException e) {
            throw new RuntimeException("Failed to read response body", e);
        }
        // The original body is still passed so contentType() and contentLength() can be answered.
        // The content itself is served only from buffer.
        delegateBuilder.body(new LoggingResponseBody(body, buffer));
        // Returning the wrapper rather than the delegate keeps a chained call, such as a later
        // body(), inside this class.
        return this;
    }

    @Override
    public final Response build() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21505, new Class[0], Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // All state lives in the wrapped builder, so calling its build() directly gives the same
        // Response.
        return delegateBuilder.build();
    }

    @Override
    public final Response.Builder cacheResponse(Response cacheResponse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheResponse}, this, changeQuickRedirect, false, 21506, new Class[]{Response.class}, Response.Builder.class);
        if (result.isSupported) {
            return (Response.Builder) result.result;
        }
        delegateBuilder.cacheResponse(cacheResponse);
        return this;
    }

    @Override
    public final Response.Builder code(int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 21507, new Class[]{Integer.TYPE}, Response.Builder.class);
        if (result.isSupported) {
            return (Response.Builder) result.result;
        }
        // Passed on unchecked; okhttp's build() rejects a negative code such as -1 with
        // IllegalStateException.
        delegateBuilder.code(code);
        return this;
    }

    @Override
    public final Response.Builder handshake(Handshake handshake) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{handshake}, this, changeQuickRedirect, false, 21508, new Class[]{Handshake.class}, Response.Builder.class);
        if (result.isSupported) {
            return (Response.Builder) result.result;
        }
        delegateBuilder.handshake(handshake);
        return this;
    }

    @Override
    public final Response.Builder header(String name, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 21509, new Class[]{String.class, String.class}, Response.Builder.class);
        if (result.isSupported) {
            return (Response.Builder) result.result;
        }
        // Replaces every existing value under this name, whereas addHeader() keeps the old values
        // and appends.
        delegateBuilder.header(name, value);
        return this;
    }

    @Override
    public final Response.Builder headers(Headers headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 21510, new Class[]{Headers.class}, Response.Builder.class);
        if (result.isSupported) {
            return (Response.Builder) result.result;
        }
        // Replaces the whole header set, dropping values added earlier through header() or
        // addHeader().
        delegateBuilder.headers(headers);
        return this;
    }

    @Override
    public final Response.Builder message(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 21511, new Class[]{String.class}, Response.Builder.class);
        if (result.isSupported) {
            return (Response.Builder) result.result;
        }
        delegateBuilder.message(message);
        return this;
    }

    @Override
    public final Response.Builder networkResponse(Response networkResponse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkResponse}, this, changeQuickRedirect, false, 21512, new Class[]{Response.class}, Response.Builder.class);
        if (result.isSupported) {
            return (Response.Builder) result.result;
        }
        delegateBuilder.networkResponse(networkResponse);
        return this;
    }

    @Override
    public final Response.Builder priorResponse(Response priorResponse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priorResponse}, this, changeQuickRedirect, false, 21513, new Class[]{Response.class}, Response.Builder.class);
        if (result.isSupported) {
            return (Response.Builder) result.result;
        }
        delegateBuilder.priorResponse(priorResponse);
        return this;
    }

    @Override
    public final Response.Builder protocol(Protocol protocol) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{protocol}, this, changeQuickRedirect, false, 21514, new Class[]{Protocol.class}, Response.Builder.class);
        if (result.isSupported) {
            return (Response.Builder) result.result;
        }
        // okhttp's build() throws IllegalStateException if no protocol has been set by the time it
        // runs.
        delegateBuilder.protocol(protocol);
        return this;
    }

    @Override
    public final Response.Builder removeHeader(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 21515, new Class[]{String.class}, Response.Builder.class);
        if (result.isSupported) {
            return (Response.Builder) result.result;
        }
        delegateBuilder.removeHeader(name);
        return this;
    }

    @Override
    public final Response.Builder request(Request okhttpRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{okhttpRequest}, this, changeQuickRedirect, false, 21516, new Class[]{Request.class}, Response.Builder.class);
        if (result.isSupported) {
            return (Response.Builder) result.result;
        }
        // okhttp's build() also requires a request, so a chain must call this before build().
        delegateBuilder.request(okhttpRequest);
        return this;
    }
}
