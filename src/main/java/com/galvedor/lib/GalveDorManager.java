/*
 * Picks one vendor push service for the device from build values and drives its setup, token
 * lookup and callbacks through static methods and static fields. getPushPlatform yields 2 for
 * Xiaomi, 3 for Huawei, 4 for Meizu or 0 for the Umeng fallback. initPush and getPushDeviceToken
 * both switch on that code, so they target the same vendor. Each init method checks its inputs,
 * keeps or forwards the caller's RegisterListener, then starts vendor registration; failures go to
 * onFailure with the code "-1". Later Umeng and Huawei calls depend on the client objects left in
 * umengPushAgent and huaweiApiClient, and further methods post device data and push-switch
 * settings through NetworkUtils.
 */
package com.galvedor.lib;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.meizu.cloud.pushsdk.PushManager;
import com.umeng.message.PushAgent;
import com.umeng.message.common.UmengMessageDeviceConfig;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.galvedor.lib.callback.AckCallback;
import com.galvedor.lib.callback.NotificationListener;
import com.galvedor.lib.callback.PushCallback;
import com.galvedor.lib.callback.RegisterListener;
import com.galvedor.lib.bean.AppInfo;
import com.galvedor.lib.meizu.MzMessageCallback;
import com.galvedor.lib.network.DeviceInfo;
import com.galvedor.lib.network.Logger;
import com.galvedor.lib.network.NetworkUtils;
import com.galvedor.lib.xiaomi.XiaomiMessageCallback;

import java.util.List;

/**
 * @Description : 云信消息推送管理类
 */
public class GalveDorManager {

    private static final String TAG = "GalveDorManager";

    /**
     * 环境参数设置
     */
    private static String envConfig = "pre";
    /**
     * 是否显示 log
     */
    private static boolean logDebug = true;

    /**
     * 华为推送回调函数
     */
    public static RegisterListener huaweiRegisterReceiver;
    /**
     * 友盟推送客户端对象
     */
    private static PushAgent umengPushAgent;
    /**
     * 小米推送回调函数
     */
    public static RegisterListener miRegisterReceiver;
    /**
     * 小米推送后台消息回调函数
     */
    public static XiaomiMessageCallback miMessageReceiver;
    /**
     * 魅族推送回调函数
     */
    public static RegisterListener meizuRegisterReceiver;
    /**
     * 魅族推送后台消息回调函数
     */
    public static MzMessageCallback meizuMessageReceiver;
    /**
     * Set by registerHuaWeiPush and read by getTokenSync; it stays null until a Huawei
     * registration is attempted, and getTokenSync returns early while it is null or not connected.
     */
    private static HuaweiApiClient huaweiApiClient;

