/*
 * Builds a tab bar whose tabs each show a title followed by an icon, with the cursor handled by
 * the cursor-indicator base class. Items implement IconAndText; the varargs willIndicate keeps the
 * item array in mDatas before delegating, and the list overload converts to that array first.
 * getView builds the title and the unselected icon, records both in a ViewHolder appended to
 * mViewHolders, and lays them out side by side. onTabSelected and onTabUnSelected read the holder
 * and the item at the same position to restyle the text and switch the icon between its selected
 * and unselected resources.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.layer.IconLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.LayoutLayer;
import com.mivaro.service.ebuy.view.tabswitcher.layer.TitleLayer;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Description:游标+图标+文字菜单栏
 */
public class TitleIconCursorIndicator<D extends TitleIconCursorIndicator.IconAndText> extends AbstractCursorIndicator<Decorators, D, TitleIconCursorIndicator.ViewHolder> {
    /**
     * Patch hook passed to each PatchProxy.proxy call; a supported result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 数据源:文本标题,选中状态下的图标resId(点击状态下的图标),默认状态下的图标resId
     */
    public interface IconAndText {

        CharSequence getTitle();

        /**
         * Read only in onTabSelected; getView never uses it, so every tab starts with its
         * unselected icon.
         */
        int getSelectedIconResId();

        /**
         * Used both for the icon built in getView and whenever a tab is unselected.
         */
        int getUnSelectedIconResId();

    }

    /**
     * Item array indexed by tab position, set only by the varargs willIndicate and read by the
     * selection callbacks to pick icon resources.
     */
    private D[] mDatas;

    @Override
    public TitleIconCursorIndicator<D> setDecorators(Decorators decorators) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decorators}, this, changeQuickRedirect, false, 20546, new Class[]{Decorators.class}, TitleIconCursorIndicator.class);
        if (result.isSupported) {
            return (TitleIconCursorIndicator) result.result;
        }
        super.setDecorators(decorators);
        return this;
    }

    @Override
    public TitleIconCursorIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, @SuppressWarnings("unchecked") D... texts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, texts}, this, changeQuickRedirect, false, 20547, new Class[]{HorizontalScrollView.class, IconAndText[].class}, TitleIconCursorIndicator.class);
        if (result.isSupported) {
            return (TitleIconCursorIndicator) result.result;
        }
        // A null or empty array returns before mDatas is touched, so earlier data and tabs remain.
        if (texts == null || texts.length <= 0) {
            return this;
        }
        // Stored before delegating, so any getView or selection callback reached from the base
        // class call already sees the new items.
        mDatas = texts;
        super.willIndicate(horizontalScrollView, texts);
        return this;
    }

    /**
     * 使用IconAndText列表作为菜单栏的数据
     */
    public TitleIconCursorIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, ArrayList<D> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, list}, this, changeQuickRedirect, false, 20548, new Class[]{HorizontalScrollView.class, ArrayList.class}, TitleIconCursorIndicator.class);
        if (result.isSupported) {
            return (TitleIconCursorIndicator) result.result;
        }
        if (list == null || list.isEmpty()) {
            return this;
        }
        // convertList2Array keeps list order, so list index i becomes tab position i.
        willIndicate(horizontalScrollView, convertList2Array(list));
        return this;
    }

    @SuppressWarnings("unchecked")
    private D[] convertList2Array(ArrayList<D> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 20549, new Class[]{ArrayList.class}, IconAndText[].class);
        if (result.isSupported) {
            return (D[]) result.result;
        }
        // The array's element type is IconAndText, the erasure of D, so every item in the list
        // can be stored whatever its runtime class.
        D[] arr = (D[]) Array.newInstance(IconAndText.class, list.size());
        for (int i = 0; i < arr.length; i++) {
            arr[i] = list.get(i);
        }
        return arr;
    }

    @Override
    public View getView(int position, D dataSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), dataSource}, this, changeQuickRedirect, false, 20550, new Class[]{Integer.TYPE, IconAndText.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Context context = mHorizontalScrollView.getContext();
        TextView tvTitle = TitleLayer.createTitle(context, dataSource.getTitle(), mDecorators.getTitleDecorator());
        // Tabs start with the unselected icon; onTabSelected swaps in the selected one.
        ImageView ivIcon = IconLayer.createIcon(context, dataSource.getUnSelectedIconResId(), mDecorators.getIconDecorator());

        // Assumes createIcon gave the icon LinearLayout.LayoutParams; the margins put a gap from
        // the space decorator between title and icon and none after the icon.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
        lp.leftMargin = mDecorators.getSpaceDecorator().getIconLeftSpace();
        lp.rightMargin = 0;

        // The returned holder is unused here; what matters is that it is appended to mViewHolders,
        // whose order must match tab positions for the later get(position) lookups.
        createViewHolder(tvTitle, ivIcon);

        // Title first and icon second, so the icon sits to the right of the text.
        View layout = LayoutLayer.createHorizontalLayout(mHorizontalScrollView.getContext(), tvTitle, ivIcon);
        return layout;
    }

    private ViewHolder createViewHolder(TextView tvText, ImageView ivIcon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tvText, ivIcon}, this, changeQuickRedirect, false, 20551, new Class[]{TextView.class, ImageView.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        ViewHolder viewHolder = new ViewHolder();
        mViewHolders.add(viewHolder);
        viewHolder.tvText = tvText;
        viewHolder.ivIcon = ivIcon;
        return viewHolder;
    }

    @Override
    public void onTabSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20552, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTabSelected(position);
        ViewHolder viewHolder = mViewHolders.get(position);
        // mDatas and mViewHolders are both indexed by position, so both must hold an entry for it.
        int iconResId = mDatas[position].getSelectedIconResId();
        TitleLayer.setSelected(viewHolder.tvText, mDecorators.getTitleDecorator());
        IconLayer.setSelected(viewHolder.ivIcon, iconResId, mDecorators.getIconDecorator());
    }

    @Override
    public void onTabUnSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20553, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTabUnSelected(position);
        ViewHolder viewHolder = mViewHolders.get(position);
        int iconResId = mDatas[position].getUnSelectedIconResId();
        TitleLayer.setUnSelected(viewHolder.tvText, mDecorators.getTitleDecorator());
        IconLayer.setUnSelected(viewHolder.ivIcon, iconResId, mDecorators.getIconDecorator());
    }

    @Override
    public Decorators getDefaultDecorators(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20554, new Class[]{Context.class}, Decorators.class);
        if (result.isSupported) {
            return (Decorators) result.result;
        }
        return new Decorators(context);
    }


    /**
     * Pairs one tab's title and icon views so the selection callbacks can restyle both together.
     */
    public static class ViewHolder {

        public TextView tvText;
        public ImageView ivIcon;

    }

}
