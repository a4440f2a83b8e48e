/*
 * Wraps an existing HttpsURLConnection so that each request carries trace headers and its outcome
 * is recorded for statistics. The constructor records request details for the URL with
 * SNInstrumentation.getRequestInfo and puts the trace id and trace type headers onto the delegate,
 * both taken from the shared HttpInformationEntry. Every overridden method first asks
 * PatchProxy.proxy whether it supplies the result; otherwise the call is forwarded to the
 * delegate. Calls that can fail with an I/O or TLS error hand the exception and the entry to
 * SNInstrumentation.getException and rethrow it. getInputStream, getContent and a non-200
 * getResponseCode call reportInfo, which fills in status, length, end time and headers and passes
 * the entry to SNInstrumentation.SyncHttpList at most once per instance.
 */
package com.mivaro.statistics.tools;

import android.annotation.TargetApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * This class extends {@link HttpsURLConnection} to add Instrumentation hooks. It delegates all calls
 * to the HttpsURLConnection passed at initialization.
 * <p>
 * Besides delegating, it reports exceptions and response details to {@link SNInstrumentation}.
 */
public final class InstrumentedHttpsURLConnection extends HttpsURLConnection {
    /**
     * Static hook shared by all instances and passed, together with the current instance, to every
     * PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The delegate HttpsUrlConnection.
     */
    private HttpsURLConnection delegate;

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
     * @param delegate The delegate HttpsURLConnection.
     */
    public InstrumentedHttpsURLConnection(HttpsURLConnection delegate, HttpInformationEntry httpInfo) {
        // The superclass is built on the delegate's URL to satisfy the HttpsURLConnection
        // constructor; the overridden methods below read from the delegate rather than from
        // superclass state.
        super(delegate.getURL());

        this.delegate = delegate;
        // The same entry object is handed to every SNInstrumentation call below, and reportInfo
        // writes into it through its setters, so all details of one request accumulate in this
        // single instance.
        this.httpInfo = httpInfo;
        // Records request details for the delegate's URL into httpInfo at construction, before
        // anything has been sent on the connection.
        SNInstrumentation.getRequestInfo(this.delegate.getURL(), this.httpInfo);

        // Trace headers are set directly on the delegate, not through this class's
        // setRequestProperty, so the PatchProxy check does not apply to them. They only take
        // effect if the delegate has not connected yet, since HttpURLConnection rejects request
        // property changes after connecting with IllegalStateException.
        this.delegate.setRequestProperty(httpInfo.getHiro_trace_id_key(), httpInfo.getHiro_trace_id());
        this.delegate.setRequestProperty(httpInfo.getHiro_trace_type_key(),httpInfo.getHiro_trace_type());
    }

    @Override
    public final String getCipherSuite() {
        // Every override follows this shape: PatchProxy.proxy receives the argument array, this
        // instance, the static hook, a constant that differs for each method, the parameter types
        // and the return type. When the returned result has isSupported set, its value is cast to
        // the return type and returned, and the delegate is never called.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21652, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return delegate.getCipherSuite();
    }

