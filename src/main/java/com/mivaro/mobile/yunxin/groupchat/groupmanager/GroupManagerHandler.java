/*
 * Dispatches messages posted to GroupManagerActivity's handler. One message code makes the
 * activity reload its member list and then its group info, and every other code hides the inner
 * loading view.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GroupManagerHandler extends Handler{
    public static ChangeQuickRedirect patchRedirect;
    final GroupManagerActivity groupManagerActivity;

    GroupManagerHandler(GroupManagerActivity activity){
        groupManagerActivity = activity;
    }
    @Override
    public void handleMessage(Message message){
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 16191, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleMessage(message);
        if (message.what == 524368) {
            // Members load before group info, and both are called back to back on this handler's
            // thread.
            groupManagerActivity.loadMembers();
            groupManagerActivity.loadGroupInfo();
        } else {
            groupManagerActivity.hideInnerLoadView();
        }
    }
}
