/*
 * Builds a horizontally scrolling tab strip inside a caller's HorizontalScrollView and keeps it
 * scrolled to the selected tab. willIndicate is the entry point: it sizes the view lists from the
 * data, falls back to default decorators, fixes the tab count for AVERAGE tiling, styles the
 * scroll view, and then adds one view per item, taken from the subclass's getView, to a horizontal
 * row. The selection and scroll callbacks read the scroll view, mViews and mTabCount as shared
 * state, so they work only after willIndicate has run with non-empty data.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.base.BaseIndicator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

import java.util.ArrayList;

public abstract class AbstractIndicator<ExDecorators extends Decorators, Data,
        ViewHolder> extends BaseIndicator<ExDecorators> {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected HorizontalScrollView mHorizontalScrollView;
    /**
     * The item count from the last non-empty willIndicate; loops use it as the bound for both the
     * data array and mViews.
     */
    protected int mTabCount;
    /**
     * Item views in position order as addItems adds them, so an index here always equals a tab
     * position.
     */
    protected ArrayList<View> mViews;
    protected ArrayList<ViewHolder> mViewHolders;

    @Override
    public AbstractIndicator<ExDecorators, Data, ViewHolder> setDecorators(ExDecorators decorator) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{decorator}, this, changeQuickRedirect, false, 20484, new Class[]{Decorators.class}, AbstractIndicator.class);
        if (result.isSupported) {
            return (AbstractIndicator) result.result;
        }
        super.setDecorators(decorator);
        return this;
    }

    /**
     * The call order matters. The count and lists must exist before addItems, decorators must
     * exist before initDecorators and initHorizontalScrollView read them, and the scroll view must
     * be stored before addItems uses its context. Null or empty data returns at once and leaves
     * any earlier state as it was.
     */
    public AbstractIndicator<ExDecorators, Data, ViewHolder> willIndicate(HorizontalScrollView horizontalScrollView, Data... datas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, datas}, this, changeQuickRedirect, false, 20485, new Class[]{HorizontalScrollView.class, Object[].class}, AbstractIndicator.class);
        if (result.isSupported) {
            return (AbstractIndicator) result.result;
        }
        if (checkDataIsEmpty(datas)) {
            return this;
        }
        checkConfigs(horizontalScrollView.getContext());
        initDecorators(horizontalScrollView.getContext());
        initHorizontalScrollView(horizontalScrollView);
        addItems(datas);
        return this;
    }

    /**
     * Returns true for null or empty input. Otherwise it records the count and allocates new
     * lists, replacing those from any earlier call.
     */
    private boolean checkDataIsEmpty(Data... datas) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 20486, new Class[]{Object[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (datas == null || datas.length == 0) {
            return true;
        } else {
            mTabCount = datas.length;
            mViews = new ArrayList<>(mTabCount);
            mViewHolders = new ArrayList<>(mTabCount);
        }
        return false;
    }

    /**
     * Fills in defaults only when nothing was set, so decorators given through setDecorators take
     * precedence.
     */
    private void checkConfigs(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20487, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mDecorators == null) {
            mDecorators = getDefaultDecorators(context);
        }
    }

    /**
     * In AVERAGE mode, tells the base decorator that all items share one screen width; for
     * example, four items set a count of 4.
     */
    public void initDecorators(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20488, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mDecorators.getBaseDecorator().getTileMode() == BaseDecorator.TileMode.AVERAGE) {
            mDecorators.getBaseDecorator().setTabCountInOneScreenWidth(mTabCount);
        }
    }

    /**
     * Stores the scroll view and applies the tab background colour. setFillViewport(true)
     * stretches the row to the viewport when the tabs are narrower than it, and scroll bars,
     * fading edges and overscroll are switched off.
     */
    private void initHorizontalScrollView(HorizontalScrollView horizontalScrollView) {
        if (PatchProxy.proxy(new Object[]{horizontalScrollView}, this, changeQuickRedirect, false, 20489, new Class[]{HorizontalScrollView.class}, Void.TYPE).isSupported) {
            return;
        }
        mHorizontalScrollView = horizontalScrollView;
        mHorizontalScrollView.setBackgroundColor(mDecorators.getBaseDecorator().getTabsBgColor());
        mHorizontalScrollView.setFadingEdgeLength(0);
        mHorizontalScrollView.setFillViewport(true);
        mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        mHorizontalScrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
    }

    /**
     * The loop reads mTabCount rather than datas.length, so callers must pass at least mTabCount
     * items; AbstractCursorIndicator replaces this method with the same loop.
     */
    public void addItems(Data... datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 20490, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout llItems = addIndicatorLayout();
        boolean isClickable = mDecorators.getBaseDecorator().isTabClickable();
        for (int i = 0; i < mTabCount; i++) {
            // Each view gets a click listener or none, then joins the row with the layout params
            // for the tile mode, and lands in mViews at the same index.
            View itemView = getView(i, datas[i]);
            setClickEvent(isClickable, itemView, i);
            llItems.addView(itemView, getItemLayoutParams());
            mViews.add(itemView);
        }
    }

    /**
     * Becomes the scroll view's single child, filling it both ways, with items laid out left to
     * right.
     */
    private LinearLayout addIndicatorLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20491, new Class[0], LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        LinearLayout llItems = new LinearLayout(mHorizontalScrollView.getContext());
        mHorizontalScrollView.addView(llItems, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        llItems.setOrientation(LinearLayout.HORIZONTAL);
        return llItems;
    }

    /**
     * When clickable, attaches a TabClickListener bound to this position. Otherwise it clears the
     * listener and marks the view non-clickable, so a later call with false undoes an earlier
     * true.
     */
    public void setClickEvent(boolean isClickable, View itemView, int position) {
        if (PatchProxy.proxy(new Object[]{new Byte(isClickable ? (byte) 1 : (byte) 0), itemView, new Integer(position)}, this, changeQuickRedirect, false, 20492, new Class[]{Boolean.TYPE, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        itemView.setOnClickListener(isClickable ? new TabClickListener(position) : null);
        itemView.setClickable(isClickable);
    }

    /**
     * Builds the view for one tab; addItems calls it once per position, in order.
     */
    public abstract View getView(int position, Data data);

    /**
     * SCROLL lets each tab wrap its content, while every other mode, including any unlisted one,
     * uses the decorator's fixed tab width. Height always matches the row.
     */
    public LinearLayout.LayoutParams getItemLayoutParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20493, new Class[0], LinearLayout.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        switch (mDecorators.getBaseDecorator().getTileMode()) {
            case AVERAGE:
                return new LinearLayout.LayoutParams(
                        mDecorators.getBaseDecorator().getTabWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
            case SCROLL:
                return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            case SCROLL_AND_AVERAGE:
                return new LinearLayout.LayoutParams(
                        mDecorators.getBaseDecorator().getTabWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
            default:
                return new LinearLayout.LayoutParams(
                        mDecorators.getBaseDecorator().getTabWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onTabSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20494, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps a margin of a fraction of the tab's width to its left. A tab at 400 that is 100
        // wide, with a retain percent of 0.5, scrolls to 350. Position 0 keeps no margin.
        double retanDx = position > 0 ? mViews.get(position).getWidth() * mDecorators.getBaseDecorator().getTabScrollRetainDxPercent() : 0;
        mHorizontalScrollView.smoothScrollTo((int) (mViews.get(position).getLeft() - retanDx), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset)}, this, changeQuickRedirect, false, 20495, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageScrolled(position, positionOffset);
    }

    @Override
    public void setStartPager(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20496, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTabsSwitcherMediator.onTabChanged(position);
        mViews.get(position).post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20497, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onTabSelected(position);
                // An offset of 0 lets subclasses place their cursor exactly on the selected tab.
                onPageScrolled(position, 0);
            }
        });
    }

    @Override
    public void onCursorChanged(int lastPosition, int currentPosition) {
    }

    @Override
    public void onTabUnSelected(int position) {
    }
}
