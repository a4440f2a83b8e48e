/*
 * Hosts a page in BusyWebView, inside a pull-to-refresh container, under a title bar with a menu
 * and a progress bar, and acts as that view's SNPluginInterface host. onCreate reads the intent
 * extras, sets up the view and loads the first URL. After that, the web view calls back through
 * the interface methods to change the title, the menu buttons, the share data, the progress and
 * the back behaviour. onActivityResult passes picker and crop results back to the page or to a
 * multipart upload, and event handlers push refresh, praise and message-count changes into the
 * page and the title bar. The JsBridge object exposes a single entry point to page script, which
 * opens the group-buy share screen.
 */
package com.mivaro.mobile.microshop.webview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.R;
import com.mivaro.mobile.ebuy.snsdk.util.BitmapUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.popularize.bean.PgShareBean;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.model.UFile;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.ui.title.MenuManager;
import com.mivaro.mobile.ucwv.ui.title.ShareInfo;
import com.mivaro.mobile.ucwv.ui.title.TitleInfo;
import com.mivaro.mobile.ucwv.ui.title.WebviewTitleBar;
import com.mivaro.mobile.microshop.webview.utils.ImageUploader;
import com.mivaro.mobile.ucwv.utils.Utils;
import com.mivaro.mobile.ucwv.view.SelectPicture;
import com.mivaro.mobile.ucwv.view.ptr.PullToRefreshWebview;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.PraisedEvent;
import com.mivaro.service.ebuy.service.base.event.WebViewEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.extension.UCCore;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends SuningActivity implements SNPluginInterface {

    /**
     * Robust redirect hook read by every PatchProxy.proxy guard in this class; while it is null
     * the guards fall through to the normal method bodies.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static String TAG = "WebViewActivity";
    /**
     * Page URL taken from the "background" extra. It drives the first load, the title-bar decision
     * and the default share URL; when it is empty, onCreate ends the activity.
     */
    public String backgroundUrl = "";
    /**
     * Set from outside this class. When non-null, a 1014/1015 result is also handed to it together
     * with an output path, and that path becomes picturePath.
     */
    public SelectPicture picturePicker;
    /**
     * Upload settings read in the crop step. If uploadUrl is empty, the other three go to
     * startLegacyUpload; otherwise uploadUrl gets a multipart upload.
     */
    public int uploadFlag;
    public String uploadField;
    public String uploadServer;
    public String uploadUrl;
    WebviewTitleBar titleBar;
    /**
     * Fallback share title used when the page sends an empty or "undefined" title field.
     */
    public String defaultShareTitle = "";
    protected BusyWebView webView;
    private PullToRefreshWebview pullWebView;
    private LinearLayout headerLayout;
    /**
     * Created together with the activity, so it is never null when onDestroy unregisters it. The
     * registration happens in onCreate on every path, including the early-finish ones.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    ConnectivityManager connectivityManager;
    private ProgressBar progressBar;
    /**
     * Stored by setSmarketFlag and cleared on the next onResume.
     */
    private boolean smarketFlag;
    /**
     * Body sent with a POST load, or nothing when it is null. Comes from the "param" extra.
     */
    protected String param = "";
    private boolean shortCut = false;
    private boolean showTitleBar = true;
    private boolean isPost = false;
    // The title bar's menu: it shows the page's buttons, with the message dot (shareContent) or
    // the message number (shareImage, shareExtra).
    MenuManager menuPopup;
    /**
     * When true, finishSelf does nothing and the title bar shows neither back nor close. The back
     * key is then consumed without leaving the page.
     */
    private boolean notClose = false;
    /**
     * Message-dot state set by onMessageUpdate. shareExtra holds the latest count text, and
     * shareImage records whether the number badge is shown.
     */
    boolean shareContent = false;
    String shareExtra = "";
    boolean shareImage = false;
    // The page shown when the menu opens.
    String currentUrl;
    String currentTitle;
    /**
     * When true, a back press with no web history opens home before finishing.
     */
    boolean isToHome = false;
    private String activityName;
    /**
     * Passed to the web view through setClearTop; defaults to true when the extra is missing.
     */
    private boolean isNeedClearTop;
    //sa埋点
    private String saTitle;
    /**
     * Read in finishSelf, but it does not change whether the activity finishes.
     */
    private String backActivityName;
    private String pageSource;
    private String picturePath;
    /**
     * Seven-field, dash-separated page name attached to page statistics; setLayerPageName pads it
     * to that length.
     */
    private String layerPageName;

    /**
     * The theme must be set before setContentView so the layout inflates with it, and
     * readIntentExtras must run before initTitleBarListeners because that step reads notClose. The
     * page is then loaded only when the network is up; otherwise a placeholder progress of 15 is
     * shown and the URL stays stored as the web view's first-load URL.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Guard shared by the methods below. If an installed redirect claims this method, its
        // result is returned and the body is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 11312, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setSatelliteMenuVisible(false);
        // A switch value of "0", which is also the default when the switch is absent, sets the UC
        // core param to "swv=true"; any other value sets "swv=false".
        if ("0".equals(SwitchManager.getInstance(this).getSwitchValue("CIFUSeUCWeb6", "0"))) {
            UCCore.setParam("swv=true");
        } else {
            UCCore.setParam("swv=false");
        }
        boolean transBg = getIntent().getBooleanExtra("bg_color_transparent", false);
        if (transBg) {
            setTheme(R.style.TransNoTitleBar);
        } else {
            setTheme(android.R.style.Theme_NoTitleBar);
        }
        setContentView(com.mivaro.mobile.grouper.R.layout.activity_webview_uc);
        // Colour 0 is fully transparent ARGB, so the root, the pull container and the inner web
        // view all let the transparent theme show through.
        if (transBg) {
            findViewById(com.mivaro.mobile.ucwv.R.id.layout_webview_root).setBackgroundColor(0);
            findViewById(com.mivaro.mobile.ucwv.R.id.webview).setBackgroundColor(0);
            ((PullBaseView) findViewById(com.mivaro.mobile.ucwv.R.id.webview)).getContentView().setBackgroundColor(0);
        }
        titleBar = (WebviewTitleBar) findViewById(com.mivaro.mobile.ucwv.R.id.webview_title_bar);
        progressBar = (ProgressBar) findViewById(com.mivaro.mobile.ucwv.R.id.webview_progressbar);

        readIntentExtras();
        initTitleBarListeners();
        // 注册
        IntentFilter filter = new IntentFilter();
        // Listens for connectivity changes through networkReceiver; onDestroy unregisters it.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        WebViewActivity.this.registerReceiver(networkReceiver, filter);
        // Three outcomes: an empty URL finishes the activity; a download page that would install
        // this app shows a toast, opens home and finishes; anything else builds and loads the web
        // view. Only the last path sets webView, pullWebView and menuPopup, so methods using them
        // assume that path ran.
        if (TextUtils.isEmpty(backgroundUrl)) {
            finishSelf();
        } else if (backgroundUrl != null && backgroundUrl.contains("mapp.mivaro.com/a.php")
                && backgroundUrl.contains("pack=com.mivaro.mobile.ebuy")) {
            displayToast(com.mivaro.mobile.ucwv.R.string.act_webview_ebuy_already_open);
            IntentRouter router = new IntentRouter(this);
            router.openHome();
            finish();
        } else {
            updateTitleVisibility(backgroundUrl);//展示标题
            headerLayout = (LinearLayout) findViewById(com.mivaro.mobile.ucwv.R.id.header);
            pullWebView = (PullToRefreshWebview) findViewById(com.mivaro.mobile.ucwv.R.id.webview);
            boolean isEnableRefresh = getIntent().getBooleanExtra("webview_enable_pull_refresh", false);
            pullWebView.setPullRefreshEnabled(isEnableRefresh);
            webView = pullWebView.getContentView();
            webView.setPageTitle(activityName);
            webView.setPageSource(pageSource);
            webView.setClearTop(isNeedClearTop);
            webView.setPluginInterface(this);
            // setMixedContentMode exists only from API 21, so older devices keep their default
            // mixed-content handling.
            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Pages loaded from file URLs are kept from reading other file or universal origins,
            // and the WebSQL database is turned off.
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setDatabaseEnabled(false);
            SuningLog.e("webview", webView.getSettings().getUserAgentString());
            menuPopup = new MenuManager(this, webView);
            // The "wapfinish80" switch must equal "1" to enable finishing the load at 80 percent;
            // any other value, including the default "0", turns it off.
            String wapFinish80 = SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("wapfinish80", "0");
            if ("1".equals(wapFinish80)) {
                webView.setEnableFinishWhen80Percent(true);
            } else {
                webView.setEnableFinishWhen80Percent(false);
            }
            //设置topline返回提示条
            String topLineUrl = getIntent().getStringExtra("backurl");
            if (topLineUrl != null && !TextUtils.isEmpty(topLineUrl.trim())) {
                initTopLineBar(topLineUrl);
            }
            // The URL is stored first and cleared right after an immediate load. It therefore
            // stays set only when loading was deferred because no network was available.
            webView.setFirstLoadUrl(backgroundUrl);
            if (SuningApplication.getInstance().getNetConnectService().isNetworkAvailable()) {
                loadPage(isPost, backgroundUrl, param == null ? "" : param);
                webView.setFirstLoadUrl("");
            } else {
                setLoadingProgress(15); // 无网络的时候,显示假进度
            }

            // The message count and dot start hidden; onMessageUpdate shows them later.
            titleBar.setURNumVisibility(View.INVISIBLE, "");
            titleBar.setURVisibility(View.INVISIBLE);

            webView.getSettings().setJavaScriptEnabled(true);//JavaScript执行


            // The bridge is registered under the name "pgunionJsBridge". Page script calls its
            // annotated method by that name.
            WebViewActivity.this.webView.addJavascriptInterface(new JsBridge(), "pgunionJsBridge");
        }

    }

    /**
     * Rewrites or blocks the URL before loading it. A URL containing "manzuo" is wrapped as the
     * encoded targetUrl of a passport trustLogin URL. A URL containing "isSNMobileLogin" goes to
     * login instead of loading while the user is logged out. A null url throws on the first
     * contains call.
     */
    public void loadPage(boolean isPost, String url, String postBody) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPost ? (byte) 1 : (byte) 0), url, postBody}, this, patchRedirect, false, 11314, new Class[]{boolean.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (url.contains("manzuo")) {
            url = SuningUrl.PASSPORT_SUNING_COM + "ids/trustLogin?sysCode=manzuowap&targetUrl=" + URLEncoder.encode(url) + "&mode=restrict&cancelOptimize=true";
        }
        url.contains("snbook");
        SuningLog.e("---webview---", "url = " + url);
        UserService userService = getUserService();
        SuningLog.e("---webview---", "isLogin = " + userService.isLogin());
        if (url.contains("isSNMobileLogin") && !userService.isLogin()) {
            gotoLogin();
        } else {
            if (isPost) {
                // A POST sends postBody as UTF-8 bytes; a GET goes through loadUrlIns.
                webView.postUrl(url, EncodingUtils.getBytes(postBody, "utf-8"));
            } else {
                webView.loadUrlIns(url);
            }
        }
    }

    /**
     * Shows the return bar for a caller app. The label comes from the "appName" extra, or
     * otherwise from the scheme in the back URL; with neither, the bar stays hidden. The back
     * arrow and the label share one listener that holds topLineUrl and the bar, and the close icon
     * gets a listener that holds only the bar.
     */
    private void initTopLineBar(String topLineUrl) {
        if (PatchProxy.proxy(new Object[]{topLineUrl}, this, patchRedirect, false, 11315, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        String fromAppName = getIntent().getStringExtra("appName");
        if (TextUtils.isEmpty(fromAppName)) {
            if (topLineUrl.contains("qqnews://")) {
                fromAppName = getString(com.mivaro.mobile.grouper.R.string.act_webview_tencent_news);//腾讯新闻
            } else if (topLineUrl.contains("snssdk")) {
                fromAppName = getString(com.mivaro.mobile.grouper.R.string.act_webview_today_top_line);//今日头条
            } else {
                return;
            }
        }

        //设置topline返回条栏
        final ViewGroup layTopLine = (ViewGroup) findViewById(com.mivaro.mobile.grouper.R.id.layout_flow_icon);
        ImageView imgBack = (ImageView) findViewById(com.mivaro.mobile.grouper.R.id.img_topline_back);
        TextView txtFromApp = (TextView) findViewById(com.mivaro.mobile.grouper.R.id.txt_from_app);
        ImageView imgClose = (ImageView) findViewById(com.mivaro.mobile.grouper.R.id.img_topline_close);

        //显示app名
        txtFromApp.setText(fromAppName);

        com.mivaro.mobile.microshop.webview.OpenUrlClickListener listener = new com.mivaro.mobile.microshop.webview.OpenUrlClickListener(this, topLineUrl, layTopLine);
        imgBack.setOnClickListener(listener);
        txtFromApp.setOnClickListener(listener);
        imgClose.setOnClickListener(new HideViewClickListener(this, layTopLine));
        layTopLine.setVisibility(View.VISIBLE);

    }

    /**
     * Copies every launch option into fields. Missing booleans take the defaults shown: title
     * shown, clear-top on, the others off. Missing strings stay null.
     */
    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11316, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Intent intent = getIntent();
        activityName = intent.getStringExtra("activityName");
        backgroundUrl = intent.getStringExtra("background");
        shortCut = intent.getBooleanExtra("param_shortcut", false);
        param = intent.getStringExtra("param");
        showTitleBar = intent.getBooleanExtra("isShowTitle", true);
        isPost = intent.getBooleanExtra("isPost", false);
        isNeedClearTop = intent.getBooleanExtra("isNeedClearTop", true);
        pageSource = intent.getStringExtra("webview_source");
        backActivityName = intent.getStringExtra("activity_name_on_back");
        notClose = intent.getBooleanExtra("webview_isnotclose", false);
        isToHome = intent.getBooleanExtra("isToHome", false);

    }

    /**
     * 根据入参决定显示与否
     * isShowTitle 表示强制设置是否显示title
     */
    private void updateTitleVisibility(String backgroundUrl) {
        if (PatchProxy.proxy(new Object[]{backgroundUrl}, this, patchRedirect, false, 11317, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The title bar is hidden when isShowTitle is false or when the URL contains
        // "SNMWCshopInfoView". When it is shown, the activityName extra, if present, becomes its
        // initial text.
        if (!showTitleBar || (backgroundUrl != null && backgroundUrl.contains("SNMWCshopInfoView"))) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(activityName)) {
                titleBar.showTitleTxt(activityName);
            }
        }
    }

    @Override
    public void showTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, patchRedirect, false, 11318, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        titleBar.showTitleTxt(title);
    }

    /**
     * Lets the page hide the title bar with GONE, so the layout reclaims its space, or show it
     * again.
     */
    @Override
    public void enableTitleShow(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11320, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isShow) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void enablePullRefresh(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11321, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        pullWebView.setPullRefreshEnabled(enable);
    }

    /**
     * The page supplies a JSON title description, which is turned into a TitleInfo and handed to
     * the title bar.
     */
    @Override
    public void showTitleFromJsonStr(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, patchRedirect, false, 11322, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        TitleInfo title = new TitleInfo(jsonObject);
        titleBar.showTitle(title);
    }

    /**
     * Adds the view to the header strip and makes the strip visible; each call adds one more view.
     */
    public void addHeader(View header) {
        if (PatchProxy.proxy(new Object[]{header}, this, patchRedirect, false, 11323, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        headerLayout.addView(header);
        headerLayout.setVisibility(View.VISIBLE);
        headerLayout.invalidate();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11324, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // webView is null when onCreate finished early, so the lifecycle calls are skipped then.
        // Zoom controls are turned off again on every resume.
        if (webView != null) {
            webView.onResume();
            webView.getSettings().setBuiltInZoomControls(false);
        }
        if (smarketFlag) {
            smarketFlag = false;
        }
    }

    /**
     * If an earlier title is still waiting to be read, the pause/resume statistics pair runs while
     * it is still stored, before a new title replaces it. An empty argument leaves the stored
     * title unchanged.
     */
    @Override
    public void setSATitle(String sATitle) {
        if (PatchProxy.proxy(new Object[]{sATitle}, this, patchRedirect, false, 11325, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //sa埋点
        if (!TextUtils.isEmpty(saTitle)) {
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
        }
        if (!TextUtils.isEmpty(sATitle)) {
            saTitle = sATitle;
        }
    }

    /**
     * A stored saTitle is returned once and then cleared, so the next call falls back to the web
     * view's statistic title until setSATitle runs again.
     */
    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11326, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (TextUtils.isEmpty(saTitle)) {
            String statisticTitle = webView.getStatisticTitle();
            return statisticTitle;
        } else {
            String title = saTitle;
            saTitle = null;
            return title;
        }
    }

    /**
     * Pads the name to seven dash-separated fields with "null". For example, "a-b-c" splits into 3
     * parts, so 4 "-null" pieces are appended, giving "a-b-c-null-null-null-null". For "a-b-c-",
     * split drops the trailing empty field and also gives 3 parts; the leading dash of the padding
     * is removed so no empty field appears. Names with seven or more fields are kept as they are,
     * and an empty argument leaves the old name.
     */
    public void setLayerPageName(String layerPageName) {
        if (PatchProxy.proxy(new Object[]{layerPageName}, this, patchRedirect, false, 11327, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // As in setSATitle, statistics are cycled while the previous name is still set.
        if (!TextUtils.isEmpty(this.layerPageName)) {
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
        }
        if (!TextUtils.isEmpty(layerPageName)) {
            String[] split = layerPageName.split("-");
            if (split.length < 7) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < 7 - split.length; i++) {
                    sb.append("-");
                    sb.append("null");
                }
                if (layerPageName.endsWith("-")) {
                    layerPageName = layerPageName + sb.toString().replaceFirst("-", "");
                } else {

                    layerPageName = layerPageName + sb.toString();
                }
            }
            this.layerPageName = layerPageName;
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11328, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }

        // The superclass builds the page data; only the layer page name is added here, and it may
        // be null.
        StatisticsData data = super.getPageStatisticsData();
        data.setLayerPageName(this.layerPageName);
        return data;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11329, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.getSettings().setDisplayZoomControls(false);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11330, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The receiver is unregistered first. The web view teardown runs inside try, so a failure
        // is logged and super.onDestroy still runs.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (webView != null) {
            try {
                // The order matters: instrumentation is told the view is quitting and script is
                // turned off before handleDestroy. The parent's children are then removed, which
                // detaches the view, and destroy comes last, once the view is out of the
                // hierarchy.
                SNUcInstrument.quitWebView(webView);
                if (webView.getSettings() != null) {
                    webView.getSettings().setJavaScriptEnabled(false);
                }
                webView.setVisibility(View.GONE);//隐藏自己
                webView.handleDestroy();
                ((ViewGroup) webView.getParent()).removeAllViews();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }
        WebviewTitleBar currentTitleBar = titleBar;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 11331, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Only the first event of a back press is handled. Repeats from a held key, and every
        // other key, return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return onBackKeyPressed();
        }

        return false;
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11332, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Back steps through the page history first and shows the close button, which
        // initTitleBarListeners hid, so the user can still leave in one tap. Without history it
        // optionally opens home and then finishSelf. It always reports the key as handled, even
        // when notClose keeps the activity open.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            titleBar.showClose();
            return true;
        }
        if (isToHome) {
            IntentRouter router = new IntentRouter(this);
            router.openHome();
        }
        finishSelf();
        return true;
    }

    @Override
    public void finishSelf() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11333, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // finish runs only when the activity is closable.
        if (!notClose) {
            TextUtils.isEmpty(backActivityName);
            finish();
        }
    }

    /**
     * A back request from the web view follows the same path as the hardware back key.
     */
    @Override
    public boolean onWebviewBackKeyPressed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11334, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        return onBackKeyPressed();
    }

    @Override
    public void setMenuButtonList(JSONArray jsonArray) {
        if (PatchProxy.proxy(new Object[]{jsonArray}, this, patchRedirect, false, 11335, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }

        if (jsonArray == null) {
            MenuManager menuManager = new MenuManager(this, webView);
            List<MenuManager.MenuButton> newButtons = new ArrayList();
            //重置右上角按钮
            for (int i = 0; i <= 7; i++) {
                switch (i) {
                    case 1:
                        JSONObject cBtnAbout = new JSONObject();
                        try {
                            cBtnAbout.put("title", "Home");
                            cBtnAbout.put("callBack", "home");
                            cBtnAbout.put("params", "101");
                            newButtons.add(menuManager.new MenuButton(cBtnAbout));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        JSONObject cBtnFeedback = new JSONObject();
                        try {
                            cBtnFeedback.put("title", "Feedback");
                            cBtnFeedback.put("callBack", "feedback");
                            cBtnFeedback.put("params", "106");
                            newButtons.add(menuManager.new MenuButton(cBtnFeedback));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        JSONObject cBtnFeedback2 = new JSONObject();
                        try {
                            cBtnFeedback2.put("title", "Title");
                            cBtnFeedback2.put("callBack", "share");
                            cBtnFeedback2.put("params", "102");
                            newButtons.add(menuManager.new MenuButton(cBtnFeedback2));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            this.menuPopup.setMenuButtonList(newButtons);
        } else {
            try {
                int len = jsonArray.length();
                MenuManager menuManager = new MenuManager(this, webView);
                List<MenuManager.MenuButton> newButtons = new ArrayList();
                for (int i = 0; i < len; i++) {
                    JSONObject button = (JSONObject) jsonArray.get(i);
                    int type = button.optInt("type");
                    switch (type) {
                        case 1: case 6: case 7:
                            newButtons.add(menuManager.new MenuButton(button));
                            break;
                    }
                }
                // On a JSONException the new list is not applied, so menuPopup keeps its earlier
                // buttons.
                this.menuPopup.setMenuButtonList(newButtons);
            } catch (JSONException e) {
                SuningLog.e("showRightButtons", e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 11336, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // These four codes are handled here only on RESULT_OK; a cancelled result with one of them
        // is dropped rather than forwarded. Every other code goes to the web view.
        if (requestCode == 1014 || requestCode == 1015
                 || requestCode == SelectPicture.REQUEST_CODE_CUT || requestCode == 1016) {
            if (resultCode == RESULT_OK) {
                switch (requestCode){
                    case 1014:
                    case 1015:
                        // File-chooser result. The URI comes from the returned intent. Only when
                        // no intent came back does it fall back to the file named by
                        // webView.getFileName() in the "Suning" folder on external storage. The
                        // callback is invoked only when a URI was found.
                        ValueCallback<Uri> mUploadMessage = webView.getWebChromeClient().getValueCallback();
                        if (mUploadMessage != null) {
                            Uri result = null;
                            if (data != null) {
                                result = data.getData();
                            }
                            if (result == null && data == null) {
                                String url = Environment.getExternalStorageDirectory() + File.separator + "Suning" + File.separator;
                                String path = url + webView.getFileName();
                                File f = new File(path);
                                if (f.exists()) {
                                    result = Uri.fromFile(f);
                                }
                            }

                            if (result != null) {
                                mUploadMessage.onReceiveValue(result);
                            }
                        }
                        // Fixes the crop output to pic_6.jpg in the image folder and records it in
                        // picturePath. The crop case below returns early if this step never ran.
                        if (picturePicker != null) {
                            File path = Utils.getImageFilePath(WebViewActivity.this);
                            File file = new File(path, "pic_6.jpg");
                            picturePath = file.getPath();
                            picturePicker.setFileOutPath(picturePath);
                            picturePicker.handlePicResult(resultCode, data);
                        }
                        break;
                    case SelectPicture.REQUEST_CODE_CUT:
                        if (picturePath == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(uploadUrl)) {
                            startLegacyUpload(uploadServer, uploadFlag, uploadField, picturePath);
                        } else {
                            // The upload part uses form name "images". Its file name is the
                            // bitmap's hash code, so a hash of 12345 gives "12345.jpg". If the
                            // file cannot be decoded, the part is still sent, without a name or
                            // data.
                            UFile uf = new UFile();
                            uf.setFormName("images");
                            Bitmap bm = BitmapUtils.getBitmapFromSd(picturePath);
                            if (null != bm) {
                                uf.setFileName(bm.hashCode() + ".jpg");
                                uf.setData(Utils.bitmap2byteArr(bm));
                            }
                            List<UFile> mUploadFiles = new ArrayList<UFile>();
                            mUploadFiles.add(uf);
                            startUpload(uploadUrl, mUploadFiles);
                        }
                        break;
                    case 1016:
                        // Tells the page, through its sendGuiMiShowSuccess function, that the 1016
                        // request came back with RESULT_OK.
                        webView.loadUrl("javascript:sendGuiMiShowSuccess()");
                        break;
                }
            }

        } else {
           webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void startLegacyUpload(String uploadServer, int uploadFlag, String uploadField, String uploadImagePath) {
    }

    /**
     * Hands the URL and files to an UploadResultThread, which also receives this activity, and
     * starts it; the method returns without waiting for the result.
     */
    private void startUpload(final String uploadUrl, final List<UFile> mUploadFiles) {
        if (PatchProxy.proxy(new Object[]{uploadUrl, mUploadFiles}, this, patchRedirect, false, 11337, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        UploadResultThread uploadThread = new UploadResultThread(WebViewActivity.this, uploadUrl, mUploadFiles);
        uploadThread.start();
    }

    /**
     * Posts the files and reads the JSON reply. An errorCode other than "1" returns the "url"
     * field. An errorCode of "1" shows errorMessage, or the default failure text when it is empty.
     * A null response shows the failure text. A missing key or a malformed reply is logged. Every
     * path except success returns null.
     */
    final String uploadPic(String uploadUrl, List<UFile> uploadFiles) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uploadUrl, uploadFiles}, this, patchRedirect, false, 11338, new Class[]{String.class, List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String result = null;
        try {
            result = ImageUploader.postMultipart(uploadUrl, null, uploadFiles);
            SuningLog.d(" = UploadPicActivity upload = ", result);
        } catch (RuntimeException e) {
            SuningLog.e(TAG, e);
        }
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                String errorCode = json.getString("errorCode");
                if (!"1".equalsIgnoreCase(errorCode)) {
                    return json.getString("url");
                } else {
                    String errorMessage = json.getString("errorMessage");
                    SuningToast.showMessage(this, TextUtils.isEmpty(errorMessage) ? getString(com.mivaro.mobile.ucwv.R.string.bestie_upload_fail) : errorMessage);
                }
            } catch (JSONException e) {
                SuningLog.e(TAG, e);
            }
        } else {
            SuningToast.showMessage(this, com.mivaro.mobile.ucwv.R.string.bestie_upload_fail);
        }
        return null;
    }

    private void initTitleBarListeners() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11339, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A non-closable page gets no back or close listeners and hides back. Close starts hidden
        // in both cases, and the menu listener is always set.
        if (isNotClose()) {
            titleBar.enableShowClose(false);
            titleBar.hideBack();
        } else {
            titleBar.setCloseListener(new CloseClickListener(this));
            titleBar.setBackListener(new BackClickListener(this));//返回button 事件
        }
        titleBar.hideClose();
        titleBar.setMenuListener(new ShareMenuClickListener(this));//share 事件
    }

    /**
     * Asks the page to run its doShareURL function.
     */
    final void prepareMenu() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11341, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.webView.loadUrl("javascript:doShareURL()");
    }

    @Override
    public void setSmarketFlag(boolean smarketFlag) {
        this.smarketFlag = smarketFlag;
    }

    public void onSuningEvent(WebViewEvent message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 11343, new Class[]{WebViewEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only TYPE_REFRESH events reload the page; every other type is ignored.
        if (message.getEventType() == WebViewEvent.TYPE_REFRESH) {
            reloadPage();
        }
    }

    public void onSuningEvent(PraisedEvent message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 11344, new Class[]{PraisedEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        String contentId = message.contentId;
        String userId = message.userId;
        int isPraised = message.isPraised ? 1 : 0;
        // The values are inserted unquoted, so contentId 42, userId 7 and praised true produce
        // "javascript:updateList(42,7,1)".
        webView.loadUrl("javascript:updateList(" + contentId + "," + userId + "," + isPraised + ")");
    }

    @Override
    public void onMessageUpdate(MessageEvent message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 11345, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Type 1 shows the dot and type 2 shows the number, in each case only for a logged-in
        // user; a logged-out user gets them hidden. Any other type clears both. Only the logged-in
        // type 2 path pushes the count into menuPopup.
        if (message.messageType == 1) {    // 只显示消息红点
            if (getUserService().isLogin()) {
                SuningLog.e("---message---", "WebViewActivity onMessageUpdate showDot login");
                shareContent = true;
                shareExtra = message.numText;
                titleBar.setURVisibility(View.VISIBLE);
            } else {
                SuningLog.e("---message---", "WebViewActivity onMessageUpdate showDot not login");
                shareContent = false;
                titleBar.setURVisibility(View.INVISIBLE);
            }
        } else if (message.messageType == 2) {
            if (getUserService().isLogin()) {
                SuningLog.e("---message---", "WebViewActivity onMessageUpdate showNum login");
                shareExtra = message.numText;
                titleBar.setURNumVisibility(View.VISIBLE, message.numText);
                shareImage = true;
                menuPopup.updateMessageNum(shareImage, shareExtra);
            } else {
                SuningLog.e("---message---", "WebViewActivity onMessageUpdate showNum not login");
                titleBar.setURNumVisibility(View.INVISIBLE, "");
                shareImage = false;
            }
        } else {
            shareContent = false;
            shareImage = false;
            titleBar.setURVisibility(View.INVISIBLE);
            titleBar.setURNumVisibility(View.INVISIBLE, "");
        }
    }

    @Override
    public void setLoadingProgress(int progressValue) {
        if (PatchProxy.proxy(new Object[]{new Integer(progressValue)}, this, patchRedirect, false, 11346, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The bar is not shown here, so a progress value is visible only after showLoadingProgress
        // or while the bar is still visible.
        progressBar.setProgress(progressValue);
    }

    @Override
    public void hideLoadingProgress() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11347, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingProgress() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11348, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
    }

    public void reloadPage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11349, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        webView.reload();
    }

    @Override
    public boolean isNotClose() {
        return notClose;
    }

    @Override
    public boolean isShortCut() {
        return shortCut;
    }

    @Override
    public void setIsShotCut(boolean isShotCut) {
        shortCut = isShotCut;
    }

    @Override
    public void setShareInfoStr(String sinfo) {
        if (PatchProxy.proxy(new Object[]{sinfo}, this, patchRedirect, false, 11350, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Builds share data from a comma-separated string: appType, title, content, image, url and
        // a flag for the circle share. An empty or "undefined" field falls back to "0", the
        // default title, the default text, "" or the page URL. Because split drops trailing empty
        // fields, "1,T,," yields only 2 parts, and the content is filled by the check after the
        // fields. A null string installs an empty ShareInfo.
        final ShareInfo shareInfo = new ShareInfo();
        String pageUrl = backgroundUrl == null ? "" : backgroundUrl;
        String shareTitle = defaultShareTitle == null ? "" : defaultShareTitle;
        if (sinfo != null) {
            // The default share URL is the page URL with "_1." changed to "_0.", so "item_1.html"
            // becomes "item_0.html"; a fifth field can replace it.
            shareInfo.shareurl = pageUrl.replace("_1.", "_0.");

            String[] sinfos = sinfo.split(",");
            if (sinfos.length > 0) {
                shareInfo.appType = sinfos[0];
                SuningLog.d("==webview saveShareInfo== appType", shareInfo.appType);
                if (TextUtils.isEmpty(shareInfo.appType) || "undefined".equalsIgnoreCase(shareInfo.appType)) {
                    shareInfo.appType = "0";
                }
            }
            if (sinfos.length > 1) {
                shareInfo.title = sinfos[1];
                SuningLog.d("==webview saveShareInfo== title ", shareInfo.title);
                if (TextUtils.isEmpty(shareInfo.title) || "undefined".equalsIgnoreCase(shareInfo.title)) {
                    shareInfo.title = shareTitle;
                }
            }
            if (sinfos.length > 2) {
                shareInfo.context = sinfos[2];
                SuningLog.d("==webview saveShareInfo== context", shareInfo.context);
                if (TextUtils.isEmpty(shareInfo.context) || "undefined".equalsIgnoreCase(shareInfo.context) || "null".equals(shareInfo.context)) {
                    shareInfo.context = getString(com.mivaro.mobile.grouper.R.string.act_webview_shareinfo_default);
                }
            }
            if (sinfos.length > 3) {
                shareInfo.shareimg = sinfos[3];
                SuningLog.d("==webview saveShareInfo== shareimg", shareInfo.shareimg);
                if ("undefined".equalsIgnoreCase(shareInfo.shareimg) || "null".equals(shareInfo.shareimg) || TextUtils.isEmpty(shareInfo.shareimg)) {
                    shareInfo.shareimg = "";
                }
            }
            if (sinfos.length > 4) {
                String shareUrl = sinfos[4];
                SuningLog.d("==webview saveShareInfo== shareurl", shareUrl);
                if (!TextUtils.isEmpty(shareUrl) && !"undefined".equalsIgnoreCase(shareUrl) && !"null".equalsIgnoreCase(shareUrl)) {
                    shareInfo.shareurl = shareUrl;
                }
            }
            // The circle flag counts only when the sixth field is exactly "1". Then the circle
            // title is the title alone; otherwise it is "title,content", for example "T,default
            // text".
            boolean isWXCircleEnable = false;
            if (sinfos.length > 5) {
                String wechatSpec = sinfos[5];
                SuningLog.d("==webview saveShareInfo== wxCircle", wechatSpec);
                if (!TextUtils.isEmpty(wechatSpec) && "1".equals(wechatSpec)) {
                    isWXCircleEnable = true;
                }
            }

            if (TextUtils.isEmpty(shareInfo.context)) {
                shareInfo.context = getString(com.mivaro.mobile.grouper.R.string.act_webview_shareinfo_default);
            }

            //朋友圈只分享一个name内容
            if (isWXCircleEnable) {
                shareInfo.wxCircleTitle = shareInfo.title;
            } else {
                shareInfo.wxCircleTitle = shareInfo.title + "," + shareInfo.context;
            }
        }
        menuPopup.setShareInfo(shareInfo);
    }

    @Override
    public String getPageTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11351, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return webView.getPageTitle();
    }


    /**
     * Page protocol calls that reach this method are only logged.
     */
    @Override
    public void callCustomBlock(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, 11352, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.e(WebViewActivity.class.getSimpleName(), "into callCustomBlock"
                + "\nprotocolStr = " + str);
    }

    /**
     * Fills a PgShareBean from the page's sixteen strings and asks IntentRouter to open the share
     * screen with it.
     */
    public void openPinGouShare(String fsn, String storeProdId, String imCode, String productCode, String productImg, String productName, String productDesc, String productPrice, String activityCode, String activityType, String supplierCode, String isSupportByTwo, String type, String wxQrCodeUrl, String spPageUrl, String isSupportByGroupType) {
        if (PatchProxy.proxy(new Object[]{fsn, storeProdId, imCode, productCode, productImg, productName, productDesc, productPrice, activityCode, activityType, supplierCode, isSupportByTwo, type, wxQrCodeUrl, spPageUrl, isSupportByGroupType}, this, patchRedirect, false, 11353, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        PgShareBean pgShareBean = new PgShareBean(fsn, storeProdId, imCode, productCode, productImg, productDesc, productName, productPrice);
        pgShareBean.setCommodityCode(activityCode);
        pgShareBean.setSupplierCode(activityType);
        pgShareBean.setIsFreeShipping(supplierCode);
        pgShareBean.setIsSupportBySp(isSupportByTwo);
        pgShareBean.setSpType(type);
        pgShareBean.setWxQrcodeUrl(wxQrCodeUrl);
        pgShareBean.setSpPageUrl(spPageUrl);
        pgShareBean.setOrigin(isSupportByGroupType);
        IntentRouter router = new IntentRouter(this);
        router.openPgShare(pgShareBean);
    }

    private final class JsBridge {

        public static ChangeQuickRedirect changeQuickRedirect;

        @android.webkit.JavascriptInterface
        public void goNewUnionPinGouShareVC(String fsn, String storeProdId, String imCode, String productCode, String productImg, String productName, String productDesc, String productPrice, String activityCode, String activityType, String supplierCode, String isSupportByTwo, String type, String wxQrCodeUrl, String spPageUrl, String isSupportByGroupType){
            if (PatchProxy.proxy(new Object[]{fsn, storeProdId, imCode, productCode, productImg, productName, productDesc, productPrice, activityCode, activityType, supplierCode, isSupportByTwo, type, wxQrCodeUrl, spPageUrl, isSupportByGroupType}, this, changeQuickRedirect, false, 11361, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Logs the QR code URL, the page URL and the support flag before forwarding all
            // sixteen arguments to openPinGouShare.
            Log.i(TAG,"get spQRCode:"+wxQrCodeUrl);
            Log.i(TAG,"get spPageUrl:"+spPageUrl);
            Log.i(TAG,"get isSupportBySp:"+isSupportByTwo);
            openPinGouShare(fsn,storeProdId,imCode,productCode,productImg,productName,productDesc,productPrice,activityCode,activityType,supplierCode,isSupportByTwo,type,wxQrCodeUrl,spPageUrl,isSupportByGroupType);
        }
    }
}
