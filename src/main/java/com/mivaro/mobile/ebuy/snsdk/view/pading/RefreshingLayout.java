/*
 * An abstract LoadingLayout that, after each layout pass, keeps its own LinearLayout bottom margin
 * equal to minus its bottom edge. Its three constructors only forward to LoadingLayout.
 */
package com.mivaro.mobile.ebuy.snsdk.view.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class RefreshingLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RefreshingLayout(Context context) {
        super(context);
    }

    public RefreshingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top),
                new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 4382,
                new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        /* 将自身的bottom margin设为-bottom，并在变化时重新布局 */
        ViewGroup.LayoutParams param = getLayoutParams();
        // Only LinearLayout params are adjusted; with any other parent params the method does
        // nothing beyond the base layout.
        if (param != null && param instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llParam = (LinearLayout.LayoutParams) param;
            // For example, a pass with bottom 120 and margin 0 sets the margin to -120 and
            // requests one more layout. The next pass finds -120 already in place and stops, so a
            // relayout is only requested while the margin still differs.
            if (llParam.bottomMargin != -bottom) {
                llParam.bottomMargin = -bottom;
                requestLayout();
            }
        }
    }
}
