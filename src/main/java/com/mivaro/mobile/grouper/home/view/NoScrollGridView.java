/*
 * A grid view that is measured at the full height of all its rows instead of a scrollable window,
 * so it can sit inside a scrolling parent. Each of its three constructors also calls init, which
 * turns off the overscroll effect.
 */
package com.mivaro.mobile.grouper.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 不可滚动的GridView，测量时展开全部内容高度，用于嵌套在可滚动的容器中
 */
public class NoScrollGridView extends GridView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoScrollGridView(Context context) {
        super(context);
        init();
    }
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 5282, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // An AT_MOST spec with a huge size lets GridView measure every row. The value is shifted
        // right by two because a measure spec keeps its mode in the top two bits, so the size must
        // fit in the remaining 30. The width spec is passed through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOverScrollMode(NoScrollGridView.OVER_SCROLL_NEVER);
    }
}
