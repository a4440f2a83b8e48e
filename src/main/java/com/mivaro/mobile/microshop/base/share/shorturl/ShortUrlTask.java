/*
 * Network task that asks the server to shorten longUrl. getUrl and getRequestBody describe the
 * request, which carries a single longUrl parameter. The JSON response goes through onNetResponse
 * to parseResponse, which yields a successful result carrying the data field only when code is
 * "1". Network errors become a result built from the error message.
 */
package com.mivaro.mobile.microshop.base.share.shorturl;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 生成短链接请求
 */
public class ShortUrlTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 长链接
     */
    private String longUrl;

    /**
     * 以元素形式返回解析结果
     */
    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // Casts the response to JSONObject, so a response of any other type throws
        // ClassCastException here.
        return parseResponse((JSONObject) obj);
    }

    /**
     * 构造函数
     *
     * @param longUrl 长链接
     */
    public ShortUrlTask(String longUrl) {
        // The long URL is kept as given and read only when the request body is built.
        super();
        this.longUrl = longUrl;
    }

    /**
     * 获取请求地址
     */
    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7350,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The path is appended directly to EnvironmentUrls.actUrl, with no separator added here.
        return EnvironmentUrls.actUrl + "qrcode/buildShortUrl";
    }

    /**
     * 请求方式
     */
    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * 获取请求参数
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7351,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // longUrl is sent as given; a null passed to the constructor goes into the pair unchanged.
        params.add(new BasicNameValuePair("longUrl", longUrl));
        return params;
    }

    /**
     * 解析获取到的JSON数据
     *
     * @param json 返回的JSON数据
     */
    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7352,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Example: {"code":"1","data":"abc"} gives success carrying abc, while {"code":"0"} or a
        // reply with no code gives a failed result with no data.
        String oCode = json.optString("code");
        if (!TextUtils.isEmpty(oCode) && "1".equals(oCode)) {
            // A missing data field does not turn a code-1 reply into a failure.
            String oData = json.optString("data");
            return new BasicNetResult(true, oData);
        }
        return new BasicNetResult(false);
    }

    /**
     * 请求失败返回结果
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7353,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Only the error's message is passed on to BasicNetResult.
        return new BasicNetResult(error.getMessage());
    }
}
