/*
 * Sends the customer number, commodity code and supplier code, signed through SignUtils, to the
 * save endpoint under the sumis base URL. The reply is only logged: parseMessageList returns null
 * from its own body, and allowNULLData reports that null parsed data is allowed. Set both codes
 * before the body is built, since getRequestBody reads them then.
 */
package com.mivaro.mobile.microshop.category.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.task.JsonResultTask;
import com.mivaro.mobile.microshop.message.bean.UnionMessageList;
import com.mivaro.mobile.microshop.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 收藏商品
 */

public class SaveSelectedCommodityRequest extends JsonResultTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object parseNetWorkData(JSONObject jsonObject) {
        // Delegates without a patch check of its own; the check lives in parseMessageList.
        return parseMessageList(jsonObject);
	}

	@Override
	public int getMethod() {
		return 0;
	}

    @Override
    public boolean allowNULLData() {
        return true;
    }

    private String commodityCode;
    private String supplierCode;

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public List<UnionMessageList> parseMessageList(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8155, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List<UnionMessageList>) result.result;
        }
        SuningLog.i(getClass().getSimpleName(),
                "---- " + jsonObject);
        // Always null unless patched, despite the declared list type.
        return null;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8156, new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The customer number is read from the user service each time the body is built.
        params.add(new BasicNameValuePair("custNum", SuningApplication.getInstance().getUserService().getCustNum()));
        params.add(new BasicNameValuePair("commodityCode", getCommodityCode()));
        params.add(new BasicNameValuePair("supplierCode", getSupplierCode()));
        // Runs last, after all three pairs are added, so signParams sees the complete list along
        // with this task. A pair added after this call would not be part of what it saw.
        SignUtils.signParams(this, params);
        return params;
    }
    

	@Override
	public String getUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8157, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
		return EnvironmentUrls.sumisUrl + "myselected/v2/saveMySelectedCommodity.json";
	}
}
