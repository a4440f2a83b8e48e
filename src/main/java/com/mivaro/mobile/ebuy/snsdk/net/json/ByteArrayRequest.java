/*
 * Volley request that delivers the raw response bytes instead of decoded text. Its
 * parseNetworkResponse replaces the base class's charset decoding and parseBody step. Response
 * headers still go through the inherited parseErrorResponse, and on success the data array is
 * returned as-is along with Volley cache headers.
 */
package com.mivaro.mobile.ebuy.snsdk.net.json;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.ErrorModel;

import org.json.JSONException;

public class ByteArrayRequest extends SuningBaseRequest<byte[]> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.mivaro.mobile.ebuy.snsdk.net.json.SuningBaseRequest
    @Deprecated
    public byte[] parseBody(String str) throws JSONException {
        return parseBytes(str);
    }

    public ByteArrayRequest(int method, String url, String body, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.net.json.SuningBaseRequest, com.android.volley.Request
    public Response<byte[]> parseNetworkResponse(NetworkResponse networkResponse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkResponse}, this, changeQuickRedirect, false, 4017, new Class[]{NetworkResponse.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // A login-flag header makes this an error even when bytes arrived, and no parse time is
        // reported to a SuningNetTask tag on this path.
        ErrorModel parseErrorResponse = parseErrorResponse(networkResponse.headers);
        return parseErrorResponse != null ? Response.error(parseErrorResponse) : Response.success(networkResponse.data, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }

    @Deprecated
    public byte[] parseBytes(String str) throws JSONException {
        // Always returns an empty array; parseNetworkResponse here never calls parseBody, so this
        // runs only when called directly.
        return new byte[0];
    }
}
