/*
 * Static helpers for push messages and device push tokens. Key helpers add or strip fixed
 * prefixes, and time helpers compare a parsed expiry with the current time from DataUtils. Entity
 * helpers read ad ids, params and skipType out of a PushMsgEntity and convert it to and from a
 * flat JSON object. Token helpers pick a vendor through GalveDorManager's device checks in
 * getDevicePushCategory, turn that into a category or an external code and fetch the matching
 * token. The short wrappers near the end expose the same helpers under other names. Most methods
 * first ask PatchProxy whether a patch replaces them.
 */
package com.mivaro.mobile.yunxin.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.galvedor.lib.GalveDorManager;

import org.json.JSONObject;

/**
 * 推送相关工具类
 *
 */

public class PushUtils {
    /**
     * Patch hook passed to PatchProxy.proxy; when a registered patch reports isSupported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 是否是token对应的key
     */
    public static boolean isYunxinPushKey(String key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, patchRedirect, true, 15581, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only for keys that start with keyTokenPrefix, as toPushKey builds them. Keys from
        // toSubKey use the other prefix and give false.
        if (TextUtils.isEmpty(key))return false;
        if (key.startsWith(keyTokenPrefix)){
            return true;
        }
        return false;
    }

    /**
     * token key
     */
    public static String toPushKey(String key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, patchRedirect, true, 15582, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input gives "" rather than a bare prefix; otherwise the result is
        // keyTokenPrefix followed by the key unchanged.
        if (TextUtils.isEmpty(key)) return "";
        StringBuffer sb = new StringBuffer();
        sb.append(keyTokenPrefix).append(key);
        return sb.toString();
    }

    /**
     * 订阅对应的key
     */
    public static String toSubKey(String key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, patchRedirect, true, 15583, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same scheme with keySubPrefix; neither isYunxinPushKey nor fromPushKey recognises this
        // prefix.
        if (TextUtils.isEmpty(key)) return "";
        StringBuffer sb = new StringBuffer();
        sb.append(keySubPrefix).append(key);
        return sb.toString();
    }

