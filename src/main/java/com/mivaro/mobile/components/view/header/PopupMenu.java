/*
 * Builds a drop-down popup menu whose items are added one by one, shown in a ListView inside a
 * PopupWindow, and reported to a listener when clicked. Items are kept in insertion order; show()
 * copies just the visible ones into a fresh adapter and opens the popup, either centred in the
 * Activity window or below an anchor. Width and drop-down offsets are stored in dp and turned into
 * pixels with the display density read in the constructor. Every public method first asks
 * PatchProxy whether to handle the call and returns its result if so.
 */
package com.mivaro.mobile.components.view.header;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单控件。
 */
public class PopupMenu {
	/**
	 * Shared by every PatchProxy.proxy call in this class and its inner classes, which pass it as
	 * the redirect argument.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	PopupWindow mPopupWindow;
	ListView mItemsView;

	/**
	 * Holds all added items, hidden ones included, in insertion order; ids are not checked for
	 * duplicates, and id lookups act on the first match only.
	 */
	private List<MenuItem> mItems;

	private Context mContext;
	/**
	 * Pixels per dp, multiplied into mWidth, mXoff and mYoff when the menu is shown.
	 */
	private float mScale;
	private int mWidth = 145;
	private int mXoff = -106;
	private int mYoff = 9;
	

	/**
	 * May be null, in which case a click only dismisses the popup.
	 */
	OnItemSelectedListener mListener;

	/**
	 * 构造方法。
	 * 
	 * @param context
	 *            the context
	 */
	@SuppressLint("InflateParams")
	public PopupMenu(Context context) {
		mContext = context;
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager w = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		w.getDefaultDisplay().getMetrics(metrics);
		// The scale is taken once at construction, so later display changes are not reflected.
		mScale = metrics.density;

		mItems = new ArrayList<MenuItem>();

		mPopupWindow = new PopupWindow(mContext);
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2373, new Class[]{View.class, MotionEvent.class},boolean.class);
				if (proxyResult.isSupported){
					return (boolean) proxyResult.result;
				}
				// An outside touch closes the popup and is consumed; any other event returns false
				// and is passed on to the popup as usual.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mPopupWindow.dismiss();

