/*
 * Requests the hot word configuration with no body, scans its data array for the entry whose
 * modelFullCode is search_hot, and wraps that entry's tag array in a HotWordListBean. Only the
 * first matching entry is used. A null reply or a missing data array yields a failed result. A
 * reply with no matching entry yields success with a null bean, so callers must check the data as
 * well as the success flag.
 */
package com.mivaro.mobile.microshop.category.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.category.bean.HotWordListBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotWordsTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        return parseHotWords((JSONObject)jsonObject);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8174, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return EnvironmentUrls.libUrl + "/scms/api/app/tuikehot.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseHotWords(JSONObject jsonObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 8175, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (jsonObj == null) {
            return new BasicNetResult(false);
        }
        HotWordListBean hotWordListBean = null;
        // optJSONArray gives null both for a missing key and for a data value that is not an
        // array.
        JSONArray tagHightList = jsonObj.optJSONArray("data");
        if(tagHightList == null)
        {
            return new BasicNetResult(false);
        }
        // Walks entries in order and stops at the first match. For example, entries coded banner,
        // search_hot, search_hot use only the entry at index 1.
        for(int i = 0;  i < tagHightList.length(); i ++)
        {
            JSONObject tag = tagHightList.optJSONObject(i);
            // optString returns "" for a missing code, so such an entry simply fails the
            // search_hot comparison and the loop moves on.
            String code =  tag.optString("modelFullCode");
            if(null != code) {
                if (code.equals("search_hot")) {
                    // Re-reads the entry by index. words is null when the entry has no tag array,
                    // and the bean is built with that null.
                    JSONArray words = tagHightList.optJSONObject(i).optJSONArray("tag");
                    hotWordListBean = new HotWordListBean(words);
                    break;
                }
            }else{
                return new BasicNetResult(false);
            }
        }
        return new BasicNetResult(true, hotWordListBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 8176, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A network error yields a failed result carrying an empty string.
        return new BasicNetResult(false, "");
    }
}
