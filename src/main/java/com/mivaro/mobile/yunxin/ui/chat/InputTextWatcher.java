/*
 * Watches the dialog's search input and restyles two views on every change. While the input is
 * non-empty, the passed layout is visible and the passed text view is enabled in dark text. When
 * the input is empty, the layout is gone and the text view is disabled and grey. Only
 * onTextChanged acts; the other two callbacks are empty.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.R;

public class InputTextWatcher implements TextWatcher {

    public static ChangeQuickRedirect redirect;
    final OrderDialog owner;
    final LinearLayout layout;
    final TextView textView;

    InputTextWatcher(OrderDialog owner, LinearLayout layout, TextView textView) {
        this.owner = owner;
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, redirect, false, 17086, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        layout.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        int color = ContextCompat.getColor(owner.activity, R.color.color_222222);
        // The dark color is resolved first and replaced by the grey one for empty input, e.g. ""
        // gives color_AEAEAE and "a" keeps color_222222.
        color = TextUtils.isEmpty(s) ? ContextCompat.getColor(owner.activity, R.color
            .color_AEAEAE) : color;
        textView.setTextColor(color);
        // The enabled state follows the same emptiness test as the color and the layout.
        textView.setEnabled(!TextUtils.isEmpty(s));
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
