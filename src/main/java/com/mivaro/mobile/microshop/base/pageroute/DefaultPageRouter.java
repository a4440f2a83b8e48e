/*
 * Supplies the per-page callbacks that BasePageRouter2 dispatches to, turning the stored
 * pageParam, a passed Intent or a URL into a screen launch. Most callbacks hand off to a new
 * IntentRouter, to WeexRouter, to the login screen or to startWebView, and fall back to startHome
 * when a required parameter is missing. Underscore-separated parameters are read through
 * splitPageParams, which also rewrites the pageParam field in place. A URL that contains the ad
 * type key is parsed into a Bundle and sent back through route with an ad type and id; other URLs
 * open in the web view.
 */
package com.mivaro.mobile.microshop.base.pageroute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.login.common.ui.LoginActivity;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.utils.UrlUtils;
import com.mivaro.mobile.microshop.weex.WeexRouter;
import com.mivaro.mobile.smallshop.model.SSCommodityInfoBean;
import com.mivaro.service.ebuy.config.SuningUrl;

public class DefaultPageRouter extends BasePageRouter2 {

    public DefaultPageRouter(Context context) {
        super(context);
    }

    @Override
    public void openPointsPage(Intent intent) {
        // Passes the given intent to startTargetActivity with LoginActivity as the target.
        startTargetActivity(LoginActivity.class, intent);
    }

    @Override
    public void openTicketPage(Intent intent) {
        // Same target as openPointsPage; the only difference is the toRegister extra set to true.
        intent.putExtra("toRegister", true);
        startTargetActivity(LoginActivity.class, intent);
    }

