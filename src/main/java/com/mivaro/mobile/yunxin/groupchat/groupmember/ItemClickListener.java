/*
 * Handles taps on the member list, whose first memberCount rows come from headerMembers and the
 * rest from memberList. When opened from a group chat it returns the tapped entity to the caller
 * as an activity result and closes; otherwise it opens that member's detail page.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;

/**
 * 《群聊》列表点击监听
 */

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final GroupMemberActivity activity;

    /**
     * 构造函数
     */
    ItemClickListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 16369, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (activity.fromGroupChat) {
            DLIntent dlIntent = new DLIntent();
            dlIntent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview.GroupChatActivity");
            // Rows at or past memberCount belong to the full list; for example with memberCount 3,
            // row 5 maps to memberList index 2.
            if (position >= activity.memberCount) {
                // The entity goes through the Parcelable overload of putExtra, so the cast must
                // succeed at runtime.
                dlIntent.putExtra("GROUP_ENTITY", (Parcelable) activity.memberList.get(position - activity.memberCount));
            } else if (!"2".equals(activity.headerMembers.get(position).avatarUrl)) {
                dlIntent.putExtra("GROUP_ENTITY", (Parcelable) activity.headerMembers.get(position));
            }
            activity.setResult(Activity.RESULT_OK, dlIntent);//进入群聊聊天界面
            activity.finish();
        } else {
            if (position >= activity.memberCount) {
                GroupMemberEntity entity = activity.memberList.get(position - activity.memberCount);
                // A null entry is skipped silently and the screen stays as it is.
                if (entity != null) {
                    activity.openMemberDetail(entity);//打开群成员详情
                }
            } else {
                GroupMemberEntity entity = activity.headerMembers.get(position);
                if (entity != null) {
                    activity.openMemberDetail(entity);//打开群成员详情
                }
            }
        }
    }
}
