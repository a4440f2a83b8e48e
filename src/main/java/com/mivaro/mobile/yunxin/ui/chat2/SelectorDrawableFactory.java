/*
 * Builds a StateListDrawable from up to four drawable resource ids, one each for the pressed,
 * focused, normal and window-focused looks. Any id given as -1 is left out, and its state entries
 * get null.
 */
package com.mivaro.mobile.yunxin.ui.chat2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SelectorDrawableFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static StateListDrawable createStateListDrawable(Context mContext, int norId, int pressId, int focusId, int windowFocusId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, new Integer(norId), new Integer(pressId), new Integer(focusId), new Integer(windowFocusId)}, null, changeQuickRedirect, true, 17237, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, StateListDrawable.class);
        if (result.isSupported) {
            return (StateListDrawable) result.result;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // -1 means no resource. Other ids are loaded through ContextCompat, so each call creates
        // new Drawable objects.
        Drawable normal = norId == -1 ? null : ContextCompat.getDrawable(mContext, norId);
        Drawable pressed = pressId == -1 ? null : ContextCompat.getDrawable(mContext, pressId);
        Drawable focused = focusId == -1 ? null : ContextCompat.getDrawable(mContext, focusId);
        Drawable windowFocused = windowFocusId == -1 ? null : ContextCompat.getDrawable(mContext, windowFocusId);
        // A StateListDrawable uses the first entry whose state set matches the current view state,
        // so the two-state sets come before the single ones. The empty set last matches any state
        // and supplies normal as the default.
        stateListDrawable.addState(new int[]{16842919, 16842910}, pressed);
        stateListDrawable.addState(new int[]{16842910, 16842908}, focused);
        stateListDrawable.addState(new int[]{16842910}, normal);
        stateListDrawable.addState(new int[]{16842908}, focused);
        stateListDrawable.addState(new int[]{16842909}, windowFocused);
        stateListDrawable.addState(new int[0], normal);
        return stateListDrawable;
    }
}
