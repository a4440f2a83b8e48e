/*
 * Group text row that only sets its layout and the alignment flag; binding, menus and actions all
 * come from BaseGroupTextMessageView.
 */
package com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview.grouptext;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.groupchat.R;

public class GroupTextRightMessageView extends BaseGroupTextMessageView {
    public GroupTextRightMessageView(Context context) {
        super(context,null);
    }

    public GroupTextRightMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_chat_text_right_view;
    }

    @Override
    public boolean isRightAligned() {
        // Returning false makes the base getMenuItems choose the pending-message menu.
        return false;
    }
}
