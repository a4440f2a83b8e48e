/*
 * Fetches a configuration JSON, with no request body, and picks out the hot-word module from it.
 * onNetResponse walks the "data" array in order and stops at the first entry whose modelFullCode
 * equals "ss_remen". It builds a GrouperHotWordListBean from that entry's "tag" array. A null
 * response, a missing "data" array or a network error gives a failed result.
 */
package com.mivaro.mobile.grouper.homesearch.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.homesearch.bean.GrouperHotWordListBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热词搜索热词请求
 *
 */
public class GrouperHotWordTask extends SuningJsonTask {
    @Override
    public String getUrl() {
        return EnvironmentUrls.libUrl + "/scms/api/app/mengshi_syss.json";
    }

    @Override
    public SuningNetResult onNetResponse( JSONObject json) {
        if (json == null) {
            return new BasicNetResult(false);
        }
        // optJSONArray gives null when "data" is absent or not an array, which leads to the failed
        // result below.
        JSONArray object = json.optJSONArray("data");
        if (object != null) {
            GrouperHotWordListBean hotWordListBean = null;
            JSONObject object1 = null;
            String modeName = null;
            // 找到热门模块，取其标签列表
            for (int i = 0; i < object.length(); i++) {
                object1 = object.optJSONObject(i);
                modeName = object1.optString("modelFullCode");
                if (modeName == null) {
                    return new BasicNetResult(false);
                } else if (modeName.equals("ss_remen")) {
                    JSONArray object2 = object.optJSONObject(i).optJSONArray("tag");
                    hotWordListBean = new GrouperHotWordListBean(object2);
                    break;
                }
            }
            // When no entry matches, hotWordListBean is still null, yet the result is reported as
            // a success with null data.
            return new BasicNetResult(true, hotWordListBean);

        } else {
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse( SuningNetError error) {
        return new BasicNetResult(false,"");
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
