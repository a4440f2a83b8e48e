/*
 * Replaces an OkHttp ResponseBody with one whose source is a TrackingSource decorator, so that the
 * end of reading the body can be reported to the HttpEntryHolder's current entry. Metadata and
 * close() still go to the original body. Every read goes to the decorator, which logs each call
 * through StatisticsLog and forwards it to the given BufferedSource. Three paths submit the entry:
 * closing the TrackingSource, calling its no-argument readByteArray(), and closing the
 * TrackingInputStream it returns from inputStream(). The last two stamp remainingPkgEnd first.
 * Each method defers to PatchProxy first and skips its own work when the call is supported.
 */
package com.mivaro.statistics.tools.network;

import okio.Timeout;
import okio.BufferedSource;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;
import com.mivaro.statistics.tools.StatisticsLog;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.netlog.HttpEntryHolder;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 响应体包装类，在读取结束或关闭时提交统计数据
 */
public final class TrackingResponseBody extends ResponseBody {
    /**
     * Static and shared; used by the outer class's PatchProxy calls, while TrackingSource keeps a
     * redirect of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every read of the body goes through this wrapper; responseBody is kept only for
     * contentType(), contentLength() and close().
     */
    private BufferedSource bufferedSource;

    /**
     * Original body passed to the constructor; its metadata and close() are the only things taken
     * from it.
     */
    private ResponseBody responseBody;

    /**
     * bodySource is wrapped once here, so repeated source() calls share one decorator and one
     * underlying buffer instead of splitting bytes between wrappers.
     */
    public TrackingResponseBody(ResponseBody responseBody, BufferedSource bodySource) {
        this.responseBody = responseBody;
        this.bufferedSource = new TrackingSource(bodySource);
    }

    @Override
    public final MediaType contentType() {
        // Without a supported patch, the media type comes from the original body, not from the
        // tracked source.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21366, new Class[0], MediaType.class);
        return proxy.isSupported ? (MediaType) proxy.result : this.responseBody.contentType();
    }

