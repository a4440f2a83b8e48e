/*
 * One-to-one message view variant that inflates the left chat layout and leaves binding to
 * BaseOTOMessageView. It returns true from isRightAligned. Its initViews only adds a patch hook in
 * front of the base setup.
 */
package com.mivaro.mobile.yunxin.ui.view.message.oto;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;

public class OTOLeftMessageView extends BaseOTOMessageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OTOLeftMessageView(Context context) {
        this(context, null);
    }

    public OTOLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_chat_oto_left_view;
    }


    @Override
    public boolean isRightAligned() {
        return true;
    }

    @Override
    public void initViews() {
        // When a Robust patch handles initViews, the base view setup below does not run, so the
        // patch must do that setup itself.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
    }
}
