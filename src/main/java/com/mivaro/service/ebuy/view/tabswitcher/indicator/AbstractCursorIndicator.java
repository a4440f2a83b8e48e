/*
 * Extends the tab strip from AbstractIndicator with one cursor image drawn over or under the tabs.
 * addItems nests a RelativeLayout in the scroll view, holding the horizontal item row and the
 * cursor ImageView as siblings. In FOCUS_RECT mode the cursor is added before the row, so it draws
 * behind the items; in other modes it is added after the row and draws on top. While a page is
 * dragged, onPageScrolled sets the cursor's translationX and, in some tile modes, resizes it to
 * the tabs beneath it. onCursorChanged animates a jump between two positions.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.CursorDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

/**
 * ExDecorators supplies the cursor and base decorator settings read throughout, and Data is the
 * per-tab item handed to getView.
 */
public abstract class AbstractCursorIndicator<ExDecorators extends Decorators, Data, ViewHolder> extends AbstractIndicator<ExDecorators, Data, ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by addCursor during addItems. onCursorChanged, onPageScrolled and setStartPager use it
     * without a null check, so they depend on willIndicate having built the items first.
     */
    private ImageView mIvCursor;

    @Override
    public void addItems(Data... items) {
        // If a registered redirect handles the call, its result is used and the body below is
        // skipped; most methods here open with the same guard.
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 20476, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The RelativeLayout root is what lets the cursor and the item row overlap inside the
        // scroll view.
        RelativeLayout rlRoot = addIndicatorLayout2();
        // RelativeLayout draws children in the order they are added, so adding the cursor first
        // puts the focus rectangle behind the tab content.
        if (mDecorators.getCursorDecorator().getCursorMode() == CursorDecorator.CursorMode.FOCUS_RECT) {
            addCursor(rlRoot);
        }
        LinearLayout llItems = addIndicatorLayout3(rlRoot);
        boolean isClickable = mDecorators.getBaseDecorator().isTabClickable();
        // mTabCount was set from this same array by checkDataIsEmpty, so items[i] stays in range
        // when willIndicate is the caller.
        for (int i = 0; i < mTabCount; i++) {
            View itemView = getView(i, items[i]);
            setClickEvent(isClickable, itemView, i);
            llItems.addView(itemView, getItemLayoutParams());
            mViews.add(itemView);
        }
        // Every non-FOCUS_RECT mode adds the cursor last, so it draws over the items.
        if (mDecorators.getCursorDecorator().getCursorMode() != CursorDecorator.CursorMode.FOCUS_RECT) {
            addCursor(rlRoot);
        }
    }

    /**
     * Becomes the scroll view's child in place of the base class's plain row, filling it both
     * ways.
     */
    private RelativeLayout addIndicatorLayout2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20477, new Class[0], RelativeLayout.class);
        if (result.isSupported) {
            return (RelativeLayout) result.result;
        }
        RelativeLayout rlRoot = new RelativeLayout(mHorizontalScrollView.getContext());
        mHorizontalScrollView.addView(rlRoot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return rlRoot;
    }

    /**
     * The row fills the RelativeLayout from its origin, so an item's getLeft can be used directly
     * as the cursor's x offset.
     */
    private LinearLayout addIndicatorLayout3(RelativeLayout parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 20478, new Class[]{RelativeLayout.class}, LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        LinearLayout llItems = new LinearLayout(mHorizontalScrollView.getContext());
        parent.addView(llItems, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        llItems.setOrientation(LinearLayout.HORIZONTAL);
        return llItems;
    }

    /**
     * Uses a drawable resource when the decorator gives a positive id, otherwise a solid
     * ColorDrawable; FIT_XY stretches either one to the view's size.
     */
    private void addCursor(RelativeLayout parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 20479, new Class[]{RelativeLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        mIvCursor = new ImageView(mHorizontalScrollView.getContext());
        mIvCursor.setScaleType(ImageView.ScaleType.FIT_XY);
        int cursorResId = mDecorators.getCursorDecorator().getCursorResId();
        if (cursorResId > 0) {
            mIvCursor.setImageResource(cursorResId);
        } else {
            int cursorColor = mDecorators.getCursorDecorator().getCursorColor();
            mIvCursor.setImageDrawable(new ColorDrawable(cursorColor));
        }
        int cursorPadx = mDecorators.getCursorDecorator().getCursorXPadding();
        int cursorPady = mDecorators.getCursorDecorator().getCursorYPadding();
        mIvCursor.setPadding(cursorPadx, cursorPady, cursorPadx, cursorPady);

        // The starting width is the decorated tab width minus the position-0 paddings. For
        // example, a tab width of 120 with paddings of 10 and 10 gives a cursor 100 wide. In
        // SCROLL mode, setStartPager and onPageScrolled later replace this width.
        int leftPadding = getPaddingLeft(0);
        int rightPadding = getPaddingRight(0);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                mDecorators.getBaseDecorator().getTabWidth() - leftPadding - rightPadding,
                mDecorators.getCursorDecorator().getCursorHeight());

        // Both underline modes pin the cursor to the bottom edge; every other mode, FOCUS_RECT
        // included, centres it vertically.
        CursorDecorator.CursorMode cursorMode = mDecorators.getCursorDecorator().getCursorMode();
        if (cursorMode == CursorDecorator.CursorMode.UNDERLINE || cursorMode == CursorDecorator.CursorMode.UNDERLINE_WRAP) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        parent.addView(mIvCursor, layoutParams);
    }

    @Override
    public void onCursorChanged(final int lastPosition, int currentPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(lastPosition), new Integer(currentPosition)}, this, changeQuickRedirect, false, 20480, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A lastPosition of -1 skips all work, and the cursor stays where it is.
        if (lastPosition != -1) {
            // In SCROLL mode the items wrap their content and can differ in width, so the cursor
            // first takes the current item's laid-out width.
            if (mDecorators.getBaseDecorator().getTileMode() == BaseDecorator.TileMode.SCROLL) {
                mIvCursor.getLayoutParams().width = mViews.get(currentPosition).getWidth();
                mIvCursor.requestLayout();
            }
            int lastCursorLeft = mViews.get(lastPosition).getLeft();
            int currentCursorLeft = mViews.get(currentPosition).getLeft();
            ObjectAnimator.ofFloat(mIvCursor, "translationX", lastCursorLeft, currentCursorLeft).setDuration(200).start();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset)}, this, changeQuickRedirect, false, 20481, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageScrolled(position, positionOffset);

        int leftPadding = getPaddingLeft(position);
        int rightPadding = getPaddingRight(position);

        CursorDecorator.CursorMode cursorMode = mDecorators.getCursorDecorator().getCursorMode();
        BaseDecorator.TileMode tileMode = mDecorators.getBaseDecorator().getTileMode();

        // The width follows the items only in SCROLL mode, or with UNDERLINE_WRAP on AVERAGE
        // tiles; otherwise the width set at creation stays.
        if (tileMode == BaseDecorator.TileMode.SCROLL ||
                (cursorMode == CursorDecorator.CursorMode.UNDERLINE_WRAP && tileMode == BaseDecorator.TileMode.AVERAGE)) {
            // The last position has no next item to blend toward, so its width is left as it is.
            if (position < mTabCount - 1) {
                View currentItemVew = mViews.get(position);
                float leftDistance = currentItemVew.getLeft();
                float rightDistance = currentItemVew.getRight();
                if (positionOffset > 0) {
                    View nextItemView = mViews.get(position + 1);
                    float nextItemLeftDistance = nextItemView.getLeft();
                    float nextItemRightDistance = nextItemView.getRight();
                    // The edges are blended linearly. If the current item spans 0..100, the next
                    // spans 100..180 and the offset is 0.25, left becomes 25 and right becomes
                    // 120, a span of 95.
                    leftDistance = (leftDistance * (1.0f - positionOffset) + nextItemLeftDistance * positionOffset);
                    rightDistance = (rightDistance * (1.0f - positionOffset) + nextItemRightDistance * positionOffset);
                }
                // UNDERLINE_WRAP trims this position's paddings from the span; in the example
                // above, paddings of 10 each leave a width of 75.
                if (cursorMode == CursorDecorator.CursorMode.UNDERLINE_WRAP) {
                    mIvCursor.getLayoutParams().width = (int) (rightDistance - leftDistance - leftPadding - rightPadding);
                } else {
                    mIvCursor.getLayoutParams().width = (int) (rightDistance - leftDistance);
                }
                mIvCursor.requestLayout();
            }
        }

        // The offset is the item's left, plus the left padding, plus a share of the item's own
        // width. An item at 100 that is 80 wide, with padding 10 and offset 0.5, gives 150.
        float translationX = mViews.get(position).getLeft() +
                leftPadding + mViews.get(position).getWidth() * positionOffset;
        mIvCursor.setTranslationX(translationX);
    }

    @Override
    public void setStartPager(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20482, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setStartPager(position);
        if (mDecorators.getBaseDecorator().getTileMode() == BaseDecorator.TileMode.SCROLL) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mViews.get(position).measure(w, h);

            int leftPadding = getPaddingLeft(position);
            int rightPadding = getPaddingRight(position);

            mIvCursor.getLayoutParams().width = mViews.get(position).getMeasuredWidth() - leftPadding - rightPadding;
        }
    }

    /**
     * Delegates straight to the base setStartPager, without this class's SCROLL-mode cursor
     * sizing.
     */
    public void setCurrentPager(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20483, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setStartPager(position);
    }

    /**
     * Both padding hooks return 0 here; subclasses override them to inset the cursor from an
     * item's edges at a given position.
     */
    public int getPaddingLeft(int position) {
        return 0;
    }

    public int getPaddingRight(int position) {
        return 0;
    }
}
