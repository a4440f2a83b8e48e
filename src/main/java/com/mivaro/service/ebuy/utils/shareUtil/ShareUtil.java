/*
 * Static helpers that send text, web links, images and mini-program cards to WeChat, QQ, QZone,
 * Weibo and SMS, either through each platform's SDK or through explicit share intents. The static
 * setters fill in app keys first. regToSina then builds the Weibo auth and share objects, and
 * getWXapi creates the single WeChat API object. The share methods read this shared static state,
 * so those setup calls must come before any share. Before sharing, the methods check whether the
 * target app is installed, and a main-looper handler shows a toast when it is missing. Weibo
 * results go to one static listener, and the image helpers shrink thumbnails or write bitmaps to a
 * fixed folder.
 */
package com.mivaro.service.ebuy.utils.shareUtil;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.mivaro.mobile.components.base.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.R;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 分享工具类
 */
public class ShareUtil {
    // IWXAPI 是第三方app和微信通信的openapi接口
    private static IWXAPI api;
    /**
     * Created in regToSina; sendMultiMessage calls it with no null check, so regToSina must run
     * before any Weibo share.
     */
    public static IWeiboShareAPI mWeiboShareAPI = null;
    // 应用程序在weibo.com开放平台上的appkey
    public static String APP_KEY = "";
    /**
     * Copied into the AuthInfo that regToSina builds, so later changes reach the SSO handler only
     * after another regToSina call; sendMultiMessage reads the current value on each call.
     */
    public static String REDIRECT_URL = "";//回调网址
    public static String SCOPE = "";//权限信息

    // 应用程序在微信开放平台上的appkey
    public static String weiXinAppKey = "";
    /**
     * Held only so other code can fetch it through getWXLisener; nothing in this class calls its
     * methods.
     */
    private static WXShareLisener wxLisener;

    public static final String APP_DOWNLOAD_PATH = "http://short.example/download";

    /**
     * These four codes match the return values of isAppInstalled2: 1 installed, 2 when the package
     * list is too short, 0 not found, 3 for a WeChat versionCode below 354.
     */
    public static final int SHARE_NORMAL = 1;
    public static final int SHARE_NOPERMISSION = 2;
    public static final int SHARE_UNINSTALL = 0;
    public static final int SHARE_LOW_WECHAT = 3;
    /**
     * Built in regToSina; shareToSinaBlog and shareToSinaBlogForPlugin use it to authorize when
     * the stored token is no longer valid.
     */
    public static SsoHandler mSsoHandler;
    /**
     * A single shared listener for every Weibo share. The send callbacks and the plugin auth
     * callbacks clear it after notifying it once, so callers must set it again before each share
     * that should report back.
     */
    static SinaBlogShareLisener sblisener;
    public static final int SHARE_FROM_WAP = 1000;
    public static final int SHARE_FROM_SOUND = 4353;//声音
    public static final int SHARE_FROM_GOODS_DETAIL = 4354;//商品详情
    public static final int SHARE_FROM_INVITE_REWARD = 4356;//推广赚奖励
    public static final int SHARE_FROM_AROUND_STORE = 4357;//周边门店
    public static final int SHARE_FROM_QU_SHOW = 4358;
    public static final int SHARE_FROM_MINGPIN = 4359;//名品印记
    public static final int SHARE_FROM_OTHER_PAY = 4360;
    public static final int SHARE_FROM_MY_TICKET = 4361;//我的票券
    public static final int SHARE_FROM_HI_GOU = 4368;//嗨购
    public static final int SHARE_FROM_BIG_PIC = 4369;//大图
    public static final String QQ_SHARE_RESULT = "qq_share_result";
    public static final String WB_SHARE_RESULT = "weibo_share_result";
    public static final String WX_SHARE_RESULT = "wx_share_result";

    public static String TECENT_APP_ID = "";
    public static String APP_SECRET = "";
    private static final String preLongUrl = "http://union.shop.example/aas/open/vistorAd.action?userId=";
    private static final String midLongUrl = "&webSiteId=0&adInfoId=0&adBookId=0&vistURL=";

