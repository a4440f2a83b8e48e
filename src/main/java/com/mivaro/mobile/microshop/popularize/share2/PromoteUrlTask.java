/*
 * Requests a promotion URL for an activity from the sumis service. setParams stores promoter,
 * share flag, channel, landing page and activity id, and getRequestBody sends them as five
 * name-value pairs. parseResponse checks head.successFlg before wrapping the whole data object in
 * a PosterShareListBean. A missing body, head or data object yields a failed result without a
 * message; a flag other than "1" yields a failure carrying head.errorMsg.
 */
package com.mivaro.mobile.microshop.popularize.share2;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.popularize.bean.PosterShareListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PromoteUrlTask extends SuningJsonTask {
    private String promoter; // 推广人
    /**
     * Passed through as a string; this class gives no meaning to its values.
     */
    private String isShare;
    private String channel; // 渠道
    private String toPage; // 推广落地页
    private String activityId; // 活动ID

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseResponse((JSONObject) json);
    }

    public void setParams(String promoter, String isShare, String channel, String toPage, String activityId) {
        this.promoter = promoter;
        this.isShare = isShare;
        this.channel = channel;
        this.toPage = toPage;
        this.activityId = activityId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return EnvironmentUrls.sumisUrl + "activityPromotion/queryPromoteUrl.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> parames = new ArrayList<>();
        parames.add(new BasicNameValuePair("promoter", promoter));
        parames.add(new BasicNameValuePair("isShare", isShare));
        // The channel value goes out under the key "channal"; renaming the field does not change
        // that key.
        parames.add(new BasicNameValuePair("channal", channel));
        parames.add(new BasicNameValuePair("toPage", toPage));
        parames.add(new BasicNameValuePair("activityId", activityId));
        return parames;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }
        JSONObject head = jsonObject.optJSONObject("head");
        if (head == null) {
            return new BasicNetResult(false);
        }
        String code = head.optString("successFlg");
        if (!"1".equals(code)) {
            String message = head.optString("errorMsg");
            return new BasicNetResult(false, message);
        }
        JSONObject object = jsonObject.optJSONObject("data");
        if (object == null) {
            return new BasicNetResult(false);
        }
        // The whole data object, not a list inside it, is given to PosterShareListBean, unlike
        // ActivityListTask, which passes data.list.
        PosterShareListBean bean = new PosterShareListBean(object);
        return new BasicNetResult(true, bean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors become a failure with an empty message; the error object is not
        // inspected.
        return new BasicNetResult(false, "");
    }
}
