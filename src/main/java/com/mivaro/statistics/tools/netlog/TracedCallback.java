package com.mivaro.statistics.tools.netlog;

import a.ao;
import a.g;
import a.h;

import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.IOException;

/**
 * TracedCallback 用于拦截network回调动作<br/>
 *
 */
public final class TracedCallback implements h {
    h delegate;

    public TracedCallback(h callback) {
        this.delegate = callback;
    }

    @Override
    public void onFailure(g call, IOException e) {
        // The entry is finished and submitted before the caller's callback runs.
        StatisticsUtils.fillExceptionInfo(HttpEntryHolder.getCurrent().getEntry(), e);
        // 异常也需要设置结束时间
        HttpEntryHolder.getCurrent().markEnded();
        HttpEntryHolder.getCurrent().submit();
        delegate.onFailure(call, e);
    }

    @Override
    public void onResponse(g call, ao response) throws IOException {
        // Submission happens only after the caller's callback returns. If that callback throws,
        // the entry is not submitted.
        delegate.onResponse(call, response);
        HttpEntryHolder.getCurrent().submit();
    }
}
