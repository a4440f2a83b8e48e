/*
 * Abstract adapter for a swipe-card view: subclasses supply the item count, the card layout id and
 * the binding of data to a card at a position, while the number of visible cards defaults to four.
 */
package com.mivaro.mobile.components.view.swipecards;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * android实现QQ、陌陌类似的卡片滑动效果
 *
 * @usage 继承BaseCardAdapter，并覆写getCount、onBindData方法。
 *
 */
public abstract class BaseCardAdapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract int getCount();

    /**
     * @return 窗口可见的卡片数量
     */
    public int getVisibleCardCount() {
        return 4;
    }

    public abstract int getCardLayoutId();

    public abstract void onBindData(int position, View cardLayout);

}
