/*
 * Applies loaded data and incoming events to the push message screen on the handler's thread. A
 * load-complete message installs the conversation, the selected block and the block list, then
 * rebuilds the block views. Event codes act only after data has loaded, and one further code
 * refreshes the block adapter.
 */
package com.mivaro.mobile.yunxin.activity;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;

public class PushMessageHandler extends Handler {

    public static ChangeQuickRedirect changeQuickRedirect;

    final PushMessageActivity activity;

    PushMessageHandler(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this,
                changeQuickRedirect, false, 13517, new Class[]{Message.class},
                Void.TYPE).isSupported) {
            return;
        }
        // onLoadFinished runs even when the load produced no result object.
        if (msg.what == 0) {
            activity.onLoadFinished();
            if (msg.obj != null) {
                PushMessageActivity.LoadResult bs = (PushMessageActivity.LoadResult) msg.obj;
                // All three fields are assigned before buildBlockViews, so it works from one
                // consistent conversation and block set.
                activity.conversation = bs.conversation;
                activity.currentBlock = bs.selectedBlock;
                activity.msgBlocks = bs.blocks;
                activity.buildBlockViews();
            }
        } else if (524297 == msg.what
                || 32886 == msg.what
                || 32885 == msg.what) {
            // codes posted by PushMessageEventListener
            if (msg.obj == null || !(msg.obj instanceof ReceiveMsgEvent)) {
                return;
            }
            // Events that arrive before a load has set a current block and a non-empty block list
            // are dropped.
            if (activity.currentBlock == null || activity.msgBlocks == null
                    || activity.msgBlocks.isEmpty()) {
                return;
            }
            // onImageFailed is called only when the current block's id is the string "0".
            if ("0".equals(activity.currentBlock.getBlockId())) {
                activity.onImageFailed();
            }
        } else if (1 == msg.what) {
            if (activity.blockAdapter != null) {
                activity.blockAdapter.notifyDataSetChanged();
            }
        }
    }
}
