/*
 * Builds the ImageView icons of a tab switcher and moves them between the selected and unselected
 * states, taking every size and margin from an IconDecorator. The three create methods make an
 * ImageView stretched with FIT_XY and fill it from a drawable resource or through Meteor's
 * loadImage with a url. They then give it LinearLayout params at the unselected size, with the X
 * margin on both sides and the Y margin above and below. setSelected and setUnSelected later
 * rewrite the image and the width and height of those same params. Every method first hands its
 * arguments to the Robust PatchProxy and returns the patched result when isSupported is true.
 */
package com.mivaro.service.ebuy.view.tabswitcher.layer;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.IconDecorator;

public class IconLayer {
	// Redirect installed by the Robust hot-patch runtime
	public static ChangeQuickRedirect changeQuickRedirect;

	public static ImageView createIcon(Context context, int drawable, IconDecorator decorator) {
		// When a Robust patch is active for this method, its result is returned and the body below
		// never runs.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(drawable), decorator}, null, changeQuickRedirect, true, 20614, new Class[]{Context.class, Integer.TYPE, IconDecorator.class}, ImageView.class);
		if (result.isSupported) {
			return (ImageView) result.result;
		}
		ImageView icon = new ImageView(context);

		// A drawable id of zero or below sets no image, so the icon is still created with its size
		// and margins but shows nothing.
		setImageResource(icon, drawable);
		icon.setScaleType(ScaleType.FIT_XY);

		int width = decorator.getUnSelectedImageWidth();
		int height = decorator.getUnSelectedImageHeight();
		LayoutParams params = new LayoutParams(width, height);
		// Each margin goes on both sides, so an X margin of 6 puts 6 on the left and 6 on the
		// right, adding 12 to the icon's width in the row.
		params.leftMargin = decorator.getIconXMargin();
		params.rightMargin = decorator.getIconXMargin();
		params.topMargin = decorator.getIconYMargin();
		params.bottomMargin = decorator.getIconYMargin();
		icon.setLayoutParams(params);

		return icon;
	}

	public static ImageView createWebIcon(Context context, String url, int drawable, IconDecorator decorator) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, new Integer(drawable), decorator}, null, changeQuickRedirect, true, 20615, new Class[]{Context.class, String.class, Integer.TYPE, IconDecorator.class}, ImageView.class);
		if (result.isSupported) {
			return (ImageView) result.result;
		}
		ImageView icon = new ImageView(context);

		// The url, the view and the drawable id are all passed to Meteor's loadImage rather than
		// setting a resource directly.
		setRemoteImage(icon, context, url, drawable);
		icon.setScaleType(ScaleType.FIT_XY);

		int width = decorator.getUnSelectedImageWidth();
		int height = decorator.getUnSelectedImageHeight();
		LayoutParams params = new LayoutParams(width, height);
		params.leftMargin = decorator.getIconXMargin();
		params.rightMargin = decorator.getIconXMargin();
		params.topMargin = decorator.getIconYMargin();
		params.bottomMargin = decorator.getIconYMargin();
		icon.setLayoutParams(params);

		return icon;
	}

        public static ImageView createPhoto(Context context, String url, int drawable, IconDecorator decorator) {
        	PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, new Integer(drawable), decorator}, null, changeQuickRedirect, true, 20616, new Class[]{Context.class, String.class, Integer.TYPE, IconDecorator.class}, ImageView.class);
        	if (result.isSupported) {
        		return (ImageView) result.result;
        	}
        	// When the decorator reports no remote image, the url is ignored and the icon is built
        	// from the drawable alone by createIcon.
        	if (!decorator.isImageFromRemote()) {
        		return createIcon(context, drawable, decorator);
        	}
        	ImageView icon = new ImageView(context);

        	setRemoteImage(icon, context, url, drawable);
        	icon.setScaleType(ScaleType.FIT_XY);

        	int width = decorator.getUnSelectedImageWidth();
        	int height = decorator.getUnSelectedImageHeight();
        	LayoutParams params = new LayoutParams(width, height);
        	params.leftMargin = decorator.getIconXMargin();
        	params.rightMargin = decorator.getIconXMargin();
        	params.topMargin = decorator.getIconYMargin();
        	params.bottomMargin = decorator.getIconYMargin();
        	icon.setLayoutParams(params);

        	return icon;
        }

	public static void setSelected(ImageView icon, int drawable, IconDecorator decorator) {
		if (PatchProxy.proxy(new Object[]{icon, new Integer(drawable), decorator}, null, changeQuickRedirect, true, 20617, new Class[]{ImageView.class, Integer.TYPE, IconDecorator.class}, Void.TYPE).isSupported) {
			return;
		}
		setImageResource(icon, drawable);
		// Only the width and height are changed, and the margins set at creation stay. The icon
		// must already have layout params, as the icons from the create methods do.
		icon.getLayoutParams().width = decorator.getSelectedImageWidth();
		icon.getLayoutParams().height = decorator.getSelectedImageHeight();
	}

	public static void setUnSelected(ImageView icon, int drawable, IconDecorator decorator) {
		if (PatchProxy.proxy(new Object[]{icon, new Integer(drawable), decorator}, null, changeQuickRedirect, true, 20618, new Class[]{ImageView.class, Integer.TYPE, IconDecorator.class}, Void.TYPE).isSupported) {
			return;
		}
		setImageResource(icon, drawable);
		icon.getLayoutParams().width = decorator.getUnSelectedImageWidth();
		icon.getLayoutParams().height = decorator.getUnSelectedImageHeight();
	}

	/**
	 * Skips any id that is not positive, so passing 0 keeps whatever image the view already shows.
	 */
	private static void setImageResource(ImageView icon, int drawable) {
		if (PatchProxy.proxy(new Object[]{icon, new Integer(drawable)}, null, changeQuickRedirect, true, 20619, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		} else if (drawable > 0) {
			icon.setImageResource(drawable);
		}
	}

	private static void setRemoteImage(ImageView icon, Context context, String url, int drawable) {
		if (PatchProxy.proxy(new Object[]{icon, context, url, new Integer(drawable)}, null, changeQuickRedirect, true, 20620, new Class[]{ImageView.class, Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		} else {
			Meteor.with(context).loadImage(url, icon, drawable);
		}
	}
}
