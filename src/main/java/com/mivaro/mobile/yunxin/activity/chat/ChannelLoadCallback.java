/*
 * Handles the result of an after-sale label load for one channel and thread of the host fragment.
 * On success it records the load time for the channel and deletes the thread's stored labels. It
 * then either shows labels at once, when no items came back, or hands the items to a
 * SaveChannelsTask on ReadExecutor, which stores them and posts ReloadChannelsTask to show them.
 * On failure nothing is deleted and the labels already stored are shown.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.net.result.ListNetResult;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.processor.SaleAfterLoadLabelProcessor;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;

import java.util.List;

public class ChannelLoadCallback implements SaleAfterLoadLabelProcessor.SaleAfterLoadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * channelId keys the saved first-load time, while threadId keys both the label rows deleted on
     * success and the labels later shown.
     */
    final String channelId;
    final SaleAfterChannelFragment host;
    final String threadId;

    ChannelLoadCallback(SaleAfterChannelFragment fragment, String cnl, String thread) {
        this.host = fragment;
        this.channelId = cnl;
        this.threadId = thread;
    }

    @Override // com.mivaro.mobile.yunxin.common.processor.SaleAfterLoadLabelProcessor.SaleAfterLoadCallback
    public void onSaleAfterLabelResult(ListNetResult memberResult, boolean success) {
        List<ChatLabelEntity> items;
        if (!PatchProxy.proxy(new Object[]{memberResult, new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 14030, new Class[]{ListNetResult.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (success) {
                YunxinPreferenceUtil.saveRobotFirstLoadTime(this.host.hostActivity, this.channelId);
                // The thread's old labels are cleared on every success, even an empty one, so an
                // empty result leads showLabels to find nothing stored for this thread.
                DataBaseManager.deleteChatLabel(this.host.hostActivity, this.threadId);
                if (memberResult != null) {
                    items = memberResult.getItems();
                } else {
                    items = null;
                }
                // A null result, a null item list and an empty list all take the same path as a
                // failure, showing labels directly.
                if (items == null || items.isEmpty()) {
                    this.host.showLabels(this.threadId);
                } else {
                    ReadExecutor.execute(new SaveChannelsTask(this, items));
                }
            } else {
                this.host.showLabels(this.threadId);
            }
        }
    }
}
