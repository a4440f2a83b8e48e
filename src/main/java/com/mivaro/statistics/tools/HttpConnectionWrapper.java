package com.mivaro.statistics.tools;

import android.annotation.TargetApi;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;


/**
 * This class extends {@link HttpURLConnection} to add Instrumentation hooks (InstrumentedHttpsURLConnection
 * for plain HTTP). It delegates all calls to the HttpURLConnection passed at initialization.
 * <p>
 * Besides delegating, it reports exceptions and response details to {@link SNInstrumentation}.
 */
public final class HttpConnectionWrapper extends HttpURLConnection {
    /**
     * The delegate HttpURLConnection.
     */
    private HttpURLConnection delegate;

    /**
     * Report HTTP underlying information
     */
    private HttpInformationEntry httpInfo;

    /**
     * Has the report already been sent?
     */
    private boolean reported = false;

    /**
     * Constructor of this class.
     *
     * @param delegate The delegate HttpURLConnection.
     */
    public HttpConnectionWrapper(HttpURLConnection delegate, HttpInformationEntry httpInfo) {
        // HttpURLConnection has no constructor without a URL, so the delegate's URL is passed up.
        // The superclass's own connection state is never used, because every overridden method
        // goes to the delegate.
        super(delegate.getURL());

        this.delegate = delegate;
        this.httpInfo = httpInfo;
        // This runs before the trace headers below are read, so the entry is filled in from the
        // URL before its trace key and value are used.
        SNInstrumentation.getRequestInfo(this.delegate.getURL(), this.httpInfo);

        // Trace headers are written straight onto the delegate. They must be set before the delegate connects, since
        // request properties cannot be changed once a connection is open. httpInfo must be
        // non-null here because it is dereferenced.
        this.delegate.setRequestProperty(httpInfo.getHiro_trace_id_key(), httpInfo.getHiro_trace_id());
        this.delegate.setRequestProperty(httpInfo.getHiro_trace_type_key(),httpInfo.getHiro_trace_type());
    }




    @Override
    public final void disconnect() {
        delegate.disconnect();
    }

    @Override
    public final boolean usingProxy() {
        return delegate.usingProxy();
    }

