/*
 * Adapter that feeds banner images to the gallery. With more than one item it reports
 * Integer.MAX_VALUE positions and maps each position onto the item list with a modulo, so the
 * gallery can keep scrolling forward. With one item or fewer it reports a single position. getView
 * inflates or reuses the item layout, loads the image through the injected ImageLoader, and
 * applies the scale type and background settings made earlier through the setters.
 */
package com.mivaro.mobile.microshop.custom.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;

import java.util.List;

/**
 * Banner图片Adapter
 */

public class BannerAdapter<T extends BannerItem> extends BaseAdapter {

	/**
	 * getCount only compares this against 1, so the default keeps the adapter at one position
	 * until setItemCount passes a larger value.
	 */
	private int itemCount = 1;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
	private LayoutInflater inflater = null;
	private boolean showBackground = false;
	private boolean loopEnabled = false;

	private Context context;

	private List<T> items;

	private ImageLoader imageLoader;

	public BannerAdapter(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(this.context);
	}

	public void setItemCount(int itemCount) {
		// When a patch attached through changeQuickRedirect supports this method, the patch
		// handles the call and the body is skipped; the other proxied methods here start with the
		// same guard.
		if(PatchProxy.proxy(new Object[]{new Integer(itemCount)},this,changeQuickRedirect,false,8333,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
			return;
		}

		SuningLog.d("八联板数量-------->", "number==" + itemCount);
		this.itemCount = itemCount;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	public void setShowBackground(boolean showBackground) {
		this.showBackground = showBackground;
	}

	public void setLoopEnabled(boolean loopEnabled) {
		this.loopEnabled = loopEnabled;
	}

	@Override
	public int getCount() {
		// Example: itemCount 3 gives Integer.MAX_VALUE, so positions grow without bound while
		// getView wraps them; itemCount 0 or 1 gives 1.
		if (itemCount > 1)
			return Integer.MAX_VALUE;
		return 1;
	}

	@Override
	public Object getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,8334,new Class[]{Integer.TYPE},Object.class);
		if(result.isSupported){
			return result.result;
		}

		// Wraps the position onto the list, so position 7 with 3 items returns item 1; this needs
		// setItems to have supplied a non-empty list.
		return items.get(position % items.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position),convertView,parent},this,changeQuickRedirect,false,8335,new Class[]{Integer.TYPE,View.class,ViewGroup.class},View.class);
		if(result.isSupported){
			return (View) result.result;
		}

		SuningLog.i(BannerAdapter.class.getSimpleName(), "--- getView");
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.banner_adapter, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.img_pin_home_banner_item);
		FrameLayout layout = (FrameLayout) convertView.findViewById(R.id.layout_frame);
		// With no items the image is left untouched, so a reused convertView keeps whatever image
		// it showed before.
		if (items != null && items.size() != 0) {
			position = position % items.size();
			String imageUrl = items.get(position).getImageUrl();
			// A blank or whitespace-only URL skips the loader and shows a plain color resource;
			// any other URL is trimmed and loaded with a placeholder drawable.
			if (imageUrl != null && !"".equals(imageUrl.trim())) {
				imageLoader.loadImage(imageUrl.trim(), imageView,
						R.drawable.default_background_small);
			} else {
				imageView.setImageResource(R.color.color_ffffff);
			}
		} else {

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}

		if (!showBackground) {
			layout.setBackground(null);
		}

		imageView.setScaleType(scaleType);
		return convertView;
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
