/*
 * Global task error listener that clears the user's login state when a network task fails with
 * errorType 3. JSON tasks whose URL host is the pay passport host are exempt. A reset marks the
 * login state false through the application's user service and blanks the stored logonCustnum
 * preference. Errors of any other type, or a null error, change nothing.
 */
package com.mivaro.mobile.microshop;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.MalformedURLException;
import java.net.URL;

public class LoginErrorHandler implements SuningCaller.TaskErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SuningApplication application;

    LoginErrorHandler(SuningApplication application) {
        this.application = application;
    }

    @Override
    public <T> void onTaskError(SuningNetTask<T> task, SuningNetError error) {
        if (PatchProxy.proxy(new Object[]{task, error}, this, changeQuickRedirect, false, 7071,
                new Class[]{SuningNetTask.class, SuningNetError.class}, void.class).isSupported) {
            return;
        }
        if (task instanceof SuningJsonTask) {
            String url = ((SuningJsonTask) task).getUrl();
            // Only hosts are compared, not full URLs, so any path or query on the pay passport
            // host counts as a match.
            try {
                URL taskUrl = new URL(url);
                URL passportUrl = new URL(SuningUrl.PAYPASSPORT_SUNING_COM);
                // Errors from the pay passport host leave the login state untouched
                if (taskUrl.getHost().equals(passportUrl.getHost())) {
                    return;
                }
            } catch (MalformedURLException e) {
                SuningLog.e("SuningApplication",e);
            }
        }
        // Both writes happen together, so the user service state and the saved customer number
        // stay consistent after a reset.
        if (error != null && error.errorType == 3) {
            application.getUserService().setLoginState(false);
            SuningSP.getInstance().putPreferencesVal("logonCustnum", "");
        }
    }
}
