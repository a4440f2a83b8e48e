/*
 * Looks up the city code from the activity's location service. It returns an empty string when the
 * activity or its service is null, and otherwise passes through whatever getCityPDCode returns,
 * unchanged.
 */
package com.mivaro.mobile.yunxin.ui.chat2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.service.ebuy.service.location.LocationService;

public class LocationUtil2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCityCode(SuningBaseActivity mActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mActivity}, null, changeQuickRedirect, true, 17235, new Class[]{SuningBaseActivity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (mActivity != null) {
            LocationService service = mActivity.getLocationService2();
            if (service == null) {
                return "";
            }
            return service.getCityPDCode();
        } else {
            return "";
        }
    }
}
