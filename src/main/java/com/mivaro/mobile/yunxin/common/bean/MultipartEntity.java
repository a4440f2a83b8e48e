/*
 * Builds a multipart/form-data request body entirely in memory and hands it to Apache HttpClient
 * through the HttpEntity interface. Callers add file parts, raw or scaled. Each part writes the
 * opening boundary once, then its headers and file bytes, then a separator unless it is marked
 * last. getContentLength appends the closing boundary, and getContent and writeTo read a copy of
 * the buffer, with writeTo reporting percentage progress to an optional listener. The buffer, the
 * random boundary and the two flags are shared state, so every part must be added before the
 * length or content is asked for; anything written later lands after the closing boundary.
 */
package com.mivaro.mobile.yunxin.common.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.util2.FileBytesHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class MultipartEntity implements HttpEntity {

    /**
     * Hot-patch hook read by the PatchProxy.proxy guards in this class; when a guard's result is
     * supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Boundary alphabet of 64 characters: two punctuation marks, ten digits and 26 letters in each
     * case.
     */
    private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private ProgressListener progressListener;
    /**
     * Holds the whole body as it is assembled, so memory use grows with the size of every attached
     * file.
     */
    ByteArrayOutputStream buffer;
    private String boundary;
    /**
     * Becomes true once the closing delimiter has been appended, so the delimiter is written at
     * most once.
     */
    boolean closed;
    /**
     * Ensures the opening delimiter is written only before the first part, however many parts are
     * added.
     */
    boolean firstBoundaryWritten;

    public MultipartEntity() {
        this.boundary = null;
        this.buffer = new ByteArrayOutputStream();
        this.closed = false;
        this.firstBoundaryWritten = false;
        StringBuffer buf = new StringBuffer();
        Random rand = new Random();
        // Each of the 30 positions draws one of the 64 characters, so the boundary is always 30
        // characters long.
        for (int i = 0; i < 30; i++) {
            buf.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
        }
        this.boundary = buf.toString();
    }

    /**
     * Appends "--" + boundary + CRLF the first time it runs; later calls only reset the flag.
     */
    public void writeFirstBoundaryIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.firstBoundaryWritten) {
            try {
                this.buffer.write(("--" + this.boundary + "\r\n").getBytes());
            } catch (IOException e) {
                SuningLog.e("MultipartEntity", "_fun#writeFirstBoundaryIfNeeds:" + e);
            }
        }
        // The flag is set after the write attempt, so later parts never repeat the opening
        // delimiter.
        this.firstBoundaryWritten = true;
    }

    /**
     * Appends CRLF + "--" + boundary + "--" + CRLF once, ending the body; getContentLength
     * triggers it.
     */
    public void writeLastBoundaryIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.closed) {
            try {
                this.buffer.write(("\r\n--" + this.boundary + "--\r\n").getBytes());
            } catch (IOException e) {
                SuningLog.e("MultipartEntity", "_fun#writeFirstBoundaryIfNeeds:" + e);
            }
            this.closed = true;
        }
    }

    /**
     * Works like addFilePart, but the file content comes from FileBytesHelper.readScaledBytes with
     * the given width and height.
     */
    public void addResizedFilePart(String _name, File _value, boolean _last, int width, int height) {
        if (PatchProxy.proxy(new Object[]{_name, _value, Byte.valueOf(_last ? (byte) 1 : 0), Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 14214, new Class[]{String.class, File.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        writeFirstBoundaryIfNeeded();
        try {
            try {
                // For example, name "avatar" and a file a.jpg give the header
                // `Content-Disposition: form-data; name="avatar"; filename="a.jpg"`; the empty
                // line after the transfer-encoding header ends the part headers.
                this.buffer.write(("Content-Disposition: form-data; name=\"" + _name + "\"; filename=\"" + _value.getName() + "\"\r\n").getBytes());
                this.buffer.write(("Content-Type: application/octet-stream\r\n").getBytes());
                this.buffer.write(("Content-Transfer-Encoding: binary\r\n\r\n").getBytes());
                this.buffer.write(FileBytesHelper.readScaledBytes(width, height, _value.getAbsolutePath()));
                // When more parts follow, this separator opens the next part, because
                // writeFirstBoundaryIfNeeded writes nothing after the first call; for the last
                // part, the closing delimiter comes from getContentLength.
                if (!_last) {
                    this.buffer.write(("\r\n--" + this.boundary + "\r\n").getBytes());
                }
                this.buffer.flush();
            } catch (IOException e) {
                SuningLog.e("MultipartEntity", "_fun#writeFirstBoundaryIfNeeds:" + e);
                throw new RuntimeException(e);
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Adds one file part with the file's unmodified bytes from FileBytesHelper.readBytes; _last
     * controls whether a separator for another part follows.
     */
    public void addFilePart(String _name, File _value, boolean _last) {
        if (PatchProxy.proxy(new Object[]{_name, _value, Byte.valueOf(_last ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 14215, new Class[]{String.class, File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        writeFirstBoundaryIfNeeded();
        try {
            try {
                this.buffer.write(("Content-Disposition: form-data; name=\"" + _name + "\"; filename=\"" + _value.getName() + "\"\r\n").getBytes());
                this.buffer.write(("Content-Type: application/octet-stream\r\n").getBytes());
                this.buffer.write(("Content-Transfer-Encoding: binary\r\n\r\n").getBytes());
                this.buffer.write(FileBytesHelper.readBytes(_value.getAbsolutePath()));
                if (!_last) {
                    this.buffer.write(("\r\n--" + this.boundary + "\r\n").getBytes());
                }
                this.buffer.flush();
            } catch (IOException e) {
                SuningLog.e("MultipartEntity", "_fun#writeFirstBoundaryIfNeeds:" + e);
                throw new RuntimeException(e);
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Only writeTo reads the listener; passing null turns progress reporting off.
     */
    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public long getContentLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14216, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Closing the body first makes the reported length include the closing delimiter.
        writeLastBoundaryIfNeeded();
        return this.buffer.toByteArray().length;
    }

    @Override
    public Header getContentType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14217, new Class[0], Header.class);
        if (result.isSupported) {
            return (Header) result.result;
        }
        // Uses the same boundary that is written into the body, so the receiver can split the
        // parts.
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + this.boundary);
    }

    @Override
    public boolean isChunked() {
        // Not chunked, because getContentLength always gives the full size up front.
        return false;
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        if (PatchProxy.proxy(new Object[]{outstream}, this, changeQuickRedirect, false, 14218, new Class[]{OutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        byte[] tmp = new byte[4096];
        long l = 0;
        // Must run before getContent so the copied buffer already contains the closing delimiter.
        long count = getContentLength();
        InputStream in = getContent();
        while (true) {
            int i = in.read(tmp);
            if (i == -1) {
                break;
            }
            outstream.write(tmp, 0, i);
            l += i;
            if (this.progressListener != null) {
                // Integer percentage of bytes sent: with a count of 10000, the first chunk reports
                // 4096*100/10000 = 40, and the final chunk reports 100.
                this.progressListener.onProgress((int) ((l * 100) / count));
            }
        }
        try {
            // Closes the caller's stream as well; errors while flushing or closing are only logged
            // and not thrown.
            if (outstream != null) {
                outstream.flush();
                outstream.close();
            }
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            SuningLog.e("MultipartEntity", "_fun#writeFirstBoundaryIfNeeds:" + e);
        }
    }

    @Override
    public void consumeContent() throws IOException, UnsupportedOperationException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isStreaming returns false here, so nothing is thrown, and there is nothing to release
        // because the content lives in memory.
        if (isStreaming()) {
            throw new UnsupportedOperationException("Streaming entity does not implement #consumeContent()");
        }
    }

    @Override
    public InputStream getContent() throws IOException, UnsupportedOperationException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14220, new Class[0], InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        // Each call returns a new stream over a copy of the buffer as it is now; it does not add
        // the closing delimiter itself.
        return new ByteArrayInputStream(this.buffer.toByteArray());
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    /**
     * Receives whole percentages from writeTo; these stay between 0 and 100 because the bytes sent
     * never exceed the measured length.
     */
    public interface ProgressListener {
        void onProgress(int i);
    }
}