    @Override
    public void openRankPage(Intent intent) {
        // Without a pageParam there is no route to hand to Weex, so home opens instead.
        if (TextUtils.isEmpty(pageParam)) {
            startHome();
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // pageParam is the Weex route; a false return means nothing was routed, and home opens as
        // the fallback.
        boolean ret = WeexRouter.route(context, intent, pageParam);
        if (!ret) {
            startHome();
        }
    }

    @Override
    public void openAgreementPage(Intent intent) {
        // Only the first underscore segment is used, as activityId, sent with intent_data_type 1;
        // the incoming intent is not used.
        String[] params = splitPageParams();
        if (params == null) {
            startHome();
            return;
        }

        String activityId = "";
        if (params.length > 0) {
            activityId = params[0];
        }
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        bundle.putInt("intent_data_type", 1);
        new IntentRouter(context).openCreateActionShare(bundle);
    }

    @Override
    public void openSpecialPage() {
        String[] params = splitPageParams();
        String actionId = "";
        String specialId = "";
        String imageType = "";
        if (params == null) {
            startHome();
            return;
        }
        // All three segments are needed; with fewer, the detail page still opens but with empty
        // values, so "a_b" gives an empty action, special and image type.
        if (params.length >= 3) {
            actionId = params[0];
            specialId = params[1];
            imageType = params[2];
        }
        new IntentRouter(context).openSmallShopCommodityDetail(actionId, specialId, imageType);
    }

    /**
     * Each override from here through openSubscribePage builds a new IntentRouter on the router
     * context and makes one call on it; that call alone decides which screen opens.
     */
    @Override
    public void openCategoryPage() {
        new IntentRouter(context).openCurrentTimeOrder();
    }

    @Override
    public void openCartPage() {
        new IntentRouter(context).openValetComplaint();
    }

    @Override
    public void openUrlPage(String params) {
        // params must be JSON for SSCommodityInfoBean; Gson throws on malformed JSON, so bad input
        // fails here before any screen opens.
        SSCommodityInfoBean bean = new Gson().fromJson(params, SSCommodityInfoBean.class);
        new IntentRouter(context).openSmallShopShare(bean);
    }

    @Override
    public void openMessagePage() {
        new IntentRouter(context).openExamine2();
    }

    @Override
    public void openAccountPage() {
        new IntentRouter(context).openMainTabThree();
    }

    @Override
    public void openAddressPage() {
        new IntentRouter(context).openMainTabTwo();
    }

    @Override
    public void openReviewPage() {
        new IntentRouter(context).openMainTabOne();
    }

    @Override
    public void openBrandPage() {
        new IntentRouter(context).openBusinessCollege();
    }

    @Override
    public void openPromotionPage() {
        new IntentRouter(context).openMaterialArea();
    }

    @Override
    public void openGiftPage() {
        new IntentRouter(context).openChoiceSearch();
    }

    @Override
    public void openOrderListPage() {
        new IntentRouter(context).openSuningChoice();
    }

    @Override
    public void openHomeTabPage() {
        new IntentRouter(context).openShopGallery();
    }

    @Override
    public void openSubscribePage() {
        new IntentRouter(context).openGrouperSearch();
    }

    @Override
    public void openFavoritePage() {
    }

    @Override
    public void openDynamicPage(DLIntent intent) {
        if(TextUtils.isEmpty(pageParam)) {
            startHome();
            return;
        }
        // The web view gets pageParam under the background key, the same key homeBtnForward uses
        // for its URL.
        intent.putExtra("background", pageParam);
        startWebView(intent);
    }

    @Override
    public void openSearchPage(Intent intent) {
        // Only adds pageParam as fromType to the given intent; nothing is started here.
        intent.putExtra("fromType", pageParam);
    }

    @Override
    public void openSearchResultPage() {
        // Builds the IntentRouter on the application instance rather than on the router context.
        new IntentRouter(SuningApplication.getInstance()).openMessages();
    }

    @Override
    public void openOrderPage(Intent intent) {
        new IntentRouter(SuningApplication.getInstance()).openGrouperSearch();
    }

    @Override
    public void openSettingPage(Intent intent) {
        String[] params = splitPageParams();
        if (params == null) {
            startHome();
            return;
        }
        boolean isNeedClearTop=intent.getBooleanExtra("isNeedClearTop", true);
        String channeltype=intent.getStringExtra("channeltype");
        String store_src=intent.getStringExtra("src");

        String productCode = "";
        String shopCode = "";

        // A missing segment falls back to the intent extras: pageParam "P1" gives commodityCode P1
        // and takes supplierCode from the shopCode extra, which may be null.
        int paramsLength = params.length;
        if (paramsLength > 0) {
            productCode = params[0];
        } else {
            productCode = intent.getStringExtra("productCode");
        }
        if (paramsLength > 1) {
            shopCode = params[1];
        } else {
            shopCode = intent.getStringExtra("shopCode");
        }
        Bundle extras = new Bundle();
        extras.putString("commodityCode", productCode);
        extras.putString("supplierCode", shopCode);
        new IntentRouter(context).openCommodity(extras);
    }

    @Override
    public void openHistoryPage(Intent intent) {
        String[] params = splitPageParams();
        if (params == null) {
            startHome();
            return;
        }
        String activityId = "";

        int paramsLength = params.length;
        if (paramsLength > 0) {
            activityId = params[0];
        }
        Bundle extras = new Bundle();
        extras.putString("activityId", activityId);
        new IntentRouter(context).openCreateActionShare(extras);
    }

    @Override
    public void openShopPage(Intent intent) {

    }

    @Override
    public void getDirectionActivity(String url) {
        // Uses 7 as the product detail page code when the caller gives none.
        getDirectionActivity(7, url);
    }

    @Override
    public void getDirectionActivity(int productDetailPageCode, String url) {
        // A plain substring test on the whole URL, so the key name anywhere in it selects the ad
        // path; the parsed value must then be non-empty, or home opens.
        if (url.contains(PageConstants.AD_TYPE_CODE)) {
            Bundle bundle = UrlUtils.parseQueryToBundle(url);
            String adTypeCode = bundle.getString(PageConstants.AD_TYPE_CODE);
            String adId = bundle.getString(PageConstants.AD_ID);
            if (!TextUtils.isEmpty(adTypeCode)) {
                // The qiangId and chanId query values are copied into activityTitle and
                // activityRule before routing, replacing any values the query already had under
                // those keys.
                bundle.putString("activityTitle", bundle.getString("qiangId"));
                bundle.putString("activityRule", bundle.getString("chanId"));
                route(productDetailPageCode, adTypeCode, adId, bundle);
            } else {
                startHome();
            }

        } else {
            startHome();
        }

    }

    @Override
    public void openTabIntent(Intent intent) {

    }

    @Override
    public void openIntentPage(Intent intent) {

    }

    @Override
    public void openVoucherPage(Intent intent) {

    }

    @Override
    public void homeBtnForward(String url) {
        // The overloads chain down to the three-argument form, with null for each omitted
        // otherAction and webviewSource.
        homeBtnForward(null, url);
    }

    @Override
    public void homeBtnForward(String otherAction, String url){
        homeBtnForward(otherAction, url, null);
    }

    @Override
    public void homeBtnForward(String otherAction, String url, String webviewSource) {
        if (url.contains(PageConstants.AD_TYPE_CODE)) {
            Bundle bundle = UrlUtils.parseQueryToBundle(url);
            String adTypeCode = bundle.getString(PageConstants.AD_TYPE_CODE);
            String adId = bundle.getString(PageConstants.AD_ID);
            if (!TextUtils.isEmpty(adTypeCode)) {
                bundle.putString("activityTitle", bundle.getString("qiangId"));
                bundle.putString("activityRule", bundle.getString("chanId"));
                // Same ad handling as getDirectionActivity, but with page code 0.
                route(0, adTypeCode, adId, bundle);
            } else {
                startHome();
            }

        } else {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(otherAction)) {
                // The literal isToHome becomes a boolean flag; any other non-empty action is
                // passed on as activityName.
                if (TextUtils.equals("isToHome", otherAction)) {
                    intent.putExtra("isToHome", true);
                } else {
                    intent.putExtra("activityName", otherAction);
                }
            }
            if (!TextUtils.isEmpty(webviewSource)) intent.putExtra("webview_source", webviewSource);
            intent.putExtra("background", url);
            startWebView(intent);
        }
    }

