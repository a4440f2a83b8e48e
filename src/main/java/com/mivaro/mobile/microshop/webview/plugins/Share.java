/*
 * Bridges share requests from a web page into native sharing: execute matches an action name and
 * passes the JSON arguments to one of the public methods here. callNativeShare and share2Barcode
 * open share screens with request code 203, and onActivityResult sends their result string back to
 * the page. callDirectShare builds the title, text and links, downloads an image on a new thread
 * when a URL is given, and hands off to WeChat, QQ, SMS or clipboard helpers. Most outcomes are
 * reported through the shared callbackContext field, which several actions overwrite, so a result
 * goes to whichever of those requests stored it last. Each method except the runnable's
 * constructor first offers the call to PatchProxy through changeQuickRedirect and returns at once
 * when PatchProxy reports it as supported.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.base.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.share.main.BarCodeShareActivity;
import com.mivaro.mobile.microshop.base.share.main.ShareActivity;
import com.mivaro.mobile.microshop.base.share.util.ShareUtils;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.popularize.bean.PgShareBean;
import com.mivaro.mobile.microshop.utils.SuningImageUtil;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.plugin.PluginResult;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 封装native分享能力
 */
public class Share extends Plugin {

    /**
     * Log tag used when rewriting the image or share URL in callDirectShare throws.
     */
    protected static final String TAG = "SnappApp";
    /**
     * Static redirect target passed to every PatchProxy.proxy call in this class and its inner
     * classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host activity, captured in pluginInitialize; the share helpers, intents and clipboard access
     * use it as context, so none of them may run before initialization.
     */
    Activity activity;
    /**
     * Set by callNativeShare, callDirectShare and both pin-gou actions; the WeChat listeners,
     * QQUiListener and onActivityResult report through it, so a newer request redirects where a
     * pending result is delivered.
     */
    CallbackContext callbackContext;
    /**
     * QQ SDK instance, created again on each QQ friend or QZone direct share; onActivityResult
     * forwards QQ request codes only while it is non-null, and onDestroy releases it.
     */
    private Tencent mTencent;

