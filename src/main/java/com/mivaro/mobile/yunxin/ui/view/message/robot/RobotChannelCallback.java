/*
 * Receives the result of a chat transfer started by SxyRobotMessageView.sendChannelRequest and
 * applies it through that view's messageCallback and activity, using the message that offered the
 * channels and the chosen channel code.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.processor.TransferChatProcessor;

import java.util.List;

public class RobotChannelCallback implements TransferChatProcessor.TransferChatCallback {
    public static ChangeQuickRedirect changeRedirect;
    final String channelId;
    final MsgEntity entity;
    final SxyRobotMessageView view;

    RobotChannelCallback(SxyRobotMessageView sxyRobotMessageView, MsgEntity msgEntity, String str) {
        this.view = sxyRobotMessageView;
        this.entity = msgEntity;
        this.channelId = str;
    }

    @Override
    public void onTransferResult(boolean success, String str) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), str}, this, changeRedirect, false, 17676, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // On success the reply's links are dropped and the reply is written back as JSON into the
        // message content before appending, so the stored content matches the shown reply; a
        // serialization failure is only logged and the append still runs.
        if (success) {
            if (this.entity.getRobotReply() != null && this.entity.getRobotReply().getContent() != null) {
                this.entity.getRobotReply().getContent().setLinks((List) null);
                try {
                    this.entity.setContent(new Gson().toJson(this.entity.getRobotReply()));
                } catch (Exception e) {
                    SuningLog.w("SxyRobotMessageView", "_fun#showChannelList: MalformedJsonException");
                }
                if (this.view.messageCallback != null) {
                    this.view.messageCallback.appendMessage(this.entity);
                }
            }
            // The channel status is reported on any success, even when there was no reply content
            // to append.
            if (this.view.messageCallback != null) {
                this.view.messageCallback.notifyStatus(this.channelId, false);
            }
        } else if (this.view.activity != null) {
            this.view.activity.showToast(str);
        }
    }
}
