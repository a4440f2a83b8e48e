/*
 * Routes the app's screen navigation. Each public method builds an Intent for one screen, fills
 * its extras and hands it to launch or launch2, which start it from the stored context. Some
 * routes go elsewhere: the tab methods switch tabs in place when the context is already a
 * MainActivity, and the group-buy page and team intro pass a URL to PageRouterUtils. Several
 * entries check the login state first and open the login screen in place of the target. Every
 * method except the constructors and the final aliases first asks the Robust PatchProxy hook, and
 * skips its own body when the hook reports the call as supported.
 */
package com.mivaro.mobile.microshop.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.barcode.ui.CaptureActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.TuanzhangLoginActivity;
import com.mivaro.mobile.grouper.choice.ui.SuningChoiceActivity;
import com.mivaro.mobile.grouper.choicesearch.GrouperChoiceSearchActivity;
import com.mivaro.mobile.grouper.choicesearch.GrouperChoiceSearchResultActivity;
import com.mivaro.mobile.grouper.college.ui.BusinessCollegeActivity;
import com.mivaro.mobile.grouper.college.ui.MaterialAreaActivity;
import com.mivaro.mobile.grouper.complaint.ui.ValetComplaintOrderActivity;
import com.mivaro.mobile.grouper.homesearch.GrouperSearchActivity;
import com.mivaro.mobile.grouper.homesearch.GrouperSearchResultActivity;
import com.mivaro.mobile.grouper.mine.ui.AboutActivity;
import com.mivaro.mobile.grouper.mine.ui.AccountSetActivity;
import com.mivaro.mobile.grouper.mine.ui.ExamineActivity;
import com.mivaro.mobile.grouper.shopgallery.ui.ShopGalleryActivity;
import com.mivaro.mobile.login.common.ui.LoginActivity;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.initial.GuiderActivity;
import com.mivaro.mobile.microshop.base.initial.InitialActivity;
import com.mivaro.mobile.microshop.base.share.main.ShareActivity;
import com.mivaro.mobile.microshop.category.CategoryActivity;
import com.mivaro.mobile.microshop.category.bean.History;
import com.mivaro.mobile.microshop.home.activity.HomeAdActivitiesActivity;
import com.mivaro.mobile.microshop.home.activity.HomeAdCommoditiesActivity;
import com.mivaro.mobile.microshop.home.bean.HomeCMSBean;
import com.mivaro.mobile.microshop.invite.activity.EbuyInviteNewActivity;
import com.mivaro.mobile.microshop.invite.activity.InviteNewerActivity;
import com.mivaro.mobile.microshop.invite.activity.SmallShopInviteNewActivity;
import com.mivaro.mobile.microshop.message.MessageActivity;
import com.mivaro.mobile.microshop.message.MessageListActivity;
import com.mivaro.mobile.microshop.microshop.activity.ShareListActivity;
import com.mivaro.mobile.microshop.microshop.activity.ShareShopActivity;
import com.mivaro.mobile.microshop.mine.ui.PushSettingActivity;
import com.mivaro.mobile.microshop.pingou.activity.PgSearchActivity;
import com.mivaro.mobile.microshop.pingou.activity.PinGouActivity;
import com.mivaro.mobile.microshop.popularize.CommodityActivity;
import com.mivaro.mobile.microshop.popularize.CreateActionShareActivity;
import com.mivaro.mobile.microshop.popularize.CreatePGShareActivity;
import com.mivaro.mobile.microshop.popularize.CreateShareActivity;
import com.mivaro.mobile.microshop.popularize.CreateSmallShopShareActivity;
import com.mivaro.mobile.microshop.popularize.bean.PgShareBean;
import com.mivaro.mobile.microshop.redpacket.activity.RedPacketActivity;
import com.mivaro.mobile.microshop.redpacket.activity.RedPacketRecordsListActivity;
import com.mivaro.mobile.microshop.report.CurrentTimeOrderActivity;
import com.mivaro.mobile.microshop.team.activity.MyTeamActivity;
import com.mivaro.mobile.microshop.team.activity.TeamActivity;
import com.mivaro.mobile.microshop.team.activity.TeamCPARewardActivity;
import com.mivaro.mobile.microshop.team.activity.TeamMembersDetailActivity;
import com.mivaro.mobile.microshop.team.activity.TeamPosterShareActivity;
import com.mivaro.mobile.microshop.team.util.TeamPreferences;
import com.mivaro.mobile.microshop.webview.WebViewActivity;
import com.mivaro.mobile.microshop.withdraw.activity.WithDrawActivity;
import com.mivaro.mobile.microshop.withdraw.activity.WithDrawResultActivity;
import com.mivaro.mobile.microshop.withdraw.activity.WithDrawSendCodeActivity;
import com.mivaro.mobile.smallshop.activity.SSCommodityDetailActivity;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.io.Serializable;

