/*
 * Central click handler for push notifications. It owns one receiver per push channel, each built
 * with this instance, and each receiver's click callback ends in handleMessage. handleMessage
 * reads the message type and content and builds a target URL. If the main activity has been
 * destroyed, it launches InitialActivity with that URL in the extras. Otherwise it routes to the
 * URL directly and finishes the guide activity.
 */
package com.mivaro.mobile.microshop.mine.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.initial.InitialActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.utils.PushSwitchUtil;
import com.mivaro.mobile.microshop.weex.WeexRouter;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.callback.NotificationListener;
import com.galvedor.lib.meizu.MzMessageCallback;
import com.galvedor.lib.xiaomi.XiaomiMessageCallback;

public class PushMessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The receivers are created in field initializers that pass this, so each one is bound to this
     * handler as soon as the handler exists. They are exposed as the library's interface types.
     */
    public NotificationListener customReceiver = new CustomPushReceiver(this);
    public XiaomiMessageCallback miReceiver = new MiPushReceiver(this);
    public MzMessageCallback meizuReceiver = new MeizuPushReceiver(this);

    /**
     * 处理推送点击：1、佣金记录消息 2、自定义链接消息
     */
    final void handleMessage(Context context, YXMessage yxMessage) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, yxMessage}, this, changeQuickRedirect, false, 10028, new Class[]{Context.class, YXMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, yxMessage}, this, changeQuickRedirect, false, 10028, new Class[]{Context.class, YXMessage.class}, Void.TYPE);
            return;
        }
        // Read once, before the switch; both branches use it to choose between a cold start
        // through InitialActivity and routing inside the running app.
        boolean isDestroyed = PushSwitchUtil.isMainActivityDestroyed();
        // A type other than 1 or 2 matches no case, and nothing happens.
        switch (Integer.valueOf(yxMessage.type)) {
            case 1:
                // The type-1 branch acts only when content is exactly "001"; any other type-1
                // content is ignored.
                if (TextUtils.equals("001", yxMessage.content)) {
                    String url = EnvironmentUrls.sumisUrl + "staticRes/weex/commissionRecords.index.js";
                    if (isDestroyed) {
                        Bundle pushActivityData = new Bundle();
                        pushActivityData.putString("pushClickUrl", url);
                        // pushClickType is set only on this path; the custom-link path puts just
                        // the URL in the extras.
                        pushActivityData.putInt("pushClickType", 1);
                        new IntentRouter(context).openWithExtras(pushActivityData, InitialActivity.class);
                    } else {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        WeexRouter.route(context, intent, url);
                        PushSwitchUtil.finishGuiderActivity();
                    }
                }
                break;
            case 2:
                // Empty or null content ends handling, because there is no link to open.
                if (TextUtils.isEmpty(yxMessage.content)) {
                    return;
                }
                String customeUrl;
                // parsePushType turns msgType into an int; only the value 0 changes the URL below.
                int pushMsgType = PushSwitchUtil.parsePushType(yxMessage.msgType);
                // 消息类型为0时在链接后追加会员编号
                if (pushMsgType == 0) {
                    customeUrl = yxMessage.content + "&custNum=" + SuningApplication.getInstance().getUserService().getCustNum();
                } else {
                    customeUrl = yxMessage.content;
                }
                if (isDestroyed) {
                    Bundle pushActivityData = new Bundle();
                    pushActivityData.putString("pushClickUrl", customeUrl);
                    new IntentRouter(context).openWithExtras(pushActivityData, InitialActivity.class);

                } else {
                    // While the app is alive, the home-button forwarder opens the URL and the
                    // guide activity is then closed, in the same way as the type-1 branch.
                    PageRouterUtils.homeBtnForward("isToHome", customeUrl);
                    PushSwitchUtil.finishGuiderActivity();
                }
                break;
        }
    }
}
