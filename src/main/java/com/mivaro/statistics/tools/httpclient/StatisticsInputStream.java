/*
 * Pass-through InputStream that marks the body transfer window, setting remainingPkgStart when
 * created and remainingPkgEnd when closed. Reads, skips and marks delegate unchanged and record
 * nothing, so the span measures how long the stream was held open rather than when bytes arrived.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 自定义输入流
 */
public final class StatisticsInputStream extends InputStream {

    private InputStream wrappedStream;

    private HttpInformationEntry informationEntry;

    public StatisticsInputStream(InputStream wrapped, HttpInformationEntry entry) {
        super();
        // The stamp is taken at construction, which is when getContent is called, not when the
        // first byte is read.
        entry.remainingPkgStart = StatisticsUtils.getCurrentTimeMillis();
        this.wrappedStream = wrapped;
        this.informationEntry = entry;
    }

    @Override
    public final int read() throws IOException {
        return wrappedStream.read();
    }

    @Override
    public final int available() throws IOException {
        return wrappedStream.available();
    }

    @Override
    public final void close() throws IOException {
        // The end stamp follows the wrapped close; if that close throws, remainingPkgEnd is left
        // unchanged. Closing again rewrites it.
        wrappedStream.close();
        StatisticsLog.debugLog("SNInputStream close, set remainingPkgEnd");
        informationEntry.remainingPkgEnd = StatisticsUtils.getCurrentTimeMillis();
    }

    @Override
    public final void mark(int readLimit) {
        wrappedStream.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        return wrappedStream.markSupported();
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        // The whole-array form goes through the three-argument read, so both array reads share one
        // delegation path.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        return wrappedStream.read(buffer, offset, length);
    }

    @Override
    public final synchronized void reset() throws IOException {
        wrappedStream.reset();
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        return wrappedStream.skip(byteCount);
    }

}
