/*
 * Click handler that abandons an in-progress search edit on an OrderDialog. It clears the search
 * text and turns off the dialog's animate flag. It shows the search field and icon, hides the
 * passed layout and the search layout, and shows the passed text view.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//取消搜索
public class CancelEditClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final OrderDialog owner;
    final LinearLayout layout;
    final TextView textView;

    CancelEditClickListener(OrderDialog owner, LinearLayout layout, TextView textView) {
        this.owner = owner;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
        public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 17088, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.clearSearchText();
        owner.animate = false;
        owner.searchEditText.setVisibility(View.VISIBLE);
        owner.searchIcon.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        owner.searchLayout.setVisibility(View.GONE);
        // Called last so the refresh sees every visibility change made above.
        owner.updateView(true);
    }
}
