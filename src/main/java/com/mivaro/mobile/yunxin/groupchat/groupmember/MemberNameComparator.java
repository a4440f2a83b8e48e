/*
 * Orders group member entities for the letter-grouped member list: members whose sort letter is
 * "#" go after all others, and the rest are ordered by sort key, ignoring case. compare casts both
 * arguments to GroupMemberEntity and delegates to compareByPinyin.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;

import java.util.Comparator;

public class MemberNameComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int compare(Object o1, Object o2) {

        return compareByPinyin((GroupMemberEntity) o1, (GroupMemberEntity) o2);
    }

    public int compareByPinyin(GroupMemberEntity letterString1, GroupMemberEntity letterString2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{letterString1, letterString2}, this, changeQuickRedirect, false, 16387, new Class[]{GroupMemberEntity.class, GroupMemberEntity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null sort letter on either entity throws NullPointerException here. Two "#" members
        // fall through to the sort-key comparison, so they are still ordered among themselves.
        if (letterString1.getSortLetter().equals("#") && !letterString2.getSortLetter().equals("#")) {
            return 1;
        } else if (!letterString1.getSortLetter().equals("#") && letterString2.getSortLetter().equals("#")) {
            return -1;
        } else {
            return letterString1.getSortKey().compareToIgnoreCase(letterString2.getSortKey());
        }
    }

}
