/*
 * Reduces a network error to one integer code. A null error or an unclassifiable cause gives 100,
 * and any status code of 100 or more is returned as is. Otherwise the wrapped Volley error and its
 * cause pick one of the constants below. The checks run in a fixed order that matters because the
 * exception types inherit from one another.
 */
package com.mivaro.service.ebuy.service.network;

import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.OptionItemClickListener;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.conn.HttpHostConnectException;

public class TaskErrorHandler {

    public static final int ERROR_UNKNOWN = 100;
    public static final int ERROR_UNKNOWN_HOST = 101;
    public static final int ERROR_CONNECT_TIMEOUT = 102;
    public static final int ERROR_SOCKET_TIMEOUT = 103;
    public static final int ERROR_SOCKET_EXCEPTION = 104;
    public static final int ERROR_HTTP_HOST_CONNECT_EXCEPTION = 105;
    public static final int ERROR_CONNECT_EXCEPTION = 199;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int handleTaskError(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 19809, new Class[]{SuningNetError.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (error == null) {
            return ERROR_UNKNOWN;
        }

        // Example: a response with status 404 yields 404; only a statusCode below 100 goes on to
        // exception classification.
        if (error.statusCode >= 100) {
            return error.statusCode;
        }

        VolleyError volleyError = error.error;
        // An error of type OptionItemClickListener carries timeoutType: 1 maps to 102 and any
        // other value to 103.
        if (volleyError instanceof OptionItemClickListener) {
            OptionItemClickListener timeoutError = (OptionItemClickListener) volleyError;
            return timeoutError.timeoutType == 1 ? ERROR_CONNECT_TIMEOUT : ERROR_SOCKET_TIMEOUT;
        }

        Throwable cause = volleyError.getCause();
        if (cause == null) {
            return ERROR_UNKNOWN;
        }

        if (cause instanceof UnknownHostException) {
            return ERROR_UNKNOWN_HOST;
        }
        // ConnectException is a SocketException, so it is excluded here to let connect failures
        // reach the more specific checks below.
        if (cause instanceof SocketException && !(cause instanceof ConnectException)) {
            return ERROR_SOCKET_EXCEPTION;
        }
        // HttpHostConnectException extends ConnectException, so it must be tested before the plain
        // ConnectException check or it would be reported as 199.
        if (cause instanceof HttpHostConnectException) {
            return ERROR_HTTP_HOST_CONNECT_EXCEPTION;
        }
        if (cause instanceof ConnectException) {
            return ERROR_CONNECT_EXCEPTION;
        }

        return ERROR_UNKNOWN;
    }

}
