/*
 * Request for the full text of a single message. The message id travels in the query string of the
 * URL, and the reply's "message" object is parsed into a UnionMessageDetail.
 */
package com.mivaro.mobile.microshop.message.request;

import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;
import com.mivaro.mobile.microshop.message.bean.UnionMessageDetail;

import org.json.JSONObject;

/**
 * @Description: 联盟消息详细页
 * @Title: MessageDetailRequest
 * @Package com.mivaro.mobile.microshop.message.request
 */

public class MessageDetailRequest extends JsonResultTask {

    private String messageId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public Object parseNetWorkData(JSONObject object) {
        // optJSONObject yields null when "message" is absent or not an object.
        return UnionMessageDetail.parseUnionMessageDetail(object.optJSONObject("message"));
    }

    @Override
    public String getUrl() {
        // Call setMessageId before getUrl. Otherwise string concatenation puts the text "null"
        // into the URL.
        return EnvironmentUrls.sumisUrl + "message/queryMessage?messageId=" + messageId;
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
