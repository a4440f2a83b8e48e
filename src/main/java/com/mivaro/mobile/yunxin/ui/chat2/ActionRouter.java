/*
 * Routes the chat module's navigation. Plugin screens such as chat, push messages, subscriptions,
 * album and video are opened by filling a DLIntent with extras and a plugin class name, then
 * starting it through SuningBaseActivity. Typed pages go through PageRouter, by string or numeric
 * request type. The openPage and openTypedPage pairs share one flow: a non-empty extra is copied
 * into the Bundle, and type 1002 takes a direct path that calls the JumpCallback after navigating.
 * The numeric 1002 path may first hand the URL to RedirectResolveTask, which calls openDirect back
 * when done. Push messages go through openPushMessage, which picks an action and href, then
 * dispatchPushAction, which maps them onto openPage.
 */
package com.mivaro.mobile.yunxin.ui.chat2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.router.PageRouter;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.common.util.PushUtils;
import com.mivaro.mobile.yunxin.common.util.UrlUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;

import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so callers need no setup before using it.
 */
public class ActionRouter {

    /**
     * 页面跳转的监听回调.
     */
    public interface JumpCallback {

        /**
         * 页面跳转后回调.
         */
        public void onRefresh();
    }

    /**
     * 跳转到聊天页.
     * 
     * @param activity 父页面.
     * @param shopCode 店铺code.
     */
    public static void goToChat(SuningBaseActivity activity, String shopCode, String comeFromPage) {
        // A null activity or an empty shop code is logged and ignored, so no chat screen opens.
        if (activity == null || TextUtils.isEmpty(shopCode)) {
            SuningLog.w("ActivityJumpUtils", "goToChat invalid params");
            return;
        }
        // The key spelling comeFrompage is also used by openChannel, so both plugin screens
        // receive the origin under the same key.
        final DLIntent intent = new DLIntent();
        intent.putExtra("comeFrompage", comeFromPage);
        intent.putExtra("shopCode", shopCode);
        intent.putExtra("isCStore", true);
        intent.setPluginPackage("");
        intent.setPluginClass("com.mivaro.mobile.yunxin.activity.ChatActivity");
        activity.startPluginActivity(intent);
    }

    /***
     * 不带回调方法的跳转
     */
    public static void openPage(Context context, int requestCode, String requestType, String extra, Bundle extras) {
        // Passes a null callback, so nothing is told when navigation finishes.
        openPageWithCallback(context, requestCode, requestType, extra, extras, null);
    }

