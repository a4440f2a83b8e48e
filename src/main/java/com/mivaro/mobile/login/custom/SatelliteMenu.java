/*
 * Shows a popup list of MenuItem2 entries in a PopupWindow, either dropped below an anchor view or
 * centered in the activity window. The constructor reads the display's scaled density, inflates
 * the menu layout and hooks SatelliteMenuTouchListener so that outside touches dismiss the popup.
 * show then sizes the window, binds items through MenuAdapter and attaches
 * SatelliteMenuItemClickListener, which hands the chosen item to listener and closes the popup.
 * items, listener and popupWindow are package-visible and shared with those listener classes, and
 * items must be filled before show is called.
 */
package com.mivaro.mobile.login.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.login.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu.
 */
public class SatelliteMenu {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called with the MenuItem2 at the tapped position in items.
     */
    public interface OnMenuItemSelectedListener {
        public void onItemSelected(MenuItem2 item);
    }

    /**
     * Popup width in density-independent units, scaled by density in configureWindow.
     */
    private int baseWidth = 145;

    List<MenuItem2> items;

    /**
     * Read once in the constructor; it scales both the width and the drop-down offset.
     */
    private float density;

    PopupWindow popupWindow;

    private ListView menuList;

    /**
     * Set by callers; when it is null, a tap only dismisses the popup.
     */
    OnMenuItemSelectedListener listener;

    private Context context;

    @SuppressLint("InflateParams")
    public SatelliteMenu(Context context) {
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // If no window manager is returned, dm is left unfilled.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        density = dm.scaledDensity;
        items = new ArrayList<MenuItem2>();
        popupWindow = new PopupWindow(context);
        // Installed once here, so every later show dismisses on outside touches.
        popupWindow.setTouchInterceptor(new SatelliteMenuTouchListener(this));
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_login_satellite_menu, null);
        // menuList must be found here before show binds an adapter to it.
        initView(view);
    }

    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6430, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 菜单列表

        menuList = (ListView) view.findViewById(R.id.items);
        // menuList refers to the list inside this content view.
        popupWindow.setContentView(view);
    }

    /**
     * 设置选中项
     *
     * @param id
     */
    public void setItemChecked(int id, boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6433, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first item with a matching id changes; an unknown id changes nothing.
        if (items != null && !items.isEmpty()) {

            for (MenuItem2 item : items) {
                if (item.getId() == id) {
                    item.setChecked(checked);
                    break;
                }
            }
        }
    }

    /**
     * Show the popup menu and anchor it to the view given,
     * or center it in the window when no view is given
     *
     * @param anchor
     */
    public void show(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 6434, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty menu is rejected with an IllegalStateException before any window setup.
        if (items.size() == 0) {
            throw new IllegalStateException("PopupMenu#add was not called with a menu item to display.");
        }
        configureWindow();
        // A new adapter is built on each show, so rows reflect the current items and their checked
        // states.
        MenuAdapter adapter = new MenuAdapter(context, items);

        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(new SatelliteMenuItemClickListener(this));

        if (anchor == null) {
            // When there is no anchor, context must be an Activity or this cast throws
            // ClassCastException.
            Activity activity = (Activity) this.context;
            View view = activity.getWindow().getDecorView();
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        } else {
            // Shifts the popup 91 scaled units to the left of the anchor, with no vertical offset;
            // for example, 182 pixels at density 2.0.
            popupWindow.showAsDropDown(anchor, (int) (-91 * density), 0);
        }

    }

    private void configureWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The product is truncated to an int: 145 at density 1.5 gives 217.5, so the width is 217
        // pixels.
        int width = (int) (baseWidth * density);
        popupWindow.setWidth(width);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Outside-touchable lets the window receive the ACTION_OUTSIDE events that
        // SatelliteMenuTouchListener uses to dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Widget_PopupWindow);
        popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.translucent_background2));
    }

    /**
     * Binds items to rows in order, reusing recycled rows through a ViewHolder kept in each row's
     * tag.
     */
    private class MenuAdapter extends ArrayAdapter<MenuItem2> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public MenuAdapter(Context context, List<MenuItem2> items) {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6439, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder holder;
            // A row is inflated only when no recycled view is given; otherwise its cached holder
            // is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_satellite_menu, parent, false);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.mark = (ImageView) convertView.findViewById(R.id.mark);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MenuItem2 item = getItem(position);
            Drawable icon = null;
            // A null item falls back to a hidden icon, an unmarked row and a null title.
            if (item != null) {
                icon = item.getIcon();
            }
            if (icon != null) {
                holder.icon.setImageDrawable(icon);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            boolean isMarked = false;
            if (item != null) {
                isMarked = item.isChecked();
            }
            // INVISIBLE rather than GONE keeps the mark's space, so titles line up whether or not
            // a row is checked.
            holder.mark.setVisibility(isMarked ? View.VISIBLE : View.INVISIBLE);
            CharSequence title = null;
            if (item != null) {
                title = item.getTitle();
            }
            holder.title.setText(title);
            return convertView;

        }

    }

    /**
     * Caches a row's child views so that reused rows skip the findViewById lookups.
     */
    static class ViewHolder {

        ImageView icon;
        ImageView mark;
        TextView title;

    }

}
