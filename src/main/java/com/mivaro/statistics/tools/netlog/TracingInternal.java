package com.mivaro.statistics.tools.netlog;

import a.a.b.w;
import a.a.c.c;
import a.a.d_2;
import a.a.e;
import a.a.i;
import a.a_2;
import a.ae;
import a.g;
import a.h;
import a.m;
import a.o;
import a.x;
import a.z;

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
public final class TracingInternal extends d_2 {
    private d_2 delegate;

    public TracingInternal(d_2 internal) {
        delegate = internal;
    }

    @Override
    public void addLenient(x.a_2 builder, String subject) {
        delegate.addLenient(builder, subject);
    }

    @Override
    public void addLenient(x.a_2 builder, String name, String value) {
        delegate.addLenient(builder, name, value);
    }

    @Override
    public void apply(o spec, SSLSocket sslSocket, boolean isFallback) {
        // Without a current entry the call is passed through untouched, so getCurrent() is never
        // reached.
        if (HttpEntryHolder.isAbsent()) {
            delegate.apply(spec, sslSocket, isFallback);
            return;
        }
        StatisticsLog.debugLog("SNInternal3 apply start, set connectEnd time");
        // connectEnd is taken before the delegate applies the spec, and secureConnStart after it,
        // so the time spent inside apply falls between them. For example, connectEnd 1000 and a 5
        // ms apply give secureConnStart 1005.
        HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
        // 连接建立完成
        entry.connectEnd = StatisticsUtils.getCurrentTimeMillis();
        delegate.apply(spec, sslSocket, isFallback);
        // 连接规格应用完成后记为安全连接开始时间
        entry.secureConnStart = StatisticsUtils.getCurrentTimeMillis();
        StatisticsLog.debugLog("SNInternal3 apply end, set secureConnStart time");
    }

    @Override
    public w callEngineGetStreamAllocation(g call) {
        return delegate.callEngineGetStreamAllocation(call);
    }

    @Override
    public void callEnqueue(g call, h response, boolean flag) {
        delegate.callEnqueue(call, response, flag);
    }

    @Override
    public boolean connectionBecameIdle(m pool, c connection) {
        return delegate.connectionBecameIdle(pool, connection);
    }

    @Override
    public c get(m pool, a_2 address, w streamAllocation) {
        return delegate.get(pool, address, streamAllocation);
    }

    @Override
    public z getHttpUrlChecked(String url) throws MalformedURLException, UnknownHostException {
        return delegate.getHttpUrlChecked(url);
    }

    @Override
    public e internalCache(ae client) {
        return delegate.internalCache(client);
    }

    @Override
    public void put(m pool, c connection) {
        // The same absent-entry pass-through as in apply keeps getCurrent() from being called with
        // no entry.
        if (HttpEntryHolder.isAbsent()) {
            delegate.put(pool, connection);
            return;
        }
        delegate.put(pool, connection);
        StatisticsLog.debugLog("SNInternal3 put start, set connectStart time");
        // connectStart is stamped only after the delegate's put returns, so it is later than the
        // moment put was entered.
        HttpEntryHolder.getCurrent().getEntry().connectStart = StatisticsUtils.getCurrentTimeMillis();
    }

    @Override
    public i routeDatabase(m connectionPool) {
        return delegate.routeDatabase(connectionPool);
    }

    @Override
    public void setCache(ae.a_2 okHttpBuilder, e internalCache) {
        delegate.setCache(okHttpBuilder, internalCache);
    }
}
