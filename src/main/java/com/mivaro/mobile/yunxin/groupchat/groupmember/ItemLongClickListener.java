/*
 * Opens the member action popup on long press, but only when the current user's stored role in
 * this group is not "0" and only for rows of the full member list, never header rows.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;

/**
 * 《群聊》列表长点击监听
 */

public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final GroupMemberActivity activity;

    /**
     * 构造函数
     */
    ItemLongClickListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 16368, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The role is read from the local database on every long press, so it reflects the latest
        // stored value.
        String role = GroupChatDataBaseManager.queryGroupMemberRole(activity.activity, activity.groupId);//查询群成员角色
        if (!"0".equals(role)) {
            // The header offset is removed so showPopup receives a memberList index, e.g. row 7
            // with memberCount 2 gives 5.
            if (position >= activity.memberCount) {
                activity.showPopup(view, position - activity.memberCount);//显示弹出框
            }
        }
        // Returning true consumes the long press in every case, so Android does not also deliver
        // an item click for it.
        return true;
    }

}
