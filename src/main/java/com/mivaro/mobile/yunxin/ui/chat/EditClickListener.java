/*
 * Click handler that switches an OrderDialog from showing its search text to editing it. The edit
 * field is made visible, focused and filled with the dialog's current text, with the cursor at the
 * end. The soft keyboard is toggled. The passed layout and the search layout are hidden, and the
 * passed text view is shown.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//显示编辑框，隐藏内容框
public class EditClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final OrderDialog owner;
    final LinearLayout layout;
    final TextView textView;

    EditClickListener(OrderDialog owner, LinearLayout layout, TextView textView) {
        this.owner = owner;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
        public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 17087, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.searchEditText.setVisibility(View.VISIBLE);
        owner.searchEditText.setFocusable(true);
        owner.searchEditText.requestFocus();
        // Copies the displayed text into the field so editing starts from the current search
        // value, the reverse of the copy ShowEditClickListener makes.
        owner.searchEditText.setText(owner.textView.getText());
        if (owner.activity != null) {
            // The input method manager is fetched and stored on the owner on every click; without
            // an activity the keyboard is not toggled, but the rest still runs.
            owner.inputMethodManager = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            owner.inputMethodManager.toggleSoftInput(0, InputMethodManager
                .HIDE_NOT_ALWAYS);
        }
        // Runs after setText so the cursor lands after the copied text, e.g. at index 5 for a
        // five-character value.
        owner.searchEditText.setSelection(owner.searchEditText.getText().length());
        owner.searchIcon.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        owner.searchLayout.setVisibility(View.GONE);
    }
}
