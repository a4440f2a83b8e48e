/*
 * Collects MenuItem2 rows and shows them as a ListView inside a PopupWindow, dropped below an
 * anchor view or centred over the activity when there is none. Callers add items through the
 * addItem overloads, may attach mark text with setItemMark, and then call show, which configures
 * the popup, builds a new adapter over the enabled items and attaches an ItemClickListener. That
 * listener and the TouchDismissListener set in the constructor share this object's popupWindow,
 * listView and listener fields: a row click reports its item and closes the popup, and a touch
 * outside closes it. Items persist across shows until clear is called.
 */
package com.mivaro.mobile.microshop.custom.satellitemenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗菜单。
 * <p/>
 * 需要结合锚点使用，无锚点时默认居中展示。
 */
public class SatelliteMenu {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private List<MenuItem2> items;
    private int menuWidthDp = 145;
    /**
     * scaledDensity grows with the user's font-size setting as well as screen density, and it
     * scales both the popup width and the drop-down offset.
     */
    private float density;
    /**
     * popupWindow, listView and listener are package-private because ItemClickListener and
     * TouchDismissListener read them.
     */
    PopupWindow popupWindow;
    ListView listView;
    MenuSelectionListener listener;
    private ImageLoader imageLoader;

    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    public SatelliteMenu(Context context) {
        this.context = context;
        this.imageLoader = new ImageLoader(context);
        DisplayMetrics disMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(disMetrics);
        this.density = disMetrics.scaledDensity;
        items = new ArrayList<MenuItem2>();
        popupWindow = new PopupWindow(context);
        // 拦截弹窗区域外的点击事件并关闭弹窗。
        popupWindow.setTouchInterceptor(new TouchDismissListener(this));
        // Content is bound before any show, so listView is set as soon as the constructor returns.
        bindContentView(LayoutInflater.from(this.context).inflate(
                R.layout.layout_satellite_menu, null));
    }

    /**
     * Replaces the popup's content; the view must hold a ListView with id items, since show sets
     * its adapter and click listener.
     */
    public void bindContentView(View view) {
        // Here and in the other methods that start this way, PatchProxy.proxy first offers the
        // call to the redirect in changeQuickRedirect; if isSupported is true, that redirect has
        // handled the call and the body is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8434, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 查找列表view
        listView = (ListView) view.findViewById(com.mivaro.dl.ebuy.R.id.items);
        // 绑定view
        popupWindow.setContentView(view);
    }

