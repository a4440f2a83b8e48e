/*
 * Full-screen web page host built on the UC WebView. It reads the target URL and options from the
 * launching Intent, configures the WebView's user agent, caches and zoom, and loads the page
 * unless the URL is empty or is routed to the app home. A NetworkChangeReceiver registered in
 * onCreate and unregistered in onDestroy writes connectivityManager and calls into the page on
 * network changes. Picture results arrive in onActivityResult, which remembers the output path and
 * later hands an upload to NoTitleUploadResultThread; uploadAndGetUrl performs a multipart post
 * and extracts the returned image URL. The onSuningEvent and onMessageUpdate callbacks reload the
 * page, call page JavaScript or update unread-message flags.
 */
package com.mivaro.mobile.microshop.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.R;
import com.mivaro.mobile.ebuy.snsdk.util.BitmapUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.custom.satellitemenu.MenuEntry;
import com.mivaro.mobile.ucwv.model.UFile;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;
import com.mivaro.mobile.microshop.webview.utils.ImageUploader;
import com.mivaro.mobile.ucwv.utils.Utils;
import com.mivaro.mobile.ucwv.view.SelectPicture;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.PraisedEvent;
import com.mivaro.service.ebuy.service.base.event.WebViewEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCCore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无title的webview页面,uc内核专用
 *
 */
@SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
public class WebViewNoTitleActivity extends SuningActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String TAG = "WebViewActivity";
    // Filled from the "background" Intent extra in readIntentExtras; an empty value makes onCreate
    // finish.
    public String url = "";// 加载页面的链接属性
    public String extraData = "";
    protected String param = "";
    private boolean isShortcut = false;
    private boolean isShowTitle = true;
    private boolean isPost = false; // 是否post
    private String activityName;
    private boolean keepWebViewOpen = false;
    private String webviewSource;
    private String statisticsTitle;
    private boolean isNeedClearTop;
    private boolean showDot = false;
    private String numText = "";
    private boolean showNum = false;
    private String layerPageName;
    protected WebView webView; // webview引用
    // Written by NetworkChangeReceiver on each connectivity broadcast.
    ConnectivityManager connectivityManager;
    ProgressBar progressBar;
    public SelectPicture picturePicker;
    // Only ever reset to false, in onResume, within this class.
    private boolean needReset;
    // Path of the "pic_6.jpg" target, set on request 1014 or 1015 and read back on
    // REQUEST_CODE_CUT.
    private String picPath;
    // Must be non-empty for a REQUEST_CODE_CUT result to be uploaded; it is not assigned within
    // this class.
    public String uploadUrl;
    // Built with this activity at construction, so the receiver's WebViewNoTitleActivity field is
    // this instance and its other field is null.
    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11399, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The "CIFUSeUCWeb6" switch defaults to "0" when absent. "0" sets the UC parameter
        // swv=true and any other value sets swv=false, both before the layout is inflated.
        String UC = SwitchManager.getInstance(this).getSwitchValue("CIFUSeUCWeb6", "0");
        if ("0".equals(UC)) {
            UCCore.setParam("swv=true");
        } else {
            UCCore.setParam("swv=false");
        }
        // The theme is chosen before setContentView because a theme applied after inflation does
        // not affect views already created.
        boolean isTransparent = getIntent().getBooleanExtra("bg_color_transparent", false);
        if (isTransparent) {
            setTheme(R.style.TransNoTitleBar);
        } else {
            setTheme(android.R.style.Theme_NoTitleBar);
        }
        setContentView(com.mivaro.mobile.grouper.R.layout.activity_notitle_webview_uc, true);
        // Must run before the URL checks below, which read url.
        readIntentExtras();
        progressBar = (ProgressBar) findViewById(com.mivaro.mobile.ucwv.R.id.webview_progressbar);
        webView = (WebView) findViewById(com.mivaro.mobile.ucwv.R.id.webview);
        int appVersionCode = getAppVersionCode(this);
        configureWebView(webView, appVersionCode);
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered before the empty-URL check, so an activity that finishes at once still
        // reaches onDestroy, which unregisters it.
        registerReceiver(connectivityReceiver, networkFilter);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // URLs containing both substrings are not loaded; the user gets a toast and is routed to
        // the app home instead.
        if (url != null && url.contains("mapp.mivaro.com/a.php")
                && url.contains("pack=com.mivaro.mobile.ebuy")) {
            displayToast(com.mivaro.mobile.ucwv.R.string.act_webview_ebuy_already_open);
            IntentRouter router = new IntentRouter(this);
            router.openHome();
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 the CookieSyncManager singleton must be created before cookies can be
            // synced; later levels handle this themselves.
            CookieSyncManager.createInstance(this);
        }
        // When offline the page is not loaded; the bar is set to 15, and the next step hides it
        // anyway.
        if (SuningApplication.getInstance().getNetConnectService().isNetworkAvailable()) {
            webView.loadUrl(url);
        } else {
            updateProgress(15);
        }
        hideProgressBar();
        // The clients are installed after loadUrl has been called, and both receive this activity
        // as their host.
        setupWebViewClient();
    }

    @Override
    public List<MenuEntry> getSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11400, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<MenuEntry> menuActorList = new ArrayList<MenuEntry>();
        menuActorList.add(getHomeMenu());
        menuActorList.add(getFeedbackMenu());
        // A refresh entry with id 7 and a ReloadListener built with this activity, placed after
        // the home and feedback entries.
        MenuEntry menu = new MenuEntry(7, com.mivaro.mobile.grouper.R.string.act_webview_menu_refresh,
                com.mivaro.mobile.grouper.R.drawable.ucwv_navi_refresh, new ReloadListener(this));
        menuActorList.add(menu);
        return menuActorList;
    }

    private void setupWebViewClient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ProgressChromeClient perProgressChromeClient = new ProgressChromeClient(this);
        PageFinishedClient perFinishedClient = new PageFinishedClient(this);
        webView.setWebChromeClient(perProgressChromeClient);
        webView.setWebViewClient(perFinishedClient);
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        activityName = intent.getStringExtra("activityName");
        url = intent.getStringExtra("background");
        isShortcut = intent.getBooleanExtra("param_shortcut", false);
        param = intent.getStringExtra("param");
        isShowTitle = intent.getBooleanExtra("isShowTitle", true);
        isPost = intent.getBooleanExtra("isPost", false);
        isNeedClearTop = intent.getBooleanExtra("isNeedClearTop", true);
        webviewSource = intent.getStringExtra("webview_source");
        keepWebViewOpen = intent.getBooleanExtra("webview_isnotclose", false);
    }

    @Override
    @TargetApi(19)
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // Built-in zoom buttons are turned off on every resume, although configureWebView
            // enables them.
            webView.getSettings().setBuiltInZoomControls(false);
        }
        if (needReset) {
            needReset = false;
        }
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11405, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String title;
            // One-shot: a non-empty title is returned once and then cleared, so the next call
            // returns null until statisticsTitle is set again.
            if (TextUtils.isEmpty(statisticsTitle)) {
                title = null;
            } else {
                title = statisticsTitle;
                statisticsTitle = null;
            }
            return title;
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11407, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        StatisticsData data = super.getPageStatisticsData();
        // Adds layerPageName, which may be null, to the data built by the superclass.
        data.setLayerPageName(layerPageName);
        return data;
    }

    @Override
    @TargetApi(19)
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Pauses the WebView together with the activity and hides its on-screen zoom controls.
        webView.onPause();
        webView.getSettings().setDisplayZoomControls(false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistered first, so no broadcast reaches the receiver while the WebView is being torn
        // down.
        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver);

        if (webView != null) {
            try {
                // Teardown order is to disable JavaScript, hide the view, detach it, then destroy
                // it. removeAllViews on the parent removes every child of that parent, not only
                // the WebView. Any exception is logged so that super.onDestroy still runs.
                SNUcInstrument.quitWebView(webView);
                if(webView.getSettings() !=null){
                    webView.getSettings().setJavaScriptEnabled(false);
                }
                webView.setVisibility(View.GONE);
                ((ViewGroup) webView.getParent()).removeAllViews();
                webView.removeAllViews();
                webView.destroy();

            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 11410, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the first back event of a press is handled; repeats and all other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return onBackKeyPressed();
        }
        return false;
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11411, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Walks back through WebView history while possible, otherwise closes the activity; the
        // key is always reported as consumed.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        finish();
        return true;
    }


    @SuppressWarnings("unused")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 11412, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than these four, and any result that is not RESULT_OK, are ignored.
        if (requestCode != 1014 && requestCode != 1015 && requestCode != SelectPicture.REQUEST_CODE_CUT && requestCode != 1016)
            return;
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
        case 1014:
        case 1015:
            if (picturePicker != null) {
                // The picker is told to write to pic_6.jpg in the image directory, and the path is
                // kept in picPath for the later REQUEST_CODE_CUT result.
                File mIntentImagePath = Utils.getImageFilePath(this);
                File picFile = new File(mIntentImagePath, "pic_6.jpg");
                String filePath = picFile.getPath();
                picPath = filePath;
                picturePicker.setFileOutPath(filePath);
                picturePicker.handlePicResult(resultCode, data);
            }
            break;

        case SelectPicture.REQUEST_CODE_CUT:
            // An upload needs both a remembered path and an upload URL. If the bitmap cannot be
            // read, the UFile is still sent with form name "images" but with no file name or data.
            if (picPath != null && !TextUtils.isEmpty(uploadUrl)) {
                UFile uFile = new UFile();
                uFile.setFormName("images");
                Bitmap bm = BitmapUtils.getBitmapFromSd(picPath);
                if (bm != null) {
                    // The file name is the bitmap's hash code plus ".jpg", for example
                    // "123456.jpg".
                    uFile.setFileName(bm.hashCode() + ".jpg");
                    uFile.setData(Utils.bitmap2byteArr(bm));
                }
                List<UFile> files = new ArrayList<UFile>();
                files.add(uFile);
                startUpload(uploadUrl, files);
            }
            break;
        case 1016:
            // Calls the page's global sendGuiMiShowSuccess function, which the page must define.
            webView.loadUrl("javascript:sendGuiMiShowSuccess()");
            break;
        }

    }

    private void startUpload(String uploadUrl, List<UFile> files) {
        if (PatchProxy.proxy(new Object[]{uploadUrl, files}, this, changeQuickRedirect, false, 11413, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the upload on a new thread, because Android forbids network I/O on the main thread.
        new NoTitleUploadResultThread(this, uploadUrl, files).start();
    }

    // Returns the uploaded image URL, or null on any failure. An errorCode of "1" (in any case) is
    // a failure and shows errorMessage, or a default text if that is empty. Any other errorCode
    // returns the "url" field, so {"errorCode":"0","url":"u"} returns "u". A missing key throws
    // JSONException, which is logged and gives null.
    final String uploadAndGetUrl(String uploadUrl, List<UFile> files) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uploadUrl, files}, this, changeQuickRedirect, false, 11414, new Class[]{String.class, List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        try {
            // Only RuntimeException is caught here; a null response leads to the default failure
            // toast below.
            result = ImageUploader.postMultipart(uploadUrl, null, files);
            SuningLog.d(" = UploadPicActivity upload = ", result);
        } catch (RuntimeException e1) {
            SuningLog.e(TAG, e1);
        }
        String resultUrl = null;
        if (result != null) {
            try {
                JSONObject object = new JSONObject(result);
                if (!"1".equalsIgnoreCase(object.getString("errorCode"))){
                    resultUrl = object.getString("url");
                }else {
                    String message=object.getString("errorMessage");
                    SuningToast.showMessage(this,TextUtils.isEmpty(message)?getString(com.mivaro.mobile.ucwv.R.string.bestie_upload_fail):message);
                }
            } catch (JSONException e1) {
                SuningLog.e(TAG, e1);
            }
        } else {
            SuningToast.showMessage(this,com.mivaro.mobile.ucwv.R.string.bestie_upload_fail);
        }
        return resultUrl;
    }

    public void onSuningEvent(WebViewEvent webViewEvent) {
        if (PatchProxy.proxy(new Object[]{webViewEvent}, this, changeQuickRedirect, false, 11415, new Class[]{WebViewEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int type = webViewEvent.getEventType();
        // Only refresh events act; other event types are ignored.
        if (type == WebViewEvent.TYPE_REFRESH) {
            reloadPage();
        }
    }

    public void onSuningEvent(PraisedEvent myEvent) {
        if (PatchProxy.proxy(new Object[]{myEvent}, this, changeQuickRedirect, false, 11416, new Class[]{PraisedEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String contentId = myEvent.contentId;
        String userId = myEvent.userId;
        int isPraised = myEvent.isPraised ? 1 : 0;
        // Values are inserted without quotes: contentId "12", userId "34" and a praised event
        // produce updateList(12,34,1).
        webView.loadUrl("javascript:updateList(" + contentId + "," + userId + "," + isPraised + ")");
    }

    @Override
    public void onMessageUpdate(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11417, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 1 turns on the dot and type 2 the number badge, each only for a logged-in user;
        // when logged out, only that type's flag is cleared. Any other type clears both flags, and
        // numText keeps its last value.
        if (event.messageType == 1) {
            if (getUserService().isLogin()) {
                SuningLog.e("---message---", "WebViewActivity onMessageUpdate showDot login");
                showDot = true;
                numText = event.numText;
            } else {
                SuningLog.e("---message---", "WebViewActivity onMessageUpdate showDot not login");
                showDot = false;
            }
        } else if (event.messageType == 2) {
            if (getUserService().isLogin()) {
                SuningLog.e("---message---", "WebViewActivity onMessageUpdate showNum login");
                numText = event.numText;
                showNum = true;
            } else {
                SuningLog.e("---message---", "WebViewActivity onMessageUpdate showNum not login");
                showNum = false;
            }
        } else {
            showDot = false;
            showNum = false;
        }
    }


    public void updateProgress(int newProgress) {
        if (PatchProxy.proxy(new Object[]{newProgress}, this, changeQuickRedirect, false, 11418, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value is passed straight to the ProgressBar, whose default range is 0 to 100.
        progressBar.setProgress(newProgress);
    }

    public void hideProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progressBar.setVisibility(View.GONE);
    }

    public void showProgressBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    public void reloadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reloads the current page; triggered by WebViewEvent.TYPE_REFRESH.
        webView.reload();
    }

    public void configureWebView(WebView webView, int appVersionCode) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(appVersionCode)}, this, changeQuickRedirect, false, 11422, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        String userAgentString = settings.getUserAgentString();
        // Without a custom string from PluginExposeManager, and a blank one counts as absent, the
        // first ';' of the default user agent becomes ";SNEBUY-APP;SNEBUY-APP
        // <versionCode>;SNCLIENT-WAP;". So "Mozilla/5.0 (Linux; Android ...)" with version 120
        // gives "Mozilla/5.0 (Linux;SNEBUY-APP;SNEBUY-APP 120;SNCLIENT-WAP; Android ...)".
        String mocURL = PluginExposeManager.getSelfishUA();
        if (mocURL == null || TextUtils.isEmpty(mocURL.trim())) {
            String trim = userAgentString.replaceFirst(";", ";SNEBUY-APP;SNEBUY-APP " + appVersionCode + ";SNCLIENT-WAP;");
            SuningLog.e("UCWV ConfigManager", "UserAgent = " + trim);
            settings.setUserAgentString(trim);
        } else {
            // The custom string replaces the first ';' outright, and replaceFirst treats any '$'
            // or '\' in it as replacement syntax. A user agent with no ';' is left unchanged.
            userAgentString = userAgentString.replaceFirst(";", mocURL);
            SuningLog.e("UCWV ConfigManager", "UserAgent = " + userAgentString);
            settings.setUserAgentString(userAgentString);
        }

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // JavaScript in file URLs may not reach other files or other origins, while
        // setAllowFileAccess below still lets the WebView load file URLs.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        // "MI 4LTE" 不使用缓存
        if (Build.MODEL.equals("MI 4LTE")) {
            // 2 is WebSettings.LOAD_NO_CACHE, used for this one device model; -1 is LOAD_DEFAULT,
            // used everywhere else.
            settings.setCacheMode(2);
        } else {
            settings.setCacheMode(-1);
        }
        // webview缓存优化
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The DOM storage database, app cache and geolocation data each get a private app
        // directory, which getDir creates if it is missing.
        String cacheDirPath = webView.getContext().getDir("webcache_dom", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(cacheDirPath);
        // 设置AppCache
        settings.setAppCacheEnabled(true);
        String fullPath = webView.getContext().getDir("webcache_app", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(fullPath);
        // 5 * 1024 * 1024 = 5,242,880 bytes of app cache.
        settings.setAppCacheMaxSize(5 * 1024 * 1024);
        settings.setGeolocationEnabled(true);
        Context appContext = webView.getContext().getApplicationContext();
        ApplicationInfo appInfo = appContext.getApplicationInfo();
        String geolocationPath = webView.getContext().getDir("webcache_geo", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(geolocationPath);
        settings.setAllowFileAccess(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置图片是否自动加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, images load with the page; older versions turn automatic image
            // loading off.
            settings.setLoadsImagesAutomatically(true);
            settings.setBlockNetworkImage(false);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setScrollContainer(true);
        // Downloads started by the page go to a DownloadStartListener built with this activity.
        webView.setDownloadListener(new DownloadStartListener(this));
    }

    private int getAppVersionCode(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 11423, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns -1 when the package name is empty or the package manager does not know the
        // package; otherwise returns the installed versionCode, which is used in the user agent.
        String pkg = ctx.getPackageName();
        if (TextUtils.isEmpty(pkg)) {
            return -1;
        }
        PackageInfo pi = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            pi = pm.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException ex) {
            SuningLog.e("SuningWebView", ex);
        }
        return pi != null ? pi.versionCode : -1;

    }
}
