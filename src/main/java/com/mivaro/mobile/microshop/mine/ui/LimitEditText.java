/*
 * An AppCompatEditText whose input connection is always wrapped in a CharLimitInputConnection, so
 * keyboard input passes through that wrapper; the three constructors only keep the context for it.
 */
package com.mivaro.mobile.microshop.mine.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LimitEditText extends AppCompatEditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept only so it can be handed to CharLimitInputConnection.
     */
    private Context context;
    public LimitEditText(Context context) {
        super(context);
        this.context = context;
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outAttrs}, this, changeQuickRedirect, false, 10100,
                new Class[]{EditorInfo.class}, InputConnection.class);
        if (result.isSupported) {
            return (InputConnection) result.result;
        }
        // super builds the normal connection from outAttrs first; it is wrapped on every call, so
        // each new keyboard connection goes through the wrapper.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        connection = new CharLimitInputConnection(connection, false,context);
        return connection;
    }
}
