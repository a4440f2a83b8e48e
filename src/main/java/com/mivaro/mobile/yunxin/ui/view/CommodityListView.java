/*
 * A ListView that measures itself tall enough to show every row instead of a scrolling window.
 */
package com.mivaro.mobile.yunxin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 测量时展开全部条目高度的ListView
 */
public class CommodityListView extends ListView {
	public static ChangeQuickRedirect changeQuickRedirect;

	public CommodityListView(Context context) {
		super(context);
	}

	public CommodityListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommodityListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(
				new Object[] { widthMeasureSpec, heightMeasureSpec },
				this, changeQuickRedirect, false, 17273, new Class[] {
						int.class, int.class }, void.class).isSupported) {
			return;
		}

		// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
		// fit the remaining 30 bits. AT_MOST with this huge bound makes ListView sum the heights
		// of all its items and report that total, while the width spec passes through unchanged.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
