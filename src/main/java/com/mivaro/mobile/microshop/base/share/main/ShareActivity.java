/*
 * Shows a share panel built from intent extras and sends the chosen content to WeChat friends or
 * circle, QQ, Qzone, Weibo, a message, a barcode screen or the clipboard. onCreate fixes the
 * orientation and inflates the layout, initViews finds the views, and readIntentExtras fills in
 * defaults, lays out two rows of icons and prepares the text and bitmap. dispatchShare takes one
 * of the share type constants, filters the URLs, rebuilds fullText and calls one channel method.
 * Channels that hand off to another app close the panel from their callbacks: QqShareListener,
 * onResponse for Weibo, and onActivityResult forwarding to the SDKs. Local channels close the
 * panel at once. Fields such as title, content, shareText, webpageUrl and shareBitmap are written
 * during setup and read by the channel methods.
 */
package com.mivaro.mobile.microshop.base.share.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.utils.AddExperienceUtil;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Share panel activity; it also implements the Weibo response interface, so Weibo results handled
 * in onNewIntent or shareToSina arrive in onResponse.
 */
public class ShareActivity extends SuningActivity implements IWeiboHandler.Response {
    /**
     * Icons for share types 1, 2, 3, 4 and 6, filled by buildShareItemLists; the list is created
     * empty in initViews.
     */
    private List<ShareItemModel> firstRowItems;
    /**
     * Icons for share types 5, 7, 8 and 9.
     */
    private List<ShareItemModel> secondRowItems;
    private HorizontalScrollView firstRowScroll;
    private LinearLayout firstRowContainer;
    private HorizontalScrollView secondRowScroll;
    private LinearLayout secondRowContainer;
    /**
     * Value of the "shareFrom" extra, 0 when absent; many methods branch on particular values of
     * it for statistics and for behaviour.
     */
    int shareFrom;
    /**
     * Texts taken from extras. prepareShareContent may append webpageUrl to content. shareText
     * holds the text part sent to WeChat and QQ. fullText is rebuilt on each dispatchShare as
     * specialTitle plus webpageUrl.
     */
    private String title, content, specialTitle, webpageUrl, barcodeUrl, shareText, fullText;
    private String barcodeTitle;
    private String wxCircleTitle;
    /**
     * Remote image address; when it is set the share bitmap is loaded on a new thread, and the
     * address itself is also passed to the QQ and Qzone calls.
     */
    String imgUrl;
    /**
     * Comma-separated share types to show; readIntentExtras sets it to "1,2,3,4,5,6,8" when the
     * extra is empty.
     */
    private String shareWays;

    private String tipTitle, tipContent;
    private TextView tipTitleView, tipContentView;
    private LinearLayout tipLayout;

    /**
     * Share type ids; each is also the 1-based position of its label in share_texts and its icon
     * in share_imgs_new.
     */
    private static final int shareWxFriendType = 1;
    private static final int shareWxCircleType = 2;
    private static final int shareQqType = 3;
    private static final int shareQzoneType = 4;
    private static final int shareMessageType = 5;
    private static final int shareSinaType = 6;
    private static final int shareBarcodeType = 7;
    private static final int shareClipboardType = 8;

    /**
     * Created in onCreate and released in onDestroy; QQ and Qzone sharing and onActivityResult use
     * it.
     */
    private Tencent tencent;
    /**
     * Set only once a Weibo share starts; onActivityResult forwards results to it only while it is
     * non-null.
     */
    private SsoHandler ssoHandler;
    ShareUtil.SinaBlogShareLisener sinaBlogListener = new SinaBlogShareCallback(this);
    /**
     * Image passed to WeChat, QQ, Qzone and Weibo; readIntentExtras fills it from a local resource
     * or the default drawable when no imgUrl is given.
     */
    Bitmap shareBitmap = null;

