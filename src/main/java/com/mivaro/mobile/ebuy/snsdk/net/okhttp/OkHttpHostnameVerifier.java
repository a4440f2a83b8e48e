/*
 * Hostname verifier that OkHttpStack.buildClient installs only when VolleyLog.DEBUG is set. It
 * logs each host name, then returns whatever the platform's default HttpsURLConnection verifier
 * decides.
 */
package com.mivaro.mobile.ebuy.snsdk.net.okhttp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class OkHttpHostnameVerifier implements HostnameVerifier {
    public static ChangeQuickRedirect changeQuickRedirect;
    final OkHttpStack okHttpStack;

    OkHttpHostnameVerifier(OkHttpStack okHttpStack) {
        this.okHttpStack = okHttpStack;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String str, SSLSession sSLSession) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, sSLSession}, this, changeQuickRedirect, false, 4016, new Class[]{String.class, SSLSession.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SuningLog.w("SuningOkHttpStack.OkHttpClient", "HostnameVerifier : " + str);
        // The default verifier is fetched on every call, so a later
        // HttpsURLConnection.setDefaultHostnameVerifier takes effect here too.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
    }
}
