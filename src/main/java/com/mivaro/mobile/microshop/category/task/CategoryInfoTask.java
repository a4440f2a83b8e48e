/*
 * Requests the category configuration with no body, stores a Base64 copy of the raw reply through
 * SearchConfigStore, and returns the reply parsed by CategoryInfo.parseCategoryInfo. A null reply
 * or a network error gives a failed result with no data, and nothing is cached in those cases. The
 * cache write happens before parsing, so a reply that parses badly still replaces the cached copy.
 */
package com.mivaro.mobile.microshop.category.task;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.category.bean.CategoryInfo;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;

import java.util.List;

import org.json.JSONObject;

public class CategoryInfoTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        // Unchecked cast: the base task must supply a JSONObject, or this throws
        // ClassCastException.
        return parseCategory((JSONObject)jsonObject);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8161, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.libUrl + "/scms/api/app/tuike372.json";
    }

    public SuningNetResult parseCategory(JSONObject jsonObj){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 8162, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (jsonObj == null) {
            return new BasicNetResult(false);
        }
        // 缓存 Base64 编码后的分类数据
        SearchConfigStore.putString2("CATEGORY_CAHCE", new String(Base64.encode(jsonObj.toString().getBytes(), Base64.DEFAULT)));
        // Base64.DEFAULT inserts line breaks into long output. The bytes come from toString() in
        // the platform default charset, so any reader must decode with the same flag and charset.
        return new BasicNetResult(true, CategoryInfo.parseCategoryInfo(jsonObj));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 8163, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

}
