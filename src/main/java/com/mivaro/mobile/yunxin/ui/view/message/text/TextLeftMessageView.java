/*
 * Text message view that uses the left chat layout. It reports true from isRightAligned, which the
 * parent passes to ExpressionUtil when building spans.
 */
package com.mivaro.mobile.yunxin.ui.view.message.text;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.ui.R;

public class TextLeftMessageView extends BaseTextMessageView {


    public TextLeftMessageView(Context context) {
        this(context, null);
    }

    public TextLeftMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_text_left_view;
    }

    @Override
    public boolean isRightAligned() {
        return true;
    }
}