    public static final String SHARE_PARAMS_CONTENT = "content"; /*分享文案*/
    public static final String SHARE_PARAMS_IMGURL = "imgUrl"; /*分享图标url*/
    public static final String SHARE_PARAMS_TITLE = "title";   /*分享标题*/
    public static final String SHARE_PARAMS_FROM = "shareFrom"; /*分享来源*/
    public static final String SHARE_PARAMS_TIP_TITLE = "tipTitle"; /*分享前提示框标题*/
    public static final String SHARE_PARAMS_TIP_CONTENT = "tipContent"; /*分享前提示框内容*/
    public static final String SHARE_PARAMS_SPECIALTITLE = "specialTitle";
    public static final String SHARE_PARAMS_SHAREWAYS = "shareWays"; /*指定平台分享*/
    public static final String SHARE_PARAMS_OPENURL = "webpageUrl"; /*分享url*/
    public static final String SHARE_PARAMS_PRODUCT_BEAN = "product";
    public static final String SHARE_PARAMS_LOCALURL = "localUrl"; /*本地url*/
    public static final String SHARE_PARAMS_WXCIRCLETITLEFORWAP = "wxCircleTitleForWap"; //微信朋友圈标题
    public static final String SHARE_PARAMS_BARCODEURL = "barcodeUrl"; /*条码的url*/
    public static final String SHARE_PARAMS_BARCODE_TITLE = "barcodeTitle"; /*条码的头部*/
    /*分享screen方向*/
    public static final String SHARE_PARAMS_SCREEN_ORIENTATION = "orientation";

    public static void setTecentAppId(String tecentAppId) {
        ShareUtil.TECENT_APP_ID = tecentAppId;
    }

    public static void setAppSecret(String appSecret) {
        ShareUtil.APP_SECRET = appSecret;
    }

    public static void setWeiXinAppKey(String weiXinAppKey) {
        ShareUtil.weiXinAppKey = weiXinAppKey;
    }

    /**
     * Sets the Weibo app key, which regToSina and sendMultiMessage both pass to AuthInfo; call it
     * before regToSina.
     */
    public static void setAppKey(String appKey) {
        ShareUtil.APP_KEY = appKey;
    }

    public static void setRedirectUrl(String redirectUrl) {
        ShareUtil.REDIRECT_URL = redirectUrl;
    }

    public static void setSCOPE(String sCOPE) {
        ShareUtil.SCOPE = sCOPE;
    }

