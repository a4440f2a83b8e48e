/*
 * Dispatches login-flow messages to LoginActivity by their what code, with the payload in obj. The
 * payloads are a WeChat code, a page URL, a network failure, the string passed to loginWithEpp, or
 * an Alipay result map. Outside the production environment, URLs and Alipay auth codes are first
 * shown in a confirm dialog. They are acted on only when the user confirms through
 * ConfirmDialogListener or AuthResultConfirmListener.
 */
package com.mivaro.mobile.login.common.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.login.R;
import com.mivaro.mobile.login.common.model.AuthResult;
import com.mivaro.mobile.login.custom.CustomDialogFragment;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.Map;

public class LoginMessageHandler extends Handler {
    public static ChangeQuickRedirect patchRedirect;
    final LoginActivity activity;

    /**
     * Relies on Handler's no-argument constructor, so it binds to the Looper of the creating
     * thread and handles messages on that thread.
     */
    LoginMessageHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 6300, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading indicator is dismissed for every message, including codes that fall through
        // to default.
        activity.dismissLoading();
        switch (msg.what) {
            case 4:
                // obj must be a String here; an empty or null code skips the login.
                String weChatCode = (String) msg.obj;
                if (!TextUtils.isEmpty(weChatCode)) {
                    activity.loginWithWeChatCode(weChatCode);
                }
                break;
            case 11:
                final String url = (String) msg.obj;
                // 线上直接跳转页面
                if (SuningUrl.ENVIRONMENT.equals("prd")) {
                    activity.openWebPage(url);
                    // 测试环境弹框确认
                } else {
                    // The dialog offers only a confirm button, and its message is the URL itself.
                    ConfirmDialogListener yesListener = new ConfirmDialogListener(this, url);
                    CustomDialogFragment.Builder builder = new CustomDialogFragment.Builder().setMessage(url).setRightButton(activity.getString(R.string.pub_confirm), yesListener);
                    builder.setCancelable2(false);
                    builder.setSingleRightButton(true);
                    activity.enqueueDialog(builder.build());
                }
                break;
            case 12:
                activity.showNoNetwork();
                break;
            case 7:
                final String emailUrl = (String) msg.obj;
                activity.loginWithEpp(emailUrl);
                break;
            case 10:
                // obj must be a Map of strings for this code; any other type fails the cast.
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                SuningLog.i(activity.className, "resultStatus " + authResult.resultStatus() + " memo "
                        + authResult.memo() + " result code " + authResult.resultCode() + " auth code"
                        + authResult.authCode());
                // Without an auth code nothing further happens, though loading has already been
                // dismissed.
                if (!TextUtils.isEmpty(authResult.authCode())) {
                    if (SuningUrl.ENVIRONMENT.equals("prd")) {
                        activity.loginWithAlipayCode(authResult.authCode());
                    } else {
                        AuthResultConfirmListener yesListener = new AuthResultConfirmListener(this, authResult);
                        CustomDialogFragment.Builder builder = new CustomDialogFragment.Builder().setMessage(authResult.authCode())
                                .setRightButton(activity.getString(R.string.pub_confirm), yesListener);
                        builder.setCancelable2(false);
                        builder.setSingleRightButton(true);
                        activity.enqueueDialog(builder.build());
                    }
                }
                break;
            default:
                break;
        }
    }
}
