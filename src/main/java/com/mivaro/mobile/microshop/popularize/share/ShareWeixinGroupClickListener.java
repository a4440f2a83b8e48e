/*
 * Handles a group-share click on a ProductShareCreator. It shows the popup, refreshes the data,
 * and saves every image from index 1 on with the creator's qrBitmap. It then schedules a handler
 * message carrying the group button id and requests a share link with the argument "2".
 */
package com.mivaro.mobile.microshop.popularize.share;

import android.os.Message;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.popularize.bean.ShareInfoBean;

import java.util.List;

public class ShareWeixinGroupClickListener implements View.OnClickListener {
    final ProductShareCreator owner;
    final List shareList;

    ShareWeixinGroupClickListener(ProductShareCreator creator, List images) {
        owner = creator;
        shareList = images;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10643, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.showPopup();
        owner.loadData();
        // the first image is handled separately, save the rest
        for (int i = 1; i < this.shareList.size(); i++) {
            owner.saveImage((ShareInfoBean) this.shareList.get(i), false, this.owner.qrBitmap, false);
        }
        Message message = new Message();
        message.what = 145;
        // arg1 carries the group-share button id for whatever handles this message.
        message.arg1 = R.id.tv_activity_share_weixin_group;
        // Because of the two-second delay, the message is handled only after this handler has
        // already called requestShareLink below.
        owner.handler.sendMessageDelayed(message, 2000L);
        owner.requestShareLink("2");
    }
}
