/*
 * Gives a TextView that repaints itself in full whenever a drawable whose callback points at it
 * asks to be redrawn; touch handling and everything else stay TextView's unless a patch takes the
 * call.
 */
package com.mivaro.mobile.yunxin.ui.view.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 功能描述：表情TextView
 */

public class EmojiTextView extends TextView {
    public static ChangeQuickRedirect patchRedirect;

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public EmojiTextView(Context context) {
        super(context);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, patchRedirect, false, 17825, new Class[]{Drawable.class},
                void.class).isSupported) {
            return;
        }
        // The base call only invalidates drawables the view recognises as its own, such as
        // compound drawables; the extra invalidate() also repaints for drawables it does not
        // recognise, such as ones drawn inside the text.
        super.invalidateDrawable(drawable);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 17826,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onTouchEvent(event);
    }
}
