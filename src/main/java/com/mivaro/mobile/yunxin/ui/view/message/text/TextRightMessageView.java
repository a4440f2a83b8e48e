/*
 * Text message view that uses the right chat layout. It reports false from isRightAligned, the
 * value the parent passes to ExpressionUtil when building spans.
 */
package com.mivaro.mobile.yunxin.ui.view.message.text;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.ui.R;

public class TextRightMessageView extends BaseTextMessageView {


    public TextRightMessageView(Context context) {
        this(context, null);
    }

    public TextRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_text_right_view;
    }

    @Override
    public boolean isRightAligned() {
        return false;
    }


}
