/*
 * Fetches commodity pictures for a grade's exclusive coupons and wraps the whole reply in a
 * HomeGradeCouponBean. A caller sets the grade and the picture size through setGradeAndPicSize
 * before the task runs. getRequestBody adds the device's default city code to those values.
 * parseResponse never checks the reply and always reports success; only onNetErrorResponse
 * produces a failed result. Apart from onNetResponse, the setter and getMethod, each method first
 * lets a PatchProxy patch supply its result.
 */
package com.mivaro.mobile.microshop.home.task;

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
import com.mivaro.mobile.microshop.home.bean.HomeGradeCouponBean;
import com.mivaro.mobile.microshop.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExclusiveCouponPicTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as the grade parameter; it is null until setGradeAndPicSize is called.
     */
    private String grade;
    /**
     * One value sets both picture dimensions; it is 0 until set.
     */
    private int picSize;
    /**
     * Copied onto every parsed bean.
     */
    private boolean loginRequest = false;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9416, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Unlike the sumisUrl tasks, this path starts with a slash, so it is appended directly
        // after sucsUrl.
        return EnvironmentUrls.sucsUrl + "/api/tuike/cmmdty/exclusiveCouponCmmdtyPic.json";
    }

    public void setGradeAndPicSize(String grade, int picSize) {
        this.grade = grade;
        this.picSize = picSize;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9417, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        // The city code is read each time the body is built, not when the task is set up.
        list.add(new BasicNameValuePair("cityCode", CommonUtil.getDefaultCityCode()));
        // picSize fills both picWidth and picHeight, so the pictures are square: picSize 200 sends
        // picWidth=200 and picHeight=200.
        list.add(new BasicNameValuePair("picWidth", "" + picSize));
        list.add(new BasicNameValuePair("picHeight", "" + picSize));
        list.add(new BasicNameValuePair("grade", grade));
        return list;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 9418, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }

        // The reply is not checked for null or a head. The bean gets the whole object along with
        // the key names "cmmdty" and "cmmdtyPic" to read from.
        HomeGradeCouponBean couponBean = new HomeGradeCouponBean(object, "cmmdty", "cmmdtyPic");
        couponBean.setLoginRequest(loginRequest);
        // Reports success whatever the reply contains.
        return new BasicNetResult(true, couponBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError volleyError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 9419, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error details are discarded and the result carries an empty message.
        return new BasicNetResult(false, "");
    }
}
