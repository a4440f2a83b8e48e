/*
 * Sends a file picked in the system photo selector as a message of type 1 from the after-sale
 * fragment and records a click statistic. It then schedules two UI messages: an after-sale append
 * after 500 ms and a jump to the bottom after 1000 ms. A null file does nothing.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.mobile.yunxin.ui.image.SystemPhotoSelector;

import java.io.File;

public class FileSelectCallback implements SystemPhotoSelector.FileSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SaleAfterChannelFragment host;

    FileSelectCallback(SaleAfterChannelFragment fragment) {
        this.host = fragment;
    }

    @Override // com.mivaro.mobile.yunxin.ui.image.SystemPhotoSelector.FileSelectListener
    public void onFileSelected(File file) {
        if (!PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 14029, new Class[]{File.class}, Void.TYPE).isSupported && file != null) {
            StatisticsTools.setClickEvent("1430220");
            this.host.sendTypedMessage(1, "", file, "");
            // Removing any pending append first means quick repeated picks fire a single append
            // 500 ms after the latest pick, while each pick still queues its own jump to the
            // bottom.
            this.host.uiHandler.removeMessages(this.host.msgAppendAfterSale);
            this.host.uiHandler.sendEmptyMessageDelayed(this.host.msgAppendAfterSale, 500);
            this.host.uiHandler.sendEmptyMessageDelayed(this.host.msgJumpToBottom, 1000);
        }
    }
}
