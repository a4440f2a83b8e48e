package com.mivaro.statistics.tools.netlog;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The last application interceptor of a monitored OkHttp 3 client: it opens the request's entry on
 * the calling thread, adds the trace headers, records the response head and hands the body over to
 * LoggingResponseBody, which submits the entry once the body has been read or closed. Failures are
 * recorded by TracedCall and TracedCallback.
 */
public final class TracingInterceptor implements Interceptor {

    private volatile OkHttpClient client;

    public TracingInterceptor() {
    }

    /** The client this interceptor belongs to, whose redirect setting the entry records. */
    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpEntryHolder holder = HttpEntryHolder.getCurrent();
        HttpInformationEntry entry = holder.getEntry();
        entry.setRequestHostUrl(request.url().scheme() + "://" + request.url().host()
                + (request.url().port() == okhttp3.HttpUrl.defaultPort(request.url().scheme()) ? "" : ":" + request.url().port())
                + request.url().encodedPath());
        Request traced = request.newBuilder()
                .header(entry.getHiro_trace_id_key(), entry.getHiro_trace_id())
                .header(entry.getHiro_trace_type_key(), entry.getHiro_trace_type())
                .build();
        entry.setRequestHead(traced.headers().toString().replace("\n", ";"));
        entry.sendStart = StatisticsUtils.getCurrentTimeMillis();
        Response response = chain.proceed(traced);
        entry.firstPkgStart = StatisticsUtils.getCurrentTimeMillis();
        if (client != null && !client.followRedirects() && response.isRedirect()) {
            entry.redirectEnd = entry.firstPkgStart;
        }
        holder.recordResponse(response.body() == null ? -1 : response.body().contentLength(), response.code(),
                response.headers().toString());
        if (response.body() == null) {
            holder.submit();
            return response;
        }
        try {
            return new LoggingResponseBuilder(response.newBuilder()).body(response.body()).build();
        } catch (RuntimeException e) {
            // body() carries a failed read of the body out as the cause; the call fails with it
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw e;
        }
    }
}
