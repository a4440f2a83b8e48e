/*
 * Wraps an Apache HttpClient ResponseHandler so that each response first goes through
 * SNInstrumentation.recordResponse with this request's HttpInformationEntry. The response that
 * call returns goes to the wrapped handler, and its result becomes the caller's result. The entry
 * is fixed at construction and may be null, but the wrapped handler may not.
 */
package com.mivaro.statistics.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

/**
 * 包装响应处理器
 */
public final class InstrumentedResponseHandler<T> implements ResponseHandler<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HttpInformationEntry httpInformation;
    private ResponseHandler<? extends T> responseHandler;


    public InstrumentedResponseHandler(HttpInformationEntry httpInformation1, ResponseHandler<? extends T> responseHandler) {
        super();
        // Rejecting null here lets handleResponse delegate without its own check.
        if (responseHandler == null) {
            throw new IllegalArgumentException("Response handler must not be null.");
        }

        this.httpInformation = httpInformation1;
        this.responseHandler = responseHandler;
    }

    /**
     * 响应先交给SNInstrumentation记录，再交给原处理器
     *
     * @param response 响应信息
     */
    @Override public final T handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
        // When a redirect is installed in changeQuickRedirect and PatchProxy reports it supported,
        // its result is returned and the recording below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 21718, new Class[]{HttpResponse.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }

        // The wrapped handler reads the response returned by recordResponse, not the original one.
        HttpResponse instrumentedResponse = SNInstrumentation.recordResponse(response, httpInformation);
        return responseHandler.handleResponse(instrumentedResponse);
    }
}
