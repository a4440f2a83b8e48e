/*
 * Output stream decorator that times the two array writes and reports each as a WRITE record
 * through SocketInstrumentation.syncList. Because write returns nothing, the length is taken from
 * the request before writing. A failed write reports the exception against the connection entry
 * and rethrows it as IOException with no record synced. Single-byte write, flush and close pass
 * straight through untimed.
 */
package com.mivaro.statistics.tools.socket;

import com.mivaro.statistics.beans.SocketCollectInformationEntry;
import com.mivaro.statistics.beans.SocketConnectionEntry;
import com.mivaro.statistics.tools.SocketInstrumentation;
import com.mivaro.statistics.tools.StatisticsLog;

import java.io.IOException;
import java.io.OutputStream;

/**收集写入信息的输出流包装.
 * TracingOutputStream.
 */
public final class TracingOutputStream extends OutputStream {
    private OutputStream outputStream;
    /**
     * Used only on failure, to attribute the exception to this connection.
     */
    private SocketConnectionEntry info;
    private String tag = "";

    public TracingOutputStream(OutputStream outputStream, SocketConnectionEntry info, String tag) {
        this.outputStream = outputStream;
        this.info = info;
        this.tag = tag;
    }

    @Override
    public void write(int oneByte) throws IOException {
        // Single-byte writes are not recorded.
        outputStream.write(oneByte);
    }

    @Override
    public void close() throws IOException {
        outputStream.close();
    }

    @Override
    public void flush() throws IOException {
        outputStream.flush();
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        StatisticsLog.debugLog("write(|)...");
        SocketCollectInformationEntry socketCollectInformationEntry =
                new SocketCollectInformationEntry(tag, SocketCollectInformationEntry.Action.WRITE);
        socketCollectInformationEntry.markStart();
        // Records the whole array length; e.g. a 1024-byte buffer is recorded as 1024 even if the
        // write then fails.
        socketCollectInformationEntry.setLength(buffer.length);
        try {
            this.outputStream.write(buffer);
        }
        catch (Exception e) {
            // Any Exception is caught; the rethrown IOException carries only its message.
            SocketInstrumentation.collectException(e, info);
            throw new IOException("write " + outputStream + ", e: " + e.getMessage());
        }
        socketCollectInformationEntry.markEnd();
        SocketInstrumentation.syncList(socketCollectInformationEntry);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        StatisticsLog.debugLog("write(|,|,|)...");
        SocketCollectInformationEntry socketCollectInformationEntry =
                new SocketCollectInformationEntry(tag, SocketCollectInformationEntry.Action.WRITE);
        socketCollectInformationEntry.markStart();
        // Records count, not buffer.length; e.g. writing 100 bytes from offset 20 of a 1024-byte
        // buffer records 100.
        socketCollectInformationEntry.setLength(count);
        try {
            this.outputStream.write(buffer, offset, count);
        }
        catch (Exception e) {
            SocketInstrumentation.collectException(e, info);
            throw new IOException("write " + outputStream + ", e: " + e.getMessage());
        }
        // Reached only when the write succeeded, so only completed writes are synced.
        socketCollectInformationEntry.markEnd();
        SocketInstrumentation.syncList(socketCollectInformationEntry);
    }
}
