package com.squareup.okhttp;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.netlog.HttpEntryHolder;
import com.mivaro.statistics.tools.network.CachingResponseBuilder;
import com.mivaro.statistics.tools.network.TrackingCallback;

import java.io.IOException;

/**
 * A monitored OkHttp 2 call (SNInstrumentation.newCall): it opens the request's entry, adds the
 * trace headers, records the response head and passes the body through TrackingResponseBody,
 * which submits the entry once the body is read or closed. It lives in OkHttp's package to set
 * the call's request.
 */
public class SNCall extends Call {

    private final Object tag;

    /** tag: the tag reported for the call; null keeps the request's own. */
    public SNCall(OkHttpClient client, Request request, Object tag) {
        super(client, request);
        this.tag = tag;
    }

    @Override
    Object tag() {
        return tag != null ? tag : super.tag();
    }

    @Override
    public Response execute() throws IOException {
        HttpEntryHolder.removeCurrent();
        HttpInformationEntry entry = HttpEntryHolder.getCurrent().getEntry();
        originalRequest = originalRequest.newBuilder()
                .header(entry.getHiro_trace_id_key(), entry.getHiro_trace_id())
                .header(entry.getHiro_trace_type_key(), entry.getHiro_trace_type())
                .build();
        entry.setRequestHead(originalRequest.headers().toString().replace("\n", ";"));
        try {
            return setResponse(super.execute());
        } catch (IOException e) {
            entry.setRequestHostUrl(hostUrl(originalRequest));
            StatisticsUtils.fillExceptionInfo(entry, e);
            HttpEntryHolder.getCurrent().markEnded();
            HttpEntryHolder.getCurrent().submit();
            throw e;
        }
    }

    @Override
    public void enqueue(Callback responseCallback) {
        super.enqueue(new TrackingCallback(this, responseCallback));
    }

    /** Records the response on the current entry and returns it with the tracked body. */
    public Response setResponse(Response response) throws IOException {
        HttpEntryHolder holder = HttpEntryHolder.getCurrent();
        HttpInformationEntry entry = holder.getEntry();
        entry.setRequestHostUrl(hostUrl(response.request()));
        entry.firstPkgStart = StatisticsUtils.getCurrentTimeMillis();
        long length = -1;
        try {
            length = response.body() == null ? -1 : response.body().contentLength();
        } catch (IOException ignored) {
            // the length stays unknown
        }
        holder.recordResponse(length, response.code(), response.headers().toString());
        if (response.body() == null) {
            holder.submit();
            return response;
        }
        try {
            return new CachingResponseBuilder(response.newBuilder()).body(response.body()).build();
        } catch (RuntimeException e) {
            // body() carries a failed read of the body out as the cause; the call fails with it
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw e;
        }
    }

    private static String hostUrl(Request request) {
        java.net.URL url = request.url();
        return url.getProtocol() + "://" + url.getAuthority() + url.getPath();
    }
}
