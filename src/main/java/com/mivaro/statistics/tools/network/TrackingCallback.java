/*
 * Wraps an OkHttp Callback so that a failed call is written into the HttpEntryHolder's current
 * entry and submitted before the wrapped callback hears of it. On success the response first goes
 * through the SNCall's setResponse, and the response that call returns is what reaches the wrapped
 * callback. If setResponse throws, the call is turned into a failure and takes the same recording
 * path.
 */
package com.mivaro.statistics.tools.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.SNCall;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.netlog.HttpEntryHolder;

import java.io.IOException;

/**
 * 监控Callback的onFailure状态
 */
public final class TrackingCallback implements Callback {
    /**
     * Static, so it is shared by all instances; it is handed to every PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Callback responseCallback;
    private SNCall call;

    public TrackingCallback(SNCall call, Callback responseCallback) {
        this.call = call;
        this.responseCallback = responseCallback;
    }

    @Override
    public final void onFailure(Request request, IOException e) {
        // When PatchProxy reports the call as supported, nothing is recorded and the wrapped
        // callback is not called from here.
        if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 21354,
                new Class[]{Request.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters: exception details go into the entry, then it is marked ended and
        // submitted, and only then does the caller's callback run, so the entry is sent even if
        // that callback throws.
        StatisticsUtils.fillExceptionInfo(HttpEntryHolder.getCurrent().getEntry(), e);
        HttpEntryHolder.getCurrent().markEnded();
        HttpEntryHolder.getCurrent().submit();
        responseCallback.onFailure(request, e);
    }

    @Override
    public final void onResponse(Response response) throws IOException {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 21355,
                new Class[]{Response.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The response forwarded below is the one setResponse returns, which need not be the
            // one received.
            response = call.setResponse(response);
        } catch (IOException e) {
            // The body failed to read, so the caller is told of a failure instead.
            onFailure(response.request(), e);
            // Returning here keeps the wrapped callback from getting onResponse after it was given
            // onFailure.
            return;
        }
        responseCallback.onResponse(response);
    }
}
