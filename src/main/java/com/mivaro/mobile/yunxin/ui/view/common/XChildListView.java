/*
 * A ListView that ignores the height limit from its parent and measures at its full content
 * height, passing the width spec through unchanged.
 */
package com.mivaro.mobile.yunxin.ui.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class XChildListView extends ListView {

    public static ChangeQuickRedirect changeQuickRedirect;


    public XChildListView(Context context) {
        super(context);
    }

    public XChildListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 17317, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // measure at full content height so the list can sit inside a scrolling parent
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE is shifted right by
        // 2 to fit the size field. AT_MOST with that bound makes the list report the summed height
        // of its items instead of fitting the parent.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
