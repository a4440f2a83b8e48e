/*
 * Restores full window opacity when the detail popup closes, undoing the 0.6 dimming that
 * showDetailPopup applies before showing it.
 */
package com.mivaro.mobile.yunxin.ui.view.message.richtext;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RobotRichTextMessageView richTextView;
    PopupDismissListener(RobotRichTextMessageView richTextView) {
        this.richTextView = richTextView;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A PopupWindow dismiss listener fires however the popup was closed: by the close button,
        // the outside area, an outside touch or the back key.
        ViewUtils.setWindowAlpha(richTextView.context, 1.0F);
    }
}
