/*
 * Builds horizontal-scroll tabs in which each tab is a web icon stacked above a title, from an
 * array or ArrayList of IconAndText items. getView makes the icon through IconLayer and the title
 * through TitleLayer, styles both from mDecorators, wraps them in a vertical layout and appends a
 * ViewHolder to mViewHolders. Selection callbacks and padding getters later look up that holder by
 * tab position, so they rely on getView having built that tab. Every method first asks PatchProxy
 * for a patch redirect and returns its result when supported.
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
 * 网络图标+文字指示器
 *
 */
@SuppressWarnings("unused")
public class WebIconTitleCursorIndicator<D extends WebIconTitleCursorIndicator.IconAndText>
        extends AbstractCursorIndicator<Decorators, D,
        WebIconTitleCursorIndicator.ViewHolder> {
    /**
     * Static redirect hook handed to PatchProxy.proxy at the top of each method; the method body
     * only runs when the proxy reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the icon and title views of one built tab so selection changes can restyle the title
     * directly.
     */
    public static class ViewHolder {
        public ImageView ivIcon;
        public TextView tvText;
    }

    /**
     * Per-tab data: the icon URL and resource id go to IconLayer.createWebIcon, and the title goes
     * to TitleLayer.createTitle.
     */
    public interface IconAndText {
        String getIconUrl();

        int getDefaultPhotoResId();

        CharSequence getTitle();
    }

    /**
     * Overridden only to return this typed as WebIconTitleCursorIndicator<D>, so chained calls
     * keep the subclass type.
     */
    @Override
    public WebIconTitleCursorIndicator<D> setDecorators(Decorators decorators) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decorators}, this, changeQuickRedirect, false, 20568, new Class[]{Decorators.class}, WebIconTitleCursorIndicator.class);
        if (result.isSupported) {
            return (WebIconTitleCursorIndicator) result.result;
        }
        super.setDecorators(decorators);
        return this;
    }

    /**
     * Hands the scroll view and items to the base indicator, then returns this for chaining.
     */
    @Override
    public WebIconTitleCursorIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, D... datas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, datas}, this, changeQuickRedirect, false, 20569, new Class[]{HorizontalScrollView.class, IconAndText[].class}, WebIconTitleCursorIndicator.class);
        if (result.isSupported) {
            return (WebIconTitleCursorIndicator) result.result;
        }
        super.willIndicate(horizontalScrollView, datas);
        return this;
    }

    /**
     * A null or empty list returns at once without reaching the base class; otherwise the list is
     * copied into an array and sent through the varargs overload.
     */
    public WebIconTitleCursorIndicator<D> willIndicate(HorizontalScrollView horizontalScrollView, ArrayList<D> datas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, datas}, this, changeQuickRedirect, false, 20570, new Class[]{HorizontalScrollView.class, ArrayList.class}, WebIconTitleCursorIndicator.class);
        if (result.isSupported) {
            return (WebIconTitleCursorIndicator) result.result;
        }
        if (datas == null || datas.isEmpty()) {
            return this;
        } else {
            willIndicate(horizontalScrollView, convertList2Array(datas));
        }
        return this;
    }

    /**
     * Callers must pass a non-empty list.
     */
    @SuppressWarnings("unchecked")
    private D[] convertList2Array(ArrayList<D> datas) {
        // The patch redirect is declared to return IconAndText[], matching the array built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 20571, new Class[]{ArrayList.class}, IconAndText[].class);
        if (result.isSupported) {
            return (D[]) result.result;
        }
        // The array's component type is IconAndText, so elements of any implementing class can be
        // stored in it.
        D[] array = (D[]) Array.newInstance(IconAndText.class, datas.size());
        // Copies by index, so a list of three items yields an array of length three in the same
        // order.
        for (int i = 0; i < array.length; i++) {
            array[i] = datas.get(i);
        }
        return array;
    }

    @Override
    public View getView(int position, D data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), data}, this, changeQuickRedirect, false, 20572, new Class[]{Integer.TYPE, IconAndText.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The Context comes from mHorizontalScrollView, so the scroll view must already be set
        // when tabs are built; each call creates fresh views.
        Context context = mHorizontalScrollView.getContext();
        //init icon section
        ImageView iconIv = IconLayer.createWebIcon(context, data.getIconUrl(),
                data.getDefaultPhotoResId(), mDecorators.getIconDecorator());
        //init text section
        TextView textTv = TitleLayer.createTitle(context, data.getTitle(),
                mDecorators.getTitleDecorator());
        // save holder
        createViewHolder(iconIv, textTv);
        //create real layout
        return LayoutLayer.createVerticalLayout(context, iconIv, textTv,
                mDecorators.getSpaceDecorator());
    }

    /**
     * Appends rather than inserting at a position, so a holder's index equals its tab position
     * only when getView runs once per tab in order; for example the third call fills index 2.
     */
    private ViewHolder createViewHolder(ImageView ivIcon, TextView tvText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ivIcon, tvText}, this, changeQuickRedirect, false, 20573, new Class[]{ImageView.class, TextView.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        ViewHolder holder = new ViewHolder();
        mViewHolders.add(holder);
        holder.ivIcon = ivIcon;
        holder.tvText = tvText;
        return holder;
    }

    /**
     * Each call builds a new Decorators from the given context.
     */
    @Override
    public Decorators getDefaultDecorators(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20574, new Class[]{Context.class}, Decorators.class);
        if (result.isSupported) {
            return (Decorators) result.result;
        }
        return new Decorators(context);
    }

    /**
     * Runs the base selection handling first, then applies the selected title style; position
     * indexes mViewHolders directly, so that tab must already be built.
     */
    @Override
    public void onTabSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20575, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTabSelected(position);
        TitleLayer.setSelected(mViewHolders.get(position).tvText, mDecorators.getTitleDecorator());
    }

    /**
     * Mirror of onTabSelected that restores the unselected title style after the base handling.
     */
    @Override
    public void onTabUnSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20576, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTabUnSelected(position);
        TitleLayer.setUnSelected(mViewHolders.get(position).tvText, mDecorators.getTitleDecorator());
    }

    /**
     * Only in UNDERLINE_WRAP cursor mode is the title's left padding reported; other modes, or a
     * position with no holder yet, give 0. For example a title padded 12 px gives 12 in
     * UNDERLINE_WRAP and 0 otherwise.
     */
    @Override
    public int getPaddingLeft(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20577, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (mDecorators.getCursorDecorator().getCursorMode() == CursorDecorator.CursorMode.UNDERLINE_WRAP
                && mViewHolders != null && mViewHolders.size() > position) {
            return mViewHolders.get(position).tvText.getPaddingLeft();
        }
        return 0;
    }

    /**
     * Same rule as getPaddingLeft, using the title's right padding.
     */
    @Override
    public int getPaddingRight(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20578, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (mDecorators.getCursorDecorator().getCursorMode() == CursorDecorator.CursorMode.UNDERLINE_WRAP
                && mViewHolders != null && mViewHolders.size() > position) {
            return mViewHolders.get(position).tvText.getPaddingRight();
        }
        return 0;
    }

}
