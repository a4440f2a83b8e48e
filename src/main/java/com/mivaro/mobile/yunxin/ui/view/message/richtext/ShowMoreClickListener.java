/*
 * Handles taps on the show-more control: it first notifies the view's messageCallback, if one is
 * set, then opens the detail popup.
 */
package com.mivaro.mobile.yunxin.ui.view.message.richtext;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowMoreClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RobotRichTextMessageView richTextView;
    ShowMoreClickListener(RobotRichTextMessageView richTextView) {
        this.richTextView = richTextView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17581, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is optional; a null messageCallback only skips the notification, and the
        // popup still opens.
        if (richTextView.messageCallback != null) {
            richTextView.messageCallback.onShowMoreClick();
        }
        richTextView.showDetailPopup();
    }
}
