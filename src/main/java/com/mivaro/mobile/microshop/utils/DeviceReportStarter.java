/*
 * Entry point for the device report. report calls CustNumHelper.getCustNo with the activity and a
 * new DeviceInfoReporter, which sends the DeviceTokenTask once the number comes back. Unlike
 * CommitLogHelper.commit, it makes no login check first.
 */
package com.mivaro.mobile.microshop.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;

public class DeviceReportStarter {
    public static ChangeQuickRedirect patchRedirect;

    public DeviceReportStarter() {
    }

    public static void report(SuningActivity mActivity) {
        if(!PatchProxy.proxy(new Object[]{mActivity}, (Object)null, patchRedirect, true, 11173, new Class[]{SuningActivity.class}, Void.TYPE).isSupported) {
            CustNumHelper.getInstance().getCustNo(mActivity, new DeviceInfoReporter());
        }
    }
}