    @Override
    public final long contentLength() throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21367, new Class[0], Long.TYPE);
        // The length reported is the original body's; reading through the tracked source does not
        // change it.
        return proxy.isSupported ? ((Long) proxy.result).longValue() : this.responseBody.contentLength();
    }

    @Override
    public final BufferedSource source() {
        return this.bufferedSource;
    }

    @Override
    public final void close() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the original body is closed here; TrackingSource.close() and its submission are not
        // called from this method.
        this.responseBody.close();
    }

    /**
     * 数据源装饰类
     */
    public final class TrackingSource implements BufferedSource {
        /**
         * The decorator's own redirect for its PatchProxy calls. Because this is an inner class,
         * each TrackingSource also holds a reference to the TrackingResponseBody that created it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The source that every call below is forwarded to; it is set only by the constructor.
         */
        BufferedSource source;

        public TrackingSource(BufferedSource bodySource) {
            this.source = bodySource;
        }

        @Override
        public final void close() throws IOException {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21369, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The source is closed before the entry is submitted; if closing throws, no submission
            // happens.
            this.source.close();
            StatisticsLog.debugLog("close()");
            // Submits without stamping remainingPkgEnd, unlike readByteArray() and
            // TrackingInputStream.close().
            HttpEntryHolder.getCurrent().submit();
        }

        @Override
        public final Timeout timeout() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21371, new Class[0], Timeout.class);
            return proxy.isSupported ? (Timeout) proxy.result : this.source.timeout();
        }

        @Override
        public final long read(okio.Buffer sink, long byteCount) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sink, new Long(byteCount)}, this, changeQuickRedirect, false, 21370, new Class[]{okio.Buffer.class, Long.TYPE}, Long.TYPE);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
            // Logs the requested count, not the number read; the delegate may return fewer bytes,
            // or -1 once it is exhausted.
            StatisticsLog.debugLog("read " + byteCount);
            return this.source.read(sink, byteCount);
        }

        @Override
        public final okio.Buffer buffer() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21372, new Class[0], okio.Buffer.class);
            // Returns the delegate's own buffer, so bytes taken directly from it bypass the
            // logging in this class.
            return proxy.isSupported ? (okio.Buffer) proxy.result : this.source.buffer();
        }

        @Override
        public final boolean exhausted() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21373, new Class[0], Boolean.TYPE);
            // Forwarded without logging; it may block while the delegate fills its buffer to check
            // for more bytes.
            return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.source.exhausted();
        }

        @Override
        public final long indexOf(byte b) throws IOException {
            // The indexOf and indexOfElement searches are forwarded without logging and consume no
            // bytes; each returns -1 when no match is found before the source is exhausted.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(b)}, this, changeQuickRedirect, false, 21374, new Class[]{Byte.TYPE}, Long.TYPE);
            return proxy.isSupported ? ((Long) proxy.result).longValue() : this.source.indexOf(b);
        }

        @Override
        public final long indexOf(okio.ByteString byteString) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{byteString}, this, changeQuickRedirect, false, 21375, new Class[]{okio.ByteString.class}, Long.TYPE);
            return proxy.isSupported ? ((Long) proxy.result).longValue() : this.source.indexOf(byteString);
        }

        @Override
        public final long indexOf(byte b, long fromIndex) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(b), new Long(fromIndex)}, this, changeQuickRedirect, false, 21376, new Class[]{Byte.TYPE, Long.TYPE}, Long.TYPE);
            return proxy.isSupported ? ((Long) proxy.result).longValue() : this.source.indexOf(b, fromIndex);
        }

        @Override
        public final long indexOf(okio.ByteString byteString, long fromIndex) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{byteString, new Long(fromIndex)}, this, changeQuickRedirect, false, 21377, new Class[]{okio.ByteString.class, Long.TYPE}, Long.TYPE);
            return proxy.isSupported ? ((Long) proxy.result).longValue() : this.source.indexOf(byteString, fromIndex);
        }

        public final long indexOfElement(okio.ByteString targetBytes) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{targetBytes}, this, changeQuickRedirect, false, 21378, new Class[]{okio.ByteString.class}, Long.TYPE);
            return proxy.isSupported ? ((Long) proxy.result).longValue() : this.source.indexOfElement(targetBytes);
        }

        @Override
        public final long indexOfElement(okio.ByteString targetBytes, long fromIndex) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{targetBytes, new Long(fromIndex)}, this, changeQuickRedirect, false, 21379, new Class[]{okio.ByteString.class, Long.TYPE}, Long.TYPE);
            return proxy.isSupported ? ((Long) proxy.result).longValue() : this.source.indexOfElement(targetBytes, fromIndex);
        }

        @Override
        public final java.io.InputStream inputStream() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21380, new Class[0], java.io.InputStream.class);
            // Each call wraps the delegate's stream in a new TrackingInputStream, so the entry is
            // stamped and submitted when that stream is closed. Two streams taken from one body
            // would each submit on close.
            return proxy.isSupported ? (java.io.InputStream) proxy.result : new TrackingInputStream(this.source.inputStream());
        }

        @Override
        public final byte[] readByteArray() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21385, new Class[0], byte[].class);
            if (proxy.isSupported) {
                return (byte[]) proxy.result;
            }
            // Reads everything left in the source. remainingPkgEnd and the submission follow only
            // if this read succeeds, because an IOException leaves the method before them.
            byte[] byteArray = this.source.readByteArray();
            StatisticsLog.debugLog("readByteArray()");
            // This is the only read in TrackingSource that stamps the end time; the other reads
            // only log and forward.
            HttpEntryHolder.getCurrent().getEntry().remainingPkgEnd = StatisticsUtils.getCurrentTimeMillis();
            HttpEntryHolder.getCurrent().submit();
            return byteArray;
        }

        @Override
        public final int read(byte[] sink) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 21381, new Class[]{byte[].class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Logged after the read so that the actual count appears, which is -1 once the source
            // is exhausted.
            int read = this.source.read(sink);
            StatisticsLog.debugLog("read byte[] " + read);
            return read;
        }

        @Override
        public final int read(byte[] sink, int offset, int byteCount) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sink, new Integer(offset), new Integer(byteCount)}, this, changeQuickRedirect, false, 21382, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Here the log comes before the read and shows the requested offset and count rather
            // than the result.
            StatisticsLog.debugLog("read byte[] " + offset + " " + byteCount);
            return this.source.read(sink, offset, byteCount);
        }

        @Override
        public final long readAll(okio.Sink sink) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 21383, new Class[]{okio.Sink.class}, Long.TYPE);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
            // readAll drains the source into sink until it is exhausted and returns the byte
            // count, but records no end time and submits nothing.
            StatisticsLog.debugLog("readAll ");
            return this.source.readAll(sink);
        }

        @Override
        public final byte readByte() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21384, new Class[0], Byte.TYPE);
            if (proxy.isSupported) {
                return ((Byte) proxy.result).byteValue();
            }
            // The fixed-width readers below log their name first and then read from the delegate;
            // each throws EOFException if too few bytes remain.
            StatisticsLog.debugLog("readByte()");
            return this.source.readByte();
        }

        @Override
        public final byte[] readByteArray(long byteCount) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, 21386, new Class[]{Long.TYPE}, byte[].class);
            if (proxy.isSupported) {
                return (byte[]) proxy.result;
            }
            // Reads exactly byteCount bytes; unlike the no-argument form, it neither stamps nor
            // submits.
            StatisticsLog.debugLog("readByteArray " + byteCount);
            return this.source.readByteArray(byteCount);
        }

        @Override
        public final okio.ByteString readByteString() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21387, new Class[0], okio.ByteString.class);
            if (proxy.isSupported) {
                return (okio.ByteString) proxy.result;
            }
            // Reads the rest of the source, yet only a later close() on this decorator submits the
            // entry.
            StatisticsLog.debugLog("readByteString ");
            return this.source.readByteString();
        }

        @Override
        public final okio.ByteString readByteString(long byteCount) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, 21388, new Class[]{Long.TYPE}, okio.ByteString.class);
            if (proxy.isSupported) {
                return (okio.ByteString) proxy.result;
            }
            StatisticsLog.debugLog("readByteString " + byteCount);
            return this.source.readByteString(byteCount);
        }

        @Override
        public final long readDecimalLong() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21389, new Class[0], Long.TYPE);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
            // The delegate parses an optional sign and decimal digits; non-numeric input makes it
            // throw NumberFormatException.
            StatisticsLog.debugLog("readDecimalLong ");
            return this.source.readDecimalLong();
        }

        @Override
        public final void readFully(byte[] sink) throws IOException {
            if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 21390, new Class[]{byte[].class}, Void.TYPE).isSupported) {
                return;
            }
            // Fills the whole array or throws EOFException; a short source still consumes what it
            // had.
            StatisticsLog.debugLog("readFully ");
            this.source.readFully(sink);
        }

        @Override
        public final void readFully(okio.Buffer sink, long byteCount) throws IOException {
            if (PatchProxy.proxy(new Object[]{sink, new Long(byteCount)}, this, changeQuickRedirect, false, 21391, new Class[]{okio.Buffer.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Moves exactly byteCount bytes into sink, or throws EOFException when fewer remain.
            StatisticsLog.debugLog("readFully " + byteCount);
            this.source.readFully(sink, byteCount);
        }

        @Override
        public final long readHexadecimalUnsignedLong() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21392, new Class[0], Long.TYPE);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
            // Hex digits are parsed by the delegate; as with readDecimalLong, nothing about the
            // value is logged.
            StatisticsLog.debugLog("readHexadecimalUnsignedLong ");
            return this.source.readHexadecimalUnsignedLong();
        }

        @Override
        public final int readInt() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21393, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            StatisticsLog.debugLog("readInt()");
            return this.source.readInt();
        }

        @Override
        public final int readIntLe() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21394, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // The little-endian variants forward the same way; only the byte order used by the
            // delegate differs.
            StatisticsLog.debugLog("readIntLe()");
            return this.source.readIntLe();
        }

        @Override
        public final long readLong() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21395, new Class[0], Long.TYPE);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
            StatisticsLog.debugLog("readLong()");
            return this.source.readLong();
        }

        @Override
        public final long readLongLe() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21396, new Class[0], Long.TYPE);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
            StatisticsLog.debugLog("readLongLe()");
            return this.source.readLongLe();
        }

        @Override
        public final short readShort() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21397, new Class[0], Short.TYPE);
            if (proxy.isSupported) {
                return ((Short) proxy.result).shortValue();
            }
            StatisticsLog.debugLog("readShort()");
            return this.source.readShort();
        }

        @Override
        public final short readShortLe() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21398, new Class[0], Short.TYPE);
            if (proxy.isSupported) {
                return ((Short) proxy.result).shortValue();
            }
            StatisticsLog.debugLog("readShortLe()");
            return this.source.readShortLe();
        }

        @Override
        public final String readString(Charset charset) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charset}, this, changeQuickRedirect, false, 21399, new Class[]{Charset.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Whole-source string reads, like readUtf8() below, end without a submission; closing
            // this decorator is what reports them.
            StatisticsLog.debugLog("readString()");
            return this.source.readString(charset);
        }

        @Override
        public final String readString(long byteCount, Charset charset) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(byteCount), charset}, this, changeQuickRedirect, false, 21400, new Class[]{Long.TYPE, Charset.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // byteCount is appended straight after the parentheses in the log message, with no
            // separator.
            StatisticsLog.debugLog("readString()" + byteCount);
            return this.source.readString(byteCount, charset);
        }

        @Override
        public final String readUtf8() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21401, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StatisticsLog.debugLog("readUtf8()");
            return this.source.readUtf8();
        }

        @Override
        public final String readUtf8(long byteCount) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, 21402, new Class[]{Long.TYPE}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StatisticsLog.debugLog("readUtf8()" + byteCount);
            return this.source.readUtf8(byteCount);
        }

        @Override
        public final int readUtf8CodePoint() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21403, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // One code point takes one to four bytes from the delegate, depending on the UTF-8
            // encoding of the first byte.
            StatisticsLog.debugLog("readUtf8CodePoint()");
            return this.source.readUtf8CodePoint();
        }

        @Override
        public final String readUtf8Line() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21404, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Returns null at end of source, whereas readUtf8LineStrict throws EOFException when
            // no line break is found.
            StatisticsLog.debugLog("readUtf8Line()");
            return this.source.readUtf8Line();
        }

        @Override
        public final String readUtf8LineStrict() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21405, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StatisticsLog.debugLog("readUtf8LineStrict()");
            return this.source.readUtf8LineStrict();
        }

        @Override
        public final boolean request(long byteCount) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, 21406, new Class[]{Long.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Buffers at least byteCount bytes if it can, without consuming them; returns false if
            // the source runs out first.
            StatisticsLog.debugLog("request()" + byteCount);
            return this.source.request(byteCount);
        }

        @Override
        public final void require(long byteCount) throws IOException {
            if (PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, 21407, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Like request(), but it throws EOFException instead of returning false.
            StatisticsLog.debugLog("require" + byteCount);
            this.source.require(byteCount);
        }

        @Override
        public final void skip(long byteCount) throws IOException {
            if (PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, 21408, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Discards byteCount bytes from the delegate, or throws EOFException if fewer remain;
            // skipped bytes are not counted anywhere.
            StatisticsLog.debugLog("skip" + byteCount);
            this.source.skip(byteCount);
        }
    }
}
