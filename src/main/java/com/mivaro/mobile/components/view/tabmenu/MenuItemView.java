/*
 * Abstract base for one tab entry: a LinearLayout that stores its menu item and position and
 * reports clicks to a single OnMenuItemClick callback with that position. Subclasses build their
 * content in buildView and restyle themselves in onSelectChanged; TabMenu sets the index, the item
 * and the callback, then calls both.
 */
package com.mivaro.mobile.components.view.tabmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class MenuItemView extends LinearLayout implements OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected MenuItem mMenuItem;
    protected int mIndex;
    private OnMenuItemClick mOnMenuItemClick;

    public MenuItemView(Context context) {
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public MenuItem getMenuItem() {
        return mMenuItem;
    }

    public void setMenuItem(MenuItem menuItem) {
        this.mMenuItem = menuItem;
    }

    public void setmOnMenuTabClick(OnMenuItemClick onMenuTabClick) {
        this.mOnMenuItemClick = onMenuTabClick;
    }

    /**
     * Final, so every subclass dispatches clicks the same way; with no callback set, a click is
     * ignored. DefaultMenuItemView registers this view as its title's click listener, so title
     * clicks arrive here too.
     */
    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2529, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mOnMenuItemClick != null) {
            mOnMenuItemClick.selectTab(mIndex, this);
        }
    }

    public abstract void buildView();

    public abstract void onSelectChanged(boolean isSelected);
}