    /**
     * 去掉新增前缀
     */
    public static String fromPushKey(String pushKey){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pushKey}, null, patchRedirect, true, 15584, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input is returned unchanged. replaceFirst takes a regex, but the prefix
        // holds only letters and underscores, so it matches literally. Because startsWith was
        // checked, exactly the leading prefix is removed.
        if (TextUtils.isEmpty(pushKey))return pushKey;
        if (pushKey.startsWith(keyTokenPrefix)){
            return pushKey.replaceFirst(keyTokenPrefix,"");
        }
        return pushKey;
    }


    /**
     * 判断是否过期
     */
    public static boolean isTimeExpired(String strTime){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strTime}, null, patchRedirect, true, 15586, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
      // An empty time means not expired. At the exact expiry millisecond the message already
      // counts as expired, because the test is >=.
      if (TextUtils.isEmpty(strTime))return false;
      long expire = DataUtils.parseIsoTimeOrNow(strTime);
      long cur = DataUtils.getCurrentTimeMillis();
      return cur >= expire;
    }

    /**
     * 获取过期标记
     */
    public static String getExpiredMark(String strTime){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strTime}, null, patchRedirect, true, 15587, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
    // The mark is "1" while the message is still valid and "0" once it has expired, the opposite
    // sense of isTimeExpired. An empty time or a parse result of 0 counts as valid. For example,
    // expiry 1000 ms with now 999 gives "1", and now 1000 gives "0".
    if (TextUtils.isEmpty(strTime))return "1";
    long expire = DataUtils.parseIsoTime(strTime);
    if (0 == expire) return "1";
    long cur = DataUtils.getCurrentTimeMillis();
    return expire > cur ? "1" : "0";
    }

    /**
     * 获取广告ID
     * @param pushMsg 推送消息
     */
    public static String getAdId(PushMsgEntity pushMsg){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pushMsg}, null, patchRedirect, true, 15588, new Class[]{PushMsgEntity.class}, String.class);
        if (result.isSupported) {
          return (String) result.result;
        }
        if (pushMsg == null) {
            return "";
        }

        // Action "1" reads the ad id from the message params. Action "2", the path action tested
        // by isPathAction, uses the path itself as the id. Any other action, including null, gives
        // "".
        String action = pushMsg.getMsgAction();
        if("1".equals(action)){
            // Goes through getMsgParam, so with no adId key the whole raw params string comes back
            // as the ad id.
            return getMsgParam(pushMsg,"adId");
        }
        if ("2".equals(action)){
            return pushMsg.getMsgPath();
        }
        return "";
    }

    /**
     * 获取消息参数
     * @param pushMsg 消息实体类
     * @param paramKey 消息的key
     */
    public static String getMsgParam(PushMsgEntity pushMsg,String paramKey){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pushMsg, paramKey}, null, patchRedirect, true, 15589, new Class[]{PushMsgEntity.class, String.class}, String.class);
        if (result.isSupported) {
          return (String) result.result;
        }
        // pushMsg must be non-null here; the method reads it without checking.
        String params = pushMsg.getMsgParams();
        if (TextUtils.isEmpty(params)){
            return "";
        }

        // If params is not a JSON object, or lacks the key, the whole raw params string is
        // returned instead of "". For example, params "X1" with key adId fails to parse and
        // returns "X1".
        String rs = params;
        try {
            JSONObject json = new JSONObject(params);
            if (json.has(paramKey)){
                return json.optString(paramKey);
            }else{
                rs = params;
            }
        } catch (Exception e) {
            SuningLog.e("PushUtils","_fun#getMsgAdidParmas:" + e);
        }
        return rs;
    }

    /**
     * 是否是路径
     */
    public static boolean  isPathAction(String action){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, null, patchRedirect, true, 15590, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
          return (Boolean) result.result;
        }
        // Matches the "2" branch of getAdId; null or any other action gives false.
        return "2".equals(action);
    }

    /**
     * 转json
     */
    public static String toJsonString(PushMsgEntity pushMsg){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pushMsg}, null, patchRedirect, true, 15591, new Class[]{PushMsgEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Writes the same keys parseEntity reads, so the two round-trip a message. org.json's put
        // drops a key whose value is null, and parseEntity then reads that string field back as
        // "". Any JSON error gives "".
        if (pushMsg==null) return "";
        try {
            JSONObject json = new JSONObject();
            json.put("id", pushMsg.getId());
            json.put("msgId", pushMsg.getMsgId());
            json.put("channelId", pushMsg.getChannelId());
            json.put("msgTitle", pushMsg.getMsgTitle());
            json.put("msgContent", pushMsg.getMsgContent());
            json.put("msgContent1", pushMsg.getMsgContent1());
            json.put("msgImgs", pushMsg.getMsgImgs());
            json.put("msgAction", pushMsg.getMsgAction());
            json.put("msgPath", pushMsg.getMsgPath());
            json.put("msgParams", pushMsg.getMsgParams());
            json.put("msgDetailLabel", pushMsg.getMsgDetailLabel());
            json.put("msgExpiredLabel", pushMsg.getMsgExpiredLabel());
            json.put("msgExpiredDetailFlag", pushMsg.getMsgExpiredDetailFlag());
            json.put("msgTimeToLive", pushMsg.getMsgTimeToLive());
            json.put("msgExpiredMark", pushMsg.getMsgExpiredMark());
            json.put("msgTemplet", pushMsg.getMsgTemplet());
            json.put("expireTime", pushMsg.getExpireTime());
            json.put("isExpired", pushMsg.getIsExpired());
            json.put("readState", pushMsg.getReadState());
            json.put("msgTime", pushMsg.getMsgTime());
            json.put("isSilent", pushMsg.getIsSilent());
            json.put("msgExpand", pushMsg.getMsgExpand());
            json.put("isDisplay", pushMsg.getIsDisplay());
            json.put("pushContent", pushMsg.getPushContent());
            json.put("categoryType",pushMsg.getCategoryType());

            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 转实体
     */
    public static PushMsgEntity parseEntity(String str){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 15592, new Class[]{String.class}, PushMsgEntity.class);
        if (result.isSupported) {
          return (PushMsgEntity) result.result;
        }
        // Missing keys fall back through optString, optInt and optLong to "" or 0 rather than
        // failing. Only empty input, or text that is not a JSON object, gives null.
        if (TextUtils.isEmpty(str)) return null;
        try {
            PushMsgEntity pushMsg = new PushMsgEntity();
            JSONObject json = new JSONObject(str);
            pushMsg.setId(json.optInt("id"));
            pushMsg.setMsgId(json.optString("msgId"));
            pushMsg.setChannelId(json.optString("channelId"));
            pushMsg.setMsgTitle(json.optString("msgTitle"));
            pushMsg.setMsgContent(json.optString("msgContent"));
            pushMsg.setMsgContent1(json.optString("msgContent1"));
            pushMsg.setMsgImgs(json.optString("msgImgs"));
            pushMsg.setMsgAction(json.optString("msgAction"));
            pushMsg.setMsgPath(json.optString("msgPath"));
            pushMsg.setMsgParams(json.optString("msgParams"));
            pushMsg.setMsgDetailLabel(json.optString("msgDetailLabel"));
            pushMsg.setMsgExpiredLabel(json.optString("msgExpiredLabel"));
            pushMsg.setMsgExpiredDetailFlag(json.optString("msgExpiredDetailFlag"));
            pushMsg.setMsgTimeToLive(json.optString("msgTimeToLive"));
            pushMsg.setMsgExpiredMark(json.optString("msgExpiredMark"));
            pushMsg.setMsgTemplet(json.optString("msgTemplet"));
            pushMsg.setExpireTime(json.optString("expireTime"));
            pushMsg.setIsExpired(json.optString("isExpired"));
            pushMsg.setReadState(json.optInt("readState"));
            pushMsg.setMsgTime(json.optLong("msgTime"));
            pushMsg.setIsSilent(json.optInt("isSilent"));
            pushMsg.setMsgExpand(json.optString("msgExpand"));
            pushMsg.setIsDisplay(json.optString("isDisplay"));
            pushMsg.setPushContent(json.optString("pushContent"));
            pushMsg.setCategoryType(json.optInt("categoryType"));

            return  pushMsg;
        } catch (Exception e) {
            return null;
        }
    }

    /*推送厂商的差异对外统一接口*/
    /**
     * 获取推送token
     */
    public static String getPushToken(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 15593, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // context is not used; the token comes from GalveDorManager alone.
        return GalveDorManager.getDeviceToken();
    }

    /**
     * 获取推送token
     * (在厂商推送可用时才使用)
     */
    public static String getXgPushToken(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 15594, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns "" unless isMiDevice is true; the next two vendor getters follow the same
        // pattern, each with its own device check.
        String rs = "";
        if (GalveDorManager.isMiDevice()){
            rs = GalveDorManager.getMiDeviceToken(context);
        }
        return rs;
    }

    public static String getHuaweiPushToken(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 15595, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
          return (String) result.result;
        }

        String rs = "";
        if (GalveDorManager.isHuaweiDevice()){
            rs =  GalveDorManager.getHuaWeiDeviceToken(context);
        }

        return rs;
    }

    public static String getMeizuPushToken(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 15596, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String rs = "";
        if (GalveDorManager.isMeizuDevice()){
            rs =  GalveDorManager.getMZDeviceToken(context);
        }
        return rs;
    }

    /**
     * 手机push支持类型
     */
    public static int getDevicePushCategory(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 15597, new Class[]{Context.class}, int.class);
        if (result.isSupported) {
          return (Integer) result.result;
        }
      // A null context gives CATEGORY_NONE before any device check. The checks run isHuaweiDevice,
      // then isMiDevice, then isMeizuDevice, so the first one that matches decides the category.
      if (context == null ) return CATEGORY_NONE;
        if (GalveDorManager.isHuaweiDevice()){
            return CATEGORY_HUAWEI;
        }
        if (GalveDorManager.isMiDevice()){
            return CATEGORY_XG;
        }
        if (GalveDorManager.isMeizuDevice()){
            try {
                // A device passing isMeizuDevice gets CATEGORY_YMT only when Build.DISPLAY shows
                // major version 6 or more. Older or unreadable versions fall through to
                // CATEGORY_NONE.
                String os = Build.DISPLAY;
                SuningLog.w("PushUtils","_fun#getDevicePushCategory meizu os = " + Build.DISPLAY);
                // MEIZU_OS_PREFIX_1 must be tested first because it also starts with
                // MEIZU_OS_PREFIX_2. One character after the prefix and a space is parsed, at
                // index 9 here and index 6 below. For example, prefix 1 followed by " 7.0" reads
                // '7' and returns CATEGORY_YMT. A non-digit or a too-short string throws and is
                // caught below.
                if (os.startsWith(MEIZU_OS_PREFIX_1)){
                    String sub = os.substring(9,10);
                    int ver = Integer.parseInt(sub);
                    if (6 <= ver){
                        return CATEGORY_YMT;
                    }
                }else if (os.startsWith(MEIZU_OS_PREFIX_2)){
                    String sub = os.substring(6,7);
                    int ver = Integer.parseInt(sub);
                    if (6 <= ver){
                        return CATEGORY_YMT;
                    }
                }
            } catch (Exception e) {
                SuningLog.w("PushUtils","_fun#getDevicePushCategory meizu os analyze failed");
            }

        }
        return CATEGORY_NONE;
    }

    public static int getPushCategoryCode(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 15598, new Class[]{Context.class}, int.class);
        if (result.isSupported) {
          return (Integer) result.result;
        }
       // The returned codes are not the CATEGORY_ values: XG (1) maps to 3, HUAWEI (2) to 2, YMT
       // (3) to 4, and NONE or anything else to 0.
       switch (getDevicePushCategory(context)){
           case CATEGORY_XG:
               return 3;
           case CATEGORY_YMT:
               return 4;
           case CATEGORY_HUAWEI:
               return 2;
           case CATEGORY_NONE:
           default:
               return 0;
       }
    }

    //根据手机类型获取推送的ID
    public static String getPushTokenByCategory(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 15599, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
          return (String) result.result;
        }
      // A null context returns "" here, while a non-null context on a device without vendor push
      // gets the generic token below.
      if (context == null )return "";

      // Uses the same category decision as getDevicePushCategory, so the vendor token is fetched
      // without repeating the device checks.
      switch (getDevicePushCategory(context)){
            case CATEGORY_HUAWEI:
                return GalveDorManager.getHuaWeiDeviceToken(context);
            case CATEGORY_XG:
                return GalveDorManager.getMiDeviceToken(context);
            case CATEGORY_YMT:
                return GalveDorManager.getMZDeviceToken(context);
            case CATEGORY_NONE:
                // With no vendor push, the generic GalveDorManager token is used.
                return GalveDorManager.getDeviceToken();
            default:
                return "";
        }
    }