/**
 * One instance holds one caller context and one finish setting. Every Intent is built against that
 * context and started from it, so the router's behaviour depends on which screen created it.
 */
public class IntentRouter {
    // Hook for Robust hot-fix patches
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of each Intent's component and of startActivity. Its runtime type also selects
     * behaviour: Activity or not in launch and launch2, MainActivity in the tab methods,
     * InitialActivity in openHome, and SuningActivity in the share login gates and openWebView.
     */
    private Context context;
    /**
     * When true and the context is an Activity, launch and launch2 finish that Activity right
     * after starting the next screen. In-place tab switches and PageRouterUtils routes never
     * finish it.
     */
    private boolean finishOnLaunch;

    /**
     * Keeps the calling screen open after each launch.
     */
    public IntentRouter(Context context) {
        this(context, false);
    }

    /**
     * With finishOnLaunch true, each launch or launch2 from an Activity context also finishes that
     * Activity, so back navigation won't return to it. The flag has no effect for any other
     * context.
     */
    public IntentRouter(Context context, boolean finishOnLaunch) {
        this.context = context;
        this.finishOnLaunch = finishOnLaunch;
    }

    /**
     * Shared starter for most open methods. A context that isn't an Activity has no task to join,
     * so FLAG_ACTIVITY_NEW_TASK is added; without it, Android throws when startActivity is called
     * from such a context. The flag is added rather than set, so flags the caller set earlier are
     * kept.
     */
    private void launch(Intent intent) {
        // When the hook reports the call as supported, the patch has handled it and the body below
        // never runs. This same guard opens every method from here down to openExamine.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7790, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The isActivity test also guards the cast below, which would fail for an application or
        // service context.
        if (finishOnLaunch && isActivity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Selects tab 0 of MainActivity. If the router already lives in MainActivity, the tab switches
     * in place, with no Intent and no finish even when finishOnLaunch is true. Otherwise
     * MainActivity is started with main_tab_index 0.
     */
    public void openHome() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof MainActivity) {
            ((MainActivity) context).selectTab(0);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("main_tab_index", 0);
            // setFlags replaces all earlier flags, so it must run before launch, which then adds
            // NEW_TASK for non-Activity contexts. CLEAR_TOP closes any screens above an existing
            // MainActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Only a launch from InitialActivity carries is_need_add_dm_view, set to true; from
            // any other context the extra is absent.
            if (context instanceof InitialActivity) {
                intent.putExtra("is_need_add_dm_view", true);
            }
            launch(intent);
        }
    }

