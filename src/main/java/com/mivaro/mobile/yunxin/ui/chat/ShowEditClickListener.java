/*
 * Click handler that ends editing and shows the search text. It shows the soft input and hides the
 * edit field, the icon, the passed text view and the layout. It then reveals the search layout,
 * copies the edited text into the dialog's text view and refreshes with updateView(true).
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//显示文字框，隐藏编辑框
public class ShowEditClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final OrderDialog owner;
    final TextView textView;
    final LinearLayout layout;

    ShowEditClickListener(OrderDialog owner, TextView textView, LinearLayout layout) {
        this.owner = owner;
        this.textView = textView;
        this.layout = layout;
    }

    @Override
        public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 17083, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.showSoftInput();
        owner.searchEditText.setVisibility(View.GONE);
        owner.searchIcon.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        owner.searchLayout.setVisibility(View.VISIBLE);
        // Copies the edit field back to the display, the reverse of the copy EditClickListener
        // makes when editing starts.
        owner.textView.setText(owner.searchEditText.getText());
        owner.updateView(true);
    }
}
