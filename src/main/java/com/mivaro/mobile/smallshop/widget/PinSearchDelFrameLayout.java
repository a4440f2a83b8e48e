/*
 * Keeps this frame layout visible only while a given search EditText contains text, so whatever it
 * holds appears once the user has typed something and disappears when the field is emptied. After
 * setOperEditText attaches the watcher, each edit to that field re-evaluates the frame's
 * visibility.
 */
package com.mivaro.mobile.smallshop.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PinSearchDelFrameLayout extends FrameLayout{
    public PinSearchDelFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PinSearchDelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinSearchDelFrameLayout(Context context) {
        super(context);
    }

    /**
     * Registers a watcher on the given field. Until that field's text first changes, the frame
     * keeps whatever visibility it already had. The method dereferences searchKeyText, so it must
     * not be null.
     */
    public  void setOperEditText(EditText searchKeyText){
        if (PatchProxy.proxy(new Object[]{searchKeyText}, this, changeQuickRedirect, false, 12613, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        searchKeyText.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 12614, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The frame itself is toggled, not the EditText. TextUtils.isEmpty treats null and
                // zero-length text alike, so both hide the frame with GONE, which also frees its
                // layout space.
                if (TextUtils.isEmpty(editable)) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Robust patch hook; when PatchProxy reports a call as supported, the patched result replaces
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