    /**
     * Chooses which remote switch isShieldEnabled reads: values 1 and 2 pick one switch, 3 and 4
     * the other.
     */
    int shieldType;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every method here opens with this PatchProxy check: when it reports isSupported, the
        // method returns at once (or returns the proxied result) and skips its own body.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7304, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Orientation is requested before super.onCreate and setContentView. A missing extra falls
        // back to portrait, and any value other than portrait gives landscape.
        Intent intent = getIntent();
        if (intent != null) {
            int orientation = intent.getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setSatelliteMenuVisible(false);
        // With MATCH_PARENT for both sides, the window fills the screen and onTouchEvent also
        // sees taps above the panel.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // initViews must run before readIntentExtras, which writes to the tip views and appends to
        // the item lists that initViews creates.
        initViews();
        readIntentExtras();
        // These run after readIntentExtras, so they still run when it has called finish() on empty
        // extras, because finish() does not end onCreate.
        ShareUtil.getWXapi(this);
        tencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, this.getApplicationContext());
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7305, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // 从sina分享页面返回的时候,处理回调信息
        ShareUtil.mWeiboShareAPI.handleWeiboResponse(intent, (IWeiboHandler.Response) this);
    }

    /**
     * Title reported to statistics, read from the app_share_title string.
     */
    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7306, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getResources().getString(R.string.app_share_title);
    }

    /**
     * Reads every extra into fields, applies defaults in a fixed order, builds the icon rows,
     * prepares the text and starts getting the bitmap. Closes the activity when no extra is
     * present.
     */
    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        shareFrom = intent.getIntExtra("shareFrom", 0);
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        webpageUrl = intent.getStringExtra("webpageUrl");
        barcodeUrl = intent.getStringExtra("barcodeUrl");
        shareWays = intent.getStringExtra("shareWays");
        imgUrl = intent.getStringExtra("imgUrl");

        // Resource id of a bundled image, 0 when absent; it is used only when imgUrl is empty.
        int localUrl = intent.getIntExtra("localUrl", 0);
        barcodeTitle = intent.getStringExtra("barcodeTitle");

        specialTitle = intent.getStringExtra("specialTitle");
        wxCircleTitle = intent.getStringExtra("wxCircleTitleForWap");
        tipTitle = intent.getStringExtra("tipTitle");
        tipContent = intent.getStringExtra("tipContent");
        // The tip block is shown only when both the tip title and the tip content are non-empty.
        if (TextUtils.isEmpty(tipTitle) || TextUtils.isEmpty(tipContent)) {
            tipLayout.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.VISIBLE);
            tipTitleView.setText(tipTitle);
            tipContentView.setText(tipContent);
        }
        // With none of these extras there is nothing to share, so the panel closes before any row
        // is built. The tip block is already hidden here, because both tip strings are empty.
        if (shareFrom == 0 && TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(webpageUrl) && TextUtils.isEmpty(barcodeUrl) && TextUtils.isEmpty(shareWays) && TextUtils.isEmpty(imgUrl) && localUrl == 0 && TextUtils.isEmpty(barcodeTitle) && TextUtils.isEmpty(specialTitle) && TextUtils.isEmpty(wxCircleTitle)) {
            finish();
            return;
        }

        // Built from the raw content, before prepareShareContent appends webpageUrl; for example,
        // title "A" and content "B" give "A,B".
        if (TextUtils.isEmpty(wxCircleTitle)) {
            wxCircleTitle = title + "," + content;
        }

        // For source 4354 both URLs stay as given, even when empty. For 1000 a WeChat listener is
        // created and no defaults are applied. Any other source gets the default address for each
        // missing URL.
        if (shareFrom != 4354) {
            if (shareFrom == 1000) {
                wxListener = new WXShareCallback(this);
            } else {
                if (TextUtils.isEmpty(webpageUrl)) {
                    webpageUrl = "http://m.store.example";
                }
                if (TextUtils.isEmpty(barcodeUrl)) {
                    barcodeUrl = "http://m.store.example";
                }
            }
        }
        if (TextUtils.isEmpty(shareWays)) {
            shareWays = "1,2,3,4,5,6,8";
        }
        // The barcode screen shows the plain title unless a separate barcode title is given.
        if (TextUtils.isEmpty(barcodeTitle)) {
            barcodeTitle = title;
        }
        // Rows need shareWays to have its default first. prepareShareContent needs webpageUrl to
        // have its default already, because it may append that URL to content.
        layoutShareItems();
        prepareShareContent();
        // With imgUrl set, this method leaves shareBitmap as it is and hands the loading to
        // BitmapLoadRunnable on a new thread.
        if (!TextUtils.isEmpty(imgUrl)) {
            Thread t = new Thread(new BitmapLoadRunnable(this));
            t.start();
        } else {
            if (localUrl != 0) {
                shareBitmap = BitmapFactory.decodeResource(getResources(), localUrl);
            }
            // Also covers a localUrl that does not decode to a bitmap.
            if (null == shareBitmap) {
                shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_background_small);
            }
        }
    }

    /**
     * Splits content into shareText and a content that ends with a link. Content "Sale http..."
     * gives shareText "Sale " and leaves content unchanged. Content "Sale" gives shareText "Sale"
     * and content "Sale " plus webpageUrl. Null content gives null shareText and content " " plus
     * webpageUrl.
     */
    private void prepareShareContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(content) || !content.contains("http")) {
            shareText = content;
            content = (content == null ? "" : content) + " " + webpageUrl;
        } else {
            // Cuts at the first "http", so any text after the link is also left out of shareText.
            shareText = content.substring(0, content.indexOf("http"));
        }
        // Fallback chain: an empty title takes ShareUtil's default title, and an empty
        // specialTitle then takes that title.
        if (TextUtils.isEmpty(title)) {
            title = ShareUtil.getShareTitle();
        }
        if (TextUtils.isEmpty(specialTitle)) {
            specialTitle = title;
        }
        SuningLog.d("NormalShareContent", "title:" + title + "; content:" + content);
    }

    /**
     * Turns both item lists into ShareItemView children, hides a row's scroll view when its list
     * is empty, and gives each row container equal side margins.
     */
    private void layoutShareItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        buildShareItemLists();
        if (firstRowItems.size() > 0) {
            firstRowScroll.setVisibility(View.VISIBLE);
            for (int i = 0; i < firstRowItems.size(); i++) {
                ShareItemView shareItem = new ShareItemView(this);
                shareItem.bindItem(firstRowItems.get(i));
                // First-row items get ShareTypeClickListener; second-row items get
                // ShareTypeSelectListener instead.
                shareItem.setListener(new ShareTypeClickListener(this));
                firstRowContainer.addView(shareItem);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The margin assumes five 70dp slots, whatever the real number of items. On a
            // 1080-pixel-wide screen where 70dp is 210 pixels, this gives (1080 - 1050) / 2 = 15
            // pixels per side. A narrower screen gives a negative value, which is clamped to 0,
            // and the row then scrolls.
            int itemCount = 5;
            // centre a row of five items horizontally
            int leftSpace = (dm.widthPixels
                    - DimenUtils.dip2px(this, 70.0F) * itemCount) / 2;
            lp.setMargins(leftSpace > 0 ? leftSpace : 0, 0,
                    (leftSpace > 0 ? leftSpace : 0), 0);
            lp.gravity = Gravity.TOP;
            firstRowContainer.setLayoutParams(lp);
        } else {
            firstRowScroll.setVisibility(View.GONE);
        }
        if (secondRowItems.size() > 0) {
            secondRowScroll.setVisibility(View.VISIBLE);
            for (int i = 0; i < secondRowItems.size(); i++) {
                ShareItemView shareItem = new ShareItemView(this);
                shareItem.bindItem(secondRowItems.get(i));
                shareItem.setListener(new ShareTypeSelectListener(this));
                secondRowContainer.addView(shareItem);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int itemCount = 5;
            int leftSpace = (dm.widthPixels
                    - DimenUtils.dip2px(this, 70.0F) * itemCount) / 2;
            // The 25dp top margin separates the second row only when a first row is shown;
            // otherwise that row sits at the top.
            if (firstRowItems.size() > 0) {
                lp.setMargins((leftSpace > 0 ? leftSpace : 0),
                        DimenUtils.dip2px(this, 25.0F), (leftSpace > 0
                        ? leftSpace : 0), 0);
            } else {
                lp.setMargins(leftSpace > 0 ? leftSpace : 0, 0,
                        leftSpace > 0 ? leftSpace : 0, 0);
            }
            lp.gravity = Gravity.TOP;
            secondRowContainer.setLayoutParams(lp);
        } else {
            secondRowScroll.setVisibility(View.GONE);
        }
    }

    /**
     * Maps shareWays to item models. The default "1,2,3,4,5,6,8" sorts to 1 to 6 and 8: types 1,
     * 2, 3, 4 and 6 go to the first row, and 5 and 8 to the second. It appends to the lists, so
     * each call adds more items.
     */
    private void buildShareItemLists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String[] allShareTexts = getResources().getStringArray(R.array.share_texts);
        // Resource ids are copied into an int array before recycle(), because a recycled
        // TypedArray must not be read again.
        final TypedArray ta = getResources().obtainTypedArray(R.array.share_imgs_new);
        int[] allShareImgs = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            allShareImgs[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();

        String[] stringOfWays = shareWays.split(",");
        int count = stringOfWays.length;
        int[] intOfWays = new int[count];
        String[] shareTexts = new String[count];
        int[] shareImgs = new int[count];
        for (int i = 0; i < count; i++) {
            intOfWays[i] = CommonUtil
                    .parseIntOrZero(stringOfWays[i]);
        }
        // Sorting makes the icon order follow the type number, not the order written in shareWays;
        // duplicates are kept and show up as duplicate icons.
        Arrays.sort(intOfWays);
        // share types are 1-based indexes into the text and image arrays
        for (int i = 0; i < intOfWays.length; i++) {
            // Each listed type must lie between 1 and the length of the arrays, or this index is
            // out of bounds.
            shareTexts[i] = allShareTexts[intOfWays[i] - 1];
            shareImgs[i] = allShareImgs[intOfWays[i] - 1];
            // Any other type in range still has its label and icon looked up, but it gets no item
            // in either row.
            if (intOfWays[i] == shareWxFriendType
                    || intOfWays[i] == shareWxCircleType
                    || intOfWays[i] == shareQqType
                    || intOfWays[i] == shareQzoneType
                    || intOfWays[i] == shareSinaType) {
                ShareItemModel model = new ShareItemModel();
                model.setTitle(shareTexts[i]);
                model.setIconRes(shareImgs[i]);
                model.setShareType(intOfWays[i]);
                firstRowItems.add(model);
            } else if (intOfWays[i] == shareMessageType
                    || intOfWays[i] == shareBarcodeType
                    || intOfWays[i] == shareClipboardType
                    || intOfWays[i] == 9) {
                ShareItemModel model = new ShareItemModel();
                model.setTitle(shareTexts[i]);
                model.setIconRes(shareImgs[i]);
                model.setShareType(intOfWays[i]);
                secondRowItems.add(model);
            }
        }
    }

    /**
     * Finds the row and tip views, sets CloseClickListener on the cancel button, and creates the
     * two item lists that buildShareItemLists fills.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        firstRowScroll = (HorizontalScrollView) findViewById(R.id.share_layout_one_hsv);
        secondRowScroll = (HorizontalScrollView) findViewById(R.id.share_layout_two_hsv);
        firstRowContainer = (LinearLayout) findViewById(R.id.share_layout_one_ll);
        secondRowContainer = (LinearLayout) findViewById(R.id.share_layout_two_ll);

        tipTitleView = (TextView) findViewById(R.id.share_tip_title);
        tipContentView = (TextView) findViewById(R.id.share_tip_content);
        tipLayout = (LinearLayout) findViewById(R.id.share_title_ll);

        findViewById(R.id.cancel_share_btn).setOnClickListener(new CloseClickListener(this));

        firstRowItems = new ArrayList<ShareItemModel>();
        secondRowItems = new ArrayList<ShareItemModel>();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 7313, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task.isCanceled()) {
            return;
        }

    }

    /**
     * Runs the URLs through the network layer's URL filter when one is set, then rebuilds fullText
     * and calls the matching channel method. A type with no case does nothing.
     */
    final void dispatchShare(int shareType) {
        if (PatchProxy.proxy(new Object[]{shareType}, this, changeQuickRedirect, false, 7314, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningHurlStack.UrlFilter filter = SuningCaller.getInstance().getTaskUrlFilter();
        if (null != filter) {
            // A malformed URL throws inside this block. The exception is logged, and the fields
            // after it keep their old values: a bad barcodeUrl, for example, leaves imgUrl
            // unfiltered.
            try {
                if (!TextUtils.isEmpty(webpageUrl)) {
                    webpageUrl = filter.performFiltering(new URL(webpageUrl)).toString();
                }
                if (!TextUtils.isEmpty(barcodeUrl)) {
                    barcodeUrl = filter.performFiltering(new URL(barcodeUrl)).toString();
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    imgUrl = filter.performFiltering(new URL(imgUrl)).toString();
                }
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }
        // Computed after filtering, so the message, Weibo and clipboard channels use the filtered
        // link; the title and URL are joined with no separator.
        fullText = specialTitle + webpageUrl;
        switch (shareType) {
            case shareWxFriendType:
                shareToWeixinFriend();
                break;
            case shareWxCircleType:
                shareToWeixinCircle();
                break;
            case shareQqType:
                shareToQq();
                break;
            case shareQzoneType:
                shareToQzone();
                break;
            case shareMessageType:
                shareToMessage();
                break;
            case shareSinaType:
                shareToSina();
                break;
            case shareBarcodeType:
                openBarcodeShare();
                break;
            case shareClipboardType:
                copyToClipboard();
                break;
        }
    }


    /**
     * Logs click events, then acts on the install check for WeChat. Result 1 leads to sharing; 0,
     * 2 and 3 each show their own toast; any other result does nothing.
     */
    private void shareToWeixinFriend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("121405");
        if (shareFrom == 4360) {
            StatisticsTools.setClickEvent("1340301");
        } else if (shareFrom == 4361) {
            StatisticsTools.setClickEvent("1300722");
        }
        if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 1) {
            // Source 4358 only clears the WeChat listener and sends nothing. Source 4354 with the
            // shield on only sets pendingReturn.
            if (shareFrom == 4358) {
                ShareUtil.setWXLisener(null);
            } else if (shareFrom == 4354 && isShieldEnabled()) {
                setPendingReturn();
            } else {
                if (shareFrom == 1000 && null != wxListener) {
                    ShareUtil.setWXLisener(wxListener);
                }
                // Friend sharing sends shareText as the description and passes "1" as the last
                // argument, where the circle method passes "".
                ShareUtil.shareToWeiXin(this, title, shareText, shareBitmap, webpageUrl, "1");
                // Experience is committed right after the call, without waiting for a result, for
                // every source except 99.
                if (shareFrom != 99) {
                    AddExperienceUtil.commitExperience(this);
                }
                SuningLog.e("---sharewx---", "wx friend,title:" + title + ",content:" + shareText);
            }
            // The panel closes at once only when no WeChat listener exists and the shield is off;
            // source 1000, which has a listener, keeps it open.
            if (null == wxListener && !isShieldEnabled()) {
                finish();
            }
        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 0) {
            displayToast(R.string.app_share_no_weixin);

        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 2) {
            displayToast(R.string.app_share_huawei);

        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 3) {
            displayToast(R.string.app_share_low_weixin);

        }
    }


    /**
     * Same flow as shareToWeixinFriend, but with no 4358 case. The description is wxCircleTitle
     * when the source is 1000 and a listener exists, and the title repeated otherwise.
     */
    private void shareToWeixinCircle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("121406");
        if (shareFrom == 4360) {
            StatisticsTools.setClickEvent("1340302");
        } else if (shareFrom == 4361) {
            StatisticsTools.setClickEvent("1300723");
        }
        if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 1) {
            if (shareFrom == 4354 && isShieldEnabled()) {
                setPendingReturn();
            } else {
                if (shareFrom == 1000 && null != wxListener) {
                    ShareUtil.setWXLisener(wxListener);
                    ShareUtil.shareToWeiXin(this, title, wxCircleTitle, shareBitmap, webpageUrl, "");
                    SuningLog.e("---share2wx---", "wx friend,title:" + title + ",content:" + wxCircleTitle);
                } else {
                    ShareUtil.shareToWeiXin(this, title, title, shareBitmap, webpageUrl, "");
                }
                if (shareFrom != 99) {
                    AddExperienceUtil.commitExperience(this);
                }
            }
            if (null == wxListener && !isShieldEnabled()) {
                finish();
            }
        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 0) {
            displayToast(R.string.app_share_no_weixin);

        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 2) {
            displayToast(R.string.app_share_huawei);

        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mm") == 3) {
            displayToast(R.string.app_share_low_weixin);

        }
    }

    /**
     * Does not close the panel itself; QqShareListener closes it on complete, error or cancel.
     * Only results 0 and 2 of the QQ install check show a toast. Experience for QQ is committed
     * only in onComplete.
     */
    private void shareToQq() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shareFrom == 4360) {
            StatisticsTools.setClickEvent("1340303");
        }
        if (ShareUtil.isAppInstalled2(this, "com.tencent.mobileqq") == 1) {
            if (shareFrom == 4354 && isShieldEnabled()) {
                setPendingReturn();
            } else {
                ShareUtil.shareToQQfriends(this, tencent, title, shareText, imgUrl,
                        shareBitmap, webpageUrl, new QqShareListener());
            }
        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mobileqq") == 0) {
            displayToast(R.string.app_share_no_qq);

        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mobileqq") == 2) {
            displayToast(R.string.app_share_huawei);

        }
    }

    /**
     * Same flow as shareToQq, but it also commits experience right after starting the share,
     * besides the commit in QqShareListener.onComplete.
     */
    private void shareToQzone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shareFrom == 4360) {
            StatisticsTools.setClickEvent("1340304");
        }
        if (ShareUtil.isAppInstalled2(this, "com.tencent.mobileqq") == 1) {
            if (shareFrom == 4354 && isShieldEnabled()) {
                setPendingReturn();
            } else {
                ShareUtil.shareToQzone(ShareActivity.this, tencent, title, shareText, imgUrl,
                        shareBitmap, webpageUrl, new QqShareListener());
                if (shareFrom != 99) {
                    AddExperienceUtil.commitExperience(this);
                }
            }
        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mobileqq") == 0) {
            displayToast(R.string.app_share_no_qq);

        } else if (ShareUtil.isAppInstalled2(this, "com.tencent.mobileqq") == 2) {
            displayToast(R.string.app_share_huawei);

        }

    }

    /**
     * Closes right after handing the text over. Source 4368 sends title joined to content, which
     * by now ends with webpageUrl if it had no link; other sources send fullText.
     */
    private void shareToMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("121409");
        if (shareFrom == 4360) {
            StatisticsTools.setClickEvent("1340305");
        }
        if (shareFrom == 4368) {
            ShareUtil.shareToMessage(ShareActivity.this, title + content);
        } else {
            ShareUtil.shareToMessage(ShareActivity.this, fullText);
        }
        finish();

    }

    /**
     * Registers with Weibo and keeps ShareUtil's SSO handler for onActivityResult. It then sets
     * the blog listener, handles any Weibo response in the launching intent, and shares fullText
     * with shareBitmap. The panel stays open until onResponse closes it.
     */
    private void shareToSina() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("121407");
        ShareUtil.regToSina(ShareActivity.this);
        ssoHandler = ShareUtil.mSsoHandler;
        ShareUtil.setSinaBlogLisener(sinaBlogListener);
        ShareUtil.mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        ShareUtil.shareToSinaBlog(ShareActivity.this, fullText, shareBitmap);
    }

    /**
     * Opens BarCodeShareActivity with barcodeUrl, barcodeTitle and content, then closes. Source
     * 4354 is passed on as shareFrom 101; other sources pass no shareFrom.
     */
    private void openBarcodeShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("121411");
        Intent intent = new Intent(ShareActivity.this, BarCodeShareActivity.class);
        intent.putExtra("url", barcodeUrl);
        intent.putExtra("title", barcodeTitle);
        intent.putExtra("desc", content);
        if (shareFrom == 4354) {
            intent.putExtra("shareFrom", 101);
        }
        startActivity(intent);
        SuningLog.e("barcode_share", barcodeUrl);
        finish();
    }

    private void copyToClipboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shareFrom == 4360) {
            StatisticsTools.setClickEvent("1340306");
        }
        // Copies fullText as plain text, shows a toast, logs the click and closes the panel.
        ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        c.setPrimaryClip(ClipData.newPlainText("sn", fullText));
        displayToast(R.string.act_shake_cloudbox_copy_toast);
        StatisticsTools.setClickEvent("121410");
        SuningLog.e("clipboard_content", fullText);
        finish();
    }


    /**
     * Non-null only for source 1000; it is then handed to ShareUtil before WeChat sharing and
     * keeps the panel open afterwards.
     */
    private ShareUtil.WXShareLisener wxListener = null;
    /**
     * Set in place of sharing when source 4354 meets an enabled shield.
     */
    private boolean pendingReturn = false;

    private void setPendingReturn() {
        pendingReturn = true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * One-shot bypass: while true, the next isShieldEnabled call returns false and clears the
     * flag.
     */
    private boolean skipShieldCheck = false;


    /**
     * Both switch values are compared with "1". shieldType 1 or 2 reads CIFWCShield, 3 or 4 reads
     * CIFQQShield, and any other value gives false.
     */
    private boolean isShieldEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7324, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (skipShieldCheck) {
            skipShieldCheck = false;
            return false;
        }

        String msgSwitch = SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("CIFQQShield", "0");

        String sessionSwitch = SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("CIFWCShield", "0");

        if (shieldType == 1 || shieldType == 2) {
            return "1".equals(sessionSwitch);
        }
        if (shieldType == 3 || shieldType == 4) {
            return "1".equals(msgSwitch);
        }
        return false;
    }

    /**
     * On success it shows a toast and returns weibo_share_result "1". On failure it returns "0"
     * with no toast. On cancel it shows a toast and closes without setting a result. Other codes
     * leave the panel open. Both results use RESULT_OK; the extra carries the outcome.
     */
    @Override
    public void onResponse(BaseResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7326, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response != null) {
            Intent intent = new Intent();
            // Weibo result codes: 0 ok, 1 cancelled, 2 failed
            switch (response.errCode) {
                case 0:
                    displayToast(R.string.act_share_send_success);
                    intent.putExtra("weibo_share_result", "1");
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 1:
                    displayToast(R.string.act_share_send_cancel);
                    finish();
                    break;
                case 2:
                    intent.putExtra("weibo_share_result", "0");
                    setResult(RESULT_OK, intent);
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Each callback ends in finishWithResult, so every QQ or Qzone outcome closes the panel. A new
     * instance is made for each share and for each onActivityResult call.
     */
    public class QqShareListener implements IUiListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(UiError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7341, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                return;
            }
            SuningLog.i("share onError " + error.errorCode + "  " + error.errorMessage);
            displayToast(R.string.act_share_send_reject);
            finishWithResult(false);
        }

        @Override
        public void onComplete(Object response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7342, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            displayToast(R.string.act_share_send_success);
            // Experience is committed only after a confirmed QQ or Qzone share, except for source
            // 99.
            if (shareFrom != 99) {
                AddExperienceUtil.commitExperience(ShareActivity.this);
            }

            finishWithResult(true);
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7343, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            displayToast(R.string.act_share_send_cancel);

            finishWithResult(false);
        }

        /**
         * resultCode is RESULT_OK either way, so the caller has to read qq_share_result: "1" for
         * success and "0" for error or cancel.
         */
        private void finishWithResult(boolean isSuc) {
            if (PatchProxy.proxy(new Object[]{isSuc ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7344, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final Intent intent = new Intent();
            if (isSuc) {
                intent.putExtra("qq_share_result", "1");
            } else {
                intent.putExtra("qq_share_result", "0");
            }
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Forwards to Weibo SSO once a Weibo share has set ssoHandler, and to the Tencent SDK for its
     * two request codes; both can run for the same result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 7327, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (null != ssoHandler) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // request codes used by the Tencent SDK for QQ and Qzone sharing
        if (requestCode == 10103 || requestCode == 10104) {
            if (tencent != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data,
                        new QqShareListener());
            }
        }

    }

    /**
     * Compares the y of the touch with the top of pop_layout. Only ACTION_UP closes the panel, so
     * a touch that ends on the panel keeps it open; the event still goes on to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 7328, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // close when a tap ends above the share panel
        LinearLayout layout = (LinearLayout) findViewById(R.id.pop_layout);
        int top = layout.getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                finish();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    /**
     * Releases the Tencent instance created in onCreate before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != tencent) {
            tencent.releaseResource();
        }
        super.onDestroy();
    }
}
