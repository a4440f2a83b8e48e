// Stand-in for the UC WebView SDK's GeolocationPermissions (not served): only its Callback is used.
package com.uc.webview.export;

public class GeolocationPermissions {
    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
