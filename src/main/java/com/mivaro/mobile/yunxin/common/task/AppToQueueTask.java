/*
 * Requests a customer-service session for a channel by posting customer, conversation and product
 * details, then turns the JSON reply into a ChannelInfoEntity. A caller first fills the fields
 * through bindSessionInfo, using the user, conversation and product beans plus a few plain
 * strings. getRequestBody sends those fields as name-value pairs to the URL ChatConfig supplies.
 * onNetResponse hands the reply body to parseResponse, which records statistics for some reply
 * codes, copies channel, tip and rule data into the entity, and returns it together with the reply
 * code. Most fields start as empty strings, so an unbound task still sends every key, with empty
 * values.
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
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.DeviceUtil;
import com.mivaro.mobile.yunxin.common.util2.StringCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppToQueueTask extends BaseJsonTask {
    /**
     * Static, so every instance shares it. Each method passes it to PatchProxy.proxy; when the
     * proxy result reports isSupported, the patch's result is returned and the method body is
     * skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Used by getUrl, by every statistics call and by the IP lookup in bindSessionInfo. A null
     * context makes bindSessionInfo store an empty ip.
     */
    private Context context;
    private String channelId = "";
    private String custNo = "";
    private String companyId = "";
    private String ip = "";
    private String nick = "";
    private String customerName = "";
    private String account = "";
    private String customerLevel = "";
    private String contact = "";
    private String phoneNumber = "";
    private String personNo = "";
    private String orderNo = "";
    private String orderRef = "";
    /**
     * Never reassigned, so every request carries this same appCode.
     */
    private String appCode = "SNTZ";
    /**
     * Default access source. bindSessionInfo replaces it with its argument as given, so a null
     * argument sends null.
     */
    private String accessSource = "移动端_Android";
    private String cityCode = "";
    private String b2cGroupId = "";
    private String accessUrl = "";
    private String custTags = "";
    /**
     * Holds "0" after bindSessionInfo unless the caller passes a non-empty value. Only "1" adds
     * the isForceSeat key to the request.
     */
    private String forceSeat = "";
    private String resChatId = "";
    private String resMsgId = "";
    private String resMsgType = "";

    public AppToQueueTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                quickRedirect, false, 14746, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The URL is looked up from ChatConfig on every call rather than stored in the task.
        return com.mivaro.mobile.yunxin.common.config.ChatConfig.getInstance(context).getAppToQueueUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                quickRedirect, false, 14747, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Keys are added in this order. The wire names "level", "name", "pn", "pno", "or" and "r"
        // carry customerLevel, customerName, phoneNumber, personNo, orderNo and orderRef.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("custNo", custNo));
        nameValuePairs.add(new BasicNameValuePair("companyId", companyId));
        nameValuePairs.add(new BasicNameValuePair("channelId", channelId));
        nameValuePairs.add(new BasicNameValuePair("nick", nick));
        nameValuePairs.add(new BasicNameValuePair("contact", contact));
        nameValuePairs.add(new BasicNameValuePair("level", customerLevel));
        nameValuePairs.add(new BasicNameValuePair("account", account));
        nameValuePairs.add(new BasicNameValuePair("name", customerName));
        nameValuePairs.add(new BasicNameValuePair("ip", ip));
        nameValuePairs.add(new BasicNameValuePair("pn", phoneNumber));
        nameValuePairs.add(new BasicNameValuePair("pno", personNo));
        nameValuePairs.add(new BasicNameValuePair("or", orderNo));
        nameValuePairs.add(new BasicNameValuePair("r", orderRef));
        nameValuePairs.add(new BasicNameValuePair("appCode", appCode));
        nameValuePairs.add(new BasicNameValuePair("accessSource", accessSource));
        nameValuePairs.add(new BasicNameValuePair("cityCode", cityCode));
        nameValuePairs.add(new BasicNameValuePair("b2cGroupId", b2cGroupId));
        nameValuePairs.add(new BasicNameValuePair("accessUrl", accessUrl));
        nameValuePairs.add(new BasicNameValuePair("custTags", custTags));
        // appVersion is read from RuntimeUtils.getCachedId when the body is built, not when the
        // task is bound.
        nameValuePairs.add(new BasicNameValuePair("appVersion", RuntimeUtils.getCachedId()));
        // sessionId is sent only when the switch reports isLegacyCompatibilityDisabled for this
        // context; otherwise the key is absent from the body.
        if (com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig.getInstance().isLegacyCompatibilityDisabled(context)) {
            nameValuePairs.add(new BasicNameValuePair("sessionId", com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager.getInstance().getSessionId()));
        }
        // Example: bindSessionInfo with forceSeat null stores "0", so no isForceSeat key is sent.
        // Passing "1" sends isForceSeat=1, while any other value, such as "2", also leaves the key
        // out.
        if ("1".equals(forceSeat)) {
            nameValuePairs.add(new BasicNameValuePair("isForceSeat", forceSeat));
        }
        // These three keys are always sent, as empty strings when unbound or when bindSessionInfo
        // found nothing.
        nameValuePairs.add(new BasicNameValuePair("resChatId", resChatId));
        nameValuePairs.add(new BasicNameValuePair("resMsgId", resMsgId));
        nameValuePairs.add(new BasicNameValuePair("resMsgType", resMsgType));
        return nameValuePairs;
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this,
                quickRedirect, false, 14748, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        final String TAG = "AppToQueueTask";
        SuningLog.i(TAG, "_fun#onNetResponse jsonObject = " + jsonObject);
        // A null body records a failure statistic tagged "appline"/"2102" and returns null, so the
        // caller gets no result object at all.
        if (jsonObject == null) {
            SuningLog.w(TAG, "_fun#onNetResponse:response is null");
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appline", "2102"), "接口成功数据为空", getClass());
            return null;
        }
        // optString yields "" for a missing key. A reply without "code" therefore matches none of
        // the branches below, and the result carries code "".
        String code = jsonObject.optString("code");
        String tip = jsonObject.optString("message");
        SuningLog.i(TAG, "_fun#onNetResponse: code = " + code);
        JSONObject channelInfoJson = jsonObject.optJSONObject("channelInfo");

        ChannelInfoEntity channelInfoEntity = new ChannelInfoEntity();
        channelInfoEntity.setMessage(tip);
        // Code "4" is recorded only inside the window given by 9,30,20,0, and code "0" only inside
        // the window starting at 9,0. Both branches only log statistics and leave the returned
        // entity unchanged.
        if ("4".equals(code)) {
            if (DataUtils.isInTimeRange(9, 30, 20, 0)) {
                StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("apptop", "2201"), "工作期间（9:30-20:00）排队到达上限_" + channelId, getClass());
            }
        } else if ("0".equals(code) && DataUtils.isInTimeRange(9, 0, 20, 0)) {
            StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appoffline", "2200"), "工作期间无客服在线_" + channelId, getClass());
        }
        // Without a channelInfo object the channel fields stay unset. transferChannelId can still
        // be filled from the rule further down.
        if (null != channelInfoJson) {
            try {
                channelInfoEntity.setChannelId(channelInfoJson.optString("channelId"));
                channelInfoEntity.setChannelName(channelInfoJson.optString("channelName"));
                channelInfoEntity.setTransferChannelId(channelInfoJson.optString("transferChannelId"));
                channelInfoEntity.setOfflineMsg(channelInfoJson.optString("offlineMsg"));
                channelInfoEntity.setWelcomeMsg(channelInfoJson.optString("welcomeMsg"));
                channelInfoEntity.setDisabledMsg(channelInfoJson.optString("disabledMsg"));
            } catch (Exception e) {
                SuningLog.e(TAG, "_fun#onNetResponse: parse channel info exception ");
                StatisticsUtils.getInstance(context).logFailureWithClass(context, "云信会话页面", getUrl(), StatisticsUtils.joinWithDash("appline", "2102"), "接口成功数据为空", getClass());
            }
        }

        // "tip" is read only when the body carries it. A body without "tip" leaves tip unset.
        if (jsonObject.has("tip")) {
            channelInfoEntity.setTip(jsonObject.optString("tip"));
        }
        // The rule is read only for code "10", and its value is a JSON string that is parsed a
        // second time. Example: rule {"identityId":"3","channelId":"X","tips":"t"} sets identityId
        // 3 and identityTips t, and replaces transferChannelId with X. An identityId of "5" would
        // set only the id and the tips.
        if ("10".equals(code) && jsonObject.has("rule")) {
            try {
                String rule = jsonObject.optString("rule");
                JSONObject object = new JSONObject(rule);
                String identityId = object.optString("identityId");
                if (!TextUtils.isEmpty(identityId)) {
                    channelInfoEntity.setIdentityId(identityId);
                    channelInfoEntity.setIdentityTips(object.optString("tips"));
                    if ("0".equals(identityId)) {
                        channelInfoEntity.setTransferChannelId(object.optString("channelId"));
                    }
                    if ("3".equals(identityId)) {
                        channelInfoEntity.setTransferChannelId(object.optString("channelId"));
                    }
                }
            } catch (Throwable throwable) {
            }
        }
        // The result is marked successful whenever the body is non-null, whatever the code. The
        // reply code travels only through setChannel, so the success flag alone does not tell the
        // codes apart.
        DataNetResult<ChannelInfoEntity> result = new DataNetResult<>(true, channelInfoEntity);
        result.setChannel(code);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this,
                quickRedirect, false, 14749, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        final String TAG = "AppToQueueTask";
        SuningLog.w(TAG, "_fun#onNetErrorResponse");
        // A network error logs a warning and returns null, the same outcome as an empty body.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        // The cast throws ClassCastException for a non-JSONObject body. A null body passes through
        // to the null branch in parseResponse.
        return parseResponse((JSONObject) jsonObject);
    }

    /**
     * Must run before the request is built, or the fields keep their defaults. Each value passes
     * an isEmpty check that turns null or empty into "". A null bean leaves the fields it would
     * fill at their earlier values.
     */
    public void bindSessionInfo(YxUserInfo yxUserInfo, ConversationEntity conversationEntity,
                                ProductsInfoEntity productsInfoEntity, String accessSource, String cityCode, String resChatId,
                                String resMsgId, String resMsgType, String forceSeat) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yxUserInfo, conversationEntity,
                productsInfoEntity, accessSource, cityCode, resChatId, resMsgId, resMsgType, forceSeat}, this,
                quickRedirect, false, 14750, new Class[]{YxUserInfo.class, ConversationEntity.class, ProductsInfoEntity.class,
                        String.class, String.class, String.class, String.class, String.class, String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        // These are set first on purpose. A non-null conversation then replaces resChatId with its
        // own chat id, or with "" when it has none, so the resChatId argument survives only when
        // conversationEntity is null.
        this.resChatId = TextUtils.isEmpty(resChatId) ? "" : resChatId;
        this.resMsgId = TextUtils.isEmpty(resMsgId) ? "" : resMsgId;
        this.resMsgType = TextUtils.isEmpty(resMsgType) ? "" : resMsgType;

        if (null != conversationEntity) {
            channelId = TextUtils.isEmpty(conversationEntity.getChannelId()) ? "" : conversationEntity.getChannelId();
            companyId = TextUtils.isEmpty(conversationEntity.getCompanyId()) ? "" : conversationEntity.getCompanyId();
            this.resChatId = TextUtils.isEmpty(conversationEntity.getChatId()) ? "" : conversationEntity.getChatId();
        }
        if (null != yxUserInfo) {
            custNo = TextUtils.isEmpty(yxUserInfo.custNum) ? "" : yxUserInfo.custNum;
            nick = TextUtils.isEmpty(yxUserInfo.yxNickName) ? "" : yxUserInfo.yxNickName;
            // nick takes yxNickName first, then nickName, and "" when both are empty.
            nick = TextUtils.isEmpty(nick) ? (TextUtils.isEmpty(yxUserInfo.nickName) ? "" : yxUserInfo.nickName) : nick;
            // account falls back to mobileNum as it is, without the "" mapping. When logonId and
            // mobileNum are both missing, account can be null.
            account = TextUtils.isEmpty(yxUserInfo.logonId) ? yxUserInfo.mobileNum : yxUserInfo.logonId;
            contact = TextUtils.isEmpty(yxUserInfo.mobileNum) ? "" : yxUserInfo.mobileNum;
            customerName = TextUtils.isEmpty(yxUserInfo.userName) ? "" : yxUserInfo.userName;
            customerLevel = TextUtils.isEmpty(yxUserInfo.custLevelNum) ? "" : yxUserInfo.custLevelNum;
        }
        // The IP address is captured at bind time, not when the request is sent.
        ip = null == context ? "" : DeviceUtil.getIpAddress(context);
        if (null != productsInfoEntity) {
            phoneNumber = TextUtils.isEmpty(productsInfoEntity.getProductName()) ? "" : productsInfoEntity.getProductName();
            personNo = TextUtils.isEmpty(productsInfoEntity.getProductCode()) ? "" : productsInfoEntity.getProductCode();
            orderNo = TextUtils.isEmpty(productsInfoEntity.getOrderNo()) ? "" : productsInfoEntity.getOrderNo();
            // orderRef copies orderNo, so the same value goes out under both "or" and "r".
            orderRef = orderNo;
            b2cGroupId = TextUtils.isEmpty(productsInfoEntity.getB2cGroupId()) ? "" : productsInfoEntity.getB2cGroupId();
            accessUrl = TextUtils.isEmpty(productsInfoEntity.getAccessUrl()) ? "" : productsInfoEntity.getAccessUrl();
            String tags = TextUtils.isEmpty(productsInfoEntity.getCustTags()) ? "" : productsInfoEntity.getCustTags();
            // Tags are passed through StringCodec.encode only when non-empty; empty tags are sent
            // as "".
            custTags = TextUtils.isEmpty(tags) ? "" : StringCodec.encode(tags);
        }
        // accessSource and cityCode are stored without an empty check. A null argument replaces
        // the field's value with null.
        this.accessSource = accessSource;
        this.cityCode = cityCode;
        this.forceSeat = TextUtils.isEmpty(forceSeat) ? "0" : forceSeat;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                quickRedirect, false, 14751, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The string leaves out context, phoneNumber, orderRef, forceSeat and the three res*
        // fields.
        return "AppToQueueTask{" +
                "channelId='" + channelId + '\'' +
                ", custNo='" + custNo + '\'' +
                ", companyId='" + companyId + '\'' +
                ", ip='" + ip + '\'' +
                ", nick='" + nick + '\'' +
                ", name='" + customerName + '\'' +
                ", account='" + account + '\'' +
                ", level='" + customerLevel + '\'' +
                ", contact='" + contact + '\'' +
                ", pno='" + personNo + '\'' +
                ", or='" + orderNo + '\'' +
                ", appCode='" + appCode + '\'' +
                ", accessSource='" + accessSource + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", b2cGroupId='" + b2cGroupId + '\'' +
                ", accessUrl='" + accessUrl + '\'' +
                ", custTags='" + custTags + '\'' +
                '}';
    }

    @Override
    public int getMethod() {
        // Returns request method code 1 to the base task; CancelSubscriptionTask returns 0.
        return 1;
    }
}
