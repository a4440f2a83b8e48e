/*
 * Wraps a response body so that its content is read through LoggingSource, a BufferedSource that
 * passes every call on to a delegate source and writes a debug line for most of them. The outer
 * body takes its media type and length from the original ResponseBody but takes its bytes from the
 * BufferedSource given to the constructor, which LoggingResponseBuilder fills with the whole
 * original body. Finishing the read reports to HttpEntryHolder in two places. Closing the body or
 * its source calls submit() on the current entry. The no-argument readByteArray() first stamps
 * remainingPkgEnd and then submits. Every overridden method except source() first asks PatchProxy
 * for a replacement and returns that result when isSupported is true.
 */
package com.mivaro.statistics.tools.netlog;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Sink;
import okio.Timeout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 代理响应Body，用于拦截下源和关闭事件
 *
 */
public final class LoggingResponseBody extends ResponseBody {

    /**
     * Static hook read by each PatchProxy.proxy call in the outer class, each call passing its own
     * constant id. A result with isSupported set replaces the method's normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only for contentType() and contentLength(). Body bytes are never read from this
     * object's own source.
     */
    private ResponseBody responseBody;
    /**
     * Holds the LoggingSource built in the constructor, not the raw buffer, so reads through
     * source() and close() pass through the logging and reporting code.
     */
    private BufferedSource bufferedSource;

    /**
     * buffer supplies the bytes and responseBody only the metadata, and nothing checks one against
     * the other. A body of unknown length can report -1 from contentLength() while the buffer
     * holds 512 bytes.
     */
    public LoggingResponseBody(ResponseBody responseBody, BufferedSource buffer) {
        this.responseBody = responseBody;
        this.bufferedSource = new LoggingSource(buffer);
    }

