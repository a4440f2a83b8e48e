/*
 * One-to-one message view variant that inflates the right chat layout and returns false from
 * isRightAligned. All other setup and binding come from BaseOTOMessageView.
 */
package com.mivaro.mobile.yunxin.ui.view.message.oto;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.ui.R;

public class OTORightMessageView extends BaseOTOMessageView {
    /**
     * Passes a null attribute set, which is the path used when the view is built in code.
     */
    public OTORightMessageView(Context context) {
        this(context, null);
    }

    public OTORightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_chat_oto_right_view;
    }


    @Override
    public boolean isRightAligned() {
        return false;
    }
}
