/*
 * Receives a file picked through SystemPhotoSelector, records a click statistic and sends the file
 * as a message through the owning chat fragment.
 */
package com.mivaro.mobile.yunxin.ui.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.image.SystemPhotoSelector;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;

public class FileSelectListener implements SystemPhotoSelector.FileSelectListener {
    public static ChangeQuickRedirect changeRedirect;
    final BaseChatFragment owner;

    FileSelectListener(BaseChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFileSelected(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeRedirect, false, 16852,
                new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // The statistic is logged before the send call, whatever the outcome of the send.
        StatisticsTools.setClickEvent("1430220");
        // The file goes in as the third argument with message type 1 and empty strings for the
        // other two arguments.
        owner.sendTypedMessage(1, "", file, "");
    }
}
