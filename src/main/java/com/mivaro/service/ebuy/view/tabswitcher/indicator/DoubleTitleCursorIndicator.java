/*
 * Builds a tab strip in which each tab shows a title above a subtitle, with cursor behaviour from
 * AbstractCursorIndicator. Data enters through willIndicate, either as varargs or as an ArrayList
 * that is first copied into an array. For each tab, getView returns a vertical layout of two
 * TextViews and appends a ViewHolder to the inherited mViewHolders list. The holder at position i
 * therefore comes from the i-th getView call, and onTabSelected and onTabUnSelected assume that
 * call was for tab i. Each method with a body first offers its arguments to PatchProxy and returns
 * the proxied result instead of running its own code when isSupported is true.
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

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * 标题和副标题的滑动游标
 */
public class DoubleTitleCursorIndicator<D extends DoubleTitleCursorIndicator.DoubleText> extends AbstractCursorIndicator<Decorators, D, DoubleTitleCursorIndicator.ViewHolder>{
    /**
     * Static hook read by every PatchProxy.proxy call in this class; the proxied branch replaces a
     * method body only when the returned result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 有两行文字的数据： 标题 + 副标题
     */
    public interface DoubleText{
        CharSequence getTitle();
        CharSequence getSubTitle();
    }

    /**
     * Keeps the two TextViews of one tab so the selection callbacks can restyle them by index
     * without searching the tab's layout.
     */
    public static class ViewHolder{
        public TextView tvTitle;
        public TextView tvSubTitle;
    }

    @Override
    public DoubleTitleCursorIndicator<D> setDecorators(Decorators decorators) {
        // Returns this typed as DoubleTitleCursorIndicator<D>, so willIndicate can be chained
        // after it without a cast.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decorators}, this, changeQuickRedirect, false, 20505,
                new Class[]{Decorators.class}, DoubleTitleCursorIndicator.class);
        if (result.isSupported) {
            return (DoubleTitleCursorIndicator) result.result;
        }
        super.setDecorators(decorators);
        return this;
    }

    @Override
    public DoubleTitleCursorIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, D... titles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, titles}, this, changeQuickRedirect, false, 20506,
                new Class[]{HorizontalScrollView.class, DoubleText[].class}, DoubleTitleCursorIndicator.class);
        if (result.isSupported) {
            return (DoubleTitleCursorIndicator) result.result;
        }
        super.willIndicate(horizontalScrollView, titles);
        return this;
    }

    public DoubleTitleCursorIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, ArrayList<D> titles){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, titles}, this, changeQuickRedirect, false, 20507,
                new Class[]{HorizontalScrollView.class, ArrayList.class}, DoubleTitleCursorIndicator.class);
        if (result.isSupported) {
            return (DoubleTitleCursorIndicator) result.result;
        }
        // A null or empty list is ignored entirely: nothing reaches the varargs overload, and the
        // indicator is returned unchanged.
        if(null != titles && !titles.isEmpty()){
            // A generic D[] cannot be created directly, so the array takes the DoubleText
            // component type, which every element satisfies whatever its implementation class.
            D[] array = (D[]) Array.newInstance(DoubleText.class, titles.size());
            for (int i = 0; i < array.length; i++){
                array[i] = titles.get(i);
            }
            // Goes through the varargs overload rather than super, so the PatchProxy check for
            // that overload also applies to list input.
            willIndicate(horizontalScrollView, array);
        }
        return this;
    }

    @Override
    public View getView(int index, D title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), title}, this, changeQuickRedirect, false,
                20508, new Class[]{int.class, DoubleText.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Context context = mHorizontalScrollView.getContext();
        // Title and subtitle are styled by separate decorators from mDecorators, while the space
        // decorator sets the gap between them in the vertical layout.
        TextView tvTitle = TitleLayer.createTitle(context, title.getTitle(), mDecorators.getTitleDecorator());
        TextView tvSubTitle = TitleLayer.createTitle(context, title.getSubTitle(), mDecorators.getSubTitleDecorator());
        // One holder is appended per call, so calling getView twice for the same tab would shift
        // every later index that the selection callbacks rely on.
        createViewHolder(tvTitle, tvSubTitle);
        return LayoutLayer.createVerticalLayout(context, tvTitle, tvSubTitle, mDecorators.getSpaceDecorator());
    }

    private void createViewHolder(TextView tvTitle, TextView tvSubTitle){
        if (PatchProxy.proxy(new Object[]{tvTitle, tvSubTitle}, this, changeQuickRedirect, false, 20509,
                new Class[]{TextView.class, TextView.class}, void.class).isSupported) {
            return;
        }
        ViewHolder holder = new ViewHolder();
        holder.tvTitle = tvTitle;
        holder.tvSubTitle = tvSubTitle;
        mViewHolders.add(holder);
    }

    @Override
    public void onTabSelected(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 20510,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The base class does its own selection work first; then both lines switch to their
        // selected style, each through its own decorator.
        super.onTabSelected(index);
        // Throws IndexOutOfBoundsException if index is at or past the number of holders that
        // getView has created.
        ViewHolder holder = mViewHolders.get(index);
        TitleLayer.setSelected(holder.tvTitle, mDecorators.getTitleDecorator());
        TitleLayer.setSelected(holder.tvSubTitle, mDecorators.getSubTitleDecorator());
    }

    @Override
    public void onTabUnSelected(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 20511,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        super.onTabUnSelected(index);
        ViewHolder holder = mViewHolders.get(index);
        TitleLayer.setUnSelected(holder.tvTitle, mDecorators.getTitleDecorator());
        TitleLayer.setUnSelected(holder.tvSubTitle, mDecorators.getSubTitleDecorator());
    }

    @Override
    public Decorators getDefaultDecorators(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20512,
                new Class[]{Context.class}, Decorators.class);
        if (result.isSupported) {
            return (Decorators) result.result;
        }
        // Builds a new Decorators from the context on every call; nothing is cached here.
        return new Decorators(context);
    }
}
