package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.os.SystemClock;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.TimedNetworkResponse;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every Volley request task. execute() queues the request built by getRequest() through
 * SuningCaller; the response or error is turned into a SuningNetResult by onNetResponse or
 * onNetErrorResponse and handed to the OnResultListener on the main thread.
 */
public abstract class SuningNetTask<T> {

    private static final String TAG = "SuningNetTask";
    private static final int DEFAULT_TIMEOUT_MS = 20000;

    private int id;
    private Object tag;
    private String pageName = "";
    /** 0: no loading view, 1: normal loading view, 2: loading view left up after finishing. */
    private int loadingType = 1;
    private boolean loadingCancelable;
    private boolean running;
    private boolean canceled;

    private OnResultListener onResultListener;
    private LifecycleCallbacks lifecycleCallbacks;

    private Request<T> originalRequest;
    private TimedNetworkResponse networkResponse;
    private long startTime;
    private long requestTimeMs;

    public abstract Request<T> getRequest();

    /** Turns the parsed response (a T) into the task's result. */
    public abstract SuningNetResult onNetResponse(Object response);

    public abstract SuningNetResult onNetErrorResponse(SuningNetError error);

    /**
     * Builds the request and queues it. Does nothing while running, after cancel, or when
     * getRequest gives null.
     */
    public void execute() {
        if (running || canceled) {
            SuningLog.w(TAG, "is running or is canceled.");
            return;
        }
        Request<T> request = getRequest();
        if (request == null) {
            return;
        }
        originalRequest = request;
        networkResponse = null;
        RetryPolicy policy = request.getRetryPolicy();
        if (policy == null || policy.getCurrentTimeout() != getTimeoutMs()) {
            policy = new DefaultRetryPolicy(getTimeoutMs(), 0, 1.0f);
        }
        request.setRetryPolicy(new TaskRetryPolicy(policy, request));
        onStart();
        startTime = SystemClock.elapsedRealtime();
        SuningCaller.getInstance().addToRequestQueue(request, this, false);
    }

    /**
     * Called with the Location header of a 3xx response. Returning true means the redirect was
     * handled and no error is reported.
     */
    public boolean onRedirect(String url) {
        return false;
    }

    /** Called before the request is retried, with the timeout of the next attempt. */
    public void onRetry(int timeoutMs, Request<T> request) {
    }

    /** Timeout of one attempt in ms. */
    public int getTimeoutMs() {
        return DEFAULT_TIMEOUT_MS;
    }

    public Map<String, String> getHeaders() {
        return new HashMap<String, String>();
    }

    /** Null keeps the request's default form content type. */
    public String getBodyContentType() {
        return null;
    }

    protected Response.Listener<T> getResponseListener() {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (canceled) {
                    return;
                }
                requestTimeMs = SystemClock.elapsedRealtime() - startTime;
                deliverResult(onNetResponse(response));
            }
        };
    }

    protected Response.ErrorListener getErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (canceled) {
                    return;
                }
                requestTimeMs = SystemClock.elapsedRealtime() - startTime;
                NetworkResponse response = volleyError.networkResponse;
                if (response != null && response.statusCode >= 300 && response.statusCode < 400
                        && response.headers != null) {
                    String location = response.headers.get("Location");
                    if (location != null && onRedirect(location)) {
                        return;
                    }
                }
                SuningNetError error = new SuningNetError(volleyError);
                SuningLog.e(TAG, error.toString());
                SuningCaller.getInstance().onTaskError(SuningNetTask.this, error);
                deliverResult(onNetErrorResponse(error));
            }
        };
    }

    private void deliverResult(SuningNetResult result) {
        if (onResultListener != null) {
            onResultListener.onResult(this, result);
        }
        onFinished();
    }

    /** Cancels the queued request; the result listener is not called afterwards. */
    public void cancel() {
        if (canceled) {
            return;
        }
        canceled = true;
        SuningCaller.getInstance().cancelPendingRequests(this);
        onCanceled();
    }

    public void onStart() {
        running = true;
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onStart(this);
        }
    }

    public void onCanceled() {
        running = false;
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onCanceled(this);
        }
    }

    public void onFinished() {
        running = false;
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onFinished(this);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName == null ? "" : pageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public int getLoadingType() {
        return loadingType;
    }

    public void setLoadingCancelable(boolean loadingCancelable) {
        this.loadingCancelable = loadingCancelable;
    }

    public boolean isLoadingCancelable() {
        return loadingCancelable;
    }

    public final void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public void setLifecycleCallbacks(LifecycleCallbacks lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    /** Called by the request when the response arrives, with the time spent parsing it. */
    public void setNetworkResponse(TimedNetworkResponse networkResponse) {
        this.networkResponse = networkResponse;
    }

    /** The request of the last execute(); a redirect's follow-up request is not counted. */
    public Request<T> getOriginalRequest() {
        return originalRequest;
    }

    public long getRequestTimeMs() {
        return requestTimeMs;
    }

    public int getResponseCode() {
        return networkResponse == null ? -1 : networkResponse.statusCode;
    }

    public long getResponseSize() {
        return networkResponse == null || networkResponse.data == null ? 0 : networkResponse.data.length;
    }

    public long getParseTimeMs() {
        return networkResponse == null ? -1 : networkResponse.timestamp;
    }

    /** Lets the task hear each retry of its request. */
    private class TaskRetryPolicy implements RetryPolicy {
        private final RetryPolicy policy;
        private final Request<T> request;

        TaskRetryPolicy(RetryPolicy policy, Request<T> request) {
            this.policy = policy;
            this.request = request;
        }

        @Override
        public int getCurrentTimeout() {
            return policy.getCurrentTimeout();
        }

        @Override
        public int getCurrentRetryCount() {
            return policy.getCurrentRetryCount();
        }

        @Override
        public void retry(VolleyError error) throws VolleyError {
            policy.retry(error);
            onRetry(policy.getCurrentTimeout(), request);
        }
    }

    public interface OnResultListener {
        <T> void onResult(SuningNetTask<T> task, SuningNetResult result);
    }

    public interface LifecycleCallbacks {
        <T> void onStart(SuningNetTask<T> task);

        <T> void onCanceled(SuningNetTask<T> task);

        <T> void onFinished(SuningNetTask<T> task);
    }
}
