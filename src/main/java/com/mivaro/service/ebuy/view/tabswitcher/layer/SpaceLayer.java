/*
 * Makes the empty Space views that pad a tab's vertical column. Each public method reads one
 * weight from a SpaceDecorator (top, centre or bottom) and passes it to createSpace. createSpace
 * gives the view zero height and that weight, so inside a vertical LinearLayout the three spaces
 * split the height the icon and title leave free.
 */
package com.mivaro.service.ebuy.view.tabswitcher.layer;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.Space;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.SpaceDecorator;

public class SpaceLayer {
	// Redirect installed by the Robust hot-patch runtime
	public static ChangeQuickRedirect changeQuickRedirect;

	public static Space createTopSapce(Context context, SpaceDecorator decorator) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, decorator}, null, changeQuickRedirect, true, 20624, new Class[]{Context.class, SpaceDecorator.class}, Space.class);
		if (result.isSupported) {
			return (Space) result.result;
		} else {
			// The weight is an int here and becomes the float weight of the layout params.
			return createSpace(context, decorator.getTopSpaceWeight());
		}
	}

	public static Space createCenterSapce(Context context, SpaceDecorator decorator) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, decorator}, null, changeQuickRedirect, true, 20625, new Class[]{Context.class, SpaceDecorator.class}, Space.class);
		if (result.isSupported) {
			return (Space) result.result;
		} else {
			return createSpace(context, decorator.getCenterSpaceWeight());
		}
	}

	public static Space createBottomSapce(Context context, SpaceDecorator decorator) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, decorator}, null, changeQuickRedirect, true, 20626, new Class[]{Context.class, SpaceDecorator.class}, Space.class);
		if (result.isSupported) {
			return (Space) result.result;
		} else {
			return createSpace(context, decorator.getBottomSpaceWeight());
		}
	}

	private static Space createSpace(Context context, int weight) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(weight)}, null, changeQuickRedirect, true, 20627, new Class[]{Context.class, Integer.TYPE}, Space.class);
		if (result.isSupported) {
			return (Space) result.result;
		} else {
			Space space = new Space(context);
			// Zero height plus a weight means the space's height comes only from its share of free
			// space. With top 1, centre 0 and bottom 2 and 90 pixels free, the top gets 30, the
			// centre 0 and the bottom 60. A weight of 0 collapses the space to nothing.
			space.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, weight));
			return space;
		}
	}
}
