/*
 * Wraps Android SharedPreferences as static get/save pairs over four preference files.
 * YUNXIN_TEMP_MES holds per-key draft strings and boolean flags side by side. YUNXIN_INFO_CONTENT
 * holds timestamps, the push token, a guide flag, the "isNomal" flag and a downgrade start/end
 * pair. "robot_first_load" holds per-key times, and "pushedMsgs" is only read. Each call opens the
 * file afresh, and the class keeps no state of its own. Most methods return a fixed default when
 * context is null or an exception is caught, so a caller cannot tell a missing value from a failed
 * read.
 */
package com.mivaro.mobile.yunxin.common.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;

/**
 * 云信SharedPreferences工具类
 */
public class YunxinPreferenceUtil {

    /**
     * Names of the preference files; the keys below, and the "_lastupdate" suffix, all live in the
     * YUNXIN_INFO_CONTENT file.
     */
    private static final String YUNXIN_TEMP_MES     = "yunxin_temp_msg";
    private static final String YUNXIN_INFO_CONTENT = "yunxin_info";
    /**
     * Keys inside YUNXIN_INFO_CONTENT; each is read and written only through its matching get/save
     * pair below.
     */
    private static final String LAST_UPLOAD_PUSH_TIME = "last_upload_push_time";
    private static final String LAST_UPLOAD_PUSH_TOKEN = "last_upload_push_token";
    private static final String IS_SHOW_SESSION_GUIDE_VIEW = "is_show_session_guide_view";
    private static final String DOWNGRADE_HTTP_LAST_TIME = "downgrade_http_last_time";
    private static final String DOWNGRADE_START_TIME = "downgrade_start_time";
    private static final String DOWNGRADE_END_TIME = "downgrade_end_time";



