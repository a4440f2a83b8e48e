/*
 * Asks the sumis host for one customer's member record and returns the entityType string from the
 * reply. Unlike the other tasks here, it extends JsonResultTask and overrides parseNetWorkData,
 * which returns a plain Object rather than a SuningNetResult. setCustNum has to be called before
 * getRequestBody. That method adds the customer number and then passes the task and the list to
 * SignUtils.signParams before returning the list.
 */
package com.mivaro.mobile.microshop.invite.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;
import com.mivaro.mobile.microshop.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询memberId
 */
public class MemberIdTask extends JsonResultTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the value from the last parse: a parsed reply overwrites it, and a null reply leaves
     * it unchanged.
     */
    private String entityType;
    private String custNum;

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public Object parseNetWorkData(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9702, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else if (response == null) {
            return null;
        }
        // optString gives "" when the key is absent, so a reply without entityType returns an
        // empty string; null is returned only for a null reply.
        entityType = response.optString("entityType");
        return entityType;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9703, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> httpParams = new ArrayList<>();
        httpParams.add(new BasicNameValuePair("custNum", this.custNum));
        // signParams runs after every parameter is in the list, so a parameter added after this
        // line would not be in the list it received.
        SignUtils.signParams(this, httpParams);
        return httpParams;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9704, new Class[0], String.class);
        // The path is joined to sumisUrl, the same host CpaUrlTask and PromotionBindsTask use.
        return result.isSupported ? (String) result.result : EnvironmentUrls.sumisUrl + "member/v2/queryMemberId.json";
    }

}
