package com.mivaro.mobile.ebuy.snsdk.net.model;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;

/**
 * Failure of a network task, built from the Volley error that ended it.
 */
public class SuningNetError extends Exception {

    /** The server answered with an error status. */
    public static final int ERROR_TYPE_SERVER = 1;
    /** No answer: no connection, timeout or I/O failure. */
    public static final int ERROR_TYPE_NETWORK = 2;
    /** The response carried passport.login.flag: the user is not logged in. */
    public static final int ERROR_TYPE_NEED_LOGON = 3;
    /** The login flag came with errorCode and snapshotId. */
    public static final int ERROR_TYPE_NEED_VERIFY = 4;
    /** The body could not be parsed. */
    public static final int ERROR_TYPE_PARSE = 5;

    public final int errorType;
    /** HTTP status of the response, or -1 when there was none. */
    public final int statusCode;
    public final VolleyError error;

    public SuningNetError(VolleyError error) {
        super(error == null ? null : error.getMessage(), error);
        this.error = error;
        NetworkResponse response = error == null ? null : error.networkResponse;
        this.statusCode = response == null ? -1 : response.statusCode;
        if (error instanceof ErrorModel) {
            errorType = ((ErrorModel) error).type == 2 ? ERROR_TYPE_NEED_VERIFY : ERROR_TYPE_NEED_LOGON;
        } else if (error instanceof ParseError) {
            errorType = ERROR_TYPE_PARSE;
        } else if (response != null) {
            errorType = ERROR_TYPE_SERVER;
        } else {
            errorType = ERROR_TYPE_NETWORK;
        }
    }

    @Override
    public String toString() {
        return "SuningNetError{errorType=" + errorType + ", statusCode=" + statusCode + ", error=" + error + "}";
    }
}
