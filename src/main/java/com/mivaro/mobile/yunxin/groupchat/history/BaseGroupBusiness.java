/*
 * Base for group chat businesses that checks incoming packets and forwards the header and body to
 * listeners. A response or push with a null packet, header or body is logged and dropped, and a
 * response of that kind also records a connection failure statistic. Valid packets go to the
 * matching listener, so callers register listeners through setListeners rather than overriding the
 * packet handlers.
 */
package com.mivaro.mobile.yunxin.groupchat.history;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;

import java.util.Map;

/**
 * 群聊业务父类，将应答与推送分发给监听
 */

public abstract class BaseGroupBusiness extends BaseBusiness {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Either listener may be null; a packet that arrives before setListeners, or while its
     * listener is null, passes the checks and is then discarded without a log entry.
     */
    protected ResponseListener responseListener;
    protected PushListener pushListener;

    public BaseGroupBusiness(Context context) {
        super(context);
    }

    /**
     * Replaces both listeners at once, so passing null for one of them clears it.
     */
    public void setListeners(ResponseListener responseListener, PushListener pushListener) {
        this.responseListener = responseListener;
        this.pushListener = pushListener;
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, patchRedirect, false, 15840, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.w("BaseYXGroupBusiness", "_fun#response: packet = " + packet);
        if (packet == null) {
            SuningLog.w("BaseYXGroupBusiness", "_fun#response: packet is null");
            // The same failure record is written for a null packet and for a missing header or
            // body, so the statistics cannot tell these two cases apart.
            StatisticsUtils.getInstance(context).logFailure(context, "云信连接", "", StatisticsUtils.joinWithDash("appsocket", "2100022"), "消息报文为空");
            return;
        }
        Header2 head = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (head == null || body == null) {
            SuningLog.w("BaseYXGroupBusiness", "_fun#response: header or body is null");
            StatisticsUtils.getInstance(context).logFailure(context, "云信连接", "", StatisticsUtils.joinWithDash("appsocket", "2100022"), "消息报文为空");
            return;
        }
        if (responseListener != null) {
            responseListener.onResponse(head, body);
        }
    }

    @Override
    public void onPush(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, patchRedirect, false, 15841, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (packet == null) {
            SuningLog.w("BaseYXGroupBusiness", "_fun#response: packet is null!");
            return;
        }
        Header2 head = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (body == null || head == null) {
            SuningLog.w("BaseYXGroupBusiness", "_fun#response: body or header is null!");
            return;
        }
        if (pushListener != null) {
            pushListener.onPush(head, body);
        }
    }
}