    /**
     * Dispatches on getPushPlatform. Only the Xiaomi, Huawei and Meizu branches require the main
     * process; the Umeng branch runs in whichever process calls it. An early return for a non-main
     * process does not call the listener, and an unmatched code does nothing. Example: on a device
     * whose manufacturer is "Xiaomi" the code is 2, and in the main process initMiPush runs, which
     * repeats the main-process check itself.
     */
    public static void initPush(Application application, RegisterListener registerListener) {
        switch (getPushPlatform()) {
            case 0:
                // 初始化友盟推送（默认）
                initUmengPush(application, registerListener);
                break;
            case 2:
                // 当前进程为主进程才继续后续操作
                if (!isMainProcess(application)) {
                    return;
                }
                // 初始化小米推送
                initMiPush(application, registerListener);
                break;
            case 3:
                // 当前进程为主进程才继续后续操作
                if (!isMainProcess(application)) {
                    return;
                }
                // 初始化华为推送
                initHuaWeiPush(application, registerListener);
                break;
            case 4:
                // 当前进程为主进程才继续后续操作
                if (!isMainProcess(application)) {
                    return;
                }
                // 初始化魅族推送
                initMeiZuPush(application, registerListener);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化友盟推送
     *
     * @param application              当前应用程序
     * @param pushRegisterResultReceiver 推送注册结果的回调
     */
    public static void initUmengPush(Application application,
                                     RegisterListener pushRegisterResultReceiver) {
        // Both arguments are required; a null in either returns after a warning without any
        // callback, because the listener may be the missing one.
        Logger.info(TAG, "[initUmengPush] 初始化云信友盟推送" + getSdkVersion() + "版本");
        // 非空判断
        if (application == null) {
            Logger.warn(TAG, "[initUmengPush] 传入 application 为空");
            return;
        }

        if (pushRegisterResultReceiver == null) {
            Logger.warn(TAG, "[initUmengPush] 传入 pushRegisterResultReceiver 为空");
            return;
        }

        // 初始化友盟推送
        umengPushAgent = PushAgent.getInstance(application);
        if (umengPushAgent == null) {
            Logger.warn(TAG, "[initUmengPush] mPushAgent 为空");
            return;
        }
        // 友盟 debug 开关
        umengPushAgent.setDebugMode(logDebug);
        // 子线程注册友盟
        Thread registerThread = new Thread(new RegisterTask(pushRegisterResultReceiver));
        registerThread.start();
    }

    /**
     * 注册友盟推送
     *
     * @param pushRegisterResultReceiver 推送注册结果的回调
     */
    static void registerUmengPush(RegisterListener pushRegisterResultReceiver) {
        // Reads umengPushAgent without a null check; if initUmengPush has not set it, the call
        // throws NullPointerException, which the Exception branch turns into onFailure("-1", ...).
        // Error is caught as well, so linkage errors such as NoClassDefFoundError also end as
        // failures instead of propagating to the caller.
        Logger.info(TAG, "[registerUmengPush] 注册友盟推送");
        try {
            umengPushAgent.register(new RegisterCallback(pushRegisterResultReceiver));
        } catch (Exception e) {
            // 注册失败回调
            if (pushRegisterResultReceiver != null) {
                pushRegisterResultReceiver.onFailure(String.valueOf(-1), e.toString());
            }
        } catch (Error e) {
            // 注册失败回调
            if (pushRegisterResultReceiver != null) {
                pushRegisterResultReceiver.onFailure(String.valueOf(-1), e.toString());
            }
        }
    }

    /**
     * 获取友盟推送机器码
     *
     * @return 设备标识字符串
     */
    public static String getDeviceToken() {
        // Returns an empty string before initUmengPush has set the agent; after that it returns
        // the agent's current registration id.
        Logger.info(TAG, "[getDeviceToken] 获取友盟token");
        if (umengPushAgent == null) {
            Logger.warn(TAG, "[getDeviceToken] mPushAgent 为空");
            return "";
        }
        return umengPushAgent.getRegistrationId();
    }

    /**
     * 设置友盟推送开关
     *
     * @param pushEnable 设置推送开关
     */
    public static void setPushEnable(boolean pushEnable) {
        // Only logs a warning before initUmengPush. Nothing is returned to the caller; whatever
        // follows enabling or disabling is left to EnableCallback or DisableCallback.
        Logger.info(TAG, "[setPushEnable] 设置友盟推送开关, pushEnable = " + pushEnable);
        if (umengPushAgent == null) {
            Logger.warn(TAG, "[setPushEnable] mPushAgent 为空");
            return;
        }
        if (pushEnable) {
            // 开启推送接受
            umengPushAgent.enable(new EnableCallback());
        } else {
            // 关闭推送接受
            umengPushAgent.disable(new DisableCallback());
        }
    }

    /**
     * 设置友盟推送消息的回调
     *
     * @param pushMessageReceiver 友盟推送消息的回调
     */
    public static void setYXCustomMessageReceiver(NotificationListener pushMessageReceiver) {
        // Needs the agent from initUmengPush and a non-null listener. The same listener is wrapped
        // twice, once for message arrival and once for notification clicks, so one object receives
        // both kinds of event.
        Logger.info(TAG, "[setYXCustomMessageReceiver] 设置友盟消息的回调");
        if (umengPushAgent == null) {
            Logger.warn(TAG, "[setYXCustomMessageReceiver] mPushAgent 为空");
            return;
        }
        if (pushMessageReceiver == null) {
            Logger.warn(TAG, "[setYXCustomMessageReceiver] 传入 pushMessageReceiver 为空");
            return;
        }
        // 通知消息到达处理逻辑
        MessageHandler messageHandler = new MessageHandler(pushMessageReceiver);
        umengPushAgent.setMessageHandler(messageHandler);

        // 通知消息点击处理逻辑
        ClickHandler clickHandler = new ClickHandler(pushMessageReceiver);
        umengPushAgent.setNotificationClickHandler(clickHandler);
    }

    /**
     * 初始化华为推送
     *
     * @param application              当前应用程序
     * @param pushRegisterResultReceiver 推送注册结果的回调
     */
    public static void initHuaWeiPush(Context application,
                                      RegisterListener pushRegisterResultReceiver) {
        // A null listener is only logged, since nothing can be called, while a null context is
        // reported through onFailure. This path has no main-process check of its own; initPush
        // performs it before calling here.
        Logger.info(TAG, "[initHuaWeiPush] 初始化云信华为推送" + getSdkVersion() + "版本");
        if (pushRegisterResultReceiver == null) {
            Logger.warn(TAG, "[initHuaWeiPush] 传入 GalveDorRegisterResultReceiver 为空");
            return;
        }

        // 非空判断
        if (application == null) {
            Logger.warn(TAG, "[initHuaWeiPush] 传入 Context 为空");
            pushRegisterResultReceiver.onFailure(String.valueOf(-1), "传入 Context 为空");
            return;
        }
        // 注册华为推送
        registerHuaWeiPush(application, pushRegisterResultReceiver);
    }

    /**
     * 注册华为推送
     *
     * @param application              当前应用程序
     * @param pushRegisterResultReceiver 推送注册结果的回调
     */
    private static void registerHuaWeiPush(Context application,
                                           RegisterListener pushRegisterResultReceiver) {
        // The listener is kept in the static huaweiRegisterReceiver so getTokenSync can report to
        // it later; each call overwrites the previous value.
        huaweiRegisterReceiver = pushRegisterResultReceiver;
        if (huaweiRegisterReceiver == null) {
            Logger.warn(TAG, "[registerHuaWeiPush] 传入 GalveDorRegisterResultReceiver 为空");
            return;
        }
        // One HuaweiConnectionCallback object is registered as both the connection listener and
        // the connection-failure listener.
        HuaweiConnectionCallback connectionCallback = new HuaweiConnectionCallback();
        Logger.info(TAG, "[registerHuaWeiPush] 注册华为推送");
        try {
            // 初始化并连接华为移动服务
            huaweiApiClient = new HuaweiApiClient.Builder(application).addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(connectionCallback)
                    .addOnConnectionFailedListener(connectionCallback)
                    .build();
            // connect() only starts the connection; no token is requested here, and getTokenSync
            // refuses to run until isConnected() is true.
            huaweiApiClient.connect();
        } catch (Exception e) {
            // 注册失败回调
            if (huaweiRegisterReceiver != null) {
                huaweiRegisterReceiver.onFailure(String.valueOf(-1), e.toString());
            }
        } catch (Error e) {
            // 注册失败回调
            if (huaweiRegisterReceiver != null) {
                huaweiRegisterReceiver.onFailure(String.valueOf(-1), e.toString());
            }
        }
    }

    /**
     * 从服务端获取华为 token
     */
    static void getTokenSync() {
        // Three preconditions are checked in order: a client exists, it is connected, and a
        // listener is stored. Each failing check returns after a log without calling onFailure.
        // The token is not returned; it is delivered to a HuaweiTokenCallback attached to the
        // PendingResult, and only a null PendingResult is reported as onFailure("-1", ...).
        if (huaweiApiClient == null) {
            Logger.warn(TAG, "[getTokenSync] mHuaWeiClient 为空");
            return;
        }
        if (!huaweiApiClient.isConnected()) {
            Logger.warn(TAG, "[getTokenSync] 华为移动服务未连接，获取华为 Token 失败");
            return;
        }

        if (huaweiRegisterReceiver == null) {
            Logger.warn(TAG, "[getTokenSync] mHWPushRegisterResultReceiver 为空");
            return;
        }
        Logger.info(TAG, "[getTokenSync] 从服务端获取华为 Token");

        PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(huaweiApiClient);
        if (tokenResult != null) {
            tokenResult.setResultCallback(new HuaweiTokenCallback());
        } else {
            Logger.warn(TAG, "[getTokenSync] 获取华为 Token 失败，PendingResult 为空");
            if (huaweiRegisterReceiver != null) {
                huaweiRegisterReceiver.onFailure(String.valueOf(-1), "PendingResult 为空");
            }
        }
    }

    /**
     * 获取华为设备标识
     *
     * @param context 上下文
     * @return 设备标识字符串
     */
    public static String getHuaWeiDeviceToken(Context context) {
        // 非空判断
        if (context == null) {
            // Reads the token that DeviceInfo keeps in preferences rather than asking
            // huaweiApiClient, so no connection is needed; a null context gives an empty string.
            Logger.warn(TAG, "[getHuaWeiDeviceToken] context 为空");
            return "";
        }

        String deviceToken = DeviceInfo.getHuaWeiTokenFromPref(context);
        Logger.info(TAG, "[getHuaWeiDeviceToken] 获取本地华为 Token = " + deviceToken);
        return deviceToken;
    }

    /**
     * 初始化小米推送
     *
     * @param application              当前应用程序
     * @param pushRegisterResultReceiver 推送注册结果的回调
     */
    public static void initMiPush(Context application, RegisterListener pushRegisterResultReceiver) {
        // A null listener returns after a warning, and a null context is reported through
        // onFailure. The main-process check below repeats the one in initPush, so direct callers
        // get the same guard.
        Logger.info(TAG, "[initMiPush] 初始化云信小米推送" + getSdkVersion() + "版本");
        if (pushRegisterResultReceiver == null) {
            Logger.warn(TAG, "[initMiPush] 传入 pushRegisterResultReceiver 为空");
            return;
        }

        if (application == null) {
            Logger.warn(TAG, "[initMiPush] 传入 application 为空");
            pushRegisterResultReceiver.onFailure(String.valueOf(-1), "传入 application 为空");
            return;
        }

        // 当前进程为主进程才继续后续操作
        if (!isMainProcess(application)) {
            return;
        }
        String appId = "";
        String appKey = "";
        // Every single quote is stripped from both values, so a meta-data value written as '12345'
        // becomes 12345.
        try {
            // 获取 xml 中小米推送 AppId
            appId = getManifestMetaData(application, "MI_APPID");

            // 获取 xml 中小米推送 AppKey
            appKey = getManifestMetaData(application, "MI_APPKEY");
            appId = appId.replaceAll("'", "");
            appKey = appKey.replaceAll("'", "");
        } catch (Exception e) {
            // 如果获取 manifest.xml 中小米推送信息失败，当前推送注册失败
            Logger.error(TAG, "[initMiPush] 解析 manifest.xml 小米信息失败：" + e);
            pushRegisterResultReceiver.onFailure(String.valueOf(-1), "解析 manifest.xml 小米信息失败");
        }
        Logger.info(TAG, "[initMiPush] MI_AppID = " + appId + ", MI_AppKey = " + appKey);

        // If either value is empty, registration is skipped here without any call to the listener.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            registerMiPush(application, pushRegisterResultReceiver, appId, appKey);
        }
    }

    /**
     * 注册小米推送
     *
     * @param application              当前应用程序
     * @param pushRegisterResultReceiver 推送注册结果的回调
     * @param appId                    AppId
     * @param appKey                   AppKey
     */
    private static void registerMiPush(Context application,
                                       RegisterListener pushRegisterResultReceiver,
                                       String appId, String appKey) {

        // The listener is stored in miRegisterReceiver before MiPushClient.registerPush is called.
        // initMiPush already rejects a null listener, so from that caller this check always
        // passes. Only a thrown Exception or Error is reported from this method.
        miRegisterReceiver = pushRegisterResultReceiver;
        if (miRegisterReceiver == null) {
            Logger.warn(TAG, "[registerMiPush] 传入 pushRegisterResultReceiver 为空");
            return;
        }
        Logger.info(TAG, "[registerMiPush] 注册小米推送");
        try {
            // 注册小米推送
            MiPushClient.registerPush(application, appId, appKey);
        } catch (Exception e) {
            miRegisterReceiver.onFailure(String.valueOf(-1), e.toString());
        } catch (Error e) {
            miRegisterReceiver.onFailure(String.valueOf(-1), e.toString());
        }
    }

    /**
     * 设置云信推送小米推送的回调
     *
     * @param pushMiMessageReceiver 小米推送的回调
     */
    public static void setGalveDorMiMessageReceiver(XiaomiMessageCallback pushMiMessageReceiver) {
        // A null argument is ignored, so a previously set receiver stays in place; this method
        // cannot clear it.
        Logger.info(TAG, "[setGalveDorMiMessageReceiver] 设置小米推送的回调");
        if (pushMiMessageReceiver == null) {
            Logger.warn(TAG, "[setGalveDorMiMessageReceiver] GalveDorMiMessageReceiver 为空");
            return;
        }
        miMessageReceiver = pushMiMessageReceiver;
    }

    /**
     * 获取小米推送机器码
     *
     * @param context 上下文
     * @return 设备标识字符串
     */
    public static String getMiDeviceToken(Context context) {
        // Passes the context straight to MiPushClient with no null check, unlike
        // getHuaWeiDeviceToken.
        String miRegId = MiPushClient.getRegId(context);
        Logger.info(TAG, "[getMiDeviceToken] 获取小米 token = " + miRegId);
        return miRegId;
    }

    /**
     * 初始化魅族推送
     *
     * @param application              当前应用程序
     * @param pushRegisterResultReceiver 推送注册结果的回调
     */
    public static void initMeiZuPush(Context application,
                                     RegisterListener pushRegisterResultReceiver) {
        // Unlike initMiPush, this method has no main-process check of its own and reads the
        // manifest outside a try block; getManifestMetaData already catches exceptions and returns
        // an empty string in that case.
        Logger.info(TAG, "[initMeiZuPush] 初始化云信魅族推送" + getSdkVersion() + "版本");
        if (pushRegisterResultReceiver == null) {
            Logger.warn(TAG, "[initMeiZuPush] 传入 GalveDorRegisterResultReceiver 为空");
            return;
        }

        // 非空判断
        if (application == null) {
            Logger.warn(TAG, "[initMeiZuPush] 传入 Context 为空");
            pushRegisterResultReceiver.onFailure(String.valueOf(-1), "传入 Context 为空");
            return;
        }

        String appId = getManifestMetaData(application, "MEIZU_APPID");
        String appKey = getManifestMetaData(application, "MEIZU_APPKEY");

        // An empty id fails at once with its own message. After this check only the id has single
        // quotes removed; the key is used as read.
        if (TextUtils.isEmpty(appId)) {
            Logger.warn(TAG, "[initMeiZuPush] mzAppId is null");
            pushRegisterResultReceiver.onFailure(String.valueOf(-1), "mzAppId is null");
            return;
        }

        appId = appId.replaceAll("'", "");
        Logger.info(TAG, "[initMeiZuPush] MEIZU_APPID = " + appId + ", MEIZU_APPKEY = " + appKey);
        // Stripping quotes can leave the id empty, for example when the value is just ''; that
        // case and an empty key both end in the generic manifest failure message.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            registerMeiZuPush(application, pushRegisterResultReceiver, appId, appKey);
        } else {
            // 如果获取 manifest.xml 中魅族推送信息失败，当前推送注册失败
            pushRegisterResultReceiver.onFailure(String.valueOf(-1), "解析 manifest.xml " +
                                                                     "魅族信息失败");
        }
    }

