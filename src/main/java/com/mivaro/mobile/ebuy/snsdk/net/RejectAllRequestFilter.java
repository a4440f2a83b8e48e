/*
 * A Volley request filter whose apply returns false for every request; SuningCaller.destroy passes
 * one to cancelAll.
 */
package com.mivaro.mobile.ebuy.snsdk.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class RejectAllRequestFilter implements RequestQueue.RequestFilter {
    RejectAllRequestFilter(SuningCaller caller) {
        this.caller = caller;
    }

    final SuningCaller caller;

    @Override
    public boolean apply(Request<?> request) {
        return false;
    }
}
