/*
 * Volley request whose text body, already decoded by SuningBaseRequest.parseNetworkResponse, is
 * turned into an org.json JSONArray and handed to the listener as a plain Object.
 */
package com.mivaro.mobile.ebuy.snsdk.net.json;

import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends SuningBaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.mivaro.mobile.ebuy.snsdk.net.json.SuningBaseRequest
    public Object parseBody(String str) throws JSONException {
        return parseJsonArray(str);
    }

    public JsonArrayRequest(int method, String url, String body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    public JSONArray parseJsonArray(String str) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4018, new Class[]{String.class}, JSONArray.class);
        // Text that is not a JSON array, such as an object or an empty body, throws JSONException,
        // which the base parse step returns as a ParseError response.
        return result.isSupported ? (JSONArray) result.result : new JSONArray(str);
    }
}
