package com.mivaro.mobile.ebuy.snsdk.net;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Debug logging for the network stack: an OkHttp interceptor that logs each request and response,
 * and an SSL socket factory that logs each secure connection.
 */
public final class LoggingInterceptors {

    private static final String TAG = "LoggingInterceptors";

    private LoggingInterceptors() {
    }

    public static Interceptor newInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                long start = System.nanoTime();
                SuningLog.d(TAG, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
                Response response = chain.proceed(request);
                long tookMs = (System.nanoTime() - start) / 1000000L;
                SuningLog.d(TAG, "<-- " + response.code() + " " + response.message() + " "
                        + response.request().url() + " (" + tookMs + "ms)\n" + response.headers());
                return response;
            }
        };
    }

    public static SSLSocketFactory createSslSocketFactory() {
        return new LoggingSslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
    }

    private static final class LoggingSslSocketFactory extends SSLSocketFactory {
        private final SSLSocketFactory delegate;

        LoggingSslSocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        private Socket log(Socket socket, String host, int port) {
            SuningLog.d(TAG, "ssl socket : " + host + ":" + port);
            return socket;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return log(delegate.createSocket(s, host, port, autoClose), host, port);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return log(delegate.createSocket(host, port), host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return log(delegate.createSocket(host, port, localHost, localPort), host, port);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return log(delegate.createSocket(host, port), host.getHostAddress(), port);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return log(delegate.createSocket(address, port, localAddress, localPort), address.getHostAddress(), port);
        }
    }
}
