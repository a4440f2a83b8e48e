/*
 * Request for one page of messages in a category. The category id, the start index and a fixed
 * page size of 20 go in the body to message/queryMessages.json. The reply holds one shared msgUrl
 * and a "messages" array, which are combined into UnionMessageList rows; UnionMessageListAdapter
 * later uses those fields to build each row's web URL.
 */
package com.mivaro.mobile.microshop.message.request;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;
import com.mivaro.mobile.microshop.message.bean.UnionMessageList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 联盟消息列表页
 * @Title: MessageListRequest
 * @Package com.mivaro.mobile.microshop.message.request
 */

public class MessageListRequest extends JsonResultTask {

    private String categoryId;
    /**
     * The paging start index. It defaults to 0 until setCurrIndex is called and is sent as text.
     */
    private int currIndex;

    @Override
    public Object parseNetWorkData(JSONObject object) {
        return parseMessageList(object);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCurrIndex(int startIndex) {
        this.currIndex = startIndex;
    }

    public List<UnionMessageList> parseMessageList(JSONObject object) {
        // optString gives an empty string when "msgUrl" is absent. That shared base is passed
        // along with every message in the array.
        return UnionMessageList.parseUnionMessageLists(object.optString("msgUrl"), object.optJSONArray("messages"));
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("categoryId", categoryId));
        params.add(new BasicNameValuePair("currIndex", currIndex + ""));
        // Page size is fixed at 20 per request, so callers advance currIndex by pages of this
        // size.
        params.add(new BasicNameValuePair("size", "20"));
        return params;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "message/queryMessages.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
