/*
 * Orders group member entities by a numeric level read from getAvatarUrl(), highest first. compare
 * casts both arguments to GroupMemberEntity and delegates to compareByLevel, so sorting a list
 * that holds other types throws ClassCastException.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;

import java.util.Comparator;

public class MemberLevelComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int compare(Object o1, Object o2) {

        return compareByLevel((GroupMemberEntity) o1, (GroupMemberEntity) o2);
    }

    public int compareByLevel(GroupMemberEntity letterString1, GroupMemberEntity letterString2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{letterString1, letterString2}, this, changeQuickRedirect, false, 16389, new Class[]{GroupMemberEntity.class, GroupMemberEntity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (letterString1.getAvatarUrl() == letterString2.getAvatarUrl()) {
            return 0;
        } else {
            // Subtracting the first value from the second sorts in descending order. For values
            // "3" and "1" this gives 1 - 3 = -2, so the "3" member comes first. A non-numeric or
            // null value makes parseInt throw NumberFormatException.
            return Integer.parseInt(letterString2.getAvatarUrl()) - Integer.parseInt(letterString1.getAvatarUrl());
        }
    }

}
