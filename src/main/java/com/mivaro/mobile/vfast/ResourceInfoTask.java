/*
 * Network task that fetches one package's details and turns the JSON reply into a NativeResource
 * for NativeResourceManager. The URL carries the source id, current version and preview flag, on a
 * host chosen by environment, and no request body is sent. onNetResponse passes the reply to
 * parseResponse, which copies the data object's fields onto the model; a network error yields a
 * failed result.
 */
package com.mivaro.mobile.vfast;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceInfoTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * typePreview goes both into the URL and into the parsed result.
     */
    public ResourceInfoTask(int resourceId, int version, int typePreview) {
        this.sourceId = resourceId;
        this.version = version;
        this.typePreview = typePreview;
    }

    private int sourceId;
    private int version;
    private int typePreview;

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13261, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        // Only the environment "prd", in any case, uses the first host constant; every other
        // environment uses the second.
        if (SuningUrl.ENVIRONMENT.equalsIgnoreCase("prd")) {
            sb.append(SuningUrl.VFAST_SUNING_COM);
        } else {
            sb.append(SuningUrl.HTTP_VFAST_SUNING_COM);
        }
        // Example: sourceId 12, version 3 and typePreview 0 give
        // staticmanage/getStaticResShowByAppid_12_3_1_0_1.html; the two 1 segments are fixed.
        sb.append("staticmanage/getStaticResShowByAppid_").append(sourceId).append("_").append(version).append("_").append("1").append("_").append(typePreview).append("_1").append(".html");
        return sb.toString();
    }

    @Override
    public int getMethod() {
        // Returns method code 0 with a null body below, so all parameters travel in the URL.
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    /**
     * 响应码
     */
    private static final String RESPONSE_SUCCESS = "0";  //成功，

    @Override
    public SuningNetResult onNetResponse(Object json) {
        // The cast is unchecked, so the network layer must deliver a JSONObject here.
        return parseResponse((JSONObject) json);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 13263, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // NativeResourceManager ignores failed results, so an error ends handling for this
        // resource.
        return new BasicNetResult(false);
    }


    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 13262, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        NativeResource nativeResources = new NativeResource();
        // A missing code reads as "-1" and counts as failure; only "0" fills the model from the
        // data object.
        String code = json.optString("code", "-1");
        if (RESPONSE_SUCCESS.equals(code)) {

            JSONObject data = json.optJSONObject("data");
            int sourceId = data.optInt("sourceId");
            String channelName = data.optString("resourceAddress"); //resourceAddress
            String packageType = data.optString("packageType");
            String forceFlag = data.optString("sourceForceFlag");
            String md5 = data.optString("md5Key");
            // maxversion becomes the model's version, which updateResource compares with the
            // stored one.
            int lastestVersion = data.optInt("maxversion");
            String limit = data.optString("downLimit");
            StringBuilder urls = new StringBuilder();

            JSONArray array = data.optJSONArray("urlList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Each non-empty resourceUrl is followed by ";", so a and b give "a;b;". An
                    // absent or empty list gives an empty string.
                    String item = array.optJSONObject(i).optString("resourceUrl");  //resourceUrl
                    if (!TextUtils.isEmpty(item)) {
                        urls.append(item);
                        urls.append(";");
                    }
                }
            }

            nativeResources.setSourceId(sourceId);
            nativeResources.setChannelName(channelName);
            nativeResources.setVersion(lastestVersion);
            nativeResources.setUrls(urls.toString());
            nativeResources.setDownLimit(limit);
            nativeResources.setForceFlag(forceFlag);
            nativeResources.setPackageType(packageType);
            nativeResources.setMd5(md5);
        }
        // This is set even for a failure code, and the result is still marked successful, so that
        // reply reaches updateResource as a resource with default fields.
        nativeResources.setTypePreview(typePreview);
        return new BasicNetResult(true, nativeResources);
    }
}