    public MenuItem2 addItem(int id, int title, int icRes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(title), new Integer(icRes)}, this, changeQuickRedirect, false, 8437, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, MenuItem2.class);
        if (proxyResult.isSupported) {
            return (MenuItem2) proxyResult.result;
        }
        // Resources are resolved now, so the item keeps a fixed title and Drawable; an unknown id
        // throws Resources.NotFoundException here.
        String contentTitle = context.getString(title);
        Drawable contentIcon = context.getResources().getDrawable(icRes);
        return addItem(id, contentTitle, contentIcon);
    }

    @SuppressWarnings("deprecation")
    public MenuItem2 addItem(int id, String title, Drawable icon) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id), title, icon}, this, changeQuickRedirect, false, 8438, new Class[]{Integer.TYPE, String.class, Drawable.class}, MenuItem2.class);
        if (proxyResult.isSupported) {
            return (MenuItem2) proxyResult.result;
        }
        // Items are appended in call order and ids are not checked, so duplicates are kept; the
        // returned item can still be changed before show.
        MenuItem2 item = new MenuItem2();
        item.setId(id);
        item.setTitle(title);
        item.setIcon(icon);
        items.add(item);
        return item;
    }

    public MenuItem2 addItem(int id, String title, String imageUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id), title, imageUrl}, this, changeQuickRedirect, false, 8439, new Class[]{Integer.TYPE, String.class, String.class}, MenuItem2.class);
        if (proxyResult.isSupported) {
            return (MenuItem2) proxyResult.result;
        }
        // No Drawable is set, so the adapter falls back to loading imageUrl through imageLoader.
        MenuItem2 item = new MenuItem2();
        item.setId(id);
        item.setTitle(title);
        item.setImageUrl(imageUrl);
        items.add(item);
        return item;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the item list is emptied; an adapter already on screen keeps its own list until the
        // next show.
        this.items.clear();
    }

    public void setItemMark(int itemId, String mark) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemId), mark}, this, changeQuickRedirect, false, 8441, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        // Because of the break, only the first item with a matching id gets the mark; an unknown
        // id changes nothing but still refreshes the list.
        for (MenuItem2 item : items) {
            if (item.getId() == itemId) {
                item.setMark(mark);
                break;
            }
        }
        // The adapter holds a separate list but the same MenuItem2 objects, so notifying it
        // redraws an open popup with the new mark.
        if (listView != null && listView.getAdapter() != null) {
            ((ArrayAdapter<MenuItem2>) listView.getAdapter())
                    .notifyDataSetChanged();
        }
    }

    /**
     * @param anchor 弹窗绝对定位锚点View，若锚点View为NULL，则popwindow默认显示在界面最中间。
     */
    public void show(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 8443, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (items.size() == 0) {
            SuningLog.e("PopupMenu", "No menu to display.");
            return;
        }

        configurePopup();

        // A fresh list is built on each call, so items added after show appear only once show is
        // called again.
        List<MenuItem2> menuItemsForDisplay = new ArrayList<MenuItem2>();
        for (MenuItem2 mi : items) {
            // 筛选出可显示的项
            if (mi.isEnabled()) {
                menuItemsForDisplay.add(mi);
            }
        }

        MenuAdapter adapter = new MenuAdapter(this.context, menuItemsForDisplay);
        listView.setAdapter(adapter);
        // A new listener is set on each show; it reads listener at click time, so
        // setSelectionListener may come after show.
        listView.setOnItemClickListener(new ItemClickListener(this));

        if (anchor == null) {
            // Without an anchor the context must be an Activity, or this cast throws
            // ClassCastException.
            Activity activity = ((Activity) context);
            View decorView = activity.getWindow().getDecorView();
            // 无锚点时，座位popupwindow的位置。
            popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        } else {
            // Shifts the popup left of the anchor's left edge by 91 scaled pixels, for example
            // -273 px at scaledDensity 3.0, with no vertical offset.
            popupWindow.showAsDropDown(anchor, (int) (-91 * this.density), 0);
        }
    }

    /**
     * 设置popupwindow的缺省尺寸、触摸和动画效果
     */
    private void configurePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For example, 145 dp at scaledDensity 2.0 gives 290 px; the cast truncates any fraction.
        int menuWidth = (int) (this.menuWidthDp * this.density);
        int popWidth = menuWidth;
        popupWindow.setWidth(popWidth);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 默认设置touch/focus事件
        popupWindow.setTouchable(true);
        // Focusable lets the popup take key events such as back, which dismisses it.
        popupWindow.setFocusable(true);
        // Outside-touchable makes touches outside the window arrive as ACTION_OUTSIDE at
        // TouchDismissListener.
        popupWindow.setOutsideTouchable(true);
        // 默认设置动画样式
        popupWindow.setAnimationStyle(android.R.style.Widget_PopupWindow);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.translucent_00000000));
    }

    /**
     * Binds the enabled items built in show to rows; super gets resource id 0 because getView
     * inflates its own layout.
     */
    private class MenuAdapter extends ArrayAdapter<MenuItem2> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MenuAdapter(Context context, List<MenuItem2> data) {
            super(context, 0, data);
        }

        @SuppressLint("InflateParams")
        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8448, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            // A new row is inflated on every call and convertView is ignored, so rows are never
            // recycled.
            View view = LayoutInflater.from(SatelliteMenu.this.context).inflate(R.layout.view_item_satellite_menu, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(com.mivaro.dl.ebuy.R.id.icon);
            viewHolder.mark = (TextView) view.findViewById(com.mivaro.dl.ebuy.R.id.mark);
            viewHolder.title = (TextView) view.findViewById(com.mivaro.dl.ebuy.R.id.title);

            MenuItem2 item = getItem(position);
            if (item == null) {
                viewHolder.icon.setVisibility(View.GONE);
                viewHolder.mark.setVisibility(View.GONE);
                viewHolder.title.setVisibility(View.GONE);
                return view;
            }
            // For the icon, a set Drawable wins; otherwise a non-empty image URL is loaded through
            // imageLoader; otherwise the icon is hidden.
            if (item.getIcon() != null) {
                viewHolder.icon.setImageDrawable(item.getIcon());
                viewHolder.icon.setVisibility(View.VISIBLE);
            } else if(!TextUtils.isEmpty(item.getImageUrl())){
                imageLoader.loadImage(item.getImageUrl(),viewHolder.icon);
                viewHolder.icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.icon.setVisibility(View.GONE);
            }

            // A null mark uses INVISIBLE, not GONE, so the mark view keeps its space in the row.
            if (item.getMark() == null) {
                viewHolder.mark.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mark.setVisibility(View.VISIBLE);
                if (item.getMark() == "") {
                    viewHolder.mark.setText("");
                } else {
                    viewHolder.mark.setText(item.getMark());
                }
            }
            viewHolder.title.setText(item.getTitle());
            return view;
        }
    }

    /**
     * 列表item中的子view。
     */
    static class ViewHolder {
        /**
         * Filled for one row inside getView and then dropped; it is not attached to the row as a
         * tag.
         */
        TextView title;
        ImageView icon;
        TextView mark;
    }

    /**
     * Read by ItemClickListener only when a row is clicked; with null, nothing is reported but
     * clicks still close the popup.
     */
    public void setSelectionListener(MenuSelectionListener listener) {
        this.listener = listener;
    }

    public interface MenuSelectionListener {
        void onItemSelected(MenuItem2 item);
    }
}
