/*
 * Input stream decorator that times the two array reads and reports each one as a READ record
 * through SocketInstrumentation.syncList, labelled with the tag and byte count. A failed read
 * reports the exception against the connection entry and is rethrown as IOException, with no
 * record synced. Single-byte read, skip, mark, reset, available and close pass straight through
 * untimed.
 */
package com.mivaro.statistics.tools.socket;

import com.mivaro.statistics.beans.SocketCollectInformationEntry;
import com.mivaro.statistics.beans.SocketConnectionEntry;
import com.mivaro.statistics.tools.SocketInstrumentation;
import com.mivaro.statistics.tools.StatisticsLog;

import java.io.IOException;
import java.io.InputStream;

/**收集读取信息的输入流包装.
 * TracingInputStream.
 */
public final class TracingInputStream extends InputStream {
    private InputStream inputStream;
    /**
     * Used only when a read fails, to attribute the exception to this connection.
     */
    private SocketConnectionEntry info;
    /**
     * Label copied into every READ record.
     */
    private String tag = "";

    public TracingInputStream(InputStream inputStream, SocketConnectionEntry info, String tag) {
        this.inputStream = inputStream;
        this.info = info;
        this.tag = tag;
    }

    @Override
    public int read() throws IOException {
        // Single-byte reads are not recorded, so traffic read this way is missing from the
        // statistics.
        return inputStream.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        StatisticsLog.debugLog("read(|)...");
        SocketCollectInformationEntry socketCollectInformationEntry =
                new SocketCollectInformationEntry(tag, SocketCollectInformationEntry.Action.READ);
        socketCollectInformationEntry.markStart();
        int length;
        try {
            // At end of stream the wrapped read returns -1, and that value is recorded as the
            // length unchanged.
            length = this.inputStream.read(buffer);
            socketCollectInformationEntry.setLength(length);
        }
        catch (Exception e) {
            // Any Exception, including runtime ones, is caught here; the rethrown IOException
            // keeps only the message, not the original cause.
            SocketInstrumentation.collectException(e, info);
            throw new IOException("read " + inputStream + ", e: " + e.getMessage());
        }
        // Reached only on success, so failed reads never produce a synced record.
        socketCollectInformationEntry.markEnd();
        SocketInstrumentation.syncList(socketCollectInformationEntry);
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        StatisticsLog.debugLog("read(|,|,|)...");
        SocketCollectInformationEntry socketCollectInformationEntry =
                new SocketCollectInformationEntry(tag, SocketCollectInformationEntry.Action.READ);
        socketCollectInformationEntry.markStart();

        int length;
        try {
            // Returns the bytes actually read, which may be fewer than count; that actual number
            // is what gets recorded.
            length = this.inputStream.read(buffer, offset, count);
            socketCollectInformationEntry.setLength(length);
        }
        catch (Exception e) {
            SocketInstrumentation.collectException(e, info);
            throw new IOException("read " + inputStream + ", e: " + e.getMessage());
        }
        socketCollectInformationEntry.markEnd();
        SocketInstrumentation.syncList(socketCollectInformationEntry);
        return length;
    }

    @Override
    public void close() throws IOException {
        inputStream.close();
    }

    @Override
    public int available() throws IOException {
        return inputStream.available();
    }

    @Override
    public void mark(int readlimit) {
        inputStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return inputStream.markSupported();
    }

    @Override
    public synchronized void reset() throws IOException {
        // Synchronized on the wrapper, while the wrapped stream's own reset decides whether
        // resetting is supported.
        inputStream.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        return inputStream.skip(n);
    }
}
