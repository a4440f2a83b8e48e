/*
 * Turns a page id plus a parameter into a page launch. String ids are trimmed and parsed. Ids
 * whose decimal text starts with 9 go to a separate BasePageRouter, and all others go through a
 * switch that calls one of the abstract open methods a subclass supplies. Each route call first
 * stores the source, id, parameter and extras in fields, which routeByCode and finishIfNeeded then
 * read, so the fields describe only the latest call. Ids that are not handled fall back to the
 * listener's default page or the home screen. Some ids need a login first; pending login listeners
 * wait in a list and are answered when a UserEvent arrives.
 */
package com.mivaro.mobile.microshop.base.pageroute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.login.common.ui.LoginActivity;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.webview.WebViewActivity;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.routerUtil.IPageRouter;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageRouter2 implements IPageRouter {

    /**
     * Used both to start activities and, when it is an Activity, to finish it after a route from
     * source 2 or 3.
     */
    protected Context context;
    /**
     * Starts empty but is replaced by whatever route passes in, which may be null.
     */
    protected String pageParam = "";
    protected int pageId;
    protected PageRouterListener routerListener;
    /**
     * Copied into each intent built by routeByCode under the key "source", and read by
     * finishIfNeeded.
     */
    protected int source;
    /**
     * Set on each route call; routeByCode strips adTypeCode and adId from it and replaces null
     * with an empty Bundle.
     */
    protected Bundle extras;
    /**
     * Created lazily; while it is non-empty a LoginActivity launch is pending, and onSuningEvent
     * empties it.
     */
    private List<LoginListener> loginListeners;

    public BasePageRouter2(Context context) {
        this.context = context;
    }

    @Override
    public void setPageRouterListener(PageRouterListener listener) {
        this.routerListener = listener;
    }
    @Override
    public void route(int source, String pageId, String pageParam) {
        route(source,pageId,pageParam,null);
    }

    @Override
    public void route(int source, String pageId, String pageParam, Bundle extras) {
        // A null or empty id cannot be parsed, so it goes straight to the default page.
        if (TextUtils.isEmpty(pageId)) {
            routeToDefault();
            return;
        }
        // Surrounding spaces are trimmed, so " 1004 " becomes 1004; text that is not an integer
        // makes parseInt throw NumberFormatException, which is not caught here.
        int pageIdInt = Integer.parseInt((pageId.trim()));
        route(source, pageIdInt, pageParam, extras);

    }

    @Override
    public void route(int source, int pageId, String pageParam) {
        route(source,pageId,pageParam,null);
    }

    @Override
    public void route(int source, int pageId, String pageParam, Bundle extras) {
        // The fields must be set before routeByCode runs, since it reads source and extras from
        // them rather than from its arguments.
        this.source = source;
        this.pageId = pageId;
        this.pageParam = pageParam;
        this.extras = extras;

        // page ids starting with 9 are handled by BasePageRouter
        if (isSpecialCode(pageId)) {
            // A new BasePageRouter is built on each call; a false return means it did not take the
            // id.
            boolean isHandleBySpecialPageRouter = new BasePageRouter(this.context).routePage(source,pageId,pageParam,extras);
            if (!isHandleBySpecialPageRouter) {
                routeToDefault();
            }
        } else {
            boolean isHandle = routeByCode(this.pageId);
            if (!isHandle) {
                routeToDefault();
            }
        }
    }

    /**
     * Tests the decimal text, so 9, 90001 and 9999 are special while 1009 and any negative id are
     * not.
     */
    public boolean isSpecialCode(int pageId) {
        String pageIdText = String.valueOf(pageId);
        if (TextUtils.isEmpty(pageIdText)) {
            return false;
        } else {
            if (pageIdText.startsWith("9")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A listener set by the caller takes precedence; without one the home screen opens.
     */
    public void routeToDefault() {
        if (routerListener != null) {
            routerListener.startDefaultPage();
        } else {
            startHome();
        }
    }

    /**
     * Builds a DLIntent carrying the source and the remaining extras, then dispatches on pageId to
     * an open method. Returns true when a case matched, after finishIfNeeded runs; 1017 also
     * returns true but opens nothing and does not finish. Any other id returns false, so route
     * falls back to the default page.
     */
    public boolean routeByCode(int pageId) {
        boolean isHandle = false;
        DLIntent intent = new DLIntent();
        intent.putExtra("source", source);
        if (extras != null) {
            // These two keys are removed from the caller's Bundle itself before the rest is copied
            // into the intent.
            extras.remove("adTypeCode");
            extras.remove("adId");
            intent.putExtras(extras);
        }
        // From here on extras is non-null until the next route call sets it again.
        if (extras == null) {
            extras = new Bundle();
        }
        switch (pageId) {
            case 1002:
                isHandle = true;
                openDynamicPage(intent);
                break;
            case 1003:
            // These ids count as handled without opening anything, yet they still trigger
            // finishIfNeeded.
            case 1014:
                isHandle = true;
                break;
            case 1004:
                isHandle = true;
                openSearchPage(intent);
                break;
            case 1005:
                isHandle = true;
                openCouponPage(intent);
                break;
            case 1013:
            case 1180:
                isHandle = true;
                openSettingPage(intent);
                break;
            case 1022:
                isHandle = true;
                openOrderPage(intent);
                break;
            case 1023:
                isHandle = true;
                openRefundPage(intent);
                break;
            case 1031:
                isHandle = true;
                // The ids 1031, 1043 and 1130 share this login check; each RouteCallback picks the
                // open method that runs once the user is logged in.
                routeAfterLogin(new RouteCallbackM(this), intent);
                break;
            case 1043:
                isHandle = true;
                routeAfterLogin(new RouteCallbackH(this), intent);
                break;
            case 1044:
                isHandle = true;
                openVoucherPage(intent);
                break;
            case 1045:
                isHandle = true;
                openPointsPage(intent);
                break;
            case 1052:
                isHandle = true;
                openTicketPage(intent);
                break;
            case 1053:
                isHandle = true;
                openRankPage(intent);
                break;
            case 1130:
                isHandle = true;
                routeAfterLogin(new RouteCallbackA(this), intent);
                break;
            case 1137:
                isHandle = true;
                openAgreementPage(intent);
                break;
            case 1227:
                isHandle = true;
                openHistoryPage(intent);
                break;
            case 1254:
                isHandle = true;
                openDetailPage(intent);
                break;
            case 2001:
                isHandle = true;
                // The ids 2001, 3009 and 3010 pass the raw pageParam rather than the intent.
                openUrlPage(pageParam);
                break;
            case 3001: {
                isHandle = true;
                // The ad cases build a fresh Bundle instead of using the intent, so source and
                // extras are not passed on; 3001 sets only adId, while 3002 and 3003 also store
                // their own id as adTypeCode.
                Bundle bundle = new Bundle();
                bundle.putString("adId", pageParam);
                openAdBundlePage(bundle);
                break;
            }
            case 3002: {
                isHandle = true;
                Bundle bundle = new Bundle();
                bundle.putInt("adTypeCode", 3002);
                bundle.putString("adId", pageParam);
                openAdPage(bundle);
                break;
            }
            case 3003: {
                isHandle = true;
                Bundle bundle = new Bundle();
                bundle.putInt("adTypeCode", 3003);
                bundle.putString("adId", pageParam);
                openAdPage(bundle);
                break;
            }
            case 3004:
                isHandle = true;
                openLocationPage();
                break;
            case 3005:
                isHandle = true;
                openRecommendPage();
                break;
            case 3007:
                isHandle = true;
                openNotifyPage();
                break;
            case 3009:
                isHandle = true;
                openSearchUrl(pageParam);
                break;
            case 3010:
                isHandle = true;
                openProductPage(pageParam);
                break;
            case 3012:
                isHandle = true;
                openSpecialPage();
                break;
            case 10001:
                isHandle = true;
                startHome();
                break;
            case 10002:
                isHandle = true;
                openSearchResultPage();
                break;
            case 10003:
                isHandle = true;
                openWidgetPage();
                break;
            case 10004:
                isHandle = true;
                openSubscribePage();
                break;
            case 10005:
                isHandle = true;
                openHelpPage();
                break;
            case 10006:
                isHandle = true;
                openHomeTabPage();
                break;
            case 10007:
                isHandle = true;
                openOrderListPage();
                break;
            case 10008:
                isHandle = true;
                openPromotionPage();
                break;
            case 10009:
                isHandle = true;
                openBrandPage();
                break;
            case 20001:
                isHandle = true;
                openReviewPage();
                break;
            case 20002:
            case 40006:
                isHandle = true;
                openSharePage();
                break;
            case 30001:
                isHandle = true;
                openAddressPage();
                break;
            case 40001:
                isHandle = true;
                openAccountPage();
                break;
            case 40002:
                isHandle = true;
                openScanPage();
                break;
            case 40004:
                isHandle = true;
                openFavoritePage();
                break;
            case 40005:
                isHandle = true;
                openMessagePage();
                break;
            case 40007:
                isHandle = true;
                openCartPage();
                break;
            case 40008:
                isHandle = true;
                openCategoryPage();
                break;
            case 70001:
                isHandle = true;
                openGiftPage();
                break;
            default:
                break;
        }

        if (isHandle) {
            // For the login-gated ids this runs at once, even while the login page is still open
            // and the target page has not yet been shown.
            finishIfNeeded();
            return true;
        }
        return pageId == 1017;
    }

    private void openWidgetPage() {
        new IntentRouter(context).openCapture();
    }

    @Override
    public void startHome() {
        // CLEAR_TOP with NEW_TASK brings an existing MainActivity to the front on tab 0 and allows
        // the start from a context that is not an Activity.
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("main_tab_index", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void startWebView(Intent intent) {
        intent.setClass(context, WebViewActivity.class);
        // An empty webview_source is added only when the caller set none, so an existing value is
        // kept.
        if(!intent.hasExtra("webview_source")){
            intent.putExtra("webview_source", "");
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //带登录逻辑的页面
    public void routeAfterLogin(RouteCallback callback,Intent intent){
        // When the user is already logged in the callback runs at once; otherwise the callback and
        // intent are wrapped so they run only after a successful login result.
        if (isLoggedIn()) {
            callback.routeIntent(intent);
        } else {
            requireLogin(new LoginRouteCallback(this,callback,intent));
        }
    }
    public void finishIfNeeded() {
        // Only sources 2 and 3 close the calling screen, and only when the context is an Activity;
        // otherwise nothing happens.
        if (source == 3||source == 2) {
            if (context instanceof SuningActivity) {
                ((SuningActivity) context).finish();
            } else if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public void startTargetActivity(Class<?> cls, Intent intent) {
        // setClass replaces any component already set on the intent.
        intent.setClass(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    private SuningService getService(String key) {
        return SuningApplication.getInstance().getService(key);
    }

    public UserService getUserService() {
        return (UserService) getService("user");
    }

    public boolean isLoggedIn() {
        final UserService us = getUserService();
        // A null user service counts as logged out.
        return us != null && us.isLogin();
    }

    //登录处理
    public synchronized void requireLogin(LoginListener listener, String from) {
        // A SuningActivity handles the login itself, so the listener is not added to
        // loginListeners and onSuningEvent will not call it.
        if (context instanceof SuningActivity) {
            ((SuningActivity) context).gotoLogin(listener, from, null);
        } else {
            // While the list is non-empty a login screen has already been started, so a new
            // listener joins the queue once (duplicates are skipped) and no second LoginActivity
            // opens.
            if (loginListeners == null) {
                loginListeners = new ArrayList<>();
            } else if (!loginListeners.isEmpty()) {
                if (!loginListeners.contains(listener)) {
                    loginListeners.add(listener);
                }
                return;
            }
            // This is reached only with an empty list. When logged out, the listener waits for the
            // next UserEvent; when already logged in, it gets result 1 at once and nothing is
            // queued.
            if (!isLoggedIn()) {
                loginListeners.add(listener);
                Intent intent = new Intent(context, LoginActivity.class);
                if (!TextUtils.isEmpty(from)) {
                    intent.putExtra("loginId", from);
                }
                // The intent already targets LoginActivity; startTargetActivity sets the same
                // class again and adds NEW_TASK when needed.
                startTargetActivity(LoginActivity.class, intent);
            } else {
                if (listener != null) {
                    listener.onLoginResult(1);
                }
            }
        }
    }

    public synchronized void requireLogin(LoginListener listener) {
        requireLogin(listener, null);
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        // With no pending listeners the event is ignored.
        if (loginListeners == null || loginListeners.isEmpty()) {
            return;
        }
        // 1: logged in, 3: not logged in
        int state = isLoggedIn() ? 1
                : 3;
        // Every queued listener gets the same state, and the list is cleared afterwards, so each
        // listener is told once and the next requireLogin starts a new login.
        for (LoginListener listener : loginListeners) {
            if (listener == null) {
                continue;
            }
            listener.onLoginResult(state);
        }
        loginListeners.clear();
    }

    @Override
    public void onSuningEvent(ExitAppEvent resultEvent) {

    }

    /**
     * Subclasses supply each open method below, and the switch in routeByCode picks one by id, for
     * example 3012 for this one.
     */
    public abstract void openSpecialPage();

    /**
     * Called through RouteCallbackA after id 1130 passes the login check.
     */
    public abstract void openIntentPage(Intent intent);

    public abstract void openAdPage(Bundle bundle);

    public abstract void openAdBundlePage(Bundle bundle);


    /**
     * Gets the DLIntent built in routeByCode, for id 1002.
     */
    public abstract void openDynamicPage(DLIntent intent);

    /**
     * Receives pageParam for id 2001, which may be null.
     */
    public abstract void openUrlPage(String pageParam);

    public abstract void openCategoryPage();

    public abstract void openSearchPage(Intent intent);

    public abstract void openSearchUrl(String url);


    public abstract void openCartPage();


    public abstract void openOrderPage(Intent intent);

    public abstract void openProductPage(String filterId);


    public abstract void openMessagePage();

    public abstract void openSettingPage(Intent intent);

    public abstract void openFavoritePage();

    public abstract void openHistoryPage(Intent intent);

    public abstract void openAccountPage();


    public abstract void openCouponPage(Intent intent);

    public abstract void openAddressPage();

    public abstract void openRefundPage(Intent intent);

    public abstract void openReviewPage();

    /**
     * Called through RouteCallbackH after id 1043 passes the login check.
     */
    public abstract void openShopPage(Intent intent);

    public abstract void openBrandPage();


    public abstract void openPromotionPage();

    public abstract void openVoucherPage(Intent intent);

    public abstract void openGiftPage();

    public abstract void openPointsPage(Intent intent);


    public abstract void openOrderListPage();

    public abstract void openTicketPage(Intent intent);

    public abstract void openHomeTabPage();

    /**
     * Called through RouteCallbackM after id 1031 passes the login check.
     */
    public abstract void openTabIntent(Intent intent);
    public abstract void openSubscribePage();

    public abstract void openRankPage(Intent intent);
    public abstract void openSearchResultPage();
    public abstract void openLocationPage();
    public abstract void openRecommendPage();
    public abstract void openHelpPage();
    public abstract void openAgreementPage(Intent intent);
    public abstract void openDetailPage(Intent intent);
    public abstract void openNotifyPage();
    public abstract void openSharePage();
    public abstract void openScanPage();
}
