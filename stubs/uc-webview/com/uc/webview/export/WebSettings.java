// Stand-in for the UC WebView SDK's WebSettings (not served): hands each setting on to Android's own
// android.webkit.WebSettings of the inner view.
package com.uc.webview.export;

public class WebSettings {

    public enum LayoutAlgorithm {
        NARROW_COLUMNS
    }

    public enum RenderPriority {
        HIGH
    }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        settings.setJavaScriptEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        settings.setDatabaseEnabled(flag);
    }

    @SuppressWarnings("deprecation")
    public void setDatabasePath(String databasePath) {
        settings.setDatabasePath(databasePath);
    }

    // Android's WebView dropped the application cache (API 33): these three settings have nothing to reach.
    public void setAppCacheEnabled(boolean flag) {
    }

    public void setAppCachePath(String appCachePath) {
    }

    public void setAppCacheMaxSize(long appCacheMaxSize) {
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setAllowFileAccessFromFileURLs(boolean flag) {
        settings.setAllowFileAccessFromFileURLs(flag);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        settings.setAllowUniversalAccessFromFileURLs(flag);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        settings.setDisplayZoomControls(enabled);
    }

    @SuppressWarnings("deprecation")
    public void setSaveFormData(boolean save) {
        settings.setSaveFormData(save);
    }

    @SuppressWarnings("deprecation")
    public void setSavePassword(boolean save) {
        settings.setSavePassword(save);
    }

    public void setGeolocationEnabled(boolean flag) {
        settings.setGeolocationEnabled(flag);
    }

    @SuppressWarnings("deprecation")
    public void setGeolocationDatabasePath(String databasePath) {
        settings.setGeolocationDatabasePath(databasePath);
    }

    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }

    @SuppressWarnings("deprecation")
    public void setRenderPriority(RenderPriority priority) {
        settings.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
    }

    public boolean getBlockNetworkImage() {
        return settings.getBlockNetworkImage();
    }

    public void setBlockNetworkImage(boolean flag) {
        settings.setBlockNetworkImage(flag);
    }

    public boolean getLoadsImagesAutomatically() {
        return settings.getLoadsImagesAutomatically();
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        settings.setLoadsImagesAutomatically(flag);
    }
}
