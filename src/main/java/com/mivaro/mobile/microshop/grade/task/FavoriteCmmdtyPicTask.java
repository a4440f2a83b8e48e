/*
 * Requests pictures for one or more commodities in a given city at a requested size and wraps the
 * reply in a GradeGoodsLoader. setParams must run before getRequestBody, since the body reads the
 * four fields it stores; the base class then routes the reply to onNetResponse or an error to
 * onNetErrorResponse. As in the other grade tasks, the patchable methods defer to the Robust
 * PatchProxy when it reports isSupported.
 */
package com.mivaro.mobile.microshop.grade.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.grade.data.GradeGoodsLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @see 查询商品的图片(支持获取多图)
 */
public class FavoriteCmmdtyPicTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so code in this package can also set them directly; each is sent unchanged
     * as the request parameter of the same name, null if never set.
     */
    String cityCode;
    String commodities;
    String picWidth;
    String picHeight;

    @Override
    public SuningNetResult onNetResponse(Object httpResponse) {
        // Casts without checking, so a reply that is not a JSONObject throws ClassCastException;
        // onNetResponse and setParams are not routed through the patch proxy.
        return parseResponse((JSONObject) httpResponse);
    }

    public void setParams(String cityCode, String commodities, String picWidth, String picHeight) {
        this.cityCode = cityCode;
        this.commodities = commodities;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8923, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/favoriteCmmdtyPic.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8924, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("cityCode", cityCode));
        list.add(new BasicNameValuePair("commodities", commodities));
        // picType and picLocation are fixed for every request; only the city, commodity list and
        // size vary.
        list.add(new BasicNameValuePair("picType", "0"));
        list.add(new BasicNameValuePair("picLocation", "2"));
        list.add(new BasicNameValuePair("picWidth", picWidth));
        list.add(new BasicNameValuePair("picHeight", picHeight));
        return list;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8925,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }

        // Only a null reply is treated as failure; no head or success flag is checked here.
        if (response == null) {
            return new BasicNetResult(false, "");
        }

        // The whole reply object, not a sub-object, goes to GradeGoodsLoader, and the result is
        // marked successful whatever that object holds.
        GradeGoodsLoader liveRoomBean = new GradeGoodsLoader(response);
        BasicNetResult result = new BasicNetResult(true, liveRoomBean);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8926,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return new BasicNetResult(false, "");
    }
}
