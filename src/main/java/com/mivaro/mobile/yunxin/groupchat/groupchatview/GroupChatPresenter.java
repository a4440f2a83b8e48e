/*
 * Presenter for the group chat screen: it relays members and messages to a GroupChatView, builds
 * and sends a group update packet, and starts the task that opens the group chat fragment. Display
 * calls reach the view only while isViewAvailable reports it present, and are dropped otherwise.
 * Every public method first asks PatchProxy whether patchRedirect takes over the call, and returns
 * at once when it does.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.groupchat.action.GroupChatUpdateBody;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview.UploadOpenGroupTask;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;

import java.util.UUID;

/**
 * @desc 群聊处理类
 */
public class GroupChatPresenter extends ChatPresenter {
    /**
     * Static redirect passed to each PatchProxy.proxy call in this class; a method runs its own
     * body only when the proxy result is not supported.
     */
    public static ChangeQuickRedirect patchRedirect;

    public GroupChatPresenter(GroupChatView view) {
        super(view);
    }

    /**
     * The cast holds because the only constructor takes a GroupChatView.
     */
    public GroupChatView getView() {
        return (GroupChatView) this.view;
    }

    public void showMember(GroupMemberEntity member) {
        if (PatchProxy.proxy(new Object[]{member}, this, patchRedirect, false, 15950, new Class[]{GroupMemberEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // When isViewAvailable returns false the member is dropped and the view is not touched.
        if (!this.isViewAvailable()) {
            return;
        }
        this.getView().showMember(member);
    }

    public void showMessage(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, patchRedirect, false, 15951, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.isViewAvailable()) {
            return;
        }
        this.getView().showMessage(msgEntity);
    }


    /**
     * Builds a Packet from a Header2 and a GroupChatUpdateBody and hands it to ChatManager with a
     * null callback, so no reply is handled here.
     */
    public void sendGroupMessage(String fromId, long notice, String remark) {
        if (PatchProxy.proxy(new Object[]{fromId, new Long(notice), remark}, this, patchRedirect, false, 15952, new Class[]{String.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // One random UUID is both the header id and the body's group id.
        String messageId = UUID.randomUUID().toString();
        Header2 header = new Header2();
        header.setPriorityExtra(RuntimeUtils.getCachedId());
        header.setFappCodeBody("0403");
        header.setId(messageId);
        header.setType("1");
        header.setFrom(fromId);
        // Server time is read and formatted here and again for the avatar field, so the two
        // strings come from separate calls.
        header.setDate(DataUtils.formatMillisVariant(DataUtils.getServerTime()));
        header.setFappCodeHead("SNTZ");
        header.setTappCodeHead("SNTZ");
        GroupChatUpdateBody body = new GroupChatUpdateBody();
        body.setGroupId(messageId);
        body.setGroupName("2");
        body.setOwnerId(fromId);
        body.setOwnerName("SNTZ");
        // Concatenation turns the long into decimal text, e.g. notice 12 becomes "12".
        body.setNotice(notice + "");
        body.setRemark(remark);
        body.setAvatar(DataUtils.formatMillisVariant(DataUtils.getServerTime()));
        Packet packet = new Packet(header, body);
        ChatManager.getInstance().sendRequest(packet, null);
    }


    public void openChatFragment(Context context, String groupId) {
        if (PatchProxy.proxy(new Object[]{context, groupId}, this, patchRedirect, false, 15953, new Class[]{Context.class, String.class},Void.TYPE).isSupported) {
            return;
        }
        // The task gets the group id and the fragment's class name as a string before execute
        // starts it.
        UploadOpenGroupTask task = new UploadOpenGroupTask(context);
        task.setGroupId(groupId);
        task.onResultCode("com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview.GroupChatFragment");
        task.execute();
    }


}
