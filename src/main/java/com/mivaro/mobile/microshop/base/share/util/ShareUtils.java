/*
 * Sends content from an Activity to social apps. WeChat mini-program cards go through the WeChat
 * SDK request API, while image lists go to WeChat friends, WeChat Moments, Weibo, QQ and Qzone
 * through explicit intents aimed at fixed activities. There is also a plain WeChat launch and an
 * asynchronous photo share. Each intent-based method checks that its target activity resolves,
 * filters the paths through getLegalImageList, fires the intent and then records experience for
 * SuningActivity hosts. Mini-program shares branch on a status code from ShareUtil.isAppInstalled2
 * and shrink the caller's bitmap into thumbnail bytes with bmpToByteArray. Every method first
 * offers its arguments to PatchProxy and returns the proxy's result instead when it is supported.
 */
package com.mivaro.mobile.microshop.base.share.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.utils.AddExperienceUtil;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.service.ebuy.utils.shareUtil.ShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具
 */

public class ShareUtils {

    /**
     * Shared by every method here: PatchProxy.proxy reads it, and when the returned result is
     * supported the method returns that result, or simply returns for void methods, without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Delegates the whole mini-program share to ShareUtil.shareMiniProgram, passing the caller's
     * miniProgramType unchanged instead of deriving it from the environment as the Bitmap
     * overloads do. In that call, content is passed before description. Status 1 from
     * isAppInstalled2 shares; 0, 2 and 3 each show their own toast; any other code does nothing.
     */
    public static void share2WXLittleApp(Activity activity, String userName, String path, String webpageUrl, String description, String content, int miniProgramType) {
        if(PatchProxy.proxy(new Object[]{activity, userName, path, webpageUrl, description, content, new Integer(miniProgramType)}, null, changeQuickRedirect, true, 7357, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 1) {
            ShareUtil.shareMiniProgram(activity, userName, path, webpageUrl, content, description, miniProgramType);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 0) {
            CommonUtil.showToast(activity, R.string.app_share_no_weixin);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 2) {
            CommonUtil.showToast(activity, R.string.app_share_huawei);
        }else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 3) {
            CommonUtil.showToast(activity, R.string.app_share_low_weixin);
        }
    }
    /**
     * 分享微信小程序
     *
     * @param path  小程序页面路径
     * @param userName  小程序原始ID
     * @param description 消息的描述
     * @param content 消息的标题
     */
    public static void share2WXLittleApp(Activity activity, String userName, String path, String webpageUrl, String description, String content, Bitmap bitmap) {
        if(PatchProxy.proxy(new Object[]{activity, userName, path, webpageUrl, description, content, bitmap}, null, changeQuickRedirect, true, 7358, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Status 1 builds and sends the request; 0, 2 and 3 fall through to the toasts below, and
        // any other value ends the call without feedback.
        if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 1) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = webpageUrl;
            Log.i("ShareUtils", "share2WXLittleApp webpageUrl:" + webpageUrl);
            miniProgram.userName = userName;
            Log.i("ShareUtils", "share2WXLittleApp userName:" + userName);
            miniProgram.path = path;
            Log.i("ShareUtils", "share2WXLittleApp path:" + path);
            // Only the exact environment string "prd" selects type 0; every other value, including
            // null, gets type 2.
            if ("prd".equals(EnvironmentUrls.environment)) {
                miniProgram.miniprogramType = 0;//可用版本
            } else {
                miniProgram.miniprogramType = 2;// 体验版本
            }
            Log.i("ShareUtils", "share2WXLittleApp miniprogramType:" + miniProgram.miniprogramType);
            WXMediaMessage msg = new WXMediaMessage(miniProgram);
            msg.title = content;
            msg.description=description;
            // The card thumbnail is fixed at 300x300 with filtering. createScaledBitmap can return
            // the same object when the source already has that size, so the original is recycled
            // only when a new bitmap was made. bmpToByteArray then recycles the thumbnail, which
            // means the caller's bitmap is recycled on every path that reaches here and must not
            // be drawn afterwards.
            Bitmap thumBmp = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
            if (thumBmp != bitmap) {
                bitmap.recycle();
            }
            msg.thumbData = bmpToByteArray(thumBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction tag is "webpage" followed by the current millisecond count, so each
            // request carries its own identifier.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = 1;
            ShareUtil.getWXapi(activity).sendReq(req);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 0) {
            CommonUtil.showToast(activity, R.string.app_share_no_weixin);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 2) {
            CommonUtil.showToast(activity, R.string.app_share_huawei);
        }else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 3) {
            CommonUtil.showToast(activity, R.string.app_share_low_weixin);
        }
    }
    /**
     * 分享微信小程序，非正式环境下可选择测试版本
     * @param path  小程序页面路径
     * @param userName  小程序原始ID
     * @param description 消息的描述
     * @param content 消息的标题
     * @param useTestVersion 非正式环境下为true时miniprogramType = 1
     */
    public static void share2WXLittleApp(Activity activity, String userName, String path, String webpageUrl, String description, String content, Bitmap bitmap, boolean useTestVersion) {
        // Same flow as the previous overload except for the type choice below; for the proxy, the
        // boolean is boxed as a Byte holding 1 or 0.
        if(PatchProxy.proxy(new Object[]{activity, userName, path, webpageUrl, description, content, bitmap, new Byte(useTestVersion ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7359, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, Bitmap.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 1) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = webpageUrl;
            Log.i("ShareUtils", "share2WXLittleApp webpageUrl:" + webpageUrl);
            miniProgram.userName = userName;
            Log.i("ShareUtils", "share2WXLittleApp userName:" + userName);
            miniProgram.path = path;
            Log.i("ShareUtils", "share2WXLittleApp path:" + path);
            // "prd" gives type 0 whatever useTestVersion is; otherwise true gives 1 and false
            // gives 2, so the flag matters only outside production.
            if ("prd".equals(EnvironmentUrls.environment)) {
                miniProgram.miniprogramType = 0;//可用版本
            } else {
                if (useTestVersion){
                    miniProgram.miniprogramType = 1;// 测试版本
                }else{
                    miniProgram.miniprogramType = 2;// 体验版本
                }
            }
            Log.i("ShareUtils", "share2WXLittleApp miniprogramType:" + miniProgram.miniprogramType);
            WXMediaMessage msg = new WXMediaMessage(miniProgram);
            msg.title = content;
            msg.description=description;
            // Same bitmap ownership as the other overload: after this line and the byte
            // conversion, the bitmap passed in has been recycled.
            Bitmap thumBmp = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
            if (thumBmp != bitmap) {
                bitmap.recycle();
            }
            msg.thumbData = bmpToByteArray(thumBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = 1;
            ShareUtil.getWXapi(activity).sendReq(req);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 0) {
            CommonUtil.showToast(activity, R.string.app_share_no_weixin);
        } else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 2) {
            CommonUtil.showToast(activity, R.string.app_share_huawei);
        }else if (ShareUtil.isAppInstalled2(activity, "com.tencent.mm") == 3) {
            CommonUtil.showToast(activity, R.string.app_share_low_weixin);
        }

    }

    /**
     * Builds a transaction string that is unique per millisecond: a null type yields just the
     * millisecond count, and any other type is prefixed to it, e.g. "webpage" plus the count. Two
     * calls in the same millisecond with the same type get the same tag.
     */
    private static String buildTransaction(final String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 7360, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Opens the WeChat friend share screen with every accepted image at once. The WeChat check
     * requires both the friend and the Moments activities; a missing WeChat or zero usable images
     * each stop the call with a toast before any intent is built.
     */
    public static void shareMutiPicsToWXFriend(Activity activity, List<String> paths) {
        if(PatchProxy.proxy(new Object[]{activity, paths}, null, changeQuickRedirect, true, 7361, new Class[]{Activity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInstallWeChart(activity)) {
            SuningToast.showMessage(activity, R.string.app_share_no_weixin);
            return;
        }
        // Filtering runs after the install check, so a missing app is reported even when no path
        // is usable.
        ArrayList<Uri> imageUris = getLegalImageList(paths);
        if (imageUris.size() == 0) {
            SuningToast.showMessage(activity, R.string.app_share_no_photo);
            return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_STREAM, imageUris);
        intent.setComponent(new ComponentName(PACKAGE_NAME_WX, CLASS_NAME_WX_FRIEND));
        // MULTIPLE_TASK combined with NEW_TASK starts the target in a new task even if one for
        // that activity already exists.
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        if (activity instanceof SuningActivity) {
            // Experience is committed right after the intent is handed off, without learning
            // whether the share completed; hosts that are not SuningActivity skip it.
            AddExperienceUtil.commitExperience((SuningActivity) activity);
        }
    }

    /**
     * Explicit package/activity pairs used both to build the share intents and, via isInstallApp,
     * to test that each target activity exists on the device.
     */
    public static final String PACKAGE_NAME_WX = "com.tencent.mm";
    public static final String CLASS_NAME_WX_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String CLASS_NAME_WX_CIRCLE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    public static final String PACKAGE_NAME_QZONE = "com.qzone";
    public static final String CLASS_NAME_QZONE = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
    public static final String PACKAGE_NAME_WEI_BO = "com.sina.weibo";
    public static final String CLASS_NAME_WEI_BO = "com.sina.weibo.composerinde.ComposerDispatchActivity";
    public static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";
    public static final String CLASS_NAME_QQ = "com.tencent.mobileqq.activity.JumpActivity";

    /**
     * Moments is sent a single image through ACTION_SEND, so only the first accepted Uri is
     * attached even when several paths pass the filter. The caption travels in the "Kdescription"
     * extra rather than EXTRA_TEXT.
     */
    public static void shareMutiPicsToWXCircle(Activity activity, String text, List<String> paths) {
        if(PatchProxy.proxy(new Object[]{activity, text, paths}, null, changeQuickRedirect, true, 7362, new Class[]{Activity.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInstallWeChart(activity)) {
            SuningToast.showMessage(activity, R.string.app_share_no_weixin);
            return;
        }
        ArrayList<Uri> imageUris = getLegalImageList(paths);
        if (imageUris.size() == 0) {
            SuningToast.showMessage(activity, R.string.app_share_no_photo);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PACKAGE_NAME_WX, CLASS_NAME_WX_CIRCLE));
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
        intent.putExtra("Kdescription", text);
        activity.startActivity(intent);
        if (activity instanceof SuningActivity) {
            AddExperienceUtil.commitExperience((SuningActivity) activity);
        }
    }

    /**
     * Turns paths into file Uris, keeping input order. It drops empty strings, names not ending
     * exactly in ".png" or ".jpg" (the check is case-sensitive, so "a.JPG" and "b.jpeg" are
     * dropped) and files that do not exist. Null or empty input returns an empty list rather than
     * null, so callers test size() directly.
     */
    private static ArrayList<Uri> getLegalImageList(List<String> paths) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paths}, null, changeQuickRedirect, true, 7363, new Class[]{List.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<Uri> imageUris = new ArrayList<>();
        if (paths == null || paths.isEmpty()) {
            return imageUris;
        }
        for (String imagePath : paths) {
            if (TextUtils.isEmpty(imagePath)) {
                continue;
            }
            File imageFile = new File(imagePath);
            if (imagePath.endsWith(".png") || imagePath.endsWith(".jpg")) {
                if (imageFile.exists()) {
                    imageUris.add(Uri.fromFile(imageFile));
                }
            }
        }
        return imageUris;
    }

    /**
     * Weibo gets all images plus the text as EXTRA_TEXT. Unlike the other image targets, it is
     * launched with startActivityForResult and request code 0, so the host activity's
     * onActivityResult may receive the return.
     */
    public static void shareMutiPicsToWeiBo(Activity activity, String text, List<String> paths) {
        if(PatchProxy.proxy(new Object[]{activity, text, paths}, null, changeQuickRedirect, true, 7364, new Class[]{Activity.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInstallWeiBo(activity)) {
            SuningToast.showMessage(activity, R.string.app_share_no_weibo);
            return;
        }
        ArrayList<Uri> imageUris = getLegalImageList(paths);
        if (imageUris.size() == 0) {
            SuningToast.showMessage(activity, R.string.app_share_no_photo);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PACKAGE_NAME_WEI_BO, CLASS_NAME_WEI_BO));
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, imageUris);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivityForResult(intent, 0);
        if (activity instanceof SuningActivity) {
            AddExperienceUtil.commitExperience((SuningActivity) activity);
        }
    }

    /**
     * The QQ share sends images only; no text is attached.
     */
    public static void shareMutiPicsToQQ(Activity activity, List<String> paths) {
        if(PatchProxy.proxy(new Object[]{activity, paths}, null, changeQuickRedirect, true, 7365, new Class[]{Activity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInstallQQ(activity)) {
            SuningToast.showMessage(activity, R.string.app_share_no_qq);
            return;
        }
        ArrayList<Uri> imageUris = getLegalImageList(paths);
        if (imageUris.size() == 0) {
            SuningToast.showMessage(activity, R.string.app_share_no_photo);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PACKAGE_NAME_QQ, CLASS_NAME_QQ));
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, imageUris);
        activity.startActivity(intent);
        if (activity instanceof SuningActivity) {
            AddExperienceUtil.commitExperience((SuningActivity) activity);
        }


    }

    /**
     * The Qzone share carries all accepted images and the text as EXTRA_TEXT.
     */
    public static void shareMultiPicsToQQZone(Activity activity, String text, List<String> paths) {
        if(PatchProxy.proxy(new Object[]{activity, text, paths}, null, changeQuickRedirect, true, 7366, new Class[]{Activity.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInstallQQZone(activity)) {
            SuningToast.showMessage(activity, R.string.app_share_no_qqzone);
            return;
        }
        ArrayList<Uri> imageUris = getLegalImageList(paths);
        if (imageUris.size() == 0) {
            SuningToast.showMessage(activity, R.string.app_share_no_photo);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PACKAGE_NAME_QZONE, CLASS_NAME_QZONE));
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUris);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(intent);
        if (activity instanceof SuningActivity) {
            AddExperienceUtil.commitExperience((SuningActivity) activity);
        }


    }

    /**
     * 唤起微信
     */
    public static void toWeiXin(Activity context) {
        // A null activity is ignored silently. Otherwise, after the same two-activity WeChat
        // check, WeChat's launcher activity is opened with a MAIN/LAUNCHER intent, as if its icon
        // had been tapped.
        if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7367, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        if (!isInstallWeChart(context)) {
            SuningToast.showMessage(context, R.string.app_share_no_weixin);
            return;
        }
        Intent intent = new Intent();
        ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cn);
        context.startActivityForResult(intent, 0);
        if (context instanceof SuningActivity) {
            AddExperienceUtil.commitExperience((SuningActivity) context);
        }
    }


    /**
     * 判断是否安装
     */
    private static boolean isInstallApp(Context ctx, String packageName, String className) {
        // Returns true when the package manager can resolve the exact package/activity pair. Any
        // exception, such as the component being absent, is printed and reported as false, so a
        // missing app and a renamed activity both read as not installed.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, packageName, className}, null, changeQuickRedirect, true, 7368, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        ActivityInfo activityInfo = null;
        try {
            activityInfo = ctx.getPackageManager().getActivityInfo(new ComponentName(packageName, className), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (activityInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isInstallWeChart(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 7369, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Both the friend and the Moments share activities must resolve; if either is missing the
        // app counts as not installed, which blocks all three WeChat entry points that use this
        // check.
        boolean packageEnabled = isInstallApp(ctx, PACKAGE_NAME_WX, CLASS_NAME_WX_FRIEND);
        boolean classEnabled = isInstallApp(ctx, PACKAGE_NAME_WX, CLASS_NAME_WX_CIRCLE);
        if (packageEnabled && classEnabled) {
            return true;
        }
        return false;
    }

    public static boolean isInstallWeiBo(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 7370, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Weibo, QQ and Qzone each need only their single share activity to resolve.
        return isInstallApp(ctx, PACKAGE_NAME_WEI_BO, CLASS_NAME_WEI_BO);
    }

    public static boolean isInstallQQ(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 7371, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return isInstallApp(ctx, PACKAGE_NAME_QQ, CLASS_NAME_QQ);
    }

    public static boolean isInstallQQZone(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 7372, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return isInstallApp(ctx, PACKAGE_NAME_QZONE, CLASS_NAME_QZONE);
    }

    /**
     * Starts an asynchronous photo share. The URL, plus a handler built on the activity's main
     * looper with the photo name, activity and callback, go to a new ImageCacheThread that is
     * started at once, so this method returns before that work completes. When the activity is
     * null or either string is empty, nothing runs and the callback is never called.
     */
    public static void sharePhoto(Activity activity, String photoUrl, String photoName, ShareCallback shareCallback) {
        if(PatchProxy.proxy(new Object[]{activity, photoUrl, photoName, shareCallback}, null, changeQuickRedirect, true, 7373, new Class[]{Activity.class, String.class, String.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && !TextUtils.isEmpty(photoUrl) && !TextUtils.isEmpty(photoName)) {
            ShareHandler shareHandler = new ShareHandler(activity.getMainLooper(), photoName, activity, shareCallback);
            ImageCacheThread cacheThread = new ImageCacheThread(photoUrl, shareHandler);
            cacheThread.start();
        }
    }

    /**
     * 图片通过bitmap转换成二进制
     *
     * @param bmp     图片
     * @param recycle 是否回收资源
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean recycle) {
        // Tries lossless PNG first and keeps it if it is under 128 KB (integer KB, so below 131072
        // bytes). Otherwise it re-encodes as JPEG at quality 100, 90, ..., 10 and then 1, stopping
        // at the first result under the limit. That is at most 11 JPEG passes, and the quality-1
        // output is returned even if it is still too large.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bmp, new Byte(recycle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7374, new Class[]{Bitmap.class, Boolean.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        // Loop if compressed bytes still too large
        while (output.toByteArray().length / 1024 >= 128) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            // Quality 1 is the floor: once it has been tried, the loop exits regardless of size.
            // Subtracting 10 from 10 gives 0, which is clamped to 1 so that one final pass at the
            // lowest quality runs.
            if (options == 1) {
                break;
            } else if ((options -= 10) <= 0) {
                options = 1;
            }
        }
        // Recycling waits until all compression passes are done, because each pass reads bmp
        // again; when recycle is true the caller must not use bmp afterwards.
        if (recycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        // The bytes are copied out before closing, so the returned array does not depend on the
        // stream.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Carries the success flag of a sharePhoto share; this class never calls it itself and only
     * forwards it to ShareHandler.
     */
    public interface ShareCallback {
        void result(boolean succeed);
    }
}
