/*
 * Gives web pages two network services: fetching a URL on the same host as the page currently
 * loaded, and reporting the current network type and operator. execute picks the service by action
 * name. A fetch builds an HttpGetRequest whose response hooks wrap the body or the error message
 * in a BasicNetResult, and the listener passes that result back to the page as success or error.
 * Network info is answered at once as a JSON object.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.webview.utils.StringNetTask;
import com.mivaro.mobile.ucwv.plugin.Args;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.service.ebuy.utils.NetUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkApi extends Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{action, args, callbackContext}, this, changeQuickRedirect, false, 11541, new Class[]{String.class, Args.class, CallbackContext.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // handled starts false, so an unknown action returns false and no callback is called;
        // httpGet answers later through its listener.
        boolean handled = false;
        if ("httpGet".equals(action)) {
            httpGet(args.optString(0), callbackContext);
            handled = true;
        }
        if ("getNetworkInfo".equals(action)) {
            getNetworkInfo(callbackContext);
            return true;
        }
        return handled;
    }

    private void httpGet(String url, final CallbackContext callbackContext) {
        if (PatchProxy.proxy(new Object[]{url, callbackContext}, this, changeQuickRedirect, false, 11542, new Class[]{String.class, CallbackContext.class}, Void.TYPE).isSupported) {
            return;
        }
        // only the host of the page loaded in this web view is fetched; any other host gets the error answer
        String pageUrl = webView.getCurLoadUrl();
        String host = Uri.parse(url).getHost();
        // Hosts compare ignoring letter case, so hosts that differ only in case pass. A URL with
        // no host, such as a relative path, or a web view with no current URL gets the empty
        // error.
        if (pageUrl == null || host == null || !host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
            callbackContext.error("");
            return;
        }
        HttpGetRequest request = new HttpGetRequest(url);
        // The cast of the data to String relies on HttpGetRequest putting a String into every
        // result: the response text on success and the error message on failure.
        request.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11544, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result.isSuccess()) {
                    callbackContext.success((String) result.getData());
                } else {
                    callbackContext.error((String) result.getData());
                }
            }
        });
        // execute starts the request and returns at once; the page's callback is answered from the
        // listener when the task completes.
        request.execute();
    }

    private void getNetworkInfo(final CallbackContext callbackContext) {
        if (PatchProxy.proxy(new Object[]{callbackContext}, this, changeQuickRedirect, false, 11543, new Class[]{CallbackContext.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both values are read from NetUtils for the application instance, not the page's
        // activity.
        String currentNetworkType = NetUtils.getCurrentNetworkType(SuningApplication.getInstance());
        String currentNetworkOprater = NetUtils.getCurrentNetworkOprater(SuningApplication.getInstance());
        // Answer shape: {"opratorName": operator, "networkType": type}, with the keys spelled
        // exactly as written here.
        JSONObject json = new JSONObject();
        try {
            json.put("opratorName", currentNetworkOprater);
            json.put("networkType", currentNetworkType);
        } catch (Exception e) {
            callbackContext.error("");
        }
        SuningLog.i("NetworkInfoApi", json.toString());
        callbackContext.success(json);
    }

    /**
     * Task behind httpGet: it holds the URL given to the constructor, sends no request body, and
     * turns both outcomes into a BasicNetResult with String data, which the onResult listener in
     * httpGet depends on.
     */
    class HttpGetRequest extends StringNetTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String url;

        public HttpGetRequest(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return this.url;
        }

        @Override 
        public SuningNetResult onNetResponse(String json) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 11545, new Class[]{String.class}, SuningNetResult.class);
            if (patchResult.isSupported) {
                return (SuningNetResult) patchResult.result;
            }
            // The response text is passed through unparsed as the success data.
            return new BasicNetResult(true, json);
        }

        @Override 
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 11546, new Class[]{SuningNetError.class}, SuningNetResult.class);
            if (patchResult.isSupported) {
                return (SuningNetResult) patchResult.result;
            }
            // A failure carries only the error's message text as its data, with the success flag
            // false.
            return new BasicNetResult(false, error.getMessage());
        }

        @Override
        public int getMethod() {
            return 0;
        }

        @Override
        public List<NameValuePair> getRequestBody() {
            return null;
        }
    }
}
