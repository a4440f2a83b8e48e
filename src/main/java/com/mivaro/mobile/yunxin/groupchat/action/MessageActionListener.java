/*
 * Receives group message actions, either by context and message id or by acting and target message
 * ids.
 */
package com.mivaro.mobile.yunxin.groupchat.action;

import android.content.Context;

public interface MessageActionListener {
	public void onGroupMsgAction(Context context, String msgId);
	public void onGroupMsgAction(String currentMsgId, String actionMsgId);
}
