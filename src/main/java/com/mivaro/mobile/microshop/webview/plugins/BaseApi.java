/*
 * Bridges a hosted web page to native features: execute maps each action name sent by the page to
 * a handler and answers through the supplied CallbackContext, while onOverrideUrlLoading inspects
 * each navigated URL and takes over login, logout, routing, sharing, back, dialing and
 * bind-success cases. Actions that open another screen (camera, gallery, contact picker, photo
 * capture) store their callback in mCallbackContext and finish later in onActivityResult or
 * onRequestPermissionResult, told apart by request codes. The activity field is filled in
 * pluginInitialize and nearly every method depends on it, so that call must come first. Login
 * state is carried across successive intercepted URLs by isWebLogin and lastWholeUrl. Each method
 * first lets an installed patch replace its body through PatchProxy.
 */
package com.mivaro.mobile.microshop.webview.plugins;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.detect.service.GestureUtils;
import com.mivaro.mobile.components.base.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.login.alipay.StringResolver;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.statistics.SalesSourceStatistics;
import com.mivaro.mobile.microshop.base.jstask.MemberBaseInfoTask;
import com.mivaro.mobile.microshop.base.pageroute.DefaultPageRouter;
import com.mivaro.mobile.microshop.base.share.main.ShareActivity;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.odin.OdinHelper;
import com.mivaro.mobile.microshop.utils.CommonUtil;
import com.mivaro.mobile.microshop.utils.UrlUtils;
import com.mivaro.mobile.microshop.webview.WebViewActivity;
import com.mivaro.mobile.microshop.webview.ui.PicFromFolders1Activity;
import com.mivaro.mobile.microshop.webview.utils.CalendarReminder;
import com.mivaro.mobile.microshop.webview.utils.Encryptor;
import com.mivaro.mobile.microshop.webview.utils.ImageUploader;
import com.mivaro.mobile.microshop.webview.utils.TraceCompareTask;
import com.mivaro.mobile.microshop.webview.utils.camera.TakePhotoActivity;
import com.mivaro.mobile.ucwv.plugin.Args;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.plugin.PluginManager;
import com.mivaro.mobile.ucwv.plugin.PluginResult;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.utils.CreateShortcutUtil;
import com.mivaro.mobile.ucwv.utils.EncryptUtil;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;
import com.mivaro.mobile.ucwv.utils.shake.ShakeApiForJS;
import com.mivaro.mobile.ucwv.view.DialNumberDialog;
import com.mivaro.mobile.ucwv.view.SelectPictureDialog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.PBECoder;
import com.uc.webview.export.CookieManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseApi extends Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;// Robust热修复补丁入口
    protected static final String TAG = "SnappApp";
    /**
     * Host activity, assigned in pluginInitialize; toasts, intents, permission prompts and system
     * services all go through it, so it is null until initialization has run.
     */
    Activity activity;
    /**
     * Callback of the latest action whose answer arrives later, from onActivityResult or
     * operationContact. takePhoto, optPictures and openContact each overwrite it, so only the most
     * recent pending request receives the reply.
     */
    CallbackContext mCallbackContext;
    /**
     * Passport login URL last handed to handleEbuyPassport, or the target URL of a login started
     * while already signed in; sendLoginMessage compares it with the next login URL to detect a
     * repeated trigger.
     */
    private String lastWholeUrl;
    /**
     * Built by toShaking and stopped by stopShaking or onDestroy; each shaking action replaces it
     * with a new instance.
     */
    private ShakeApiForJS shakeForJS;
    /**
     * Activity-result request codes; onActivityResult tells replies apart only by these values, so
     * they must stay distinct from each other.
     */
    private final int REQUESTCODE_SCANCODE = 10001;
    private final int REQCODE_FROM_CAMERA = 10002;
    private final int REQCODE_FROM_IMGDATA = 10003;
    private final int REQCODE_CONTACT = 10004;
    private final int REQUSET_CODE_TAKE_PHOTO = 10005;   // 拍照
    /**
     * Absolute path of the JPEG the camera app is told to write; set just before the capture
     * starts and read back under REQCODE_FROM_CAMERA to choose the file to upload.
     */
    String pathFromCamera = "";
    /**
     * Upload endpoint given by the page in optPictures; passed to the gallery screen and to
     * ImageUploader for camera shots.
     */
    private String imgServerUrl = "";
    /**
     * Limit on how many gallery pictures may be chosen; optPictures keeps it within 1..5.
     */
    private int maxNum = 5;
    /**
     * Set by checkLogon when a passport login URL carries authCode and appCode; the next call to
     * onOverrideUrlLoading reads the login cookies and then clears it.
     */
    private boolean isWebLogin = false;//是否为网页登录
    private int maxTrasnsPassport = 1;
    private int transCount = 0;
    private String parameters1;
    private String parameters2;
    private int flag;
    private static int WILL_TO_CUSTOM = 1;

    /**
     * Runtime-permission request codes, separate from the activity-result codes;
     * onRequestPermissionResult turns REQUEST_CAMERA into gotoCapture and REQUEST_IMAGE into
     * gotoGallery once granted.
     */
    private static final int REQUEST_CAMERA = 1;    // 相机
    private static final int REQUEST_IMAGE = 2;         // 图片

    String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    String permissionName;

    /**
     * 记录处于待授权列表中的权限
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * 检查相机权限
     * @param permission 权限
     */
    final void requestCameraPermission(String permission) {
        // Every method opens with this hook: when an installed patch takes the call, isSupported
        // is true and the body below is skipped; methods with a return value hand back the patch's
        // result instead.
        if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 11433, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only CAMERA and WRITE_EXTERNAL_STORAGE are handled; any other permission string does
        // nothing and the page gets no further reply.
        if (permission.equals(Manifest.permission.CAMERA)) {
            // When the user has refused before, the rationale check is true and only an
            // explanatory toast appears; no prompt is raised, so the flow stops until the user
            // taps the option again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                showTip(activity.getString(R.string.camera_open));
            } else {
                // The answer arrives in onRequestPermissionResult with REQUEST_CAMERA, which opens
                // the camera if the grant succeeded.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            }
        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showTip(activity.getString(R.string.gallery_open));
            } else {
                // The storage request is tagged REQUEST_IMAGE, so its answer leads to gotoGallery
                // rather than the camera.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_IMAGE);
            }
        }
    }

    /**
     * 权限处理
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 11434, new Class[]{int.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A camera request asks for one permission, so one granted entry suffices; a two-entry
        // result is also accepted when both are granted. Any other shape, including an empty array
        // from a dismissed prompt, shows the refusal toast.
        if (requestCode == REQUEST_CAMERA) {
            if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                gotoCapture();
            } else if ((grantResults.length == 2) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                gotoCapture();
            } else {
                showTip(activity.getString(R.string.gallery_camera_open));
            }
        } else if (requestCode == REQUEST_IMAGE) {
            // Storage needs exactly one granted entry; an empty or denied result shows the gallery
            // toast instead of opening the picker.
            if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                gotoGallery();
            } else {
                showTip(activity.getString(R.string.gallery_open));
            }
        }
    }

    public void gotoCapture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The serverUrl extra rides along with the capture intent, while the actual upload in
            // onActivityResult reads the imgServerUrl field.
            cameraIntent.putExtra("serverUrl", imgServerUrl);
            // File name is the current time in milliseconds, e.g. a clock of 123456 ms gives
            // .../imgApi/123456.jpg; ensureCacheDirExist creates the folder first so the camera
            // app has somewhere to write.
            pathFromCamera = ensureCacheDirExist() + "/" + System.currentTimeMillis() + ".jpg";
            // From Android N on, file URIs may not be handed to other apps, so a FileProvider
            // content URI is used together with read and write grants; older versions receive the
            // plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(activity, "com.mivaro.mobile.grouper.fileprovider", new File(pathFromCamera)));
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pathFromCamera)));
            }
            // The reply is expected in onActivityResult under REQCODE_FROM_CAMERA, where
            // pathFromCamera is uploaded.
            mWebviewInterface.startActivityForResult(this, cameraIntent, REQCODE_FROM_CAMERA);
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
            SuningToast.showMessage(activity, "相机不可用");
        }
    }

    public void gotoGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // PicFromFolders1Activity receives the upload URL and the selection limit;
        // onActivityResult expects the uploaded pictures back in the picsUrlOnServer extra.
        Intent intent2 = new Intent(activity, PicFromFolders1Activity.class);
        intent2.putExtra("serverUrl", imgServerUrl);
        intent2.putExtra("pic_max_num_can_choose", maxNum);
        mWebviewInterface.startActivityForResult(this, intent2, REQCODE_FROM_IMGDATA);
    }

    @Override
    public void pluginInitialize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Captures the host activity once; every other method reads this field, so no action may
        // run before initialization.
        activity = mWebviewInterface.getActivity();
    }

    @Override
    public boolean execute(String action, Args args, CallbackContext callback) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, args, callback}, this, changeQuickRedirect, false, 11438, new Class[]{String.class, Args.class, CallbackContext.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Each branch matches one action name from the page and returns true when handled. Some
        // branches answer through callback at once, some answer later from another screen, and
        // several send no answer at all.
        if ("getClientInfo".equals(action)) {
            // Answers asynchronously: the callback fires once the JSON is complete, which can wait
            // for a user-info query to finish.
            getClientInfoAsync(new ClientInfoCallback() {
                @Override
                public void onBack(JSONObject jSonObject) {
                    callback.success(jSonObject.toString());
                }
            });
            return true;
        } else if ("getIdentifier".equals(action)) {
            // getIdentifier yields a JSON with a data field, or an empty object when encryption
            // fails.
            callback.success(getIdentifier().toString());
            return true;
        } else if ("showTip".equals(action)) {
            showTip(args.optString(0));
            callback.success("");
            return true;
        } else if ("enableLoading".equals(action)) {
            enableLoading(args.optString(0));
            callback.success("");
            return true;
        } else if ("copyToClipBoard".equals(action)) {
            copyToClipBoard(args.optString(0));
            callback.success("");
            return true;
        } else if ("pageRouter".equals(action)) {
            pageRouter(args.optString(0));
            callback.success("");
            return true;
        } else if ("closeWapPage".equals(action)) {
            mPluginInterface.finishSelf();
            callback.success("");
            return true;
        } else if ("shaking".equals(action)) {
            toShaking(callback);
            return true;
        } else if ("stopShaking".equals(action)) {
            stopShaking();
            return true;
        } else if ("optPictures".equals(action)) {
            // optPictures normalizes the upload URL with ensureHttpPrefix while optOnePicture
            // passes it unchanged; both fix the selection limit at one picture.
            optPictures(CommonUtil.ensureHttpPrefix(args.optString(0)), callback, "1");
            return true;
        } else if ("optOnePicture".equals(action)) {//单选图片
            optPictures(args.optString(0), callback, "1");
            return true;
        } else if ("setSNSATitle".equalsIgnoreCase(action)) {
            String title = args.optString(0);
            mPluginInterface.setSATitle(title);
            return true;
        } else if ("openContact".equals(action)) {
            openContact(callback);
            return true;
        } else if ("showRightButtons".equals(action)) {
            showRightButtons(args.optString(0));
            callback.success("");
            return true;
        } else if ("setTitle".equals(action)) {
            setTitle(args.optString(0));
            return true;
        } else if ("enableTitleShow".equals(action) || "hideTitle".equals(action)) {
            enableTitleShow(args.optBoolean(0));
            return true;
        } else if ("enablePullRefresh".equals(action)) {
            enablePullRefresh(args.optBoolean(0));
            return true;
        } else if ("addDesktopShortcut".equals(action)) {
            addDesktopShortcut(args.optString(0), args.optString(1), args.optString(2));
            return true;
        } else if ("takePhoto".equals(action)) {    // 拍照
            // Stored before launching so the REQUSET_CODE_TAKE_PHOTO branch of onActivityResult
            // knows whom to answer.
            mCallbackContext = callback;
            // Arguments in order: upload URL, screen title, size.
            takePhoto(args.optString(0), args.optString(1), args.optInt(2));
            return true;
        } else if ("dialNumber".equals(action)) {    // 拨打电话
            if ((args.optString(0)) != null) {
                new DialNumberDialog(activity, args.optString(0)).show();
            }
            return true;
        } else if ("savePicture".equals(action)) {    // 保存图片
            savePicture(args.optString(0));
            return true;
        } else if ("ticketEncrypt".equals(action)) {
            ticketEncrypt(args.optString(0), callback);
            return true;
        } else if ("openNotifySetting".equals(action)) {    // 系统通知设置
            openSysNotifySetting();
            return true;
        } else if ("checkAppNofityStatus".equals(action)) {    // 判断是否设置系统通知权限
            checkAppNofityStatus(callback);
            return true;
        } else if ("memberInfo".equals(action)) {    // 会员信息
            requestBaseInfo(callback);
            return true;
        } else if ("calendarRemind".equals(action)) {    // 日历提醒
            // Arguments are passed to CalendarReminder as given; success is reported as soon as
            // the call returns.
            new CalendarReminder(activity).addReminder(args.optString(0), args.optString(1), args.optString(2));
            callback.success("");
            return true;
        } else if ("addNotice".equals(action)) {    // 消息推送
            // Arguments in order: title, content, target URL, base time text, interval in seconds.
            addNotice(args.optString(0), args.optString(1), args.optString(2), args.optString(3), args.optString(4));
            callback.success("");
            return true;
        } else if ("setNativeClickNo".equals(action)) {
            StatisticsTools.setClickEvent(args.optString(0));
            return true;
        } else if ("getHumanMachine".equals(action)) {
            callback.success(GestureUtils.getParam());
            return true;
        } else if ("getDeviceToken".equals(action)) {//终端标识信息
            callback.success(OdinHelper.getLocalOdin());
            return true;
        } else if ("callCustomBlock".equals(action)) {
            String color = args.optString(0);
            mPluginInterface.callCustomBlock(color);
            return true;
        } else if ("sellSourceForH5".equals(action)) {
            sellSourceForH5(args.optString(0));
            return true;
        } else if ("needWebViewScreenRotation".equals(action)) {   //手机横竖屏设置
            changeScreen(args.optString(0));
            return true;
        } else if ("isSurportWebGL".equals(action)) {   //是否支持webgl
            // The flag is forwarded both to a registered WebGL listener, when there is one, and to
            // the web view itself as 1 or 0.
            boolean support = args.optBoolean(0);
            boolean isSupportGL = false;
            if (support) {
                isSupportGL = true;
            } else {
                isSupportGL = false;
            }
            if (webView.getWebGLStatusListener() != null) {
                webView.getWebGLStatusListener().surportWebGL(isSupportGL);
            }
            webView.setSurportWebGL(isSupportGL ? 1 : 0);
            return true;
        } else if ("setNewPageTitle".equals(action)) {
            String aliasTitle = args.optString(0);
            // Only a WebViewActivity host gets the alias title; in any other host the action does
            // nothing.
            if (activity instanceof WebViewActivity) {
                webView.setPageTitle(aliasTitle);
            }
            return true;
        } else if ("upLoadContacts".equals(action)) {
            getContanctsInfo(callback);
            return true;
        } else if ("sendSms".equals(action)) {//发送短信
            sendSms(args.optString(0));
            return true;
        }
        // Unknown actions report an error with an empty message and return false.
        callback.error("");
        return false;
    }

    /**
     * 获取手机通讯录信息
     *
     * @param callbackContext
     */
    private void getContanctsInfo(CallbackContext callbackContext) {
        if (PatchProxy.proxy(new Object[]{callbackContext}, this, changeQuickRedirect, false, 11439, new Class[]{CallbackContext.class}, Void.TYPE).isSupported) {
            return;
        }

        // No prompt is raised here: only an existing READ_CONTACTS grant yields the contact list,
        // otherwise the page receives an empty string.
        int hasReadContactPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        if (hasReadContactPermission == PackageManager.PERMISSION_GRANTED) {
            callbackContext.success(CommonUtil.getContactList(activity));
        } else {
            callbackContext.success("");
        }
    }

    private void sendSms(String json) {//发短信逻辑
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 11440, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Expected input is a JSON object with a recipients array of strings and a body
            // string, e.g. {"recipients":["123","456"],"body":"hi"}.
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("recipients");
            // A missing or empty recipients array shows the no-contact toast and sends nothing.
            if (jsonArray == null || jsonArray.length() == 0) {
                //没有选择好友
                SuningToast.showMessage(activity, activity
                        .getString(R.string.epp_invite_noselect_contact));
                return;
            }
            // Numbers are joined with ';' and no separator follows the last one. Empty entries are
            // skipped but still get their separator: ["123","","456"] gives "123;;456".
            StringBuilder numberBuilder = new StringBuilder();
            int recipientsCount = jsonArray.length();
            if (jsonArray != null) {
                for (int i = 0; i < recipientsCount; i++) {
                    if (!TextUtils.isEmpty(jsonArray.optString(i))) {
                        numberBuilder.append(jsonArray.optString(i));
                    }
                    if (i == recipientsCount - 1) {
                        break;
                    }
                    numberBuilder.append(";");
                }
            }

            String smsBody = jsonObject.optString("body");//短信内容
            CommonUtil.sendSms(activity, numberBuilder.toString(), smsBody);
        } catch (JSONException e) {
            SuningLog.e("sendSms", e.toString());
        }
    }

    private void addNotice(String extra_title, String extra_content, String extra_targetUrl, String time, String interval) {
        if(PatchProxy.proxy(new Object[]{extra_title, extra_content, extra_targetUrl, time, interval},this,changeQuickRedirect,false,11441,new Class[]{String.class, String.class, String.class, String.class, String.class},Void.TYPE).isSupported){
            return;
        }
        // The alarm delivers this broadcast with the title, content and target URL as extras.
        Intent intent = new Intent("baseApi_add_notice");
        intent.putExtra("title", extra_title);
        intent.putExtra("content", extra_content);
        intent.putExtra("targetUrl", extra_targetUrl);

        // Base time defaults to now and is replaced by time when it parses as yyyy-MM-dd HH:mm:ss
        // in the device's default time zone; unparsable or null text keeps the current time.
        long current = System.currentTimeMillis();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date target = format.parse(time);
            current = target.getTime();
        } catch (Exception e) {
            SuningLog.e(this, e);
        }

        // Delay defaults to 300000 ms (five minutes); otherwise interval is read as whole seconds
        // and multiplied by 1000. E.g. time "…10:00:00" with interval "60" fires at 10:01:00, and
        // a bad interval with no time fires five minutes from now.
        long dInterval = 300000;
        try {
            dInterval = Long.parseLong(interval) * 1000;
        } catch (NumberFormatException nfe) {
            SuningLog.e(this, nfe);
        }

        // The request code is the current time cut to int so that notices scheduled at different
        // moments normally get their own PendingIntent rather than FLAG_UPDATE_CURRENT rewriting
        // one shared intent.
        PendingIntent sender = PendingIntent.getBroadcast(activity, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time, matching the parsed date, and wakes the device
        // when due.
        am.set(AlarmManager.RTC_WAKEUP, current + dInterval, sender); //设置闹钟，参数：闹钟类型，时间，执行这个闹钟时需要执行的操作。

    }


    private void savePicture(String path) {//图片保存
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 11442, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Handler bound to the main looper so the result toasts run on the UI thread; the worker
        // below reports what 1 for saved and what 2 for failed.
        final Handler handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        SuningToast.showMessage(activity, R.string.webview_save_pic_successfully);
                        break;
                    case 2:
                        SuningToast.showMessage(activity, R.string.webview_fail_save_gallry);
                        break;
                }
            }
        };
        // Loading the bitmap runs on a background thread; only the result code crosses back to the
        // handler.
        new Thread() {
            public void run() {
                Bitmap bmp = getBitMapFromUrl(path);
                Message msg = new Message();
                if (bmp == null) {
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else {
                    try {
                        // The original path goes along with the bitmap; any exception while saving
                        // is reported as what 2.
                        CommonUtil.saveBitmapAndScan(activity, bmp, path);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }
            }
        }.start();
    }

    final Bitmap getBitMapFromUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11443, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Empty input gives null; a data:image URI is decoded locally by base64ToBitmap; anything
        // else goes to WebviewUtils.loadBitmaoFromUrl.
        return (!TextUtils.isEmpty(url)) ? url.startsWith("data:image") ? base64ToBitmap(url) :
                new WebviewUtils().loadBitmaoFromUrl(url) : null;
    }

    private Bitmap base64ToBitmap(String base64) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{base64}, this, changeQuickRedirect, false, 11444, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        try {

            // Keeps the text after the first "base64," marker, e.g. data:image/png;base64,AAAA
            // yields AAAA. If the marker is missing, indexOf returns -1 and the slice starts at
            // index 6.
            String base64Result = base64.substring(
                    base64.indexOf("base64,") + "base64,".length(),
                    base64.length());
            byte[] bits = Base64.decode(base64Result, Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode, so null can come back
            // without any exception; decoding errors of the base64 text land in the catch.
            bitmap = BitmapFactory.decodeByteArray(bits, 0, bits.length);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
            return null;
        }
        return bitmap;
    }

    private void addDesktopShortcut(String siteName, String url, String routeCode) {
        if (PatchProxy.proxy(new Object[]{siteName, url, routeCode}, this, changeQuickRedirect, false, 11445, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // An empty site name falls back to the app name string; url and routeCode are passed
        // through unchecked.
        intent.putExtra("shortcut_name", TextUtils.isEmpty(siteName) ? activity.getString(com.mivaro.vfast.R.string.app_name) : siteName);
        intent.putExtra("shortcut_url", url);
        intent.putExtra("shortcut_routeCode", routeCode);
        CreateShortcutUtil.createShortCut(activity, intent);
    }

    private void takePhoto(String serverURL, String title, int size) {
        if (PatchProxy.proxy(new Object[]{serverURL, title, new Integer(size)}, this, changeQuickRedirect, false, 11446, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // TakePhotoActivity receives the upload URL, title and size; onActivityResult expects the
        // uploaded picture URL back in the picUrl extra.
        Intent takeIntent = new Intent(activity, TakePhotoActivity.class);
        takeIntent.putExtra("title", title);
        takeIntent.putExtra("uploadUrl", serverURL);
        takeIntent.putExtra("size", size);
        mWebviewInterface.startActivityForResult(this, takeIntent, REQUSET_CODE_TAKE_PHOTO);
    }

    /**
     * 客户端主动调用接口，用以获取本地版本信息
     */
    public JSONObject getClientInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11447, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Synchronous variant: custNum comes straight from the cached user info, and networkType
        // is the service's mobile net type value, unlike getClientInfoAsync.
        DeviceInfoService deviceInfoService = SuningApplication.getInstance().getDeviceInfoService();
        UserService userService = SuningApplication.getInstance().getUserService();
        NetConnectService netService = SuningApplication.getInstance().getNetConnectService();

        JSONObject object = new JSONObject();
        try {
            object.put("versionCode", deviceInfoService.versionCode + "");
            object.put("version", deviceInfoService.versionName);
            // City codes fall back to "025" and city names to the base_send_city string when
            // nothing is stored in preferences.
            object.put("cityCode", SuningSP.getInstance().getPreferencesVal(
                    "cityCode", "025"));
            object.put("cityName", SuningSP.getInstance().getPreferencesVal(
                    "city", activity.getString(R.string.base_send_city)));
            object.put("gpsCityCode", SuningSP.getInstance().getPreferencesVal(
                    "gpsCityCode", "025"));
            object.put("gpsCity", SuningSP.getInstance().getPreferencesVal(
                    "gpsCity", activity.getString(R.string.base_send_city)));
            object.put("imei", deviceInfoService.deviceId);
            object.put("channelId", deviceInfoService.channelID);
            object.put("custNum",
                    userService.getUserInfo() != null ? userService.getUserInfo().custNum : "");
            // density is written height first, then width, e.g. 1920*1080.
            object.put("density", deviceInfoService.getScreenHeight(activity) + "*"
                    + deviceInfoService.getScreenWidth(activity));
            object.put("provinceCode", SuningApplication.getInstance().getLocationService().getProvinceB2CCode());
            object.put("provinceName", SuningApplication.getInstance().getLocationService().getProvinceName());
            object.put("imsi", DeviceInfoService.getTelphoneIMSI(activity));
            object.put("phoneNum", deviceInfoService.getPhoneNumber());
            object.put("isRoot", deviceInfoService.isRootSystem() ? "1" : "0");
            object.put("networkType", netService.getMobileNetType());
            object.put("wifiName", netService.getWifiSSID());
            object.put("macAddr", netService.getMacAddress());
            object.put("phoneBrand", Build.MODEL);
        } catch (JSONException e) {
            SuningLog.e("JSONException", e);
        }
        return object;
    }

    public void getClientInfoAsync(ClientInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11448, new Class[]{ClientInfoCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        DeviceInfoService deviceInfoService = SuningApplication.getInstance().getDeviceInfoService();
        UserService userService = SuningApplication.getInstance().getUserService();
        NetConnectService netService = SuningApplication.getInstance().getNetConnectService();

        // Builds the same fields as getClientInfo, except that custNum is resolved at the end and
        // networkType is mapped to text; on every path below the callback receives this object.
        JSONObject object = new JSONObject();
        try {
            object.put("versionCode", deviceInfoService.versionCode + "");
            object.put("version", deviceInfoService.versionName);
            object.put("cityCode", SuningSP.getInstance().getPreferencesVal(
                    "cityCode", "025"));
            object.put("cityName", SuningSP.getInstance().getPreferencesVal(
                    "city", activity.getString(R.string.base_send_city)));
            object.put("gpsCityCode", SuningSP.getInstance().getPreferencesVal(
                    "gpsCityCode", "025"));
            object.put("gpsCity", SuningSP.getInstance().getPreferencesVal(
                    "gpsCity", activity.getString(R.string.base_send_city)));
            object.put("imei", deviceInfoService.deviceId);
            object.put("channelId", deviceInfoService.channelID);
            object.put("density", deviceInfoService.getScreenHeight(activity) + "*"
                    + deviceInfoService.getScreenWidth(activity));
            object.put("provinceCode", SuningApplication.getInstance().getLocationService().getProvinceB2CCode());
            object.put("provinceName", SuningApplication.getInstance().getLocationService().getProvinceName());
            object.put("imsi", DeviceInfoService.getTelphoneIMSI(activity));
            object.put("phoneNum", deviceInfoService.getPhoneNumber());
            object.put("isRoot", deviceInfoService.isRootSystem() ? "1" : "0");
            int type = netService.getNetworkType();
            // Network type codes: 3 becomes "wifi", 2 becomes "2G/3G", any other value "unknown".
            object.put("networkType", 3 == type ? "wifi" : (2 == type ? "2G/3G" : "unknown"));
            object.put("wifiName", netService.getWifiSSID());
            object.put("macAddr", netService.getMacAddress());
            object.put("phoneBrand", Build.MODEL);

            // custNum is taken from the service's own value first, then from cached UserInfo;
            // signed-out users get an empty string right away.
            if (userService.isLogin()) {
                String custNum = null;
                if (!TextUtils.isEmpty(userService.getCustNum())) {
                    custNum = userService.getCustNum();
                } else if (userService.getUserInfo() != null && !TextUtils.isEmpty(userService.getUserInfo().custNum)) {
                    custNum = userService.getUserInfo().custNum;
                }

                if (!TextUtils.isEmpty(custNum)) {
                    object.put("custNum", custNum);
                    callback.onBack(object);
                } else {
                    // 已登录但本地没有custNum时, 重新查询用户信息获取custNum
                    userService.queryUserInfo(true, new UserService.QueryUserInfoCallback() {
                        @Override
                        public void onQueryFail(int errorCode, String errorMsg) {
                            // A failed query is treated like a missing user, so the page still
                            // gets an answer, with an empty custNum.
                            onQuerySuccess(null);
                        }

                        @Override
                        public void onQuerySuccess(UserInfo userInfo) {
                            // The object built above is completed here, after execute has already
                            // returned true.
                            try {
                                if (userInfo != null && userInfo.custNum != null) {
                                    object.put("custNum", userInfo.custNum);
                                } else {
                                    object.put("custNum", "");
                                }
                            } catch (JSONException e) {
                                SuningLog.e("JSONException", e);
                            }
                            callback.onBack(object);
                        }
                    });
                }
            } else {
                object.put("custNum", "");
                callback.onBack(object);
            }
        } catch (JSONException e) {
            SuningLog.e("JSONException", e);
            callback.onBack(object);
        }
    }

    /**
     * 供前端生成密钥使用
     */
    public JSONObject getIdentifier() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11449, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        DeviceInfoService deviceInfoService = SuningApplication.getInstance().getDeviceInfoService();
        // Plain text takes the form appVersion=<versionCode>&mobileLicense=<PBE-encoded device
        // id>&channel=0&timstamp=<millis>, with the key names spelled exactly as written.
        String version =
                ("appVersion=" + deviceInfoService.versionCode + "") +
                        "&mobileLicense=";
        String mImei = deviceInfoService.deviceId;
        JSONObject object = new JSONObject();
        try {
            String plain = version
                    + PBECoder.encode("PBE_PASSWORD_PLACEHOLDER", mImei)
                    + "&channel=0"
                    + "&timstamp=" + System.currentTimeMillis();


            // The query string is encrypted by Encryptor, and the resulting bytes are
            // base64-encoded with commons-codec into the data field.
            byte[] data = Encryptor.getInstance().encrypt(plain);

            String base64Str = new String(org.apache.commons.codec.binary.Base64.encodeBase64(data));

            object.put("data", base64Str);
        } catch (JSONException e) {
            SuningLog.e("JSONException", e);
        } catch (Exception e) {
            // do noting
        }
        return object;
    }

    public void showTip(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11450, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningToast.showMessage(activity, msg);
    }

    public void enableLoading(String flag) {
        if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 11451, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView instanceof BusyWebView) {
            // Boolean.valueOf is true only for "true" in any letter case; every other text,
            // including empty, disables loading.
            final Boolean isEnable = Boolean.valueOf(flag);
            ((BusyWebView) webView).enableLoading(isEnable);

            // The loading view change is posted to the main looper so it runs on the UI thread;
            // only SuningActivity hosts show it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (activity instanceof SuningActivity) {
                        if (isEnable) {
                            ((SuningActivity) activity).showLoadingView();
                        } else {
                            ((SuningActivity) activity).hideLoadingView();
                        }
                    }
                }
            });
        }
    }

    public void copyToClipBoard(String copyContent) {
        if (PatchProxy.proxy(new Object[]{copyContent}, this, changeQuickRedirect, false, 11452, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Object clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // SDK levels above 10 use android.content.ClipboardManager, older ones the legacy text
        // version; the text is trimmed before copying.
        if (Build.VERSION.SDK_INT > 10) {
            ((ClipboardManager) clipboard).setText(copyContent.trim());
        } else {
            ((android.text.ClipboardManager) clipboard).setText(copyContent.trim());
        }
    }

    private void pageRouter(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11453, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // Either of the two adTypeCode values checked here first copies the page's traceId
            // cookie into SaleService; routing then happens for every url, empty or not.
            if (url.contains("adTypeCode=1013") || url.contains("adTypeCode=1063")) {
                setHigouTraceId();
            }
        }
        new DefaultPageRouter(activity).getDirectionActivity(6, url);
    }

    private void setHigouTraceId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SaleService saleService = SuningApplication.getInstance().getSaleService();
        // Reads cookies for the currently loaded URL; a null cookie string means there is nothing
        // to sync.
        String cookie = CookieManager.getInstance().getCookie(webView.getCurLoadUrl());
        if (cookie == null) {
            return;
        }

        String cookieTraceId = null;
        // The cookie string is split on ';' then '=', and the name is trimmed: "a=1;
        // traceId=abc%3D" yields "abc%3D", decoded below to "abc=". A value holding '=' keeps only
        // the text before it.
        String[] cookieFields = cookie.split(";");
        for (String entry : cookieFields) {
            String[] entryFields = entry.split("=");
            if ("traceId".equals(entryFields[0].trim())) {
                cookieTraceId = entryFields[1];
                break;
            }
        }
        SuningLog.i("trace id", cookieTraceId);

        // Without a stored trace id the cookie value is taken directly; otherwise TraceCompareTask
        // decides which of the two to keep.
        if (!TextUtils.isEmpty(cookieTraceId)) {
            String traceId = URLDecoder.decode(cookieTraceId);
            String localTrace = saleService.getTraceId();
            if (TextUtils.isEmpty(localTrace)) {
                saleService.setTraceId(traceId);
            } else {
                TraceCompareTask task = new TraceCompareTask(localTrace, traceId);
                task.setOnResultListener(new TraceCompareTask.OnResultListener() {
                    @Override
                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                        // A successful comparison stores the id returned by the server; a failed
                        // or null result falls back to the cookie value.
                        saleService.setTraceId(result != null && result.isSuccess() ? (String) result.getData() : traceId);
                    }
                });
                task.execute();
            }
        }
    }

    /**
     * <p>启动摇一摇API</p>
     */
    private void toShaking(CallbackContext callbackContext) {
        if (PatchProxy.proxy(new Object[]{callbackContext}, this, changeQuickRedirect, false, 11455, new Class[]{CallbackContext.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a new ShakeApiForJS bound to this callback and replaces the field, so
        // stopShaking and onDestroy act on the newest one.
        shakeForJS = new ShakeApiForJS(activity, callbackContext);
        shakeForJS.startShake();
    }

    /**
     * <p>停止摇一摇</p>
     */
    private void stopShaking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != shakeForJS) {
            shakeForJS.stopShake();
        }
    }

    /**
     * 选择图片
     */
    SelectPictureDialog spd;

    private void optPictures(String serverUrl, CallbackContext callback, String maxnum) {
        if (PatchProxy.proxy(new Object[]{serverUrl, callback, maxnum}, this, changeQuickRedirect, false, 11457, new Class[]{String.class, CallbackContext.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Callback and upload URL are kept for the reply that comes through onActivityResult.
        this.mCallbackContext = callback;
        this.imgServerUrl = serverUrl;
        try {
            // A non-numeric limit keeps the previous maxNum; any value outside 1..5 becomes 5,
            // e.g. "0" or "9" give 5 while "3" stays 3.
            maxNum = Integer.parseInt(maxnum);
        } catch (NumberFormatException nfe) {
            // do noting
        }
        if (maxNum < 1 || maxNum > 5) {
            maxNum = 5;
        }

        // The dialog is built once and reused on later calls, with lsnSelect handling its buttons.
        if (null == spd) {
            spd = new SelectPictureDialog(activity, lsnSelect);
        }
        spd.show();
    }

    /**
     * Handles the dialog's two choices: with the permission already granted it opens the camera or
     * gallery at once, otherwise it asks and onRequestPermissionResult continues the flow. The
     * dialog is dismissed after any click.
     */
    private View.OnClickListener lsnSelect = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.take_picture:
                    //检查相机权限
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        gotoCapture();
                    } else {
                        requestCameraPermission(Manifest.permission.CAMERA);
                    }
                    break;
                case R.id.select_picture:
                    //检查存储权限
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        gotoGallery();
                    } else {
                        requestCameraPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    break;
                default:
                    break;
            }
            spd.dismiss();
        }
    };

    private void requestBaseInfo(CallbackContext callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11458, new Class[]{CallbackContext.class}, Void.TYPE).isSupported) {
            return;
        }
        // The task is handed the page's callback, through which the member data reaches the page;
        // eppActiveStat is set to "1" before execute.
        MemberBaseInfoTask task = new MemberBaseInfoTask(callback);
        task.setEppActiveStat("1");
        task.execute();
    }

    private String ensureCacheDirExist() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11459, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fixed folder under external storage, returned without a trailing slash, which
        // gotoCapture relies on when appending "/<millis>.jpg"; mkdirs creates any missing parent
        // folders.
        String imgUploadCacheDir = Environment.getExternalStorageDirectory()
                + "/suning.ebuy/image/imgApi";
        File dirFile = new File(imgUploadCacheDir, "");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return imgUploadCacheDir;
    }

    /**
     * 显示右上角的按钮
     *
     * @param data
     */
    public void showRightButtons(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11460, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // data must be a JSON array text; its items go unchanged to the host's menu, and
            // malformed input is only logged.
            JSONArray jsonArray = new JSONArray(data);
            mPluginInterface.setMenuButtonList(jsonArray);
        } catch (JSONException e) {
            SuningLog.e("showRightButtons", e);
        }
    }

    private void openContact(CallbackContext callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11461, new Class[]{CallbackContext.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored so operationContact can answer later, from the picker, the consent dialog or a
        // launch failure.
        mCallbackContext = callback;
        SuningSP sp = SuningSP.getInstance();
        Resources res = activity.getResources();
        // openTeleBook records a one-time consent: once the user confirms the dialog, later calls
        // open the picker directly.
        boolean isOpen = sp.getPreferencesVal("openTeleBook", false);
        final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        if (isOpen) {
            try {
                mWebviewInterface.startActivityForResult(this, intent, REQCODE_CONTACT);
            } catch (Exception e) {
                // If the picker cannot start, the page receives an unselect result instead.
                operationContact("unselect", "", null);
            }
        } else {
            View.OnClickListener positiveListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sp.putPreferencesVal("openTeleBook", true);
                    mWebviewInterface.startActivityForResult(BaseApi.this, intent, REQCODE_CONTACT);
                }
            };
            View.OnClickListener negativeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operationContact("unselect", "", null);
                }
            };
            // Only a SuningActivity host can show the consent dialog; other hosts get no dialog
            // and the page gets no reply.
            if (activity instanceof SuningActivity) {
                ((SuningActivity) activity).displayDialog(null,
                        res.getString(R.string.permisson_to_use_contacts),
                        res.getString(R.string.app_cancel), negativeListener,
                        res.getString(R.string.pub_confirm), positiveListener);
            }
        }
    }

    final void operationContact(String operation, String userName, String[] phoneNums) {
        if (PatchProxy.proxy(new Object[]{operation, userName, phoneNums}, this, changeQuickRedirect, false, 11462, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // 创建一个HashMap
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // 向HashMap中添加数据
        hashMap.put("operation", operation);
        // The reply holds operation, userName and a list of single-entry {phoneNum} maps, one per
        // number; null or empty phoneNums give an empty list.
        hashMap.put("userName", userName);
        List<Map<String, String>> phones = new ArrayList<Map<String, String>>();
        if (phoneNums != null && phoneNums.length > 0) {
            for (int i = 0; i < phoneNums.length; i++) {
                Map<String, String> item = new HashMap<String, String>();
                item.put("phoneNum", phoneNums[i]);
                phones.add(item);
            }
        }
        hashMap.put("phoneNums", phones);
        // 创建一个JSONObject对象，构造函数是一个HashMap对象
        JSONObject jsonObject = new JSONObject(hashMap);

        // Nothing is sent when no callback is pending.
        if (mCallbackContext != null)
            mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject.toString()));
    }

    /**
     * 给页面设置标题
     *
     * @param title
     */
    private void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 11463, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObj;
        try {
            // title is a JSON object text whose title field is displayed; invalid JSON is logged
            // and dropped.
            jsonObj = new JSONObject(title);
        } catch (JSONException e) {
            SuningLog.e("JSONException", e);
            return;
        }
        // One empty message to a handler on the main looper makes showTitle run on the UI thread.
        new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mPluginInterface.showTitle(jsonObj.optString("title"));
            }
        }.sendEmptyMessage(0);
    }

    /**
     * 设置标题的显示与隐藏
     *
     * @param isShow
     */
    private void enableTitleShow(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11464, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same main-thread hop as setTitle, carrying isShow into the handler.
        new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mPluginInterface.enableTitleShow(isShow);
            }
        }.sendEmptyMessage(0);
    }

    /**
     * 是否开启下拉刷新
     *
     * @param isOpen
     */
    private void enablePullRefresh(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11465, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a plugin interface the request is only logged.
        if (mPluginInterface != null) {
            mPluginInterface.enablePullRefresh(isOpen);
        } else {
            SuningLog.d(TAG, "the activity do not support the api");
        }
    }


    // Activity事件处理.begin //

    /**
     * 通过onDestroy方法将摇一摇释放掉
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops a running shake before teardown and resets transCount.
        if (null != shakeForJS) {
            shakeForJS.stopShake();
        }
        transCount = 0;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 11467, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result ends here; only the contact picker still answers (unselect), so
        // camera, gallery and photo requests get no reply on cancel.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQCODE_CONTACT) {
                operationContact("unselect", "", null);
            }
            return;
        }
        // Each branch answers through mCallbackContext, the callback stored by the action that
        // started the screen.
        if (requestCode == REQUESTCODE_SCANCODE) {// 扫条码返回
            String scanCode = data.getStringExtra("barCode");
            mCallbackContext.success(scanCode);
        } else if (requestCode == REQCODE_FROM_CAMERA) {
            // pathFromCamera names the file the camera was told to write; an empty path skips the
            // upload and sends no reply.
            if (!TextUtils.isEmpty(pathFromCamera)) {
                // Loading框
                if (activity instanceof SuningActivity) {
                    ((SuningActivity) activity).showLoadingView();
                }
                // 上传拍摄的照片
                ImageUploader imgApi = new ImageUploader();
                Set<String> set = new HashSet<String>();
                set.add(pathFromCamera);
                // Upload replies arrive on the main looper: what 1 sends msg.obj as text, what 2
                // sends an empty string, and the loading view is hidden in every case.
                imgApi.uploadAsync(imgServerUrl, set, new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1:
                                mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, String.valueOf(msg.obj)));
                                break;

                            case 2:
                                mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ""));
                                break;

                            default:
                                break;
                        }

                        if (activity instanceof SuningActivity) {
                            ((SuningActivity) activity).hideLoadingView();
                        }
                        super.handleMessage(msg);
                    }
                });
            }
        } else if (requestCode == REQCODE_FROM_IMGDATA) {
            // The gallery screen returns the uploaded pictures' server URLs as one string in
            // picsUrlOnServer, passed on to the page as is.
            String picsUrlStr = data.getStringExtra("picsUrlOnServer");
            mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, picsUrlStr));
        } else if (requestCode == REQCODE_CONTACT) {
            String userName = "";
            List<String> phoneNumbers = new ArrayList<String>();
            if (data != null) {
                ContentResolver reContentResolver = activity.getContentResolver();
                Uri contactData = data.getData();
                @SuppressWarnings("deprecation")
                Cursor cursor = activity.managedQuery(contactData, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    userName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
                    // Phone rows are looked up by the picked contact's _ID; each number is
                    // formatted and kept only if StringResolver accepts it as a phone number, so a
                    // contact with none yields an empty list.
                    Cursor phone = reContentResolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID
                            + " = " + contactId, null, null);
                    if (phone != null && phone.getCount() > 0) {
                        while (phone.moveToNext()) {
                            //去除首尾空格
                            String phoneNumberFromContactPhone = StringResolver.formatPhoneNumber(phone.getString
                                            (phone.getColumnIndex(Phone.NUMBER)));
                            if (StringResolver.isPhoneNumber(phoneNumberFromContactPhone)) {
                                phoneNumbers.add(phoneNumberFromContactPhone);
                            }
                        }
                    }
                    if (phone != null) {
                        phone.close();
                    }
                }
            }
            // A null data intent still ends in a selected reply, with an empty name and no
            // numbers.
            operationContact("selected", userName, phoneNumbers.toArray(new String[phoneNumbers.size()]));
        } else if (requestCode == REQUSET_CODE_TAKE_PHOTO) {
            // An empty picUrl shows the upload-failed toast but still answers OK with an empty
            // string, so the page hears back either way.
            String url = data.getStringExtra("picUrl");
            if (TextUtils.isEmpty(url)) {
                SuningToast.showMessage(activity, R.string.take_pic_upload_fail);
                mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ""));
            } else {
                mCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, url));
            }
        }
    }

    /**
     * 对数据加盐后进行md5加密, 返回给前端MD5字符串
     */
    private void ticketEncrypt(String data, CallbackContext callback) {
        if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 11468, new Class[]{String.class, CallbackContext.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            // A fixed salt is appended before hashing; the page receives {"destStr": <md5>}, or {}
            // if hashing throws.
            String md5Str = EncryptUtil.getMD5Str(data + "TICKET_SALT_PLACEHOLDER");
            result.put("destStr", md5Str);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        callback.success(result.toString());
    }

    private void openSysNotifySetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent localIntent = new Intent();
        // Opens the system notification settings screen through a raw action string; no result is
        // awaited and no callback is sent.
        localIntent.setAction("android.settings.NOTIFICATION_SETTINGS");
        activity.startActivity(localIntent);
    }

    /**
     * 目前只适用于API>=18,包含google api
     */
    @SuppressLint("InlinedApi")
    private void checkAppNofityStatus(CallbackContext callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11470, new Class[]{CallbackContext.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isOpened = false;
        String status = "unknown";
        // Below API 18 the status stays unknown and is returned at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            callback.success(status);
            return;
        }

        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        Class appOpsClass = null;
        try {
            AppOpsManager mAppOpsManager = (AppOpsManager) activity
                    .getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow with an int op code and the OP_POST_NOTIFICATION constant are hidden
            // from the public SDK, so both are reached by reflection; the call passes the app's
            // uid and package name.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE,
                    Integer.TYPE, String.class);

            Field opPostNotificationValue = appOpsClass
                    .getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode gives disable.
            isOpened = ((int) checkOpNoThrowMethod.invoke(mAppOpsManager, value, uid,
                    pkg) == AppOpsManager.MODE_ALLOWED);
            status = isOpened ? "enable" : "disable";
        } catch (ClassNotFoundException e) {
            SuningLog.e(this, e);
        } catch (NoSuchMethodException e) {
            SuningLog.e(this, e);
        } catch (NoSuchFieldException e) {
            SuningLog.e(this, e);
        } catch (InvocationTargetException e) {
            SuningLog.e(this, e);
        } catch (IllegalAccessException e) {
            SuningLog.e(this, e);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }

        callback.success(status);
    }

    // Activity事件处理.end //

    /**
     * 拦截页面跳转: 登录、分享、返回、拨号等
     */
    @Override
    public boolean onOverrideUrlLoading(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11471, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning true means this plugin consumed the URL; false leaves it to the web view.
        SuningLog.i("onOverrideUrlLoading url " + url);
        if (!TextUtils.isEmpty(url)) {
            // The back-to-native URL closes the activity before any other check runs.
            if ("https://microshop.example/backnative".equals(url)) {
                toReturn(url);
                return true;
            }
        }
        // After a web login flagged by checkLogon, the passport login cookies are checked for both
        // ids_r_me and TGC; when both are present they are copied into the native HTTP client, the
        // user is marked logged in, and the page closes.
        if (isWebLogin) {
            //网页登录成功后, 从cookie中取登录态
            String retCookie = android.webkit.CookieManager.getInstance().getCookie(SuningUrl
                    .PASSPORT_SUNING_COM + "ids/login");
            if (retCookie != null && retCookie.contains("ids_r_me") && retCookie.contains("TGC")) {
                // A cookie string such as "a=1; TGC=xyz" becomes {a:"1", TGC:"xyz"}; a name
                // without '=' maps to an empty value.
                String[] cookies = retCookie.split(";");
                Map<String, String> map = new HashMap<String, String>();
                if (cookies.length > 0) {
                    for (int i = 0; i < cookies.length; i++) {
                        String param = cookies[i];
                        String[] values = param.split("=");
                        map.put(values[0].trim(), values.length > 1 ? values[1].trim() : "");
                    }
                }

                SuningLog.i("BaseApi", "before ids_r_me");

                setLoginCookie(map.get("ids_r_me"), map.get("TGC"));

                SuningApplication.getInstance().getUserService().saveAccountLoginCookie();
                SuningApplication.getInstance().getUserService().setLoginState(true);

                // 找回密码登陆标识
                SuningSP.getInstance().putPreferencesVal("is_Forget_Pwd_Login", true);
                toReturn(url);
            }
            // Cleared whether or not the cookies were found, so the check applies only to the
            // first URL after the flag is set.
            isWebLogin = false;
        }
        // The checks below are exclusive and run in order: logout page, login need, adTypeCode
        // routing, share, back, dial, bind success.
        if (isOfflineSuccess(url)) {
            SuningApplication.getInstance().getUserService().logoutByWeb();
        } else if (checkLogon(url)) {
            toLogon(url);
            // isBackFinish becomes true when the first page load has not finished yet.
            isBackFinish = webView.getSNWebViewClient().isLoadedOneFinish() == true ? false : true;
            return true;
        } else if (url.contains("adTypeCode=")) {
            // Any adTypeCode URL is routed natively unless it carries 1002 and the host's
            // isNotClose is false; that remaining case falls through to the adId check below.
            if (!url.contains("adTypeCode=1002") || mPluginInterface
                    .isNotClose()) {
                // The 3010 case routes and then closes this page.
                if (url.contains("adTypeCode=3010")) {
                    new DefaultPageRouter(activity).getDirectionActivity(6, url);
                    toReturn(url);
                    return true;
                }
                if (url.contains("adTypeCode=1013")) {
                    setHigouTraceId();
                }
                // key=noroute leaves the URL to the web view without routing.
                if (url.contains("key=noroute")) {
                    return false;
                }
                new DefaultPageRouter(activity).getDirectionActivity(6, url);
                // A page opened from a shortcut has its flag cleared and is reported once through
                // parseBarCode.
                if (null != mPluginInterface && mPluginInterface.isShortCut()) {
                    mPluginInterface.setIsShotCut(false);
                    //扫一扫进入时的统计
                    parseBarCode(url);
                }
                return true;
            }
            // The adId query value is loaded as the next URL; without it this branch ends and the
            // method returns false.
            String adId = UrlUtils.parseQueryToMap(url).get("adId");
            if (!TextUtils.isEmpty(adId)) {
                webView.loadUrl(adId);
                return true;
            }
        } else if (isToShare(url)) {
            toShare(url);
            return true;
        } else if (isToReturn(url)) {//退出界面
            toReturn(url);
            return true;
        } else if (isToCall(url)) {//拨号
            // call returns false for numbers that are not all digits or when dialing fails, so the
            // URL is not consumed.
            return call(url);
        } else if (isBindSuccess(url)) {//返回绑定成功页面后用户信息处理
            // The cached user is marked as having a bound mobile number before the bind-success
            // page is loaded through the web view.
            if (SuningApplication.getInstance().getUserService().getUserInfo() != null) {
                SuningApplication.getInstance().getUserService().getUserInfo().mobileNumStat = "1";
            }
            webView.loadUrl(url);
            return true;
        }

        return false;
    }

    private void setLoginCookie(String value, String tgc) {
        if (PatchProxy.proxy(new Object[]{value, tgc}, this, changeQuickRedirect, false, 11472, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is set without an ids_r_me value.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        URI uri = null;
        try {
            uri = new URI(SuningUrl.PASSPORT_SUNING_COM + "ids/login");
        } catch (URISyntaxException e) {
            SuningLog.e("setLoginCookie", e);
            return;
        }

        // ids_r_me covers path / while TGC is limited to /ids/; both are secure version-0 cookies
        // stored against the passport login URI in SuningCaller.
        HttpCookie hc = new HttpCookie("ids_r_me", value);
        hc.setVersion(0);
        hc.setDomain(null);//不限制具体的域名
        hc.setPath("/");
        hc.setSecure(true);

        HttpCookie ec = new HttpCookie("TGC", tgc);
        ec.setVersion(0);
        ec.setDomain(null);//不限制具体的域名
        ec.setPath("/ids/");
        ec.setSecure(true);

        SuningCaller.getInstance().addCookie(uri, hc);
        SuningCaller.getInstance().addCookie(uri, ec);
    }


    /**
     * 盟座跳转
     *
     * @param url
     * @return
     */
    private boolean toManzuo(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11473, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Wraps the page's targetUrl in a trust-login URL with sysCode manzuowap; a signed-in user
        // loads it at once and false is returned, otherwise sendLoginMessage runs and true is
        // returned.
        Map<String, String> map = UrlUtils.parseQueryToMap(url);
        String targetUrl = map.get("targetUrl");
        String infoUrl = SuningUrl.PASSPORT_SUNING_COM + "ids/trustLogin?sysCode=manzuowap&targetUrl=" +
                URLEncoder.encode(targetUrl) + "&mode=restrict&cancelOptimize=true";
        if (!TextUtils.isEmpty(infoUrl)) {
            if (SuningApplication.getInstance().getUserService().isLogin()) {//判断是否已经登录状态
                webView.loadUrlIns(infoUrl);
                return false;
            }
            sendLoginMessage(infoUrl, url);
        }
        return true;
    }

    /**
     * 是否是盟座跳转处理
     *
     * @param url
     * @return
     */
    private boolean isToManzuo(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11474, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return url.contains("isNeedTicket");
    }

    private boolean isOfflineSuccess(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11475, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A matching URL makes onOverrideUrlLoading call logoutByWeb, and loading continues.
        return url.contains("offlinesucc_1.do");
    }


    private boolean isYFBUnion(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11476, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return url.contains("oauth_provider=EppProvider");
    }

    /**
     * 判断是否需要登录处理
     *
     * @param url
     * @return
     */
    public boolean checkLogon(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11477, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The first matching branch decides. Login pages on each listed host and both
        // redirect:login forms always need native login.
        if (url.contains("m-pre.example/emall/SNMWLogonView") || url.contains("m-prexg.example" +
                "/emall/SNMWLogonView") || url.contains("m.example/emall/SNMWLogonView")
                || url.contains("m-sit.example/emall/SNMWLogonView") ||
                url.contains("suningredirect:login") || url.contains("redirect:login")) {
            return true;
        } else if (url.contains("isSNMobileLogin") && !SuningApplication
                .getInstance().getUserService().isLogin()) {
            return true;
        } else if (url.contains("//passport-pre.example/ids/login") || url.contains
                ("//passport-prexg.example/ids/login") || url.contains("//passport.example/ids/login")
                || url.contains("//passport-sit.example/ids/login")) {
            // Passport login with authCode and appCode stays on the web but arms isWebLogin, so
            // the next intercepted URL collects the resulting cookies. backUrl, oauth_redirect or
            // gateway=true also stay on the web; any other passport login goes native.
            if (url.contains("authCode") && url.contains("appCode")) {
                SuningLog.i("BaseApi", " id_rm_me authCode appCode");
                isWebLogin = true;
                return false;
            } else if (url.contains("backUrl")) {
                return false;
            } else if (url.contains("oauth_redirect")) {
                return false;
            } else if (url.contains("gateway=true")) {
                return false;
            }
            return true;
        } else if (url.contains("oauth_redirect")) {
            return false;
        } else if (url.contains("//paypassport-pre.example/ids/login") || url.contains
                ("//paypassport-prexg.example/ids/login") || url.contains("//paypassport.example/ids/login")
                || url.contains("//paypassport-sit.example/ids/login")) {
            // Pay-passport login goes native unless sysCode= is present.
            if (url.contains("sysCode=")) {
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * 跳转到登录页面
     *
     * @param url
     */
    private void toLogon(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11478, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map ends here; the parsed query is shared by every branch below.
        HashMap<String, String> params = UrlUtils.parseQueryToMap(url);
        if (params == null) {
            return;
        }
        // The substring "redirect:login" also covers the suningredirect:login form; the URL query
        // value is the page loaded after login, or null when absent.
        if (url.contains("redirect:login") || url.contains("suningredirect:login")) {//直接通知界面重新打开超链接
            String backUrl = params.containsKey("URL") ? params.get("URL") : null;
            sendLoginMessage(backUrl, url);
        } else if (url.contains("//passport-pre.example/ids/login") || url.contains
                ("//passport-prexg.example/ids/login") || url.contains("//passport.example/ids/login")
                || url.contains("//passport-sit.example/ids/login")) {
            // The whole URL is remembered so that a second trigger of the same login URL logs out
            // first in sendLoginMessage.
            this.lastWholeUrl = url;
            handleEbuyPassport(params, url);
        }
        // A separate if, not else-if: pay-passport URLs are checked independently of the branches
        // above.
        if (url.contains("//paypassport-pre.example/ids/login") || url.contains
                ("//paypassport-prexg.example/ids/login") || url.contains("//paypassport.example/ids/login")
                || url.contains("//paypassport-sit.example/ids/login")) {
            handleEppPassport(params);
        }
    }

    private void handleEbuyPassport(HashMap<String, String> params, String url) {
        if (PatchProxy.proxy(new Object[]{params, url}, this, changeQuickRedirect, false, 11479, new Class[]{HashMap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String target = null;
        String serviceUrl = null;
        // The targetUrl nested inside the service parameter wins; otherwise trust_redirect is
        // used, with &mode=restrict appended when it has no mode=, e.g. "p?x=1" becomes
        // "p?x=1&mode=restrict". target can stay null and is passed on as null.
        if (params.containsKey("service")) {
            serviceUrl = params.get("service");
        }
        if (!TextUtils.isEmpty(serviceUrl)) {
            HashMap<String, String> serviceParams = UrlUtils.parseQueryToMap(serviceUrl);
            if (null != serviceParams && serviceParams.containsKey("targetUrl")) {
                target = serviceParams.get("targetUrl");
            }
        }
        if (TextUtils.isEmpty(target)) {
            if (params.containsKey("trust_redirect")) {
                target = params.get("trust_redirect");
            }
            if (!TextUtils.isEmpty(target)) {
                if (!target.contains("mode=")) {
                    target += "&mode=restrict";
                }
            }
        }
        sendLoginMessage(target, url);
    }

    private void handleEppPassport(HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 11480, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the targetUrl nested in service when present, otherwise service itself, wrapped in
        // a trust-login URL with sysCode epp; no service gives a null URL, which
        // handlerLoginSuccess ignores. This path loads directly, without a native login screen.
        String serviceUrl = null;
        if (params.containsKey("service")) {
            serviceUrl = params.get("service");
        }
        if (!TextUtils.isEmpty(serviceUrl)) {
            HashMap<String, String> serviceParams = UrlUtils.parseQueryToMap(serviceUrl);
            if (null != serviceParams && serviceParams.containsKey("targetUrl")) {
                serviceUrl = serviceParams.get("targetUrl");
            }
        }
        String infoUrl = null;
        if (!TextUtils.isEmpty(serviceUrl)) {
            infoUrl = SuningUrl.PASSPORT_SUNING_COM + "ids/trustLogin?sysCode=epp&targetUrl=" +
                    URLEncoder.encode(serviceUrl) +
                    "&mode=restrict&cancelOptimize=true&agentType=wap";
        }
        handlerLoginSuccess(infoUrl);
    }

    /**
     * 登录接口
     *
     * @param targetUrl
     */
    public void sendLoginMessage(String targetUrl, String loginUrl) {
        if (PatchProxy.proxy(new Object[]{targetUrl, loginUrl}, this, changeQuickRedirect, false, 11481, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // 同一登录地址再次触发登录时, 先退出当前登录态
        if (!TextUtils.isEmpty(lastWholeUrl) && lastWholeUrl.equals(loginUrl)) {
            SuningApplication.getInstance().getUserService().setLoginState(false);
            lastWholeUrl = null;
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));    // 用户已退出
        }

        // While signed in, targetUrl replaces lastWholeUrl, so a later call with that same URL as
        // loginUrl takes the logout branch above.
        if (SuningApplication.getInstance().getUserService().isLogin()) {
            lastWholeUrl = targetUrl;
        }

        // Only SuningActivity hosts open the native login; on success handlerLoginSuccess loads
        // targetUrl, and other results load nothing.
        if (activity instanceof SuningActivity) {
            ((SuningActivity) activity).gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == LoginListener.SUCCESS) {
                        handlerLoginSuccess(targetUrl);
                    }
                }
            }, null, targetUrl);
        }
    }

    /**
     * 解析扫码入口地址, 针对扫一扫进入的页面
     *
     * @param intentUrl
     */
    private void parseBarCode(String intentUrl) {
        if (PatchProxy.proxy(new Object[]{intentUrl}, this, changeQuickRedirect, false, 11482, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String adTypeCode = ""; // utm_term
        String adId = ""; // utm_content

        String selfStore = "";
        String qiangId = "";

        String chanId = "";
        String mtsid = "";

        // adTypeCode falls back to utm_term, and adId to utm_content, when the primary keys are
        // absent.
        Bundle bundle = UrlUtils.parseQueryToBundle(intentUrl);
        if (bundle.containsKey("adTypeCode")) {
            adTypeCode = bundle.getString("adTypeCode");
        } else if (bundle.containsKey("utm_term")) {
            adTypeCode = bundle.getString("utm_term");
        }
        if (bundle.containsKey("adId")) {
            adId = bundle.getString("adId");
        } else if (bundle.containsKey("utm_content")) {
            adId = bundle.getString("utm_content");
        }
        if (bundle.containsKey("qiangId")) {
            qiangId = bundle.getString("qiangId");
        }
        if (bundle.containsKey("chanId")) {
            chanId = bundle.getString("chanId");
        }
        if (bundle.containsKey("mtsid")) {
            mtsid = bundle.getString("mtsid");
        }
        // 1019/1020/1050 类型且有mtsid时, 以mtsid作为adId
        if (("1019".equals(adTypeCode) || "1020".equals(adTypeCode) || "1050".equals(adTypeCode)) && !TextUtils.isEmpty(mtsid)) {
            adId = mtsid;
        }

        bundle.putString("activityTitle", qiangId);
        bundle.putString("activityRule", chanId);
        bundle.putString("store", selfStore);

        // storeId and channel type are passed empty, so they appear as null in the event.
        onQrcode(adTypeCode, adId, "", "");
    }

    /**
     * 登录成功后加载目标地址
     *
     * @param infoUrl
     */
    final void handlerLoginSuccess(String infoUrl) {
        if (PatchProxy.proxy(new Object[]{infoUrl}, this, changeQuickRedirect, false, 11483, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty URL that UrlUtils.isHttpUrl accepts is first offered to the plugin manager's
        // onOverrideUrlLoading and is loaded only when a manager exists and declines it; any other
        // non-empty URL shows the update-needed toast.
        if (!TextUtils.isEmpty(infoUrl)) {
            if (UrlUtils.isHttpUrl(infoUrl)) {
                PluginManager mPluginManager = webView.getPluginManager();
                if (null != mPluginManager && !mPluginManager.onOverrideUrlLoading(infoUrl)) {
                    webView.loadUrlIns(infoUrl);
                }
            } else {
                SuningToaster.showMessage(activity, R.string.act_webview_update);
            }
        }
    }

    /**
     * @param adTypeCode
     * @param adId
     * @param storeId
     * @param channelType 终端标识
     */
    private void onQrcode(String adTypeCode, String adId, String storeId, String channelType) {

        if (PatchProxy.proxy(new Object[]{adTypeCode, adId, storeId, channelType}, this, changeQuickRedirect, false, 11484, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Joins the four values with $@$, writing null for empty ones: ("1019","88","","") gives
        // 1019$@$88$@$null$@$null, in the same order as the key names.
        StringBuilder builer = new StringBuilder();
        if (TextUtils.isEmpty(adTypeCode)) {
            builer.append("null");
        } else {
            builer.append(adTypeCode);
        }
        builer.append("$@$");
        if (TextUtils.isEmpty(adId)) {
            builer.append("null");
        } else {
            builer.append(adId);
        }
        builer.append("$@$");
        if (TextUtils.isEmpty(storeId)) {
            builer.append("null");
        } else {
            builer.append(storeId);
        }
        builer.append("$@$");
        if (TextUtils.isEmpty(channelType)) {
            builer.append("null");
        } else {
            builer.append(channelType);
        }

        StatisticsTools.customEvent("qrcode", "adtype$@$adid$@$storeid$@$channeltype", builer.toString());
    }

    /**
     * 是否是分享跳转
     *
     * @param url
     * @return
     */
    private boolean isToShare(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11485, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return url.contains("/suningwapactivityshare.do?");
    }

    /**
     * 跳转到分享页面
     */
    private void toShare(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11486, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = UrlUtils.parseQueryToBundle(url);
        Intent intent = new Intent(activity, ShareActivity.class);
        String shareFrom = bundle.getString("shareFrom");
        // shareFrom "1103" is kept as 1103; any other or missing value becomes 1000.
        if (!TextUtils.isEmpty(shareFrom) && shareFrom.equals("1103")) {
            intent.putExtra("shareFrom", 1103);
        } else {
            intent.putExtra("shareFrom", 1000);
        }
        // Query keys map to extras as named, except iconpath to imgUrl and targeturl to
        // webpageUrl.
        intent.putExtra("title", bundle.getString("title"));
        intent.putExtra("content", bundle.getString("content"));
        intent.putExtra("imgUrl", bundle.getString("iconpath"));
        intent.putExtra("webpageUrl", bundle.getString("targeturl"));
        activity.startActivity(intent);
    }


    /**
     * 是否是Back返回
     *
     * @param url
     * @return
     */
    private boolean isToReturn(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11487, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // redirect:back must be a prefix, while snbookgoback: may appear anywhere in the URL.
        return url.startsWith("redirect:back") || url.contains("snbookgoback:");
    }

    /**
     * Back返回
     *
     * @param url
     */
    private void toReturn(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11488, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The url is not consulted; the host activity simply finishes.
        activity.finish();
    }

    /**
     * 是否是拨号
     *
     * @param url
     * @return
     */
    private boolean isToCall(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11489, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return url.startsWith("tel:");
    }

    /**
     * 拨打电话
     *
     * @param url
     * @return
     */
    private boolean call(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11490, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Removes every "tel:" and dials only all-digit numbers: tel:12345 dials 12345, while
        // tel:+123 or tel:123-45 return false. An empty number passes isDigitsOnly but
        // dialTelephone rejects it.
        String phoneNum = url.replace("tel:", "");
        if (TextUtils.isDigitsOnly(phoneNum)) {
            return dialTelephone(phoneNum);
        }
        return false;
    }

    /**
     * 拔打手机号
     *
     * @param phoneNum
     * @return
     */
    private boolean dialTelephone(String phoneNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNum}, this, changeQuickRedirect, false, 11491, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (phoneNum.trim().length() != 0) {
            try {
                // ACTION_CALL dials immediately and needs the CALL_PHONE permission; an exception
                // on launch, such as a missing grant, is swallowed and false is returned.
                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNum));
                activity.startActivity(phoneIntent);
                return true;
            } catch (Exception e) {
                // do noting
            }
        }
        return false;
    }

    /**
     * 激活成功页面处理
     */
    private boolean yfbActiveSuccess(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11492, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An exact match on the activation-success URL sets the cached user's eppActiveStat to
        // "1".
        if (url != null && "https://mpay.example/androidYFBActiveSuccess".equals(url)) {
            SuningApplication.getInstance().getUserService().getUserInfo().eppActiveStat = "1";
            return true;
        }
        return false;
    }

    /**
     * 返回上一页面处理
     *
     * @param url
     */
    private void toPreviousPage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11493, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hands RESULT_OK with isActiveSuccess=true back to the calling screen before closing.
        Intent intent = new Intent();
        intent.putExtra("isActiveSuccess", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 是否跳转到我的卡券页面
     */
    private boolean isToMyTickets(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11494, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return url.contains("toMyCoupon=1");
    }

    /**
     * 返回绑定手机号成功后处理
     */
    private boolean isBindSuccess(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 11495, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The expected bind-success path depends on SuningUrl.ENVIRONMENT: prd, pre and prexg each
        // have their own host and path, and any other value uses the sit one.
        return url.contains(SuningUrl.ENVIRONMENT.equalsIgnoreCase("prd") ? "aq.example/asc/wap/mobile/mobile/bindsuccess_1.do" :
                SuningUrl.ENVIRONMENT.equalsIgnoreCase("pre") ? "aq-pre.example/asc/wap/mobile/bindsuccess_1.do" :
                        SuningUrl.ENVIRONMENT.equalsIgnoreCase("prexg") ? "aq-prexg.example/asc/wap/mobile/bindsuccess_1.do" : "aq-sit.example/asc/wap/mobile/bindsuccess_1.do");
    }

    /**
     * H5销售来源统计
     */
    public void sellSourceForH5(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 11496, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            SuningLog.d(this, e.toString());
        }

        // Invalid JSON stops here without reporting anything.
        if (jsonObject == null) {
            return;
        }

        String orderId = jsonObject.optString("orderId");//订单编号
        String productCode = jsonObject.optString("productCode");//商品编号
        String sourceDetail = jsonObject.optString("sourceDetail");
        String productPrice = jsonObject.optString("productPrice");//商品价格

        // The first-level source comes from SaleService, not from the page; the page supplies
        // order, product, detail and price, with missing keys read as empty strings.
        String oneLevelSource = SuningApplication.getInstance().getSaleService().getOneLevelSource();

        SalesSourceStatistics.reportSalesSource(orderId, oneLevelSource, sourceDetail, productCode, productPrice);
    }


    private void changeScreen(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 11497, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // "1" requests landscape, "0" portrait and "2" sensor-driven rotation; any other value
        // leaves the orientation unchanged.
        if ("1".equals(type)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("0".equals(type)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("2".equals(type)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

    }

    /**
     * Set in onOverrideUrlLoading when a login redirect is taken over; true means that happened
     * before the first page load finished.
     */
    boolean isBackFinish = false;

    /**
     * Receives the finished client-info JSON from getClientInfoAsync once custNum has been
     * resolved.
     */
    public interface ClientInfoCallback {
        public void onBack(JSONObject object);
    }
}
