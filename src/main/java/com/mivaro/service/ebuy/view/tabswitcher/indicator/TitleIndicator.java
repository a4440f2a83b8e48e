/*
 * Builds a text-only tab bar without a cursor, on top of AbstractIndicator. Titles arrive as
 * CharSequence varargs or as a list of Text items reduced to their titles. getView creates each
 * TextView, appends it to mViewHolders and gives it an unselected background chosen by position.
 * The selection callbacks later fetch the view by position, restyle its text and swap in the
 * selected or unselected background from the same three-slot scheme.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.TitleLayer;

import java.util.ArrayList;

/**
 * Description:纯文本菜单栏
 */
public class TitleIndicator extends AbstractIndicator<Decorators, CharSequence, TextView> {
    /**
     * Patch hook passed to each PatchProxy.proxy call; a supported result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 数据源:文本标题
     */
    public interface Text {

        /**
         * Only the title is read; convertList2Array calls it once per item.
         */
        CharSequence getTitle();

    }

    @Override
    public TitleIndicator setDecorators(Decorators decorators) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decorators}, this, changeQuickRedirect, false, 20555, new Class[]{Decorators.class}, TitleIndicator.class);
        if (result.isSupported) {
            return (TitleIndicator) result.result;
        }
        super.setDecorators(decorators);
        return this;
    }

    /**
     * 使用String或CharSequence作为菜单栏的文本数据
     */
    @Override
    public TitleIndicator willIndicate(HorizontalScrollView horizontalScrollView, CharSequence... titles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, titles}, this, changeQuickRedirect, false, 20556, new Class[]{HorizontalScrollView.class, CharSequence[].class}, TitleIndicator.class);
        if (result.isSupported) {
            return (TitleIndicator) result.result;
        }
        super.willIndicate(horizontalScrollView, titles);
        return this;
    }

    /**
     * 使用Text列表作为菜单栏的文本数据
     */
    public TitleIndicator willIndicate(HorizontalScrollView horizontalScrollView, ArrayList<? extends Text> texts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, texts}, this, changeQuickRedirect, false, 20557, new Class[]{HorizontalScrollView.class, ArrayList.class}, TitleIndicator.class);
        if (result.isSupported) {
            return (TitleIndicator) result.result;
        }

        // Null or empty input returns without delegating, leaving any earlier tabs in place.
        if (texts == null || texts.isEmpty()) {
            return this;
        }
        willIndicate(horizontalScrollView, convertList2Array(texts));
        return this;
    }

    private CharSequence[] convertList2Array(ArrayList<? extends Text> texts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{texts}, this, changeQuickRedirect, false, 20558, new Class[]{ArrayList.class}, CharSequence[].class);
        if (result.isSupported) {
            return (CharSequence[]) result.result;
        }

        // Titles keep list order, so list index i becomes tab position i; a null element fails on
        // getTitle.
        CharSequence[] arr = new CharSequence[texts.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = texts.get(i).getTitle();
        }
        return arr;
    }

    @Override
    public View getView(int position, @SuppressWarnings("ConstantConditions") CharSequence dataSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), dataSource}, this, changeQuickRedirect, false, 20559, new Class[]{Integer.TYPE, CharSequence.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Context context = mHorizontalScrollView.getContext();
        TextView textView = TitleLayer.createTitle(context, dataSource, mDecorators.getTitleDecorator());

        // Appended in call order, so later get(position) calls assume one getView per tab in
        // position order.
        mViewHolders.add(textView);
        // New tabs start with the unselected background for their position.
        setTabTextBg(position, textView, mDecorators.getTitleDecorator().getUnSelectedTabBgResIds());
        return LayoutLayer.createHorizontalLayout(context, textView);
    }

    @Override
    public void onTabSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20560, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTabSelected(position);
        TextView textView = mViewHolders.get(position);
        TitleLayer.setSelected(textView, mDecorators.getTitleDecorator());

        int[] selectedTabBgResIds = mDecorators.getTitleDecorator().getSelectedTabBgResIds();
        // The background is swapped together with the text style, so the selected tab draws from
        // the selected set of backgrounds.
        setTabTextBg(position, textView, selectedTabBgResIds);

    }

    @Override
    public void onTabUnSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20561, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTabUnSelected(position);
        TextView textView = mViewHolders.get(position);
        TitleLayer.setUnSelected(textView, mDecorators.getTitleDecorator());

        int[] unSelectedTabBgResIds = mDecorators.getTitleDecorator().getUnSelectedTabBgResIds();
        setTabTextBg(position, textView, unSelectedTabBgResIds);

    }

    /**
     * Expects tabBgResIds to hold at least three ids: index 0 for the first tab, 1 for middle tabs
     * and 2 for the last.
     */
    private void setTabTextBg(int position, TextView textView, int[] tabBgResIds) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), textView, tabBgResIds}, this, changeQuickRedirect, false, 20562, new Class[]{Integer.TYPE, TextView.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }

        // 首个、末个与中间的tab分别取不同的背景
        int bgResId;
        // Position 0 is tested first, so a lone tab takes entry 0 even though it is also the last.
        // With four tabs, positions 1 and 2 take entry 1 and position 3 takes entry 2; the
        // last-tab case depends on mTabCount.
        if (position == 0) {
            bgResId = tabBgResIds[0];
        } else if (position == mTabCount - 1) {
            bgResId = tabBgResIds[2];
        } else {
            bgResId = tabBgResIds[1];
        }

        // An id of zero or less sets nothing, so the view keeps whatever background it already
        // had.
        if (bgResId > 0) {
            textView.setBackgroundResource(bgResId);
        }

    }

    @Override
    public Decorators getDefaultDecorators(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20563, new Class[]{Context.class}, Decorators.class);
        if (result.isSupported) {
            return (Decorators) result.result;
        }
        // Builds a fresh Decorators from the context on each call.
        return new Decorators(context);
    }


}
