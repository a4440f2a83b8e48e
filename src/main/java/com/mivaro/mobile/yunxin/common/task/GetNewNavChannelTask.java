/*
 * Fetches the navigation channel setup for an order number and customer number, sent with a fixed
 * app code as name-value pairs. The reply's channel fields are copied into a ChannelNavEntity, and
 * channelNavInfo, which carries a JSON array as text, is parsed into a list of ChannelItemEntity
 * nav items. The result is returned with success true even when that text is empty, in which case
 * nav items are set to null. Only a null response or an exception yields null. Each empty or
 * failing case is also reported through StatisticsUtils under the same code and message.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelNavEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 根据orderNo和custNo查询导航页/渠道组/所户列表.
 */
public class GetNewNavChannelTask extends BaseJsonTask {
    /**
     * Only its application context is used for the URL lookup, while the statistics calls receive
     * it as given.
     */
    private Context context;
    private String orderNo = "";
    private String custNo = "";

    public GetNewNavChannelTask(Context context) {
        this.context = context;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = ChatConfig.getInstance(context.getApplicationContext()).getTemporaryNavPageUrl();
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("custNo", custNo));
        lists.add(new BasicNameValuePair("orderNo", orderNo));
        lists.add(new BasicNameValuePair("appCode", "SNTZ"));
        return lists;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("GetNewNavChannelTask", "_fun#onNetResponse:jsonObject = " + response);
        if (response == null) {
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信通道选择", getUrl(), StatisticsUtils.joinWithDash("appchannellist", "2102"),
                    "接口成功数据为空", getClass());
            SuningLog.w("GetNewNavChannelTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            // channelNavInfo is read as text and parsed as a JSON array below; optString yields ""
            // when it is missing.
            String resultStr = response.optString("channelNavInfo");
            String channelId = response.optString("channelId");
            String channelName = response.optString("channelName");
            String companyId = response.optString("companyId");
            // optBoolean gives false when the field is missing.
            boolean isSuper = response.optBoolean("isSuper");
            boolean isOrdinary = response.optBoolean("isOrdinary");
            ChannelNavEntity channelEntity = new ChannelNavEntity();
            channelEntity.setChannelId(channelId);
            channelEntity.setChannelName(channelName);
            channelEntity.setCompanyId(companyId);
            channelEntity.setSuper(isSuper);
            channelEntity.setOrdinary(isOrdinary);
            SuningLog.w("GetNewNavChannelTask", "_fun#onNetResponse:response is resultStr = " + resultStr);
            // An empty channelNavInfo is still a success: it is logged as empty data, but the
            // entity is returned below with null nav items.
            if (TextUtils.isEmpty(resultStr)) {
                StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信通道选择", getUrl(), StatisticsUtils.joinWithDash("appchannellist", "2102"),
                        "接口成功数据为空", getClass());
                channelEntity.setNavItems((List<ChannelItemEntity>) null);
            } else {
                // new JSONArray throws JSONException for text that is not an array, which the
                // catch turns into a logged failure and a null result.
                JSONArray jsonArray = new JSONArray(resultStr);
                // A parsed but empty array skips setNavItems entirely, so the entity keeps
                // whatever nav items it started with instead of an empty list.
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<ChannelItemEntity> navItems = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        ChannelItemEntity navEntity = new ChannelItemEntity();
                        // Every field is copied with optString, so missing keys become empty
                        // strings rather than null.
                        navEntity.setB(jsonObject.optString("b"));
                        navEntity.setC(jsonObject.optString("c"));
                        navEntity.setD(jsonObject.optString("d"));
                        navEntity.setPageCode(jsonObject.optString("pageCode"));
                        navEntity.setBlockCode(jsonObject.optString("blockCode"));
                        navEntity.setElementCode(jsonObject.optString("elementCode"));
                        navEntity.setNavModel(jsonObject.optString("navModel"));
                        navEntity.setNavOpenSelect(jsonObject.optString("navOpenSelect"));
                        navEntity.setNavServerCode(jsonObject.optString("navServerCode"));
                        navEntity.setLogo(jsonObject.optString("logo"));
                        navItems.add(navEntity);
                    }
                    channelEntity.setNavItems(navItems);
                }
            }
            // Reached both when nav items were parsed and when channelNavInfo was empty, so a
            // success result does not guarantee any nav items.
            return new DataNetResult<ChannelNavEntity>(true, channelEntity);
        } catch (Exception e) {
            // Parse failures are reported with the same code and message as an empty reply, so the
            // statistics do not tell the two apart.
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信通道选择", getUrl(), StatisticsUtils.joinWithDash("appchannellist", "2102"),
                    "接口成功数据为空", getClass());
            SuningLog.e("GetNewNavChannelTask", "_fun#onNetResponse:response parse occurred exception");
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("GetNewNavChannelTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    /**
     * Null or empty values become "", so the request never sends null for either parameter; call
     * this before the task runs, or both go out empty.
     */
    public void setOrderInfo(String orderNo, String custNo) {
        this.orderNo = TextUtils.isEmpty(orderNo) ? "" : orderNo;
        this.custNo = TextUtils.isEmpty(custNo) ? "" : custNo;
    }

    @Override
    public String toString() {
        return "GetNewNavChannelTask{" +
                "context=" + context +
                ", " + "orderNo='" + orderNo + '\'' +
                ", " + "custNo='" + custNo + '\'' +
                '}';
    }
}
