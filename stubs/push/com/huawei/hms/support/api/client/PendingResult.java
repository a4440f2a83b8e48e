// Stand-in for Huawei HMS (com.huawei.hms.support.api.client.PendingResult): a result that is
// already there, handed to the callback when it is set.
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