    @Override
    public final MediaType contentType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21460, new Class[0], MediaType.class);
        if (result.isSupported) {
            return (MediaType) result.result;
        }
        // Taken from the original body, so the wrapper keeps the media type of the response it
        // stands in for.
        return responseBody.contentType();
    }

    @Override
    public final long contentLength() {
        // The result is the length the original body reports, not the bytes left in the buffer.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21461, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return responseBody.contentLength();
    }

    /**
     * Returns the same instance on every call, so all callers share one read position: bytes one
     * caller consumes are gone for the next. Unlike the other overrides, this method has no
     * PatchProxy check.
     */
    @Override
    public final BufferedSource source() {
        return bufferedSource;
    }

    @Override
    public final void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling through source() runs LoggingSource.close(), which closes the buffer and submits
        // the current entry. closeQuietly stops an IOException from that close from reaching the
        // caller.
        Util.closeQuietly(source());
    }

    /**
     * Decorator over a BufferedSource. After its PatchProxy check, each method passes the same
     * arguments to delegate and returns the delegate's result unchanged. The debug lines and the
     * HttpEntryHolder calls are side effects only and never alter what is returned. As an inner
     * class it is tied to its LoggingResponseBody but reads none of that body's fields.
     */
    public final class LoggingSource implements BufferedSource {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Package-private and not final; whatever source is assigned here receives every forwarded
         * call.
         */
        BufferedSource delegate;

        public LoggingSource(BufferedSource delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void close() throws IOException {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21463, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The delegate is closed before submit(). If that close throws, the log line and
            // submit() are both skipped. submit() acts on whatever entry
            // HttpEntryHolder.getCurrent() returns at close time, not on an entry captured when
            // the body was built.
            delegate.close();
            StatisticsLog.debugLog("close()");
            HttpEntryHolder.getCurrent().submit();
        }

        @Override
        public final long read(Buffer sink, long byteCount) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sink, new Long(byteCount)}, this, changeQuickRedirect, false, 21464, new Class[]{Buffer.class, Long.TYPE}, Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            // Logs the requested count, not the count returned. With 100 bytes left, read(sink,
            // 8192) logs "read 8192" and returns 100. Once the source is empty, the delegate
            // returns -1 and nothing is reported to HttpEntryHolder.
            StatisticsLog.debugLog("read " + byteCount);
            return delegate.read(sink, byteCount);
        }

        @Override
        public final Timeout timeout() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21465, new Class[0], Timeout.class);
            if (result.isSupported) {
                return (Timeout) result.result;
            }
            StatisticsLog.debugLog("timeout()");
            return delegate.timeout();
        }

        @Override
        public final Buffer buffer() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21466, new Class[0], Buffer.class);
            if (result.isSupported) {
                return (Buffer) result.result;
            }
            // Hands out the delegate's own buffer. Bytes taken from it directly skip every read
            // method of this class and its log lines.
            return delegate.buffer();
        }

        @Override
        public final boolean exhausted() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21467, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Probes are not logged. exhausted() and the indexOf and indexOfElement forms below
            // search without consuming, so the read position stays where it was.
            return delegate.exhausted();
        }

        @Override
        public final long indexOf(byte b) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(b)}, this, changeQuickRedirect, false, 21468, new Class[]{Byte.TYPE}, Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return delegate.indexOf(b);
        }

        @Override
        public final long indexOf(ByteString bytes) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 21469, new Class[]{ByteString.class}, Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return delegate.indexOf(bytes);
        }

        @Override
        public final long indexOf(byte b, long fromIndex) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(b), new Long(fromIndex)}, this, changeQuickRedirect, false, 21470, new Class[]{Byte.TYPE, Long.TYPE}, Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return delegate.indexOf(b, fromIndex);
        }

        @Override
        public final long indexOf(ByteString bytes, long fromIndex) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes, new Long(fromIndex)}, this, changeQuickRedirect, false, 21471, new Class[]{ByteString.class, Long.TYPE}, Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return delegate.indexOf(bytes, fromIndex);
        }

        /**
         * Like the two-argument overload, this one forwards to delegate.indexOfElement(bytes).
         */
        public final long indexOfElement(ByteString bytes) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 21472, new Class[]{ByteString.class}, Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return delegate.indexOfElement(bytes);
        }

        @Override
        public final long indexOfElement(ByteString bytes, long fromIndex) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes, new Long(fromIndex)}, this, changeQuickRedirect, false, 21473, new Class[]{ByteString.class, Long.TYPE}, Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            return delegate.indexOfElement(bytes, fromIndex);
        }

        @Override
        public final InputStream inputStream() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21474, new Class[0], InputStream.class);
            if (result.isSupported) {
                return (InputStream) result.result;
            }
            // The stream wraps the delegate's stream, not this source. Bytes read through it
            // therefore skip this class's read methods, their log lines and the reporting in
            // readByteArray().
            return new com.mivaro.statistics.tools.network.TrackingInputStream(delegate.inputStream());
        }

        @Override
        public final int read(byte[] bytes) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 21475, new Class[]{byte[].class}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Unlike the other reads, the log line comes after the call and shows the count
            // actually returned. A 4096-byte array with 10 bytes left logs "read byte[] 10", and
            // an empty source logs -1.
            int read = delegate.read(bytes);
            StatisticsLog.debugLog("read byte[] " + read);
            return read;
        }

        @Override
        public final int read(byte[] sink, int offset, int byteCount) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sink, new Integer(offset), new Integer(byteCount)}, this, changeQuickRedirect, false, 21476, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Logs the requested offset and count before the read, not how many bytes were copied.
            StatisticsLog.debugLog("read byte[] " + offset + " " + byteCount);
            return delegate.read(sink, offset, byteCount);
        }

        @Override
        public final long readAll(Sink sink) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 21477, new Class[]{Sink.class}, Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            StatisticsLog.debugLog("readAll ");
            // Drains every remaining byte into sink and returns how many moved, or 0 if the source
            // was already empty. It does not stamp remainingPkgEnd or submit the entry.
            return delegate.readAll(sink);
        }

        @Override
        public final byte readByte() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21478, new Class[0], Byte.TYPE);
            if (result.isSupported) {
                return ((Byte) result.result).byteValue();
            }
            StatisticsLog.debugLog("readByte()");
            return delegate.readByte();
        }

        @Override
        public final byte[] readByteArray() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21479, new Class[0], byte[].class);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
            // readByteArray() is the only read that reports timing. Once the delegate has returned
            // every remaining byte, remainingPkgEnd gets the current time and the entry is
            // submitted. An exception from the read skips both steps. A caller that later closes
            // the body reaches submit() a second time through close().
            byte[] b = delegate.readByteArray();
            StatisticsLog.debugLog("readByteArray()");
            // getCurrent() is looked up separately here and on the next line, so each step acts on
            // whichever entry is current at that moment.
            HttpEntryHolder.getCurrent().getEntry().remainingPkgEnd = StatisticsUtils.getCurrentTimeMillis();
            HttpEntryHolder.getCurrent().submit();
            return b;
        }

        @Override
        public final byte[] readByteArray(long byteCount) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, 21480, new Class[]{Long.TYPE}, byte[].class);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
            StatisticsLog.debugLog("readByteArray " + byteCount);
            // Reads exactly byteCount bytes and throws EOFException when fewer remain. Even when
            // this drains the source, the timing and submit steps of the no-argument form do not
            // run.
            return delegate.readByteArray(byteCount);
        }

        @Override
        public final ByteString readByteString() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21481, new Class[0], ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            StatisticsLog.debugLog("readByteString ");
            // Takes every remaining byte like readByteArray() does, but, like readUtf8() and
            // readString(charset), reports nothing to HttpEntryHolder.
            return delegate.readByteString();
        }

        @Override
        public final ByteString readByteString(long byteCount) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, 21482, new Class[]{Long.TYPE}, ByteString.class);
            if (result.isSupported) {
                return (ByteString) result.result;
            }
            StatisticsLog.debugLog("readByteString " + byteCount);
            return delegate.readByteString(byteCount);
        }

        @Override
        public final long readDecimalLong() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21483, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            StatisticsLog.debugLog("readDecimalLong ");
            return delegate.readDecimalLong();
        }

        @Override
        public final void readFully(byte[] sink) throws IOException {
            if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 21484, new Class[]{byte[].class}, Void.TYPE).isSupported) {
                return;
            }
            StatisticsLog.debugLog("readFully ");
            // Fills the whole array, or throws EOFException when fewer bytes remain than its
            // length.
            delegate.readFully(sink);
        }

        @Override
        public final void readFully(Buffer sink, long byteCount) throws IOException {
            if (PatchProxy.proxy(new Object[]{sink, new Long(byteCount)}, this, changeQuickRedirect, false, 21485, new Class[]{Buffer.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            StatisticsLog.debugLog("readFully " + byteCount);
            // Moves exactly byteCount bytes into sink, or throws EOFException when fewer remain.
            delegate.readFully(sink, byteCount);
        }

        @Override
        public final long readHexadecimalUnsignedLong() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21486, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            StatisticsLog.debugLog("readHexadecimalUnsignedLong ");
            return delegate.readHexadecimalUnsignedLong();
        }

        @Override
        public final int readInt() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21487, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            StatisticsLog.debugLog("readInt()");
            // Consumes 4 bytes in big-endian order. readIntLe below reads the same 4 bytes
            // little-endian, so bytes 00 00 00 01 give 1 here and 16777216 there.
            return delegate.readInt();
        }

        @Override
        public final int readIntLe() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21488, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            StatisticsLog.debugLog("readIntLe()");
            return delegate.readIntLe();
        }

        @Override
        public final long readLong() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21489, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            StatisticsLog.debugLog("readLong()");
            // Consumes 8 bytes in big-endian order; readLongLe below takes the same 8 bytes in
            // reverse order.
            return delegate.readLong();
        }

        @Override
        public final long readLongLe() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21490, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
            StatisticsLog.debugLog("readLongLe()");
            return delegate.readLongLe();
        }

        @Override
        public final short readShort() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21491, new Class[0], Short.TYPE);
            if (result.isSupported) {
                return ((Short) result.result).shortValue();
            }
            StatisticsLog.debugLog("readShort()");
            // Consumes 2 bytes: bytes 01 00 give 256 here and 1 from readShortLe.
            return delegate.readShort();
        }

        @Override
        public final short readShortLe() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21492, new Class[0], Short.TYPE);
            if (result.isSupported) {
                return ((Short) result.result).shortValue();
            }
            StatisticsLog.debugLog("readShortLe()");
            return delegate.readShortLe();
        }

        @Override
        public final String readString(Charset charset) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{charset}, this, changeQuickRedirect, false, 21493, new Class[]{Charset.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StatisticsLog.debugLog("readString()");
            return delegate.readString(charset);
        }

        @Override
        public final String readString(long byteCount, Charset charset) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(byteCount), charset}, this, changeQuickRedirect, false, 21494, new Class[]{Long.TYPE, Charset.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StatisticsLog.debugLog("readString()" + byteCount);
            return delegate.readString(byteCount, charset);
        }

        @Override
        public final String readUtf8() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21495, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StatisticsLog.debugLog("readUtf8()");
            return delegate.readUtf8();
        }

        @Override
        public final String readUtf8(long byteCount) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, 21496, new Class[]{Long.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StatisticsLog.debugLog("readUtf8()" + byteCount);
            return delegate.readUtf8(byteCount);
        }

        @Override
        public final int readUtf8CodePoint() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21497, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            StatisticsLog.debugLog("readUtf8CodePoint()");
            return delegate.readUtf8CodePoint();
        }

        @Override
        public final String readUtf8Line() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21498, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StatisticsLog.debugLog("readUtf8Line()");
            // Returns null once the source is empty, and returns the trailing text even when it
            // has no newline.
            return delegate.readUtf8Line();
        }

        @Override
        public final String readUtf8LineStrict() throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21499, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StatisticsLog.debugLog("readUtf8LineStrict()");
            // Unlike readUtf8Line(), this throws EOFException when no newline is found before the
            // end.
            return delegate.readUtf8LineStrict();
        }

        @Override
        public final boolean request(long byteCount) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, 21500, new Class[]{Long.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            StatisticsLog.debugLog("request()" + byteCount);
            // Returns false when fewer than byteCount bytes can be buffered; require() below
            // throws EOFException in the same case.
            return delegate.request(byteCount);
        }

        @Override
        public final void require(long byteCount) throws IOException {
            if (PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, 21501, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            StatisticsLog.debugLog("require" + byteCount);
            delegate.require(byteCount);
        }

        @Override
        public final void skip(long byteCount) throws IOException {
            if (PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, 21502, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            StatisticsLog.debugLog("skip" + byteCount);
            // Discards byteCount bytes without returning them, and throws EOFException if the
            // source runs out first.
            delegate.skip(byteCount);
        }
    }
}