    @Override
    public void pluginInitialize() {
        // When PatchProxy handles the call, activity is left unset here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity = mWebviewInterface.getActivity();
    }


    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // A supported PatchProxy result replaces the whole dispatch, and its boxed Boolean is
        // returned instead.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action, args, callbackContext}, this, changeQuickRedirect, false, 11551, new Class[]{String.class, JSONArray.class, CallbackContext.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Every branch returns true, even when the argument count does not match; in that case
        // nothing is started and the callback receives nothing.
        if ("callNativeShare".equals(action)) {
            this.callbackContext = callbackContext;
            int argsLen = args.length();
            // Accepts five or seven arguments, but only indexes 0 to 4 are read, so the last two
            // of seven are ignored.
            if (argsLen == 5 || argsLen == 7) {
                callNativeShare(args.optString(0), args.optString(1), args.optString(2),
                        args.optString(3),
                        args.optString(4));
            }
            return true;
        } else if ("callDirectShare".equals(action)) {
            this.callbackContext = callbackContext;
            // Index 4 is read with optInt and selects the channel: 1 WeChat friend, 2 Moments, 3
            // QQ friend, 4 QZone, 5 SMS, 8 copy link; a non-numeric value yields 0, which matches
            // none of them.
            if (args.length() == 5) {
                callDirectShare(args.optString(0), args.optString(1), args.optString(2),
                        args.optString(3), args.optInt(4));
            }
            return true;

        } else if ("saveShareInfo".equals(action)) {
            // Only stores the string; the callbackContext field is not updated and no result is
            // sent.
            if (args.length() == 1) {
                saveShareInfo(args.optString(0));
            }
            return true;

        } else if ("callMediaShare".equals(action)) {
            // This branch does not check the argument count; a missing index makes optString
            // return an empty string, which is passed on to ShareUtils.sharePhoto as is.
            String imageJson = args.optString(0);
            String pids = args.optString(1);
            final SuningActivity activity;
            // The loading view exists only on SuningActivity hosts; the final local lets the
            // anonymous callback hide the same view later.
            if (this.activity instanceof SuningActivity) {
                activity = (SuningActivity) this.activity;
            } else {
                activity = null;
            }
            if (null != activity) {
                activity.showLoadingView();
            }
            ShareUtils.sharePhoto(this.activity, imageJson, pids, new ShareUtils.ShareCallback() {
                @Override
                public void result(boolean result) {
                    // The boolean is passed to PatchProxy boxed as a Byte, 1 for true and 0 for
                    // false.
                    if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11566, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != activity) {
                        activity.hideLoadingView();
                    }

                    // Uses the callbackContext parameter captured by the anonymous class, not the
                    // field, so later requests cannot redirect this result; the value is sent as a
                    // boolean rather than "1"/"0".
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
                }
            });
            return true;

        } else if ("goPinGouShareVC".equals(action)) {
            this.callbackContext = callbackContext;
            // Exactly eight arguments go to the eight-parameter overload; any other count does
            // nothing.
            if (args.length() == 8) {
                goPinGouShareVC(args.optString(0), args.optString(1), args.optString(2),
                        args.optString(3),
                        args.optString(4),
                        args.optString(5),
                        args.optString(6), args.optString(7));
            }
            return true;

        } else if ("goUnionPinGouShareVC".equals(action)) {
            this.callbackContext = callbackContext;
            // Eleven or more arguments use the eleven-parameter overload; entries past index 10
            // are ignored.
            if (11 <= args.length()) {
                goPinGouShareVC(args.optString(0), args.optString(1), args.optString(2),
                        args.optString(3),
                        args.optString(4),
                        args.optString(5),
                        args.optString(6), args.optString(7),
                        args.optString(8),
                        args.optString(9),
                        args.optString(10));
            }
            return true;

        }
        return true;
    }

    /**
     * Opens the group share screen from a PgShareBean; neither overload sends a result through
     * callbackContext.
     */
    public void goPinGouShareVC(String productShareTitle, String cmmdtyCode, String productImageUrl,
                                String productShareUrl,
                                String productCurrentPrice,
                                String productFreeShiping,
                                String skuId, String hasGoPinGou) {
        if (PatchProxy.proxy(new Object[]{productShareTitle, cmmdtyCode, productImageUrl, productShareUrl, productCurrentPrice, productFreeShiping, skuId, hasGoPinGou}, this, changeQuickRedirect, false, 11553, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bean constructor takes skuId sixth and productFreeShiping seventh, the reverse of
        // this method's parameter order.
        PgShareBean pgShareBean = new PgShareBean(productShareTitle, cmmdtyCode, productImageUrl, productShareUrl, productCurrentPrice, skuId, productFreeShiping, hasGoPinGou);
        IntentRouter intentRouter = new IntentRouter(activity);
        intentRouter.openPgShare(pgShareBean);

    }

    public void goPinGouShareVC(String productShareTitle, String cmmdtyCode, String productImageUrl,
                                String productShareUrl,
                                String productCurrentPrice,
                                String productFreeShiping,
                                String skuId, String hasGoPinGou, String productCode, String supplierCode, String isFreeShipping) {
        if (PatchProxy.proxy(new Object[]{productShareTitle, cmmdtyCode, productImageUrl, productShareUrl, productCurrentPrice, productFreeShiping, skuId, hasGoPinGou, productCode, supplierCode, isFreeShipping}, this, changeQuickRedirect, false, 11554, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same construction as the shorter overload, then the three extra values are set on the
        // bean before routing.
        PgShareBean pgShareBean = new PgShareBean(productShareTitle, cmmdtyCode, productImageUrl, productShareUrl, productCurrentPrice, skuId, productFreeShiping, hasGoPinGou);
        pgShareBean.setCommodityCode(productCode);
        pgShareBean.setSupplierCode(supplierCode);
        pgShareBean.setIsFreeShipping(isFreeShipping);
        IntentRouter intentRouter = new IntentRouter(activity);
        intentRouter.openPgShare(pgShareBean);

    }


    /**
     * 调native分享功能
     *
     * @param title      分享标题
     * @param content    分享内容
     * @param webpageUrl 分享URL
     * @param imgUrl     分享图片
     */
    public void callNativeShare(String title, String content, String webpageUrl, String imgUrl,
                                String shareWays) {
        // Only passes data to ShareActivity; the page's result arrives later in onActivityResult
        // under request code 203.
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, shareWays}, this, changeQuickRedirect, false, 11552, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // title, content and webpageUrl are always put, even when empty; imgUrl, shareWays and the
        // barcode extras are put only when non-empty, so ShareActivity finds them absent rather
        // than empty.
        Intent intent = new Intent(activity, ShareActivity.class);

        //分享到微信的标题
        intent.putExtra("title", title);

        //分享到微信朋友圈或者朋友的内容
        intent.putExtra("content", content);

        //图片地址
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        //webpageUrl地址
        intent.putExtra("webpageUrl", webpageUrl);
        intent.putExtra("shareFrom", 1000);
        if (!TextUtils.isEmpty(shareWays)) {
            intent.putExtra("shareWays", shareWays);
        }
        // The same title and URL are copied under barcode keys so the share screen can also offer
        // a barcode of the link.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("barcodeTitle", title);
        }
        if (!TextUtils.isEmpty(webpageUrl)) {
            intent.putExtra("barcodeUrl", webpageUrl);
        }
        // onActivityResult relays a result only for request code 203 and RESULT_OK; share2Barcode
        // uses the same code.
        mWebviewInterface.startActivityForResult(this, intent, 203);

    }

    /**
     * 直接调起指定渠道的native分享
     */
    public void callDirectShare(String title, String content, String webpageUrl, String imgUrl, int shareWays) {
        // Shares straight to one channel without a chooser: it derives title, link-free text and
        // share URL, optionally rewrites the URLs, then either downloads the image on a new thread
        // for WeChat or decodes a bundled icon, and finally handles the non-WeChat channels.
        if (PatchProxy.proxy(new Object[]{title, content, webpageUrl, imgUrl, new Integer(shareWays)}, this, changeQuickRedirect, false, 11555, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // 分享的标题
        String shareTitle = TextUtils.isEmpty(title) ?
                ShareUtil.getShareTitle() : title;
        // 分享的内容(不带url)
        String shareContentWithOutUrl = content;
        // Text from the first "http" onward is dropped, e.g. content "Sale: http" gives index 6
        // and shareContentWithOutUrl "Sale: "; content itself keeps the link for the Moments text.
        if (!TextUtils.isEmpty(content) && content.contains("http")) {
            int index = content.indexOf("http");
            shareContentWithOutUrl = content.substring(0, index);
        } else {
            // Without an "http" substring the fixed default address is appended to content only;
            // shareContentWithOutUrl keeps the text as given.
            content = content + " http://m.shop.example";
        }

        // 分享的url
        String shareUrl = TextUtils.isEmpty(webpageUrl) ? "http://m.shop.example" : webpageUrl;
        // The optional task URL filter rewrites both URLs; an exception, such as a malformed URL,
        // is logged and stops further rewriting, so if imgUrl fails, shareUrl stays unfiltered.
        final SuningHurlStack.UrlFilter filter = SuningCaller.getInstance().getTaskUrlFilter();
        if (null != filter) {
            try {
                if (!TextUtils.isEmpty(imgUrl)) {
                    imgUrl = filter.performFiltering(new URL(imgUrl)).toString();
                }
                if (!TextUtils.isEmpty(shareUrl)) {
                    shareUrl = filter.performFiltering(new URL(shareUrl)).toString();
                }
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }
        // 短信和拷贝链接分享的内容
        String shareContentWX = shareTitle + shareUrl;
        // Stays null on the image-URL path, so the QQ channels below then get a null bitmap plus
        // imgUrl.
        Bitmap bitmap = null;

        // With an image URL, WeChat shares happen only after the download completes on a separate
        // thread; the channel switch below still runs at once for the other channels.
        if (!TextUtils.isEmpty(imgUrl)) {
            // 网络分享图片的加载，加载完成后再分享到微信
            final RequestBitmapRunnable runnable =
                    new RequestBitmapRunnable(shareWays, imgUrl, shareTitle,
                            shareContentWithOutUrl, shareTitle + "," + content, shareUrl);
            // The thread is not joined, so callDirectShare returns before the WeChat share starts.
            new Thread(runnable).start();
        } else {
            // 本地图片的加载
            if (bitmap == null) {
                // A bundled icon stands in for the share image when no image URL is given.
                bitmap = BitmapFactory.decodeResource(activity.getResources(),
                        R.mipmap.icon_info);
            }
            switch (shareWays) {
                // 微信好友
                case 1:
                    // getWXapi is called with the activity before each WeChat share, here and in
                    // the runnable.
                    ShareUtil.getWXapi(activity);
                    share2WxFriend(shareTitle, shareContentWithOutUrl, bitmap, shareUrl);
                    break;
                // 微信朋友圈
                case 2:
                    ShareUtil.getWXapi(activity);
                    // Moments gets title, a comma and the full content, e.g. title "Hat" and
                    // content "Sale" give "Hat,Sale " followed by the default address.
                    share2WxCircle(shareTitle, shareTitle + "," + content, bitmap, shareUrl);
                    break;
                default:
                    break;
            }
        }

        // Codes 1 and 2 fall to default here and 3 to 8 fall to default above, so each code takes
        // one path; codes outside 1, 2, 3, 4, 5 and 8 share nothing.
        switch (shareWays) {
            // 拷贝链接
            case 8:
                // shareContentWX joins title and share URL with no separator, so title "Hat" and
                // URL u yield "Hat" immediately followed by u.
                share2Copy(shareContentWX);
                break;
            // 短信分享
            case 5:
                share2Msg(shareContentWX);
                break;
            // QQ好友分享
            case 3:
                // Stored in the field so onActivityResult can forward QQ request codes 10103 and
                // 10104 and onDestroy can release it.
                mTencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, SuningApplication.getInstance());
                share2QQFriend(mTencent, shareTitle, shareContentWithOutUrl, imgUrl, bitmap, shareUrl);
                break;

            // QQ空间
            case 4:
                mTencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, SuningApplication.getInstance());
                share2QZone(mTencent, shareTitle, shareContentWithOutUrl, imgUrl, bitmap, shareUrl);
                break;

            default:
                break;
        }

        return;

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass teardown runs before the QQ SDK instance is released.
        super.onDestroy();
        if (mTencent != null) {
            mTencent.releaseResource();
        }
    }

    /**
     * 分享到朋友
     *
     * @param title
     * @param content
     * @param bitmap
     */
    private void share2WxFriend(String title, String content, Bitmap bitmap, String shareUrl) {
        if (PatchProxy.proxy(new Object[]{title, content, bitmap, shareUrl}, this, changeQuickRedirect, false, 11557, new Class[]{String.class, String.class, Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click event is recorded before the install check, so attempts are counted even when
        // WeChat cannot be used.
        StatisticsTools.setClickEvent("121405");

        // isAppInstalled2 is called again in each branch; code 1 shares, 0, 2 and 3 each show a
        // different toast, and any other code does nothing.
        if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 1) {
            // The listener is registered before shareToWeiXin so its outcome reaches
            // callbackContext as "1" on success or "0" on failure, both with status OK.
            ShareUtil.setWXLisener(new ShareUtil.WXShareLisener() {
                @Override
                public void onWXshareSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11567, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "1"));
                }

                @Override
                public void onWXShareFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11568, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "0"));
                }

            });
            // The final "1" here and "" in share2WxCircle are the only call differences between
            // friend and Moments shares.
            ShareUtil.shareToWeiXin(activity, title, content, bitmap, shareUrl, "1");
            SuningLog.e("---sharewx---", "wx friend,title:" + title + ",content:" + content);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 0) {
            SuningToaster.showMessage(
                    SuningApplication.getInstance(), R.string.app_share_no_weixin);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 2) {
            SuningToaster.showMessage(
                    SuningApplication.getInstance(), R.string.app_share_huawei);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 3) {
            SuningToaster.showMessage(
                    SuningApplication.getInstance(), R.string.app_share_low_weixin);
        }

    }

    /**
     * 分享到朋友圈
     *
     * @param title
     * @param content
     * @param bitmap
     */
    private void share2WxCircle(String title, String content, Bitmap bitmap, String shareUrl) {
        if (PatchProxy.proxy(new Object[]{title, content, bitmap, shareUrl}, this, changeQuickRedirect, false, 11558, new Class[]{String.class, String.class, Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Moments uses its own click event id; the rest mirrors share2WxFriend.
        StatisticsTools.setClickEvent("121406");

        if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 1) {
            ShareUtil.setWXLisener(new ShareUtil.WXShareLisener() {
                @Override
                public void onWXshareSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11569, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "1"));
                }

                @Override
                public void onWXShareFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11570, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "0"));
                }

            });

            ShareUtil.shareToWeiXin(activity, title, content, bitmap, shareUrl, "");
            SuningLog.e("---share2wx---", "wx friend,title:" + title + ",content:" + content);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 0) {
            SuningToaster.showMessage(
                    SuningApplication.getInstance(), R.string.app_share_no_weixin);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 2) {
            SuningToaster.showMessage(
                    SuningApplication.getInstance(), R.string.app_share_huawei);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 3) {
            SuningToaster.showMessage(
                    SuningApplication.getInstance(), R.string.app_share_low_weixin);
        }

    }

    /**
     * 分享到QQ好友
     *
     * @param mTencent
     * @param title
     * @param content
     */
    private void share2QQFriend(Tencent mTencent, String title, String content, String imgUrl, Bitmap bitmap, String shareUrl) {
        if (PatchProxy.proxy(new Object[]{mTencent, title, content, imgUrl, bitmap, shareUrl}, this, changeQuickRedirect, false, 11559, new Class[]{Tencent.class, String.class, String.class, String.class, Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the WeChat helpers, install code 3 is not handled here, so it ends with no toast
        // and no callback result.
        if (ShareUtil.isAppInstalled2(activity, "com.tencent.mobileqq") == 1) {
            // A fresh QQUiListener turns the QQ outcome into a toast and a "1"/"0" result on
            // callbackContext.
            ShareUtil.shareToQQfriends(activity, mTencent, title, content, imgUrl, bitmap, shareUrl, new QQUiListener());
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mobileqq") == 0) {
            SuningToaster.showMessage(
                    SuningApplication.getInstance(), R.string.app_share_no_qq);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mobileqq") == 2) {
            SuningToaster.showMessage(
                    SuningApplication.getInstance(), R.string.app_share_huawei);
        }


    }

    /**
     * 分享到QQ空间
     *
     * @param mTencent
     * @param title
     * @param content
     * @param bitmap
     */
    private void share2QZone(Tencent mTencent, String title, String content, String imgUrl, Bitmap bitmap, String shareUrl) {
        if (PatchProxy.proxy(new Object[]{mTencent, title, content, imgUrl, bitmap, shareUrl}, this, changeQuickRedirect, false, 11560, new Class[]{Tencent.class, String.class, String.class, String.class, Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same install-code handling as share2QQFriend, with QZone as the target.
        if (ShareUtil.isAppInstalled2(activity, "com.tencent.mobileqq") == 1) {
            ShareUtil.shareToQzone(activity, mTencent, title, content, imgUrl, bitmap, shareUrl, new QQUiListener());
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mobileqq") == 0) {
            SuningToaster.showMessage(
                    SuningApplication.getInstance(), R.string.app_share_no_qq);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mobileqq") == 2) {
            SuningToaster.showMessage(
                    SuningApplication.getInstance(), R.string.app_share_huawei);
        }


    }

    /**
     * 短信分享
     *
     * @param shareMsg
     */
    private void share2Msg(String shareMsg) {
        if (PatchProxy.proxy(new Object[]{shareMsg}, this, changeQuickRedirect, false, 11561, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The SMS path sends no result through callbackContext.
        StatisticsTools.setClickEvent("121409");
        ShareUtil.shareToMessage(activity, shareMsg);
    }

    /**
     * 条形码分享
     *
     * @param url
     */
    private void share2Barcode(String url, String desc) {
        if (PatchProxy.proxy(new Object[]{url, desc}, this, changeQuickRedirect, false, 11562, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("121411");
        // Opens BarCodeShareActivity under request code 203, so its result is relayed by
        // onActivityResult like ShareActivity's.
        Intent intent = new Intent(activity, BarCodeShareActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("desc", desc);
        mWebviewInterface.startActivityForResult(this, intent, 203);
    }

    /**
     * 拷贝链接
     *
     * @param shareLinkStr
     */
    private void share2Copy(String shareLinkStr) {
        if (PatchProxy.proxy(new Object[]{shareLinkStr}, this, changeQuickRedirect, false, 11563, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The clip is labelled "sn" and replaces the current primary clip; no result is sent
        // through callbackContext.
        ClipboardManager clipmanager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipmanager.setPrimaryClip(ClipData.newPlainText("sn", shareLinkStr));
        SuningToaster.showMessage(
                SuningApplication.getInstance(), R.string.act_shake_cloudbox_copy_toast);

        StatisticsTools.setClickEvent("121410");
        SuningLog.e("clipboard_content", shareLinkStr);
    }

    /**
     * Maps the QQ SDK outcomes to a toast plus a "1" or "0" result, always with status OK, through
     * the outer callbackContext field.
     */
    public class QQUiListener implements IUiListener {

        @Override
        public void onError(UiError e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 11571, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                return;
            }
            // Logs the QQ error code and message before telling the user and the page.
            SuningLog.i("share onError " + e.errorCode + "  " + e.errorMessage);
            SuningToaster.showMessage(SuningApplication.getInstance(),
                    R.string.act_share_send_reject);
            // An error is reported to the page exactly like a cancel, as "0".
            finishShareAct(false);
        }

        @Override
        public void onComplete(Object response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11572, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }

            SuningToaster.showMessage(SuningApplication.getInstance(),
                    R.string.act_share_send_success);

            // Only onComplete reports success, whatever response object QQ passes.
            finishShareAct(true);

        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11573, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SuningToaster.showMessage(SuningApplication.getInstance(),
                    R.string.act_share_send_cancel);

            finishShareAct(false);
        }

        private void finishShareAct(boolean isSuccess) {
            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11574, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The page receives a string, not a boolean, unlike the callMediaShare result.
            if (isSuccess) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "1"));
            } else {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "0"));
            }
        }
    }

    /**
     * 保存分享信息
     *
     * @param shareInfo
     */
    public void saveShareInfo(String shareInfo) {
        if (PatchProxy.proxy(new Object[]{shareInfo}, this, changeQuickRedirect, false, 11564, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("==webview saveShareInfo==", shareInfo);
        // With no plugin interface the share info is logged and then dropped.
        if (null != mPluginInterface) {
            mPluginInterface.setShareInfoStr(shareInfo);
        }
    }

    /**
     * 获取activity回调结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 11565, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both conditions are required; the intent is read without a null check in this branch.
        if (resultCode == Activity.RESULT_OK && requestCode == 203) {
            // 调用微信、QQ分享成功，后续回调
            String wxShareResult = intent.getStringExtra("wx_share_result");
            String qqShareResult = "";
            // The WeChat result wins when present; e.g. wx_share_result "1" sends "1", and an
            // empty WeChat value falls back to qq_share_result, which may be null.
            if (TextUtils.isEmpty(wxShareResult)) {
                qqShareResult = intent.getStringExtra("qq_share_result");
            } else {
                qqShareResult = wxShareResult;
            }

            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, qqShareResult));

        } else if (requestCode == 10103 || requestCode == 10104) {
            // QQ分享的回调结果交给Tencent处理
            if (null != mTencent) {
                // Forwarded only once a QQ share has created mTencent; a fresh QQUiListener
                // reports the outcome through callbackContext.
                Tencent.onActivityResultData(requestCode, resultCode, intent, new QQUiListener());
            }
        }
    }

    /**
     * Carries one WeChat share's values onto a worker thread so the image can be downloaded before
     * sharing.
     */
    private class RequestBitmapRunnable implements Runnable {

        private int shareWays;
        private String iconUrl;

        private String title;
        private String shareContentWithOutUrl;
        private String shareContentWxCircle;
        private String targetUrl;
        /**
         * Filled in run from the download, not by the constructor.
         */
        private Bitmap bitmap;

        public RequestBitmapRunnable(int shareWays, String iconUrl, String title,
                                     String shareContentWithOutUrl, String shareContentWxCircle, String targetUrl) {
            this.shareWays = shareWays;
            this.iconUrl = iconUrl;
            this.title = title;
            this.shareContentWithOutUrl = shareContentWithOutUrl;
            this.shareContentWxCircle = shareContentWxCircle;
            this.targetUrl = targetUrl;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11575, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The downloaded bitmap is passed on even if the download yields null.
            bitmap = SuningImageUtil.returnBitmap(iconUrl, false);

            // Only codes 1 and 2 reach this runnable's share logic; callDirectShare's second
            // switch handles the other channels.
            switch (shareWays) {
                // 微信好友
                case 1:
                    ShareUtil.getWXapi(activity);
                    share2WxFriend(title, shareContentWithOutUrl, bitmap, targetUrl);
                    break;
                // 微信朋友圈
                case 2:
                    ShareUtil.getWXapi(activity);
                    share2WxCircle(title, shareContentWxCircle, bitmap, targetUrl);
                    break;
                default:
                    break;
            }
        }
    }

}
