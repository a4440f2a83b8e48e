/*
 * Looks up a store guide contact by guide id and session id with a GET request, and turns the
 * reply into a contact entity. setParams must run before the request body is built, and getUrl
 * reads the endpoint from the chat config. parseResponse accepts only a "body" object whose
 * returnFlag is "Y" and which carries a non-empty guideId. The contact's display name joins the
 * store name and the guide name with a space. Every failure path, network errors included, returns
 * null.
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
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.net.result.DataNetResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetStoreContactInfoTask extends BaseJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String guideId = "";

    /**
     * Starts as null, unlike the other string fields, so it stays null in the body if setParams is
     * never called.
     */
    private String sessionId;

    /**
     * Fixed picture size parameter; no setter changes it.
     */
    private String picSize = "4";
    private Context context;

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    public GetStoreContactInfoTask(Context context) {
        this.context = context;
    }

    /**
     * @param gID 请求的导购id
     * @param sID 会话id
     */
    public void setParams(String gID, String sID) {
        // Both values are stored as given, with no null or empty check.
        sessionId = sID;
        guideId = gID;
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14879, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Four fields in order: guideId, sessionId, picSize, appCode. Each local only holds
            // the key string used on the line after it, and the appCode value is a literal.
            List<NameValuePair> list = new ArrayList<>();
            String userInfo = "guideId";
            list.add(new BasicNameValuePair(userInfo, guideId));
            String passwordInfo = "sessionId";
            list.add(new BasicNameValuePair(passwordInfo, sessionId));
            String headerInfo = "picSize";
            list.add(new BasicNameValuePair(headerInfo, picSize));
            String data = "appCode";
            list.add(new BasicNameValuePair(data, "SNTZ"));
            return list;
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14880, new Class[0], String.class);
        return result.isSupported ?
                (String) result.result : ChatConfig.getInstance(context).getStorGuidInfoUrl();
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // Returns a success result with a contact, or null for a null reply, a missing body, a
        // returnFlag other than "Y", an empty guideId, or an exception. It never returns a result
        // marked unsuccessful.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 14881, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            SuningLog.i("GetStoreContactInfoTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
            if (jsonObject == null) {
                SuningLog.w("GetStoreContactInfoTask", "_fun#onNetResponse:response is null");
                return null;
            } else {
                try {
                    JSONObject body = jsonObject.optJSONObject("body");
                    // Both a body object and the exact flag "Y" are required; a missing flag reads
                    // as "" and falls through to the null at the end.
                    if (body != null && "Y".equals(body.optString("returnFlag"))) {
                        ContactEntity contactInfo = new ContactEntity();
                        contactInfo.setContactId(body.optString("guideId"));
                        // The guide id serves as both contact id and user code, and an empty id
                        // stops parsing with null.
                        contactInfo.setUserCode(contactInfo.getContactId());
                        if (TextUtils.isEmpty(contactInfo.getContactId())) {
                            return null;
                        } else {
                            // The contact is given this fixed app code, not the one sent in the
                            // request.
                            String opStr = "SNMD";
                            contactInfo.setAppCode(opStr);
                            String name = body.optString("guideName");
                            opStr = body.optString("storeName");
                            // Store name, one space, then guide name, with empty parts replaced by
                            // ""; for example, store "A" with no guide name gives "A ", and both
                            // empty give a single space.
                            StringBuffer namesb = new StringBuffer(TextUtils.isEmpty(opStr) ? "" : opStr);
                            namesb.append(" ");
                            namesb.append(TextUtils.isEmpty(name) ? "" : name);
                            contactInfo.setNickName(namesb.toString());
                            // Remark name, signature, label and description are all set to this
                            // same empty string.
                            String userInfo = "";
                            contactInfo.setRemarkName(userInfo);
                            contactInfo.setSignature(userInfo);
                            contactInfo.setPortraitUrl(body.optString("guidePhoto"));
                            contactInfo.setLabel(userInfo);
                            contactInfo.setDescription(userInfo);
                            // Every contact built here gets relation type -1.
                            contactInfo.setRelationType(-1);
                            SuningLog.i("GetStoreContactInfoTask", "_fun#onNetResponse:contactInfo = " + contactInfo);
                            return new DataNetResult<>(true, contactInfo);
                        }
                    }
                } catch (Exception e) {
                    // JSON or other runtime failures are logged at error level and end in the null
                    // below.
                    SuningLog.e("GetStoreContactInfoTask", "_fun#onNetResponse:json exception = " + e);
                }
                return null;
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14882, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            // Network errors give null, the same as rejected replies.
            SuningLog.w("GetStoreContactInfoTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14883, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            final StringBuilder sb = new StringBuilder("GetInfoByParTask{");
            sb.append("sessionId='").append(sessionId).append('\'');
            sb.append(", guideId='").append(guideId).append('\'');
            sb.append(", picSize='").append(picSize).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
