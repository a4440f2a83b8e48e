/*
 * Handles taps in the suggestion list. The tapped item is read from the controller's list adapter,
 * converted from HTML to plain text and sent through the controller's sendTypedMessage, and then
 * the input field is cleared. Nothing happens when the adapter is empty, the item is null, or the
 * tools view or its input field is missing.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 建议语列表项 点击 事件
 *
 */
public class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

    public static ChangeQuickRedirect changeRedirect;
    final BaseChatFragment controller;

    SuggestionItemClickListener(BaseChatFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeRedirect, false, 16856, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, void.class).isSupported) {
            return;
        }

        if (controller.listAdapter.getCount() != 0 && controller.listAdapter.getItem(position) != null) {
            if (controller.chatToolsView != null && controller.chatToolsView.getInputEditText() != null) {
                String msg;

                // A non-String item makes the cast throw; the catch then uses the item's toString
                // as the message text.
                try {
                    msg = Html.fromHtml((String) controller.listAdapter.getItem(position)).toString();
                } catch (Exception e) {
                    msg = controller.listAdapter.getItem(position).toString();
                }

                controller.sendTypedMessage(0, msg, null, "");
                controller.chatToolsView.getInputEditText().setText("");
            }
        }
    }
}
