package com.mivaro.mobile.ebuy.snsdk.net.model;

import com.android.volley.TimeoutError;

/**
 * Timeout error that says which timeout ran out: 1 for connecting, any other value for reading.
 */
public class OptionItemClickListener extends TimeoutError {

    public final int timeoutType;

    public OptionItemClickListener(int timeoutType) {
        this.timeoutType = timeoutType;
    }
}