					return true;
				}

				return false;
			}
		});

		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.cpt_layout_satellite_menu, null);
		// Goes through setContentView so that mItemsView is resolved from the default layout.
		setContentView(contentView);
	}

	/**
	 * 设置自定义菜单布局。
	 * 
	 * @param contentView
	 *            the new content view
	 */
	public void setContentView(View contentView) {
		if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 2361, new Class[]{View.class},Void.TYPE).isSupported) {
			return;
		}
		// Any replacement layout must hold a ListView with id items, since show() sets its adapter
		// and click listener without a null check.
		mItemsView = (ListView) contentView.findViewById(R.id.items);
		mPopupWindow.setContentView(contentView);
	}

	/**
	 * 添加菜单项。
	 * 
	 * @param itemId
	 *            the item id
	 * @param titleRes
	 *            the title res
	 */
	public MenuItem add(int itemId, int titleRes) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemId, titleRes}, this, changeQuickRedirect, false, 2362, new Class[]{int.class, int.class},MenuItem.class);
		if (proxyResult.isSupported){
			return (MenuItem) proxyResult.result;
		}
		// Resolves the string resource and falls through to the String overload, which ends in the
		// icon-URL overload with an empty URL, so the row shows no icon.
		return add(itemId, mContext.getString(titleRes));
	}

	/**
	 * 添加菜单项。
	 * 
	 * @param itemId
	 *            the item id
	 * @param title
	 *            the title
	 */
	public MenuItem add(int itemId, String title) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemId, title}, this, changeQuickRedirect, false, 2363, new Class[]{int.class, String.class},MenuItem.class);
		if (proxyResult.isSupported){
			return (MenuItem) proxyResult.result;
		}
		// An empty URL makes getView hide the icon, because TextUtils.isEmpty is true for it.
		return add(itemId,title,"");
	}

	/**
	 * 添加菜单项。
	 * 
	 * @param itemId
	 *            the item id
	 * @param titleRes
	 *            the title res
	 * @param iconRes
	 *            the icon res
	 */
	public MenuItem add(int itemId, int titleRes, int iconRes) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemId, titleRes, iconRes}, this, changeQuickRedirect, false, 2364, new Class[]{int.class, int.class, int.class},MenuItem.class);
		if (proxyResult.isSupported){
			return (MenuItem) proxyResult.result;
		}
		// The Drawable is loaded now, so an invalid iconRes fails here rather than at show time.
		return add(itemId, mContext.getString(titleRes), mContext
				.getResources().getDrawable(iconRes));

	}

	/**
	 * 添加菜单项。
	 * 
	 * @param itemId
	 *            the item id
	 * @param title
	 *            the title
	 * @param icon
	 *            the icon
	 */
	public MenuItem add(int itemId, String title, Drawable icon) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemId, title, icon}, this, changeQuickRedirect, false, 2365, new Class[]{int.class, String.class, Drawable.class},MenuItem.class);
		if (proxyResult.isSupported){
			return (MenuItem) proxyResult.result;
		}

		MenuItem item = new MenuItem();
		item.setItemId(itemId);
		item.setTitle(title);
		item.setIcon(icon);
		mItems.add(item);
		return item;
	}

	/**
	 * 添加菜单项。
	 *
	 * @param itemId
	 *            the item id
	 * @param title
	 *            the title
	 * @param iconUrl
	 *            the icon url
	 */
	public MenuItem add(int itemId, String title, String iconUrl) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{itemId, title, iconUrl}, this, changeQuickRedirect, false, 2366, new Class[]{int.class, String.class, String.class},MenuItem.class);
		if (proxyResult.isSupported){
			return (MenuItem) proxyResult.result;
		}

		MenuItem item = new MenuItem();
		item.setItemId(itemId);
		item.setTitle(title);
		item.setIconUrl(iconUrl);
		mItems.add(item);
		return item;
	}

	public void removeAllMenuItems(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2367, new Class[0],Void.TYPE).isSupported) {
			return;
		}
		// The list of a popup that is already showing is a separate copy made in show(), so
		// clearing here only affects the next show().
		mItems.clear();
	}

	public void updateMessageItem(int itemId, final String markText) {
		if (PatchProxy .proxy(new Object[]{Integer.valueOf(itemId), markText}, this, changeQuickRedirect, false, 2368, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// An empty or absent list means there is no item to mark, so nothing is refreshed.
		if(mItems == null || mItems.isEmpty()){
			return;
		}
		for (MenuItem item : mItems) {
			if (item.getItemId() == itemId) {
				item.setMarkText(markText);
				break;
			}
		}
		// The adapter holds the same MenuItem objects as mItems, so a refresh redraws the new mark
		// text on an open popup; an item hidden when show() ran is not in the adapter and is not
		// redrawn.
		if (mItemsView != null && mItemsView.getAdapter() != null) {
			((ArrayAdapter) mItemsView.getAdapter()).notifyDataSetChanged();
		}
	}

	public void setMenuItemVisible(int itemId, boolean visible) {
		if (PatchProxy .proxy(new Object[]{Integer.valueOf(itemId), new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2369, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(mItems == null || mItems.isEmpty()){
			return;
		}
		// Visibility is read only in show(), so the change appears the next time the menu is
		// shown.
		for (MenuItem item : mItems) {
			if (item.getItemId() == itemId) {
				item.setVisible(visible);
				break;
			}
		}
	}

	/**
	 * Show the menu.
	 * 
	 * @param anchor
	 *            the anchor view, or null to show in the window center
	 */
	public void show(final View anchor) {
		if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 2370, new Class[]{View.class}, Void.TYPE).isSupported){
			return;
		}
		// Only the full list is checked; if every item is hidden, the popup still opens with no
		// rows.
		if (mItems.size() == 0) {
			SuningLog.e("PopupMenu", "No menu to display.");

			return;
		}

		// Size, focus and background must be applied before the window is shown for them to take
		// effect on this showing.
		preShow();

		// Each show builds a new visible-only list, so adapter positions count visible items only.
		List<MenuItem> views = new ArrayList<MenuItem>();
		for (MenuItem item : mItems) {
			if (item.isVisible()) {
				views.add(item);
			}
		}

		final MenuItemAdapter adapter = new MenuItemAdapter(mContext, views);
		mItemsView.setAdapter(adapter);
		mItemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (PatchProxy.proxy(new Object[]{parent, view, position, Long.valueOf(id)}, this, changeQuickRedirect, false, 2374, new Class[]{AdapterView.class, View.class, int.class,long.class}, Void.TYPE).isSupported) {
					return;
				}
				// The item is taken from the adapter by position rather than from mItems, because
				// hidden items shift the indexes.
				if (mListener != null && mItemsView.getAdapter() != null) {
					Object o = mItemsView.getAdapter().getItem(position);
					if (o != null && o instanceof MenuItem) {
						mListener.onItemSelected((MenuItem) o);
					}
				}

				// The popup closes after every click, whether or not a listener is set.
				mPopupWindow.dismiss();
			}
		});

		if (anchor == null) {
			// With no anchor the context must be an Activity, or this cast throws
			// ClassCastException.
			View view = ((Activity) mContext).getWindow().getDecorView();
			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		} else {
			// Both offsets are in dp and are scaled by density. For example, at
			// density 3.0 the default -106 becomes -318 px, and 9 becomes 27 px.
			mPopupWindow.showAsDropDown(anchor, (int) (mXoff * mScale), (int) (mYoff * mScale));
		}
	}

	/**
	 * Applies the per-show window settings; focusable together with outside-touchable lets the
	 * touch interceptor receive ACTION_OUTSIDE.
	 */
	private void preShow() {

		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2371, new Class[0],Void.TYPE).isSupported) {
			return;
		}
		// mWidth is in dp. For example, the default 145 at density 3.0 gives 435 px. Width
		// and offsets are read here, so setWidth and setDropDownOff take effect only on the next
		// show().
		int width = (int) (mWidth * mScale);

		mPopupWindow.setWidth(width);
		mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(android.R.style.Widget_PopupWindow);

		mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.color.cpt_transparent));
	}

	public void dismiss(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2372, new Class[0],Void.TYPE).isSupported){
			return;
		}
		// Calling this when the popup is not showing does nothing.
		if (mPopupWindow!=null&&mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
	}

	/**
	 * 设置菜单宽度。
	 * 
	 * @param width
	 *            单位dp
	 */
	public void setWidth(int width) {

		// Stored in dp and read only in preShow, so the new width applies from the next show().
		mWidth = width;
	}

	/**
	 * 设置下拉位置。 注意，此方法须在Show Menu之前调用。
	 * 
	 * @param xOffset
	 *            the x offset
	 * @param yOffset
	 *            the y offset
	 */
	public void setDropDownOff(int xOffset, int yOffset) {
		// Values are in dp and are scaled by density in show(), so a menu already showing keeps
		// its old position.
		mXoff = xOffset;
		mYoff = yOffset;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mListener = listener;
	}

	/**
	 * The listener interface for receiving onItemSelected events. It is
	 * registered with {@link #setOnItemSelectedListener} and invoked when a
	 * menu item is clicked.
	 */
	public interface OnItemSelectedListener {

		/**
		 * On item selected.
		 * 
		 * @param item
		 *            the item
		 */
		void onItemSelected(MenuItem item);
	}

	/**
	 * Builds every row itself, which is why the constructor passes resource 0; the default
	 * ArrayAdapter layout is never used.
	 */
	private class MenuItemAdapter extends ArrayAdapter<MenuItem> {

		/**
		 * Instantiates a new menu item adapter.
		 * 
		 * @param context
		 *            the context
		 * @param objects
		 *            the objects
		 */
		public MenuItemAdapter(Context context, List<MenuItem> objects) {
			super(context, 0, objects);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 2375, new Class[]{int.class, View.class, ViewGroup.class},View.class);
			if (proxyResult.isSupported){
				return (View) proxyResult.result;
			}

			// A new row is inflated on every call and convertView is not reused, so each row's
			// state is set from scratch.
			LayoutInflater layoutInflater = LayoutInflater.from(mContext);
			convertView = layoutInflater.inflate(
					R.layout.cpt_list_item_satellite_menu, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.mark = (TextView) convertView.findViewById(R.id.mark);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			MenuItem item = getItem(position);
			// A null item gives a blank row with all three views hidden.
			if (null == item) {
				holder.icon.setVisibility(View.GONE);
				holder.mark.setVisibility(View.GONE);
				holder.title.setVisibility(View.GONE);
			} else {
				// A Drawable icon wins over a URL; with neither, the icon view is removed from the
				// layout with GONE.
				if (item.getIcon() != null) {
					holder.icon.setImageDrawable(item.getIcon());
					holder.icon.setVisibility(View.VISIBLE);
				} else {
					if (!TextUtils.isEmpty(item.getIconUrl())) {
						Meteor.with(mContext).loadImage(item.getIconUrl(),holder.icon);
						holder.icon.setVisibility(View.VISIBLE);
					} else {
						holder.icon.setVisibility(View.GONE);
					}
				}
				// A null mark hides the badge with INVISIBLE, so its space stays reserved and
				// titles stay aligned across rows.
				if (item.getMarkText() == null) {
					holder.mark.setVisibility(View.INVISIBLE);
				} else {
					holder.mark.setVisibility(View.VISIBLE);
					if (item.getMarkText() == "") {
						holder.mark.setText("");
					} else {
						holder.mark.setText(item.getMarkText());
					}
				}

				holder.title.setText(item.getTitle());
			}

			return convertView;
		}

	}// end for class
	
	/**
	 * Used only as a local bundle of row views inside getView; it is not stored on the row as a
	 * tag.
	 */
	static class ViewHolder { 
	    ImageView icon; 
	    TextView title; 
	    TextView mark; 
	}
}
