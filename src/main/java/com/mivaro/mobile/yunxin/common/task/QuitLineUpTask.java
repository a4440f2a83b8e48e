/*
 * Builds the request that takes a customer out of a chat queue, then reduces the server's reply to
 * a success flag plus its ret code. A caller first calls fillParams to copy customer, conversation
 * and product values into the string fields, after which getUrl, getMethod and getRequestBody
 * supply what is sent. Every field starts as an empty string, so a value missing from the inputs
 * goes out as an empty parameter rather than null; accessSource and cityCode stop following that
 * rule once fillParams runs. onNetResponse hands the reply to parseResponse, and a transport error
 * produces a null result.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;
import android.text.TextUtils;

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
 * <p> 退出排队任务 </p>
 */
public class QuitLineUpTask extends BaseJsonTask {

    private String channelId = "";
    private String companyId = "";
    private String custNo = "";
    /**
     * Nothing in this class changes this field, so every request sends "2" as the code parameter.
     */
    private String code = "2";
    private String ip = "";
    private String nick = "";
    private String userName = "";  // 名字
    private String account = "";  // 账号
    private String level = "";
    private String contact = ""; // 联系电话mobileNum
    private String phoneNumber = "";
    private String orderNumber = "";
    private String referrer = "";
    private String orderReferrer = "";
    /**
     * Default access source, which fillParams replaces with whatever value it is given.
     */
    private String accessSource = "移动端_Android";
    private String b2cGroupId = "";
    private String cityCode = "";
    private String accessUrl = "";
    private String custTags = "";
    private Context context;

