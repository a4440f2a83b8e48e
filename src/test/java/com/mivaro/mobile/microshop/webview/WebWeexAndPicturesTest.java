package com.mivaro.mobile.microshop.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.ShopJobsTestBase;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.custom.picbrowser.ImagePagerActivity;
import com.mivaro.mobile.microshop.custom.picbrowser.SimpleImageEntry;
import com.mivaro.mobile.microshop.webview.ui.PicFromFolders1Activity;
import com.mivaro.mobile.microshop.webview.utils.camera.TakePhotoActivity;
import com.mivaro.mobile.microshop.webview.ui.PicFromFolders2Activity;
import com.mivaro.mobile.microshop.popularize.CreatePGShareActivity;
import com.mivaro.mobile.microshop.weex.WXPageActivity;
import com.mivaro.mobile.microshop.weex.WeexRouter;
import com.mivaro.mobile.microshop.wxapi.WXEntryActivity;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXModuleManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** H5 pages (MS 31), pictures for H5 (MS 32), Weex pages (MS 33), the image browser (MS 34), the WeChat callback (MS 35). */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class WebWeexAndPicturesTest extends ShopJobsTestBase {

    @Test
    public void h5PageLoadsAndItsJsBridgeOpensTheGroupBuyShare() throws Exception {
        String page = "https://m.shop.example/h5/pg.html";
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("background", page)).create();
        WebViewActivity web = screen.get();
        android.webkit.WebView core = (android.webkit.WebView) web.webView.getCoreView();
        assertEquals(page, shadowOf(core).getLastLoadedUrl());
        screen.start().resume().visible();

        Object bridge = shadowOf(core).getJavascriptInterface("pgunionJsBridge");
        Method share = null;
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals("goNewUnionPinGouShareVC")) {
                share = m;
            }
        }
        share.setAccessible(true);
        share.invoke(bridge, "fsn", "sp1", "im1", "p100", "https://img.shop.example/p.jpg", "Rice", "Good rice", "9.90",
                "a1", "2", "s1", "1", "0", "https://img.shop.example/qr.jpg", "pages/pg", "1");
        Intent pg = shadowOf(web).getNextStartedActivity();
        assertEquals(CreatePGShareActivity.class.getName(), pg.getComponent().getClassName());
        assertNotNull(pg.getSerializableExtra("pgshare"));
    }

    @Test
    public void h5GroupBuyShareWithFreeShippingSaysSoInItsText() throws Exception {
        String page = "https://m.shop.example/h5/pg.html";
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("background", page));
        android.webkit.WebView core = (android.webkit.WebView) web.webView.getCoreView();
        shadowOf(core).getWebViewClient().onPageStarted(core, page, null);
        // the page's eight share values: name, price, group price, commission, its price, link, pictures, free shipping
        ((com.mivaro.mobile.ucwv.ExposedJsApi) shadowOf(core).getJavascriptInterface("_snappNative")).exec("Share",
                "goPinGouShareVC", "c1", "[\"Rice\",\"12.00\",\"9.90\",\"1.00\",\"0.50\",\"https://m.shop.example/pg/1\",\"[]\",\"1\"]");
        await(() -> shadowOf(web).peekNextStartedActivity() != null);
        CreatePGShareActivity share = follow(web, CreatePGShareActivity.class);
        assertTrue(share.getShareText().contains(share.getString(R.string.commodity_baoyou)));
    }

    @Test
    public void h5PageCallsTheNetworkPluginThroughTheBridgeAndItsCallbackGetsTheAnswer() throws Exception {
        reply("m.shop.example", "/h5/stock.json", "{\"stock\":7}");
        String page = "https://m.shop.example/h5/goods.html";
        com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils.homeBtnForward(page); // an H5 link, as the app opens it
        Intent open = shadowOf(SuningApplication.getInstance()).getNextStartedActivity();
        WebViewActivity web = start(WebViewActivity.class, open);
        android.webkit.WebView core = (android.webkit.WebView) web.webView.getCoreView();
        shadowOf(core).getWebViewClient().onPageStarted(core, page, null); // the page starts, as the web view reports it
        // what the page's script does: _snappNative.exec(service, action, callbackId, argsJson)
        ((com.mivaro.mobile.ucwv.ExposedJsApi) shadowOf(core).getJavascriptInterface("_snappNative"))
                .exec("NetworkApi", "httpGet", "c1", "[\"https://m.shop.example/h5/stock.json\"]");
        await(() -> shadowOf(core).getLastLoadedUrl().startsWith("javascript:snapp.callbackFromNative(\"c1\",true,0,"));
        assertTrue(shadowOf(core).getLastLoadedUrl().contains("stock\\\":7"));
    }

    @Test
    public void h5PageGetsNoAnswerFromAnotherHostThroughTheNetworkPlugin() throws Exception {
        reply(SUMIS, "/h5/account.json", "{\"balance\":5}");
        String page = "https://m.shop.example/h5/goods.html";
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("background", page));
        android.webkit.WebView core = (android.webkit.WebView) web.webView.getCoreView();
        shadowOf(core).getWebViewClient().onPageStarted(core, page, null);
        ((com.mivaro.mobile.ucwv.ExposedJsApi) shadowOf(core).getJavascriptInterface("_snappNative"))
                .exec("NetworkApi", "httpGet", "c2", "[\"https://sumfs.shop.example/h5/account.json\"]");
        await(() -> shadowOf(core).getLastLoadedUrl().startsWith("javascript:snapp.callbackFromNative(\"c2\",false,"));
        assertFalse(shadowOf(core).getLastLoadedUrl().contains("balance"));
        assertEquals(null, lastRequest("/h5/account.json"));
    }

    @Test
    public void h5PageGetsTheLocationOnlyWhenTheUserAllowsIt() {
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("background", "https://m.shop.example/h5/store.html"));
        android.webkit.WebChromeClient chrome = shadowOf((android.webkit.WebView) web.webView.getCoreView()).getWebChromeClient();
        ArrayList<String> answers = new ArrayList<>();
        // what the web view does when the page asks for the location: the user allows once, refuses once
        chrome.onGeolocationPermissionsShowPrompt("https://m.shop.example/", (origin, allow, retain) -> answers.add(origin + " " + allow));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.isEmpty());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Allow https://m.shop.example/ to use your location?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chrome.onGeolocationPermissionsShowPrompt("https://m.shop.example/", (origin, allow, retain) -> answers.add(origin + " " + allow));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[https://m.shop.example/ true, https://m.shop.example/ false]", answers.toString());
    }

    @Test
    public void securePagesLoadNoScriptsOrFramesOverHttp() {
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("background", "https://m.shop.example/h5/act.html"));
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE,
                ((android.webkit.WebView) web.webView.getCoreView()).getSettings().getMixedContentMode());
        new com.mivaro.mobile.yunxin.ui.chat.WebViewDialog(web).show("https://m.shop.example/h5/help.html", null); // the chat's page dialog
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, ((android.webkit.WebView) ((com.uc.webview.export.WebView)
                ShadowDialog.getLatestDialog().findViewById(R.id.chat_busy_web_view)).getCoreView()).getSettings().getMixedContentMode());
    }

    @Test
    public void titleMenuButtonOpensTheMenuWithThePagesButtons() throws Exception {
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("background", "https://m.shop.example/h5/act.html"));
        android.webkit.WebView core = (android.webkit.WebView) web.webView.getCoreView();
        // what the page's script does: it names its own menu buttons
        ((com.mivaro.mobile.ucwv.ExposedJsApi) shadowOf(core).getJavascriptInterface("_snappNative")).exec("BaseApi",
                "showRightButtons", "c3", "[\"[{\\\"type\\\":1,\\\"title\\\":\\\"Rules\\\",\\\"callBack\\\":\\\"openRules\\\","
                        + "\\\"params\\\":\\\"https://img.shop.example/r.png\\\"}]\"]");
        shadowOf(Looper.getMainLooper()).idle();

        web.titleBar.mBtnMenu.performClick();
        assertEquals("javascript:doShareURL()", shadowOf(core).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        View menu = shadowOf(web.getApplication()).getLatestPopupWindow().getContentView();
        ((View) find(menu, "Rules").getParent()).performClick();
        assertEquals("javascript:openRules()", shadowOf(core).getLastLoadedUrl());
    }

    @Test
    public void untitledH5PageLoadsInTheUcWebView() {
        String page = "https://m.shop.example/h5/full.html";
        WebViewNoTitleActivity web = Robolectric.buildActivity(WebViewNoTitleActivity.class,
                new Intent().putExtra("background", page)).create().get();
        android.webkit.WebView core = (android.webkit.WebView) ((com.uc.webview.export.WebView) web.findViewById(
                com.mivaro.mobile.ucwv.R.id.webview)).getCoreView();
        assertEquals(page, shadowOf(core).getLastLoadedUrl());
    }

    /** The phone's media store: one picture in the Camera folder. */
    public static class MediaStand extends ContentProvider {
        static String picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = "_id".equals(projection[i]) ? (Object) 1 : "_data".equals(projection[i]) ? picture : "Camera";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void h5PicksAPictureFromAFolderAndUploadsIt() throws Exception {
        File picture = folder.newFile("IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStand.picture = picture.getPath();
        Robolectric.setupContentProvider(MediaStand.class, "media");
        String server = "https://sumfs.shop.example/sumis-web/upload/images.do";
        PicFromFolders1Activity folders = start(PicFromFolders1Activity.class, new Intent().putExtra("serverUrl", server));
        ListView list = folders.findViewById(R.id.lv_folder);
        View camera = list.getAdapter().getView(0, null, list);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.tv_folder_name)).getText().toString());
        list.performItemClick(camera, 0, 0);
        Intent pick = shadowOf(folders).getNextStartedActivityForResult().intent;
        assertEquals("Camera", pick.getStringExtra("Buket"));

        PicFromFolders2Activity grid = start(PicFromFolders2Activity.class, pick);
        GridView pictures = grid.findViewById(R.id.gdv_pre_showpic);
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        reply(SUMIS, "/sumis-web/upload/images.do", "{\"url\":\"https://img.shop.example/u1.jpg\"}");
        find(grid.getWindow().getDecorView(), grid.getString(R.string.pub_confirm)).performClick();
        await(grid::isFinishing);
        assertEquals("https://img.shop.example/u1.jpg", shadowOf(grid).getResultIntent().getStringExtra("picsUrlOnServer"));
        assertTrue(lastRequest("/sumis-web/upload/images.do").contains("name=\"images\""));
    }

    @Test
    public void takenPhotoIsUploadedAndItsAddressGoesBackToTheH5Page() throws Exception {
        TakePhotoActivity noAddress = start(TakePhotoActivity.class, new Intent());
        assertTrue(noAddress.isFinishing());
        assertEquals(noAddress.getString(com.mivaro.mobile.ucwv.R.string.take_pic_uploadurl_is_null), lastToast());

        File photo = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        reply(SUMIS, "/sumis-web/upload/photo.do", ok("{\"url\":\"https://img.shop.example/p1.jpg\"}"));
        TakePhotoActivity camera = start(TakePhotoActivity.class, new Intent().putExtra("title", "ID card")
                .putExtra("uploadUrl", "https://sumfs.shop.example/sumis-web/upload/photo.do"));
        assertEquals("ID card", text(camera, com.mivaro.dl.ebuy.R.id.title));
        camera.onImageSaved(photo.getPath()); // what the camera's saving thread reports
        await(camera::isFinishing);
        assertEquals("https://img.shop.example/p1.jpg", shadowOf(camera).getResultIntent().getStringExtra("picUrl"));
    }

    @Test
    public void weexUrlOpensTheWeexPageWhichRendersAndAnswersTheNativeBridge() throws Exception {
        String bundle = "https://m.shop.example/weex/page.js";
        reply("m.shop.example", "/weex/page.js", "{\"type\":\"div\",\"ref\":\"_root\"}");
        Activity from = start(com.mivaro.mobile.microshop.mine.ui.AboutActivity.class, new Intent());
        assertTrue(WeexRouter.route(from, new Intent(), bundle));
        WXPageActivity weex = follow(from, WXPageActivity.class);
        ViewGroup container = weex.findViewById(R.id.container);
        await(() -> container.getChildCount() > 0);

        WXSDKInstance instance = new WXSDKInstance(weex);
        Object[] answer = new Object[1];
        WXModuleManager.callModuleMethod(instance.getInstanceId(), "jsbridge", "getIsLogined",
                new Object[]{(com.taobao.weex.bridge.JSCallback) data -> answer[0] = data});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", ((Map<?, ?>) answer[0]).get("result"));
        WXModuleManager.callModuleMethod(instance.getInstanceId(), "jsbridge", "showToast", new Object[]{"Saved"});
        await(() -> "Saved".equals(lastToast()));
    }

    @Test
    public void weexPageOpenedWithoutABundleUrlClosesWithAMessage() {
        WXPageActivity weex = start(WXPageActivity.class, new Intent().putExtra("isToHome", false));
        assertTrue(weex.isFinishing());
        assertEquals("the uri is empty!", lastToast());
    }

    @Test
    public void imageBrowserPagesTheImagesAndReturnsTheCheckedOnes() {
        ImagePagerActivity browser = start(ImagePagerActivity.class, new Intent()
                .putExtra("urls", "https://img.shop.example/a.jpg,https://img.shop.example/b.jpg").putExtra("image_index", 1));
        assertEquals(1, ((android.support.v4.view.ViewPager) browser.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("0", text(browser, R.id.txt_check_num));
        CheckBox check = browser.findViewById(R.id.cb_checked);
        check.performClick();
        assertEquals("1", text(browser, R.id.txt_check_num));
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        ArrayList<?> checked = (ArrayList<?>) shadowOf(browser).getResultIntent().getSerializableExtra("intent_extra_checked_img");
        assertEquals(1, checked.size());
    }

    @Test
    public void imageBrowserRecreatedOnAnotherPageShowsThatPagesCheck() {
        ArrayList<SimpleImageEntry> images = new ArrayList<>();
        for (String url : new String[]{"https://img.shop.example/a.jpg", "https://img.shop.example/b.jpg"}) {
            SimpleImageEntry image = new SimpleImageEntry();
            image.setImgUrl(url);
            images.add(image);
        }
        images.get(1).setChecked(true);
        ActivityController<ImagePagerActivity> browser = Robolectric.buildActivity(ImagePagerActivity.class,
                new Intent().putExtra("image_urls", images).putExtra("image_index", 1)).setup();
        ((android.support.v4.view.ViewPager) browser.get().findViewById(R.id.pager)).setCurrentItem(0);
        browser.recreate();
        assertEquals(0, ((android.support.v4.view.ViewPager) browser.get().findViewById(R.id.pager)).getCurrentItem());
        assertFalse(((CheckBox) browser.get().findViewById(R.id.cb_checked)).isChecked());
    }

    @Test
    public void weChatShareResultIsReportedToTheSharerAndShown() {
        boolean[] shared = new boolean[1];
        ShareUtil.setWXLisener(new ShareUtil.WXShareLisener() {
            @Override
            public void onWXshareSuccess() {
                shared[0] = true;
            }

            @Override
            public void onWXShareFailed() {
            }
        });
        WXEntryActivity entry = start(WXEntryActivity.class, new Intent());
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        assertTrue(shared[0]);
        assertEquals(entry.getString(R.string.act_share_send_success), lastToast());
        assertTrue(entry.isFinishing());
    }
}
