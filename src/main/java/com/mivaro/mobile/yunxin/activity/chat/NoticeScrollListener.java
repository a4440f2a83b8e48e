/*
 * Schedules a visible-row statistics report whenever the notice list stops scrolling; the other
 * two scroll callbacks do nothing.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.view.View;
import android.widget.AbsListView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.view.xlist.XListView;

/**
 * 滑动事件监听
 */
public class NoticeScrollListener implements XListView.XListViewScrollListener {
    final NoticeMessageFragment host;

    NoticeScrollListener(NoticeMessageFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state posts message 1, which the host's onHandlerMessage maps to
        // reportVisibleStatistics 300 ms later.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            SuningLog.i(NoticeMessageFragment.LOG_TAG, "_innerClass#OnXScrollListener:scrollState is idle");
            // 上报统计信息
            host.handler.sendEmptyMessageDelayed(1, 300);
        }
    }

    @Override
    public void onScrollChanged(View view) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
