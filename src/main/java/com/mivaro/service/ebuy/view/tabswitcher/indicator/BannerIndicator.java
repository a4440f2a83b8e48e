/*
 * Maps a banner pager's large page indices onto an IconIndicator that draws one tab per item.
 * Decorators and the mediator are forwarded to both this object and the wrapped indicator, and
 * willIndicate hands the items to it. setStartPager offsets the start position by a large multiple
 * of the item count, and the selection callbacks reduce incoming positions modulo that count.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.base.BaseIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.base.TabsSwitcherMediator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

public class BannerIndicator<D extends IconIndicator.Icon> extends BaseIndicator<Decorators> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The base for the start offset; setStartPager rounds it down to a multiple of the item count.
     */
    private static final int LOOP_START_INDEX = 1024 * 1024 * 2 - 1;
    /**
     * The length of this array is the modulus for every position mapping, so it must be set before
     * setStartPager or any selection callback runs.
     */
    private D[] mDatas;
    /**
     * Builds and scrolls the actual tab views. It is created in the constructor so the setters can
     * forward to it straight away.
     */
    private IconIndicator<D> mStubIndicator;

    public BannerIndicator() {
        mStubIndicator = new IconIndicator<D>();
    }

    @Override
    public BannerIndicator<D> setDecorators(Decorators decorator) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decorator}, this, changeQuickRedirect, false, 20498, new Class[]{Decorators.class}, BannerIndicator.class);
        if (result.isSupported) {
            return (BannerIndicator) result.result;
        }
        super.setDecorators(decorator);
        mStubIndicator.setDecorators(decorator);
        return this;
    }


    @Override
    public void setTabsMediator(TabsSwitcherMediator mediator) {
        if (PatchProxy.proxy(new Object[]{mediator}, this, changeQuickRedirect, false, 20499, new Class[]{TabsSwitcherMediator.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setTabsMediator(mediator);
        mStubIndicator.setTabsMediator(mediator);
    }

    /**
     * Null or empty items return early and leave mDatas and the wrapped indicator unchanged.
     */
    public BannerIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, D... datas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, datas}, this, changeQuickRedirect, false, 20500, new Class[]{HorizontalScrollView.class, IconIndicator.Icon[].class}, BannerIndicator.class);
        if (result.isSupported) {
            return (BannerIndicator) result.result;
        }
        if (datas == null || datas.length <= 0) {
            return this;
        }
        mDatas = datas;
        mStubIndicator.willIndicate(horizontalScrollView, datas);
        return this;
    }

    @Override
    public void onCursorChanged(int lastPosition, int currentPosition) {
    }

    @Override
    public void onTabSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20501, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Maps a looped position back to an item; with 3 items, position 7 selects item 1.
        mStubIndicator.onTabSelected(position % mDatas.length);
    }

    @Override
    public void onTabUnSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20502, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mStubIndicator.onTabUnSelected(position % mDatas.length);
    }

    @Override
    public void setStartPager(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20503, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rounding down keeps middle a multiple of the item count, so middle + position reduces
        // back to position. With 3 items the remainder is 1 and middle is 2097150, so start
        // position 2 becomes 2097152, which onTabSelected maps back to 2.
        int middle = LOOP_START_INDEX - LOOP_START_INDEX % mDatas.length;
        mTabsSwitcherMediator.onTabChanged(position + middle);
    }

    @Override
    public Decorators getDefaultDecorators(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20504, new Class[]{Context.class}, Decorators.class);
        if (result.isSupported) {
            return (Decorators) result.result;
        }
        return new Decorators(context);
    }
}
