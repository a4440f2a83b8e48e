package com.mivaro.mobile.ebuy.snsdk.net.model;

import com.android.volley.VolleyError;

import java.util.Map;

/**
 * Error read from the response headers (passport.login.flag): type 1 is the login flag alone,
 * type 2 the flag with errorCode and snapshotId.
 */
public class ErrorModel extends VolleyError {

    public final int type;
    public final Map<String, String> headers;

    public ErrorModel(int type, Map<String, String> headers) {
        super("passport.login.flag");
        this.type = type;
        this.headers = headers;
    }
}
