/*
 * GridView that measures its height with a huge AT_MOST bound instead of the height it is offered,
 * so it can take the height of all its rows. The width spec passes through unchanged.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EbuyGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EbuyGridView(Context context) {
        super(context);
    }

    public EbuyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EbuyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2224, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // (1 << 29) - 1 is 536870911 px, far above any screen, so the AT_MOST limit never cuts the
        // grid's measured height.
        int expandSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
