// Stand-in for the UC WebView SDK's UCSettings (not served): global switches of the UC kernel, which the
// system WebView behind the stand-in does not have; they are kept and have no effect.
package com.uc.webview.export.extension;

public class UCSettings {
    private static boolean enableDispatcher;
    private static boolean globalEnableUCProxy;

    public static void setEnableDispatcher(boolean enable) {
        enableDispatcher = enable;
    }

    public static void setGlobalEnableUCProxy(boolean enable) {
        globalEnableUCProxy = enable;
    }
}
