/*
 * Collects device identifiers and keeps one stable device ID for the app. getDeviceId checks a
 * static cache first, then the app's private preferences file, then a properties file under
 * external storage, and only generates a random UUID when both stores are empty. Whichever store
 * lacked the value gets it written back, so both end up holding the same ID. The same preferences
 * file also holds a push token under its own key. The other public methods read the wlan0 MAC
 * address, the IMEI and the last network location fix, and give empty strings when a value can't
 * be read.
 */
package com.galvedor.lib.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class DeviceInfo {
    /**
     * An empty value means the ID is not resolved yet. Once getDeviceId fills it, later calls in
     * the same process return it without touching either store, so edits to the preferences or the
     * file are not seen until the process restarts.
     */
    private static String cachedDeviceId = "";

    /**
     * Computed once when the class loads, from the external storage root. The directory itself is
     * only created later, by checkConfigFileExist.
     */
    private static final String configDir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "examplecorp" + File.separator + "push";
    /**
     * loadConfig and saveConfig open this path, while checkConfigFileExist builds the same file
     * from configDir and the literal name, so the two must stay identical.
     */
    private static final String configFile = configDir + File.separator + ".push.property";

    /**
     * 获取设备的 MAC 地址
     *
     * @return 设备的MAC地址
     */
    public static String getMacAddr() {
        Logger.debug("YXDeviceUtils", "[getMacAddr] 获取设备的 MAC 地址");
        try {
            // Any exception while listing interfaces or reading addresses is caught below and
            // gives an empty string.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0, in any letter case, is used. The first match
                // returns, and if none matches the loop ends and "" is returned.
                if (!intf.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] addr = intf.getHardwareAddress();
                // A missing hardware address returns "" at once, without looking at other
                // interfaces.
                if (addr == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    // Masking with 0xFF stops sign extension. %02x pads each byte to two digits, so
                    // bytes 02 0A FF become "02:0a:ff".
                    buf.append(String.format("%02x:", b & 0xFF));
                }
                // Drops the colon left after the last byte. The guard leaves a zero-length address
                // as "".
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                Logger.debug("YXDeviceUtils", "[getMacAddr] 设备的 MAC 地址 = " + buf.toString());
                return buf.toString();
            }
        } catch (Exception e) {
            Logger.error("YXDeviceUtils", "[getMacAddr] 获取设备的 MAC 地址发生错误：" + e);
        }
        Logger.debug("YXDeviceUtils", "[getMacAddr] 设备的 MAC 地址 = ");
        return "";
    }

    /**
     * A null context, an empty token or unavailable preferences leave any stored token unchanged.
     * apply updates the in-memory preferences at once and writes to disk in the background, so an
     * immediate getHuaWeiTokenFromPref call in the same process already sees the new value.
     */
    public static void saveHuaWeiTokenToPref(Context context, String deviceToken) {
        Logger.debug("YXDeviceUtils", "[saveHuaWeiTokenToPref] 设置 sharePreference 中的 deviceToken");
        if (context == null) {
            Logger.warn("YXDeviceUtils", "[saveHuaWeiTokenToPref] context 为空");
            return;
        }

        if (TextUtils.isEmpty(deviceToken)) {
            Logger.warn("YXDeviceUtils", "[saveHuaWeiTokenToPref] deviceId 为空");
            return;
        }

        SharedPreferences pref = getSharedPref(context);
        if (pref == null) {
            Logger.warn("YXDeviceUtils", "[saveHuaWeiTokenToPref] preferences 为空");
            return;
        }

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("huawei_token", deviceToken);
        editor.apply();

        Logger.debug("YXDeviceUtils", "[saveHuaWeiTokenToPref] 设置 sharePreference 中 key = huawei_token value = " + deviceToken);
    }

    /**
     * Returns "" both when no token is stored and when the context or preferences are missing, so
     * callers cannot tell "unset" apart from "failed".
     */
    public static String getHuaWeiTokenFromPref(Context context) {
        Logger.debug("YXDeviceUtils", "[getHuaWeiTokenFromPref] 从 sharePreference 中读取 deviceToken");
        if (context == null) {
            Logger.warn("YXDeviceUtils", "[getHuaWeiTokenFromPref] context 为空");
            return "";
        }

        SharedPreferences pref = getSharedPref(context);
        if (pref == null) {
            Logger.warn("YXDeviceUtils", "[getHuaWeiTokenFromPref] preferences 为空");
            return "";
        }

        if (pref.contains("huawei_token")) {
            return pref.getString("huawei_token", "");
        }

        Logger.debug("YXDeviceUtils", "[getHuaWeiTokenFromPref] sharePreference 中不存 deviceToken");
        return "";
    }

    /**
     * 读取当前地点对象
     */
    private static Location getLocation(Context context) {
        // Uses only the network provider's last cached fix and makes no new location request. Any
        // exception, including a permission failure or a missing service, gives null.
        Logger.debug("YXDeviceUtils", "[getLocation] 获取 LocationManager 对象");
        if (context == null) {
            Logger.warn("YXDeviceUtils", "[getLocation] context 为空");
            return null;
        }

        //获得系统的地理位置服务
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (null == location) {
                Logger.warn("YXDeviceUtils", "[getLocation] location 为空");
                return null;
            }

            return location;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取设备的经度
     */
    public static String getLongitude(Context context) {
        // Gives null for a null context but "" when no fix exists, so callers must handle both.
        // The number is formatted by String.valueOf, for example 116.4 becomes "116.4".
        Logger.debug("YXDeviceUtils", "[getLongitude] 获取设备的经度");
        if (context == null) {
            Logger.warn("YXDeviceUtils", "[getLongitude] context 为空");
            return null;
        }
        //经度
        double longitude;
        Location location = getLocation(context);
        if (null == location) {
            Logger.warn("YXDeviceUtils", "[getLongitude] location 为空");
            return "";
        }
        longitude = location.getLongitude();

        Logger.debug("YXDeviceUtils", "[getLongitude] 获取设备的经度 = " + String.valueOf(longitude));
        return String.valueOf(longitude);
    }

    /**
     * 获取设备的纬度
     */
    public static String getLatitude(Context context) {
        // Follows the same null-versus-empty rules as getLongitude.
        Logger.debug("YXDeviceUtils", "[getLatitude] 获取设备的纬度");
        if (context == null) {
            Logger.warn("YXDeviceUtils", "[getLatitude] context 为空");
            return null;
        }
        //纬度
        double latitude;
        Location location = getLocation(context);
        if (null == location) {
            Logger.warn("YXDeviceUtils", "[getLatitude] location 为空");
            return "";
        }
        latitude = location.getLatitude();

        Logger.debug("YXDeviceUtils", "[getLongitude] 获取设备的纬度 = " + String.valueOf(latitude));
        return String.valueOf(latitude);
    }

    public static String getDeviceIMEI(Context context) {
        // Gives null for a null context and "" when any exception is thrown; otherwise it returns
        // whatever TelephonyManager reports.
        try {
            Logger.debug("YXDeviceUtils", "[getDeviceIMEI] 获取设备的 IMEI");
            if (context == null) {
                Logger.warn("YXDeviceUtils", "[getDeviceIMEI] context 为空");
                return null;
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Logger.debug("YXDeviceUtils", "[getDeviceIMEI] 设备的 IMEI = " + tm.getDeviceId());

            return tm.getDeviceId();
        } catch (Exception e) {
            Logger.debug("YXDeviceUtils", "[getDeviceIMEI] 获取设备的 IMEI 异常：" + e.getMessage());
        }
        return "";
    }

    /**
     * 获取设备 DeviceID 如果已经生成，直接返回，否则生成并缓存
     *
     * @param context context
     * @return 包含本地 UUID 的 deviceId
     */
    public static synchronized String getDeviceId(Context context) {
        // The method is synchronized, so concurrent first calls cannot each generate a different
        // UUID or race on the two stores. A null context returns "" and caches nothing.
        Logger.debug("YXDeviceUtils", "[getDeviceId] 获取设备 DeviceID");
        if (context == null) {
            Logger.warn("YXDeviceUtils", "[getDeviceId] context 为空");
            return "";
        }

        if (!TextUtils.isEmpty(cachedDeviceId)) {
            Logger.info("YXDeviceUtils", "[getDeviceId] 设备 DeviceID = " + cachedDeviceId);
            return cachedDeviceId;
        }

        // Preferences win over the file. Three cases: preferences hold X, so the file is rewritten
        // with X; preferences are empty and the file holds Y, so Y is copied into preferences;
        // both are empty, so a new UUID goes into both.
        String deviceId = getDeviceIdFromPref(context);
        Logger.debug("YXDeviceUtils", "[getDeviceId] 从 sharePreference 中读取 DeviceID = " + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceIdFromDCIM();
            Logger.debug("YXDeviceUtils", "[getDeviceId] 从 SD 卡读取 DeviceID = " + deviceId);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = generateDeviceId();
                Logger.debug("YXDeviceUtils", "[getDeviceId] 生成 DeviceID = " + deviceId);
                setDeviceIdToPref(context, deviceId);
                setDeviceIdToDCIM(deviceId);
            } else {
                setDeviceIdToPref(context, deviceId);
            }
        } else {
            // Even when preferences already hold the ID, the file is rewritten on the first call
            // in each process. A deleted or differing file is therefore restored to the
            // preferences value.
            setDeviceIdToDCIM(deviceId);
        }

        // The cache is set even if neither store accepted the write. The ID stays stable for this
        // process, but a later process may generate a new one.
        cachedDeviceId = deviceId;

        Logger.info("YXDeviceUtils", "[getDeviceId] 设备 DeviceID = " + cachedDeviceId);
        return cachedDeviceId;
    }

    /**
     * 从 sharePreference 中获取 deviceId
     *
     * @param context context
     * @return deviceId
     */
    private static String getDeviceIdFromPref(Context context) {
        Logger.debug("YXDeviceUtils", "[getDeviceIdFromPref] 从 sharePreference 中读取 DeviceID");
        if (context == null) {
            Logger.warn("YXDeviceUtils", "[getDeviceIdFromPref] context 为空");
            return "";
        }

        SharedPreferences pref = getSharedPref(context);
        if (pref == null) {
            Logger.warn("YXDeviceUtils", "[getDeviceIdFromPref] preferences 为空");
            return "";
        }

        if (pref.contains("device_id")) {
            return pref.getString("device_id", "");
        }

        Logger.debug("YXDeviceUtils", "[getDeviceIdFromPref] sharePreference 中不存在DeviceID");
        return "";
    }

    /**
     * 从 SD 卡下的文件下获取 deviceId
     *
     * @return deviceId
     */
    private static String getDeviceIdFromDCIM() {
        Logger.debug("YXDeviceUtils", "[getDeviceIdFromDCIM] 从 SD 卡读取 DeviceID");
        // checkConfigFileExist also creates the directory and an empty file, so this read can
        // create files on external storage. An empty file has no device_id and gives "".
        if (!checkConfigFileExist()) {
            Logger.warn("YXDeviceUtils", "[getDeviceIdFromDCIM] 文件不存在");
            return "";
        }
        Properties mProperties = loadConfig();
        if (mProperties != null) {
            return mProperties.getProperty("device_id", "");
        } else {
            return "";
        }
    }

    /**
     * 设置 deviceId 到 sharePreference
     *
     * @param context  context
     * @param deviceId 上下文 deviceId
     */
    private static void setDeviceIdToPref(Context context, String deviceId) {
        Logger.debug("YXDeviceUtils", "[setDeviceIdToPref] 设置 sharePreference 中的 DeviceID");
        if (context == null) {
            Logger.warn("YXDeviceUtils", "[setDeviceIdToPref] context 为空");
            return;
        }

        if (TextUtils.isEmpty(deviceId)) {
            Logger.warn("YXDeviceUtils", "[setDeviceIdToPref] deviceId 为空");
            return;
        }

        SharedPreferences pref = getSharedPref(context);
        if (pref == null) {
            Logger.warn("YXDeviceUtils", "[setDeviceIdToPref] preferences 为空");
            return;
        }

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("device_id", deviceId);
        editor.apply();

        Logger.debug("YXDeviceUtils", "[setDeviceIdToPref] 设置 sharePreference 中key = device_id value = " + deviceId);
    }

    /**
     * 设置 deviceId 到 SD 卡
     *
     * @param deviceId 上下文 deviceId
     */
    private static void setDeviceIdToDCIM(String deviceId) {
        Logger.debug("YXDeviceUtils", "[setDeviceIdToDCIM] 设置 SD 卡中的 DeviceID");
        if (TextUtils.isEmpty(deviceId)) {
            Logger.warn("YXDeviceUtils", "[setDeviceIdToDCIM] deviceId 为空");
            return;
        }

        // When the directory or file can't be created, the write is skipped, and the ID then lives
        // only in preferences.
        if (!checkConfigFileExist()) {
            Logger.warn("YXDeviceUtils", "[getDeviceIdFromDCIM] 文件不存在");
            return;
        }

        // Existing properties are loaded first so that saveConfig keeps any other keys. If loading
        // fails, nothing is written.
        Properties mProperties = loadConfig();
        if (mProperties != null) {
            saveConfig(mProperties, deviceId);
            Logger.debug("YXDeviceUtils", "[setDeviceIdToDCIM] 设置 SD 卡中key = device_id value = " + deviceId);
        }
    }


    /**
     * Uses the application context, so every caller reaches the same "system_device_id" file
     * whatever context it passes. Any exception gives null, and every caller checks for null.
     */
    private static SharedPreferences getSharedPref(Context context) {
        SharedPreferences preferences = null;
        try {
            synchronized (DeviceInfo.class) {
                preferences = context.getApplicationContext().getSharedPreferences("system_device_id", Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            Logger.warn("YXDeviceUtils", "[getSharedPref] 创建 sharePreference 实例失败：" + e);
        }
        return preferences;
    }

    /**
     * 检查文件是否存在
     */
    private static boolean checkConfigFileExist() {
        try {
            File file = new File(configDir);
            // mkdirs reports failure by returning false rather than throwing, so the exists check
            // that follows is what actually detects a failed create.
            if (!file.exists() || !file.isDirectory()) {
                try {
                    file.mkdirs();
                } catch (Exception ex) {
                    Logger.warn("YXDeviceUtils", "[checkConfigFileExist] 创建文件" + file.getAbsolutePath() + "失败：" + ex);
                    return false;
                }
            }
            if (!file.exists()) {
                Logger.debug("YXDeviceUtils", "[checkConfigFileExist] " + configDir + "文件不存在");
                return false;
            }
            // A missing file is created empty, and an empty file loads as an empty Properties.
            file = new File(configDir, ".push.property");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException ex) {
                    Logger.warn("YXDeviceUtils", "[checkConfigFileExist] 创建文件" + file.getAbsolutePath() + "失败：" + ex);
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            Logger.warn("YXDeviceUtils", "[checkConfigFileExist] 创建文件失败：" + ex);
        }
        return false;
    }

    /**
     * 载入配置文件
     *
     * @return Properties
     */
    private static Properties loadConfig() {
        Logger.debug("YXDeviceUtils", "[loadConfig] 载入配置文件Properties");
        Properties mProperties = new Properties();
        FileInputStream mFileInputStream = null;
        try {
            // Any read error returns null rather than an empty Properties, which makes the callers
            // skip the lookup or the write.
            mFileInputStream = new FileInputStream(configFile);
            mProperties.load(mFileInputStream);
            return mProperties;
        } catch (Exception ex) {
            Logger.warn("YXDeviceUtils", "[loadConfig] 载入配置文件失败：" + ex);
            return null;
        } finally {
            // The stream is closed on both the success and failure paths. A failed close is only
            // logged and does not change the returned value.
            if (mFileInputStream != null) {
                try {
                    mFileInputStream.close();
                } catch (IOException ex) {
                    Logger.warn("YXDeviceUtils", "[loadConfig] 关闭配置文件失败：" + ex);
                }
            }
        }
    }

    /**
     * 保存配置文件
     *
     * @param mProperties Properties
     * @param deviceId    DeviceId
     * @return boolean
     */
    private static boolean saveConfig(Properties mProperties, String deviceId) {
        Logger.debug("YXDeviceUtils", "[saveConfig] 保存 deviceId 到 SD 卡");
        FileOutputStream mFileOutputStream = null;
        try {
            File file = new File(configFile);
            if (!file.exists()) {
                file.createNewFile();
            }

            // Opening the stream truncates the file, so store rewrites the whole property set,
            // including keys other than device_id, on every save.
            mFileOutputStream = new FileOutputStream(file);
            mProperties.setProperty("device_id", deviceId);
            mProperties.store(mFileOutputStream, null);
            return true;
        } catch (Exception e) {
            Logger.warn("YXDeviceUtils", "[saveConfig] 保存配置文件失败：" + e);
            return false;
        } finally {
            if (mFileOutputStream != null) {
                try {
                    mFileOutputStream.close();
                } catch (IOException ex) {
                    Logger.warn("YXDeviceUtils", "[saveConfig] 关闭配置文件失败：" + ex);
                }
            }
        }
    }


    /**
     * @return 返回一个本地的 UUID 作为设备的 deviceId
     */
    private static String generateDeviceId() {
        // A random UUID in its 36-character hyphenated form, for example 8-4-4-4-12 hex digits.
        return UUID.randomUUID().toString();
    }
}