    /**
     * 注册魅族推送
     *
     * @param application              当前应用程序
     * @param pushRegisterResultReceiver 推送注册结果的回调
     * @param mzAppId                  魅族推送 AppId
     * @param mzAppKey                 魅族推送 AppKey
     */
    private static void registerMeiZuPush(Context application,
                                          RegisterListener pushRegisterResultReceiver,
                                          String mzAppId, String mzAppKey) {
        // If PushManager already has a push id, registration is skipped and onSuccess is called at
        // once on the caller's thread with that id. Otherwise PushManager.register starts
        // registration, and only a thrown Exception or Error is reported here.
        meizuRegisterReceiver = pushRegisterResultReceiver;
        if (meizuRegisterReceiver == null) {
            Logger.warn(TAG, "[registerMeiZuPush] 传入 GalveDorRegisterResultReceiver 为空");
            return;
        }
        Logger.info(TAG, "[registerMeiZuPush] 注册魅族推送");
        if (TextUtils.isEmpty(PushManager.getPushId(application))) {
            try {
                //注册魅族推送
                PushManager.register(application, mzAppId, mzAppKey);
            } catch (Exception e) {
                meizuRegisterReceiver.onFailure(String.valueOf(-1), e.toString());
            } catch (Error e) {
                meizuRegisterReceiver.onFailure(String.valueOf(-1), e.toString());
            }
        } else {
            Logger.info(TAG, "[registerMeiZuPush] 魅族推送已注册");
            meizuRegisterReceiver.onSuccess(PushManager.getPushId(application));
        }

    }

