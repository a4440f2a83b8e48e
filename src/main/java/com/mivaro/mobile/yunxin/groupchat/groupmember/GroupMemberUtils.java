/*
 * Static helpers that answer two yes/no questions about group members: whether a member entity is
 * flagged as muted, and whether two user ids name the same member. Each helper first lets the
 * Robust PatchProxy answer and runs its own check only when no patch is supported.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;

public class GroupMemberUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isForbiddenTalk(GroupMemberEntity member) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{member}, null, changeQuickRedirect, true, 16381, new Class[]{GroupMemberEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null member counts as not muted. Otherwise the flag is read from getAvatarUrl(), and
        // only the exact string "1" counts.
        if (member == null) {
            return false;
        }
        return "1".equals(member.getAvatarUrl());
    }

    public static boolean isSameMember(String sessionMemberUserId, String loginUserId, String groupMemberUserId,
        String loginAppCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sessionMemberUserId, loginUserId, groupMemberUserId, loginAppCode}, null, changeQuickRedirect, true, 16382, new Class[]{String.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only the session member id and group member id take part. A null or empty value on
        // either side gives false, and otherwise the result is true only when the two strings are
        // exactly equal.
        if (TextUtils.isEmpty(sessionMemberUserId) || TextUtils.isEmpty(groupMemberUserId)) {
            return false;
        }

        if (sessionMemberUserId.equals(groupMemberUserId)) {
            return true;
        }
        return false;
    }
}
