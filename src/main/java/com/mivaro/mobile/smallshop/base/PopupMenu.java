/*
 * Builds a drop-down list of menu items and shows it in a PopupWindow. The add overloads all end
 * in either the Drawable or the icon-URL overload, which appends a new MenuItem to mItems. show
 * copies the visible items into a fresh MenuItemAdapter, binds it to the ListView taken from the
 * content layout, sizes the window in preShow, and then anchors it. A tap on a row passes that
 * row's MenuItem to mListener and dismisses the window. Most methods first offer the call to
 * PatchProxy.proxy and, when the result is supported, return that result instead of running the
 * body.
 */
package com.mivaro.mobile.smallshop.base;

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
import com.mivaro.mobile.components.view.header.MenuItem;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.smallshop.R;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu {
    /**
     * The anonymous listeners below also pass this field to PatchProxy.proxy, so their bodies can
     * be skipped in the same way as the methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    /**
     * Created once for each menu and reused by every show; dismiss acts on it only while it is
     * showing.
     */
    PopupWindow mPopupWindow;
    private int mWidth = 145; // 145dp
    private float mScale;
    /**
     * The ListView with id items inside the current content view; show needs it to be non-null, so
     * any layout passed to setContentView must contain that id.
     */
    ListView mItemsView;
    /**
     * Holds every added item in insertion order, hidden items included; only show filters by
     * visibility.
     */
    private List<MenuItem> mItems;
    private ImageLoader mImageLoader;
    /**
     * May be null, in which case a tap on a row only dismisses the popup.
     */
    OnItemSelectedListener mListener;

    @SuppressLint("InflateParams")
    public PopupMenu(Context context) {
        this.mContext = context;
        mImageLoader = new ImageLoader(context);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // density converts mWidth and the drop-down offset to pixels, e.g. 145 * 2.0 = 290
        // px.
        mScale = metrics.density;

        mItems = new ArrayList<>();
        mPopupWindow = new PopupWindow(context);
        // ACTION_OUTSIDE arrives because preShow makes the window outside-touchable; consuming it
        // dismisses the popup, and any other event returns false so the window handles it
        // normally.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 12189, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Inflated with a null parent, so the root's layout params are not applied; this call also
        // sets mItemsView, which show depends on.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.layout_satellite_menu, null));
    }

    /**
     * The list is looked up before the view is installed; a view set while the popup is open has
     * no adapter until the next show.
     */
    public void setContentView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12177, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mItemsView = (ListView) v.findViewById(R.id.items);
        mPopupWindow.setContentView(v);
    }

    public MenuItem add(int itemId, int stringId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemId, stringId}, this, changeQuickRedirect, false, 12178, new Class[]{Integer.TYPE, Integer.TYPE}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        // The resource is read at once, so the item keeps a plain String.
        return add(itemId, mContext.getString(stringId));
    }

    public MenuItem add(int itemId, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemId, title}, this, changeQuickRedirect, false, 12179, new Class[]{Integer.TYPE, String.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        // An empty URL makes getView hide the icon, because TextUtils.isEmpty is true for it.
        return add(itemId, title, "");
    }

    public MenuItem add(int itemId, int stringId, int iconId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemId, stringId, iconId}, this, changeQuickRedirect, false, 12180, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        // The Drawable is stored on the item, and getView prefers it over any URL.
        return add(itemId, mContext.getString(stringId),
                mContext.getResources().getDrawable(iconId));
    }

    public MenuItem add(int itemId, String title, Drawable icon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemId, title, icon}, this, changeQuickRedirect, false, 12181, new Class[]{Integer.TYPE, String.class, Drawable.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        item.setIcon(icon);
        // Duplicate ids are not checked; with two items sharing an id, updateMessageItem and
        // setMenuItemVisible change only the first.
        mItems.add(item);
        return item;
    }

    public MenuItem add(int itemId, String title, String iconUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemId, title, iconUrl}, this, changeQuickRedirect, false, 12182, new Class[]{Integer.TYPE, String.class, String.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        item.setIconUrl(iconUrl);
        mItems.add(item);
        return item;
    }

    /**
     * 删除所有的菜单项
     */

    public void removeAllMenuItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rows already in a shown adapter stay, because show builds a separate list; the next show
        // logs and returns without opening.
        mItems.clear();
    }

    public void updateMessageItem(int markId, String markText) {
        if (PatchProxy.proxy(new Object[]{markId, markText}, this, changeQuickRedirect, false, 12184, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        // Only the first item with markId gets the text; in getView, null hides the badge and any
        // other value shows it.
        for (MenuItem menuItem : mItems) {
            if (menuItem.getItemId() == markId) {
                menuItem.setMarkText(markText);
                break;
            }
        }
        // Refreshes only when show has already set an adapter; otherwise the mark appears on the
        // first show.
        if (mItemsView != null && mItemsView.getAdapter() != null) {
            ((ArrayAdapter) mItemsView.getAdapter()).notifyDataSetChanged();
        }
    }

    public void setMenuItemVisible(int id, boolean visible) {
        if (PatchProxy.proxy(new Object[]{id, Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12185, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        // Visibility is read only by show, so the open list is not refreshed and the change
        // appears on the next show.
        for (MenuItem menuItem : mItems) {
            if (menuItem.getItemId() == id) {
                menuItem.setVisible(visible);
                break;
            }
        }
    }

    public void show(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12186, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no items the popup stays closed; if every item is hidden, it still opens with an
        // empty list.
        if (mItems.size() == 0) {
            SuningLog.e("PopupMenu", "No menu to display.");
            return;
        }
        preShow();
        // A new list is built each time, so adapter positions count only visible items: for A,
        // hidden B and C, position 1 is C.
        List<MenuItem> items = new ArrayList<>();
        for (MenuItem item : mItems) {
            if (item.isVisible()) {
                items.add(item);
            }
        }
        MenuItemAdapter adapter = new MenuItemAdapter(mContext, items);
        mItemsView.setAdapter(adapter);
        mItemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 12190, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (mListener != null && mItemsView.getAdapter() != null) {
                    // The item is looked up through the adapter, not mItems, because hidden items
                    // shift the indexes.
                    Object obj = mItemsView.getAdapter().getItem(position);
                    if (obj != null && obj instanceof MenuItem) {
                        mListener.onItemSelected((MenuItem) obj);
                    }
                }
                mPopupWindow.dismiss();
            }
        });
        // A null anchor centres the popup over the decor view, which requires mContext to be an
        // Activity.
        if (v == null) {
            View decorView = ((Activity) mContext).getWindow().getDecorView();
            mPopupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        } else {
            // Offsets the popup left by 91 dp, so the default 145 dp popup spans from 91 dp left
            // of the anchor's left edge to 54 dp right of it; at density 1.5 the offset truncates
            // to -136 px.
            mPopupWindow.showAsDropDown(v, (int) (-91 * mScale), 0);
        }
    }

    private void preShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mWidth is read on every show, so setWidth takes effect next time; for example,
        // setWidth(160) at density 3.0 gives 480 px.
        int width = (int) (mWidth * mScale);
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // Focusable and outside-touchable together let the touch interceptor receive
        // ACTION_OUTSIDE for taps outside the popup.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Widget_PopupWindow);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.translucent_00000000));
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless the popup is currently showing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * The value is in dp; preShow scales it to pixels.
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        mListener = l;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(MenuItem menuItem);
    }

    /**
     * Resource id 0 is passed because getView inflates its own row layout and never uses the
     * default text view.
     */
    private class MenuItemAdapter extends ArrayAdapter<MenuItem> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MenuItemAdapter(Context context, List<MenuItem> items) {
            super(context, 0, items);
        }

        @Override // android.widget.ArrayAdapter, android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 12191, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A new row is inflated on every call and convertView is ignored, so no recycled row
            // carries old state.
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.view_item_satellite_menu, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.icon = ((ImageView) view.findViewById(R.id.icon));
            holder.mark = ((TextView) view.findViewById(R.id.mark));
            holder.title = ((TextView) view.findViewById(R.id.title));
            MenuItem item = getItem(position);
            // A null entry yields a row with all three children hidden.
            if (item == null) {
                holder.icon.setVisibility(View.GONE);
                holder.mark.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                return view;
            }
            // A Drawable icon takes precedence, a URL is used only when there is no Drawable, and
            // with neither the icon leaves the layout.
            if (item.getIcon() != null) {
                holder.icon.setImageDrawable(item.getIcon());
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(item.getIconUrl())) {
                    holder.icon.setVisibility(View.GONE);
                } else {

                mImageLoader.loadImage(item.getIconUrl(), holder.icon);
                holder.icon.setVisibility(View.VISIBLE);
            }}
            // A null mark keeps its layout space as INVISIBLE, while any non-null text, even
            // empty, makes the badge visible.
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
            return view;
        }
    }

    /**
     * Holds the three looked-up children of one row; it is created in each getView call and is not
     * attached to the view.
     */
    static class ViewHolder {
        ImageView icon;
        TextView mark;
        TextView title;

        ViewHolder() {
        }
    }
}
