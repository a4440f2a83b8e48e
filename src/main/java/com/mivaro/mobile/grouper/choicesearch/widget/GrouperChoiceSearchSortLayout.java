/*
 * Builds a horizontal row of five equally weighted sort tabs and tracks which one is selected. A
 * click, or setCurrentItem, goes through onTabSelected, which compares the tab with
 * mCurrentSelectedView and routes to the internal listener's select, unselect or reselect callback
 * before recording the new current tab. Those callbacks restyle the tabs and advance the price
 * tab's sort state, which is stored as a view tag. They then report that state through
 * OnGoodSortListener and forward the event to any external OnTabSelectedListener.
 */
package com.mivaro.mobile.grouper.choicesearch.widget;

import android.content.Context;
import android.os.Build;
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
import com.mivaro.mobile.grouper.choicesearch.GrouperChoiceSConstants;

/**
 * grouper TabLayout use for searching goods fo list
 *
 */
@SuppressWarnings("All")
public class GrouperChoiceSearchSortLayout extends LinearLayout {
    /**
     * Tab titles in display order. initTab gives each tab its index here as its view id, and the
     * listeners index back into this array with that id, so the two must stay aligned.
     */
    public static final int[] STRING_RES = new int[]{

            R.string.act_search_comprehensive_ranking,
            R.string.act_search_commission_rate,
            R.string.act_search_commission_price,
            R.string.act_search_price,
            R.string.act_search_sales
    };