    @Override
    public final void connect() throws IOException {
        // A failed connect is recorded against httpInfo before being rethrown. A successful
        // connect does not trigger reportInfo, because the response is not known yet.
        try {
            delegate.connect();
        } catch (IOException e) {
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final boolean getAllowUserInteraction() {
        return delegate.getAllowUserInteraction();
    }

    @Override
    public final int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }

    @Override
    public final Object getContent() throws IOException {
        // The report is sent only after getContent returns normally. On an IOException only the
        // exception is recorded, and reportInfo is not called on that path.
        try {
            Object obj = delegate.getContent();
            reportInfo();
            return obj;
        } catch (IOException e) {
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final Object getContent(final Class[] types) throws IOException {
        try {
            Object obj = delegate.getContent(types);
            reportInfo();
            return obj;
        } catch (IOException e) {
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }







    @Override
    public final String getContentEncoding() {
        return delegate.getContentEncoding();
    }

    @Override
    public final int getContentLength() {
        return delegate.getContentLength();
    }

    @Override
    public final String getContentType() {
        return delegate.getContentType();
    }

    @Override
    public final long getDate() {
        return delegate.getDate();
    }

    @Override
    public final InputStream getErrorStream() {
        return delegate.getErrorStream();
    }

    @Override
    public final long getHeaderFieldDate(final String name, final long Default) {
        return delegate.getHeaderFieldDate(name, Default);
    }

    @Override
    public final boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public final Permission getPermission() throws IOException {
        return delegate.getPermission();
    }

    @Override
    public final String getRequestMethod() {
        return delegate.getRequestMethod();
    }

    @Override
    public final int getResponseCode() throws IOException {
        try {
            int code = delegate.getResponseCode();
            // A non-200 code is reported as soon as it is read. A 200 response is left for
            // getInputStream or getContent to report, so a caller that only checks the code of a
            // successful request sends no report from here.
            if (code != HttpURLConnection.HTTP_OK) {
                reportInfo();
            }
            return code;
        } catch (IOException e) {
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final String getResponseMessage() throws IOException {
        try {
            return delegate.getResponseMessage();
        } catch (IOException e) {
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final void setChunkedStreamingMode(final int chunkLength) {
        delegate.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public final void setFixedLengthStreamingMode(final int contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public final void setInstanceFollowRedirects(final boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public final void setRequestMethod(final String method) throws ProtocolException {
        try {
            delegate.setRequestMethod(method);
        } catch (ProtocolException e) {
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final boolean getDefaultUseCaches() {
        return delegate.getDefaultUseCaches();
    }

    @Override
    public final boolean getDoInput() {
        return delegate.getDoInput();
    }

    @Override
    public final boolean getDoOutput() {
        return delegate.getDoOutput();
    }

    @Override
    public final long getExpiration() {
        return delegate.getExpiration();
    }

    @Override
    public final String getHeaderField(final int n) {
        return delegate.getHeaderField(n);
    }

    @Override
    public final String getHeaderField(final String name) {
        return delegate.getHeaderField(name);
    }

    @Override
    public final int getHeaderFieldInt(final String name, final int Default) {
        return delegate.getHeaderFieldInt(name, Default);
    }

    @Override
    public final String getHeaderFieldKey(final int n) {
        return delegate.getHeaderFieldKey(n);
    }

    @Override
    public final Map<String, List<String>> getHeaderFields() {
        return delegate.getHeaderFields();
    }

    @Override
    public final long getIfModifiedSince() {
        return delegate.getIfModifiedSince();
    }

    @Override
    public final InputStream getInputStream() throws IOException {
        try {
            InputStream is = delegate.getInputStream();
            // The report, including its end time, is taken when the stream is handed out. That is
            // before the caller reads the body, so the end time does not cover body download.
            reportInfo();
            return is;
        } catch (IOException e) {
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final long getLastModified() {
        return delegate.getLastModified();
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        try {
            // Obtaining the output stream does not report. Reporting waits for the response side.
            return delegate.getOutputStream();
        } catch (IOException e) {
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final int getReadTimeout() {
        return delegate.getReadTimeout();
    }

    @Override
    public final Map<String, List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }

    @Override
    public final String getRequestProperty(final String field) {
        return delegate.getRequestProperty(field);
    }

    @Override
    public final URL getURL() {
        return delegate.getURL();
    }

    @Override
    public final boolean getUseCaches() {
        return delegate.getUseCaches();
    }

    @Override
    public final void setAllowUserInteraction(final boolean allowed) {
        delegate.setAllowUserInteraction(allowed);
    }

    @Override
    public final void setConnectTimeout(final int timeoutMillis) {
        delegate.setConnectTimeout(timeoutMillis);
    }

    @Override
    public final void setDefaultUseCaches(final boolean defaultUseCaches) {
        delegate.setDefaultUseCaches(defaultUseCaches);
    }

    @Override
    public final void setDoInput(final boolean doInput) {
        delegate.setDoInput(doInput);
    }

    @Override
    public final void setDoOutput(final boolean doOutput) {
        delegate.setDoOutput(doOutput);
    }

    @Override
    public final void setIfModifiedSince(final long ifModifiedSince) {
        delegate.setIfModifiedSince(ifModifiedSince);
    }

    @Override
    public final void setReadTimeout(final int timeoutMillis) {
        delegate.setReadTimeout(timeoutMillis);
    }

    @Override
    public final void setRequestProperty(final String field, final String newValue) {
        delegate.setRequestProperty(field, newValue);
    }

    @Override
    public final void setUseCaches(final boolean useCaches) {
        delegate.setUseCaches(useCaches);
    }

    /**
     * TargetApi only silences lint. The long overload must exist on the running platform, which
     * means API 19 or later, or this delegate call will fail.
     */
    @TargetApi(19)
    @Override
    public final void setFixedLengthStreamingMode(final long contentLength) {
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public final void addRequestProperty(final String field, final String newValue) {
        delegate.addRequestProperty(field, newValue);
    }

    @Override
    public final String toString() {
        // The text comes from the delegate, not from the superclass state built in the
        // constructor.
        return delegate.toString();
    }

    /**
     * Fills in the response details once and hands the entry to SNInstrumentation.
     */
    private void reportInfo() {
        // At most one report is sent per instance, whichever of getResponseCode, getInputStream or
        // getContent gets here first. With a null httpInfo nothing is reported, and later calls
        // are no-ops.
        if (!reported && httpInfo != null) {
            // The flag is set before any delegate call, so an exception thrown further down still
            // prevents a second, partial report.
            reported = true;

            try {
                // The delegate is called directly so that this wrapper's getResponseCode, which
                // itself calls reportInfo, is not re-entered. If it fails, the status code is left
                // unset and the remaining fields are still reported.
                httpInfo.setStatusCode(Integer.toString(delegate.getResponseCode()));
            } catch (IOException e) {
                StatisticsLog.logFailure("HttpURLConnection.getResponseCode() IOException");
            }

            // The length is stored as text. An unknown length comes back as -1 and is stored as
            // "-1", and a 512-byte body gives "512".
            httpInfo.setResponseLength(Integer.toString(delegate.getContentLength()));
            httpInfo.setEndTime(StatisticsUtils.getCurrentTimeMillis());
            // The header map is stored as its toString form, e.g. "{Content-Type=[text/html]}".
            // For HttpURLConnection the map may also hold a null key for the status line.
            httpInfo.setResponseHead(delegate.getHeaderFields().toString());
            // The entry is handed off only after all fields above have been set.
            SNInstrumentation.SyncHttpList(httpInfo);
        }
    }
}
