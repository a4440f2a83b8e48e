/*
 * ScrollView that reports every scroll position change to its registered listeners, together with
 * an integer edge value that callers set through setScrollEdge. The view only stores the edge and
 * passes it on; it never derives the edge from the scroll position.
 */
package com.mivaro.service.ebuy.view.tabswitcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 ** 整个ScrollView滚动监听
 */
public class AnchorScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    //边界类型，滚动时原样回调给监听器
    private int mScrollEdge;
    /**
     * Listeners are kept in registration order and duplicates are allowed, so a listener added
     * twice is called twice per scroll change.
     */
    private ArrayList<OnScrollChangedListener> mOnScrollChangedListeners = new ArrayList<>();

    public AnchorScrollView(Context context) {
        super(context);
    }

    public AnchorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 20691, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 20691, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The platform's own scroll handling runs before any listener is notified.
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener onScrollChangedListener : mOnScrollChangedListeners) {
            // Only the new left and top offsets are passed on, and the old offsets are dropped;
            // the edge is 0 until setScrollEdge is called.
            onScrollChangedListener.onScrollChanged(l, t, mScrollEdge);
        }
    }

    public void setScrollEdge(int edge) {
        this.mScrollEdge = edge;
    }

    public int getScrollEdge() {
        return mScrollEdge;
    }

    public void addOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        if (PatchProxy.isSupport(new Object[]{onScrollChangedListener}, this, changeQuickRedirect, false, 20692, new Class[]{OnScrollChangedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onScrollChangedListener}, this, changeQuickRedirect, false, 20692, new Class[]{OnScrollChangedListener.class}, Void.TYPE);
            return;
        }
        mOnScrollChangedListeners.add(onScrollChangedListener);
    }

    public interface OnScrollChangedListener {
        //scrollEdge为setScrollEdge设置的边界类型
        void onScrollChanged(int scrollLeftValue, int scrollTopValue, int scrollEdge);
    }
}
