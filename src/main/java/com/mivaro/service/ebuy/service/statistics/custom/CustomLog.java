/*
 * Holds the device and context fields common to every log record and turns them into a map, then a
 * JSON string; subclasses add keys by overriding getLogMap. The nested Filter is built from a JSON
 * rule and carries upload settings: log type, app version match, urgency, member whitelist,
 * module, daily size cap and upload interval. Two of its flags change after construction:
 * updateMemberId sets the whitelist result and setDayUploadedSize sets the over-quota flag, so
 * both read false until those are called.
 */
package com.mivaro.service.ebuy.service.statistics.custom;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志基础数据
 */
public class CustomLog {

    /**
     * Set by the base constructor; CustomHttpLog and CustomLocalLog replace it, and Filter falls
     * back to it when a rule has no logType.
     */
    public static final int TYPE_UNKNOWN = -1;

    public static final int TYPE_HTTP = 1;

    public static final int TYPE_LOCAL = 2;

    /** 日志类型 */
    private static final String KEY_LOG_TYPE = "logType";

    /** 模块标识 */
    private static final String KEY_MODULE_ID = "moduleId";

    private static final String KEY_AVAILABLE_MEMORY = "availableMemory";

    private static final String KEY_NETWORK_TYPE = "networkType";

    private static final String KEY_SIGNAL_STRENGTH = "signalStrength";

    private static final String KEY_LOG_TIME = "logTime";

    private static final String KEY_DESCRIPTION = "description";

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 日志类型 */
    private int logType;

    /** 模块标识 */
    private String moduleId;

    /** 可用内存 */
    private long availableMemory;

    /** 网络类型 */
    private String networkType;

    /** 信号强度 */
    private int signalStrength;

    /** 日志打印时间 */
    private String logTime;

    /** 自定义的描述信息 */
    private String description;

    public CustomLog() {
        setLogType(TYPE_UNKNOWN);
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public int getLogType() {
        return logType;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setAvailableMemory(long availableMemory) {
        this.availableMemory = availableMemory;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map<String, Object> getLogMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19864, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_LOG_TYPE, logType);
        map.put(KEY_MODULE_ID, moduleId);
        map.put(KEY_AVAILABLE_MEMORY, availableMemory);
        map.put(KEY_NETWORK_TYPE, networkType);
        map.put(KEY_SIGNAL_STRENGTH, signalStrength);
        map.put(KEY_LOG_TIME, logTime);
        map.put(KEY_DESCRIPTION, description);

        return map;
    }

    public String getLogJSONString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19865, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // getLogMap is called virtually, so a subclass's extra keys are included; a null or empty
        // map, or a JSONException while building, yields an empty string instead of an exception.
        Map<String, Object> map = getLogMap();

        if (map == null || map.isEmpty()) {
            return "";
        } else {
            try {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, Object> item : map.entrySet()) {
                    // putOpt skips entries whose key or value is null, so unset string fields such
                    // as moduleId are left out of the JSON rather than written as null.
                    json.putOpt(item.getKey(), item.getValue());
                }
                return json.toString();
            } catch (JSONException exception) {
                return "";
            }
        }
    }

    public static class Filter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /** 日志类型 */
        public final int logType;

        /** 当前版本设置获取到的版本是否为指定的版本，若未设置版本，则默认为匹配成功(true) */
        public final boolean appVersionHit;

        /** 上传级别，1：紧急 */
        public final int uploadLevel;

        /** 白名单-用户名(或用户ID) */
        private final String[] memberIdArr;

        /** 白名单-模块标识 */
        public final String moduleId;

        /** 当前用户名(或用户ID)匹配白名单是否成功，若白名单中未设置用户名(或用户ID)，则默认为匹配成功(true) */
        private boolean memberIdHit;

        /** 每天最多可以上传的日志大小，单位MB */
        public final double maxDaySize;

        /** 自动上传日志文件的时间间隔，单位ms，不小于2min */
        public final long uploadDuration;

        /** 当天日志上传文件总量是否超过上限 */
        private boolean isOverMaxSize = false;

        public Filter(JSONObject rule, String appVersion) {
            logType = rule.optInt("logType", TYPE_UNKNOWN);

            // An empty or missing rule version matches every app version; otherwise an exact
            // string match is needed, so 1.0 does not match 1.0.0.
            String tempVersion = rule.optString("appVersion", "");
            appVersionHit = TextUtils.isEmpty(tempVersion) || tempVersion.equals(appVersion);

            uploadLevel = rule.optInt("uploadLevel", 0);

            String tempUserName = rule.optString("memberIds", "");
            // Ids are split on commas without trimming, so a rule of a, b yields a and a
            // space-prefixed b that will not equal b.
            memberIdArr = TextUtils.isEmpty(tempUserName) ? new String[0] : tempUserName.split(",");

            moduleId = rule.optString("moduleId", "");

            // 12 * 10000 is 120000 ms, two minutes; a shorter rule value such as 60000 is raised
            // to 120000, while 300000 is kept.
            long duration = rule.optLong("uploadDuration", 12 * 10000); // default 2min
            uploadDuration = (duration < 12 * 10000) ? 12 * 10000 : duration;

            maxDaySize = rule.optDouble("maxDaySize", 5);
        }

        public boolean filter(CustomLog log) {
            // The base check only rejects null; it does not compare logType, moduleId or the hit
            // flags, which callers read separately.
            return log != null;
        }

        public boolean isUrgent() {
            return uploadLevel == 1;
        }

        public void updateMemberId(String memberId) {
            if (PatchProxy.proxy(new Object[]{memberId}, this, changeQuickRedirect, false, 19866, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // With no whitelist every member is a hit; otherwise matching is exact and case
            // sensitive, and a null memberId never matches.
            if (memberIdArr == null || memberIdArr.length == 0) {
                memberIdHit = true;
            } else {
                boolean hit = false;

                for (String tempName : memberIdArr) {
                    if (tempName.equals(memberId)) {
                        hit = true;
                        break;
                    }
                }

                memberIdHit = hit;
            }
        }

        public boolean isMemberIdHit() {
            return memberIdHit;
        }

        public boolean isOverMaxSize() {
            return isOverMaxSize;
        }

        /**
         * 设置当天已上传的日志文件总大小
         *
         * @param twoDaySize 已上传的日志文件总大小，单位Byte
         */
        public void setDayUploadedSize(long twoDaySize) {
            if (PatchProxy.proxy(new Object[]{new Long(twoDaySize)}, this, changeQuickRedirect, false, 19867, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The MB cap is converted to bytes before the strict comparison: with maxDaySize 5 the
            // limit is 5242880 bytes, so exactly 5242880 is not over but 5242881 is.
            isOverMaxSize = (double) twoDaySize > (maxDaySize * 1024 * 1024);
            SuningLog.d("CustomLogger", "isOverMaxSize : " + isOverMaxSize);
        }
    }
}
