/*
 * Sends a friend's edited details (customer number, remark name, tag, phone and remark) to an
 * update endpoint and reports whether the server accepted them. setParams stores the bean and the
 * tag string, and getRequestBody turns them into form pairs. onNetResponse checks the reply head
 * before returning the raw data object. Each overridden method first lets a patch registered on
 * changeQuickRedirect answer the call through PatchProxy.
 */
package com.mivaro.mobile.grouper.member.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.grouper.member.bean.MemberPersonInfoBean;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 保存好友的个人信息：备注名&&描述
 */
public class MemberSavePersonInfoTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of custNum, remarkName, phone and remark in the request body.
     */
    private MemberPersonInfoBean personInfoBean;
    private String tagResult;

    /**
     * Call this before executing the task, because getRequestBody calls getters on personInfoBean
     * and so needs it to be non-null.
     */
    public void setParams(MemberPersonInfoBean infoBean,String tagResult) {
        personInfoBean = infoBean;
        this.tagResult = tagResult;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5786, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new StringBuffer()
                .append(EnvironmentUrls.sumisUrl)
                .append("sg/update/info.json")
                .toString();
    }
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5787, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        // Each value is sent under the server's field name; tag comes from tagResult, while the
        // other four fields come from the bean.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("custNum", personInfoBean.getCustNum()));
        nvps.add(new BasicNameValuePair("remarkName", personInfoBean.getRemarkName()));
        nvps.add(new BasicNameValuePair("tag", tagResult));
        nvps.add(new BasicNameValuePair("phone", personInfoBean.getPhone()));
        nvps.add(new BasicNameValuePair("remark", personInfoBean.getRemark()));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5788,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }

        JSONObject head = jsonObject.optJSONObject("head");
        if (head == null) {
            return new BasicNetResult(false);
        }

        // Any value other than the exact string "1" is treated as failure, with errorMsg as the
        // message; this includes a missing flag, which optString turns into an empty string.
        if (!"1".equals(head.optString("successFlg"))) {
            return new BasicNetResult(false, head.optString("errorMsg"));
        }
        // Unlike the worth task, this one does not parse the data object into a bean; callers
        // receive the JSONObject itself, or null when data is absent.
        JSONObject body = jsonObject.optJSONObject("data");
        return new BasicNetResult(true, body);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5789,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A transport error becomes an unsuccessful result, and error is not inspected.
        return new BasicNetResult(false, "");
    }
}
