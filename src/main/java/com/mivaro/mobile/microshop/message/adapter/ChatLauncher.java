/*
 * Deferred task that opens the chat screen from the context of the held view holder's item view.
 * UnionMessageAdapter builds one and posts it on a Handler with a 500 ms delay.
 */
package com.mivaro.mobile.microshop.message.adapter;

import android.support.v7.widget.RecyclerView;

import com.mivaro.yunxin.main.config.YunXinUtils;

/**
 * @Description: 优选拉起会话
 * @Title: ChatLauncher
 * @Package com.mivaro.mobile.microshop.message.adapter
 */

public class  ChatLauncher implements Runnable {

    final UnionMessageAdapter adapter;
    final RecyclerView.ViewHolder viewHolder;

    ChatLauncher(UnionMessageAdapter adapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        // The context is read when the task runs, not when it is built, so the holder's item view
        // must still have a context when the delayed post fires.
        YunXinUtils.launchChatActivityByChannelId(viewHolder.itemView.getContext());
    }
}
