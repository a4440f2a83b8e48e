/*
 * Lays out a horizontal bar of sort options, with one equal-width text item per entry in
 * titleResIds, and tracks which item is selected. Item clicks go to itemClickListener. Selection
 * changes are reported to itemStateListener as selected, deselected or reselected events, and both
 * listeners are built with a reference to this layout. Each item's id is its index in titleResIds,
 * so ids 0 to 4 identify the sorts, and only the price item gets an icon and a sort-state tag.
 * sortCallback is only stored here, through setSortCallback.
 */
package com.mivaro.mobile.microshop.category.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.category.SortKeys;

public class SearchSortLayout extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;

	public SearchSortLayout(Context context) {
		this(context, null);
	}

	public SearchSortLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchSortLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}

	public SearchSortLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews(context, attrs);
	}

	/**
	 * The index in this array becomes both the child index and the view id of each item, so
	 * reordering it changes the ids reported to listeners.
	 */
	public static final int[] titleResIds = {
			R.string.act_search_comprehensive_ranking,
			R.string.act_search_commission_rate,
			R.string.act_search_commission_price,
			R.string.act_search_price,
			R.string.act_search_sales
	};
	/**
	 * Icons for the price item; only index 0 is applied here, as the starting icon when the bar is
	 * built.
	 */
	final static int[] iconResIds = {
			R.mipmap.icon_price_sort,
			R.mipmap.icon_sort_price_up,
			R.mipmap.icon_price_sort_down
	};

	/**
	 * position is a child index, which equals the item's id. The change goes through
	 * updateSelection, so listeners receive the usual deselect-and-select or reselect events.
	 */
	public void selectItem(int position) {
		if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8266, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		updateSelection((SortItemView) getChildAt(position));
	}

	public void selectFirstItem() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8267, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Unlike selectItem, this marks child 0 directly by setting its selected state and
		// highlight color. It reports the previous item as deselected only when that item differs,
		// and it sends no onSortSelected or onSortReselected event.
		SortItemView item = (SortItemView) getChildAt(0);
		if (item != null) {
			item.setSelected(true);
			item.setTextColor(ActivityCompat.getColor(item.getContext(), R.color.color_ff4c42));
		}
		if (selectedItem != null && selectedItem != item) {
			itemStateListener.onSortDeselected(selectedItem, selectedItem.getId());
		}
		selectedItem = item;
	}

	public void setSortCallback(SortCallback callback) {
		this.sortCallback = callback;
	}

	/**
	 * Instance Variables.
	 */
	SortCallback sortCallback;
	/**
	 * The last item passed to updateSelection or set by selectFirstItem; null until the first
	 * selection.
	 */
	private SortItemView selectedItem;
	SortStateListener sortStateListener;
	/**
	 * Both listeners are created during field initialization, which runs before the constructor
	 * calls initViews, so addSortItems can already attach itemClickListener.
	 */
	final SortStateListener itemStateListener = new SearchSortCallbacks(this);
	final View.OnClickListener itemClickListener = new SortClickListener(this);

	private void initViews(Context context, AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8268, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}
		setOrientation(HORIZONTAL);
		addSortItems(context);
	}

	private void addSortItems(final Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8269, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		// Width 0 with weight 1 splits the bar's width equally among the five items.
		LayoutParams itemLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		for (int i = 0, size = titleResIds.length; i < size; i++) {
			SortItemView view = new SortItemView(context);
			// The price item is found by resource id rather than by index, so it keeps its icon
			// and tag even if the array is reordered.
			if (titleResIds[i] == R.string.act_search_price) {
				view.setDrawableRight(iconResIds[0]);
				view.getLabel().setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.android_public_space_5dp));
				// The tag under SortKeys.goodSortKey holds the price item's sort state, starting
				// at GOOD_SORT_NONE.
				view.setTag(SortKeys.goodSortKey, "GOOD_SORT_NONE");
			}
			// setId(i) makes each id equal to the position passed to addView, which selectItem
			// relies on when it looks up a child by id.
			view.setLabelText(titleResIds[i])
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14)
					.setTextColor(ActivityCompat.getColor(context, com.mivaro.mobile.yunxin.R.color.color_333333))
					.setId(i);
			view.setOnClickListener(itemClickListener);
			addView(view, i, itemLp);
		}
	}

	void updateSelection(SortItemView view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8270, new Class[]{SortItemView.class}, Void.TYPE).isSupported) {
			return;
		}
		// Handles three cases. A first selection sends only onSortSelected. A different item sends
		// onSortDeselected for the old item, then onSortSelected for the new one. The same item
		// sends onSortReselected. Example: with item 1 selected, selecting item 3 gives
		// deselected(item1, 1), then selected(item3, 3).
		if (selectedItem == null) {
			itemStateListener.onSortSelected(view, view.getId());
		} else if (selectedItem != view) {
			itemStateListener.onSortDeselected(selectedItem, selectedItem.getId());
			itemStateListener.onSortSelected(view, view.getId());
		} else {
			itemStateListener.onSortReselected(view, view.getId());
		}
		selectedItem = view;
	}

	/**
	 * One sort option: a FrameLayout holding a centered TextView label. The setters return this,
	 * so addSortItems can chain them.
	 */
	public static final class SortItemView extends FrameLayout {
		public static ChangeQuickRedirect changeQuickRedirect;
		private final TextView label;

		public SortItemView(Context context) {
			super(context);
			label = new TextView(context);
			label.setGravity(Gravity.CENTER_VERTICAL);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			addView(label, lp);
		}

		public SortItemView setTextColor(int color) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 8275, new Class[]{Integer.TYPE}, SortItemView.class);
			if (result.isSupported) {
				return (SortItemView) result.result;
			}
			label.setTextColor(color);
			return this;
		}

		public SortItemView setTextSize(int unit, float size) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, 8276, new Class[]{Integer.TYPE, Float.TYPE}, SortItemView.class);
			if (result.isSupported) {
				return (SortItemView) result.result;
			}
			label.setTextSize(unit, size);
			return this;
		}

		public TextView getLabel() {
			return label;
		}

		public SortItemView setDrawableRight(int drawableRes) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(drawableRes)}, this, changeQuickRedirect, false, 8277, new Class[]{Integer.TYPE}, SortItemView.class);
			if (result.isSupported) {
				return (SortItemView) result.result;
			}
			// From API 17 the icon goes on the end side, so it appears on the left in
			// right-to-left layouts; older versions always put it on the right.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableRes, 0);
			} else {
				label.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
			}
			return this;
		}

		public SortItemView setLabelText(int stringRes) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(stringRes)}, this, changeQuickRedirect, false, 8279, new Class[]{Integer.TYPE}, SortItemView.class);
			if (result.isSupported) {
				return (SortItemView) result.result;
			}
			this.label.setText(stringRes);
			return this;
		}
	}

	/**
	 * Events raised by updateSelection and selectFirstItem; id is the item's index in titleResIds.
	 */
	interface SortStateListener {
		void onSortSelected(SortItemView view, int id);

		void onSortDeselected(SortItemView view, int id);

		void onSortReselected(SortItemView view, int id);
	}

	public interface SortCallback {
		void onSortChanged(int id, String tag);
	}
}
