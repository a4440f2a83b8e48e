/*
 * Looks up a customer's profile by a key and key type, sent as name-value pairs with the session
 * id and a picture size index to the room customer-info URL. A top-level returnFlag of "Y" with a
 * body object produces a ContactEntity holding customer number, name, the name's pinyin, mobile
 * number and icon. Any other flag is passed to doSessionAuth along with the context. Null
 * responses, missing bodies, parse exceptions and network errors all end in null. Call
 * setQueryParams before the request is built, since sessionId has no default.
 */
package com.mivaro.mobile.yunxin.common.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;
import com.mivaro.mobile.yunxin.common.util2.StringCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * 登陆获取客户信息.
 */
public class GetInfoByParTask extends JsonRequest {

    /**
     * These defaults apply until setQueryParams overwrites them; keyType starts as "2", and this
     * class never changes picSizeIndex.
     */
    private String secrKey = "";
    private String keyType = "2";
    private String sessionId;
    private String picSizeIndex = "4";
    private Context context;

    public GetInfoByParTask(Context context) {
        this.context = context;
    }

    /**
     * Replaces all three values, so passing null for keyType also drops its default "2".
     */
    public void setQueryParams(String secrKey, String keyType, String sessionId){
        this.sessionId = sessionId;
        this.secrKey = secrKey;
        this.keyType = keyType;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> lists = new ArrayList<>();
        lists.add(new BasicNameValuePair("secrKey", secrKey));
        lists.add(new BasicNameValuePair("keyType", keyType));
        lists.add(new BasicNameValuePair("sessionId", sessionId));
        lists.add(new BasicNameValuePair("picSizeIndex", picSizeIndex));
        return lists;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = ChatConfig.getInstance(context).getRoomCustInfoUrl();
        return url;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        SuningLog.i("GetInfoByParTask", "_fun#onNetResponse:jsonObject = " + response);
        if (response == null) {
            SuningLog.w("GetInfoByParTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            // Unlike AddCustNickNameTask, the flag is read from the top level of the reply, not
            // from inside body.
            String resultCode = response.optString("returnFlag");
            SuningLog.w("GetInfoByParTask", "_fun#onNetResponse:resultCode=" + resultCode);
            if ("Y".equals(resultCode)) {
                JSONObject bodyJsonObject = response.optJSONObject("body");
                SuningLog.w("GetInfoByParTask", "_fun#onNetResponse:bodyJsonObject=" + bodyJsonObject);
                if (bodyJsonObject == null) {
                    SuningLog.w("GetInfoByParTask", "_fun#onNetResponse:response body is null");
                    return null;
                }
                ContactEntity contactInfo = new ContactEntity();
                contactInfo.setCustNum(bodyJsonObject.optString("custNum"));
                // The display name comes from custId, and the pinyin is derived from that same
                // string, so the two always correspond.
                String name = bodyJsonObject.optString("custId");
                contactInfo.setName(name);
                contactInfo.setPinyin(StringCodec.toPinyin(name));
                contactInfo.setMobileNum(bodyJsonObject.optString("mobileNum"));
                contactInfo.setCustIcon(bodyJsonObject.optString("custIcon"));
                SuningLog.i("GetInfoByParTask", "_fun#onNetResponse:contactInfo = " + contactInfo);
                return new DataNetResult<ContactEntity>(true, contactInfo);
            } else {
                // A flag other than "Y", including an absent one (optString gives ""), goes to
                // doSessionAuth, and the method still returns null afterwards.
                doSessionAuth("GetInfoByParTask", context, resultCode);
            }
        } catch (Exception e) {
            // Exceptions are only logged, so a failure while building the contact also ends in
            // null.
            SuningLog.e("GetInfoByParTask", "_fun#onNetResponse:json exception = " + e);
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("GetInfoByParTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    public String toString() {
        return "GetInfoByParTask{" +
                "sessionId='" + sessionId + '\'' +
                ", " + "secrKey='" + secrKey + '\'' +
                ", " + "keyType='" + keyType + '\'' +
                ", " + "picSizeIndex='" + picSizeIndex + '\'' +
                '}';
    }

}
