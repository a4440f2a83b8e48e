/*
 * Keeps the LetterView highlight in step with scrolling by looking up the section of the first
 * visible member row.
 */
package com.mivaro.mobile.yunxin.groupchat.groupmember;

import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 《群聊》群成员列表滚动监听
 */

public class MemberScrollListener implements AbsListView.OnScrollListener {

    public static ChangeQuickRedirect patchRedirect;
    final GroupMemberActivity activity;

    /**
     * 构造函数
     */
    MemberScrollListener(GroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 16366, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing changes while the first visible item is a header row or before the adapter
        // exists.
        if (firstVisibleItem >= activity.memberCount && activity.memberAdapter != null) {
            // The header offset is removed before the lookup, and the section is passed straight
            // to LetterView as its index without firing the letter listener.
            int section = activity.memberAdapter.getSectionForPosition(firstVisibleItem - activity.memberCount);
            activity.letterView.setSelectedIndex(section);
        }
    }

    /**
     * Scroll state changes need no handling; only the visible position matters here.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
