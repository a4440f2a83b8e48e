package com.mivaro.mobile.weex.event;

/**
 * Receives the result of a dispatched bundle load: onSuccess for a status below 300, onError otherwise
 * (including a load that never got a status).
 */
public interface FpReport {

    void onSuccess(DispatchEvent event);

    void onError(DispatchEvent event);
}
