/*
 * Handles pull gestures on the push category list. A pull down starts a LoadConversationsTask on
 * ReadExecutor with the fragment's context, channel ids and block, and the task's message 0 later
 * ends the refresh indicator. A pull up does nothing, since the list allows pulling from the start
 * only.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshBase;
import com.mivaro.mobile.yunxin.view.pullrefresh.SwipeListView;

public class PullRefreshListener implements PullToRefreshBase.PullRefreshCallback<SwipeListView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PushCategoryFragment fragment;

    PullRefreshListener(PushCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshBase.PullRefreshCallback
    public void onPullUp(PullToRefreshBase<SwipeListView> pullToRefreshBase) {
    }

    @Override // com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshBase.PullRefreshCallback
    public void onPullDown(PullToRefreshBase<SwipeListView> pullToRefreshBase) {
        // With no channel ids no task runs, so no message 0 arrives and nothing here completes the
        // refresh.
        if (!PatchProxy.proxy(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, 14051, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported && !this.fragment.channelIds.isEmpty()) {
            ReadExecutor.execute(this.fragment.new LoadConversationsTask(this.fragment.hostActivity, this.fragment.channelIds, this.fragment.block));
        }
    }
}
