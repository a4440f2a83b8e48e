/*
 * Builds a tab strip in which each tab shows an icon above a title, with cursor behaviour from
 * AbstractCursorIndicator. An ArrayList given to willIndicate is copied into an array by
 * convertList2Array and routed to the varargs overload, which passes it to the base class. getView
 * builds the icon and the title, records them in a ViewHolder appended to mViewHolders, and
 * returns a vertical layout. Selection changes restyle only the title, while the icon keeps the
 * image it was created with. getPaddingLeft and getPaddingRight report the title's padding only in
 * UNDERLINE_WRAP cursor mode and return 0 otherwise.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.CursorDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.IconLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.TitleLayer;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * 图标标题 + 滑动游标
 */
public class IconTitleCursorIndicator<D extends IconTitleCursorIndicator.IconAndText> extends AbstractCursorIndicator<Decorators, D, IconTitleCursorIndicator.ViewHolder>{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Data for one tab: an icon resource id, shown as a fixed image, and a title text.
     */
    public interface IconAndText{
        int getIconResId();
        CharSequence getTitle();
    }

    /**
     * Pairs the icon and title views of one tab; the selection and padding methods read only
     * tvText.
     */
    public static class ViewHolder{
        public ImageView ivIcon;
        public TextView tvText;
    }

    @Override
    public IconTitleCursorIndicator<D> setDecorators(Decorators decorators) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decorators}, this, changeQuickRedirect, false, 20519,
                new Class[]{Decorators.class}, IconTitleCursorIndicator.class);
        if (result.isSupported) {
            return (IconTitleCursorIndicator) result.result;
        }
        super.setDecorators(decorators);
        return this;
    }

    @Override
    public IconTitleCursorIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, D... icons) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, icons}, this, changeQuickRedirect, false, 20520,
                new Class[]{HorizontalScrollView.class, IconAndText[].class}, IconTitleCursorIndicator.class);
        if (result.isSupported) {
            return (IconTitleCursorIndicator) result.result;
        }
        super.willIndicate(horizontalScrollView, icons);
        return this;
    }

    public IconTitleCursorIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, ArrayList<D> icons){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, icons}, this, changeQuickRedirect, false, 20521,
                new Class[]{HorizontalScrollView.class, ArrayList.class}, IconTitleCursorIndicator.class);
        if (result.isSupported) {
            return (IconTitleCursorIndicator) result.result;
        }
        // A null or empty list is ignored, and the indicator is returned with its earlier tabs
        // left in place.
        if(null != icons && !icons.isEmpty()){
            D[] array = convertList2Array(icons);
            // Routed through the varargs overload so that its PatchProxy check also covers list
            // input.
            willIndicate(horizontalScrollView, array);
        }
        return this;
    }

    private D[] convertList2Array(ArrayList<D> icons){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{icons}, this, changeQuickRedirect, false, 20522,
                new Class[]{ArrayList.class}, IconAndText[].class);
        if (result.isSupported) {
            return (D[]) result.result;
        }
        // A generic D[] cannot be created directly, so the array takes the IconAndText component
        // type, which every element satisfies whatever its implementation class.
        D[] array = (D[]) Array.newInstance(IconAndText.class, icons.size());
        for (int i = 0; i < array.length; i++){
            array[i] = icons.get(i);
        }
        return array;
    }

    @Override
    public View getView(int index, D icon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), icon}, this, changeQuickRedirect, false,
                20523, new Class[]{int.class, IconAndText.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Context context = mHorizontalScrollView.getContext();
        // The icon and title use separate decorators, and the space decorator sets the gap between
        // them in the vertical layout.
        ImageView ivIcon = IconLayer.createIcon(context, icon.getIconResId(), mDecorators.getIconDecorator());
        TextView tvText = TitleLayer.createTitle(context, icon.getTitle(), mDecorators.getTitleDecorator());
        // Holders are appended in getView call order, and onTabSelected, onTabUnSelected and both
        // padding methods read them by tab index.
        createViewHolder(ivIcon, tvText);
        return LayoutLayer.createVerticalLayout(context, ivIcon, tvText, mDecorators.getSpaceDecorator());
    }

    /**
     * Returns the holder as well, although getView does not use the return value.
     */
    private ViewHolder createViewHolder(ImageView ivIcon, TextView tvText){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ivIcon, tvText}, this, changeQuickRedirect, false,
                20524, new Class[]{ImageView.class, TextView.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        ViewHolder holder = new ViewHolder();
        // Adding the holder before its fields are set causes no gap: the list keeps the same
        // object, which is filled in before the method returns.
        mViewHolders.add(holder);
        holder.ivIcon = ivIcon;
        holder.tvText = tvText;
        return holder;
    }

    @Override
    public Decorators getDefaultDecorators(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20525,
                new Class[]{Context.class}, Decorators.class);
        if (result.isSupported) {
            return (Decorators) result.result;
        }
        return new Decorators(context);
    }

    @Override
    public void onTabSelected(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 20526,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The base class does its selection work first; then only the title takes its selected
        // style.
        super.onTabSelected(index);
        // Throws IndexOutOfBoundsException if no holder exists yet for index.
        TitleLayer.setSelected(mViewHolders.get(index).tvText, mDecorators.getTitleDecorator());
    }

    @Override
    public void onTabUnSelected(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 20527,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        super.onTabUnSelected(index);
        TitleLayer.setUnSelected(mViewHolders.get(index).tvText, mDecorators.getTitleDecorator());
    }

    @Override
    public int getPaddingLeft(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                20528, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Both conditions must hold. In any other cursor mode, or when no holder exists for index
        // (for example index 3 with two holders), the result is 0.
        if(mDecorators.getCursorDecorator().getCursorMode() == CursorDecorator.CursorMode.UNDERLINE_WRAP
                && null != mViewHolders && mViewHolders.size() > index){
            return mViewHolders.get(index).tvText.getPaddingLeft();
        }
        return 0;
    }

    @Override
    public int getPaddingRight(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                20529, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Mirrors getPaddingLeft but uses the title's right padding, with the same mode and bounds
        // checks.
        if(mDecorators.getCursorDecorator().getCursorMode() == CursorDecorator.CursorMode.UNDERLINE_WRAP
                && null != mViewHolders && mViewHolders.size() > index){
            return mViewHolders.get(index).tvText.getPaddingRight();
        }
        return 0;
    }
}
