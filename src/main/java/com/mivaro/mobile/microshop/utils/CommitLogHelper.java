/*
 * Starts the daily start report for a logged-in user. commit writes a log line and does nothing
 * more when the user service reports no login; otherwise it asks CustNumHelper for the customer
 * number, with a new DailyStartReporter as the callback.
 */
package com.mivaro.mobile.microshop.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.mine.service.CustNumHelper;

public class CommitLogHelper {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "p";

    public CommitLogHelper() {
    }

    public static void commit(SuningActivity activity) {
        // When PatchProxy.proxy reports isSupported, patched code has already handled the call,
        // and the body below is skipped.
        if(!PatchProxy.proxy(new Object[]{activity}, (Object)null, patchRedirect, true, 11165, new Class[]{SuningActivity.class}, Void.TYPE).isSupported) {
            SuningLog.i(TAG, "--- commitLog");
            if(SuningApplication.getInstance().getUserService().isLogin()) {
                CustNumHelper.getInstance().getCustNo(activity, new DailyStartReporter());
            }

        }
    }
}
