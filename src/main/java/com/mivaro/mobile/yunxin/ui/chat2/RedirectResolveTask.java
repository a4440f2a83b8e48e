/*
 * Resolves a URL's redirect chain off the main thread, then hands the final URL to
 * ActionRouter.openDirect on the main thread. It carries along the request code, page type, bundle
 * and callback captured at construction. doInBackground performs a blocking GET that follows
 * redirects, and onPostExecute does the navigation through onRedirectResolved. Any failure falls
 * back to the original URL, so navigation still happens when resolution does not.
 */
package com.mivaro.mobile.yunxin.ui.chat2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public final class RedirectResolveTask extends AsyncTask<Void, Void, String> {

    final String url;
    final Context context;
    final int requestType;
    final int actionType;
    final Bundle extras;
    final ActionRouter.JumpCallback callback;

    /**
     * Fields are filled in resolveAndOpen's order: requestType holds the request code and
     * actionType the numeric page type.
     */
    RedirectResolveTask(String url, Context context, int requestType, int actionType, Bundle extras,
            ActionRouter.JumpCallback callback) {
        this.url = url;
        this.context = context;
        this.requestType = requestType;
        this.actionType = actionType;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        return resolveRedirectUrl(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onRedirectResolved(result);
    }

    public String resolveRedirectUrl(Void... params) {
        String latestUrl = "";
        HttpParams httpParams = new BasicHttpParams();
        HttpClientParams.setRedirecting(httpParams, true);
        httpParams.setParameter("http.protocol.allow-circular-redirects", true);
        // Connect and read timeouts of 2000 ms each bound how long the background thread blocks;
        // the client follows redirects, including circular ones.
        HttpConnectionParams.setConnectionTimeout(httpParams, 2000);
        HttpConnectionParams.setSoTimeout(httpParams, 2000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpContext httpContext = new BasicHttpContext();
        HttpGet httpGet = new HttpGet(url);
        try {
            httpClient.execute(httpGet, httpContext);

            // the context holds the host and request of the last redirect followed
            HttpHost currentHost = (HttpHost) httpContext.getAttribute("http.target_host");
            HttpUriRequest currentReq = (HttpUriRequest) httpContext.getAttribute("http.request");
            if (currentReq.getURI().isAbsolute()) {
                latestUrl = currentReq.getURI().toString();
            } else {
                // A relative request URI is prefixed with the last target host's URI to form a
                // full address.
                latestUrl = currentHost.toURI() + currentReq.getURI();
            }
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        // An empty result after any caught exception falls back to the unresolved url.
        return TextUtils.isEmpty(latestUrl) ? url : latestUrl;
    }

    public void onRedirectResolved(String result) {
        super.onPostExecute(result);
        // The resolved URL only drives openDirect's empty check and branch choice; the bundle
        // still carries the extra stored before the task began.
        ActionRouter.openDirect(context, result, requestType, actionType, extras, callback);
    }

}