    /**
     * Price tab icons: index 0 while unsorted or unselected, 1 after switching to ascending, 2
     * after switching to descending.
     */
    static final int[] mPrices = new int[]{
            R.mipmap.icon_price_sort,
            R.mipmap.icon_sort_price_up,
            R.mipmap.icon_price_sort_down,
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last tab passed to onTabSelected or resetToFirstItem, null until the first selection; it
     * decides between select, unselect-then-select and reselect.
     */
    private Tab mCurrentSelectedView;
    OnTabSelectedListener onTabSelectedListener;

    /**
     * The cast holds because initTab attaches this listener only to Tab instances.
     */
    final View.OnClickListener onClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(final View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4966, new Class[]{View.class},
                    Void.TYPE).isSupported) {
                return;
            }
            onTabSelected((Tab) v);
        }
    };

    /**
     * The four-argument LinearLayout constructor exists only from API 21.
     */
    public GrouperChoiceSearchSortLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSearchSortLayout(context, attrs);
    }

    public GrouperChoiceSearchSortLayout(Context context) {
        this(context, null);
    }

    public GrouperChoiceSearchSortLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrouperChoiceSearchSortLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSearchSortLayout(context, attrs);
    }

    /**
     * position must name an existing tab, 0 to 4, because getChildAt returns null otherwise and
     * onTabSelected reads the id without a check. Passing the current position counts as a
     * reselect.
     */
    public void setCurrentItem(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4958, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        final Tab tab = (Tab) getChildAt(position);
        onTabSelected(tab);
    }

    /**
     * Highlights the first tab without going through onTabSelected, so no sort callback or
     * external select fires for it. The previous tab is still unselected, which resets the price
     * state and notifies the external listener. With no children, the current tab becomes null.
     */
    public void resetToFirstItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4959, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        final Tab tab = (Tab) getChildAt(0);
        if (tab != null) {
            tab.setSelected(true);
            tab.setTextColor(ActivityCompat.getColor(tab.getContext(), R.color.color_ff8800));
        }
        if (mCurrentSelectedView != null && mCurrentSelectedView != tab) {
            internalOnTabSelectedListener.onTabUnSelected(mCurrentSelectedView,
                    mCurrentSelectedView.getId());
        }
        mCurrentSelectedView = tab;
    }

    public void setOnTabSelectedListener(final OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public OnGoodSortListener getOnPriceSortListener() {
        return onGoodSortListener;
    }

    public void setOnGoodSortListener(final OnGoodSortListener listener) {
        onGoodSortListener = listener;
    }

    OnGoodSortListener onGoodSortListener;

    private void initSearchSortLayout(final Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4960,
                new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        initTab(context);
    }

    private void initTab(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4961,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // One zero-width, weight-1 LayoutParams is shared by every tab, so the five tabs split the
        // row width equally.
        final LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < STRING_RES.length; i++) {
            final Tab tab = new Tab(context);
            // The price tab starts with the neutral icon and the GOOD_SORT tag set to
            // GOOD_SORT_NONE; the listeners read that tag later.
            if (STRING_RES[i] == R.string.act_search_price) {
                tab.setRightDrawable(mPrices[0]);
                tab.getTextView().setCompoundDrawablePadding(getResources()
                        .getDimensionPixelSize(R.dimen.android_public_space_5dp));
                tab.setTag(GrouperChoiceSConstants.GOOD_SORT, "GOOD_SORT_NONE");
            }
            tab.setText(STRING_RES[i])
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 14)
                    .setTextColor(ActivityCompat.getColor(context, R.color.color_333333))
                    .setId(i);
            tab.setOnClickListener(onClickListener);
            addView(tab, i, layoutParams);
        }
    }

    final void onTabSelected(final Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 4962, new Class[]{Tab.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Example: a first click on tab 2 fires only select; a click on tab 3 then unselects 2 and
        // selects 3; a second click on 3 fires reselect.
        if (mCurrentSelectedView == null) {
            internalOnTabSelectedListener.onTabSelected(tab, tab.getId());
        } else if (mCurrentSelectedView != tab) {
            internalOnTabSelectedListener.onTabUnSelected(mCurrentSelectedView, mCurrentSelectedView.getId());
            internalOnTabSelectedListener.onTabSelected(tab, tab.getId());
        } else {
            internalOnTabSelectedListener.onTabReSelected(tab, tab.getId());
        }
        mCurrentSelectedView = tab;
    }

    final OnTabSelectedListener internalOnTabSelectedListener = new OnTabSelectedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTabSelected(final Tab tab, final int position) {
            if (PatchProxy.proxy(new Object[]{tab, Integer.valueOf(position)}, this, changeQuickRedirect, false, 4963,
                    new Class[]{Tab.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // For the price tab, NONE becomes UP and the ascending icon shows. The tag advances
            // only when an OnGoodSortListener is registered; without one the icon still changes
            // but the tag stays NONE.
            tab.setSelected(true);
            tab.setTextColor(ActivityCompat.getColor(tab.getContext(), R.color.color_ff8800));
            if (STRING_RES[position] == R.string.act_search_price) {
                if (onGoodSortListener != null) {
                    // The tag is a non-null string here because initTab sets it before any
                    // selection.
                    final String tag = (String) tab.getTag(GrouperChoiceSConstants.GOOD_SORT);
                    String priceSort;
                    if (tag.equals("GOOD_SORT_NONE")) {
                        priceSort = "GOOD_SORT_UP";
                    } else {
                        priceSort = "GOOD_SORT_DOWN";
                    }
                    tab.setTag(GrouperChoiceSConstants.GOOD_SORT, priceSort);
                    onGoodSortListener.onGoodSort(position, priceSort);
                }
                tab.getTextView().setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, mPrices[1], 0);
            } else {
                // Other tabs report their position with a null sort direction.
                if (onGoodSortListener != null) {
                    onGoodSortListener.onGoodSort(position, null);
                }
            }
            // The external listener runs after the internal restyling, so it sees the updated tag
            // and icon.
            if (GrouperChoiceSearchSortLayout.this.onTabSelectedListener != null) {
                GrouperChoiceSearchSortLayout.this.onTabSelectedListener.onTabSelected(tab, position);
            }
        }

        @Override
        public void onTabUnSelected(final Tab tab, final int position) {
            if (PatchProxy.proxy(new Object[]{tab, Integer.valueOf(position)}, this, changeQuickRedirect, false, 4964,
                    new Class[]{Tab.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Unselecting the price tab resets its sort to NONE, so the next selection starts
            // again at UP.
            tab.setSelected(false);
            tab.setTextColor(ActivityCompat.getColor(getContext(), R.color.color_333333));
            if (STRING_RES[position] == R.string.act_search_price) {
                tab.setTag(GrouperChoiceSConstants.GOOD_SORT, "GOOD_SORT_NONE");
                tab.getTextView().setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, mPrices[0], 0);
            }
            if (GrouperChoiceSearchSortLayout.this.onTabSelectedListener != null) {
                GrouperChoiceSearchSortLayout.this.onTabSelectedListener.onTabUnSelected(tab, position);
            }
        }

        @Override
        public void onTabReSelected(final Tab tab, final int position) {
            if (PatchProxy.proxy(new Object[]{tab, Integer.valueOf(position)}, this, changeQuickRedirect, false, 4965,
                    new Class[]{Tab.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Reselecting the price tab flips direction: DOWN goes to UP with icon 1, and anything
            // else goes to DOWN with icon 2. So taps run UP, DOWN, UP. Unlike selection, the tag
            // changes even without a sort listener, and reselecting other tabs sends no sort
            // callback.
            if (STRING_RES[position] == R.string.act_search_price) {
                final boolean priceSortDown = "GOOD_SORT_DOWN"
                        .equals(tab.getTag(GrouperChoiceSConstants.GOOD_SORT));
                String priceSort;
                if (priceSortDown) {
                    priceSort = "GOOD_SORT_UP";
                } else {
                    priceSort = "GOOD_SORT_DOWN";
                }
                tab.setTag(GrouperChoiceSConstants.GOOD_SORT, priceSort);
                tab.getTextView().setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, priceSortDown ? mPrices[1] : mPrices[2], 0);
                if (onGoodSortListener != null) {
                    onGoodSortListener.onGoodSort(position, priceSort);
                }
            }
            if (GrouperChoiceSearchSortLayout.this.onTabSelectedListener != null) {
                GrouperChoiceSearchSortLayout.this.onTabSelectedListener.onTabReSelected(tab, position);
            }
        }
    };

    /**
     * A FrameLayout holding one centred TextView; the setters return this so initTab can chain
     * them.
     */
    public static final class Tab extends FrameLayout {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final TextView mTextView;

        public Tab setTextColor(int color) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 4967,
                    new Class[]{int.class}, Tab.class);
            if (proxy.isSupported) {
                return (Tab) proxy.result;
            }
            mTextView.setTextColor(color);
            return this;
        }

        public Tab setTextSize(int unit, float size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{unit, Float.valueOf(size)}, this, changeQuickRedirect, false, 4968,
                    new Class[]{Integer.TYPE, Float.TYPE}, Tab.class);
            if (proxy.isSupported) {
                return (Tab) proxy.result;
            }
            mTextView.setTextSize(unit, size);
            return this;
        }

        public TextView getTextView() {
            return mTextView;
        }

        public Tab(final Context context) {
            super(context);
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER_VERTICAL);
            final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(mTextView, layoutParams);
        }

        public Tab setRightDrawable(int res) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 4969,
                    new Class[]{Integer.TYPE}, Tab.class);
            if (proxy.isSupported) {
                return (Tab) proxy.result;
            }
            // From API 17 the icon goes in the end slot, which follows layout direction; earlier
            // versions use the right slot.
            if (Build.VERSION.SDK_INT >= 17) {
                mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, res, 0);
            } else {
                mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
            }
            return this;
        }

        public Tab setText(String text) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4970,
                    new Class[]{String.class}, Tab.class);
            if (proxy.isSupported) {
                return (Tab) proxy.result;
            }
            mTextView.setText(text);
            return this;
        }

        public Tab setText(int text) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4971,
                    new Class[]{Integer.TYPE}, Tab.class);
            if (proxy.isSupported) {
                return (Tab) proxy.result;
            }
            mTextView.setText(text);
            return this;
        }
    }

    /**
     * A OnTabSelectedListener class which contains three methods which will be triggered when
     * one tab item is selected, unselected or selected again.
     */
    interface OnTabSelectedListener {
        void onTabSelected(Tab tab, int position);

        void onTabUnSelected(Tab tab, int position);

        void onTabReSelected(Tab tab, int position);
    }

    /**
     * id is the tab position. priceSort is GOOD_SORT_UP or GOOD_SORT_DOWN for the price tab and
     * null for every other tab.
     */
    public interface OnGoodSortListener {
        void onGoodSort(final int id, final String priceSort);
    }
}