////////////////////////////////////////////////////////////////


    /**
     * 获取空TOKEN
     */
    public static String getEmptyToken(Context context){
        // context is ignored; the result is always "".
        return "";
    }

    /**
     * Compared against Build.DISPLAY in getDevicePushCategory; the indexes 9 and 6 used there
     * equal these prefix lengths plus one space.
     */
    private static final String MEIZU_OS_PREFIX_1 = "Flyme OS";
    private static final String MEIZU_OS_PREFIX_2 = "Flyme";

    /**
     * Prefixes added by toPushKey and toSubKey; only the token prefix is recognised by
     * isYunxinPushKey and fromPushKey.
     */
    private static final String keyTokenPrefix = "yunxin_push_";
    private static final String keySubPrefix = "yunxin_sub_";

    //无效推送码:无效的推送ID（无厂商推送）
    private static final int CATEGORY_NONE = 0;
    //有效推送码:XG推送
    private static final int CATEGORY_XG = 1;
    //有效推送码:华为推送
    private static final int CATEGORY_HUAWEI = 2;
    //有效推送码:魅族推送
    private static final int CATEGORY_YMT = 3;

    /**
     * 获取push skipType字段
     */
    public static String getPushSkipType(PushMsgEntity pushMsg){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pushMsg}, null, patchRedirect, true, 15601, new Class[]{PushMsgEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads skipType from the msgExpand JSON. A null message, empty expand, invalid JSON or
        // missing key all give "".
        String rs = "";
        if (pushMsg== null) return "";
        String expand = pushMsg.getMsgExpand();
        if (TextUtils.isEmpty(expand)) return "";
        try {
            JSONObject json = new JSONObject(expand);
            rs = json.optString("skipType");
        } catch (Exception e) {
            SuningLog.e("PushUtils","fun#getPushSkipType :" + e);
        }

        return rs;
    }

    /* the token and expiry helpers under the names their callers use */

    public static String getDeviceToken(Context context) {
        return getPushToken(context);
    }

    /**
     * Delegates to isTimeExpired, so an empty value counts as not expired.
     */
    public static boolean isTimeToLiveExpired(String timeToLive) {
        return isTimeExpired(timeToLive);
    }

    /** Vendor A is Huawei, B Xiaomi, C Meizu (as the device registration body names them). */
    public static String getPushTokenForVendorA(Context context) {
        return getHuaweiPushToken(context);
    }

    public static String getPushTokenForVendorB(Context context) {
        return getXgPushToken(context);
    }

    public static String getPushTokenForVendorC(Context context) {
        return getMeizuPushToken(context);
    }

    /** A push category code as a number, 0 when it is not one. */
    public static int getCategoryType(String category) {
        // Whitespace is trimmed before parsing, so " 3 " gives 3. Null, "" and non-numeric text
        // such as "a" all give 0.
        try {
            return category == null ? 0 : Integer.parseInt(category.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
