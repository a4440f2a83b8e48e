/*
 * Searches store POIs by keyword within a city. Unlike the other tasks here, both inputs travel in
 * the URL query string: getUrl builds it with MessageFormat and Uri.encode, and getRequestBody
 * returns null. The reply is read like ChangePoiByOutPoiTask's: head.successFlg "1" plus a data
 * object mapped onto SmallSearchPoiListBean. The failure message, however, comes from errorMsg.
 */
package com.mivaro.mobile.smallshop.task;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.smallshop.model.SmallSearchPoiListBean;
import com.mivaro.mobile.smallshop.util.SmallShopMicsUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 按关键词和城市搜索门店poi
 */
public class SearchStorePoiTask extends SuningJsonTask {

    private String mSearchWord;
    private String mCityName;

    /**
     * Stored as given; the values are only encoded later, in getUrl.
     */
    public SearchStorePoiTask(String searchWord, String cityName) {
        this.mSearchWord = searchWord;
        this.mCityName = cityName;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Uri.encode percent-encodes spaces, ampersands and non-ASCII text, so a keyword such as
        // "a&b" stays one searchKey value instead of starting a new parameter.
        return MessageFormat.format("{0}/sumis-web/xStore/queryStoreOutPoi.json?searchKey={1}&cityName={2}"
                , SmallShopMicsUrl.XSTORE_SUNING_COM, Uri.encode(mSearchWord), Uri.encode(mCityName));
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Null because every parameter is already in the URL.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        if (null == jsonObject) {
            return new BasicNetResult(false);
        }
        if (jsonObject.has("head")) {
             JSONObject head = jsonObject.optJSONObject("head");
            if (null != head) {
                // optString renders a numeric 1 as "1", so either form counts as success.
                if (head.has("successFlg") && TextUtils.equals(head.optString("successFlg"), "1")) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (null != data) {
                        SmallSearchPoiListBean listBean = (new Gson()).fromJson(data.toString(), SmallSearchPoiListBean.class);
                        return new BasicNetResult(true, listBean);
                    }
                }
                // Reached for a flag other than "1" or a missing data object; errorMsg gives ""
                // when absent.
                return new BasicNetResult(false, head.optString("errorMsg"));
            }
        }
        // Reached when head is missing or is not a JSON object.
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors collapse to a failure with an empty message.
        return new BasicNetResult(false, "");
    }
}
