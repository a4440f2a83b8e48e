/*
 * Dismisses the owning view's detail popup when the out_area region around its content is clicked,
 * doing the same as the close handler.
 */
package com.mivaro.mobile.yunxin.ui.view.message.richtext;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

public class OutsideClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RobotRichTextMessageView richTextView;
    OutsideClickListener(RobotRichTextMessageView richTextView) {
        this.richTextView = richTextView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17585, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads detailPopup at click time, so it acts on whatever popup the view holds at that
        // moment.
        ViewUtils.dismissPopup(richTextView.detailPopup);
    }
}
