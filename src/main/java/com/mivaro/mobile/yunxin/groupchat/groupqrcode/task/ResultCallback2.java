/*
 * Two-way result callback used by GroupDetailTask; onFailure receives null when no bean was
 * parsed.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode.task;

public interface ResultCallback2<T> {
    void onSuccess(T result);

    void onFailure(String qrCode);
}
