package com.squareup.okhttp;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.netlog.HttpEntryHolder;
import com.mivaro.statistics.tools.network.TrackingDns;

import com.squareup.okhttp.internal.Internal;
import com.squareup.okhttp.internal.InternalCache;
import com.squareup.okhttp.internal.Network;
import com.squareup.okhttp.internal.RouteDatabase;
import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.http.RouteException;
import com.squareup.okhttp.internal.http.Transport;

import java.io.IOException;

import javax.net.ssl.SSLSocket;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * Wraps OkHttp 2's Internal.instance (SNInstrumentation.newCall) to time the stages of monitored
 * calls: lookups go through TrackingDns, and connecting and the TLS handshake are stamped on the
 * current request's entry. Everything else is passed to the wrapped instance.
 */
public class SNInternal extends Internal {

    private final Internal delegate;

    public SNInternal(Internal internal) {
        delegate = internal;
    }

    @Override
    public Network network(OkHttpClient client) {
        Network network = delegate.network(client);
        return network instanceof TrackingDns ? network : new TrackingDns(network == null ? Network.DEFAULT : network);
    }

    @Override
    public void connectAndSetOwner(OkHttpClient client, Connection connection, HttpEngine owner, Request request)
            throws RouteException {
        if (HttpEntryHolder.isAbsent() || connection.isConnected()) {
            delegate.connectAndSetOwner(client, connection, owner, request);
            return;
        }
        HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
        entry.connectStart = StatisticsUtils.getCurrentTimeMillis();
        delegate.connectAndSetOwner(client, connection, owner, request);
        entry.connectEnd = StatisticsUtils.getCurrentTimeMillis();
    }

    @Override
    public void apply(ConnectionSpec spec, SSLSocket sslSocket, boolean isFallback) {
        if (HttpEntryHolder.isAbsent()) {
            delegate.apply(spec, sslSocket, isFallback);
            return;
        }
        HttpEntryHolder.getCurrent().getEntry().secureConnStart = StatisticsUtils.getCurrentTimeMillis();
        delegate.apply(spec, sslSocket, isFallback);
    }

    @Override
    public Transport newTransport(Connection connection, HttpEngine owner) throws IOException {
        return delegate.newTransport(connection, owner);
    }

    @Override
    public boolean clearOwner(Connection connection) {
        return delegate.clearOwner(connection);
    }

    @Override
    public void closeIfOwnedBy(Connection connection, Object owner) throws IOException {
        delegate.closeIfOwnedBy(connection, owner);
    }

    @Override
    public int recycleCount(Connection connection) {
        return delegate.recycleCount(connection);
    }

    @Override
    public void setProtocol(Connection connection, Protocol protocol) {
        delegate.setProtocol(connection, protocol);
    }

    @Override
    public void setOwner(Connection connection, HttpEngine owner) {
        delegate.setOwner(connection, owner);
    }

    @Override
    public boolean isReadable(Connection connection) {
        return delegate.isReadable(connection);
    }

    @Override
    public void addLenient(Headers.Builder builder, String line) {
        delegate.addLenient(builder, line);
    }

    @Override
    public void addLenient(Headers.Builder builder, String name, String value) {
        delegate.addLenient(builder, name, value);
    }

    @Override
    public void setCache(OkHttpClient client, InternalCache internalCache) {
        delegate.setCache(client, internalCache);
    }

    @Override
    public InternalCache internalCache(OkHttpClient client) {
        return delegate.internalCache(client);
    }

    @Override
    public void recycle(ConnectionPool pool, Connection connection) {
        delegate.recycle(pool, connection);
    }

    @Override
    public RouteDatabase routeDatabase(OkHttpClient client) {
        return delegate.routeDatabase(client);
    }

    @Override
    public void setNetwork(OkHttpClient client, Network network) {
        delegate.setNetwork(client, network);
    }

    @Override
    public void callEnqueue(Call call, Callback responseCallback, boolean forWebSocket) {
        delegate.callEnqueue(call, responseCallback, forWebSocket);
    }

    @Override
    public void callEngineReleaseConnection(Call call) throws IOException {
        delegate.callEngineReleaseConnection(call);
    }

    @Override
    public Connection callEngineGetConnection(Call call) {
        return delegate.callEngineGetConnection(call);
    }

    @Override
    public BufferedSource connectionRawSource(Connection connection) {
        return delegate.connectionRawSource(connection);
    }

    @Override
    public BufferedSink connectionRawSink(Connection connection) {
        return delegate.connectionRawSink(connection);
    }

    @Override
    public void connectionSetOwner(Connection connection, Object owner) {
        delegate.connectionSetOwner(connection, owner);
    }
}
