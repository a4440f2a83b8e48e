/*
 * Handles notices under biz code "0005" and, when a notice asks for it, sends a pull request for
 * new messages. onRequest checks the packet and its body and reads msgNotice, and only the value
 * "1" leads to pullMessage. pullMessage reads the stored message version, builds a header and a
 * PullMsgBody that both name the current user, and hands the packet to ChatManager with a null
 * callback, so no reply is handled here.
 */
package com.mivaro.mobile.yunxin.common.service.business;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.message.body.PullMsgBody;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.core.BaseBusiness;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;

import java.util.Map;
import java.util.UUID;

public class MessageNoticeBusiness extends BaseBusiness {
    public static ChangeQuickRedirect patchRedirect;

    public MessageNoticeBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizCode() {
        return "0005";
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, patchRedirect, false, 15145, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null packet or a null body is logged as a warning and dropped without a pull.
        if (packet == null) {
            SuningLog.w("MessageNoticeBusiness", "_fun#request: packet is null!");
            return;
        }
        Map<String, ?> body = packet.getBody();
        if (body == null) {
            SuningLog.w("MessageNoticeBusiness", "_fun#request: body is null!");
            return;
        }
        // A missing msgNotice key gives null, which does not equal "1", so nothing is pulled.
        String noticeString = (String) body.get("msgNotice");
        SuningLog.i("MessageNoticeBusiness", "_fun#request: msg notice code = " + noticeString);
        if ("1".equals(noticeString)) {
            pullMessage();
        }
    }

    /**
     * 拉取新消息
     */
    public void pullMessage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 15146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The raw version string goes into the body unchanged; its parsed long is used only to
        // pick the sync mode.
        String msgVersion = DataBaseManager.queryUserMsgVersion(context);
        long version = StringUtils.parseLongSafe(msgVersion);
        SuningLog.i("MessageNoticeBusiness", "_fun#pullMessage:msgVersion = " + msgVersion + ",version = " + version);
        String from = getUserId();
        Header2 header = new Header2();
        header.setPriorityExtra(RuntimeUtils.getCachedId());
        header.setFappCodeBody("0002");
        // Each pull request gets a fresh random UUID as its header id.
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setFrom(from);
        long serverTimeLong = DataUtils.getServerTime();
        String restime = DataUtils.formatMillisVariant(serverTimeLong);
        header.setDate(restime);
        PullMsgBody body = new PullMsgBody();
        body.setTo(from);
        body.setMsgVersion(msgVersion);
        // A parsed version of 0 selects "2" and any other value selects "1". For example, a stored
        // "0" parses to 0 and gives "2", while "57" parses to 57 and gives "1".
        body.setSyncMsg(version == 0 ? "2" : "1");
        SuningLog.i("MessageNoticeBusiness", "_fun#pullMessage:body = " + body);
        Packet packet = new Packet(header, body);
        ChatManager.getInstance().sendRequest(packet, null);

    }
}