    /**
     * 设置云信推送魅族推送的回调
     *
     * @param pushMzMessageReceiver 魅族推送的回调
     */
    public static void setGalveDorMZMessageReceiver(MzMessageCallback pushMzMessageReceiver) {
        // Follows the same rule as the Xiaomi setter: null is ignored and the stored
        // meizuMessageReceiver is kept.
        Logger.info(TAG, "[setGalveDorMZMessageReceiver] 设置魅族推送的回调");
        if (pushMzMessageReceiver == null) {
            Logger.warn(TAG, "[setGalveDorMZMessageReceiver] GalveDorMZMessageReceiver 为空");
            return;
        }
        meizuMessageReceiver = pushMzMessageReceiver;
    }

    /**
     * 获取魅族推送机器码
     *
     * @param context 上下文
     * @return 设备标识字符串
     */
    public static String getMZDeviceToken(Context context) {
        // Returns PushManager's current push id as it is, with no null check on the context.
        String mzRegId = PushManager.getPushId(context);
        Logger.info(TAG, "[getMZDeviceToken] 获取魅族 token = " + mzRegId);
        return mzRegId;
    }

    /**
     * 获取安卓推送机器码
     * [华为] 华为Token
     * [小米] 小米regId
     * [魅族] 魅族pushId
     * [友盟] 友盟deviceToken
     *
     * @param context 上下文
     * @return 设备标识字符串
     */
    public static String getPushDeviceToken(Context context) {
        // Uses the same platform code as initPush, so it reads the token of the vendor that
        // initPush set up. Example: on a Huawei device the code is 3, and the token comes from
        // preferences through getHuaWeiDeviceToken. An unmatched code gives an empty string.
        switch (getPushPlatform()) {
            case 0:
                return getDeviceToken();
            case 2:
                return getMiDeviceToken(context);
            case 3:
                return getHuaWeiDeviceToken(context);
            case 4:
                return getMZDeviceToken(context);
            default:
                return "";
        }
    }