    public void openCategory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CategoryActivity.class);
        launch(intent);
    }


    /**
     * Opens the same screen as openCategory() but copies the caller's bundle into the extras,
     * going through openWithExtras and then launch.
     */
    public void openCategory(Bundle extras) {
        if (PatchProxy.proxy(new Object[]{extras}, this, changeQuickRedirect, false, 7793, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        openWithExtras(extras, CategoryActivity.class);
    }


    public void openMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        launch(intent);
    }


    public void openBusinessCollege() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, BusinessCollegeActivity.class);
        launch(intent);
    }

    public void openMaterialArea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MaterialAreaActivity.class);
        launch(intent);
    }

    public void openGrouperSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, GrouperSearchActivity.class);
        launch(intent);
    }

    /**
     * Opens the same screen as openGrouperSearch() plus every mapping from the bundle. toSearch
     * reaches it through this method, and openGrouperSearch2 reaches the same screen through
     * openWithExtras.
     */
    public void openGrouperSearch(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7799, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, GrouperSearchActivity.class);
        intent.putExtras(bundle);
        launch(intent);
    }


    public void openChoiceSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, GrouperChoiceSearchActivity.class);
        launch(intent);
    }


    public void openShopGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ShopGalleryActivity.class);
        launch(intent);
    }

    public void openSuningChoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, SuningChoiceActivity.class);
        launch(intent);
    }

    /**
     * Follows openHome's pattern for tab 1 but without CLEAR_TOP or the InitialActivity extra:
     * inside MainActivity it calls selectTab(1), and elsewhere it starts MainActivity with
     * main_tab_index 1.
     */
    public void openMainTabOne() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof MainActivity) {
            ((MainActivity) context).selectTab(1);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("main_tab_index", 1);
            launch(intent);
        }
    }

    /**
     * Same pattern with index 2.
     */
    public void openMainTabTwo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof MainActivity) {
            ((MainActivity) context).selectTab(2);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("main_tab_index", 2);
            launch(intent);
        }
    }

    /**
     * Same pattern with index 3, the highest tab index used in this class.
     */
    public void openMainTabThree() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof MainActivity) {
            ((MainActivity) context).selectTab(3);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("main_tab_index", 3);
            launch(intent);
        }
    }


    /**
     * Target of every login gate in this class. It uses launch, so with finishOnLaunch the caller
     * is also finished when a gated method redirects here.
     */
    public void openLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        launch(intent);
    }

    public void openTuanzhangLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, TuanzhangLoginActivity.class);
        // setFlags drops any other flag. NEW_TASK with CLEAR_TASK clears the existing task, so
        // this login screen becomes its only activity and back cannot return to earlier screens.
        // The NEW_TASK that launch adds for non-Activity contexts is then already present.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        launch(intent);
    }

    /**
     * Same steps as openExamine, with a different number passed to the hook.
     */
    public void openExamine2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ExamineActivity.class);
        launch(intent);
    }


    public void openValetComplaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ValetComplaintOrderActivity.class);
        launch(intent);
    }

    /**
     * Copies every mapping of the bundle into the Intent extras and adds no key of its own.
     */
    public void openCommodity(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7811, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CommodityActivity.class);
        intent.putExtras(bundle);
        launch(intent);
    }

    /**
     * Builds the Intent with the component set in the constructor. It fills the same three detail_
     * keys as openSmallShopCommodityDetail, taking two of the values from fields of the
     * SuningApplication instance.
     */
    public void openSmallShopCommodity(String commCode) {
        if (PatchProxy.proxy(new Object[]{commCode}, this, changeQuickRedirect, false, 7812, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, SSCommodityDetailActivity.class);
        intent.putExtra("detail_shopcode", SuningApplication.getInstance().envService);
        intent.putExtra("detail_commoditycode", commCode);
        intent.putExtra("detail_suppliercode", SuningApplication.getInstance().deviceId);
        launch(intent);
    }

    /**
     * Builds a web URL and passes it to PageRouterUtils.homeBtnForward, so the stored context and
     * finishOnLaunch play no part. Example: hitbrandname "A1" with activitycode "B2" gives
     * cuxiaoUrl + "gyProDetail.html?actId=A1&activityId=B2"; a null or empty activitycode leaves
     * out the whole "&activityId=" part.
     */
    public void openPinGouPage(String hitbrandname, String activitycode) {
        if (PatchProxy.proxy(new Object[]{hitbrandname, activitycode}, this, changeQuickRedirect, false, 7813, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = EnvironmentUrls.cuxiaoUrl + "gyProDetail.html?actId=" + hitbrandname;
        if (!TextUtils.isEmpty(activitycode)) {
            url = url + "&activityId=" + activitycode;
        }
        SuningLog.i("SuningIntent", "pgurl:" + url);
        PageRouterUtils.homeBtnForward(url);
    }

    public void openCreateShare(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7814, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The login gate applies only when the context is a SuningActivity, and it uses that
        // activity's user service. From any other context the share screen opens with no login
        // check, whereas openSmallShopShare always asks the application-wide user service.
        if ((context instanceof SuningActivity) && !((SuningActivity) context).getUserService().isLogin()) {
            openLogin();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CreateShareActivity.class);
        intent.putExtras(bundle);
        launch(intent);
    }

    /**
     * Sends the bean as one Serializable extra under smallShopCreateShareBean and starts it
     * through launch2, which works like launch.
     */
    public void openSmallShopShare(Serializable createShareBean) {
        if (PatchProxy.proxy(new Object[]{createShareBean}, this, changeQuickRedirect, false, 7815, new Class[]{Serializable.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isLogin = SuningApplication.getInstance().getUserService().isLogin();
        // A logged-out call opens the login screen and drops the bean; nothing is kept to resume
        // the share afterwards.
        if (!isLogin) {
            openLogin();
            return;
        }
        Intent intent = new Intent(context, CreateSmallShopShareActivity.class);
        intent.putExtra("smallShopCreateShareBean", createShareBean);
        launch2(intent);
    }

    /**
     * The caller supplies all three codes, each stored under its detail_ key unchanged.
     */
    public void openSmallShopCommodityDetail(String shopCode, String commCode, String suppCode) {
        if (PatchProxy.proxy(new Object[]{shopCode, commCode, suppCode}, this, changeQuickRedirect, false, 7816, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, SSCommodityDetailActivity.class);
        intent.putExtra("detail_shopcode", shopCode);
        intent.putExtra("detail_commoditycode", commCode);
        intent.putExtra("detail_suppliercode", suppCode);
        launch(intent);
    }

    public void openCreateActionShare(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7817, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same context-dependent login gate as openCreateShare: only a SuningActivity
        // context is checked.
        if ((context instanceof SuningActivity) && !((SuningActivity) context).getUserService().isLogin()) {
            openLogin();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CreateActionShareActivity.class);
        intent.putExtras(bundle);
        launch(intent);
    }

    /**
     * The page address travels in the extra named "background", not under a url key. openFeedback
     * also routes through here.
     */
    public void openWebView(String uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 7818, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("background", uri);
        // Only a SuningActivity context adds webview_source, built by WebviewUtils from that
        // screen's statistics title; from any other context the extra is absent.
        if (context instanceof SuningActivity) {
            SuningActivity suningActivity = (SuningActivity) context;
            intent.putExtra("webview_source", WebviewUtils.genWapStatisticTitle(suningActivity.getStatisticsTitle()));
        }
        launch(intent);
    }

    public void openShare(String title, String content, String messageTitle, String wechatCircleTitle, String url, String image, String channels, int image2, String barcodeTitle, String barcodeUrl, int shareSource) {
        // The two int arguments are boxed with new Integer for the hook's Object array, while the
        // Class array names Integer.TYPE in those slots to mirror the declared int parameters.
        if (PatchProxy.proxy(new Object[]{title, content, messageTitle, wechatCircleTitle, url, image, channels, new Integer(image2), barcodeTitle, barcodeUrl, new Integer(shareSource)}, this, changeQuickRedirect, false, 7829, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Title, content, specialTitle, wxCircleTitleForWap and webpageUrl are always put, even
        // when null. The optional values below are put only when present, so a missing one leaves
        // no key in the Intent.
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("specialTitle", messageTitle);
        intent.putExtra("wxCircleTitleForWap", wechatCircleTitle);
        intent.putExtra("webpageUrl", url);
        if (!TextUtils.isEmpty(image)) {
            intent.putExtra("imgUrl", image);
        }
        if (!TextUtils.isEmpty(channels)) {
            intent.putExtra("shareWays", channels);
        }
        // image2 goes under localUrl only when it is positive; 0 or a negative value adds no
        // localUrl extra.
        if (image2 > 0) {
            intent.putExtra("localUrl", image2);
        }
        // -1 means no source. Any other value, including 0, is sent as shareFrom.
        if (shareSource != -1) {
            intent.putExtra("shareFrom", shareSource);
        }
        if (!TextUtils.isEmpty(barcodeTitle)) {
            intent.putExtra("barcodeTitle", barcodeTitle);
        }
        if (!TextUtils.isEmpty(barcodeUrl)) {
            intent.putExtra("barcodeUrl", barcodeUrl);
        }
        launch(intent);
    }

    public void openSearchResult(String searchKey, HomeCMSBean.CmsDefaultWord defaultWordBean) {
        if (PatchProxy.proxy(new Object[]{searchKey, defaultWordBean}, this, changeQuickRedirect, false, 7831, new Class[]{String.class, HomeCMSBean.CmsDefaultWord.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key is saved to history before the Intent is built, so it stays recorded even if
        // starting the activity then throws.
        History.saveSearchKey(searchKey);
        Intent intent = new Intent(context, GrouperSearchResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        // The default-word bean travels as a Serializable; a null bean is stored as null.
        bundle.putSerializable("defaultWordBean", defaultWordBean);
        intent.putExtras(bundle);
        launch2(intent);
    }

    public void openChoiceSearchResult(String searchKey, HomeCMSBean.CmsDefaultWord defaultWordBean) {
        if (PatchProxy.proxy(new Object[]{searchKey, defaultWordBean}, this, changeQuickRedirect, false, 7832, new Class[]{String.class, HomeCMSBean.CmsDefaultWord.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same steps as openSearchResult, aimed at the choice result screen, and it writes to the
        // same History store.
        History.saveSearchKey(searchKey);
        Intent intent = new Intent(context, GrouperChoiceSearchResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        bundle.putSerializable("defaultWordBean", defaultWordBean);
        intent.putExtras(bundle);
        launch2(intent);
    }


    public void openCurrentTimeOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // openActivity wraps the class in a bare Intent with no extras and starts it through
        // launch2.
        openActivity(CurrentTimeOrderActivity.class);
    }


    public void openGrouperSearch2(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7834, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reaches the same screen as openGrouperSearch(Bundle), going through openWithExtras.
        openWithExtras(bundle, GrouperSearchActivity.class);
    }

    public void openMessageList(String markText, String markName, String order_save) {
        if (PatchProxy.proxy(new Object[]{markText, markName, order_save}, this, changeQuickRedirect, false, 7835, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parameter names don't match the keys: markText goes under CATEGORY_ID, markName
        // under CATEGORY_NAME and order_save under mark_string.
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("CATEGORY_ID", markText);
        intent.putExtra("CATEGORY_NAME", markName);
        intent.putExtra("mark_string", order_save);
        launch2(intent);
    }


    public void openShareWithWays(String title, String content, String url, int localUrl) {
        if (PatchProxy.proxy(new Object[]{title, content, url, new Integer(localUrl)}, this, changeQuickRedirect, false, 7837, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fixed share settings. messageTitle is title + content: "Sale" and " today" give "Sale
        // today". Channels "1,2,3,4,6" and source 99 are passed as they are, and no image URL,
        // circle title or barcode field is set. A localUrl of 0 adds no localUrl extra, because
        // openShare requires a positive value.
        openShare(title, content, title + content, null, url, null, "1,2,3,4,6", localUrl, null, null, 99);
    }


    public void openGuider() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        openActivity(GuiderActivity.class);
    }


    public void openPushSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        openActivity(PushSettingActivity.class);
    }

    /**
     * The type parameter only lets any class literal be passed; it plays no other part.
     */
    private <CLAZZ> void openActivity(Class<CLAZZ> clazz) {
        if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 7842, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        launch2(new Intent(context, clazz));
    }

    /**
     * Same steps as launch, with its own hook check: NEW_TASK for non-Activity contexts, then a
     * finish if requested. openActivity, both search results, the message list, the small-shop
     * share and the pg share start through here.
     */
    private void launch2(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7843, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isActivity && finishOnLaunch) {
            ((Activity) context).finish();
        }
    }

    public void openFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Joins sumisUrl with the feedback page path and shows it through openWebView, so the
        // webview_source rule there applies here too.
        openWebView(new StringBuffer().append(EnvironmentUrls.sumisUrl).append("staticRes/web/feedback_v2/index.html").toString());
    }

    public void openPgShare(PgShareBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7846, new Class[]{PgShareBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // PgShareBean goes in as one extra under "pgshare". There is no login check here, unlike
        // openCreateShare and openSmallShopShare.
        Intent intent = new Intent(context, CreatePGShareActivity.class);
        intent.putExtra("pgshare", data);
        launch2(intent);
    }


    /**
     * Generic path for bundle-driven screens: every mapping of extras is copied into a new Intent
     * for clazz and started through launch. clazz is a raw Class, so the compiler doesn't check
     * that it names an Activity.
     */
    public void openWithExtras(Bundle extras, Class clazz) {
        if (PatchProxy.proxy(new Object[]{extras, clazz}, this, changeQuickRedirect, false, 7848, new Class[]{Bundle.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        intent.putExtras(extras);
        launch(intent);
    }


    public void openHomeAdActivities(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7849, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, HomeAdActivitiesActivity.class);
        intent.putExtras(bundle);
        launch(intent);
    }


    public void openHomeAdCommodities(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7850, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, HomeAdCommoditiesActivity.class);
        intent.putExtras(bundle);
        launch(intent);
    }


    public void openShareShop(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7851, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Here the extras are added before setClass. The order makes no difference, since setClass
        // only sets the component.
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, ShareShopActivity.class);
        launch(intent);
    }


    public void openShareList(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7852, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ShareListActivity.class);
        intent.putExtras(bundle);
        launch(intent);
    }


    public void openSystemSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An implicit Intent carrying the system settings action and no component. launch still
        // adds NEW_TASK when the context isn't an Activity.
        launch(new Intent(android.provider.Settings.ACTION_SETTINGS));
    }


    /**
     * Same steps as openMaterialArea.
     */
    public void openMaterialArea2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MaterialAreaActivity.class);
        launch(intent);
    }

    public void openPinGou() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, PinGouActivity.class);
        launch(intent);
    }


    public void openPgSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, PgSearchActivity.class);
        launch(intent);
    }


    /**
     * Same result as openMainTabOne: selectTab(1) in place, or MainActivity started with
     * main_tab_index 1.
     */
    public void openMainTabOne2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof MainActivity) {
            ((MainActivity) context).selectTab(1);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            intent.putExtra("main_tab_index", 1);
            launch(intent);
        }
    }


    public void openInviteNewer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Login state comes from the application-wide user service, so this gate applies whatever
        // the context type.
        boolean isLogin = SuningApplication.getInstance().getUserService().isLogin();
        if (!isLogin) {
            openLogin();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, InviteNewerActivity.class);
        launch(intent);
    }


    public void openEbuyInvite() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same application-wide login gate as openInviteNewer, then the screen opens without
        // extras.
        boolean isLogin = SuningApplication.getInstance().getUserService().isLogin();
        if (!isLogin) {
            openLogin();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, EbuyInviteNewActivity.class);
        launch(intent);
    }

    public void openWithDraw(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7864, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // openWithDraw, openWithDrawSendCode and openWithDrawResult each pass the caller's bundle
        // straight to openWithExtras, with no login check.
        openWithExtras(bundle, WithDrawActivity.class);
    }

    public void openWithDrawSendCode(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7865, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        openWithExtras(bundle, WithDrawSendCodeActivity.class);
    }


    public void openSmallShopInvite() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same application-wide login gate, which redirects to openLogin.
        boolean isLogin = SuningApplication.getInstance().getUserService().isLogin();
        if (!isLogin) {
            openLogin();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, SmallShopInviteNewActivity.class);
        launch(intent);
    }

    public void openWithDrawResult(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7867, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        openWithExtras(bundle, WithDrawResultActivity.class);
    }


    public void openRedPacket(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7868, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A logged-out call opens the login screen and drops the bundle.
        boolean isLogin = SuningApplication.getInstance().getUserService().isLogin();
        if (!isLogin) {
            openLogin();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, RedPacketActivity.class);
        intent.putExtras(bundle);
        launch(intent);
    }

    public void openRedPacketRecords(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7869, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike openRedPacket, the records list opens without a login check.
        Intent intent = new Intent();
        intent.setClass(context, RedPacketRecordsListActivity.class);
        intent.putExtras(bundle);
        launch(intent);
    }

    public void openMyTeam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MyTeamActivity.class);
        launch(intent);
    }

    public void openTeamMembers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, TeamMembersDetailActivity.class);
        launch(intent);
    }

    public void openTeamPosterShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, TeamPosterShareActivity.class);
        launch(intent);
    }

    public void openCapture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // Starts the barcode CaptureActivity; toBarcodeScan routes here.
        intent.setClass(context, CaptureActivity.class);
        launch(intent);
    }

    public void openTeamCpa() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Three outcomes. A logged-out user gets the login screen. A joined flag of exactly "1"
        // opens TeamActivity without the join dialog. Anything else, including no stored value,
        // since TextUtils.equals is false for null against "1", opens the intro page through
        // PageRouterUtils and bypasses the stored context.
        if (!SuningApplication.getInstance().getUserService().isLogin()) {
            openLogin();
            return;
        }
        // A stored "1" means the team page has been opened before; otherwise show the intro page
        if (TextUtils.equals("1", TeamPreferences.getJoinedFlag())) {
            openTeam(false);
        } else {
            PageRouterUtils.homeBtnForward(EnvironmentUrls.sumisUrl + "staticRes/web/teamCPA/intro.html");
        }
    }

    public void openTeamJoin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is stored before the screen opens, so later openTeamCpa calls that read it find
        // "1". This method has no login check of its own.
        TeamPreferences.setJoinedFlag("1");
        openTeam(true);
    }

    /**
     * isJoinTeamShowDialog is true only on the openTeamJoin path. The hook gets the boolean boxed
     * as a Byte of 1 or 0, with Boolean.TYPE in the Class array.
     */
    private void openTeam(boolean showDialog) {
        if (PatchProxy.proxy(new Object[]{new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7876, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, TeamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isJoinTeamShowDialog", showDialog);
        intent.putExtras(bundle);
        launch(intent);
    }

    public void openTeamCpaReward() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, TeamCPARewardActivity.class);
        launch(intent);
    }


    public void openAccountSet(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7878, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, AccountSetActivity.class);
        // Copies the caller's bundle unchanged; no key is added. openAbout works the same way for
        // AboutActivity.
        intent.putExtras(bundle);
        launch(intent);
    }


    public void openAbout(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7879, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);
        intent.putExtras(bundle);
        launch(intent);
    }


    public void openExamine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // openExamine2 follows these same steps.
        Intent intent = new Intent();
        intent.setClass(context, ExamineActivity.class);
        launch(intent);
    }



    // Names the home, about and withdraw screens call these pages by.
    public void toSearch(Bundle bundle) {
        // The aliases have no hook check of their own; the hook runs in the method each one calls.
        openGrouperSearch(bundle);
    }

    public void toCategory(Bundle extras) {
        // Reaches CategoryActivity with the extras through openCategory(Bundle) and then
        // openWithExtras.
        openCategory(extras);
    }

    public void toNetworkSettings() {
        // Starts the general system settings action through openSystemSettings.
        openSystemSettings();
    }

    public void toBarcodeScan() {
        // Ends at CaptureActivity through openCapture.
        openCapture();
    }

    public void forwardShare(String title, String content, String url, int localUrl) {
        // Uses the fixed channels, the source value 99 and the title + content message title from
        // openShareWithWays.
        openShareWithWays(title, content, url, localUrl);
    }

    public void toWithdrawVerify(Bundle bundle) {
        // Ends at WithDrawSendCodeActivity with the bundle passed through openWithExtras.
        openWithDrawSendCode(bundle);
    }
}
