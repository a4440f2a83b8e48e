/*
 * A ListView that measures itself tall enough to lay out every row instead of a scrolling window
 * of rows, and that never draws an over-scroll edge effect. Each constructor calls init after its
 * superclass constructor, and onMeasure keeps the width spec while replacing the height spec.
 */
package com.mivaro.mobile.grouper.homesearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 全部展开的listview
 */
public class GrouperAllExpandListView extends ListView {

    /**
     * Hook read by each PatchProxy.proxy check in this class; when it supplies a patch for a
     * method, that method returns early and the patched code runs instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public GrouperAllExpandListView(Context context) {
        super(context);
        init();
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param attrs   属性集合
     */
    public GrouperAllExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 构造函数
     *
     * @param context  上下文对象
     * @param attrs    属性集合
     * @param defStyle 样式
     */
    public GrouperAllExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 测量，全部展开
     *
     * @param widthMeasureSpec  宽度
     * @param heightMeasureSpec 高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless a patch takes over, the height spec becomes AT_MOST with the largest size a
        // MeasureSpec can hold: the mode sits in the top two bits, so Integer.MAX_VALUE >> 2 fits
        // the remaining 30 size bits, and ListView then measures its rows up to that bound.
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 5593, new Class[]{int.class, int.class}, Void.TYPE).isSupported)
            return;
        /**了解更多：{@link android.view.View.MeasureSpec}*/
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * 初始化
     */
    private void init() {
        // OVER_SCROLL_NEVER stops the list from showing the edge effect when pulled past its ends.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5594, new Class[0], Void.TYPE).isSupported)
            return;
        /**了解更多：{@link android.view.View#setOverScrollMode(int)}*/
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

}
