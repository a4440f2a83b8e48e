/*
 * Wraps the caller's Callback so that async results are recorded on the current HttpEntryHolder
 * before or after the caller's handler runs. On failure, the exception is recorded, markEnded and
 * submit are called, and only then is the caller's onFailure invoked. On a response, the caller's
 * handler runs first and submit follows.
 */
package com.mivaro.statistics.tools.netlog;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.IOException;

/**
 * TracedCallback 用于拦截network回调动作<br/>
 *
 */
public final class TracedCallback implements Callback {
    Callback delegate;

    public TracedCallback(Callback callback) {
        this.delegate = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        StatisticsUtils.fillExceptionInfo(HttpEntryHolder.getCurrent().getEntry(), e);
        // 异常也需要设置结束时间
        HttpEntryHolder.getCurrent().markEnded();
        HttpEntryHolder.getCurrent().submit();
        // The caller's handler runs after submit, so it still sees the same exception even though
        // recording has already finished.
        delegate.onFailure(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // If the delegate's onResponse throws, the submit below is skipped; unlike onFailure, no
        // markEnded call is made on this path.
        delegate.onResponse(call, response);
        HttpEntryHolder.getCurrent().submit();
    }
}
