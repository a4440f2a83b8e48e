/*
 * Passes every InputStream call straight to a wrapped stream. On close, it stamps the end of the
 * body download into the current HttpEntryHolder entry and submits that entry.
 * TrackingSource.inputStream() in TrackingResponseBody hands out instances of this class, so
 * reading a body through java.io still ends in a submission when the stream is closed. Each method
 * first asks PatchProxy whether the call is supported; if it is, PatchProxy's result is returned
 * instead of the delegate's.
 */
package com.mivaro.statistics.tools.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.netlog.HttpEntryHolder;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream 数据流包装类
 * 用来计算流的下载结束时间
 */
public final class TrackingInputStream extends InputStream {
    /**
     * Static and shared by all instances; passed to every PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The wrapped stream; every read, skip, mark and reset goes to it unchanged.
     */
    private java.io.InputStream delegate;


    public TrackingInputStream(java.io.InputStream inputStream) {
        this.delegate = inputStream;
    }


    @Override
    public final int read() throws IOException {
        // PatchProxy.proxy takes boxed arguments and a return Class. When the call is supported,
        // its Object result is unboxed and returned; otherwise the delegate is read.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21356, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.delegate.read();
    }

    @Override
    public final int read(byte[] bytes) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 21357, new Class[]{byte[].class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.delegate.read(bytes);
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        // Results follow the delegate's InputStream contract, for example -1 at end of stream, and
        // are neither counted nor logged here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, 21358, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.delegate.read(bytes, offset, length);
    }

    @Override
    public final int available() throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21359, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.delegate.available();
    }

    @Override
    public final void close() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The delegate is closed first; if that throws, remainingPkgEnd is not stamped and nothing
        // is submitted.
        this.delegate.close();
        // The end time is taken when the caller closes the stream, not when the last byte arrives,
        // so a stream left open delays and lengthens it.
        HttpEntryHolder.getCurrent().getEntry().remainingPkgEnd = StatisticsUtils.getCurrentTimeMillis();
        HttpEntryHolder.getCurrent().submit();
    }

    @Override
    public final void mark(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 21361, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.mark(i);
    }

    @Override
    public final boolean markSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21362, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.delegate.markSupported();
    }

    @Override
    public final synchronized void reset() throws IOException {
        // synchronized locks only this wrapper; whether a reset is allowed is up to the delegate,
        // which may throw IOException.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.delegate.reset();
    }

    @Override
    public final long skip(long l) throws IOException {
        // The delegate may skip fewer than l bytes; its count is returned unchanged.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(l)}, this, changeQuickRedirect, false, 21364, new Class[]{Long.TYPE}, Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : this.delegate.skip(l);
    }
}
