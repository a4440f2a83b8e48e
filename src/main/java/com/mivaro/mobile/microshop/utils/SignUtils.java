/*
 * Adds a "sign" parameter to a request's parameter list, computed as an HMAC-SHA1 over the method,
 * the URL path and the sorted parameters. The two overloads run the same steps for the two task
 * types they accept. Each sorts the list in place with NameValuePairComparator, joins it as
 * name=value pairs, URL-encodes the path and the query with EncryptUtils, then hex- and
 * Base64-encodes the MAC. The caller's list is changed in both order and content, so a list should
 * be signed once; a second call would fold the first "sign" into the signed string.
 */
package com.mivaro.mobile.microshop.utils;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;

import java.util.Collections;
import java.util.List;

public class SignUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "m";

    public static void signParams(JsonResultTask task, List<NameValuePair> paramList) {
        if (PatchProxy.proxy(new Object[]{task, paramList}, null, changeQuickRedirect, true, 11153, new Class[]{JsonResultTask.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The sort happens in place, so paramList keeps this order when the request is sent.
        Collections.sort(paramList, new NameValuePairComparator());
        StringBuilder bf = new StringBuilder();
        String separator = "";
        for (NameValuePair pair : paramList) {
            bf.append(separator);
            bf.append(pair.getName());
            bf.append("=");
            // A null value still contributes "name=", so its name is signed.
            if (pair.getValue() != null) {
                bf.append(pair.getValue());
            }
            separator = "&";
        }
        String finalSig = null;
        try {
            String url = task.getUrl();
            // Only the path from "/sumis-web/" onward is signed. For a URL without it, indexOf
            // returns -1, substring throws, and the catch leaves finalSig null.
            url = url.substring(url.indexOf("/sumis-web/"));
            String finalUrl = EncryptUtils.urlEncode(url);
            String sigStr = EncryptUtils.urlEncode(bf.toString());
            StringBuilder sig = new StringBuilder();
            // Method code 1 signs as POST; every other code signs as GET.
            if (1 == task.getMethod()) {
                sig.append("POST&");
            } else {
                sig.append("GET&");
            }
            // For example, a GET with path "/sumis-web/x.do" and params "a=1&b=2" gives
            // "GET&%2Fsumis-web%2Fx.do&a%3D1%26b%3D2".
            sig.append(finalUrl).append("&").append(sigStr);
            SuningLog.e(TAG, "---- " + sig.toString());
            // The sign is the Base64 of the hex text, not of the raw MAC. With NO_WRAP, 40
            // hex characters become 56 characters without line breaks. A null MAC becomes "" and
            // signs as "".
            finalSig = EncryptUtils.bytesToHex(EncryptUtils.hmacSha1(sig.toString()));
            finalSig = Base64.encodeToString(finalSig.getBytes(), Base64.NO_WRAP);
            SuningLog.i("Base64", "Base64---->" + finalSig);
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        // Added after signing, so sign is never part of its own input. It is added even when
        // finalSig is null.
        paramList.add(new BasicNameValuePair("sign", finalSig));
    }

    /**
     * Runs the same steps as the overload above, for the other task type.
     */
    public static void signParams(SuningJsonTask task, List<NameValuePair> paramList) {
        if (PatchProxy.proxy(new Object[]{task, paramList}, null, changeQuickRedirect, true, 11154, new Class[]{SuningJsonTask.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Collections.sort(paramList, new NameValuePairComparator());
        StringBuilder bf = new StringBuilder();
        String separator = "";
        for (NameValuePair pair : paramList) {
            bf.append(separator);
            bf.append(pair.getName());
            bf.append("=");
            if (pair.getValue() != null) {
                bf.append(pair.getValue());
            }
            separator = "&";
        }
        String finalSig = null;
        try {
            String url = task.getUrl();
            url = url.substring(url.indexOf("/sumis-web/"));
            String finalUrl = EncryptUtils.urlEncode(url);
            String sigStr = EncryptUtils.urlEncode(bf.toString());
            StringBuilder sig = new StringBuilder();
            if (1 == task.getMethod()) {
                sig.append("POST&");
            } else {
                sig.append("GET&");
            }
            sig.append(finalUrl).append("&").append(sigStr);
            SuningLog.e(TAG, "---- " + sig.toString());
            finalSig = EncryptUtils.bytesToHex(EncryptUtils.hmacSha1(sig.toString()));
            finalSig = Base64.encodeToString(finalSig.getBytes(), Base64.NO_WRAP);
            SuningLog.i("Base64", "Base64---->" + finalSig);
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        paramList.add(new BasicNameValuePair("sign", finalSig));
    }
}
