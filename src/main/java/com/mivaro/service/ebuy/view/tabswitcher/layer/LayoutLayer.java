/*
 * Assembles a tab's views into LinearLayouts: a horizontal row centred on both axes, or a vertical
 * column that stacks an icon and a title between three Space views from SpaceLayer. Both builders
 * add children through addView in the order given, so that order is the on-screen order.
 */
package com.mivaro.service.ebuy.view.tabswitcher.layer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.SpaceDecorator;

public class LayoutLayer {
	// Redirect installed by the Robust hot-patch runtime
	public static ChangeQuickRedirect changeQuickRedirect;

	public static LinearLayout createHorizontalLayout(Context context, View... children) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, children}, null, changeQuickRedirect, true, 20621, new Class[]{Context.class, View[].class}, LinearLayout.class);
		if (result.isSupported) {
			return (LinearLayout) result.result;
		} else {
			LinearLayout layout = new LinearLayout(context);

			layout.setOrientation(LinearLayout.HORIZONTAL);
			// CENTER groups the children in the middle of the row when they do not fill it.
			layout.setGravity(Gravity.CENTER);

			addView(layout, children);

			return layout;
		}
	}

	public static LinearLayout createVerticalLayout(Context context, View icon, View title, SpaceDecorator decorator) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, icon, title, decorator}, null, changeQuickRedirect, true, 20622, new Class[]{Context.class, View.class, View.class, SpaceDecorator.class}, LinearLayout.class);
		if (result.isSupported) {
			return (LinearLayout) result.result;
		} else {
			LinearLayout layout = new LinearLayout(context);

			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);

			// The order top space, icon, centre space, title, bottom space is the vertical order
			// on screen. Because the spaces have weights, they share the column's leftover height
			// around the icon and title.
			addView(layout,
					SpaceLayer.createTopSapce(context, decorator), icon,
					SpaceLayer.createCenterSapce(context, decorator), title,
					SpaceLayer.createBottomSapce(context, decorator));

			return layout;
		}
	}

	private static void addView(LinearLayout layout, View... children) {
		if (PatchProxy.proxy(new Object[]{layout, children}, null, changeQuickRedirect, true, 20623, new Class[]{LinearLayout.class, View[].class}, Void.TYPE).isSupported) {
			return;
		}
		// Each child is added in turn. LinearLayout.addView throws for a view that already has a
		// parent, so each view may be passed only once.
		for (View child : children) {
			layout.addView(child);
		}
	}
}
