/*
 * Adds a score entry to the base web view popup menu and turns menu taps into shop actions. The
 * caller first passes the button list to setMenuButtonList, which stores it for later lookups.
 * createWebViewMenu then builds the base popup, inserts one extra item into its non-public item
 * list by reflection, and attaches a tap listener. On a tap, the item id picks a stored button,
 * and that button's private "param" string decides whether to go home, reload or open feedback.
 * Each method first asks PatchProxy whether a redirect handles the call and returns early if it
 * does.
 */
package com.mivaro.mobile.smallshop.base;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.smallshop.R;
import com.mivaro.mobile.smallshop.util.SmallShopIntent;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.ui.title.MenuManager;
import com.mivaro.mobile.ucwv.ui.title.WebViewPopupMenu;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 自定义菜单管理
 */
public class CustomMenuManager extends MenuManager {

    /**
     * A static hook shared by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for string and drawable lookups and to build the feedback intent.
     */
    private Activity mActivity;

    public CustomMenuManager(Activity activity, BusyWebView webView) {
        super(activity, webView);
        mActivity = activity;
    }

    /**
     * Holds the caller's own list, not a copy, so later changes to that list change which button a
     * tap resolves to.
     */
    List<MenuButton> mMenuButtonList;

    @Override
    public void setMenuButtonList(List<MenuButton> menuButtonList) {
        // The number and parameter types identify this method to the redirect. When isSupported is
        // true, the normal body is skipped.
        if(PatchProxy.proxy(new Object[]{menuButtonList},this, changeQuickRedirect,false, 12133,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }
        mMenuButtonList = menuButtonList;
        super.setMenuButtonList(menuButtonList);
    }

    @Override
    public WebViewPopupMenu createWebViewMenu(boolean showPrint, boolean showShare, boolean showScreenShot, String url) {
        // The boolean arguments are boxed as bytes 1 or 0 for the redirect. A handled call returns
        // the redirect's result cast to WebViewPopupMenu.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(showPrint ? (byte) 1 : (byte) 0), new Byte(showShare ? (byte) 1 : (byte) 0), new Byte(showScreenShot ? (byte) 1 : (byte) 0), url}, this, changeQuickRedirect, false, 12134, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, WebViewPopupMenu.class);
        if (result.isSupported) {
            return (WebViewPopupMenu) result.result;
        }
        WebViewPopupMenu webViewMenu = super.createWebViewMenu(showPrint, showShare, showScreenShot, url);
        try {
            // mItems is read through reflection because it is not public. If any step throws, the
            // error is printed and the base menu is returned without the extra item.
            Field field = WebViewPopupMenu.class.getDeclaredField("mItems");
            if(field != null) {
                field.setAccessible(true);
                List<com.mivaro.mobile.ucwv.ui.title.MenuItem> menuItems = (List<com.mivaro.mobile.ucwv.ui.title.MenuItem>) field.get(webViewMenu);
                if(menuItems !=null) {
                    com.mivaro.mobile.ucwv.ui.title.MenuItem menuItem = new com.mivaro.mobile.ucwv.ui.title.MenuItem();
                    menuItem.setItemId(1);
                    menuItem.setTitle(mActivity.getString(R.string.act_about_score));
                    menuItem.setShowCircle(false);
                    menuItem.setIcon(mActivity.getResources().getDrawable(R.mipmap.navi_feedback));
                    // Inserts at position 1, just after the first base item. An empty list makes
                    // add throw, and the generic catch absorbs it.
                    menuItems.add(1, menuItem);
                    field.set(webViewMenu, menuItems);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        webViewMenu.setOnItemSelectedListener(new WebViewPopupMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(com.mivaro.mobile.ucwv.ui.title.MenuItem item) {
                if(PatchProxy.proxy(new Object[]{item},this, changeQuickRedirect,false, 12138,new Class[]{com.mivaro.mobile.ucwv.ui.title.MenuItem.class},Void.TYPE).isSupported){
                    return;
                }
                int id = item.getItemId();
                int buttonCount = 0;
                if(mMenuButtonList != null) {
                    buttonCount = mMenuButtonList.size();
                }
                // With no stored buttons a tap does nothing, which also keeps the modulo below
                // from dividing by zero.
                if (buttonCount == 0) {
                    return;
                }

                // Ids past the end wrap around. With 3 buttons, id 4 becomes 4 % 3 = 1, so the
                // second button is used. The inserted score item has id 1, so it also resolves to
                // index 1.
                if (id >= buttonCount) {
                    id = id % buttonCount;
                }
                if (id >= buttonCount) {
                    return;
                }

                MenuButton menuButton = mMenuButtonList.get(id);
                try {
                    Field field = null;
                    // getDeclaredField searches only the button's runtime class, so if that class
                    // does not declare param the tap is ignored after printing the error.
                    field = menuButton.getClass().getDeclaredField("param");
                    field.setAccessible(true);
                    String param = (String) field.get(menuButton);
                    // Codes 101, 102 and 106 select home, refresh and feedback. Any other value,
                    // or null, does nothing.
                    if ("101".equals(param)) {
                        home();
                    } else if ("102".equals(param)) {
                        refresh();
                    } else if ("106".equals(param)) {
                        feedback();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return webViewMenu;

    }

    /**
     * Opens the feedback screen through a SmallShopIntent built on the stored activity.
     */
    final void feedback() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12135,new Class[0],Void.TYPE).isSupported){
            return;
        }
        SmallShopIntent smallShopIntent = new SmallShopIntent(mActivity);
        smallShopIntent.toFeedback();
    }

    final void home() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12136,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Records the click event before routing.
        setClickEvent("1100110");
        PageRouterUtils.getInstance().route(0, 1001, (String) null);
    }

    // Calls the superclass's own refresh method through reflection
    final void refresh() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,12137,new Class[0],Void.TYPE).isSupported){
            return;
        }
        Method method;
        try {
            // getDeclaredMethod searches only the class it is called on, so the lookup targets
            // MenuManager rather than this class. On any failure the error is printed and the page
            // is not refreshed.
            Class<?> clazz = CustomMenuManager.class.getSuperclass();
            method = clazz.getDeclaredMethod("refresh");
            method.setAccessible(true);
            method.setAccessible(true);
            method.invoke(this);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
