/*
 * Builds a horizontal row of equal-width tabs from STRING_RES, tracks the selected one and turns
 * clicks into selection callbacks. A click or setCurrentItem goes to onTabSelected, which compares
 * the tab with mCurrentSelectedView and calls the select, unselect or reselect method of
 * internalOnTabSelectedListener. That inner listener recolors tabs and keeps the price tab's sort
 * direction in a view tag with a matching icon from mPrices. It then forwards to the optional
 * outer OnTabSelectedListener and OnGoodSortListener. Tab is a FrameLayout around a centered
 * TextView with chainable setters.
 */
package com.mivaro.mobile.grouper.homesearch.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.homesearch.GrouperSConstants;

/**
 * 自定义分类排序布局，横向排列各排序Tab
 */
public class GrouperSearchSortLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tab last passed through onTabSelected or resetToFirstItem; it stays null until the first
     * selection, so the first click reports only onTabSelected.
     */
    private Tab mCurrentSelectedView;
    /**
     * The order fixes tab positions: each tab's id is its index here, and the listeners look this
     * array up by that id, so callback positions run from 0 to 4.
     */
    public static final int[] STRING_RES = {
            R.string.act_search_comprehensive_ranking,
            R.string.act_search_commission_rate,
            R.string.act_search_commission_price,
            R.string.act_search_price,
            R.string.act_search_sales,
    };
    /**
     * Price icons by state: 0 while unsorted, 1 when the tag becomes GOOD_SORT_UP, 2 when it
     * becomes GOOD_SORT_DOWN.
     */
    static final int[] mPrices = {R.mipmap.icon_price_sort, R.mipmap.icon_sort_price_up, R.mipmap.icon_price_sort_down};

    public GrouperSearchSortLayout(Context context) {
        this(context, null);
    }

    public GrouperSearchSortLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrouperSearchSortLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor that calls super builds the tab row at once, so children 0 to 4 exist
        // as soon as the view is created.
        initSearchSortLayout(context, attrs);
    }

    public GrouperSearchSortLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSearchSortLayout(context, attrs);
    }

    /**
     * Takes the same path as a click, so all callbacks fire; index must be 0 to 4, and passing the
     * current tab counts as a reselect, which flips the price sort.
     */
    public void setCurrentItem(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 5651, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        onTabSelected((Tab) getChildAt(index));
    }

    /**
     * Highlights the first tab directly rather than through onTabSelected, so neither
     * onTabSelected nor onGoodSort fires for it. A different previous tab still goes through the
     * full unselect path, which resets the price tag and icon and notifies the outer listener.
     */
    public void resetToFirstItem() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5652, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Tab child = (Tab) getChildAt(0);
        if (child != null) {
            child.setSelected(true);
            child.setTextColor(ActivityCompat.getColor(child.getContext(), R.color.color_ff8800));
        }
        if (mCurrentSelectedView != null && mCurrentSelectedView != child) {
            internalOnTabSelectedListener.onTabUnSelected(mCurrentSelectedView, mCurrentSelectedView.getId());
        }
        mCurrentSelectedView = child;
    }

    private void initSearchSortLayout(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 5653, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        initTab(context);
    }

    private void initTab(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5654, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Width 0 with weight 1 splits the row equally; this single params object is shared by
        // every addView below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < STRING_RES.length; i++) {

            Tab tab = new Tab(context);
            // Only the price tab gets the sort icon, extra padding and a GOOD_SORT tag that starts
            // at GOOD_SORT_NONE; the listeners later read that tag under the same key as a String.
            if (STRING_RES[i] == R.string.act_search_price) {
                tab.setRightDrawable(mPrices[0]);
                tab.getTextView().setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp));
                tab.setTag(GrouperSConstants.GOOD_SORT, "GOOD_SORT_NONE");
            }
            tab.setText(STRING_RES[i])
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14)
                    .setTextColor(ActivityCompat.getColor(context, R.color.color_333333))
                    .setId(i);
            tab.setOnClickListener(onClickListener);

            addView(tab, i, layoutParams);
        }
    }

    final View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5659, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            onTabSelected((Tab) v);
        }
    };

    final void onTabSelected(final Tab tabView) {
        if (PatchProxy.proxy(new Object[]{tabView}, this, changeQuickRedirect, false, 5655, new Class[]{Tab.class}, Void.TYPE).isSupported) {
            return;
        }
        // First selection: nothing to unselect. Different tab: the old one is unselected before
        // the new one is selected, so outer listeners see unselect then select. Same tab:
        // reselect, which for the price tab reverses the sort.
        if (mCurrentSelectedView == null) {
            internalOnTabSelectedListener.onTabSelected(tabView, tabView.getId());
        } else if (mCurrentSelectedView != tabView) {
            internalOnTabSelectedListener.onTabUnSelected(mCurrentSelectedView, mCurrentSelectedView.getId());
            internalOnTabSelectedListener.onTabSelected(tabView, tabView.getId());
        } else {
            internalOnTabSelectedListener.onTabReSelected(tabView, tabView.getId());
        }
        mCurrentSelectedView = tabView;
    }

    final OnTabSelectedListener internalOnTabSelectedListener = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(Tab tab, int position) {
            if (PatchProxy.proxy(new Object[]{tab, position}, this, changeQuickRedirect, false, 5656, new Class[]{Tab.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            tab.setSelected(true);
            tab.setTextColor(ActivityCompat.getColor(tab.getContext(), R.color.color_ff8800));
            // From GOOD_SORT_NONE, set at creation and on every unselect, selecting the price tab
            // yields GOOD_SORT_UP. The tag changes and onGoodSort fires only when a sort listener
            // is set, while the icon switches to mPrices[1] either way.
            if (STRING_RES[position] == R.string.act_search_price) {
                if (onGoodSortListener != null) {
                    String goodSort =
                            ((String) tab.getTag(GrouperSConstants.GOOD_SORT)).equals("GOOD_SORT_NONE") ? "GOOD_SORT_UP" : "GOOD_SORT_DOWN";
                    tab.setTag(GrouperSConstants.GOOD_SORT, goodSort);
                    onGoodSortListener.onGoodSort(position, goodSort);
                }
                tab.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, mPrices[1], 0);
            } else {
                if (onGoodSortListener != null) {
                    // Every other tab passes a null sort together with its position.
                    onGoodSortListener.onGoodSort(position, null);
                }
            }
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabSelected(tab, position);
            }
        }

        @Override
        public void onTabUnSelected(Tab tab, int position) {
            if (PatchProxy.proxy(new Object[]{tab, position}, this, changeQuickRedirect, false, 5657, new Class[]{Tab.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            tab.setSelected(false);
            tab.setTextColor(ActivityCompat.getColor(getContext(), R.color.color_333333));
            // Unselecting the price tab clears its direction and icon, so the next selection
            // starts ascending again.
            if (STRING_RES[position] == R.string.act_search_price) {
                tab.setTag(GrouperSConstants.GOOD_SORT, "GOOD_SORT_NONE");
                tab.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, mPrices[0], 0);
            }
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabUnSelected(tab, position);
            }
        }

        @Override
        public void onTabReSelected(Tab tab, int position) {
            if (PatchProxy.proxy(new Object[]{tab, position}, this, changeQuickRedirect, false, 5658, new Class[]{Tab.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (STRING_RES[position] == R.string.act_search_price) {
                // Reselect toggles direction: GOOD_SORT_DOWN becomes GOOD_SORT_UP with icon
                // mPrices[1], and any other tag becomes GOOD_SORT_DOWN with mPrices[2]. Example:
                // select price and tap it twice, and the sort listener receives UP, DOWN, UP. Here
                // the tag and icon change even without a sort listener.
                boolean down = "GOOD_SORT_DOWN".equals(tab.getTag(GrouperSConstants.GOOD_SORT));
                String goodSort = down ? "GOOD_SORT_UP" : "GOOD_SORT_DOWN";
                tab.setTag(GrouperSConstants.GOOD_SORT, goodSort);
                tab.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, down ? mPrices[1] : mPrices[2], 0);
                if (onGoodSortListener != null) {
                    onGoodSortListener.onGoodSort(position, goodSort);
                }
            }
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabReSelected(tab, position);
            }
        }
    };

    /**
     * Optional outer listener, called after the inner listener has restyled the tabs; the
     * interface is package-private, so only code in this package can implement it.
     */
    OnTabSelectedListener onTabSelectedListener;

    interface OnTabSelectedListener {
        void onTabSelected(Tab tab, int position);

        void onTabUnSelected(Tab tab, int position);

        void onTabReSelected(Tab tab, int position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    /**
     * 回调排序点击事件
     */
    OnGoodSortListener onGoodSortListener;

    public OnGoodSortListener getOnPriceSortListener() {
        return onGoodSortListener;
    }

    public interface OnGoodSortListener {
        /**
         * The second argument is GOOD_SORT_UP or GOOD_SORT_DOWN for the price tab and null for
         * every other tab.
         */
        void onGoodSort(int position, String price);
    }

    public void setOnGoodSortListener(OnGoodSortListener onGoodSortListener) {
        this.onGoodSortListener = onGoodSortListener;
    }

    /**
     * The FrameLayout takes the weighted cell size from the row while the wrapped TextView stays
     * centered inside it.
     */
    public static final class Tab extends FrameLayout {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final TextView mTextView;

        public Tab(Context context) {
            super(context);
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(mTextView, layoutParams);
        }

        public Tab setTextColor(int color) {
            // When the proxy result reports isSupported, its result object is returned as the tab
            // and the color is not applied here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 5660, new Class[]{Integer.TYPE}, Tab.class);
            if (result.isSupported) {
                return (Tab) result.result;
            }
            mTextView.setTextColor(color);
            return Tab.this;
        }

        public Tab setTextSize(int unit, float size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, 5661, new Class[]{Integer.TYPE, Float.TYPE}, Tab.class);
            if (result.isSupported) {
                return (Tab) result.result;
            }
            mTextView.setTextSize(unit, size);
            return Tab.this;
        }

        public TextView getTextView() {
            return mTextView;
        }

        public Tab setRightDrawable(@DrawableRes int cumpoundDrawables) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(cumpoundDrawables)}, this, changeQuickRedirect, false, 5662, new Class[]{Integer.TYPE}, Tab.class);
            if (result.isSupported) {
                return (Tab) result.result;
            }
            // From API 17 the icon goes at the end position, which is the right in left-to-right
            // layouts and the left in right-to-left ones; older versions always place it on the
            // right.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, cumpoundDrawables, 0);
                return Tab.this;
            }
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, cumpoundDrawables, 0);
            return Tab.this;
        }

        public Tab setText(final String text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5663, new Class[]{String.class}, Tab.class);
            if (result.isSupported) {
                return (Tab) result.result;
            }
            mTextView.setText(text);
            return Tab.this;
        }

        public Tab setText(@StringRes int resId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 5664, new Class[]{Integer.TYPE}, Tab.class);
            if (result.isSupported) {
                return (Tab) result.result;
            }
            mTextView.setText(resId);
            return Tab.this;
        }
    }

}
