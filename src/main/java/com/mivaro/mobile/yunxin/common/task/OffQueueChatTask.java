/*
 * Builds and sends the request that takes a customer off the queue into a chat, then reads the
 * chat id from the reply. A caller first calls bindParams to copy user, conversation and product
 * data into string fields. getRequestBody then turns those fields into form pairs, and the URL
 * comes from ChatConfig. onNetResponse turns the JSON reply into a DataNetResult holding the chat
 * id, and onNetErrorResponse turns a network error into null. Because the fields persist on the
 * instance, calling bindParams again overwrites only the groups whose source object is non-null.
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
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.util2.DeviceUtil;
import com.mivaro.mobile.yunxin.common.util2.StringCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @name AppToOffQueueTask
 */
public class OffQueueChatTask extends BaseJsonTask {

    /**
     * Static and shared by every instance; each method passes it to PatchProxy.proxy, and when the
     * returned result reports isSupported, that result is returned in place of the method's own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Request fields start as empty strings, so any value bindParams does not set is sent as ""
     * rather than null.
     */
    private String channelId = "";// 商家编码
    private String custNo = "";// CA编码
    private String companyId = "";// 公司ID

    private String ip = "";
    private String nick = "";
    private String name = "";

    private String account = "";
    private String level = "";
    private String contact = "";

    private String pn = "";// 商品名称
    private String pno = "";// 商品码
    private String routeParam = "";
    private String originRoute = "";
    /**
     * Kept until bindParams runs, which overwrites it even with null.
     */
    private String accessSource = "移动端_Android";// 接入来源
    private String b2cGroupId = "";// 二级会话组ID，默认为空
    private String cityCode = "";// 渠道城市编码
    private String accessUrl = "";// 访问地址
    private String custTags = "";// 自定义标签
    /**
     * No setter in this class changes this value, so every request carries it.
     */
    private String appCode = "SNTZ";// 商家appCode