    /**
     * Stores a draft string under key with commit(), which writes to disk before returning. Any
     * exception is swallowed. storeTempMsg does exactly the same.
     */
    public static void putTempMsg(Context context, String key, String message) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_TEMP_MES, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.putString(key, message);
            editor.commit();
        } catch (Exception e) {
        }

    }
    /**
     * Yields "" in three cases: null context, an absent key, or a caught exception. An empty
     * string therefore also stands for "nothing stored". readTempMsg behaves identically.
     */
    public static String getTempMsg(Context context, String key) {
        if (context == null) {
            return "";
        }
        try {

            SharedPreferences prefrerences = context
                    .getSharedPreferences(YUNXIN_TEMP_MES, Context.MODE_PRIVATE);
            return prefrerences.getString(key, "");
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same file, key handling and synchronous commit as putTempMsg, so either can write a draft
     * that getTempMsg or readTempMsg returns.
     */
    public static void storeTempMsg(Context context, String key, String message) {
        if (context == null) {
            return;
        }
        try {


            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_TEMP_MES, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.putString(key, message);
            editor.commit();
        } catch (Exception e) {
        }

    }

    /**
     * Reads the same entry that putTempMsg or storeTempMsg wrote. On a missing key, null context
     * or exception it returns "".
     */
    public static String readTempMsg(Context context, String key) {
        if (context == null) {
            return "";
        }
        try {


            SharedPreferences prefrerences = context
                    .getSharedPreferences(YUNXIN_TEMP_MES, Context.MODE_PRIVATE);
            return prefrerences.getString(key, "");
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Removes the draft, then sets messageKey to true through saveTempMsgFlag. The flag write
     * comes after the removal, so an exception while removing skips the flag as well.
     */
    public static void removeTempMsgWithFlag(Context context, String key, String messageKey) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_TEMP_MES, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.remove(key);
            editor.commit();
            saveTempMsgFlag(context, messageKey, true);
        } catch (Exception e) {

        }
    }

    /**
     * Removes the draft only; the read flag kept under a separate messageKey is left unchanged.
     */
    public static void removeTempMsg(Context context, String key) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_TEMP_MES, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Joins three parts with underscores, e.g. ("a","1","c") gives "a_1_c". A null or empty part
     * yields "". Parts are not escaped, so ("a_b","c","d") and ("a","b_c","d") both give
     * "a_b_c_d".
     */
    public static String buildKey(String platform, String channelId, String conversationId) {
        String key = "";
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(conversationId)) {
            return key;
        }
        StringBuffer sb = new StringBuffer(platform);
        sb.append("_").append(channelId).append("_").append(conversationId);
        return sb.toString();
    }

    /**
     * Same logic and output as buildKey for the same arguments, so keys from either method address
     * the same stored entries.
     */
    public static String joinKey(String platform, String channelId, String conversationId) {
        String key = "";
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(conversationId)) {
            return key;
        }
        StringBuffer sb = new StringBuffer(platform);
        sb.append("_").append(channelId).append("_").append(conversationId);
        return sb.toString();
    }

    /**
     * Same underscore join as buildKey, over member, store and service parts; any empty or null
     * part yields "".
     */
    public static String composeKey(String memNo, String storeCode, String serviceNo) {
        String key = "";
        if (TextUtils.isEmpty(memNo) || TextUtils.isEmpty(storeCode) || TextUtils.isEmpty(serviceNo)) {
            return key;
        }
        StringBuffer sb = new StringBuffer(memNo);
        sb.append("_").append(storeCode).append("_").append(serviceNo);
        return sb.toString();
    }


    /**
     * Stamps channelId + "_lastupdate" with DataUtils.getServerTime(). A null channelId
     * concatenates as "null_lastupdate", so it still writes.
     */
    public static void saveLastUpdate(Context context, String channelId) {
        if (context == null) {
            return;
        }
        try {

            SharedPreferences prefrerences = context
                    .getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.putLong(channelId+"_lastupdate", DataUtils.getServerTime());
            editor.commit();
        } catch (Exception e) {

        }
    }

    /**
     * The log call runs before the null check, so it logs even when nothing is written. The method
     * writes 0 rather than removing the key, so getLastUpdate reads 0 either way.
     */
    public static void clearLastUpdate(Context context, String channelId) {
        SuningLog.i("YunxinPreferenceUtil", "clearLastupdate channelId = " + channelId + ", current = " + DataUtils.getServerTime());
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefrerences = context
                    .getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.putLong(channelId + "_lastupdate", 0);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the timestamp from saveLastUpdate. It returns 0 when the key is unset, after
     * clearLastUpdate, on null context, or on an exception.
     */
    public static long getLastUpdate(Context context, String channelId) {
        if (context == null) {
            return 0L;
        }
        try {
            SharedPreferences prefrerences = context
                    .getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            return prefrerences.getLong(channelId+"_lastupdate", 0);
        } catch (Exception e) {
        }
        return 0L;
    }

    /**
     * There is no null check here. A null context throws inside the try, is caught, is logged and
     * gives "", as does a lookup failure.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            SuningLog.e("YunxinPreferenceUtil","_fun#getVersion:" + e);
            return "";
        }
    }

    /**
     * A null context returns true whatever defValue is. There is no try/catch, so any exception
     * from the preferences reaches the caller. The "isNomal" key must match the one in setNormal.
     */
    public static boolean isNormal(Context context, boolean defValue) {
    	if(context == null)
    		return true;
        SharedPreferences prefrerences = context
                .getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
        return prefrerences.getBoolean("isNomal", defValue);
    }

    /**
     * Writes synchronously with commit() under the same "isNomal" key that isNormal reads. Unlike
     * most writers here, it has no exception guard.
     */
    public static void setNormal(Context context, boolean isNormal) {
        if (context == null) {
            return;
        }
        SharedPreferences prefrerences = context
                .getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
        Editor editor = prefrerences.edit();
        editor.putBoolean("isNomal", isNormal);
        editor.commit();
    }

    /**
     * Reads a file that no method here writes, opened with MODE_MULTI_PROCESS. It returns true for
     * null context, an absent key or any exception.
     */
    public static boolean isPushMsgSelectWhole(Context context) {
        if (context == null) {
            return true;
        }
        try {
            SharedPreferences preferences = context
                    .getSharedPreferences("pushedMsgs", Context.MODE_MULTI_PROCESS);
            return preferences.getBoolean("push_msg_select_whole", true);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Flags share YUNXIN_TEMP_MES with the draft strings. An absent flag reads as true, and a
     * messageKey that names a string entry makes getBoolean throw, which the catch also turns into
     * true.
     */
    public static boolean isTempMsgFlag(Context context, String messageKey) {
        if (context == null) {
            return true;
        }
        try {
            SharedPreferences messageFlag = context.getSharedPreferences(YUNXIN_TEMP_MES, Context.MODE_PRIVATE);
            return messageFlag.getBoolean(messageKey, true);
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Writes the flag synchronously with commit(). removeTempMsgWithFlag calls it with true after
     * deleting a draft.
     */
    public static void saveTempMsgFlag(Context context, String messageKey, boolean isRead) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences messageFlag = context.getSharedPreferences(YUNXIN_TEMP_MES,
                    Context.MODE_PRIVATE);
            Editor editor = messageFlag.edit();
            editor.putBoolean(messageKey, isRead);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the time saved by saveRobotFirstLoadTime for key, or 0 when it is unset, on null
     * context, or on an exception.
     */
    public static long getRobotFirstLoadTime(Context context, String key){
        if (context == null) {
            return 0;
        }
        try {

            SharedPreferences prefrerences = context
                    .getSharedPreferences("robot_first_load", Context.MODE_PRIVATE);
            return prefrerences.getLong(key,0L);
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background. A later get
     * in the same process therefore sees the new time before the disk write ends.
     */
    public static void saveRobotFirstLoadTime(Context context, String key) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefrerences = context
                    .getSharedPreferences("robot_first_load", Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.putLong(key, DataUtils.getServerTime());
            editor.apply();
        } catch (Exception e) {

        }
    }

    /**
     * Returns 0 when the time is unset, so callers should treat 0 as "never uploaded".
     */
    public static long getLastUploadPushTime(Context context){
        if (context == null) {
            return 0;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            return  prefrerences.getLong(LAST_UPLOAD_PUSH_TIME, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Stamps server time via apply(); getLastUploadPushTime reads it back.
     */
    public static void saveLastUploadPushTime(Context context) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.putLong(LAST_UPLOAD_PUSH_TIME, DataUtils.getServerTime());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generic long reader over YUNXIN_INFO_CONTENT. Any caller key shares the namespace with the
     * named keys, so "last_upload_push_time" here reads the same entry as getLastUploadPushTime.
     */
    public static long getLongInfo(Context context, String key){
        if (context == null) {
            return 0;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            return  prefrerences.getLong(key, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Always stores DataUtils.getServerTime() and never a caller-supplied value. Like getLongInfo,
     * it can overwrite a named key if given the same string.
     */
    public static void putLongInfo(Context context, String key) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.putLong(key, DataUtils.getServerTime());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Defaults to false, so the guide counts as not shown until setSessionGuideViewShown(true)
     * runs. Null context and exceptions also give false.
     */
    public static boolean isSessionGuideViewShown(Context context){
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            return  prefrerences.getBoolean(IS_SHOW_SESSION_GUIDE_VIEW, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses apply(), so isSessionGuideViewShown in the same process sees the value at once.
     */
    public static void setSessionGuideViewShown(Context context, boolean shown){
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.putBoolean(IS_SHOW_SESSION_GUIDE_VIEW, shown);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key "last_floor_info_time" is a literal here and in saveLastFloorInfoTime, and the two
     * must match.
     */
    public static long getLastFloorInfoTime(Context context){
        if (context == null) {
            return 0;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            return  prefrerences.getLong("last_floor_info_time", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Stamps the same literal key with server time via apply().
     */
    public static void saveLastFloorInfoTime(Context context) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.putLong("last_floor_info_time", DataUtils.getServerTime());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no token is saved, so a first upload compares against an empty string.
     */
    public static String getLastUploadPushToken(Context context){
        if (context == null) {
            return "";
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            return  prefrerences.getString(LAST_UPLOAD_PUSH_TOKEN, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stores the token string as given via apply(); it pairs with saveLastUploadPushTime to record
     * the last upload.
     */
    public static void saveLastUploadPushToken(Context context, String token) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.putString(LAST_UPLOAD_PUSH_TOKEN, token);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps DOWNGRADE_HTTP_LAST_TIME with server time. The start and end setters below instead
     * take caller-supplied values.
     */
    public static void saveDowngradeHttpLastTime(Context context) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.putLong(DOWNGRADE_HTTP_LAST_TIME, DataUtils.getServerTime());
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * Stores startTime exactly as passed, with no check against the saved end time.
     */
    public static void saveDowngradeStartTime(Context context, long startTime) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.putLong(DOWNGRADE_START_TIME, startTime);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * Stores endTime exactly as passed; nothing here enforces that it is not earlier than the
     * start time.
     */
    public static void saveDowngradeEndTime(Context context, long endTime) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            Editor editor = prefrerences.edit();
            editor.putLong(DOWNGRADE_END_TIME, endTime);
            editor.apply();
        } catch (Exception e) {
        }
    }


    /**
     * The catch returns 0 directly, so an unset key, a null context and an exception all read as
     * 0.
     */
    public static long getDowngradeHttpLastTime(Context context){
        if (context == null) {
            return 0;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            return prefrerences.getLong(DOWNGRADE_HTTP_LAST_TIME, 0L);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the value given to saveDowngradeStartTime, or 0 when it is unset or cannot be read.
     */
    public static long getDowngradeStartTime(Context context){
        if (context == null) {
            return 0;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            return prefrerences.getLong(DOWNGRADE_START_TIME, 0L);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the value given to saveDowngradeEndTime, or 0 when it is unset or cannot be read.
     */
    public static long getDowngradeEndTime(Context context){
        if (context == null) {
            return 0;
        }
        try {
            SharedPreferences prefrerences = context.getSharedPreferences(YUNXIN_INFO_CONTENT, Context.MODE_PRIVATE);
            return prefrerences.getLong(DOWNGRADE_END_TIME, 0L);
        } catch (Exception e) {
            return 0;
        }
    }

}