    /**
     * 云信设备数据信息采集
     *
     * @param context                        上下文
     * @param appInfo                        设备信息数据
     * @param pushGatherInfoCallbackReceiver 返回结果
     */
    public static void gatherAppInfo(Context context, AppInfo appInfo,
                                     PushCallback pushGatherInfoCallbackReceiver) {
        // Checks run in order: a null callback returns silently, then a null appInfo or no network
        // ends in onFailure with a message. After that, five fields of the caller's appInfo are
        // overwritten with identifiers and location from DeviceInfo. The object is then handed,
        // with the same callback, to NetworkUtils.postGatherInfo.
        Logger.info(TAG, "[appInfoYXGather] 云信设备数据信息采集");
        // 非空判断
        if (pushGatherInfoCallbackReceiver == null) {
            Logger.warn(TAG, "[appInfoYXGather] GalveDorGatherInfoReceiver 为空");
            return;
        }

        // 非空判断
        if (appInfo == null) {
            Logger.warn(TAG, "[appInfoYXGather] YXAppInfo 为空");
            pushGatherInfoCallbackReceiver.onFailure("YXAppInfo 为空");
            return;
        }

        // 判断当前网络可用状态
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger.warn(TAG, "[appInfoYXGather] 无网络状态");
            pushGatherInfoCallbackReceiver.onFailure("无网络状态");
            return;
        }

