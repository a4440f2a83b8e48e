/*
 * Confirm handler for the group-share dialog that PgShareController.onClick shows when there are
 * several share items. It shows the popup, refills the card, saves each item after the first
 * without toasts, and then posts the delayed share message.
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.os.Message;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;

import java.util.List;

public class ShareToGroupClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final PgShareController owner;
    final List shareList;

    //点击了群聊分享
    ShareToGroupClickListener(PgShareController pgShareController, List shareInfoList) {
        this.owner = pgShareController;
        this.shareList = shareInfoList;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10626, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.owner.showPopup();
        this.owner.loadData();

        // Index 0 is skipped, so a one-item list saves nothing.
        for (int i = 1; i < this.shareList.size(); i++) {
            ShareInfoBean imageLoadingListener = (ShareInfoBean) this.shareList.get(i);
            this.owner.saveImage(imageLoadingListener, false, this.owner.lastBitmap, false);
        }

        Message msg = new Message();
        msg.what = 145;
        // arg1 is set to the group button id because the clicked view here is the dialog button.
        msg.arg1 = R.id.tv_activity_share_weixin_group;
        this.owner.handler.sendMessageDelayed(msg, 2000);
    }
}
