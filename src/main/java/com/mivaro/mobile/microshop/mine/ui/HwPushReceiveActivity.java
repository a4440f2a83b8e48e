/*
 * Receives a push click as an intent with data, reads a YXMessage from it under the "unionpush"
 * key, routes to a page, then finishes itself. Messages without a type or content are ignored.
 * handlePushMessage chooses by the numeric type: type 1 with content "001" opens the commission
 * records Weex page, and type 2 opens the URL carried in content. When PushSwitchUtil reports the
 * main activity destroyed, both hand the URL to InitialActivity in a bundle instead of routing
 * directly.
 */
package com.mivaro.mobile.microshop.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.initial.InitialActivity;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.utils.PushSwitchUtil;
import com.mivaro.mobile.microshop.weex.WeexRouter;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.network.YXMessageUtils;

public class HwPushReceiveActivity extends SuningActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same address as recordsUrl in handlePushMessage; used only for the bundle passed to
     * InitialActivity.
     */
    private static final String commissionRecordsUrl = EnvironmentUrls.sumisUrl + "staticRes/weex/commissionRecords.index.js";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10094,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        Intent intent;
        // Both the intent and its data must be present; otherwise nothing is parsed and the
        // activity just finishes.
        if (getIntent() != null && getIntent().getData() != null) {
            intent = getIntent();
            String data = intent.getDataString();
            SuningLog.i("HwPushReceiveActivity", "HwPushReceiveActivity get data:" + data);
            Uri uri = Uri.parse(data);
            uri.getQueryParameter("unionpush");
            // May return null, which the check below handles.
            YXMessage yxMessage = YXMessageUtils.fromIntent(intent, "unionpush");
            if (yxMessage != null && !TextUtils.isEmpty(yxMessage.type)
                    && !TextUtils.isEmpty(yxMessage.content)) {
                handlePushMessage(this, yxMessage);
            }
        }

        // Finishes whether or not a message was handled, so this activity does not stay on screen.
        finish();
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10095,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.getClass().getSimpleName();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10096,
                new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        // Also finishes on stop, for example when a routed page has covered it.
        finish();
    }

    private void handlePushMessage(Context context, YXMessage message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 10098,
                new Class[]{Context.class, YXMessage.class}, void.class).isSupported) {
            return;
        }
        // Read once to choose between starting through InitialActivity and routing directly.
        boolean bMainDestroyed = PushSwitchUtil.isMainActivityDestroyed();
        Bundle bundle;
        String url;
        // Integer.valueOf throws NumberFormatException for a non-numeric type; onCreate only
        // checks that the type is non-empty.
        switch (Integer.valueOf(message.type)) {
            case 1:
                if (TextUtils.equals("001", message.content)) { // 跳转到我的佣金
                    String recordsUrl = EnvironmentUrls.sumisUrl + "staticRes/weex/commissionRecords.index.js";
                    // InitialActivity is opened with pushClickUrl and pushClickType 1 as extras;
                    // the break skips direct routing.
                    if (bMainDestroyed) {
                        bundle = new Bundle();
                        bundle.putString("pushClickUrl", commissionRecordsUrl);
                        bundle.putInt("pushClickType", 1);
                        new IntentRouter(context).openWithExtras(bundle, InitialActivity.class);
                        break;
                    }
                    // Otherwise the Weex page is opened directly and the guider activity is closed
                    // through PushSwitchUtil.
                    WeexRouter.route(context, new Intent(), recordsUrl);
                    PushSwitchUtil.finishGuiderActivity();
                }
                break;
            case 2:
                // Push type 0 appends the user's custNum with "&", so content is expected to hold
                // a query already; for example "p?a=1" becomes "p?a=1&custNum=" followed by the
                // number.
                int pushType = PushSwitchUtil.parsePushType(message.msgType);
                if (pushType == 0) {
                    url = message.content + "&custNum=" + SuningApplication.getInstance().getUserService().getCustNum();
                } else {
                    url = message.content;
                }

                // This path puts only pushClickUrl, with no pushClickType.
                if (bMainDestroyed) {
                    bundle = new Bundle();
                    bundle.putString("pushClickUrl", url);
                    new IntentRouter(context).openWithExtras(bundle, InitialActivity.class);
                    break;
                }
                PageRouterUtils.homeBtnForward("", url);
                PushSwitchUtil.finishGuiderActivity();
                break;
            default:
                break;
        }
    }
}
