/*
 * Builds a horizontal tab bar where each tab is a single TextView and the cursor is handled by the
 * cursor-indicator base class. Titles arrive either as CharSequence varargs or as a list of
 * TitleIndicator.Text, which is reduced to an array of titles before it reaches the base class.
 * getView creates each title view from the title decorator, appends it to mViewHolders and wraps
 * it in a horizontal layout. onTabSelected and onTabUnSelected later look that view up by position
 * to restyle it, and getPaddingLeft and getPaddingRight give the cursor its side insets from the
 * same stored views. Every method first asks the Robust PatchProxy whether a patch replaces it.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.CursorDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.TitleLayer;

import java.util.ArrayList;

/**
 * Description:游标+文本菜单栏
 */
public class TitleCursorIndicator extends AbstractCursorIndicator<Decorators, CharSequence, TextView> {
    /**
     * Patch hook passed to each PatchProxy.proxy call; when the returned result is supported, the
     * method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public TitleCursorIndicator setDecorators(Decorators decorators) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decorators}, this, changeQuickRedirect, false, 20536, new Class[]{Decorators.class}, TitleCursorIndicator.class);
        if (result.isSupported) {
            return (TitleCursorIndicator) result.result;
        }
        // Delegates storage to the base class and returns this, narrowed to TitleCursorIndicator
        // so calls can be chained.
        super.setDecorators(decorators);
        return this;
    }

    /**
     * 使用String或CharSequence作为菜单栏的文本数据
     */
    @Override
    public TitleCursorIndicator willIndicate(HorizontalScrollView horizontalScrollView, CharSequence... titles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, titles}, this, changeQuickRedirect, false, 20537, new Class[]{HorizontalScrollView.class, CharSequence[].class}, TitleCursorIndicator.class);
        if (result.isSupported) {
            return (TitleCursorIndicator) result.result;
        }
        super.willIndicate(horizontalScrollView, titles);
        return this;
    }

    /**
     * 使用Text列表作为菜单栏的文本数据
     */
    public TitleCursorIndicator willIndicate(HorizontalScrollView horizontalScrollView, ArrayList<? extends TitleIndicator.Text> texts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, texts}, this, changeQuickRedirect, false, 20538, new Class[]{HorizontalScrollView.class, ArrayList.class}, TitleCursorIndicator.class);
        if (result.isSupported) {
            return (TitleCursorIndicator) result.result;
        }

        // A null or empty list returns without calling the base class, so any tabs set up earlier
        // stay as they were.
        if (texts == null || texts.isEmpty()) {
            return this;
        }
        // Passing a CharSequence array resolves to the varargs overload above and from there to
        // the base class.
        willIndicate(horizontalScrollView, convertList2Array(texts));
        return this;
    }

    private CharSequence[] convertList2Array(ArrayList<? extends TitleIndicator.Text> texts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{texts}, this, changeQuickRedirect, false, 20539, new Class[]{ArrayList.class}, CharSequence[].class);
        if (result.isSupported) {
            return (CharSequence[]) result.result;
        }

        // Copies each item's title in list order, so array index i is tab position i; a list of
        // three Text items gives a three-element array. A null element fails on getTitle.
        CharSequence[] arr = new CharSequence[texts.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = texts.get(i).getTitle();
        }
        return arr;
    }

    @Override
    public View getView(int position, @SuppressWarnings("ConstantConditions") CharSequence dataSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), dataSource}, this, changeQuickRedirect, false, 20540, new Class[]{Integer.TYPE, CharSequence.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Context context = mHorizontalScrollView.getContext();
        TextView textView = TitleLayer.createTitle(context, dataSource, mDecorators.getTitleDecorator());
        // The view is appended rather than stored at index position, so later get(position)
        // lookups assume getView runs once per tab in position order.
        mViewHolders.add(textView);
        // The tab bar receives the wrapping layout, while the TextView inside stays reachable
        // through mViewHolders.
        return LayoutLayer.createHorizontalLayout(context, textView);
    }

    @Override
    public void onTabSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20541, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTabSelected(position);
        // Restyles the stored title view after the base class has handled the selection.
        TitleLayer.setSelected(mViewHolders.get(position), mDecorators.getTitleDecorator());
    }

    @Override
    public void onTabUnSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20542, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTabUnSelected(position);
        TitleLayer.setUnSelected(mViewHolders.get(position), mDecorators.getTitleDecorator());
    }

    /**
     * 文本宽度正好和其所在tab宽度一致,故对于游标下划线模式,游标左侧间隔取左内间距,右侧间隔取其右内间距
     */
    @Override
    public int getPaddingLeft(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20543, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Padding is returned only in UNDERLINE_WRAP mode and only once a view exists for this
        // position; for example, if two views were created, position 2 yields 0 instead of
        // failing.
        if (mDecorators.getCursorDecorator().getCursorMode() == CursorDecorator.CursorMode.UNDERLINE_WRAP && mViewHolders != null && mViewHolders.size() > position) {
            return mViewHolders.get(position).getPaddingLeft();
        }
        return 0;
    }

    /**
     * 文本宽度正好和其所在tab宽度一致,故对于游标下划线模式,游标左侧间隔取左内间距,右侧间隔取其右内间距
     */
    @Override
    public int getPaddingRight(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20544, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (mDecorators.getCursorDecorator().getCursorMode() == CursorDecorator.CursorMode.UNDERLINE_WRAP && mViewHolders != null && mViewHolders.size() > position) {
            return mViewHolders.get(position).getPaddingRight();
        }
        return 0;
    }

    @Override
    public Decorators getDefaultDecorators(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20545, new Class[]{Context.class}, Decorators.class);
        if (result.isSupported) {
            return (Decorators) result.result;
        }
        // Builds a fresh Decorators from the context on each call.
        return new Decorators(context);
    }


}