    /**
     * Builds the Weibo AuthInfo, SSO handler and share API from APP_KEY, REDIRECT_URL and SCOPE,
     * then registers the app. The SSO handler is tied to this activity, so later Weibo auth
     * prompts start from it.
     */
    public static void regToSina(Activity activity) {
        // 创建微博 SDK 接口实例
        mAuthInfo = new AuthInfo(activity, ShareUtil.APP_KEY, ShareUtil.REDIRECT_URL, ShareUtil.SCOPE);
        mSsoHandler = new SsoHandler(activity, mAuthInfo);
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, APP_KEY);
        // 注册到新浪微博
        mWeiboShareAPI.registerApp();
    }

    /**
     * Creates and registers the WeChat API only on the first call, then returns that same object
     * even if the context or weiXinAppKey changes. The other WeChat methods read the field
     * directly, so this must run first.
     */
    public static IWXAPI getWXapi(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, weiXinAppKey);
            api.registerApp(weiXinAppKey);
        }
        return api;
    }

    public static void shareMiniProgram(Context mContext, String mUserName, String mPath,
            String mWXMiniProgramUrl, String mWXMiniProgramTitle,
            String mWXMiniProgramDescription, int id) {
        // The webpage URL is what older clients show when they cannot open the mini program, and
        // userName and path pick the mini program and page.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = mWXMiniProgramUrl; // 兼容低版本的网页链接
        miniProgramObj.userName = mUserName;     // 小程序原始id
        miniProgramObj.path = mPath;            //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = mWXMiniProgramTitle;                    // 小程序消息title
        msg.description = mWXMiniProgramDescription;               // 小程序消息desc

        // The icon comes from a drawable resource id and is squeezed to 150x150 for the card
        // cover.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), id);

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        // createScaledBitmap can return the source itself when it already has the target size, so
        // recycling is skipped then to keep the thumbnail usable.
        if (thumbBmp != bmp) {
            bmp.recycle();
        }
        // bmpToByteArray also recycles the thumbnail after encoding it, so neither bitmap is left
        // alive.
        msg.thumbData = bmpToByteArray(thumbBmp, true);                  // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Mini-program cards always go to the timeline scene here.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Encodes the bitmap as PNG (the quality value has no effect for this lossless format) and can
     * recycle it afterwards. Recycling is fine at that point because the bytes are already in the
     * stream, and closing a ByteArrayOutputStream does nothing that could fail in practice.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void sharePicToWX(Context context, Bitmap bitmap, String type) {

        // A null bitmap makes the call do nothing. type must be non-null because it is compared
        // with equals below.
        if (bitmap != null) {  //type=1 WX_FRIEND,其他 WX_CIRCLE
            // uninstallSoftware returns true when the package is found, so this branch runs when
            // WeChat is not installed.
            if (!uninstallSoftware(context, "com.tencent.mm")) {
                if (handler != null) {
                    // The context travels as msg.obj and the hint in the bundle, because the
                    // main-looper handler needs both to show the toast whatever thread this runs
                    // on.
                    Message messge = new Message();
                    messge.what = MSG_NOINSTALL_WEIXIN;
                    messge.obj = context;
                    Bundle bundle = new Bundle();
                    bundle.putString("errorhint", "您未安装微信客户端，无法分享");
                    messge.setData(bundle);
                    handler.sendMessage(messge);
                }
                return;
            }
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage(imgObj);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // Only "1" picks a chat session; any other value, such as "2", posts to the timeline.
            req.scene = type.equals("1")
                    ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            // Uses the shared api field, so getWXapi must have been called earlier.
            api.sendReq(req);
        }
    }

    /**
     * Hands the file straight to WeChat's own image share screen through an explicit component
     * intent, so the SDK and app key are not involved. A null or missing file does nothing.
     */
    public static void sharePicToFriend(Context context, File path) {
        if (path != null && path.exists()) {
            if (!uninstallSoftware(context, "com.tencent.mm")) {
                if (handler != null) {
                    Message messge = new Message();
                    messge.what = MSG_NOINSTALL_WEIXIN;
                    messge.obj = context;
                    Bundle bundle = new Bundle();
                    bundle.putString("errorhint", "您未安装微信客户端，无法分享");
                    messge.setData(bundle);
                    handler.sendMessage(messge);
                }
                return;
            }
            Intent intent = new Intent();
            ComponentName comp =
                    new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));
            context.startActivity(intent);
        }
    }

    /**
     * Same as sharePicToFriend but targets the timeline screen. The caption is attached under
     * "Kdescription" only when title is non-empty.
     */
    public static void sharePicToTimeLine(Context context, File path, String title) {
        if (path != null && path.exists()) {
            if (!uninstallSoftware(context, "com.tencent.mm")) {
                if (handler != null) {
                    Message messge = new Message();
                    messge.what = MSG_NOINSTALL_WEIXIN;
                    messge.obj = context;
                    Bundle bundle = new Bundle();
                    bundle.putString("errorhint", "您未安装微信客户端，无法分享");
                    messge.setData(bundle);
                    handler.sendMessage(messge);
                }
                return;
            }
            Intent intent = new Intent();
            ComponentName comp =
                    new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("Kdescription", title);
            }
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));
            context.startActivity(intent);
        }
    }

    /**
     * Checks the install first and only then the path, so an empty path on a device with QQ
     * silently does nothing. The image is sent through the Tencent SDK as a local file share.
     */
    public static void sharePicToQQ(final Activity context, Tencent mTencent, String path,
            IUiListener iuListener) {

        if (!uninstallSoftware(context, "com.tencent.mobileqq")) {
            if (handler != null) {
                Message messge = new Message();
                messge.what = MSG_NOINSTALL_QQ;
                messge.obj = context;
                Bundle bundle = new Bundle();
                bundle.putString("errorhint", "您未安装手机QQ客户端，无法分享");
                messge.setData(bundle);
                handler.sendMessage(messge);
            }
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            Bundle params = new Bundle();
            params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_IMAGE);//必传
            params.putString("imageLocalUrl", path);
            mTencent.shareToQQ(context, params, iuListener);
        }
    }

    /**
     * Sends the file to the QQ entry activity through an explicit intent, skipping the Tencent SDK
     * and its listener.
     */
    public static void sharePicToQQ(Context context, File path) {
        if (path != null && path.exists()) {
            if (!uninstallSoftware(context, "com.tencent.mobileqq")) {
                if (handler != null) {
                    Message messge = new Message();
                    messge.what = MSG_NOINSTALL_QQ;
                    messge.obj = context;
                    Bundle bundle = new Bundle();
                    bundle.putString("errorhint", "您未安装手机QQ客户端，无法分享");
                    messge.setData(bundle);
                    handler.sendMessage(messge);
                }
                return;
            }
            Intent shareIntent1 = new Intent(Intent.ACTION_SEND);
            ComponentName comp =
                    new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            shareIntent1.setComponent(comp);
            shareIntent1.setType("image/*");
            shareIntent1.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));
            context.startActivity(shareIntent1);
        }
    }

    /**
     * Checks for the QZone package, then sends the image to the activity named in the
     * ComponentName below.
     */
    public static void sharePicToQZone(Context context, File path) {
        if (path != null && path.exists()) {
            if (!uninstallSoftware(context, "com.qzone")) {
                if (handler != null) {
                    Message messge = new Message();
                    messge.what = MSG_NOINSTALL_QZONE;
                    messge.obj = context;
                    Bundle bundle = new Bundle();
                    bundle.putString("errorhint", "您未安装手机QQ空间客户端，无法分享");
                    messge.setData(bundle);
                    handler.sendMessage(messge);
                }
                return;
            }
            Intent shareIntent2 = new Intent(Intent.ACTION_SEND);
            ComponentName comp2 = new ComponentName("com.qzone",
                    "om.qzone.ui.operation.QZonePublishMoodActivity");
            shareIntent2.setComponent(comp2);
            shareIntent2.setType("image/*");
            shareIntent2.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));
            context.startActivity(shareIntent2);
        }
    }

    /**
     * Returns true when the package is installed. getPackageInfo throws NameNotFoundException for
     * a missing package; it is logged and the method falls through to false.
     */
    private static boolean uninstallSoftware(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageinfo = packageManager.getPackageInfo(packageName, 0);
            if (packageinfo != null) {
                return true;
            }
        } catch (Exception e) {
            SuningLog.e("may", e);
        }
        return false;
    }

    /**
     * 分享到微信
     *
     * @param context
     * @param title     分享标题
     * @param desc      分享内容
     * @param bitmapImg 分享图片
     * @param url       内容链接
     * @param flag      1分享到微信好友，其他分享到微信朋友圈
     */
    public static void shareToWeiXin(Context context, String title, final String desc, Bitmap bitmapImg, String url,
            String flag) {
        // 初始化一个 WXWebpageObject 对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // With flag "1" the title is used as is; for any other value the description fills both
        // the title and the body. flag must be non-null.
        msg.title = flag.equals("1") ? title : desc;
        msg.description = desc;

        // With no bitmap given, the app icon resource becomes the thumbnail.
        Bitmap thumb = bitmapImg;
        if (bitmapImg == null) {
            thumb = BitmapFactory.decodeResource(context.getApplicationContext().getResources(),
                    R.drawable.icon_dl);
        }
        // imageZoom shrinks the thumbnail to about 20 KB of JPEG data before WeChat receives it.
        msg.setThumbImage(imageZoom(thumb));


        // 构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        // transaction 字段用于唯一标识一个请求
        req.message = msg;
        req.scene = flag.equals("1") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // 调用 api 接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * Opens the SMS composer with the text prefilled in sms_body.
     */
    public static void shareToMessage(Context context, String desc) {
        try {
            Intent sendIntent =
                    new Intent(Intent.ACTION_VIEW);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("sms_body", desc);
            // An Activity starts it for a result with request code 1001 so the caller can react
            // when the user returns; other contexts just start it. Any exception, such as no SMS
            // app, ends in the toast below.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(sendIntent, 1001);
            } else {
                context.startActivity(sendIntent);
            }
        } catch (Exception e) {
            Toast.makeText(context, "您的设备不支持短信功能,无法分享", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shares at once when the stored token is valid. Otherwise it runs SSO authorization and
     * shares only after a valid token is saved. Needs regToSina first and a context that is an
     * Activity, because sendMultiMessage casts it.
     */
    public static void shareToSinaBlog(Context context, String desc, Bitmap bitmapImg) {
        // token 有效时直接分享，否则先授权
        Oauth2AccessToken accessToken = SinaWeboAccessTokenKeeper.readAccessToken(context);
        if (accessToken.isSessionValid()) {
            sendMultiMessage(context, desc, bitmapImg);
        } else {
            // The error and invalid-token paths call onSinaBlogShareFailed while cancel calls
            // onSinaBlogShareReturn. None of these clear sblisener, unlike the plugin variant.
            mSsoHandler.authorize(new WeiboAuthListener() {
                @Override
                public void onWeiboException(WeiboException e) {
                    SuningToaster.showMessage(context, "授权失败:" + e.getMessage());
                    if (sblisener != null) {
                        sblisener.onSinaBlogShareFailed();
                    }
                }

                @Override
                public void onComplete(Bundle bundle) {
                    // The bundle from SSO is parsed into a token, and only a valid one is saved
                    // and used.
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    if (newToken.isSessionValid()) {
                        // 保存 token
                        SinaWeboAccessTokenKeeper.writeAccessToken(context, newToken);
                        sendMultiMessage(context, desc, bitmapImg);
                    } else {
                        SuningToaster.showMessage(context, "授权失败");
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareFailed();
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (sblisener != null) {
                        sblisener.onSinaBlogShareReturn();
                    }
                    SuningToaster.showMessage(context, "分享失败");
                }
            });
        }
    }

    // 从第三方到微博，可以使用多功能，一次可以分享多种类型的内容
    static void sendMultiMessage(Context context, String desc, Bitmap bitmapImg) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Text is attached only when non-empty and the image only when non-null. If both are
        // missing, the request still goes out with an empty message.
        if (!TextUtils.isEmpty(desc)) {
            TextObject textObject = new TextObject();
            textObject.text = desc;
            weiboMessage.textObject = textObject;
        }
        if (bitmapImg != null) {
            ImageObject imageObject = new ImageObject();
            Bitmap bitmap = bitmapImg;
            imageObject.setImageObject(bitmap);
            weiboMessage.imageObject = imageObject;
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();

        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        // The transaction id is the current time in milliseconds.
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE);
        // The token is read again because the auth flow may just have saved a new one. If none is
        // stored, an empty string is sent instead.
        Oauth2AccessToken accessToken = SinaWeboAccessTokenKeeper.readAccessToken(context);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        // context must be an Activity for this cast. Every callback below notifies sblisener once
        // and then clears it, so one registration gets at most one result from this send.
        mWeiboShareAPI.sendRequest((Activity) context, request, authInfo, token,
                new WeiboAuthListener() {
                    @Override
                    public void onWeiboException(WeiboException e) {
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareReturn();
                            sblisener = null;
                        }
                    }

                    @Override
                    public void onComplete(Bundle bundle) {
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareReturn();
                            sblisener = null;
                        }
                        // A successful send can return a fresh token, which is parsed and stored
                        // for the next share.
                        Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                        SinaWeboAccessTokenKeeper.writeAccessToken(context, newToken);
                    }

                    @Override
                    public void onCancel() {
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareReturn();
                            sblisener = null;
                        }
                    }
                });
    }

    /**
     * Sends a default QQ share of title, summary and link. The image URL wins when given;
     * otherwise the bitmap is written to disk and its path is used. With neither, no image key is
     * added, because saveBitmap returns "" for a null bitmap or a failed write.
     */
    public static void shareToQQfriends(Activity activity, Tencent mTencent, String title, String desc, String imgUrl,
            Bitmap bitmapImg, String url, IUiListener iuListener) {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, desc);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        if (!TextUtils.isEmpty(imgUrl)) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
        } else {
            String path = saveBitmap(bitmapImg, "share.jpg");
            if (!TextUtils.isEmpty(path)) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, path);
            }
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "乐享商城");
        mTencent.shareToQQ(activity, params, iuListener);
    }

    /**
     * Builds a QZone image-and-text share whose image list holds one entry at most: picurl when
     * given, else the saved bitmap path, else nothing.
     */
    public static void shareToQzone(Activity activity, Tencent mTencent, String title, String desc, String picurl,
            Bitmap bitmapImg, String url, IUiListener iuListener) {
        final Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, desc);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (!TextUtils.isEmpty(picurl)) {
            imageUrls.add(picurl);
        } else {
            String path = saveBitmap(bitmapImg, "share.jpg");
            if (!TextUtils.isEmpty(path)) {
                imageUrls.add(path);
            }
        }
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        mTencent.shareToQzone(activity, params, iuListener);
    }

    /**
     * An absolute folder on external storage. saveBitmap writes there and builds returned paths
     * from it, so it must keep its trailing slash.
     */
    public static final String sharePath = "/sdcard/lexiang.mall/image/share/";

    /**
     * Writes a JPEG copy of the bitmap and returns its absolute path, or "" when the bitmap is
     * null or the write throws. Every caller here passes "share.jpg", so each save overwrites the
     * last one. The returned path equals the written path because sharePath ends with a slash, for
     * example "…/share/" + "share.jpg".
     */
    public static String saveBitmap(Bitmap b, String name) {
        if (b == null)
            return "";
        if (name == null || name.length() == 0) {
            name = "share.jpg";
        }
        Bitmap bitmap = Bitmap.createBitmap(b);
        File path = new File(sharePath);
        if (!path.exists()) {
            // The mkdirs result is ignored; if the folder still cannot be made, the
            // FileOutputStream below throws and the method returns "".
            path.mkdirs();
        }
        try {
            FileOutputStream fos = new FileOutputStream(path.getPath() + "/" + name);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            return "";
        }
        return sharePath + name;
    }

    /**
     * These are the what codes that the install checks above post to the handler below.
     */
    public static final int MSG_NOINSTALL_WEIXIN = 100000;
    public static final int MSG_NOINSTALL_QQ = 100001;
    public static final int MSG_NOINSTALL_QZONE = 100002;
    private static AuthInfo mAuthInfo;
    /**
     * Bound to the main looper, so the missing-app toasts appear on the UI thread whatever thread
     * the share call came from. Messages with any other what code are ignored.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            switch (msg.what) {
                case MSG_NOINSTALL_WEIXIN:
                    Toast.makeText((Context) msg.obj, b.getString("errorhint"),
                            Toast.LENGTH_LONG).show();
                    break;
                case MSG_NOINSTALL_QQ:
                    Toast.makeText((Context) msg.obj, b.getString("errorhint"),
                            Toast.LENGTH_LONG).show();
                    break;
                case MSG_NOINSTALL_QZONE:
                    Toast.makeText((Context) msg.obj, b.getString("errorhint"),
                            Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * 构造transaction
     *
     * @param type 分享类型，如 text、img、webpage
     */
    private static String buildTransaction(final String type) {
        // Joins the type and the current milliseconds, so "webpage" at time 123456 gives
        // "webpage123456". Two requests of the same type in the same millisecond would get the
        // same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    /**
     * 将全角括号、感叹号替换为半角，并去掉『』
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // For example, " 【新品】！『限时』 " becomes "[新品]!限时": the brackets and the exclamation mark are
        // swapped first, then the corner quotes are removed and the result trimmed. A null str
        // throws NullPointerException.
        String regEx = "[『』]"; // 清除掉特殊字符
        str = str.replaceAll("【", "[");
        str = str.replaceAll("】", "]");
        str = str.replaceAll("！", "!");
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Measures the bitmap's size as a quality-100 JPEG in KB. Above 20 KB, each side is divided by
     * the square root of size/20, so the area shrinks by that ratio. For example 80 KB gives a
     * ratio of 4 and a divisor of 2, turning 400x300 into 200x150. The input bitmap is not
     * recycled.
     */
    public static Bitmap imageZoom(final Bitmap bitMap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        double mid = output.toByteArray().length / 1024.0;
        Bitmap imgTen = bitMap;
        // At 20 KB or less, the same bitmap instance is returned unscaled.
        if (mid > 20) {
            double i = mid / 20;
            imgTen = zoomImage(imgTen, imgTen.getWidth() / Math.sqrt(i), imgTen.getHeight() / Math.sqrt(i));
        }
        return imgTen;
    }

    /***
     * 图片的缩放方法
     *
     * @param bgimage   ：源图片资源
     * @param newWidth  ：缩放后宽度
     * @param newHeight ：缩放后高度
     * @return 缩放后的图片
     */
    public static Bitmap zoomImage(final Bitmap bgimage, final double newWidth, final double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // The scale factors are target/original per axis, such as 200/400 = 0.5. Width and height
        // are scaled separately, so the aspect ratio can change.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片動作
        matrix.postScale(scaleWidth, scaleHeight);
        // Applies the matrix to the whole source with filtering on, which yields a new bitmap
        // sized by the factors.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    //邀请好友
    public static void CpsInviteWeixin(Context context, String desc) {
        // Relies on the api field from getWXapi and uses the SDK's own install check. It sends the
        // text as a plain text message to a chat session.
        if (api.isWXAppInstalled()) {
            // 初始化一个WXTextObject对象
            WXTextObject textObj = new WXTextObject();
            textObj.text = desc;
            // 用WXTextObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = desc;
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // 调用api接口发送数据到微信
            api.sendReq(req);
        } else {
            Toast.makeText(context, "您未安装微信客户端,无法邀请好友", Toast.LENGTH_SHORT).show();
        }
    }

    //邀请好友2 WX_CIRCLE
    public static void CpsInviteWeixin2(Context context, String desc) {
        // Same text invite as CpsInviteWeixin but posted to the timeline scene.
        if (api.isWXAppInstalled()) {
            // 初始化一个WXTextObject对象
            WXTextObject textObj = new WXTextObject();
            textObj.text = desc;
            // 用WXTextObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = desc;
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            // 调用api接口发送数据到微信
            api.sendReq(req);
        } else {
            Toast.makeText(context, "您未安装微信客户端,无法邀请好友", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 方式一
     *
     * @param context
     * @param packageName
     * @return true：安装了  false：没安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Scans every installed package name in turn; the first exact match returns true.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(packageName))
                    return true;
            }
        }
        return false;
    }

    /**
     * 方式二
     *
     * @param context
     * @param packageName
     * @return 0：没安装 1：安装了  2：不允许分享  3：微信版本过低
     */
    public static int isAppInstalled2(Context context, String packageName) {
        // Returns 2 whenever the installed list has fewer than 4 entries, before the search
        // starts. For WeChat, a versionCode below 354 returns 3; any other match is logged and
        // returns 1, and no match returns 0.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            int infoSize = pinfo.size();
            if (infoSize < 4)
                return 2;
            for (int i = 0; i < pinfo.size(); i++) {
                String info = pinfo.get(i).packageName;
                if (info.equals(packageName)) {
                    if (info.equals("com.tencent.mm")) {
                        if (pinfo.get(i).versionCode < 354)
                            return 3;

                    }
                    SuningLog.e("may", "packageName--" + pinfo.get(i).packageName
                            + "--versionName--" + pinfo.get(i).versionName + "--versionCode--"
                            + pinfo.get(i).versionCode);
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * 校验用户输入文字格式是否合理
     *
     * @return 始终返回false
     */
    public static boolean checkShare(String checkText, Context context) {
        boolean result = false;
        TextUtils.isEmpty(checkText);
        return result;

    }

    /**
     * 分享到QQ好友插件
     */
    public static void shareToQQfriendsForPlugin(Activity activity, Tencent mTencent, IUiListener iuListener,
            String title, String desc, String imgUrl, Bitmap bitmapImg,
            String url, String appName) {
        // Same flow as shareToQQfriends, except the app name shown in QQ comes from the caller.
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, desc);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        if (!TextUtils.isEmpty(imgUrl)) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
        } else {
            String path = saveBitmap(bitmapImg, "share.jpg");
            if (!TextUtils.isEmpty(path)) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, path);
            }
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
        mTencent.shareToQQ(activity, params, iuListener);
    }


    /**
     * 分享到微信插件
     */
    public static void shareToWeiXinForPlugin(Context context, String title, final String desc, Bitmap bitmapImg,
            String url, String flag, String installfalse) {

        // Same flow as shareToWeiXin but checks the install first through the SDK. If WeChat is
        // missing, the caller's installfalse text is shown as a toast.
        if (api.isWXAppInstalled()) {
            // 初始化一个 WXWebpageObject 对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = flag.equals("1") ? title : desc;
            msg.description = desc;

            Bitmap thumb = bitmapImg;
            if (bitmapImg == null) {
                thumb = BitmapFactory.decodeResource(context.getApplicationContext().getResources(),
                        R.drawable.icon_dl);
            }
            msg.setThumbImage(imageZoom(thumb));


            // 构造一个 Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            // transaction 字段用于唯一标识一个请求
            req.message = msg;
            req.scene = flag.equals("1")
                    ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            // 调用 api 接口发送数据到微信
            api.sendReq(req);
        } else {
            Toast.makeText(context, installfalse, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 微博分享插件
     */
    public static void shareToSinaBlogForPlugin(Context context, String desc,
            Bitmap bitmapImg) {
        // token 有效时直接分享，否则先授权
        Oauth2AccessToken accessToken = SinaWeboAccessTokenKeeper.readAccessToken(context);
        // Unlike shareToSinaBlog, every outcome here calls onSinaBlogShareReturn and clears the
        // listener, and none calls onSinaBlogShareFailed.
        if (accessToken.isSessionValid()) {
            sendMultiMessage(context, desc, bitmapImg);
        } else {
            mSsoHandler.authorize(new WeiboAuthListener() {

                @Override
                public void onWeiboException(WeiboException e) {
                    if (sblisener != null) {
                        sblisener.onSinaBlogShareReturn();
                        sblisener = null;
                    }
                    Toast.makeText(context, "授权失败:" + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(Bundle bundle) {
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    if (newToken.isSessionValid()) {
                        // 保存 token
                        SinaWeboAccessTokenKeeper.writeAccessToken(context, newToken);
                        sendMultiMessage(context, desc, bitmapImg);
                    } else {
                        // When SSO returns no valid token, any "code" value in the bundle is added
                        // to the failure toast.
                        String code = bundle.getString("code");
                        String message = "授权失败";
                        if (!TextUtils.isEmpty(code)) {
                            message = "授权失败\nObtained the code: " + code;
                        }
                        Toast.makeText(context, message, Toast.LENGTH_SHORT)
                                .show();
                        if (sblisener != null) {
                            sblisener.onSinaBlogShareReturn();
                            sblisener = null;
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (sblisener != null) {
                        sblisener.onSinaBlogShareReturn();
                        sblisener = null;
                    }
                    Toast.makeText(context, "分享取消",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void setWXLisener(WXShareLisener lisener) {
        wxLisener = lisener;
    }

    /**
     * Returns the stored listener or null, which is the field's own value either way.
     */
    public static WXShareLisener getWXLisener() {
        if (null != wxLisener) {
            return wxLisener;
        }
        return null;

    }

    public static void setSinaBlogLisener(SinaBlogShareLisener lisener) {
        sblisener = lisener;
    }

    /**
     * Callback contract for WeChat share results; nothing in this class invokes it.
     */
    public interface WXShareLisener {
        void onWXshareSuccess();

        void onWXShareFailed();
    }

    /**
     * In this class, onSinaBlogShareReturn is called after Weibo sends, cancels and plugin auth
     * failures, and onSinaBlogShareFailed only after auth failures in shareToSinaBlog. Nothing
     * here calls onSinaBlogshareSuccess.
     */
    public interface SinaBlogShareLisener {
        void onSinaBlogshareSuccess();

        void onSinaBlogShareReturn();

        void onSinaBlogShareFailed();
    }

    /**
     * A fixed share title that does not depend on the arguments or any state.
     */
    public static String getShareTitle() {
        return "来自乐享商城的分享";
    }
}
