/*
 * Builds a request that looks up one channel's details by id and turns the reply into a
 * ChannelInfoEntity. The caller sets the id through setChannelId. getUrl then reads the endpoint
 * from ChatConfig, and getRequestBody sends the id with a fixed app code. onNetResponse hands the
 * JSON reply to parseChannelInfoResponse, which copies fields from the nested channelInfo object,
 * fills defaults for blank ones and reports missing data through StatisticsUtils. Network errors
 * are only logged and yield null.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.SimpleNetResult;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChannelInfoUpdateByIdTask extends BaseJsonTask {

    /**
     * Patch redirect read by the PatchProxy.proxy calls in this class; when a patch handles a
     * call, the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as the channelId parameter and quoted in failure reports; it starts as "" and
     * setChannelId keeps it non-null.
     */
    private String channelId;
    /**
     * Used for config lookup and statistics reports; getUrl goes through its application context.
     */
    private Context context;

    public ChannelInfoUpdateByIdTask(Context context){
        channelId = "";
        this.context = context;
    }


    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14789, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The endpoint is read from ChatConfig on each call, so failure reports below quote
        // whatever URL is configured at that moment.
        return ChatConfig.getInstance(context.getApplicationContext()).getChannelUserInfoWebUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14790, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> demandItems = new ArrayList<NameValuePair>();
        // The id is always sent, as "" when setChannelId was never called or got an empty value.
        demandItems.add(new BasicNameValuePair("channelId",channelId));
        demandItems.add(new BasicNameValuePair("appCode","SNTZ"));
        return demandItems;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // A null reply passes through the cast unchanged and is handled by the parser's null
        // check.
        return parseChannelInfoResponse((JSONObject) response);
    }

    /**
     * Reads the "channelInfo" object of the response into a channel entity; the result carries null when it is absent.
     */
    public SuningNetResult parseChannelInfoResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14791, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.i("ChannelInfoUpdateByIDTask", "_fun#onNetResponse");
        // A missing body returns null rather than a result object, whereas a body without
        // channelInfo still yields a successful result with a null detail.
        if(null == response){
            SuningLog.w("ChannelInfoUpdateByIDTask", "_fun#onNetResponse:response is null");
            // No reply id exists here, so the report quotes the requested channelId.
            StatisticsUtils.getInstance(context).logFailureWithClass(context,"云信会话页面",getUrl(), StatisticsUtils.joinWithDash("appcsinfo", "2103"),"消息报文有误,Invalid Data channelId = "+ channelId,getClass());
            return null;
        }
        ChannelInfoEntity channelInfo = null;
        JSONObject entity = response.optJSONObject("channelInfo");

        if(null != entity){
            String temp;
            channelInfo = new ChannelInfoEntity();
            temp = entity.optString("companyId");
            // String fields are copied with an empty fallback; optString already gives "" for an
            // absent key, so the stored value is never null.
            channelInfo.setCompanyId(TextUtils.isEmpty(temp)?"":temp);
            temp = entity.optString("groupMember");
            channelInfo.setGroupMember(TextUtils.isEmpty(temp)?"":temp);

            temp = entity.optString("classCode");
            channelInfo.setClassCode(TextUtils.isEmpty(temp)?"":temp);
            temp = entity.optString("brandCode");
            channelInfo.setBrandCode(TextUtils.isEmpty(temp)?"":temp);

            // Kept in a local because the empty-name report below quotes the id the server
            // returned rather than the requested one.
            String responseChannelId = entity.optString("channelId");
            channelInfo.setChannelId(TextUtils.isEmpty(responseChannelId)?"":responseChannelId);
            temp = entity.optString("companyCode");
            channelInfo.setCompanyCode(TextUtils.isEmpty(temp)?"":temp);
            temp = entity.optString("b2cgroupId");
            channelInfo.setB2cgroupId(TextUtils.isEmpty(temp) ? "" : temp);
            String channelName = entity.optString("channelName");
            // The name is stored as read, with no fallback; an empty name is reported, but the
            // entity is still built and returned.
            channelInfo.setChannelName(channelName);
            if(TextUtils.isEmpty(channelName)){
                StatisticsUtils.getInstance(context).logFailureWithClass(context,"云信会话页面",getUrl(), StatisticsUtils.joinWithDash("appchannelname", "2103"),"通道名称为空,Invalid Data channelId = "+ responseChannelId,getClass());
            }

            temp = entity.optString("channelLogo");
            channelInfo.setChannelLogo(TextUtils.isEmpty(temp)?"":temp);

            temp = entity.optString("supplierCode");
            channelInfo.setSupplierCode(TextUtils.isEmpty(temp)?"":temp);

            temp = entity.optString("group");
            channelInfo.setGroup(TextUtils.isEmpty(temp)?"":temp);

            temp = entity.optString("direct");
            channelInfo.setDirect(TextUtils.isEmpty(temp)?"":temp);

            temp = entity.optString("companyType");
            channelInfo.setCompanyType(TextUtils.isEmpty(temp)?"":temp);

            temp = entity.optString("channelType");
            // Unlike the other fields, these blanks get non-empty defaults: a reply with no
            // channelType stores "1", a missing channelChildType also stores "1", and a missing
            // intelligenceAssociate stores "0".
            channelInfo.setChannelType(TextUtils.isEmpty(temp)?"1":temp);

            temp = entity.optString("channelChildType");
            channelInfo.setChannelChildType(TextUtils.isEmpty(temp)?"1":temp);

            temp = entity.optString("intelligenceAssociate");
            channelInfo.setIntelligenceAssociate(TextUtils.isEmpty(temp)?"0":temp);

            temp = entity.optString("cartoonShow");
            // cartoonShow feeds the title animation setting, and businessNavSwitch below is also
            // stored exactly as read, with no defaulting.
            channelInfo.setChannelTitleAnim(temp);

            temp = entity.optString("businessNavSwitch");
            channelInfo.setBusinessNavSwitch(temp);

            SuningLog.i("ChannelInfoUpdateByIDTask", "_fun#onNetResponse : query channelAndCustomer channel info = "+ channelInfo);
        }else{
            // Reached when the body has no channelInfo object; the report quotes the requested id,
            // and execution continues to a success result.
            StatisticsUtils.getInstance(context).logFailureWithClass(context,"云信会话页面",getUrl(), StatisticsUtils.joinWithDash("appcsinfo", "2103"),"消息报文有误,Invalid Data channelId = "+ channelId,getClass());
        }
        // The success flag is true even when channelInfo stayed null, so callers must check the
        // detail rather than the flag.
        SimpleNetResult simpleNetResult = new SimpleNetResult(true);
        simpleNetResult.setDetail(channelInfo);
        return simpleNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14792, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Only logs; unlike the empty-reply path, no statistics report is made.
        SuningLog.w("ChannelInfoUpdateByIDTask", "_fun#onNetErrorResponse");
        return null;
    }

    public void setChannelId(String channelId) {
        if (PatchProxy.proxy(new Object[]{channelId}, this, changeQuickRedirect, false, 14793, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and "" both become "", keeping the request parameter non-null.
        this.channelId = TextUtils.isEmpty(channelId)?"":channelId;
    }


    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14794, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ChannelInfoUpdateByIDTask [channelId=" + channelId + "]";
    }

    @Override
    public int getMethod() {
        // Returns 1, as CheckChattingTask and ConfigPushTask do, while CustomerCloseChatTask
        // returns 0.
        return 1;
    }
}
