/*
 * Builds and shows the overflow popup menu of an in-app web page and runs the action of each menu
 * item. showMenu clears the share info and, after a 100 ms delay on the main thread, fills in
 * share defaults and calls showWebViewPopupMenu, which rebuilds the menu through
 * createWebViewMenu. The menu holds either a fixed default set (message center, share, home,
 * refresh) or the buttons given by setMenuButtonList, keyed by list index. Selected items run
 * share, home or refresh, open the message center, or call a page JavaScript function on the
 * BusyWebView. Each method first asks the Robust PatchProxy whether a hot patch takes the call,
 * and returns early if it does.
 */
package com.mivaro.mobile.ucwv.ui.title;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.utils.ActivityJumpUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuManager {
    private static final int HOME = 10;//首页
    private static final int SHARE = 11;//分享
    private static final int REFRESH = 12;//刷新
    private static final int NEWS = 13;//消息中心

    /**
     * Robust patch hook read by every PatchProxy.proxy call here; while no patch is loaded, the
     * proxy result is not supported and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    Activity mActivity;
    BusyWebView mBusyWebView;
    /**
     * Read by the share action and by createWebViewMenu, where appType "1" is the only value that
     * adds a share item; showMenu resets it to null before each display.
     */
    protected ShareInfo mShareInfo;
    /**
     * The last menu built by showWebViewPopupMenu, kept so that updateMessageNum can change its
     * message-center item later; it stays null until the menu is first shown.
     */
    private WebViewPopupMenu mWebViewPopupMenu;
    /**
     * Buttons set by the page; null or empty makes createWebViewMenu build the default menu,
     * otherwise each button's list index is its menu item id.
     */
    List<MenuButton> mMenuButtonList;

    public MenuManager(Activity activity, BusyWebView webView) {
        mActivity = activity;
        mBusyWebView = webView;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
    }

    private void showWebViewPopupMenu(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 13059, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A plain show uses number mode with no dot, no number and an empty count.
        showWebViewPopupMenu(anchor, false, false, false, "");
    }

    /**
     * 更新消息中心文案显示(更新mWebViewPopupMenu里面对应的item中的消息中心的显示内容)
     *
     * @param isShowDotOrNum true->显示小圆点；false->显示数字
     * @param numText        如果显示的是数字，数字框中的值
     */
    public void updateMessageNum(boolean isShowDotOrNum, String numText) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowDotOrNum ? (byte) 1 : (byte) 0), numText}, this, changeQuickRedirect, false, 13060, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("---message---", "MenuManager updateMessageNum into");
        SuningLog.e("---message---", "MenuManager mWebViewPopupMenu = " + mWebViewPopupMenu);
        // Before the first showWebViewPopupMenu there is no menu, so the update is dropped instead
        // of being kept for later.
        if (mWebViewPopupMenu != null) {
            mWebViewPopupMenu.updateMsgNum(isShowDotOrNum, numText);
        }
    }


    /**
     * 显示菜单
     */
    final void showWebViewPopupMenu(View anchor, boolean bClickDisplayDot, boolean isShowNewsDot, boolean isShowNewsNum, String newsNum) {
        if (PatchProxy.proxy(new Object[]{anchor, new Byte(bClickDisplayDot ? (byte) 1 : (byte) 0), new Byte(isShowNewsDot ? (byte) 1 : (byte) 0), new Byte(isShowNewsNum ? (byte) 1 : (byte) 0), newsNum}, this, changeQuickRedirect, false, 13061, new Class[]{View.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh menu is built on every show, so the badge state passed in replaces what any
        // earlier menu showed.
        mWebViewPopupMenu = createWebViewMenu(bClickDisplayDot, isShowNewsDot, isShowNewsNum, newsNum);
        // Configured buttons can all be skipped (for example only "100" entries while appType is
        // not "1"), and an empty menu is then never shown.
        if (mWebViewPopupMenu.size() != 0) {
            mWebViewPopupMenu.show(anchor);
        }
    }

    /**
     * @param isBRefreshNewsDot 是否为点击操作刷新了消息中心mWebViewPopupMenu里面对应item显示内容
     * @param isShowNewsDot     判断更新文案显示是否是小圆点
     */
    public WebViewPopupMenu createWebViewMenu(boolean isBRefreshNewsDot, boolean isShowNewsDot, boolean isShowNewsNum, String newsNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isBRefreshNewsDot ? (byte) 1 : (byte) 0), new Byte(isShowNewsDot ? (byte) 1 : (byte) 0), new Byte(isShowNewsNum ? (byte) 1 : (byte) 0), newsNum}, this, changeQuickRedirect, false, 13062, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, WebViewPopupMenu.class);
        if (result.isSupported) {
            return (WebViewPopupMenu) result.result;
        }

        // isBRefreshNewsDot chooses the badge mode of the message-center item: true shows a dot
        // when isShowNewsDot is set, false shows newsNum when isShowNewsNum is set.
        WebViewPopupMenu webViewPopupMenu = new WebViewPopupMenu(mActivity);
        int menuChildSize = 0;
        if (mMenuButtonList != null) {
            menuChildSize = mMenuButtonList.size();
        }
        // Default menu in this order: message center, share (only when appType is "1"), home,
        // refresh, each with the fixed item id from the constants above.
        if (menuChildSize == 0) {
            if (isBRefreshNewsDot) {
                webViewPopupMenu.add(NEWS, R.string.msg_center_tab, isShowNewsDot).setIcon(mActivity.getResources().getDrawable(R.drawable.ucwv_msg_center_icon));
            } else {
                webViewPopupMenu.add(NEWS, R.string.msg_center_tab, isShowNewsNum, newsNum).setIcon(mActivity.getResources().getDrawable(R.drawable.ucwv_msg_center_icon));
            }
            // This dereferences mShareInfo, so share info must be set before the menu is built;
            // showMenu does this in its delayed handler.
            if ("1".equals(mShareInfo.appType)) {
                webViewPopupMenu.add(SHARE, R.string.act_webview_menu_share).setIcon(mActivity.getResources().getDrawable(R.drawable.ucwv_navi_share));
            }
            webViewPopupMenu.add(HOME, R.string.act_webview_menu_home).setIcon(mActivity.getResources().getDrawable(R.drawable.ucwv_navi_home));
            webViewPopupMenu.add(REFRESH, R.string.act_webview_menu_refresh).setIcon(mActivity.getResources().getDrawable(R.drawable.ucwv_navi_refresh));

            webViewPopupMenu.setOnItemSelectedListener(new WebViewPopupMenu.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MenuItem item) {
                    if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 13068, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The item ids match the constants passed to add above.
                    switch (item.getItemId()) {
                        case HOME:
                            home();
                            break;
                        case SHARE:
                            share(mShareInfo);
                            break;
                        case REFRESH:
                            refresh();
                            break;
                        case NEWS:
                            /**跳转消息中心*/
                            PageRouterUtils.getInstance().route(0, 1008, "");
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // Item id is the index i, which the listener below uses to look the button up again.
            for (int i = 0; i < menuChildSize; i++) {
                MenuButton cmb = mMenuButtonList.get(i);
                if (!TextUtils.isEmpty(cmb.param) && (cmb.param.startsWith("http://") || cmb.param.startsWith("https://"))) {
                    // A button is treated as the message center only when its title equals the
                    // local msg_center_tab string, and only then does it get the dot or number
                    // badge.
                    if (mActivity.getString(R.string.msg_center_tab).equals(cmb.title)) {
                        /**配置了消息中心按钮*/
                        if (isBRefreshNewsDot) {
                            /**刷新了文案显示*/
                            MenuItem menuItem = webViewPopupMenu.add(i);
                            menuItem.setIconStr(cmb.param);
                            menuItem.setTitle(cmb.title);
                            menuItem.setShowCircle(isShowNewsDot);
                        } else {
                            MenuItem menuItem = webViewPopupMenu.add(i);
                            menuItem.setIconStr(cmb.param);
                            menuItem.setTitle(cmb.title);
                            menuItem.setShowMsgNum(isShowNewsNum, newsNum);
                        }
                    } else {
                        MenuItem menuItem = webViewPopupMenu.add(i);
                        menuItem.setIconStr(cmb.param);
                        menuItem.setTitle(cmb.title);
                    }
                } else {
                    // Non-URL params "100", "101" and "102" map to the built-in share, home and
                    // refresh items with local icons; any other value adds no item.
                    if ("100".equals(cmb.param)) { //分享
                        if ("1".equals(mShareInfo.appType)) {
                            webViewPopupMenu.add(i, R.string.act_webview_menu_share).setIcon(mActivity.getResources().getDrawable(R.drawable.ucwv_navi_share));
                        }
                    } else if ("101".equals(cmb.param)) { //首页
                        webViewPopupMenu.add(i, R.string.act_webview_menu_home).setIcon(mActivity.getResources().getDrawable(R.drawable.ucwv_navi_home));
                    } else if ("102".equals(cmb.param)) { //刷新
                        webViewPopupMenu.add(i, R.string.act_webview_menu_refresh).setIcon(mActivity.getResources().getDrawable(R.drawable.ucwv_navi_refresh));
                    }
                }
            }
            webViewPopupMenu.setOnItemSelectedListener(new WebViewPopupMenu.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MenuItem item) {
                    if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 13069, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    int id = item.getItemId();

                    // Reduces an out-of-range id by the list size, so with 3 buttons id 5 becomes
                    // 2.
                    if (id >= mMenuButtonList.size())
                        id %= mMenuButtonList.size();

                    MenuButton cmb = mMenuButtonList.get(id);
                    // Same param codes as when building: "100" share, "101" home, "102" refresh.
                    if ("100".equals(cmb.param)) { //分享
                        share(mShareInfo);
                    } else if ("101".equals(cmb.param)) { //首页
                        home();
                    } else if ("102".equals(cmb.param)) { //刷新
                        refresh();
                    } else {//其它
                        // Calls the page function named by callBack with no arguments, so a
                        // callBack of "onFav" loads "javascript:onFav()".
                        mBusyWebView.loadUrl("javascript:" + cmb.callBack + "()");
                    }
                }
            });
        }
        return webViewPopupMenu;
    }

    final void share(ShareInfo mShareInfo) {
        if (PatchProxy.proxy(new Object[]{mShareInfo}, this, changeQuickRedirect, false, 13063, new Class[]{ShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        //代码桩
        setClickEvent("1100103");
        SuningLog.e("---share from ... ---", "title:" + mShareInfo.title + " content:" + mShareInfo.context + " wxcircletitle" + mShareInfo.wxCircleTitle);
        // Passes title and context joined by a comma as a separate text, with the share URL, image
        // and fixed trailing arguments.
        ActivityJumpUtils.toShare(mActivity, mShareInfo.title, mShareInfo.context, mShareInfo.title + "," + mShareInfo.context, mShareInfo.wxCircleTitle, mShareInfo.shareurl, mShareInfo.shareimg, "", -1, null, null, 1000);
    }

    private void home() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13064, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Reports the click code for home, then routes to the home page with a null parameter.
        setClickEvent("1100110");
        PageRouterUtils.getInstance().route(0, 1001, null);
    }

    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13065, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setClickEvent("1100109");
        ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active or available network, the page is not reloaded; the plugin interface, if
        // any, is only given a loading progress of 15.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            SNPluginInterface snPluginInterface = mBusyWebView.getPluginInterface();
            if (snPluginInterface != null) {
                snPluginInterface.setLoadingProgress(15);
            }

        } else {
            // A first-load URL that is not blank is loaded instead of reloading the current page.
            if (mBusyWebView.getFirstLoadUrl() != null && !TextUtils.isEmpty(mBusyWebView.getFirstLoadUrl().trim())) {
                mBusyWebView.loadUrl(mBusyWebView.getFirstLoadUrl());
                // Clearing it makes the next refresh fall through to reload().
                mBusyWebView.setFirstLoadUrl("");
            } else {
                mBusyWebView.reload();
            }
        }
    }

    public void setMenuButtonList(List<MenuButton> MenuButtonList) {
        mMenuButtonList = MenuButtonList;
    }

    /**
     * 显示菜单
     *
     * @param wapTitle       页面title
     * @param wapUrl         页面url
     * @param isShowNewsDot  是否显示消息中心红点(小圆点)
     * @param isShowNewsNum  是否显示消息中心数字皮肤
     * @param newsNum        消息中心数字
     */
    public void showMenu(final View anchor, final String wapTitle, final String wapUrl, final boolean isShowNewsDot, final boolean isShowNewsNum, final String newsNum) {
        if (PatchProxy.proxy(new Object[]{anchor, wapTitle, wapUrl, new Byte(isShowNewsDot ? (byte) 1 : (byte) 0), new Byte(isShowNewsNum ? (byte) 1 : (byte) 0), newsNum}, this, changeQuickRedirect, false, 13066, new Class[]{View.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clearing first lets the delay below decide between share info set through setShareInfo
        // meanwhile and a non-shareable default.
        mShareInfo = null;
        // The Handler is bound to the main looper, so the menu is built and shown on the UI thread
        // whatever thread calls showMenu.
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13070, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no share info after the delay, appType "0" makes createWebViewMenu leave
                // out every share item.
                if (mShareInfo == null) {
                    // 设置不可分享
                    mShareInfo = new ShareInfo();
                    mShareInfo.appType = "0";
                } else {
                    // Only empty fields are filled, so values from setShareInfo are kept.
                    if (TextUtils.isEmpty(mShareInfo.title)) {
                        String title = (wapTitle == null) ? "" : wapTitle;
                        mShareInfo.title = title;
                    }
                    String url = (wapUrl == null) ? "" : wapUrl;
                    if (TextUtils.isEmpty(mShareInfo.shareurl)) {
                        // Uses the page URL with each "_1." replaced by "_0.", so "item_1.html"
                        // becomes "item_0.html".
                        mShareInfo.shareurl = url.replace("_1.", "_0.");
                    }

                    if (TextUtils.isEmpty(mShareInfo.context)) {
                        mShareInfo.context = mActivity.getString(R.string.act_webview_shareinfo_default);
                    }
                }

                // Number mode wins only when isShowNewsNum is set and newsNum is not empty;
                // otherwise dot mode is used, showing a dot only if isShowNewsDot is true.
                if (isShowNewsNum && !TextUtils.isEmpty(newsNum)) {
                    /**是否显示消息中心数字皮肤*/
                    showWebViewPopupMenu(anchor, false, false, isShowNewsNum, newsNum);
                } else {
                    if (isShowNewsDot) {
                        /**是否显示消息中心小红点*/
                        showWebViewPopupMenu(anchor, true, isShowNewsDot, false, "");
                    } else {
                        /**isShowDot或isShowNum都没有*/
                        showWebViewPopupMenu(anchor, true, isShowNewsDot, false, "");
                    }
                }
            }
        };
        // The single empty message runs handleMessage once, 100 ms later.
        mHandler.sendEmptyMessageDelayed(0, 100L);
    }

    /**
     * 代码桩接入
     *
     * @param clickCodeStr 点击事件编码
     */
    public void setClickEvent(String clickCodeStr) {
        if (PatchProxy.proxy(new Object[]{clickCodeStr}, this, changeQuickRedirect, false, 13067, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty codes are not reported.
        if (!TextUtils.isEmpty(clickCodeStr)) {
            StatisticsTools.setClickEvent(clickCodeStr);
        }
    }

    /**
     * Inner class, so a MenuButton can only be created through a MenuManager instance.
     */
    public class MenuButton {
        private String title;
        String callBack;
        String param;

        /**
         * Reads the JSON keys "title", "callBack" and "params"; a missing key leaves that field
         * null.
         */
        public MenuButton(JSONObject jBtn) {
            title = getString(jBtn, "title");
            callBack = getString(jBtn, "callBack");
            param = getString(jBtn, "params");
        }

        private String getString(JSONObject json, String key) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 13071, new Class[]{JSONObject.class, String.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            String result = null;
            try {
                // JSONObject.getString throws when the key is absent; the error is logged and null
                // is returned.
                result = json.getString(key);
            } catch (JSONException e) {
                SuningLog.e("getString", e);
            }
            return result;
        }
    }
}
