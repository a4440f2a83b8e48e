package com.mivaro.statistics.tools;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.mivaro.statistics.beans.AjaxErrorData;
import com.mivaro.statistics.beans.BridgeEvent;
import com.mivaro.statistics.beans.JsErrorInfo;
import com.mivaro.statistics.beans.PageRecord;
import com.mivaro.statistics.beans.ResourceRecord;
import com.mivaro.statistics.beans.WebViewInfo;

/**
 * The page data of one monitored WebView, shared by its view and chrome clients, and the bridge the
 * injected script (assets/cloudytrace/snapm.js) reports through: one method per BridgeEvent. The
 * Android WebView calls the methods as a JavaScript interface named NAME; the UC WebView receives
 * them as prompts "cloudytrace:<event>:<data>" (dispatch).
 */
public class WebViewBridge {

    public static final String NAME = "_cloudytrace";
    public static final String PROMPT_PREFIX = "cloudytrace:";
    public static final String JS_FILE = "cloudytrace/snapm.js";

    private final String webViewId;
    private volatile String pageUrl = "";
    private volatile String title = "";
    private volatile String referrer = "";
    private volatile boolean pageLoaded;

    public WebViewBridge(String webViewId) {
        this.webViewId = webViewId;
    }

    public void onPageStarted(String url) {
        referrer = pageUrl;
        pageUrl = url == null ? "" : url;
        title = "";
        pageLoaded = false;
    }

    public void onPageFinished(String url) {
        pageLoaded = true;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /** A bridge prompt of the UC WebView; false when the message is not one. */
    public boolean dispatch(String message) {
        if (message == null || !message.startsWith(PROMPT_PREFIX)) {
            return false;
        }
        String rest = message.substring(PROMPT_PREFIX.length());
        int colon = rest.indexOf(':');
        String event = colon < 0 ? rest : rest.substring(0, colon);
        String data = colon < 0 ? "" : rest.substring(colon + 1);
        try {
            switch (BridgeEvent.valueOf(event)) {
                case onPushPageData:
                    onPushPageData(data);
                    break;
                case onPushResData:
                    onPushResData(data);
                    break;
                case onPushAjaxData:
                    onPushAjaxData(data);
                    break;
                case onCollectJsError:
                    onCollectJsError(data);
                    break;
                case onSaveResult:
                    onSaveResult(data);
                    break;
                default:
                    logDebug(data);
                    break;
            }
        } catch (IllegalArgumentException e) {
            StatisticsLog.logFailure("unknown bridge event " + event);
        }
        return true;
    }

    /** The page timing: the 22 fields PageRecord.parseFields reads. */
    @JavascriptInterface
    public void onPushPageData(String data) {
        if (!StatisticsUtils.needCollectWebview()) {
            return;
        }
        PageRecord record = new PageRecord();
        record.setSessionId(webViewId);
        record.setPageUrl(pageUrl);
        record.setPageTitle(title);
        record.setReferrer(referrer);
        record.parseFields(data);
        synchronized (SNInstrumentation.mWebViewInfoList) {
            SNInstrumentation.mWebViewInfoList.add(new WebViewInfo("page", record.toString()));
        }
    }

    /** One resource timing: its URL, its initiator type and the 17 fields ResourceRecord.parseFields reads. */
    @JavascriptInterface
    public void onPushResData(String data) {
        if (!StatisticsUtils.needCollectWebview() || data == null) {
            return;
        }
        String[] parts = data.split("\\|", 3);
        if (parts.length < 3) {
            return;
        }
        ResourceRecord record = new ResourceRecord();
        record.setPageUrl(pageUrl);
        record.setResourceUrl(parts[0]);
        record.setInitiatorType(parts[1]);
        String name = Uri.parse(parts[0]).getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        record.setResourceType(dot < 0 ? "" : name.substring(dot + 1));
        record.parseFields(parts[2]);
        synchronized (SNInstrumentation.mWebViewInfoList) {
            SNInstrumentation.mWebViewInfoList.add(new WebViewInfo("res", record.toString()));
        }
    }

    @JavascriptInterface
    public void onPushAjaxData(String data) {
        synchronized (SNInstrumentation.mAjaxErrorData) {
            SNInstrumentation.mAjaxErrorData.add(new AjaxErrorData(pageUrl, data));
        }
    }

    @JavascriptInterface
    public void onCollectJsError(String error) {
        synchronized (SNInstrumentation.mJsErrorList) {
            SNInstrumentation.mJsErrorList.add(new JsErrorInfo(pageUrl, error));
        }
    }

    @JavascriptInterface
    public void onSaveResult(String result) {
        StatisticsLog.debugLog("webview " + webViewId + " saved: " + result);
    }

    @JavascriptInterface
    public void logDebug(String message) {
        StatisticsLog.debugLog("webview " + webViewId + ": " + message);
    }
}