    /***
     * 带回调的跳转
     * 
     * @param callback [回调监听.]
     */
    public static void openPageWithCallback(Context context, int requestCode, String requestType, String extra,
            Bundle extras, JumpCallback callback) {
        // Without a context nothing is navigated and the callback is never called.
        if (context == null) {
            return;
        }
        // A non-empty extra is added to the bundle, and a bundle is created when none was given,
        // so the page gets the string even if the caller passed no bundle. An empty or null extra
        // leaves extras as it was, possibly still null.
        if (!TextUtils.isEmpty(extra)) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putCharSequence("", extra);
        }
        // Only request type 1002 goes through openDirectWithCallback and reaches the callback.
        // Every other type, including an empty string, goes straight to PageRouter.navigate and
        // the callback is dropped.
        if ("1002".equals(requestType)) {
            openDirectWithCallback(context, extra, requestCode, requestType, extras, callback);
        } else {
            PageRouter.navigate(context, requestCode, requestType, extras);
        }
    }

    /***
     * 不带回调方法的跳转
     */
    public static void openTypedPage(Context context, int requestCode, int requestType, String extra, Bundle extras) {
        // Same as openPage but with a numeric request type, and with no callback.
        openTypedPageWithCallback(context, requestCode, requestType, extra, extras, null);
    }

    /***
     * 带回调的跳转
     *
     * @param callback [回调监听.]
     */
    public static void openTypedPageWithCallback(Context context, int requestCode, int requestType, String extra,
            Bundle extras, JumpCallback callback) {
        if (context == null) {
            return;
        }
        // The bundle is filled before any redirect task starts, because that task carries this
        // same bundle through to openDirect.
        if (!TextUtils.isEmpty(extra)) {
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putCharSequence("", extra);
        }
        // For type 1002 the extra is treated as a URL. If UrlUtils says it needs resolving,
        // navigation waits for RedirectResolveTask; otherwise openDirect runs at once. Other types
        // use PageRouter.navigateById and ignore the callback.
        if (1002 == requestType) {
            // URLs that need it are resolved through their redirects first
            if (UrlUtils.needResolveRedirect(extra)) {
                resolveAndOpen(context, extra, requestCode, requestType, extras, callback);
            } else {
                openDirect(context, extra, requestCode, requestType, extras, callback);
            }
        } else {
            PageRouter.navigateById(context, requestCode, requestType, extras);
        }
    }

    /**
     * Starts the asynchronous lookup and returns at once; navigation and the callback follow
     * later, from onPostExecute on the main thread. Argument order matters: requestCode fills the
     * task's requestType field and requestType fills its actionType field, and onRedirectResolved
     * passes them back in that same order.
     */
    private static void resolveAndOpen(Context context, String url, int requestCode, int requestType, Bundle extras,
            JumpCallback callback) {
        RedirectResolveTask task = new RedirectResolveTask(url, context, requestCode, requestType, extras, callback);
        task.execute();
    }

    /**
     * Package-private so RedirectResolveTask can call back into it. An empty extra stops here, so
     * neither navigation nor the callback happens.
     */
    static void openDirect(Context context, String extra, int requestCode, int requestType, Bundle extras,
            JumpCallback callback) {
        if (context == null || TextUtils.isEmpty(extra)) {
            return;
        }
        if (extra.contains("adTypeCode")) {
            PageRouter.navigateById(context, requestCode, requestType, extras);
        } else {
            PageRouter.navigateById(context, requestCode, requestType, extras);
        }
        // onRefresh runs only after navigateById has returned, so listeners see the navigation
        // request already made.
        if (callback != null) {
            callback.onRefresh();
        }
    }

    /**
     * Unlike openDirect, an empty extra does not stop navigation here; only a null context does.
     */
    private static void openDirectWithCallback(Context context, String extra, int requestCode, String requestType,
            Bundle extras, JumpCallback callback) {
        if (context == null) {
            return;
        }

        if (!TextUtils.isEmpty(extra) && extra.contains("adTypeCode")) {
            PageRouter.navigate(context, requestCode, requestType, extras);
        } else {
            PageRouter.navigate(context, requestCode, requestType, extras);
        }
        if (callback != null) {
            callback.onRefresh();
        }
    }

    /**
     * Hides the loading layer of a chat screen.
     */
    public static void dismiss(Activity activity) {
        // Null and activities of any other type are ignored.
        if (activity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) activity).hideInnerLoadView();
        }
    }

    /**
     * Opens the messages of a notice channel (a push conversation of type 1).
     */
    public static void openChannel(SuningBaseActivity activity, String channelId) {
        // The push message screen gets the conversation as a map under the key map, with
        // conversation type 1 and the given channel id. Its origin is fixed to default.
        ConversationEntity conversation = new ConversationEntity();
        conversation.setChannelId(channelId);
        conversation.setConversationType(1);
        DLIntent intent = new DLIntent();
        intent.putExtra("map", ConversationUtils.toIntentMap(conversation));
        intent.putExtra("comeFrompage", "default");
        intent.setPluginPackage("");
        intent.setPluginClass("com.mivaro.mobile.yunxin.activity.PushMessageActivity");
        activity.startPluginActivity(intent);
    }

    /**
     * Opens a shop's page through the host's page router: page 1043 is the shop page, opened
     * after login.
     */
    public static void openShopPage(SuningBaseActivity activity, String shopCode) {
        // A null activity or empty shop code opens nothing. Otherwise the shop code becomes the
        // extra, with request code 0 and no callback.
        if (activity == null || TextUtils.isEmpty(shopCode)) {
            return;
        }
        openTypedPage(activity.activity, 0, 1043, shopCode, null);
    }

    /**
     * Opens the messages of a subscription account.
     */
    public static void openSubscription(SuningBaseActivity activity, String categoryCode) {
        // The subscription screen gets only the category code as its extra.
        DLIntent intent = new DLIntent();
        intent.putExtra("categoryCode", categoryCode);
        intent.setPluginPackage("");
        intent.setPluginClass("com.mivaro.mobile.yunxin.activity.SubscribeMsgActivity");
        activity.startPluginActivity(intent);
    }

    public static void startChatService(Context context) {
        // isForceConnect is set as a string and isStartFlag as an int, so readers must use the
        // getter that matches each type.
        final DLIntent intent = new DLIntent();
        intent.setPluginPackage("");
        intent.setPluginClass("com.mivaro.mobile.yunxin.service.ChatService");
        intent.putExtra("isForceConnect", "1");
        intent.putExtra("isStartFlag", 1);
        // Sets the component to the plugin class name within the given context's package, so
        // startService can resolve the intent as a regular service.
        intent.setClassName(context, intent.getPluginClass());
        context.startService(intent);
    }

    /**
     * 打开链接页面.
     * 
     * @param activity [activity]
     * @param filepath [数据]
     */
    public static void openLinkPage(SuningBaseActivity activity, String filepath) {
        // Only null is rejected. An empty path still navigates, but then no extra is added. Type
        // 1115 is not 1002, so it goes through navigateById.
        if (filepath != null) {
            String requesttype = "1115";
            openTypedPage(activity.activity, 0, Integer.parseInt(requesttype), filepath, null);
        }
    }

    /**
     * 打开链接页面.
     * 
     * @param activity [activity]
     * @param filepath [数据]
     */
    public static void openLinkPageAlt(SuningBaseActivity activity, String filepath) {
        // The suffix is added before logging and navigation, so a path doc.pdf is sent as
        // doc.pdf_1 with type 1129.
        if (!TextUtils.isEmpty(filepath)) {
            filepath += "_1";
            SuningLog.d("ActivityJumpUtils", filepath + "");
            String requesttype = "1129";
            openTypedPage(activity.activity, 0, Integer.parseInt(requesttype), filepath, null);
        }
    }

    public static void openSmallVideoRecord(SuningBaseActivity activity) {
        DLIntent intent = new DLIntent();
        intent.setPluginPackage("");
        intent.setPluginClass("com.mivaro.mobile.yunxin.activity.SmallVideoRecordActivity");
        activity.startPluginActivity(intent);
    }

    /**
     * The given requestCode is passed to startPluginActivityForResult so the caller can tell this
     * result apart.
     */
    public static void openAlbum(SuningBaseActivity activity, int requestCode) {
        DLIntent intent = new DLIntent();
        intent.setPluginPackage("");
        intent.setPluginClass("com.mivaro.mobile.yunxin.activity.AlbumActivity");
        activity.startPluginActivityForResult(intent, requestCode);
    }

    public static void openVideoPlay(SuningBaseActivity activity, String filepath) {
        DLIntent intent = new DLIntent();
        // The video screen receives its source under the fileUrl extra.
        intent.putExtra("fileUrl", filepath);
        intent.setPluginPackage("");
        intent.setPluginClass("com.mivaro.mobile.yunxin.activity.VideoPlayActivity");
        if (YxSwitchConfig.getInstance().needActivityAnimSwitch(activity)) {
            activity.startPluginActivity(intent);
        } else {
            activity.startPluginActivity(intent);
        }
    }

    public static void openPushMessage(SuningBaseActivity activity, PushMsgEntity msgEntity, int type,
            boolean isRobotRedirect) {

        // Logs before the null check, so a missing entity still leaves a trace.
        SuningLog.i("ActivityJumpUtils", msgEntity + "");
        if (msgEntity == null) {
            return;
        }
        // When the expiry mark is 0, the message is checked before use. Any other mark skips the
        // checks and dispatches the action and href directly in the final else.
        if ("0".equals(PushUtils.getExpiredMark(msgEntity.getExpireTime()))) {
            // A jump check flag other than 0 requires message type 6, 7 or 8; other types are
            // dropped here.
            if (!"0".equals(msgEntity.getJumpCheckFlag())) {
                if (!isJumpableType(msgEntity)) {
                    SuningLog.i("ActivityJumpUtils", "");
                    return;
                }
            }

            // Empty expire info means the normal action and href are used. Otherwise the info is
            // parsed as JSON, and its expireAction and expireHref replace them only when both are
            // non-empty.
            String subject = msgEntity.getExpireInfo();
            if (TextUtils.isEmpty(subject)) {
                SuningLog.i("ActivityJumpUtils", "");
                String jumpType = msgEntity.getAction();
                String jumpUrl = msgEntity.getHref();
                String extra = extractMsgField(msgEntity, "");
                dispatchPushAction(activity, jumpType, jumpUrl, extra, type, isRobotRedirect);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(subject);
                    String expireAction = jsonObject.optString("expireAction");
                    String expireHref = jsonObject.optString("expireHref");
                    if (TextUtils.isEmpty(expireAction) || TextUtils.isEmpty(expireHref)) {
                        SuningLog.i("ActivityJumpUtils", "");
                        String jumpType = msgEntity.getAction();
                        String jumpUrl = msgEntity.getHref();
                        String extra = extractMsgField(msgEntity, "");
                        dispatchPushAction(activity, jumpType, jumpUrl, extra, type, isRobotRedirect);
                    } else {
                        SuningLog.i("ActivityJumpUtils", "");
                        String extra = extractMsgField(msgEntity, "");
                        dispatchPushAction(activity, expireAction, expireHref, extra, type, isRobotRedirect);
                    }
                } catch (Exception e) {
                    // Expire info that is not valid JSON is logged and nothing opens; the normal
                    // action is not used as a fallback.
                    SuningLog.e("ActivityJumpUtils", e + "");
                }
            }
        } else {
            SuningLog.i("ActivityJumpUtils", "");
            SuningLog.i("ActivityJumpUtils", "msgEntity.getPushContactType()" + msgEntity.getPushContactType());
            String jumpType = msgEntity.getAction();
            String jumpUrl = msgEntity.getHref();
            String extra = extractMsgField(msgEntity, "");
            dispatchPushAction(activity, jumpType, jumpUrl, extra, type, isRobotRedirect);
        }
    }

    /**
     * Returns true only for message types 6, 7 and 8, and false for null or any other type.
     */
    public static boolean isJumpableType(PushMsgEntity msgEntity) {
        if (msgEntity == null)
            return false;
        if ("6".equals(msgEntity.getMsgType()) || "7".equals(msgEntity.getMsgType())
                || "8".equals(msgEntity.getMsgType())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the named field when the extra info is a JSON object that has it. Returns the whole
     * extra info when the field is absent or parsing fails, and an empty string when there is no
     * extra info. For {"a":"x"}, field a gives x and field b gives the whole string.
     */
    public static String extractMsgField(PushMsgEntity msgEntity, String fieldName) {
        String extra = msgEntity.getExtraInfo();
        if (TextUtils.isEmpty(extra)) {
            return "";
        }
        try {
            JSONObject extraJson = new JSONObject(extra);
            if (extraJson.has(fieldName)) {
                String bodyField = extraJson.optString(fieldName);
                return bodyField;
            } else {
                return extra;
            }
        } catch (Exception e) {
            SuningLog.e("ActivityJumpUtils", e + "");
        }
        return extra;
    }

    /**
     * Maps a push action onto openPage, using type as the request code. Action 1 uses the href as
     * the string request type and passes extra. Action 2 uses an empty request type and passes the
     * href as the extra. Other actions, or an empty action or href, open nothing.
     */
    public static void dispatchPushAction(SuningBaseActivity activity, String jumpType, String jumpUrl, String extra,
            int type, boolean isRobot) {
        SuningLog.i("ActivityJumpUtils", jumpType + ", href = " + jumpUrl + extra);
        if (TextUtils.isEmpty(jumpType) || TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        if ("1".equals(jumpType)) {
            try {
                SuningLog.i("ActivityJumpUtils", jumpUrl);
                if (!TextUtils.isEmpty(jumpUrl)) {
                    ActionRouter.openPage(activity.activity, type, jumpUrl, extra, null);
                }
            } catch (Exception e) {
                SuningLog.e("ActivityJumpUtils", e + "");
            }
        } else if ("2".equals(jumpType)) {
            try {
                // With an empty request type, openPage always routes this through
                // PageRouter.navigate and never the 1002 path.
                ActionRouter.openPage(activity.activity, type, "", jumpUrl, null);
            } catch (Exception e) {
                SuningLog.e("ActivityJumpUtils", e + "");
            }
        }

    }

    /**
     * 跳转到指定页面.
     * 
     * @param activity Activity
     * @param value 跳转数据
     */
    public static void openUrlFromActivity(Activity activity, String value) {
        // An empty request type sends value through PageRouter.navigate as the bundle's extra
        // string. A null activity returns quietly inside openPageWithCallback.
        String type = "";
        openPage(activity, 0, type, value, null);
    }

    public static void openWithBackground(Context context, String background) {
        if (!TextUtils.isEmpty(background)) {
            Bundle extra = new Bundle();
            // Request code 14 travels inside the bundle while the routed request code is 0. The
            // background id and the number 33 are formatted into the configured URL pattern.
            extra.putInt("requestCode", 14);
            extra.putString("background", String.format(ChatConfig.getInstance(context).backgroundUrlFormat,
                    background, Integer.valueOf(33)));
            // The request type and extra are both empty, so only this bundle reaches
            // PageRouter.navigate.
            openPage(context, 0, "", "", extra);
        }
    }
}
