/*
 * Receives responses from WeChat for both share and login requests and routes each one to the
 * matching listener. onCreate and onNewIntent pass the incoming intent to the WeChat API, which
 * calls back onResp. Whether a login handler is registered on LoginManager decides the flow. With
 * one, the outcome goes to that handler as a message; without one, the response is treated as a
 * share, reported to the ShareUtil listener and shown as a toast. Afterwards the registered
 * handler or listener is cleared and the activity finishes.
 */
package com.mivaro.mobile.microshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.login.LoginManager;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "WXEntryActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate and reused by onNewIntent, which relies on onCreate having run first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11861, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        api = ShareUtil.getWXapi(getApplicationContext());
        try {
            // Failures while handling the intent are logged and not rethrown.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 11862, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareUtil.WXShareLisener wxListener = ShareUtil.getWXLisener();
        // Stays empty unless a share branch below sets it; with a handler registered no tip text
        // is built.
        String tip = "";
        // A null response returns here, before the handler or listener is cleared and before
        // finish is called.
        if (null == resp) {
            return;
        }
        Handler handler = LoginManager.getInstance().getHandler();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 有登录处理器时将授权 code 交给它，否则按分享成功处理
                if (null != handler) {
                    // With a handler registered, a successful response is read as a SendAuth.Resp,
                    // and its code is sent to the handler as message 4.
                    String code = ((SendAuth.Resp) resp).code;
                    Message msg = handler.obtainMessage();
                    msg.what = 4;
                    msg.obj = code;
                    handler.sendMessage(msg);
                } else {
                    tip = getString(R.string.act_share_send_success);
                    if (wxListener != null) {
                        wxListener.onWXshareSuccess();
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (null == handler) {
                    tip = getString(R.string.act_share_send_reject);
                    if (wxListener != null) {
                        wxListener.onWXShareFailed();
                    }
                } else {
                    // 执行登录 验证失败
                    handler.sendEmptyMessage(5);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (null == handler) {
                    tip = getString(R.string.act_share_send_cancel);
                    if (wxListener != null) {
                        wxListener.onWXShareFailed();
                    }
                } else {
                    // 执行登录 取消验证
                    handler.sendEmptyMessage(5);
                }
                break;
            // With a handler, other error codes are reported to it as a failed login before it is cleared below.
            default:
                if (null == handler) {
                    tip = getString(R.string.act_share_send_cancel);
                    if (wxListener != null) {
                        wxListener.onWXShareFailed();
                    }
                } else {
                    handler.sendEmptyMessage(5);
                }
                break;
        }
        // In the share flow the listener is cleared after use, so a later response does not call a
        // stale listener; then the tip is shown.
        if (null == handler) {
            if (wxListener != null) {
                ShareUtil.setWXLisener(null);
            }

            Toast.makeText(WXEntryActivity.this, tip, Toast.LENGTH_SHORT).show();
        }
        // Clearing the handler means a later WeChat response that comes without a new login
        // handler is handled as a share.
        if (null != handler){
            LoginManager.getInstance().setHandler(null);
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11863, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Replaces the old intent so getIntent returns the new one, then hands it to WeChat;
        // errors here are ignored without logging.
        setIntent(intent);
        try {
            api.handleIntent(intent, this);
        } catch (Exception e) {
        }
    }

    // 不处理来自微信的请求
    @Override
    public void onReq(BaseReq req) {
    }
}
