/*
 * Handles the result of the join request started by requestGroupInfo. On success it syncs the
 * conversation locally, sends a join notice and posts a GroupQRCodeRefresher on the activity's
 * handler after 500 ms. On failure it hides the loading view and branches on the error code.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.task.GroupInfoTask;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;
import com.mivaro.mobile.yunxin.groupchat.util.GroupMessageUtils;

public class JoinResultCallback implements GroupInfoTask.GroupInfoCallback {
	public static ChangeQuickRedirect changeQuickRedirect;
	final GroupQRCodeJoinActivity activity;

	JoinResultCallback(GroupQRCodeJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GroupConversationInfo cInfo) {
		if (PatchProxy.proxy(new Object[]{cInfo},
				this, changeQuickRedirect, false, 16438, new Class[]{GroupConversationInfo.class},
				Void.TYPE).isSupported) {
			return;
		}
		GroupChatMsgHelper.handleConversationSync(activity.activity, cInfo, false);
		GroupMessageUtils.sendJoinNotice(activity.activity, cInfo);
		activity.handler.postDelayed(new GroupQRCodeRefresher(this), 500);
	}

	@Override
	public void onFailure(String errorCode, String errorMsg) {
		if (PatchProxy.proxy(new Object[]{errorCode, errorMsg},
				this, changeQuickRedirect, false, 16439, new Class[]{String.class, String.class},
				Void.TYPE).isSupported) {
			return;
		}
		activity.hideInnerLoadView();
		// Three codes get their own handling: 104 shows a tip and enables join again, 107 shows
		// the message with join disabled, and 105 goes straight into the group chat. Any other
		// code, for example 500, falls back to a toast of errorMsg or the network-failure text.
		if ("104".equals(errorCode)) {
			activity.showJoinTip(errorMsg);
		} else if ("107".equals(errorCode)) {
			activity.showJoinFailed(errorMsg);
		} else if ("105".equals(errorCode)) {
			activity.enterGroupChat();
		} else {
			if (!TextUtils.isEmpty(errorMsg)) {
				activity.showToast(errorMsg);
			} else {
				activity.showToast("网络连接失败，请重试");
			}
		}
	}
}