    public OffQueueChatTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14735, new Class[0], String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
        return ChatConfig.getInstance(context).getAppToOffQueueUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14736, new Class[0], List.class);
        if (patchProxy.isSupported) {
            return (List) patchProxy.result;
        }
        // Each field goes out under its own key except originRoute, which is sent as "or", and
        // routeParam, which is sent as "r".
        List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
        reqParams.add(new BasicNameValuePair("custNo", custNo));
        reqParams.add(new BasicNameValuePair("companyId", companyId));
        reqParams.add(new BasicNameValuePair("channelId", channelId));
        reqParams.add(new BasicNameValuePair("nick", nick));
        reqParams.add(new BasicNameValuePair("contact", contact));
        reqParams.add(new BasicNameValuePair("level", level));
        reqParams.add(new BasicNameValuePair("account", account));
        reqParams.add(new BasicNameValuePair("name", name));
        reqParams.add(new BasicNameValuePair("ip", ip));
        reqParams.add(new BasicNameValuePair("pn", pn));
        reqParams.add(new BasicNameValuePair("pno", pno));
        reqParams.add(new BasicNameValuePair("or", originRoute));
        reqParams.add(new BasicNameValuePair("r", routeParam));
        reqParams.add(new BasicNameValuePair("appCode", appCode));
        reqParams.add(new BasicNameValuePair("accessSource", accessSource));
        reqParams.add(new BasicNameValuePair("b2cGroupId", b2cGroupId));
        reqParams.add(new BasicNameValuePair("cityCode", cityCode));
        reqParams.add(new BasicNameValuePair("accessUrl", accessUrl));
        reqParams.add(new BasicNameValuePair("custTags", custTags));
        // The session id from ConnectionManager is added only when this switch reports the legacy
        // mode disabled; otherwise the body has no sessionId key at all.
        if (com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig.getInstance().isLegacyCompatibilityDisabled(context)) {
            reqParams.add(new BasicNameValuePair("sessionId", com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager.getInstance().getSessionId()));
        }
        return reqParams;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The base task must hand in a JSONObject here; any other non-null type throws
        // ClassCastException before parsing starts.
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 14737, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchProxy.isSupported) {
            return (SuningNetResult) patchProxy.result;
        }
        SuningLog.i("AppToOffQueueTask", "_fun#onNetResponse");
        if (response == null) {
            SuningLog.w("AppToOffQueueTask", "_fun#onNetResponse:response is null");
            // Callers get null rather than an error result, so an empty reply and a network error
            // look the same to them.
            return null;
        }
        // optString returns "" when chatId is absent, so a reply of {} still yields a successful
        // result whose data is "".
        String chatId = response.optString("chatId");
        SuningLog.i("AppToOffQueueTask", "_fun#onNetResponse: chatId = " + chatId);
        return new DataNetResult<>(true, chatId);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 14738, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchProxy.isSupported) {
            return (SuningNetResult) patchProxy.result;
        }
        SuningLog.w("AppToOffQueueTask", "_fun#onNetErrorResponse");
        // Only a log line is written; the error's type and status are dropped.
        return null;
    }

    /** 绑定参数
     * @param mUserInfo 用户信息
     * @param conversation 会话信息
     * @param productsInfo 商品信息
     * @param accessSource 接入来源
     * @param cityCode 渠道城市编码
     */
    public void bindParams(YxUserInfo mUserInfo,
            ConversationEntity conversation,
            ProductsInfoEntity productsInfo,
            String accessSource,
            String cityCode) {
        if (PatchProxy.proxy(new Object[]{mUserInfo, conversation, productsInfo,
                accessSource, cityCode}, this, patchRedirect, false, 14739,
                new Class[]{YxUserInfo.class, ConversationEntity.class, ProductsInfoEntity.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }

        // A null conversation leaves channelId and companyId at their previous values, which are
        // "" on a fresh task.
        if (conversation != null) {
            channelId = TextUtils.isEmpty(conversation.getChannelId()) ? "" : conversation.getChannelId();
            companyId = TextUtils.isEmpty(conversation.getCompanyId()) ? "" : conversation.getCompanyId();

        }

        if (mUserInfo != null) {
            custNo = TextUtils.isEmpty(mUserInfo.custNum) ? "" : mUserInfo.custNum;
            nick = TextUtils.isEmpty(mUserInfo.yxNickName) ? "" : mUserInfo.yxNickName;
            // The chat nickname wins. For example, if yxNickName is empty and nickName is "Lee",
            // the nick becomes "Lee"; if both are empty, it stays "".
            nick = TextUtils.isEmpty(nick) ? (TextUtils.isEmpty(mUserInfo.nickName) ? "" : mUserInfo.nickName) : nick;
            account = TextUtils.isEmpty(mUserInfo.logonId) ? "" : mUserInfo.logonId;
            contact = TextUtils.isEmpty(mUserInfo.mobileNum) ? "" : mUserInfo.mobileNum;
            name = TextUtils.isEmpty(mUserInfo.userName) ? "" : mUserInfo.userName;
            level = TextUtils.isEmpty(mUserInfo.custLevelNum) ? "" : mUserInfo.custLevelNum;
        }

        // The IP is looked up again on every bind, not cached from a previous bind.
        ip = context == null ? "" : DeviceUtil.getIpAddress(context);

        if (productsInfo != null) {
            pn = TextUtils.isEmpty(productsInfo.getName()) ? "" : productsInfo.getName();
            pno = TextUtils.isEmpty(productsInfo.getPno()) ? "" : productsInfo.getPno();
            // Both the route and the origin route take the same product value, so the request's
            // "r" and "or" are always equal after a bind with a product.
            routeParam = originRoute = TextUtils.isEmpty(productsInfo.getOr()) ? "" : productsInfo.getOr();
            b2cGroupId = TextUtils.isEmpty(productsInfo.getB2cGroupId()) ? "" : productsInfo.getB2cGroupId();

            accessUrl = TextUtils.isEmpty(productsInfo.getValueD()) ? "" : productsInfo.getValueD();
            String valueT = TextUtils.isEmpty(productsInfo.getValueT()) ? "" : productsInfo.getValueT();
            // The tag text is passed through StringCodec.encode only when it is non-empty; an
            // empty tag is sent as "" without encoding.
            custTags = TextUtils.isEmpty(valueT) ? "" : StringCodec.encode(valueT);
        }

        // Unlike the fields above, these two are copied without the empty-to-"" step, so a null
        // argument makes getRequestBody send null for them.
        this.accessSource = accessSource;
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14740, new Class[0], String.class);
        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }
        return "AppToOffQueueTask{" +
                "channelId='" + channelId + '\'' +
                ", custNo='" + custNo + '\'' +
                ", companyId='" + companyId + '\'' +
                ", ip='" + ip + '\'' +
                ", nick='" + nick + '\'' +
                ", name='" + name + '\'' +
                ", account='" + account + '\'' +
                ", level='" + level + '\'' +
                ", contact='" + contact + '\'' +
                ", pn='" + pn + '\'' +
                ", pno='" + pno + '\'' +
                ", r='" + routeParam + '\'' +
                ", or='" + originRoute + '\'' +
                ", accessSource='" + accessSource + '\'' +
                ", b2cGroupId='" + b2cGroupId + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", accessUrl='" + accessUrl + '\'' +
                ", custTags='" + custTags + '\'' +
                ", appCode='" + appCode + '\'' +
                '}';
    }

    @Override
    public int getMethod() {
        // This task reports 1 to the base task as its request method, while SessionAuthTask and
        // WordSearchTask report 0.
        return 1;
    }
}
