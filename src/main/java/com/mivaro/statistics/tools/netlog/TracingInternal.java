/*
 * Wraps OkHttp's Internal hook and forwards every method to the wrapped instance. Only apply and
 * put also write timestamps into the current HttpEntryHolder entry, and both do so only when
 * HttpEntryHolder.isAbsent() is false. apply stamps connectEnd before the connection spec is
 * applied and secureConnStart after it. put stamps connectStart once the connection has been
 * placed in the pool.
 */
package com.mivaro.statistics.tools.netlog;

import okhttp3.internal.http.StreamAllocation;
import okhttp3.internal.io.RealConnection;
import okhttp3.internal.Internal;
import okhttp3.internal.InternalCache;
import okhttp3.internal.RouteDatabase;
import okhttp3.Address;
import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.HttpUrl;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;

/**
 * TracingInternal包装内部连接接口，用于连接获取过程中的指标采集<br/>
 *
 */
public final class TracingInternal extends Internal {
    /**
     * Every overridden method ends in a call on this instance, so its behaviour is unchanged apart
     * from the timing stamps.
     */
    private Internal delegate;

    public TracingInternal(Internal internal) {
        delegate = internal;
    }

    @Override
    public void addLenient(Headers.Builder builder, String subject) {
        delegate.addLenient(builder, subject);
    }

    @Override
    public void addLenient(Headers.Builder builder, String name, String value) {
        delegate.addLenient(builder, name, value);
    }

    @Override
    public void apply(ConnectionSpec spec, SSLSocket sslSocket, boolean isFallback) {
        // With no current entry, the spec is applied with no timing, so connections made outside a
        // traced request are handled exactly as before.
        if (HttpEntryHolder.isAbsent()) {
            delegate.apply(spec, sslSocket, isFallback);
            return;
        }
        StatisticsLog.debugLog("SNInternal3 apply start, set connectEnd time");
        // The entry is fetched once and reused for both stamps, so connectEnd and secureConnStart
        // land on the same object.
        HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
        // 连接建立完成
        entry.connectEnd = StatisticsUtils.getCurrentTimeMillis();
        // The delegate's apply sits between the two stamps, so secureConnStart minus connectEnd is
        // the time apply took; for example, connectEnd 1000 and a return at 1003 give
        // secureConnStart 1003.
        delegate.apply(spec, sslSocket, isFallback);
        // 连接规格应用完成后记为安全连接开始时间
        entry.secureConnStart = StatisticsUtils.getCurrentTimeMillis();
        StatisticsLog.debugLog("SNInternal3 apply end, set secureConnStart time");
    }

    @Override
    public StreamAllocation callEngineGetStreamAllocation(Call call) {
        return delegate.callEngineGetStreamAllocation(call);
    }

    @Override
    public void callEnqueue(Call call, Callback response, boolean flag) {
        delegate.callEnqueue(call, response, flag);
    }

    @Override
    public boolean connectionBecameIdle(ConnectionPool pool, RealConnection connection) {
        return delegate.connectionBecameIdle(pool, connection);
    }

    @Override
    public RealConnection get(ConnectionPool pool, Address address, StreamAllocation streamAllocation) {
        return delegate.get(pool, address, streamAllocation);
    }

    @Override
    public HttpUrl getHttpUrlChecked(String url) throws MalformedURLException, UnknownHostException {
        return delegate.getHttpUrlChecked(url);
    }

    @Override
    public InternalCache internalCache(OkHttpClient client) {
        return delegate.internalCache(client);
    }

    @Override
    public void put(ConnectionPool pool, RealConnection connection) {
        // The same guard as in apply: without a current entry, the connection is pooled and no
        // timestamp is written.
        if (HttpEntryHolder.isAbsent()) {
            delegate.put(pool, connection);
            return;
        }
        // The connection is pooled before the stamp, so connectStart is taken after put returns;
        // if put throws, no stamp is written.
        delegate.put(pool, connection);
        StatisticsLog.debugLog("SNInternal3 put start, set connectStart time");
        HttpEntryHolder.getCurrent().getEntry().connectStart = StatisticsUtils.getCurrentTimeMillis();
    }

    @Override
    public RouteDatabase routeDatabase(ConnectionPool connectionPool) {
        return delegate.routeDatabase(connectionPool);
    }

    @Override
    public void setCache(OkHttpClient.Builder okHttpBuilder, InternalCache internalCache) {
        delegate.setCache(okHttpBuilder, internalCache);
    }
}
