/*
 * Splash screen that shows the launcher icon full screen, starts background startup work, and
 * decides where the app goes once at least three seconds have passed since creation. startupFlow
 * picks one of four deferred runnables: offline auth-or-login, the first-launch guide, routing a
 * deep-link query bundle, or push-click routing. Each is posted to the main-thread handler through
 * postDelayedAfterSplash. Those runnables call back into the package-private methods here, and
 * onDestroy drops any that are still pending. Deep-link parsing also fills adTypeCode and adId,
 * which the routing runnable reads later.
 */
package com.mivaro.mobile.microshop.base.initial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.grouper.TuanzhangLoginActivity;
import com.mivaro.mobile.grouper.home.task.QueryIsTuanzhangTask;
import com.mivaro.mobile.login.common.ui.EbuyAuthActivity;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.category.util.SearchConfigStore;
import com.mivaro.mobile.microshop.event.MicroshopEvent;
import com.mivaro.mobile.microshop.utils.CommitLogHelper;
import com.mivaro.mobile.microshop.utils.DeviceReportStarter;
import com.mivaro.mobile.microshop.utils.UrlUtils;
import com.mivaro.mobile.ucwv.ui.UCWebviewManager;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class InitialActivity extends SuningActivity {

    /**
     * Consulted by PatchProxy.proxy at the top of each method. When the proxy reports isSupported,
     * the method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect redirectInfo;

    /**
     * Creation time in milliseconds. postDelayedAfterSplash measures elapsed time from it, so it
     * must be set before startupFlow runs.
     */
    private long startTimeMillis;

    ImageView splashView;

    private final int requestCodeLogin = 9010;
    private final int requestCodeAuth = 9011;
    /**
     * Bound to the main looper, so every deferred runnable runs on the UI thread. onDestroy clears
     * it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Both ad fields stay empty until parseSchemeBundle copies them from a deep-link query. They
     * can become null when the query lacks the key, and the isEmpty check in startupFlow treats
     * that like empty.
     */
    String adTypeCode = "";
    String adId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirectInfo, false, 7151, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Window features are requested before super.onCreate and setContentView because the
        // platform only accepts them before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        splashView = new ImageView(this);
        splashView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        splashView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        splashView.setImageResource(R.mipmap.icon_laucher);
        setContentView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        setSatelliteMenuVisible(false);

        // Taken just before startupFlow, so the three-second minimum counts from here.
        startTimeMillis = System.currentTimeMillis();
        startupFlow();
    }

    private void startupFlow() {
        if (PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //自动登录
        SuningLog.i("InitialActivity auto login loginauto 0 ");
        if (null != getUserService()) {
            getUserService().autoLogin();
        }
        // 融合框架UC内核
        UCWebviewManager.init(SuningApplication.getInstance(), "nid/BKEPPoojM8Ms7vT3dDrZ+xxbkZHh7tWNjK3n2KcdzE5SzunkHxHxvGNNX5qA1ueUEcPKB6rRos5ETbKTDQ==", "0");

        // When offline, event 4 is posted as sticky and the service, location and routing steps
        // are skipped. After the splash delay the only choice left is between auth and login.
        if (!isNetworkAvailable()) {
            EventBusProvider.postSticky(new MicroshopEvent(4));
            postDelayedAfterSplash(new AuthRedirectRunnable(this));
            return;
        }

        // 启动InitialService服务，开始过程中的接口请求
        try {
            Intent intent = new Intent(SuningApplication.getInstance(), InitialService.class);
            startService(intent);
        } catch (Exception e) {
            SuningLog.e("InitialActivity", e);
        }

        // 城市定位
        new LocationLoader().locate2();

        Intent currentIntent = getIntent();
        // The guide is shown only when the stored guided flag is unset, the device service reports
        // a first entry, and this activity is the root of its task.
        if (!SearchConfigStore.getBoolean2("union_is_guided") && getDeviceInfoService().isFirstEnterApp() && isTaskRoot()) {
            resetPullTimeAndClearPlugins();
            postDelayedAfterSplash(new GuideOrLaunchRunnable(this, currentIntent));
            // This early return also skips the log commit and device report at the end of the
            // method.
            return;
        }


        // A data URI marks a deep-link launch, and its query becomes the routing bundle.
        Uri uri = currentIntent.getData();
        if (null != uri) {
            StatisticsTools.customEvent("TestOpenSty", "style", "1");
            // do uri
            Bundle bundle = parseSchemeBundle(uri.toString());
            reportAdSources(bundle);
            // The trace id is touched only for ad launches, meaning parsing found a non-empty
            // adTypeCode. A bundle without traceId resets it to an empty string.
            if (!TextUtils.isEmpty(adTypeCode)) {
                if (null != bundle && bundle.containsKey("traceId")) {
                    getSaleService().setTraceId(bundle.getString("traceId"));
                } else {
                    getSaleService().setTraceId("");
                }
            }
            postDelayedAfterSplash(new RouteBundleRunnable(this, bundle));
        } else {
            //start flag to track from yunxin push msg to in shop app
            if (currentIntent.getBooleanExtra("isMsgFromYunxin", false)) {
                StatisticsTools.customEvent("TestOpenSty", "style", "1");
            } else {
                StatisticsTools.customEvent("TestOpenSty", "style", "0");
            }
            postDelayedAfterSplash(new PushRouteRunnable(this, currentIntent));
        }


        // Reached only on the URI and push paths, after their runnables are posted, so both calls
        // run before the delayed routing does.
        CommitLogHelper.commit(this);
        DeviceReportStarter.report(this);
    }

    /**
     * Returns an empty string when the intent or its extras are null. Otherwise it returns the
     * pushClickUrl extra, which can itself be null, so callers test the result with
     * TextUtils.isEmpty.
     */
    String getPushClickUrl(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, redirectInfo, false, 7154, new Class[]{Intent.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return null == intent || null == intent.getExtras() ? "" : intent.getStringExtra("pushClickUrl");
    }

    /**
     * Pads the delay so the runnable fires no earlier than 3000 ms after creation. If startup took
     * 1200 ms, the delay is 1800 ms. If it took 3500 ms, the delay is 0 and the runnable is queued
     * at once.
     */
    private void postDelayedAfterSplash(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, redirectInfo, false, 7155, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        long cost = System.currentTimeMillis() - startTimeMillis;
        long delay = cost < 3000L ? 3000L - cost : 0L;
        mainHandler.postDelayed(runnable, delay);
    }

    private void resetPullTimeAndClearPlugins() {
        if (PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Zeroes the stored pull timestamp, then clears the old plugin and APK caches on a
        // separate thread so the splash is not blocked.
        SuningSP.getInstance().putPreferencesVal("pullTimeStamp", 0L);
        new PluginCacheThread(this).start();
    }

    /**
     * Parses a full URI string into a query Bundle and, as a side effect, copies adTypeCode and
     * adId from it. It returns null for an empty string or when the parser returns null; in those
     * cases the ad fields keep their previous values.
     */
    private Bundle parseSchemeBundle(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, redirectInfo, false, 7157, new Class[]{String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = null;
        if (!TextUtils.isEmpty(data)) {
            bundle = UrlUtils.parseQueryToBundle(data);
            if (null != bundle) {
                adTypeCode = bundle.getString("adTypeCode");
                adId = bundle.getString("adId");
            }
        }
        return bundle;
    }

    /**
     * Reports two independent attribution sets from the deep-link bundle: utm keys feed the
     * advert-source statistic, and wap keys feed a custom app_source event. A null bundle reports
     * nothing.
     */
    private void reportAdSources(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, redirectInfo, false, 7159, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == bundle) {
            return;
        }
        if (bundle.containsKey("utm_source")) {
            //表示从广告过来的，提交一个埋点
            String utm_source = bundle.containsKey("utm_source") ? bundle.getString("utm_source") : "";
            String utm_medium = bundle.containsKey("utm_medium") ? bundle.getString("utm_medium") : "";
            String utm_content = bundle.containsKey("utm_content") ? bundle.getString("utm_content") : "";
            String utm_campaign = bundle.containsKey("utm_campaign") ? bundle.getString("utm_campaign") : "";
            String utm_term = bundle.containsKey("utm_term") ? bundle.getString("utm_term") : "";
            String utm_qz_gdt = bundle.containsKey("qz_gdt") ? bundle.getString("qz_gdt") : "";
            String utm_gdt_vid = bundle.containsKey("gdt_vid") ? bundle.getString("gdt_vid") : "";
            // utm_term, qz_gdt and gdt_vid are joined with *@* into one reference value. For
            // example, term a with the other two absent gives a*@**@*.
            String refView = utm_term + "*@*" + utm_qz_gdt + "*@*" + utm_gdt_vid;
            SuningLog.e("utm_source", "utm_source:" + utm_source + " utm_medium:" + utm_medium + " " + "utm_content:" + utm_content + " utm_campaign:" + utm_campaign + " utm_term:" + refView);
            // 上报广告来源统计
            StatisticsTools.advertSource(utm_source, utm_medium, utm_content, utm_campaign, refView);
        }

        if (bundle.containsKey("wap_source")) {
            String wap_source = bundle.containsKey("wap_source") ? bundle.getString("wap_source") : "";
            String wap_medium = bundle.containsKey("wap_medium") ? bundle.getString("wap_medium") : "";
            String wap_content = bundle.containsKey("wap_content") ? bundle.getString("wap_content") : "";
            String wap_campaign = bundle.containsKey("wap_campaign") ? bundle.getString("wap_campaign") : "";
            String wap_term = bundle.containsKey("wap_term") ? bundle.getString("wap_term") : "";
            SuningLog.d("", "wap_source:" + wap_source + " wap_medium:" + wap_medium + " " + "wap_content:" + wap_content + " wap_campaign:" + wap_campaign + " wap_term:" + wap_term);
            // The key list and the value list use the same $@$ separator and the same order, so
            // their positions line up.
            StatisticsTools.customEvent("app_source", "wap_source$@$wap_medium$@$wap_content$@$wap_campaign$@$wap_term", wap_source + "$@$" +
                    wap_medium + "$@$" + wap_content + "$@$" + wap_campaign + "$@$" + wap_term);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes every pending splash runnable and the delayed FinishActivityTask so none of them
        // runs after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, redirectInfo, false, 7161, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from the deferred runnables. A logged-in user triggers the asynchronous role query,
     * whose result listener decides the next screen. Otherwise the login screen opens and this
     * splash finishes.
     */
    final void gotoLoginOrQueryTuanzhang() {
        if (PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isLogin()) {
            queryTuanzhangStatus();
        } else {
            Intent intent = new Intent(this, TuanzhangLoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void queryTuanzhangStatus() {
        if (PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueryIsTuanzhangTask queryIsTuanzhangTask = new QueryIsTuanzhangTask();
        queryIsTuanzhangTask.setLoadingType(0);
        queryIsTuanzhangTask.setOnResultListener(new InitialNetResultListener(this));
        queryIsTuanzhangTask.execute();
    }

    /**
     * Opens the authorization screen with FLAG_ACTIVITY_FORWARD_RESULT, so a result set there goes
     * back to whoever started this activity. It then posts a FinishActivityTask to the main
     * handler 500 ms later.
     */
    final void openEbuyAuth(String clientId) {
        if (PatchProxy.proxy(new Object[]{clientId}, this, redirectInfo, false, 7164, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "toEbuyAuth client id " + clientId);
        Intent intent = new Intent();
        intent.setClass(this, EbuyAuthActivity.class);
        intent.putExtra("client_id", clientId);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        mainHandler.postDelayed(new FinishActivityTask(this), 500L);
    }

    /**
     * Opens the guide through IntentRouter and finishes the splash in the same step.
     */
    final void showWidgetAndFinish() {
        if (PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new IntentRouter(this).openGuider();
        finish();
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirectInfo, false, 7166, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.act_initial_title);
    }
}
