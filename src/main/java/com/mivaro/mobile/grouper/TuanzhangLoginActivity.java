/*
 * Shows a screen with a login button and a register button, and runs QueryIsTuanzhangTask once the
 * user is logged in. Both buttons check the network first and show a toast when it is down;
 * register opens Register1Activity and login calls the inherited gotoLogin. The query starts on
 * every resume while logged in and on each login or auto-login event. Its result opens home, opens
 * a web page taken from the result data, or leaves the user here. Each method first offers its
 * call to PatchProxy and returns at once when that reports the call handled.
 */
package com.mivaro.mobile.grouper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.grouper.home.beans.TuanzhangInfoBean;
import com.mivaro.mobile.grouper.home.task.QueryIsTuanzhangTask;
import com.mivaro.mobile.login.register.ui.Register1Activity;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

public class TuanzhangLoginActivity extends SuningActivity implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call in this class and in the anonymous listener's own
     * copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Always returns null, so this screen gives the base activity no statistics title.
     */
    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4437, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must contain btn_login and btn_regist, or findViewById returns null and the
        // next two lines throw.
        setContentView(R.layout.activity_tuanzhang_login);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_regist).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4438, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_regist:
                if (!isNetworkAvailable()) {
                    displayToast("网络不给力");
                    return;
                }
                startActivity(new Intent(this, Register1Activity.class));
                break;
            // gotoLogin is not defined here, so it comes from SuningActivity; once the user is
            // logged in, onResume or a login event starts the query.
            case R.id.btn_login:
                if (!isNetworkAvailable()) {
                    displayToast("网络不给力");
                    return;
                } else {
                    gotoLogin();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4439, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuningEvent(event);
        // Other user event types are passed to the base class only and start no query.
        if (event.getEventType() == UserEvent.TYPE_AUTO_LOGIN || event.getEventType() == UserEvent.TYPE_LOGIN) {
            queryIsTuanzhang();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs again on every return to this screen, for example after coming back from
        // registration while logged in.
        if (isLogin()) {
            queryIsTuanzhang();
        }
    }

    private void queryIsTuanzhang() {
        // Unlike the button handlers, an offline query is skipped silently, with no toast.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4441, new Class[0], Void.TYPE).isSupported || !isNetworkAvailable()) {
            return;
        }
        QueryIsTuanzhangTask task = new QueryIsTuanzhangTask();
        task.setLoadingType(0);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
                // Skips the result once the screen is finishing, so no second screen opens after
                // the user has left this one.
                if (PatchProxy.proxy(new Object[]{suningNetTask, result}, this, changeQuickRedirect, false, 4442, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported || isFinishing()) {
                    return;
                }
                // Success opens home. A failure with data opens a web page. A failure with null
                // data, or a network error's "", leaves the user on this screen.
                if (result.isSuccess()) {
                    new IntentRouter(TuanzhangLoginActivity.this).openHome();
                    // Finishing removes this screen from the back stack, so Back from home does
                    // not return here.
                    finish();
                    return;
                }
                TuanzhangInfoBean bean = result.getData() instanceof TuanzhangInfoBean ? (TuanzhangInfoBean) result.getData() : null;
                if (bean != null) {
                    IntentRouter intentRouter = new IntentRouter(TuanzhangLoginActivity.this);
                    String regUrl = bean.getRegUrl();
                    // A null or empty registration URL falls back to the application's
                    // channelCode, which is then passed to openWebView.
                    if (TextUtils.isEmpty(regUrl)) {
                        regUrl = SuningApplication.getInstance().channelCode;
                    }
                    intentRouter.openWebView(regUrl);
                    finish();
                }
            }
        });
        // Each call builds a new task, so a resume and a login event arriving close together each
        // start their own query.
        task.execute();
    }
}
