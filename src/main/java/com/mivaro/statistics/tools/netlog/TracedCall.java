/*
 * Wraps an OkHttp Call so that every method forwards to the wrapped call, adding work on two paths
 * only. A synchronous execute that throws IOException has the exception recorded on the current
 * HttpEntryHolder entry before it is rethrown. An asynchronous enqueue hands the delegate a
 * TracedCallback, so failures reported later on the callback path are recorded the same way.
 */
package com.mivaro.statistics.tools.netlog;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.IOException;

/**
 * TracedCall call封装类，拦截call的部分动作<br/>
 *
 */
public final class TracedCall implements Call {
    private Call delegate;

    public TracedCall(Call call) {
        delegate = call;
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Response execute() throws IOException {
        try {
            // A successful execute returns the delegate's response untouched; nothing is recorded
            // here on that path.
            return delegate.execute();
        } catch (IOException ex) {
            // The exception is filled in first, then markEnded, then submit, and the same
            // exception is rethrown, so the caller sees exactly what the delegate threw.
            StatisticsUtils.fillExceptionInfo(HttpEntryHolder.getCurrent().getEntry(), ex);
            HttpEntryHolder.getCurrent().markEnded();
            HttpEntryHolder.getCurrent().submit();
            throw ex;
        }
    }

    @Override
    public void enqueue(Callback responseCallback) {
        // The caller's callback is wrapped rather than passed through, so async failures reach the
        // recording in TracedCallback.
        delegate.enqueue(new TracedCallback(responseCallback));
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

}