    public QuitLineUpTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // The URL is looked up from the chat config on every call using the stored context as
        // given, without switching to the application context as the robot tasks do.
        return ChatConfig.getInstance(context).getQuitChatUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Nineteen field values are added in this order, followed by two fixed entries: chatFrom
        // "2" and appCode "SNTZ".
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("companyId", companyId));
        params.add(new BasicNameValuePair("channelId", channelId));
        params.add(new BasicNameValuePair("custNo", custNo));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("nick", nick));
        params.add(new BasicNameValuePair("contact", contact));
        params.add(new BasicNameValuePair("level", level));
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("name", userName));
        params.add(new BasicNameValuePair("ip", ip));
        // The pn parameter carries phoneNumber, which fillParams takes from the product entity's
        // getName().
        params.add(new BasicNameValuePair("pn", phoneNumber));
        params.add(new BasicNameValuePair("pno", orderNumber));
        // After fillParams, "or" and "r" send the same value, because referrer is copied from
        // orderReferrer.
        params.add(new BasicNameValuePair("or", orderReferrer));
        params.add(new BasicNameValuePair("r", referrer));
        params.add(new BasicNameValuePair("accessSource", accessSource));
        params.add(new BasicNameValuePair("b2cGroupId", b2cGroupId));
        params.add(new BasicNameValuePair("cityCode", cityCode));
        params.add(new BasicNameValuePair("accessUrl", accessUrl));
        params.add(new BasicNameValuePair("custTags", custTags));
        params.add(new BasicNameValuePair("chatFrom", "2"));
        params.add(new BasicNameValuePair("appCode", "SNTZ"));
        return params;
    }

    @Override
    public int getMethod() {
        // Returns the same constant 1 as the two robot tasks.
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // obj must be a JSONObject or null; the cast happens outside parseResponse's try block, so
        // any other type throws here.
        return parseResponse((JSONObject) obj);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // The reply is logged before the null check, so a null reply is logged as the text "null".
        SuningLog.w("QuitLineUpTask", "_fun#onNetResponse jsonObject = " + jsonObject);
        if (jsonObject == null) {
            SuningLog.w("QuitLineUpTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            // optString returns "" when ret is absent, so a reply without ret takes the failure
            // branch with an empty code.
            String retCode = jsonObject.optString("ret");
            if ("1".equals(retCode)) {
                // Only the exact string "1" counts as success; for example "ret":"0" yields
                // DataNetResult(false, "0").
                return new DataNetResult<>(true, retCode);
            } else {
                SuningLog.w("QuitLineUpTask", "_fun#onNetResponse:ret = " + retCode);
                return new DataNetResult<>(false, retCode);
            }
        } catch (Exception e) {
            SuningLog.e("QuitLineUpTask", "_fun#onNetResponse:json exception = " + e);
            return null;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error is only logged; it is not inspected and no result object is produced.
        SuningLog.w("QuitLineUpTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * Call this before the request is built. A null argument leaves its fields at their previous
     * values, which are empty strings on a new task, and empty inputs are normalized to "".
     */
    public void fillParams(YxUserInfo userInfo, ConversationEntity conversationEntity, ProductsInfoEntity entity, String accessSource, String cityCode) {
        if (conversationEntity != null) {
            channelId = TextUtils.isEmpty(conversationEntity.getChannelId()) ? "" : conversationEntity.getChannelId();
            companyId = TextUtils.isEmpty(conversationEntity.getCompanyId()) ? "" : conversationEntity.getCompanyId();
        }
        if (userInfo != null) {
            custNo = TextUtils.isEmpty(userInfo.custNum) ? "" : userInfo.custNum;
            nick = TextUtils.isEmpty(userInfo.yxNickName) ? "" : userInfo.yxNickName;
            // The nickname falls back from yxNickName to nickName. For example, yxNickName "" and
            // nickName "abc" give nick "abc", and both empty give "".
            nick = TextUtils.isEmpty(nick) ? TextUtils.isEmpty(userInfo.nickName) ? "" : userInfo.nickName : nick;
            account = TextUtils.isEmpty(userInfo.logonId) ? "" : userInfo.logonId;
            contact = TextUtils.isEmpty(userInfo.mobileNum) ? "" : userInfo.mobileNum;
            userName = TextUtils.isEmpty(userInfo.userName) ? "" : userInfo.userName;
            level = TextUtils.isEmpty(userInfo.custLevelNum) ? "" : userInfo.custLevelNum;
        }
        // The IP is recomputed on every call whether or not userInfo is present, and is empty when
        // there is no context.
        ip = context == null ? "" : DeviceUtil.getIpAddress(context);
        if (entity != null) {
            phoneNumber = TextUtils.isEmpty(entity.getName()) ? "" : entity.getName();
            orderNumber = TextUtils.isEmpty(entity.getPno()) ? "" : entity.getPno();
            orderReferrer = TextUtils.isEmpty(entity.getOr()) ? "" : entity.getOr();
            // Referrer always mirrors orderReferrer, so both query keys carry the order referrer.
            referrer = orderReferrer;
            b2cGroupId = TextUtils.isEmpty(entity.getB2cGroupId()) ? "" : entity.getB2cGroupId();
            accessUrl = TextUtils.isEmpty(entity.getValueD()) ? "" : entity.getValueD();
            String valuet = TextUtils.isEmpty(entity.getValueT()) ? "" : entity.getValueT();
            // Only non-empty valueT text is passed through StringCodec.encode; empty text stays
            // "".
            custTags = TextUtils.isEmpty(valuet) ? "" : StringCodec.encode(valuet);
        }
        // These two are assigned without the empty check used above. A null argument therefore
        // becomes a null parameter value and also replaces the default access source.
        this.accessSource = accessSource;
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        // Lists every request field under its parameter name, so a logged task shows exactly what
        // will be sent.
        return "QuitLineUpTask{" +
                "channelId='" + channelId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", custNo='" + custNo + '\'' +
                ", code='" + code + '\'' +
                ", ip='" + ip + '\'' +
                ", nick='" + nick + '\'' +
                ", name='" + userName + '\'' +
                ", account='" + account + '\'' +
                ", level='" + level + '\'' +
                ", contact='" + contact + '\'' +
                ", pn='" + phoneNumber + '\'' +
                ", pno='" + orderNumber + '\'' +
                ", r='" + referrer + '\'' +
                ", or='" + orderReferrer + '\'' +
                ", accessSource='" + accessSource + '\'' +
                ", b2cGroupId='" + b2cGroupId + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", accessUrl='" + accessUrl + '\'' +
                ", custTags='" + custTags + '\'' +
                '}';
    }
}