    @Override
    public final Certificate[] getLocalCertificates() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21653, new Class[0], Certificate[].class);
        if (result.isSupported) {
            return (Certificate[]) result.result;
        }
        return delegate.getLocalCertificates();
    }

    @Override
    public final Certificate[] getServerCertificates()
            throws SSLPeerUnverifiedException {
        // Declared to throw SSLPeerUnverifiedException because the delegate's call can; the
        // wrapper keeps that contract so callers need no changes.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21654, new Class[0], Certificate[].class);
        if (result.isSupported) {
            return (Certificate[]) result.result;
        }
        try {
            return delegate.getServerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            // An unverified peer is recorded against this request's entry and then rethrown
            // unchanged, so callers see exactly the exception the delegate raised.
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final void disconnect() {
        // For void methods only isSupported matters: when it is set the method ends here, and the
        // disconnect never reaches the underlying connection.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        delegate.disconnect();
    }

    @Override
    public final boolean usingProxy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21656, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            // Primitive results arrive boxed in result.result and are unwrapped here; the other
            // boolean, int and long getters do the same with their own wrapper types.
            return ((Boolean) result.result).booleanValue();
        }
        return delegate.usingProxy();
    }

    @Override
    public final void connect() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Failures while connecting, such as an unknown host, a failed handshake or a timeout, are
        // all IOException subclasses and are reported before being rethrown. A successful connect
        // reports nothing, because no response has been read yet.
        try {
            delegate.connect();
        } catch (IOException e) {
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final boolean getAllowUserInteraction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21658, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return delegate.getAllowUserInteraction();
    }

    @Override
    public final int getConnectTimeout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21659, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return delegate.getConnectTimeout();
    }

    @Override
    public final Object getContent() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21660, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        try {
            // The report is taken only after getContent returns, because reportInfo reads the
            // response code, length and headers of a response that has by then been received.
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
        // The types array travels to the proxy as one argument whose declared parameter type is
        // Class[].class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{types}, this, changeQuickRedirect, false, 21661, new Class[]{Class[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        try {
            Object obj = delegate.getContent(types);
            reportInfo();
            return obj;
        } catch (IOException e) {
            // A failed content fetch is recorded through getException and never reaches
            // reportInfo, so the entry gets no status or end time from this path.
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final HostnameVerifier getHostnameVerifier() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21662, new Class[0], HostnameVerifier.class);
        if (result.isSupported) {
            return (HostnameVerifier) result.result;
        }
        return delegate.getHostnameVerifier();
    }

    @Override
    public final Principal getLocalPrincipal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21663, new Class[0], Principal.class);
        if (result.isSupported) {
            return (Principal) result.result;
        }
        return delegate.getLocalPrincipal();
    }

    @Override
    public final Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21664, new Class[0], Principal.class);
        if (result.isSupported) {
            return (Principal) result.result;
        }
        return delegate.getPeerPrincipal();
    }

    @Override
    public final SSLSocketFactory getSSLSocketFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21665, new Class[0], SSLSocketFactory.class);
        if (result.isSupported) {
            return (SSLSocketFactory) result.result;
        }
        return delegate.getSSLSocketFactory();
    }

    @Override
    public final void setHostnameVerifier(final HostnameVerifier v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21666, new Class[]{HostnameVerifier.class}, Void.TYPE).isSupported) {
            return;
        }
        // The verifier and, below, the socket factory are applied to the delegate, which is the
        // object that performs the handshake; the wrapper keeps no copy of either.
        delegate.setHostnameVerifier(v);
    }

    @Override
    public final void setSSLSocketFactory(final SSLSocketFactory sf) {
        if (PatchProxy.proxy(new Object[]{sf}, this, changeQuickRedirect, false, 21667, new Class[]{SSLSocketFactory.class}, Void.TYPE).isSupported) {
            return;
        }
        delegate.setSSLSocketFactory(sf);
    }

    @Override
    public final String getContentEncoding() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21668, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return delegate.getContentEncoding();
    }

    @Override
    public final int getContentLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21669, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The delegate answers -1 when the length is not known; reportInfo records the same value
        // as the string "-1".
        return delegate.getContentLength();
    }

    @Override
    public final String getContentType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21670, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return delegate.getContentType();
    }

    @Override
    public final long getDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21671, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return delegate.getDate();
    }

    @Override
    public final InputStream getErrorStream() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21672, new Class[0], InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        return delegate.getErrorStream();
    }

    @Override
    public final long getHeaderFieldDate(final String name, final long Default) {
        // The long default is boxed with new Long only for the proxy's argument array; the
        // delegate receives the primitive value unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Long(Default)}, this, changeQuickRedirect, false, 21673, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return delegate.getHeaderFieldDate(name, Default);
    }

    @Override
    public final boolean getInstanceFollowRedirects() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21674, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return delegate.getInstanceFollowRedirects();
    }

    @Override
    public final Permission getPermission() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21675, new Class[0], Permission.class);
        if (result.isSupported) {
            return (Permission) result.result;
        }
        return delegate.getPermission();
    }

    @Override
    public final String getRequestMethod() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21676, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return delegate.getRequestMethod();
    }

    @Override
    public final int getResponseCode() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21677, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            // Asking the delegate for the code sends the request and reads the status line if that
            // has not already happened, so network failures can surface here too and are reported
            // in the catch below.
            int code = delegate.getResponseCode();
            // Any code other than 200 is reported at once. For error codes of 400 and above,
            // HttpURLConnection.getInputStream throws instead of returning a stream, so that path
            // would never reach reportInfo. For example, a 404 is recorded here as "404". A 200 is
            // left for the later getInputStream or getContent call to report.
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21678, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return delegate.getResponseMessage();
        } catch (IOException e) {
            // A failure to read the status message is recorded like any other I/O failure and then
            // rethrown.
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final void setChunkedStreamingMode(final int chunkLength) {
        // Int arguments are boxed with new Integer for the proxy call; the delegate still gets the
        // original int.
        if (PatchProxy.proxy(new Object[]{new Integer(chunkLength)}, this, changeQuickRedirect, false, 21679, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delegate.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public final void setFixedLengthStreamingMode(final int contentLength) {
        if (PatchProxy.proxy(new Object[]{new Integer(contentLength)}, this, changeQuickRedirect, false, 21680, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public final void setInstanceFollowRedirects(final boolean followRedirects) {
        // Boolean arguments are handed to the proxy as a Byte of 1 for true and 0 for false, while
        // the declared parameter type stays Boolean.TYPE; every boolean setter in this class uses
        // the same encoding.
        if (PatchProxy.proxy(new Object[]{new Byte(followRedirects ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21681, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delegate.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public final void setRequestMethod(final String method) throws ProtocolException {
        if (PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 21682, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // HttpURLConnection throws ProtocolException when the method cannot be reset or is not
            // valid for HTTP; either case is reported and then rethrown to the caller.
            delegate.setRequestMethod(method);
        } catch (ProtocolException e) {
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final boolean getDefaultUseCaches() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21683, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return delegate.getDefaultUseCaches();
    }

    @Override
    public final boolean getDoInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21684, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return delegate.getDoInput();
    }

    @Override
    public final boolean getDoOutput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21685, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return delegate.getDoOutput();
    }

    @Override
    public final long getExpiration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21686, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return delegate.getExpiration();
    }

    @Override
    public final String getHeaderField(final int n) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, 21687, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return delegate.getHeaderField(n);
    }

    @Override
    public final String getHeaderField(final String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 21688, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Header reads go straight to the delegate and do not trigger a report, even though they
        // can make the delegate fetch the response.
        return delegate.getHeaderField(name);
    }

    @Override
    public final int getHeaderFieldInt(final String name, final int Default) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(Default)}, this, changeQuickRedirect, false, 21689, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return delegate.getHeaderFieldInt(name, Default);
    }

    @Override
    public final String getHeaderFieldKey(final int n) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, 21690, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return delegate.getHeaderFieldKey(n);
    }

    @Override
    public final Map<String, List<String>> getHeaderFields() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21691, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // reportInfo serialises this same delegate map, with toString, as the recorded response
        // head.
        return delegate.getHeaderFields();
    }

    @Override
    public final long getIfModifiedSince() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21692, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return delegate.getIfModifiedSince();
    }

    @Override
    public final InputStream getInputStream() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21693, new Class[0], InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        try {
            // The report fires once the stream is obtained but before the caller reads the body,
            // so the end time reportInfo records marks when the response headers arrived, not when
            // the body was consumed.
            InputStream is = delegate.getInputStream();
            reportInfo();
            return is;
        } catch (IOException e) {
            // Status codes of 400 and above make the delegate throw here, so such requests are
            // recorded through getException. Their status is in the entry only if getResponseCode
            // ran first.
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final long getLastModified() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21694, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return delegate.getLastModified();
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21695, new Class[0], OutputStream.class);
        if (result.isSupported) {
            return (OutputStream) result.result;
        }
        try {
            // Opening the request body stream can connect implicitly, so connection errors may
            // surface here rather than in connect; they are reported the same way.
            return delegate.getOutputStream();
        } catch (IOException e) {
            SNInstrumentation.getException(e,httpInfo);
            throw e;
        }
    }

    @Override
    public final int getReadTimeout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21696, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return delegate.getReadTimeout();
    }

    @Override
    public final Map<String, List<String>> getRequestProperties() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21697, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        return delegate.getRequestProperties();
    }

    @Override
    public final String getRequestProperty(final String field) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{field}, this, changeQuickRedirect, false, 21698, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return delegate.getRequestProperty(field);
    }

    @Override
    public final URL getURL() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21699, new Class[0], URL.class);
        if (result.isSupported) {
            return (URL) result.result;
        }
        // The URL comes from the delegate, not from the copy given to the superclass constructor.
        return delegate.getURL();
    }

    @Override
    public final boolean getUseCaches() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21700, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return delegate.getUseCaches();
    }

    @Override
    public final void setAllowUserInteraction(final boolean allowed) {
        if (PatchProxy.proxy(new Object[]{new Byte(allowed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21701, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delegate.setAllowUserInteraction(allowed);
    }

    @Override
    public final void setConnectTimeout(final int timeoutMillis) {
        if (PatchProxy.proxy(new Object[]{new Integer(timeoutMillis)}, this, changeQuickRedirect, false, 21702, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Timeouts are in milliseconds and are stored on the delegate; the wrapper does not read
        // them back anywhere else.
        delegate.setConnectTimeout(timeoutMillis);
    }

    @Override
    public final void setDefaultUseCaches(final boolean defaultUseCaches) {
        if (PatchProxy.proxy(new Object[]{new Byte(defaultUseCaches ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21703, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delegate.setDefaultUseCaches(defaultUseCaches);
    }

    @Override
    public final void setDoInput(final boolean doInput) {
        if (PatchProxy.proxy(new Object[]{new Byte(doInput ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21704, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delegate.setDoInput(doInput);
    }

    @Override
    public final void setDoOutput(final boolean doOutput) {
        // Output must be enabled on the delegate before getOutputStream can return a stream for
        // the request body.
        if (PatchProxy.proxy(new Object[]{new Byte(doOutput ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21705, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delegate.setDoOutput(doOutput);
    }

    @Override
    public final void setIfModifiedSince(final long ifModifiedSince) {
        if (PatchProxy.proxy(new Object[]{new Long(ifModifiedSince)}, this, changeQuickRedirect, false, 21706, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delegate.setIfModifiedSince(ifModifiedSince);
    }

    @Override
    public final void setReadTimeout(final int timeoutMillis) {
        if (PatchProxy.proxy(new Object[]{new Integer(timeoutMillis)}, this, changeQuickRedirect, false, 21707, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delegate.setReadTimeout(timeoutMillis);
    }

    @Override
    public final void setRequestProperty(final String field, final String newValue) {
        if (PatchProxy.proxy(new Object[]{field, newValue}, this, changeQuickRedirect, false, 21708, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Caller headers go to the delegate alongside the trace headers the constructor put there,
        // so setting a field named like a trace key replaces that header's value.
        delegate.setRequestProperty(field, newValue);
    }

    @Override
    public final void setUseCaches(final boolean useCaches) {
        if (PatchProxy.proxy(new Object[]{new Byte(useCaches ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21709, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delegate.setUseCaches(useCaches);
    }

    /**
     * The annotation marks this long overload as needing API level 19 or later, where
     * HttpURLConnection offers it; callers on older levels should use the int overload.
     */
    @TargetApi(19)
    @Override
    public final void setFixedLengthStreamingMode(final long contentLength) {
        if (PatchProxy.proxy(new Object[]{new Long(contentLength)}, this, changeQuickRedirect, false, 21710, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delegate.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public final void addRequestProperty(final String field, final String newValue) {
        if (PatchProxy.proxy(new Object[]{field, newValue}, this, changeQuickRedirect, false, 21711, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike setRequestProperty, this appends another value for the field, so a trace header
        // of the same name keeps its original value as well.
        delegate.addRequestProperty(field, newValue);
    }

    @Override
    public final String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21712, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The description is the delegate's, so log output names the underlying connection rather
        // than this wrapper.
        return delegate.toString();
    }

    /**
     * Fills in the response details once and hands the entry to SNInstrumentation.
     */
    private void reportInfo() {
        // The patch check comes before the reported flag, so a supported proxy result skips the
        // report without marking it sent, and a later call can still report.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getResponseCode with a non-200 code, getInputStream and both getContent overloads can
        // call this, and only the first call fills the entry; getInputStream followed by
        // getContent on the same 200 response sends one report. A null entry means nothing is ever
        // reported.
        if (!reported && httpInfo != null) {
            // The flag is set before the delegate calls below, so an exception thrown by any of
            // them cannot lead to a second report on a later call.
            reported = true;

            try {
                // This reads the delegate directly, bypassing this class's getResponseCode, so it
                // cannot call back into reportInfo. If it fails, the failure is only logged, the
                // status stays unset, and the remaining fields are still filled and sent.
                httpInfo.setStatusCode(Integer.toString(delegate.getResponseCode()));
            } catch (IOException e) {
                StatisticsLog.logFailure("HttpsURLConnection.getResponseCode() IOException");
            }

            // A response without a length header is recorded as "-1", while a 1024-byte body with
            // a Content-Length header is recorded as "1024".
            httpInfo.setResponseLength(Integer.toString(delegate.getContentLength()));
            // The end time is the moment of this call, which comes before the caller has read the
            // body.
            httpInfo.setEndTime(StatisticsUtils.getCurrentTimeMillis());
            // The header map is flattened with Map.toString, producing text of the form
            // {Content-Type=[text/html]} with each value list in brackets.
            httpInfo.setResponseHead(delegate.getHeaderFields().toString());
            // The entry is handed on only after status, length, end time and headers are all set,
            // so the receiver gets them together in one call.
            SNInstrumentation.SyncHttpList(httpInfo);
        }
    }
}