    @Override
    public void openCouponPage(Intent intent) {
        String[] params = splitPageParams();
        if (params == null || params.length == 0) {
            startHome();
            return;
        }
        // Two segments fill both category extras and one fills only categoryCi; three or more add
        // nothing. For example, "c1_c2" gives categoryCi c1 and categoryCf c2.
        if (params.length == 2) {
            intent.putExtra("categoryCi", params[0]);
            intent.putExtra("categoryCf", params[1]);
        } else if (params.length == 1) {
            intent.putExtra("categoryCi", params[0]);
        }
    }

    @Override
    public void openRefundPage(Intent intent) {
        String[] params = splitPageParams();
        if (params == null) {
            startHome();
            return;
        }
        if (params.length > 0) {
            // Only the first segment is used; later segments are ignored.
            intent.putExtra("keyword", params[0]);
        }
    }

    @Override
    public void openAdPage(Bundle bundle) {
        new IntentRouter(context).openHomeAdCommodities(bundle);
    }

    @Override
    public void openAdBundlePage(Bundle bundle) {
        new IntentRouter(context).openHomeAdActivities(bundle);
    }

    @Override
    public void openNotifyPage() {
        new IntentRouter(context).openEbuyInvite();
    }

    @Override
    public void openLocationPage() {
        new IntentRouter(context).openTeamPosterShare();
    }

    @Override
    public void openRecommendPage() {
        new IntentRouter(context).openPinGou();
    }

    @Override
    public void openHelpPage() {
        new IntentRouter(context).openInviteNewer();
    }

    @Override
    public void openSharePage() {
        new IntentRouter(context).openSmallShopInvite();
    }

    @Override
    public void openSearchUrl(String pageParam) {
        // The parameter shadows the pageParam field, so the argument, not the stored value,
        // becomes activityId.
        Bundle bundle = new Bundle();
        bundle.putString("activityId", pageParam);
        new IntentRouter(context).openRedPacket(bundle);
    }

    @Override
    public void openProductPage(String index) {
        // "9999" opens the team join screen; any other index, null included, opens the CPA screen.
        if (TextUtils.equals("9999", index)) {
            new IntentRouter(context).openTeamJoin();
        } else {
            new IntentRouter(context).openTeamCpa();
        }
    }

    @Override
    public void openDetailPage(Intent intent) {
        // Ignores the passed intent and opens the site's app.htm page in the web view.
        Intent homepageIntent = new Intent();
        homepageIntent.putExtra("background", SuningUrl.S_SUNING_COM + "app.htm");
        startWebView(homepageIntent);
    }

    /**
     * Returns null when pageParam is empty, and otherwise at least one trimmed segment; the
     * rewritten string is stored back into pageParam, so later reads see it.
     */
    private String[] splitPageParams() {
        String[] params = null;
        if (!TextUtils.isEmpty(pageParam)) {
            // 拆开连续的“--”，并在末尾为“_”时补一个空段，再按“_”拆分
            pageParam = pageParam.replace("--", "- -");
            // The second pass separates dashes the first one left adjacent: "a---b" becomes "a-
            // --b", then "a- - -b".
            pageParam = pageParam.replace("--", "- -");
            // The padding keeps an empty last segment: "A_B_" becomes "A_B_ _", splits into A, B
            // and a space, and trims to A, B and an empty string.
            if (pageParam.endsWith("_")) {
                pageParam = pageParam + " _";
            }
            params = pageParam.split("_");
            for (int i = 0, length = params.length; i < length; i++) {
                params[i] = params[i].trim();
            }
        }
        return params;
    }

    @Override
    public void openScanPage() {
        // Passes a new empty Bundle, so the account settings target gets no extras.
        new IntentRouter(context).openAccountSet(new Bundle());
    }
}
