/*
 * Builds a tab strip of plain icons on top of AbstractIndicator, without the cursor base that the
 * other indicators use. willIndicate keeps the data array in mDatas and passes it up to the base
 * class. getView creates each tab's ImageView with its unselected resource id and appends it to
 * the inherited mViewHolders list. On a selection change, the same index picks both the ImageView
 * from mViewHolders and the resource id from mDatas, so the two must stay in step. Each method
 * first lets PatchProxy supply the result when it reports isSupported.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.IconLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;

/**
 * 图标指标器
 */
public class IconIndicator<D extends IconIndicator.Icon> extends AbstractIndicator<Decorators, D, ImageView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 图标
     */
    public interface Icon{
        int getSelectedIconResId();
        int getUnSelectedIconResId();
    }

    /**
     * Holds the array passed to willIndicate, kept by reference; it is replaced only when a
     * non-empty array arrives.
     */
    private D[] mDatas;

    @Override
    public IconIndicator<D> setDecorators(Decorators decorators) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decorators}, this, changeQuickRedirect, false, 20513,
                new Class[]{Decorators.class}, IconIndicator.class);
        if (result.isSupported) {
            return (IconIndicator) result.result;
        }
        super.setDecorators(decorators);
        return this;
    }

    @Override
    public IconIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, D... datas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, datas}, this, changeQuickRedirect, false, 20514,
                new Class[]{HorizontalScrollView.class, Icon[].class}, IconIndicator.class);
        if (result.isSupported) {
            return (IconIndicator) result.result;
        }
        // Null or empty input leaves mDatas and the base state untouched, so the previous set of
        // tabs stays current.
        if(null != datas && datas.length > 0){
            // Stored before the super call; both selection callbacks index into this array with
            // the same tab index they use for mViewHolders.
            mDatas = datas;
            super.willIndicate(horizontalScrollView, datas);
        }
        return this;
    }

    @Override
    public View getView(int index, D data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), data}, this, changeQuickRedirect, false,
                20515, new Class[]{int.class, Icon.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Context context = mHorizontalScrollView.getContext();
        // Every icon starts with its unselected image; onTabSelected swaps in the selected
        // resource later.
        ImageView icon = IconLayer.createIcon(context, data.getUnSelectedIconResId(), mDecorators.getIconDecorator());
        mViewHolders.add(icon);
        return LayoutLayer.createHorizontalLayout(context, icon);
    }

    @Override
    public void onTabSelected(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 20516,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        super.onTabSelected(index);
        // For example, with three icons, selecting index 2 sets the third ImageView to mDatas[2]'s
        // selected resource id, styled by the icon decorator.
        IconLayer.setSelected(mViewHolders.get(index), mDatas[index].getSelectedIconResId(), mDecorators.getIconDecorator());
    }

    @Override
    public void onTabUnSelected(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 20517,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        super.onTabUnSelected(index);
        // Restores the unselected resource for that index, so an icon switches images on every
        // selection change.
        IconLayer.setUnSelected(mViewHolders.get(index), mDatas[index].getUnSelectedIconResId(), mDecorators.getIconDecorator());
    }

    @Override
    public Decorators getDefaultDecorators(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20518,
                new Class[]{Context.class}, Decorators.class);
        if (result.isSupported) {
            return (Decorators) result.result;
        }
        return new Decorators(context);
    }
}
