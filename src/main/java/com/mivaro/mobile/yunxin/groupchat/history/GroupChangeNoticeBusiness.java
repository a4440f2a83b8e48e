/*
 * Turns a group change notice into a pull request. onResponse drops everything while the group
 * switch is off and ignores malformed packets. notifyChange ignores the body and calls
 * pullGroupNotice, which reads the stored message version and sends it to the server under
 * business code "0407". pullGroupNotice is static, so a pull can be started without an instance.
 */
package com.mivaro.mobile.yunxin.groupchat.history;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.StringUtils;
import com.mivaro.mobile.yunxin.common.service.business.BaseBusiness;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.action.GroupChatPullGroupChangeBody;

import java.util.Map;
import java.util.UUID;

/**
 * 群变更通知业务，收到通知后拉取群变更
 */

public class GroupChangeNoticeBusiness extends BaseBusiness {
    public static ChangeQuickRedirect patchRedirect;

    public GroupChangeNoticeBusiness(Context context) {
        super(context);
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet}, this, patchRedirect, false, 15855, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked before the packet itself, so with the switch off even a null packet returns
        // without a warning.
        if (!GroupChatMsgHelper.getInstance().isGroupSwitchOn(context)) {
            return;
        }

        if (packet == null) {
            SuningLog.w("YXGroupChatGroupChangeNoticeBusiness", "_fun#response: packet is null!");
            return;
        }
        Header2 head = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (body == null || head == null) {
            SuningLog.w("YXGroupChatGroupChangeNoticeBusiness", "_fun#response: body or header is null!");
            return;
        }

        notifyChange(body);
    }

    public void notifyChange(Map<String, ?> body) {
        if (PatchProxy.proxy(new Object[]{body}, this, patchRedirect, false, 15856, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }

        pullGroupNotice(context);
    }

    /**
     * The stored version string is parsed to a long and then turned back into text for the body,
     * so the server receives the parsed number rather than the raw stored string. The body reuses
     * the group-change type: groupId carries the request UUID, ownerId the user id and notice the
     * version.
     */
    public static void pullGroupNotice(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 15857, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String msgVersion = GroupChatDataBaseManager.queryUserMsgVersion(context);
        long version = StringUtils.parseLongSafe(msgVersion);
        SuningLog.i("YXGroupChatGroupChangeNoticeBusiness", "_fun#pullMessage:msgVersion = " + msgVersion + ",version = " + version);
        // Takes the user id from DataBaseManager rather than from the chat service's user info.
        String userId = DataBaseManager.getUserId(context);
        String uuid = UUID.randomUUID().toString();

        Header2 header = new Header2();
        header.setPriorityExtra(RuntimeUtils.getCachedId());
        header.setFappCodeBody("0407");
        header.setId(uuid);
        header.setType("1");
        header.setFrom(userId);
        header.setDate(DataUtils.formatMillisVariant(DataUtils.getServerTime()));
        header.setFappCodeHead("SNTZ");
        header.setTappCodeHead("SNTZ");

        GroupChatPullGroupChangeBody body = new GroupChatPullGroupChangeBody();
        body.setGroupId(uuid);
        body.setGroupName("2");
        body.setOwnerId(userId);
        body.setOwnerName("SNTZ");
        body.setNotice("" + version);
        body.setAvatar(DataUtils.formatMillisVariant(DataUtils.getServerTime()));

        SuningLog.i("YXGroupChatGroupChangeNoticeBusiness", "_fun#pullMessage:body = " + body);

        Packet packet = new Packet(header, body);
        ChatManager.getInstance().sendRequest(packet, null);
    }

    /**
     * Returns "0405", while the pull request this class sends carries "0407".
     */
    @Override
    public String getBusinessCode() {
        return "0405";
    }
}
