/*
 * Click handler for the picture card. It passes the prepared RobotDetail link to the message
 * view's callback showEvaluation, with null as the second argument. Nothing happens when the
 * callback is unset or no link was given.
 */
package com.mivaro.mobile.yunxin.ui.view.message.picturechain;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;

public class PictureClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PictureChainMessageView messageView;
    final RobotReply.RobotDetail link;

    PictureClickListener(PictureChainMessageView messageView, RobotReply.RobotDetail link) {
        this.messageView = messageView;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17534, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both checks happen at click time, so a callback assigned after binding is still used.
        if (messageView.messageCallback != null && link != null) {
            messageView.messageCallback.showEvaluation(link, null);
        }
    }
}
