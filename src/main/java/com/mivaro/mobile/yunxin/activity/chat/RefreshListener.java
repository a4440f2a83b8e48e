/*
 * Handles pull-down refresh on the sessions list. If the fragment's activity is set, it fetches
 * user info, and RefreshLoadCallback handles the result. In every case it schedules a handler
 * message two seconds later. Pull-up does nothing.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshBase;
import com.mivaro.mobile.yunxin.view.pullrefresh.SwipeListView;

public class RefreshListener implements PullToRefreshBase.PullRefreshCallback<SwipeListView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SessionsFragment chatController;

    RefreshListener(SessionsFragment chatController) {
        this.chatController = chatController;
    }

    @Override
    public void onPullDown(PullToRefreshBase<SwipeListView> refreshView) {
        if (!PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 14108, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            if (null != this.chatController.activity) {
                // The fetch is skipped when activity is null, so no sync can start from this
                // refresh.
                chatController.fetchUserInfo(new RefreshLoadCallback(this));
            }
            // This message is posted whether or not the fetch ran, so it arrives after 2000 ms
            // even when activity is null.
            this.chatController.handler.sendEmptyMessageDelayed(0x11100, 2000L);
        }
    }

    @Override
    public void onPullUp(PullToRefreshBase<SwipeListView> refreshView) {
    }
}
