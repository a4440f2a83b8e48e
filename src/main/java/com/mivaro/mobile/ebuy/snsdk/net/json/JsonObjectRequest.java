/*
 * Volley request whose text body, already decoded by SuningBaseRequest.parseNetworkResponse, is
 * turned into an org.json JSONObject and handed to the listener as a plain Object.
 */
package com.mivaro.mobile.ebuy.snsdk.net.json;

import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends SuningBaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.mivaro.mobile.ebuy.snsdk.net.json.SuningBaseRequest
    public Object parseBody(String str) throws JSONException {
        return parseJsonObject(str);
    }

    public JsonObjectRequest(int method, String url, String body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    public JSONObject parseJsonObject(String str) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4019, new Class[]{String.class}, JSONObject.class);
        // Text that is not a JSON object, such as an array or an empty body, throws JSONException,
        // which the base parse step returns as a ParseError response.
        return result.isSupported ? (JSONObject) result.result : new JSONObject(str);
    }
}