        // 设备唯一标识
        appInfo.imei = DeviceInfo.getDeviceIMEI(context);
        // 当前用户唯一标识
        appInfo.curImei = DeviceInfo.getDeviceId(context);
        // 设备 MAC 地址
        appInfo.mac = DeviceInfo.getMacAddr();
        // 经度
        appInfo.longitude = DeviceInfo.getLongitude(context);
        // 纬度
        appInfo.latitude = DeviceInfo.getLatitude(context);

        // 提交设备信息数据
        NetworkUtils.postGatherInfo(context, appInfo, pushGatherInfoCallbackReceiver);

    }

    /**
     * 云信设备推送开关设置
     *
     * @param context                    上下文
     * @param appCode                    应用（APP）ID
     * @param deviceToken                安卓（Android 友盟 device_token、小米 regId、华为 Token）
     * @param switchInfo                 推送开关设置
     * @param appPushSwitchReceiver 返回结果
     */
    public static void switchAppPush(Context context, String appCode, String deviceToken,
                                     String switchInfo, AckCallback appPushSwitchReceiver) {
        // Validation stops at the first problem. A null callback returns silently. Then context,
        // appCode, deviceToken and switchInfo are checked for null or empty, and network
        // availability last, each failing through onFailure with its own message. Example: a valid
        // appCode with an empty deviceToken fails on the deviceToken check before the network is
        // tested.
        Logger.info(TAG, "[appPushSwitch] 云信设备数据信息采集");
        // 非空判断
        if (appPushSwitchReceiver == null) {
            Logger.warn(TAG, "[appPushSwitch] GalveDorSwitchResult 为空");
            return;
        }

        if (context == null) {
            Logger.warn(TAG, "[appPushSwitch] context 为空");
            appPushSwitchReceiver.onFailure("context 为空");
            return;
        }

        if (TextUtils.isEmpty(appCode)) {
            Logger.warn(TAG, "[appPushSwitch] appCode 为空");
            appPushSwitchReceiver.onFailure("appCode 为空");
            return;
        }

        if (TextUtils.isEmpty(deviceToken)) {
            Logger.warn(TAG, "[appPushSwitch] deviceToken 为空");
            appPushSwitchReceiver.onFailure("deviceToken 为空");
            return;
        }

        if (TextUtils.isEmpty(switchInfo)) {
            Logger.warn(TAG, "[appPushSwitch] pushSwitch 为空");
            appPushSwitchReceiver.onFailure("pushSwitch 为空");
            return;
        }
        // 判断当前网络可用状态
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger.warn(TAG, "[appPushSwitch] 无网络状态");
            appPushSwitchReceiver.onFailure("无网络状态");
            return;
        }
        // 提交设备信息数据
        NetworkUtils.postSwitch(context, appCode, deviceToken,
                switchInfo, appPushSwitchReceiver);
    }

    /**
     * 获取当前推送适配平台
     * [华为] (3)
     * [小米] (2)
     * [魅族] (4)
     * [友盟] (0)
     *
     * @return 推送平台代码
     */
    public static int getPushPlatform() {
        // Checks run in the order Xiaomi, Huawei, Meizu, and the first match wins. The result is
        // recomputed from Build values on every call rather than cached.
        if (isMiDevice()) {
            return 2;
        } else if (isHuaweiDevice()) {
            return 3;
        } else if (isMeizuDevice()) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * 判断该设备是否是小米
     *
     * @return 是否是小米设备
     */
    public static boolean isMiDevice() {
        // Compares Build.MANUFACTURER with "Xiaomi" ignoring case; equalsIgnoreCase returns false
        // for null, so a null manufacturer gives false. Only Error is caught here.
        boolean isMiPlatform = false;
        try {
            isMiPlatform = "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        } catch (Error e) {
            Logger.error(TAG, "[isMiDevice] 解析小米 android.os.Build 信息失败：" + e);
        }
        return isMiPlatform;
    }

    /**
     * 判断该设备是否是华为
     *
     * @return 是否是华为设备
     */
    public static boolean isHuaweiDevice() {
        boolean isHuaWeiPlatform = false;
        try {
            // Follows the same pattern as isMiDevice, so "huawei", "Huawei" and "HUAWEI" all
            // match.
            isHuaWeiPlatform = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
        } catch (Error e) {
            Logger.error(TAG, "[isHuaweiDevice] 解析华为 android.os.Build 信息失败：" + e);
        }
        return isHuaWeiPlatform;
    }

    /**
     * 判断该设备是否是魅族
     *
     * @return 是否是魅族设备
     */
    public static boolean isMeizuDevice() {
        // Reads the Flyme major version as the single character after the prefix and a space, and
        // returns true for 6 or higher. Example: in "Flyme OS 6.1.0", index 9 is "6", giving true;
        // in "Flyme 5.1", index 6 is "5", giving false. The "Flyme OS" test must come first
        // because those strings also start with "Flyme". A non-digit at that index, a string that
        // is too short or a null DISPLAY throws, and the catch turns it into false.
        try {
            //Flyme OS系统平台
            String platform = Build.DISPLAY;
            if (platform.startsWith("Flyme OS")) {
                //判断Flyme 6及以上
                return Integer.parseInt(platform.substring(9, 10)) >= 6;
            } else if (platform.startsWith("Flyme")) {
                //判断Flyme 6及以上
                return Integer.parseInt(platform.substring(6, 7)) >= 6;
            }
            return false;
        } catch (Exception e) {
            Logger.error(TAG, "[isMeizuDevice] 解析魅族 android.os.Build.DISPLAY 信息失败：" + e);
            return false;
        }
    }

    /**
     * 获取 manifest.xml 中标识数据
     *
     * @param context 上下文
     * @param key     数据标识
     * @return 解析到的数据
     */
    public static String getManifestMetaData(Context context, String key) {
        // Delegates to UmengMessageDeviceConfig.getMetaData; if it throws an Exception, the error
        // is logged and the preset empty string is returned instead.
        String data = "";
        try {
            data = UmengMessageDeviceConfig.getMetaData(context, key);
        } catch (Exception e) {
            Logger.error(TAG, "[getDataFromManifest] 解析 manifest.xml 信息失败：" + e);
        }
        return data;
    }

    /**
     * 判断是否是主进程
     *
     * @param context 上下文
     * @return 当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        // The current process counts as main only if the running-process list has an entry with
        // this pid whose name equals the package name. Example: in package com.example.app, a
        // process named com.example.app:push does not match and gets false. A missing
        // ActivityManager, process list or package name also gives false, so vendor init is
        // skipped in those cases.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        String mainProcessName = context.getPackageName();

        if (TextUtils.isEmpty(mainProcessName)) {
            return false;
        }
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info != null && info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only "pre", "prd" and "xgpre" are accepted; null, empty or any other string falls back to
     * "pre". The log line also prints the current logDebug value.
     */
    public static void setEnvConfig(String envConfig) {
        if (TextUtils.isEmpty(envConfig)) {
            GalveDorManager.envConfig = "pre";
        } else if ("pre".equals(envConfig)) {
            GalveDorManager.envConfig = "pre";
        } else if ("prd".equals(envConfig)) {
            GalveDorManager.envConfig = "prd";
        } else if ("xgpre".equals(envConfig)) {
            GalveDorManager.envConfig = "xgpre";
        } else {
            GalveDorManager.envConfig = "pre";
        }
        Logger.info(TAG, "[setEnvConfig] 设置环境模式：" + GalveDorManager.envConfig + "，设置 log " +
                        "显示：" +
                logDebug);

    }

    /**
     * Returns "pre" until setEnvConfig stores another accepted value.
     */
    public static String getEnvConfig() {
        return envConfig;
    }

    /**
     * initUmengPush reads this flag only once, when it passes it to setDebugMode, so this must be
     * called before initUmengPush for the Umeng agent to pick it up.
     */
    public static void setLogDebug(boolean logDebug) {
        GalveDorManager.logDebug = logDebug;
        Logger.info(TAG, "[setLogDebug] 设置 log 显示：" + GalveDorManager.logDebug);
    }

    public static boolean isLogDebug() {
        return logDebug;
    }

    /**
     * A fixed string that each init method includes in its first log line.
     */
    public static String getSdkVersion() {
        return "2.1.1";
    }

}
