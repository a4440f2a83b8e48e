/*
 * Dismisses the owning view's detail popup when its close control is clicked, by handing the
 * shared detailPopup field to ViewUtils.
 */
package com.mivaro.mobile.yunxin.ui.view.message.richtext;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;

public class CloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RobotRichTextMessageView richTextView;
    CloseClickListener(RobotRichTextMessageView richTextView) {
        this.richTextView = richTextView;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports the call as supported, a patched body has already run and this
        // one is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17583, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewUtils.dismissPopup(richTextView.detailPopup);
    }
}
