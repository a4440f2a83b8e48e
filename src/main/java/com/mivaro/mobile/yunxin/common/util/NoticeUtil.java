/*
 * Raises message alerts for incoming chat and push messages as system notifications, sounds and
 * vibration, and handles cancelling and clicks on them. Chat batches go through notifyMessage and
 * single push messages through noticePushMsg. Both build a NotificationCompat builder with an
 * intent that opens the host's initial activity, then pass the built notification to
 * setNotificationVoiceOrVibrate, which sets its sound and vibration from the ringer mode and the
 * user's preferences. Push messages that carry an image are finished on a background
 * NoticeImageTask, which downloads the picture before posting. The static trSmallIconEnabled flag
 * picks the small icon in both paths.
 */
package com.mivaro.mobile.yunxin.common.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.NoticeMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.util2.ErrorReporter;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 通知栏提示工具
 */
public class NoticeUtil {
    //是否显示tr小图标
    public static boolean trSmallIconEnabled;

    /**
     * 震动提示
     *
     * @param context
     */
    public static void vibrate(Context context) {
        if (context == null)
            return;
        // Vibrates once for 500 ms; a missing vibrator service means no vibration rather than an
        // exception.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (null != vibrator) {
            vibrator.vibrate(500);
        }
    }

    /**
     * 语音提示
     *
     * @param context
     */
    public static void voiceNotice(Context context) {
        if (context == null)
            return;
        // Declared outside the try so that the catch block can release a player that failed part
        // way through setup.
        MediaPlayer mp = null;
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mp = new MediaPlayer();
            mp.setDataSource(context, uri);
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // A muted notification stream skips playback, and the player is released at once so
            // that no idle player is left behind.
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                mp.prepare();
                // The player releases itself when the tone ends, so each call owns and frees its
                // own MediaPlayer and the caller keeps no reference.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            } else {
                mp.release();
            }
        } catch (Exception e) {
            SuningLog.e("NoticeUtil", "_fun#voiceNotice: " + e);
            if (mp != null) {
                mp.release();
            }
        }
    }

    /**
     * Returns null when no YXBaseChatService user info exists. setNotificationVoiceOrVibrate uses
     * this only as a presence check before reading the user's settings.
     */
    private static DeviceInfoService getDeviceInfoService() {
        YXBaseChatService service = YXBaseChatService.getLocalUserInfo();
        if (service == null) {
            SuningLog.w("NoticeUtil", "_fun#getDeviceInfoService:not found YXBaseChatService");
            return null;
        }

        DeviceInfoService infoService = service.getDeviceInfoService();

        return infoService;
    }

    /**
     * 语音+震动提示
     *
     * @param context
     */
    public static void voiceOrVibrateNotice(Context context) {
        // Both flags come from SuningSP and default to true when never set.
        boolean voiceNotice = isVoiceEnabled();
        boolean vibrateNotice = isVibrateEnabled();
        SuningLog.i("NoticeUtil", "_fun#voiceOrVibrateNotice:voiceNotice = " + voiceNotice + ",vibrateNotice=" + vibrateNotice);
        // 取得音量管理对象
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Playing the tone depends only on the voice flag. Vibration needs the vibrate flag and a
        // ringer mode of vibrate or normal, and the same checks run whether or not the tone
        // played, so a silent ringer mode never vibrates.
        if (voiceNotice) {
            voiceNotice(context);
            //获取震动模式和声音模式
            if (manager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE && vibrateNotice) {
                vibrate(context);
            }
            if (manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && vibrateNotice) {
                vibrate(context);
            }
        } else {
            //获取震动模式和声音模式
            if (manager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE && vibrateNotice) {
                vibrate(context);
            }
            if (manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && vibrateNotice) {
                vibrate(context);
            }
        }
    }

    /**
     * Sets the sound and vibration of a status bar notification according to the ringer mode.
     *
     * @param context        Context, if it is empty, will return.
     * @param notification   Notification, when null, will return.
     * @param isNotify       Whether to use the custom "snyxpush" tone.
     * @param isCheckSupport Whether to follow the user's voice and vibrate settings; false enables both.
     */
    public static void setNotificationVoiceOrVibrate(Context context, Notification notification, boolean isNotify, boolean isCheckSupport) {

        // Each early return leaves the notification's defaults and sound exactly as built, so it
        // posts without sound or vibration.
        if (context == null || notification == null) {
            SuningLog.w("NoticeUtil", "_fun#setNotifycationVoiceOrVibrate:params is empty!");
            return;
        }

        boolean voiceNotice = true;
        boolean vibrateNotice = true;
        // With isCheckSupport false both flags stay true, so only the ringer mode decides.
        // noticePushMsg and NoticeImageTask call it this way, while notifyMessage passes true to
        // honour the user's settings.
        if (isCheckSupport) {
            // Without the chat service the method returns before reading preferences, so the
            // notification gets no sound or vibration.
            if (getDeviceInfoService() == null) {
                SuningLog.w("NoticeUtil", "_fun#setNotifycationVoiceOrVibrate:not found infoService");
                return;
            }

            voiceNotice = isVoiceEnabled();
            vibrateNotice = isVibrateEnabled();
        }

        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            SuningLog.w("NoticeUtil", "_fun#setNotifycationVoiceOrVibrate:audio is null");
            return;
        }
        // 获取声音模式
        // Get the sound mode.
        if (voiceNotice) {
            try {
                // In vibrate ringer mode with the vibrate flag set, only vibration is used. In
                // silent ringer mode neither branch matches and the notification is left silent.
                if (manager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE && vibrateNotice) {
                    notification.defaults = Notification.DEFAULT_VIBRATE;
                }
                //获取震动模式和声音模式
                // Get both vibration mode and sound mode.
                if (manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    if (vibrateNotice) {
                        // isNotify asks for the custom "snyxpush" raw tone. When the resource is
                        // found, its android.resource URI is set as the sound, and defaults only
                        // add vibration so that the default sound does not replace it.
                        if (isNotify) {
                            // Use the custom notification tone.
                            int resourcesId = getRawResourceId(context, "snyxpush");

                            SuningLog.i("NoticeUtil", "raw resource id = " + resourcesId);

                            if (resourcesId > 0) {
                                notification.sound = Uri.parse("android.resource://com.mivaro.mobile.grouper/" + resourcesId);
                                notification.defaults = Notification.DEFAULT_VIBRATE;
                            } else {
                                // Id 0 means the raw tone was not found, so it falls back to the
                                // default sound and vibration.
                                notification.defaults = Notification.DEFAULT_ALL;
                            }
                        } else {
                            notification.defaults = Notification.DEFAULT_ALL;
                        }
                    } else {
                        // Voice without vibration: the custom tone if it resolves, otherwise the
                        // default sound only.
                        if (isNotify) {
                            // Use the custom notification tone.
                            int resourcesId = getRawResourceId(context, "snyxpush");
                            SuningLog.i("NoticeUtil", "raw resource id = " + resourcesId);

                            if (resourcesId > 0) {
                                notification.sound = Uri.parse("android.resource://com.mivaro.mobile.grouper/" + resourcesId);
                            } else {
                                notification.defaults = Notification.DEFAULT_SOUND;
                            }
                        } else {
                            notification.defaults = Notification.DEFAULT_SOUND;
                        }
                    }
                }
            } catch (Exception e) {
                SuningLog.w("NoticeUtil", "_fun#setNotifycationVoiceOrVibrate:occurred exception");
            }
        } else {
            // Voice turned off: at most a plain vibration, in vibrate or normal ringer mode, when
            // the vibrate flag is set.
            if ((manager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE || manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) && vibrateNotice) {
                notification.defaults = Notification.DEFAULT_VIBRATE;
            }
        }
    }


    /**
     * Looks up a raw resource id in the host package.
     *
     * @param name Custom group message alarm sound, snyxpush.
     * @return Returns the resource ID, if not, returns 0.
     */
    private static int getRawResourceId(Context context, String name) {
        // Returns 0 for a null context, an empty name, missing resources or any lookup error.
        // getIdentifier also returns 0 when no resource matches, so callers treat any value above
        // 0 as found.
        int rawId = 0;
        if (context != null && !TextUtils.isEmpty(name)) {
            Context mContext = context.getApplicationContext();
            if (mContext == null) {
                return rawId;
            } else if (mContext.getResources() == null) {
                return rawId;
            }

            try {
                // Looks in the fixed host package rather than the context's own package, so the
                // lookup names the same package used in the android.resource URI built by the
                // caller.
                rawId = mContext.getResources().getIdentifier(name, "raw", "com.mivaro.mobile.grouper");
            } catch (Exception e) {
                SuningLog.e("NoticeUtil", "_fun#getRawResourcesId: occurred exception");
            }
        }

        return rawId;

    }


    /**
     * Shows a notification for each channel in the list; inside the app only plays sound or vibrates.
     */
    public static void notifyMessage(Context context, List<NoticeMsgEntity> entityList, String pushKey) {
        // Null or empty lists return without any sound, logging or notification.
        if (context == null || entityList == null || entityList.isEmpty())
            return;

        try {
            // While a host activity is in front, a non-Yunxin push key only plays the tone or
            // vibrates and posts nothing. A Yunxin key still gets a full notification.
            if (isInnerApp(context) && !PushUtils.isYunxinPushKey(pushKey)) {
                NoticeUtil.voiceOrVibrateNotice(context);
                return;
            }

            // A user setting that defaults to true. When it is off, nothing is shown and no
            // failure is logged.
            boolean isNotify = NoticeUtil.isServiceMessageEnabled();
            SuningLog.i("NoticeUtil", "_fun#notifyicationMessage:outter app isNotify = " + isNotify);
            if (!isNotify)
                return;

            // Decoded once and shared by every notification in the batch. It may be null when the
            // plugin gives no large icon id.
            Bitmap largeIconBitmap = getNoticeLargeIcon(context, DLPluginManager.getLargeNotifDrawableId());

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) {
                // Failures are reported to StatisticsUtils under one error code, with a message
                // that tells the cause apart.
                StatisticsUtils.getInstance(context).logFailure(context, "云信通知栏", "", StatisticsUtils.joinWithDash("appyxnotification", "2100019"), "通知栏消息管理器生成异常");
                return;
            }

            int len = entityList.size();
            if (len == 0) {
                StatisticsUtils.getInstance(context).logFailure(context, "云信通知栏", "", StatisticsUtils.joinWithDash("appyxnotification", "2100019"), "通知栏消息数为零");
                return;
            }

            for (int idx = 0; idx < len; idx++) {
                NoticeMsgEntity msgEntity = entityList.get(idx);
                // A null entity or one without a channel id is logged and skipped, and the rest of
                // the batch is still posted.
                if (msgEntity == null || TextUtils.isEmpty(msgEntity.getChannelId())) {
                    StatisticsUtils.getInstance(context).logFailure(context, "云信通知栏", "", StatisticsUtils.joinWithDash("appyxnotification", "2100019"), "通知栏消息没有通道Id");
                    continue;
                }

                Intent contentIntent = new Intent();
                contentIntent.putExtra("isMsgFromYunxin", true);
                contentIntent.putExtra("isGeneralPushMessage", false);

                // Chat notifications always send message type "0", while noticePushMsg passes the
                // caller's messageType.
                String groupWorkType = String.valueOf(0);
                contentIntent.putExtra("messageType", groupWorkType);
                contentIntent.putExtra("type", "1");

                contentIntent.setClassName("com.mivaro.mobile.grouper", "com.mivaro.mobile.microshop.base.initial.InitialActivity");
                contentIntent.putExtra("pushChannelId", msgEntity.getChannelId());
                contentIntent.putExtra("pushLastMsgId", msgEntity.getLastMsgId());
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the initial activity to
                // the top instead of stacking a new one.
                contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The channel id's hash is the PendingIntent request code and also the
                // notification id. With FLAG_UPDATE_CURRENT, a newer message on the same channel
                // updates the extras of the existing intent. For example, two entries with channel
                // "a" ("a".hashCode() is 97) share id 97, so the later one replaces the earlier.
                PendingIntent pContentIntent = PendingIntent.getActivity(context, msgEntity.getChannelId().hashCode(), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The text reads like "[3条]Alice: hello" for a count of 3, a channel name of Alice
                // and a last message of hello.
                NotificationCompat.Builder nb = new NotificationCompat.Builder(context)
                        .setContentTitle("苏小团")
                        .setContentText("[" + msgEntity.getMsgCount() + "条]" + msgEntity.getChannelName() + ": " + msgEntity.getLastMsgContent())
                        .setContentIntent(pContentIntent)
                        .setAutoCancel(true)
                        .setTicker(msgEntity.getChannelName() + ": " + msgEntity.getLastMsgContent())
                        .setLargeIcon(largeIconBitmap)
                        .setWhen(System.currentTimeMillis());
                // The alternate small icon is used only when the flag is on and the plugin gives a
                // positive id for it. Otherwise the regular small icon is used.
                if (trSmallIconEnabled && DLPluginManager.getSmallNotifDrawableTrId() > 0) {
                    nb.setSmallIcon(DLPluginManager.getSmallNotifDrawableTrId());
                } else {
                    nb.setSmallIcon(DLPluginManager.getSmallNotifDrawableId());
                }

                Notification notification = nb.build();


                // Only the last notification gets sound and vibration
                if (idx == len - 1) {
                    SuningLog.i("NoticeUtil", "_fun#notifyicationMessage:outter app, not slient time and is last notice");
                    setNotificationVoiceOrVibrate(context, notification, false, true);
                }

                // Cancelling before notifying under the same channel id removes the old
                // notification, so the channel shows afresh instead of being updated silently in
                // place.
                nm.cancel(msgEntity.getChannelId().hashCode());
                nm.notify(msgEntity.getChannelId().hashCode(), notification);
                SuningLog.i("NoticeUtil", msgEntity.getLastMsgContent() + "");
            }
        } catch (Exception e) {
            // Any exception ends the whole batch. Notifications already posted stay, and the
            // failure is reported with the exception message.
            SuningLog.e("NoticeUtil", "_fun#notifyicationMessage:" + e);
            StatisticsUtils.getInstance(context).logFailure(context, "云信通知栏", "", StatisticsUtils.joinWithDash("appyxnotification", "2100019"), "通知栏消息生成异常" + e.getMessage());
        }


    }

    /**
     * Returns null for a non-positive id or when the drawable cannot be loaded or converted, and
     * setLargeIcon then receives null.
     */
    public static Bitmap getNoticeLargeIcon(Context context, int resId) {
        if (resId <= 0)
            return null;

        Bitmap largeIconBitmap = null;
        try {
            largeIconBitmap = ErrorReporter.drawableToBitmap(context.getResources().getDrawable(resId));
        } catch (Exception e) {
            SuningLog.e("NoticeUtil", "_fun#getNoticeLargeIcon:" + e);
        }

        return largeIconBitmap;
    }

    /**
     * 取消通知
     *
     * @param context
     * @param pushChannelId
     */
    public static void cancelNotification(Context context, String pushChannelId) {
        // The id is the channel id's hash, the same one notifyMessage uses, so this removes the
        // chat notification for that channel. Any error is swallowed.
        if (context == null || TextUtils.isEmpty(pushChannelId))
            return;

        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(pushChannelId.hashCode());
        } catch (Throwable e) {
        }
    }

    /**
     * 判断是否为内部程序
     *
     * @param context
     * @return
     */
    public static boolean isInnerApp(Context context) {
        if (context == null)
            return false;

        // Asks for only the top task and checks whether its top activity class starts with the
        // host prefix. Any missing piece along the way returns false, which counts as outside the
        // app.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo == null || taskInfo.isEmpty())
            return false;

        ActivityManager.RunningTaskInfo task = taskInfo.get(0);
        if (task == null)
            return false;

        ComponentName componentName = task.topActivity;
        if (componentName == null)
            return false;

        SuningLog.i("NoticeUtil", "_fun#isInnerApp : activity name = " + componentName.getClassName());
        // Any top activity whose class name starts with the "com.mivaro" prefix counts as in-app.
        return !TextUtils.isEmpty(componentName.getClassName()) && componentName.getClassName().startsWith("com.mivaro");
    }

    /**
     * 是否允许接收声音消息
     *
     * @return boolean 返回是否允许接收声音消息
     */
    public static boolean isVoiceEnabled() {
        // Stored in SuningSP and true until the user turns it off. It is read by
        // voiceOrVibrateNotice and by setNotificationVoiceOrVibrate when isCheckSupport is set.
        return SuningSP.getInstance().getPreferencesVal("is_voice_enabled", true);
    }

    /**
     * 是否允许接收震动消息
     *
     * @return boolean 返回是否允许接收震动消息
     */
    public static boolean isVibrateEnabled() {
        // Stored in SuningSP and true until turned off. It gates every vibration choice in this
        // class.
        return SuningSP.getInstance().getPreferencesVal("is_vibrate_enabled", true);
    }

    /**
     * 判断是否允许接收服务消息
     *
     * @return boolean 是否允许接收服务消息
     */
    public static boolean isServiceMessageEnabled() {
        // Gates notifyMessage only. noticePushMsg uses the push_msg_select_whole setting instead.
        return SuningSP.getInstance().getPreferencesVal("is_service_message_enabled", true);
    }

    /**
     * Reads the same "pushedMsgs" setting that noticePushMsg checks. It returns true when the
     * context is null, the preferences are missing or the key is unset. MODE_MULTI_PROCESS is
     * passed so that values written by another process are read again.
     */
    public static boolean isWholePushEnabled(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("pushedMsgs",
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            if (sharedPreferences != null) {
                return sharedPreferences.getBoolean("push_msg_select_whole", true);
            }
        }
        return true;
    }

    /**
     * 通知普通消息
     *
     * @param context
     * @param messageType
     */
    public static void noticePushMsg(Context context, PushMsgEntity pushMsgEntity, int messageType, int categoryType) {
        // Both the channel id and the last message id are required. The last message id's hash
        // becomes the request code and the notification id below.
        if (context == null || pushMsgEntity == null || TextUtils.isEmpty(pushMsgEntity.getPushChannelId())
                || TextUtils.isEmpty(pushMsgEntity.getLastMsgId())) {
            SuningLog.w("NoticeUtil", "_fun#noticePushMsg:invalid push msg");
            return;
        }

        try {
            boolean isNotify = true;
            // context is already known to be non-null here, so this always reads the "pushedMsgs"
            // switch, which defaults to true.
            if (context != null) {
                isNotify = context.getSharedPreferences("pushedMsgs",
                        Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getBoolean("push_msg_select_whole", true);
            }
            SuningLog.i("NoticeUtil", "_fun#noticePushMsg:outter app isNotify = " + isNotify);
            if (!isNotify) {
                return;
            }

            Bitmap largeIconBitmap = getNoticeLargeIcon(context, DLPluginManager.getLargeNotifDrawableId());

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent contentIntent = new Intent();
            contentIntent.putExtra("isMsgFromYunxin", true);
            contentIntent.putExtra("isGeneralPushMessage", false);
            contentIntent.putExtra("type", "1");
            contentIntent.setClassName("com.mivaro.mobile.grouper", "com.mivaro.mobile.microshop.base.initial.InitialActivity");
            contentIntent.putExtra("messageType", String.valueOf(messageType));
            contentIntent.putExtra("categoryType", String.valueOf(categoryType));
            SuningLog.i("NoticeUtil", "messageType = " + messageType + ",categoryType=" + categoryType);
            contentIntent.putExtra("pushChannelId", pushMsgEntity.getPushChannelId());
            contentIntent.putExtra("pushLastMsgId", pushMsgEntity.getLastMsgId());
            contentIntent.putExtra("href", PushUtils.getAdId(pushMsgEntity));
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The whole entity is attached as JSON only for path-action display types or contact
            // type 1. Other pushes carry just the ids and href.
            if (PushUtils.isPathAction(pushMsgEntity.getIsDisplay()) || 1
                    == pushMsgEntity.getPushContactType()) {
                contentIntent.putExtra("userData", PushUtils.toJsonString(pushMsgEntity));
            }

            // An empty push content falls back to the message title, and the same text serves as
            // both the content text and the ticker.
            String pushContent = !TextUtils.isEmpty(pushMsgEntity.getPushContent()) ? pushMsgEntity.getPushContent() : pushMsgEntity.getMsgTitle();

            // Unlike notifyMessage, the key is the message id rather than the channel id, so each
            // push message gets its own notification and PendingIntent. A repeated message id
            // replaces the earlier one.
            PendingIntent pContentIntent = PendingIntent.getActivity(context, pushMsgEntity.getLastMsgId().hashCode(), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder nb = new NotificationCompat.Builder(context)
                    .setContentTitle(!TextUtils.isEmpty(pushMsgEntity.getPushTitle()) ? pushMsgEntity.getPushTitle() : "苏小团")
                    .setContentText(pushContent)
                    .setTicker(pushContent)
                    .setContentIntent(pContentIntent)
                    .setAutoCancel(true)
                    .setLargeIcon(largeIconBitmap)
                    .setWhen(System.currentTimeMillis());
            if (trSmallIconEnabled && DLPluginManager.getSmallNotifDrawableTrId() > 0) {
                nb.setSmallIcon(DLPluginManager.getSmallNotifDrawableTrId());
            } else {
                nb.setSmallIcon(DLPluginManager.getSmallNotifDrawableId());
            }

            // Without an image the notification posts at once on the calling thread. With one, the
            // builder is passed to NoticeImageTask, which posts it after the download, so the
            // notification appears later.
            if (TextUtils.isEmpty(pushMsgEntity.getPushImage())) {
                Notification notification = nb.build();
                // The custom tone is asked for only when msgSound is exactly "snyxpush.wav".
                // isCheckSupport is false, so the user's voice and vibrate settings are not
                // consulted.
                setNotificationVoiceOrVibrate(context, notification,
                        !TextUtils.isEmpty(pushMsgEntity.getMsgSound()) && pushMsgEntity.getMsgSound().equals
                                ("snyxpush.wav"), false);
                nm.notify(pushMsgEntity.getLastMsgId().hashCode(), notification);
            } else {
                new NoticeImageTask(context, nb, pushMsgEntity).execute(1);
            }

        } catch (Exception e) {
            SuningLog.e("NoticeUtil", "_fun#noticePushMsg:" + e);
        }
    }

    /**
     * Whether small icons of tR should be displayed
     */
    public static boolean isShowTrSmallIcon(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Below API 21 the result is always false. Otherwise the switch must be "1", and the
            // list must be "*" or hold a prefix of the lower-cased device brand. For example, the
            // list "HUAWEI,honor" becomes "huawei,honor", and brand "HONOR" gives "honor", which
            // matches, while brand "samsung" does not. List items are not trimmed, so a space
            // after a comma becomes part of the prefix.
            if (Build.VERSION.SDK_INT >= 21) {
                SuningSP sp = SuningSP.getInstance();
                //Inquiry switch
                String key = "yx_notify_icon_switch";
                String value = "0";
                String showSwitch = sp.getPreferencesVal(key, value);
                SuningLog.i("NoticeUtil", "isShowTrSmallIcon showSwitch = " + showSwitch);
                if (!"1".equals(showSwitch)) {
                    return false;
                }

                //Query Configuration List
                key = "yx_notify_icon_value";
                value = "";
                String showList = sp.getPreferencesVal(key, value);
                SuningLog.i("NoticeUtil", "isShowTrSmallIcon showList = " + showList);
                if (!TextUtils.isEmpty(showList)) {
                    if ("*".equals(showList.trim())) {
                        return true;
                    }

                    showList = showList.toLowerCase();

                    String sysModel = Build.BRAND;
                    if (sysModel != null) {
                        sysModel = sysModel.toLowerCase();

                        if (showList.contains(",")) {
                            String[] arr = showList.split(",");
                            if (arr != null && arr.length > 0) {
                                for (String item : arr) {
                                    if (sysModel.startsWith(item)) {
                                        return true;
                                    }
                                }
                            }
                        } else {
                            if (sysModel.startsWith(showList)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            SuningLog.e("NoticeUtil", "isShowTrSmallIcon occurred exception ");
        }
        return false;
    }

    /**
     * 获取推送图片
     *
     * @param url
     * @return the decoded image, or null on failure
     */
    public static Bitmap fetchNotificationImage(String url) {
        // Returns null for an empty URL, a response code other than 200, any exception, or bytes
        // BitmapFactory cannot decode.
        if (TextUtils.isEmpty(url)) {
            SuningLog.w("NoticeUtil", "getNotificationImage: empty image url");
            return null;
        }

        InputStream is = null;
        ByteArrayOutputStream baos = null;
        byte[] b;
        HttpURLConnection conn = null;
        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setRequestMethod("GET");
            // Only the connect step is limited, to 3000 ms. No read timeout is set here.
            conn.setConnectTimeout(3000);
            conn.setUseCaches(true);
            conn.connect();
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                // Reads the whole body into memory in 1024-byte chunks and decodes it in one call,
                // so memory use grows with the image size.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                baos.flush();
                b = baos.toByteArray();
                return BitmapFactory.decodeByteArray(b, 0, b.length);
            }
        } catch (Exception e) {
            SuningLog.e("NoticeUtil", "getNotificationImage: Exception = " + e);
        } finally {
            // The finally block runs after the return above as well, so the streams are closed and
            // the connection dropped on every path.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Runs the image download off the main thread and then posts the notification from
     * doInBackground. The execute argument is ignored.
     */
    public static class NoticeImageTask extends AsyncTask {
        private PushMsgEntity pushMsgEntity;
        private NotificationCompat.Builder nb;
        private Context context;

        public NoticeImageTask(Context context, NotificationCompat.Builder nb, PushMsgEntity pushMsgEntity) {
            this.context = context;
            this.pushMsgEntity = pushMsgEntity;
            this.nb = nb;
        }

        @Override
        public Object doInBackground(Object[] params) {
            // With a missing context, entity or builder, nothing is posted at all, not even a
            // plain notification.
            if (context == null || pushMsgEntity == null || nb == null) {
                return null;
            }

            if (nb != null) {
                String image = pushMsgEntity.getPushImage();
                SuningLog.i("NoticeUtil", "image = " + image);
                Bitmap bitmap = fetchNotificationImage(image);
                SuningLog.i("NoticeUtil", "image1 = " + bitmap);
                // When the download fails, the builder posts as it is, without the big picture, so
                // the push is still shown. The expanded title and summary use the same fallbacks
                // as the collapsed text.
                if (bitmap != null) {
                    NotificationCompat.BigPictureStyle picStyle = new
                            NotificationCompat.BigPictureStyle();
                    picStyle.setBigContentTitle(!TextUtils.isEmpty(pushMsgEntity.getPushTitle()) ?
                            pushMsgEntity.getPushTitle() : "苏小团");
                    picStyle.setSummaryText(!TextUtils.isEmpty(pushMsgEntity.getPushContent()) ?
                            pushMsgEntity.getPushContent() : pushMsgEntity.getMsgTitle());
                    picStyle.bigPicture(bitmap);
                    nb.setStyle(picStyle);
                }
            }

            NotificationManager nm = (NotificationManager) context.getSystemService(Context
                    .NOTIFICATION_SERVICE);
            Notification notification = nb.build();

            // Uses the same sound rule and the same id as the no-image path in noticePushMsg, so a
            // push looks and sounds the same apart from the picture.
            setNotificationVoiceOrVibrate(context, notification, !TextUtils.isEmpty(pushMsgEntity.getMsgSound())
                            && pushMsgEntity.getMsgSound().equals
                    ("snyxpush.wav"), false);
            nm.notify(pushMsgEntity.getLastMsgId().hashCode(), notification);

            return null;
        }
    }


    /** A notice opened from the list: marked read, and its click reported. */
    public static void handleMsgClick(Context context, String msgId) {
        // Null or empty input does nothing. Otherwise the message's read state is set to 1 in the
        // database first, and the click log task runs only when PushConfigUtils does not report
        // log upload as disabled.
        if (context == null || TextUtils.isEmpty(msgId)) {
            return;
        }
        com.mivaro.mobile.yunxin.common.database.DataBaseManager.updatePushMsgReadState(context, msgId, 1);
        if (!com.mivaro.mobile.yunxin.common.utils.biz.PushConfigUtils.isLogUploadDisabled(context)) {
            new com.mivaro.mobile.yunxin.common.net.task.PushLogTask(context, msgId).execute();
        }
    }
}
