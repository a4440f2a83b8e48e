/*
 * Manages the member session: it starts login, auto-login, logout, member-info, address-list and
 * address-correction network tasks, routes the results of the tasks it listens to through onResult
 * by task id, and hands results to queued callbacks and to user events on the event bus. Session
 * state is held in two flags. isLogined is set after a confirmed login, isIdRmeSetted is set when
 * the ids_r_me cookie exists or is restored from CookieKeeper, and isLogin accepts either one.
 * Account names and the default and selected delivery addresses are stored encrypted in
 * preferences, and the address keys are prefixed with the member number. onApplicationCreate must
 * run before network or address calls, because it supplies the context and the location service
 * those calls use.
 */
package com.mivaro.service.ebuy.service.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseWatcher;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.j256.ormlite.support.ConnectionSource;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.service.user.task.AutoLoginTask;
import com.mivaro.service.ebuy.service.user.task.CorrectReceiverTask;
import com.mivaro.service.ebuy.service.user.task.LoginTask;
import com.mivaro.service.ebuy.service.user.task.LogoutTask;
import com.mivaro.service.ebuy.service.user.task.PhoneLoginTask;
import com.mivaro.service.ebuy.service.user.task.QueryReceiverList2Task;
import com.mivaro.service.ebuy.service.user.task.QueryReceiverListTask;
import com.mivaro.service.ebuy.service.user.task.QueryUserInfoTask;
import com.mivaro.service.ebuy.service.user.task.UnionLoginTask;
import com.mivaro.service.ebuy.service.user.util.CookieKeeper;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserService implements SuningNetTask.OnResultListener, SuningService {
    /**
     * These are the values of the "loginFailType" int carried by failed-login bundles.
     * dealLoginFail picks most of them from the server's errorCode string. The task listeners add
     * LOGIN_FAIL_BAD_NETWORK, LOGIN_FAIL_OTHER_ERROR, LOGIN_FAIL_PHONE_VERIFY_LOGIN_ERROR and
     * LOGIN_FAIL_UNION_LOGIN_ERROR when a result has no JSON payload.
     */
    public static final int LOGIN_FAIL_NEED_VERIFICODE = 1001;                  // 需要用户输入验证码
    public static final int LOGIN_FAIL_NOT_ONLINE_MEMBER = 1002;                // 非正式会员
    public static final int LOGIN_FAIL_HIGH_RISK = 1003;                        // 高风险账户
    public static final int LOGIN_FAIL_LOGON_PROTECT = 1004;                    // 可疑登录
    public static final int LOGIN_FAIL_MALICIOURSS_REGISTER = 1005;             // 可疑注册
    public static final int LOGIN_FAIL_LOCKED_BY_SELF = 1006;                   // 已被自己锁定
    public static final int LOGIN_FAIL_OTHER_ERROR = 1007;                      // 其他错误
    public static final int LOGIN_FAIL_IS_GRAPED = 1008;                        // is graped
    public static final int LOGIN_FAIL_BAD_PASSWORD = 1009;                     // bad password
    public static final int LOGIN_FAIL_BAD_NETWORK = 1010;                      // 网络异常
    public static final int LOGIN_FAIL_PHONE_VERIFY_LOGIN_ERROR = 1011;         // 手机免密登录异常
    public static final int LOGIN_FAIL_UNION_LOGIN_ERROR = 1012;                // 联合登录异常
    public static final int LOGIN_FAIL_HK_LOGIN_ERROR = 1013;                   // 港澳台账号登录异常

    /**
     * Ids stamped on each task through setId. onResult switches on them to choose the handler, so
     * a new task type needs both an id here and a case there.
     */
    private static final int TASK_LOGIN = 1;
    private static final int TASK_LOGOUT = 2;
    private static final int TASK_QUERY_USER_INFO = 4;
    private static final int TASK_QUERY_RECEIVER_LIST = 5;
    private static final int TASK_AUTO_LOGIN = 6;
    private static final int TASK_QUERY_RECEIVER_LIST2 = 7;
    private static final int TASK_CORRECT_RECEIVER = 8;

    /**
     * Every PatchProxy.proxy guard below lets an installed ChangeQuickRedirect take over the call.
     * When it reports isSupported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The application context is null until onApplicationCreate runs, so the constructor, and any
     * task built before that call, gets null.
     */
    private Context mContext;

    /**
     * The login, phone-login and union-login fields let a new request of the same kind cancel the
     * one still running before the field is replaced.
     */
    private LoginTask mLoginTask;
    private LogoutTask mLogoutTask;
    private QueryUserInfoTask mQueryUserInfoTask;
    private QueryReceiverListTask mQueryReceiverListTask;
    private QueryReceiverList2Task mQueryReceiverList2Task;
    private UnionLoginTask mUnionLoginTask;
    private PhoneLoginTask mPhoneLoginTask;

    /**
     * Set true by afterLogin or by setLoginState(true). It is cleared by a successful logout, by
     * logoutByWeb, by a failed auto login and by setLoginState(false). isConvincedLogin reports
     * this flag alone.
     */
    private boolean isLogined = false;
    /**
     * Set by checkAndSetLoginCookie once the ids_r_me cookie is found or restored, which lets
     * isLogin report a session before any network login has finished. clearTGCcookie and
     * setLoginState(false) reset it.
     */
    public boolean isIdRmeSetted = false;

    /**
     * Not read or written anywhere in this class.
     */
    @Deprecated
    public int unreadMsgNum = 0;

    /**
     * The cached member record. queryUserInfo serves it without a network call unless refresh is
     * set. A failed query, a logout or logoutByWeb sets it back to null.
     */
    private UserInfo userInfo;
    /**
     * Obtained in onApplicationCreate. updateReceiver pushes each newly selected address into it.
     */
    private LocationService mLocationService;

    /**
     * Filled only by the deprecated queryReceiverList path. Every refresh and logout path sets it
     * to null, and getReceiverList returns an empty list in its place.
     */
    @Deprecated
    private List<SNReceiver> receiverList;

    /**
     * The current address list from QueryReceiverList2Task, with null and illegal entries removed.
     * Null means the list is not loaded yet or the last query failed.
     */
    private List<SNReceiver> receiverList2;
    /**
     * The address the user picked, mirrored encrypted under KEY_SELECTED_NEW_RECEIVER. The field
     * is package-private, and getSelectedReceiver hides it while isLogin is false.
     */
    SNReceiver mSelectedReceiver;
    /**
     * The last default address seen, mirrored under KEY_DEFAULT_NEW_RECEIVER.
     * onQueryReceiverList2Result compares address numbers against it to notice when a different
     * entry is marked as the default.
     */
    private SNReceiver mDefaultReceiver;

    /**
     * Registered with the location service in onApplicationCreate. Any city change drops the
     * selected address both in memory and in preferences.
     */
    private LocationService.CityWatcher mCityWatcher = new LocationService.CityWatcher() {
        @Override
        public void onCityChanged(SNAddress oldAddress, SNAddress newAddress) {
            if (PatchProxy.proxy(new Object[]{oldAddress, newAddress}, this, changeQuickRedirect, false, 20064, new Class[]{SNAddress.class, SNAddress.class}, Void.TYPE).isSupported) {
                return;
            }
            SuningLog.d("UserServie", "City Changed, clear Receiver.");
            clearSelectReceiver();
        }
    };
    /**
     * Both hooks are empty, so database creation and upgrades need no work from this service.
     */
    private DatabaseWatcher mDBWatcher = new DatabaseWatcher() {
        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    };

    /* 会员相关回调 */
    private List<LoginCallback> mLoginCallbacks = new ArrayList<>();
    /**
     * Pending callbacks, one list per request kind, each guarded by synchronizing on the list
     * itself. For logout, user-info and the receiver queries, a non-empty list doubles as the
     * in-flight flag: later callers only join the list instead of starting another task. Each list
     * is cleared right after its result is dispatched.
     */
    private List<LogoutCallback> mLogoutCallbacks = new ArrayList<>();
    private List<QueryUserInfoCallback> mQueryUserInfoCallbacks = new ArrayList<>();
    /**
     * Used only by the deprecated queryReceiverList and onQueryReceiverListResult.
     */
    @Deprecated
    private List<QueryReceiverListCallback> mQueryReceiverListCallback = new ArrayList<>();
    /**
     * Shared by every caller of queryReceiverList2, including the internal updateReceiver and
     * performReceiverListUpdate refreshes.
     */
    private List<QueryReceiverListCallback> mQueryReceiverList2Callback = new ArrayList<>();

    /**
     * Written by the login overloads, but not by phoneLogin or unionLogin.
     */
    private String loginAccount;//记录登录用户名

    // 登录接口
    public interface LoginCallback {
        /**
         * Called once per queued request. On failure the bundle holds "loginFailType" and often
         * "loginFailErrorcode". A success bundle is either null or holds only "dfpTokenExpired".
         */
        void onLoginResult(boolean success, Bundle bundle);
    }

    // 登出接口
    public interface LogoutCallback {
        /**
         * success is false only when the logout task reports failure. A call made while already
         * logged out is answered with true at once.
         */
        void onLogoutResult(boolean success);
    }

    // 获取用户信息接口
    public interface QueryUserInfoCallback {
        /**
         * Receives either the cached record or the freshly loaded one.
         */
        void onQuerySuccess(UserInfo user);

        /**
         * Gets 5015 with an empty message when no session exists. Otherwise it gets the task
         * result's error code and message, including a successful result that carried no record.
         */
        void onQueryFail(int errorCode, String errorMsg);
    }

    // 获取收货地址列表回调
    public interface QueryReceiverListCallback {
        /**
         * Receives the cached list object itself, not a copy, so changes made by a callback alter
         * the cache that later callers see.
         */
        void onQuerySuccess(List<SNReceiver> receivers);

        void onQueryFail(int errorCode, String errorMsg);
    }

    // 收货地址矫正回调
    public interface QueryReceiverCallback {
        /**
         * Gets the corrected address. It gets null when the input had no address or when the
         * correction task failed.
         */
        void onQueryResult(SNReceiver receiver);
    }

    /**
     * Runs before onApplicationCreate, so it touches only preferences. It moves legacy plaintext
     * values to their encrypted keys: first the logon and register accounts through the save
     * methods, then the default and selected addresses. Each old key is blanked so the move
     * happens only once.
     */
    public UserService() {
        //自动登录相关
        String logonAccount = SuningSP.getInstance().getPreferencesVal("logonAccount", "");
        // An empty legacy value means there is nothing to migrate. A non-empty one is re-saved
        // encrypted under "logonNewAccount", and then the old key is blanked.
        if (!TextUtils.isEmpty(logonAccount)) {
            saveLogonAccount(logonAccount);
            SuningSP.getInstance().putPreferencesVal("logonAccount", "");
        }
        // The same one-time move for the register account, which goes to "registerNewAccount".
        String registerAccount = SuningSP.getInstance().getPreferencesVal("register_account", "");
        if (!TextUtils.isEmpty(registerAccount)) {
            saveRegisterAccount(registerAccount);
            SuningSP.getInstance().putPreferencesVal("register_account", "");
        }
        /* 以下代码将旧键（"getCustNum() + "前缀）下保存的收货地址
         * 迁移为加密存储
         */
        String oldReceiver = SuningSP.getInstance().getPreferencesVal(getCustNum() + KEY_DEFAULT_RECEIVER, "");
        // The old entry is keyed by custNum plus "default_receiver". Its content moves to the
        // encrypted key with the same custNum prefix that getReceiverSPKey uses after login.
        if (!TextUtils.isEmpty(oldReceiver)) {   // 未升级的用户，迁移增强后的加密模式
            // The old key is blanked before encoding, so this branch does not run again on the
            // next start, whatever the encode step does.
            SuningSP.getInstance().putPreferencesVal(getCustNum() + KEY_DEFAULT_RECEIVER, "");
            try {
                // The stored text is the fixed prefix string followed by the payload, then
                // encoded. getSPReceiver removes that prefix by its length after decrypting, so
                // both sides must use the same prefix string.
                String encodeStr = PBECoder.encode("PBE_PASSWORD_PLACEHOLDER", "PBE_PASSWORD_PLACEHOLDER" + oldReceiver);
                SuningSP.getInstance().putPreferencesVal(getCustNum() + KEY_DEFAULT_NEW_RECEIVER, encodeStr);
            } catch (Exception e) {
                SuningLog.e("update defaultReceiver err " + e.toString());
            }
        }
        // The same move for the selected address. For custNum "8001", the entry under
        // "8001selected_receiver" is encoded and moved to "8001selected_new_receiver".
        String selectedReceiver = SuningSP.getInstance().getPreferencesVal(getCustNum() + KEY_SELECTED_RECEIVER, "");
        if (!TextUtils.isEmpty(selectedReceiver)) {   // 未升级的用户，迁移增强后的加密模式
            SuningSP.getInstance().putPreferencesVal(getCustNum() + KEY_SELECTED_RECEIVER, "");
            try {
                String encodeStr = PBECoder.encode("PBE_PASSWORD_PLACEHOLDER", "PBE_PASSWORD_PLACEHOLDER" + selectedReceiver);
                SuningSP.getInstance().putPreferencesVal(getCustNum() + KEY_SELECTED_NEW_RECEIVER, encodeStr);
            } catch (Exception e) {
                SuningLog.e("update selectedReceiver err " + e.toString());
            }
        }
    }

    /**
     * Stores the account name encrypted under "logonNewAccount". A null or empty account writes an
     * empty string, which getLogonAccount reads back as no account. An encoding exception is
     * logged and leaves the earlier stored value in place.
     */
    public void saveLogonAccount(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 20008, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(account)) {
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
            return;
        }
        try {
            String encodeStr = PBECoder.encode("PBE_PASSWORD_PLACEHOLDER", "PBE_PASSWORD_PLACEHOLDER" + account);
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", encodeStr);
        } catch (Exception e) {
            SuningLog.e("saveLogonAccount err " + e.toString());
        }
    }

    /**
     * Reverses saveLogonAccount. It decrypts the stored text and drops as many leading characters
     * as the prefix string has, so a stored prefix followed by "user01" yields "user01". A missing
     * value or any decode exception gives an empty string.
     */
    public String getLogonAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20009, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            String account = SuningSP.getInstance().getPreferencesVal("logonNewAccount", "");
            if (!TextUtils.isEmpty(account)) {
                String oldRe = "PBE_PASSWORD_PLACEHOLDER";
                String decodeResult = PBECoder.decrypty("PBE_PASSWORD_PLACEHOLDER", account);
                return decodeResult.substring(oldRe.length());
            }
        } catch (Exception e) {
            SuningLog.e("getLogonAccount err " + e.toString());
        }
        return "";
    }

    /**
     * Uses the same scheme as saveLogonAccount, under "registerNewAccount". clearTGCcookie does
     * not blank this key, so the stored value outlives logout.
     */
    public void saveRegisterAccount(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 20010, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(account)) {
            SuningSP.getInstance().putPreferencesVal("registerNewAccount", "");
            return;
        }
        try {
            String encodeStr = PBECoder.encode("PBE_PASSWORD_PLACEHOLDER", "PBE_PASSWORD_PLACEHOLDER" + account);
            SuningSP.getInstance().putPreferencesVal("registerNewAccount", encodeStr);
        } catch (Exception e) {
            SuningLog.e("saveLogonAccount err " + e.toString());
        }
    }

    /**
     * Mirrors getLogonAccount for the "registerNewAccount" key. A missing or undecodable value
     * gives an empty string.
     */
    public String getRegisterAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20011, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        try {
            String account = SuningSP.getInstance().getPreferencesVal("registerNewAccount", "");
            if (!TextUtils.isEmpty(account)) {
                String oldRe = "PBE_PASSWORD_PLACEHOLDER";
                String decodeResult = PBECoder.decrypty("PBE_PASSWORD_PLACEHOLDER", account);
                return decodeResult.substring(oldRe.length());
            }
        } catch (Exception e) {
            SuningLog.e("getLogonAccount err " + e.toString());
        }
        return "";
    }

    /**
     * The first two keys are legacy plaintext suffixes, read only by the constructor's migration.
     * The two keys with NEW in their names hold encrypted JSON. All four are suffixes: the stored
     * key is the member number followed by one of them.
     */
    private static final String KEY_DEFAULT_RECEIVER = "default_receiver";
    private static final String KEY_SELECTED_RECEIVER = "selected_receiver";
    private static final String KEY_DEFAULT_NEW_RECEIVER = "default_new_receiver";
    private static final String KEY_SELECTED_NEW_RECEIVER = "selected_new_receiver";

    /**
     * Reads the value under getReceiverSPKey(key), decrypts it, strips the prefix and parses the
     * remaining JSON into an address. A missing value or any exception gives null. Because the key
     * depends on isLogin, a call made while logged out looks under the bare suffix.
     */
    private SNReceiver getSPReceiver(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 20012, new Class[]{String.class}, SNReceiver.class);
        if (proxy.isSupported) {
            return (SNReceiver) proxy.result;
        }

        String data = SuningSP.getInstance().getPreferencesVal(getReceiverSPKey(key), "");
        if (!TextUtils.isEmpty(data)) {
            try {
                String oldRe = "PBE_PASSWORD_PLACEHOLDER";
                String decodeResult = PBECoder.decrypty("PBE_PASSWORD_PLACEHOLDER", data);
                String ReceiverJSON = decodeResult.substring(oldRe.length());
                return SNReceiver.getSNReceiver(ReceiverJSON);
            } catch (Exception e) {
                SuningLog.e("get sp receiver err " + e.toString());
            }
        }

        return null;
    }

    /**
     * Writes the address as encrypted JSON under the login-prefixed key. An empty key does
     * nothing. A null receiver, or one whose JSON is empty, blanks the entry, which getSPReceiver
     * then reads as null. An encoding exception is logged and leaves the old value in place.
     */
    private void saveSPReceiver(SNReceiver receiver, String key) {
        if (PatchProxy.proxy(new Object[]{receiver, key}, this, changeQuickRedirect, false, 20013, new Class[]{SNReceiver.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String data = null;
        if (receiver == null) {
            data = "";
        } else {
            data = receiver.toJSONString();
        }

        if (TextUtils.isEmpty(data)) {
            SuningSP.getInstance().putPreferencesVal(getReceiverSPKey(key), "");
        } else {
            try {
                String encodeStr = PBECoder.encode("PBE_PASSWORD_PLACEHOLDER", "PBE_PASSWORD_PLACEHOLDER" + data);
                SuningSP.getInstance().putPreferencesVal(getReceiverSPKey(key), encodeStr);
            } catch (Exception e) {
                SuningLog.e("saveSPReceiver err " + e.toString());
            }
        }
    }

    /**
     * Prefixes the suffix with the member number while isLogin is true, and with an empty string
     * otherwise. For example, custNum "8001" and "selected_new_receiver" give
     * "8001selected_new_receiver" when logged in, and just "selected_new_receiver" when not.
     */
    private String getReceiverSPKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 20014, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        return getLoginCustNum() + key;
    }

    /**
     * Must run before login or address calls: tasks take mContext, updateReceiver uses
     * mLocationService, and the city watcher is registered here. It ends by restoring the saved
     * login cookie, which can already make isLogin true at startup.
     */
    @Override
    public void onApplicationCreate(SNApplication application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 20015, new Class[]{SNApplication.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = application.getApplication();
        mLocationService = application.getLocationService();
        mLocationService.addCityChangedListener(mCityWatcher);
        checkAndSetLoginCookie();
    }

    /**
     * Nothing is released on destroy or exit. The city watcher stays registered and the callback
     * lists keep their contents.
     */
    @Override
    public void onApplicationDestroy(SNApplication application) {
    }

    @Override
    public void onApplicationExit(SNApplication application) {
    }

    /**
     * Null callbacks are ignored, and a callback already queued is not added again. A callback
     * passed to several login calls before a result arrives is therefore notified once.
     */
    private void addLoginCallback(LoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 20016, new Class[]{LoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            synchronized (mLoginCallbacks) {
                if (!mLoginCallbacks.contains(callback)) {
                    mLoginCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * Notifies every queued login callback with the same result and bundle, then clears the queue.
     * Password, phone and union logins share this one queue, so the first result of any kind
     * answers every caller queued so far. An empty queue does nothing.
     */
    final void setLoginCallback(boolean success, Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), bundle}, this, changeQuickRedirect, false, 20017, new Class[]{Boolean.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            synchronized (mLoginCallbacks) {
                if (!mLoginCallbacks.isEmpty()) {
                    Iterator iterator = mLoginCallbacks.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        LoginCallback callback = (LoginCallback) iterator.next();
                        callback.onLoginResult(success, bundle);
                    }
                    mLoginCallbacks.clear();
                }
            }
        }
    }

    /**
     * 添加登出接口
     */
    private void addLogoutCallback(LogoutCallback callback) {
        // Same null and duplicate rules as addLoginCallback. Because a null callback is never
        // queued, it also never marks a logout as in flight.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 20018, new Class[]{LogoutCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            synchronized (mLogoutCallbacks) {
                if (!mLogoutCallbacks.contains(callback)) {
                    mLogoutCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * Answers every queued logout callback with the same flag, then clears the list, which lets
     * the next logout start a new task.
     */
    private void callbackLogoutResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20019, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (mLogoutCallbacks) {
            if (!mLogoutCallbacks.isEmpty()) {
                Iterator iterator = mLogoutCallbacks.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    LogoutCallback callback = (LogoutCallback) iterator.next();
                    callback.onLogoutResult(success);
                }
                mLogoutCallbacks.clear();
            }
        }
    }

    /**
     * 添加用户信息查询接口
     */
    private void addQuerUserInfoCallback(QueryUserInfoCallback callback) {
        // Same null and duplicate rules. Its non-empty state is what queryUserInfo checks to
        // detect a query in flight.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 20020, new Class[]{QueryUserInfoCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            synchronized (mQueryUserInfoCallbacks) {
                if (!mQueryUserInfoCallbacks.contains(callback)) {
                    mQueryUserInfoCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * 添加获取收货地址列表接口
     */
    @Deprecated
    private void addQueryReceiverListCallback(QueryReceiverListCallback callback) {
        // Follows the same null and duplicate rules as the other add methods, but has no
        // PatchProxy guard.
        if (callback != null) {
            synchronized (mQueryReceiverListCallback) {
                if (!mQueryReceiverListCallback.contains(callback)) {
                    mQueryReceiverListCallback.add(callback);
                }
            }
        }
    }

    /**
     * Shared by all queryReceiverList2 callers. Entries stay until onQueryReceiverList2Result
     * dispatches and clears them.
     */
    private void addQueryReceiverList2Callback(QueryReceiverListCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 20021, new Class[]{QueryReceiverListCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            synchronized (mQueryReceiverList2Callback) {
                if (!mQueryReceiverList2Callback.contains(callback)) {
                    mQueryReceiverList2Callback.add(callback);
                }
            }
        }
    }

    /**
     * Returns false for a task that was never created, so the first request of each kind skips the
     * cancel step.
     */
    private <T> boolean isTaskRunning(SuningNetTask<T> task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 20022, new Class[]{SuningNetTask.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : task != null && task.isRunning();
    }

    /**
     * The shared listener for tasks created with setOnResultListener(this). Results from cancelled
     * tasks are dropped here, which is how a login replaced by a newer one stays silent. Phone and
     * union logins report through their own listeners and never reach this method.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 20023, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported || task.isCanceled()) {
            return;
        }
        switch (task.getId()) {
            case TASK_LOGIN:
                onPassportLoginResult(result);
                break;
            case TASK_QUERY_USER_INFO:
                // The user-info result is also collected for custom logging under fixed category
                // labels, but only once the context exists.
                if (mContext != null) {
                    CustomLogManager.get(mContext).collect(task, "会员", "查询会员信息");
                }
                onQueryUserInfoResult(result);
                break;
            case TASK_LOGOUT:
                onLogoutResult(result);
                break;
            case TASK_QUERY_RECEIVER_LIST:
                onQueryReceiverListResult(result);
                break;
            case TASK_QUERY_RECEIVER_LIST2:
                onQueryReceiverList2Result(result);
                break;
            case TASK_AUTO_LOGIN:
                onAutoLoginResult(result);
                break;
            case TASK_CORRECT_RECEIVER:
                onCorrectReResult(task, result);
                break;
            default:
                break;
        }

    }

    /**
     * Needs a login cookie first. If there is none in the cookie store or in the saved state, it
     * returns without posting any event. Otherwise an AutoLoginTask reports back through onResult
     * to onAutoLoginResult.
     */
    public void autoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!checkAndSetLoginCookie()) {
            return;
        }

        AutoLoginTask task = new AutoLoginTask(mContext);
        task.setId(TASK_AUTO_LOGIN);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * Success runs afterLogin(true), which skips the login callbacks and cookie saving. Failure
     * clears isLogined but leaves isIdRmeSetted as it was, so isLogin can stay true while
     * isConvincedLogin is false.
     */
    private void onAutoLoginResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20025, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("onAutoLoginResult ......." + result.isSuccess());
        if (result.isSuccess()) {
            afterLogin(true);
        } else {
            // 自动登录失败
            isLogined = false;
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_AUTO_LOGIN_FAIL));
        }
    }

    /**
     * 登录
     *
     * @param account  用户输入会员名或者邮箱
     * @param password 用户输入密码
     * @param callback 登录回调
     */
    @Deprecated
    public synchronized void login(String account, String password, String authenticode, String captcha, String deviceInfo, LoginCallback callback) {
        // Every password login overload follows one pattern. It cancels a running login task so
        // that task's result is dropped in onResult, queues the callback, records the account,
        // then starts a fresh task with id TASK_LOGIN. Callbacks queued for the cancelled attempt
        // stay queued and are answered by the new result.
        if (isTaskRunning(mLoginTask)) {
            mLoginTask.cancel();
        }

        addLoginCallback(callback);
        this.loginAccount = account; //记录登录用户名
        mLoginTask = new LoginTask(account, password, authenticode, captcha, deviceInfo, mLocationService);
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    /**
     * Same steps as the other overloads; this one also passes snapshotId and captchCode to the
     * task.
     */
    @Deprecated
    public synchronized void login(String account, String password, String authenticode, String captcha, String deviceInfo, String snapshotId, String captchCode, LoginCallback callback) {
        if (isTaskRunning(mLoginTask)) {
            mLoginTask.cancel();
        }

        addLoginCallback(callback);
        this.loginAccount = account; //记录登录用户名
        mLoginTask = new LoginTask(account, password, authenticode, captcha, deviceInfo, snapshotId, captchCode, mLocationService);
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    /**
     * Same steps as the other overloads, with no device info passed to the task.
     */
    @Deprecated
    public synchronized void login(final String account, String password, String authenticode, String captcha, LoginCallback callback) {
        if (isTaskRunning(mLoginTask)) {
            mLoginTask.cancel();
        }

        addLoginCallback(callback);
        this.loginAccount = account; //记录登录用户名
        mLoginTask = new LoginTask(account, password, authenticode, captcha, mLocationService);
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    /**
     * Same steps as the other overloads; this one passes snapshotId but no captcha code.
     */
    @Deprecated
    public synchronized void login(String account, String password, String authenticode, String captcha, String deviceInfo, String snapshotId, LoginCallback callback) {
        if (isTaskRunning(mLoginTask)) {
            mLoginTask.cancel();
        }

        addLoginCallback(callback);
        this.loginAccount = account; //记录登录用户名
        mLoginTask = new LoginTask(account, password, authenticode, captcha, deviceInfo, snapshotId, mLocationService);
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    /**
     * @param loginTask 构造类
     * @param callback  登录回调接口
     */
    public synchronized void login(LoginTask loginTask, LoginCallback callback) {
        // A null task returns before the callback is queued, so that callback is never called. The
        // caller's task is given the context, location service, id and listener here, so callers
        // need not set them.
        if (PatchProxy.proxy(new Object[]{loginTask, callback}, this, changeQuickRedirect, false, 20026, new Class[]{LoginTask.class, LoginCallback.class}, Void.TYPE).isSupported || loginTask == null) {
            return;
        }
        if (isTaskRunning(mLoginTask)) {
            mLoginTask.cancel();
        }
        addLoginCallback(callback);
        // The login name is read from the task rather than from a parameter.
        loginAccount = loginTask.getLoginName(); //记录登录用户名

        mLoginTask = loginTask;
        mLoginTask.setContext(mContext);
        mLoginTask.setLocationService(mLocationService);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();

    }

    /**
     * 手机号快捷登录（免密）
     */
    public synchronized void phoneLogin(String phoneNumber, LoginCallback callback) {
        // Unlike the password login, this task reports through AutoPhoneLoginListener, not
        // onResult, and is given no id or context here. A success calls afterLogin(false), which
        // answers every queued login callback with success.
        if (!PatchProxy.proxy(new Object[]{phoneNumber, callback}, this, changeQuickRedirect, false, 20027, new Class[]{String.class, LoginCallback.class}, Void.TYPE).isSupported) {
            if (isTaskRunning(mPhoneLoginTask)) {
                mPhoneLoginTask.cancel();
            }
            addLoginCallback(callback);
            mPhoneLoginTask = new PhoneLoginTask(phoneNumber);
            mPhoneLoginTask.setAutoPhoneLoginListener(new PhoneLoginTask.AutoPhoneLoginListener() {
                @Override
                public void autoPhoneLoginSucess() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20065, new Class[0], Void.TYPE).isSupported) {
                        afterLogin(false);
                    }
                }

                @Override
                public void phoneLoginFail(BasicNetResult result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20066, new Class[]{BasicNetResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    JSONObject data = (JSONObject) result.getData();
                    // A result without a JSON payload is reported to the queued login callbacks as
                    // LOGIN_FAIL_PHONE_VERIFY_LOGIN_ERROR.
                    if (data == null) {   // 手机免密异常情况
                        Bundle bundle = new Bundle();
                        bundle.putInt("loginFailType", LOGIN_FAIL_PHONE_VERIFY_LOGIN_ERROR);
                        setLoginCallback(false, bundle);
                        return;
                    }
                }

                @Override
                public void autoPhoneLoginFail(BasicNetResult result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20067, new Class[]{BasicNetResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // With no JSON payload, the result's data type decides the failure. A data
                    // type of 1010 gives LOGIN_FAIL_BAD_NETWORK, with the numeric error code added
                    // as text. Any other type gives LOGIN_FAIL_OTHER_ERROR. With a JSON payload,
                    // dealLoginFail maps the server errorCode instead.
                    JSONObject data = (JSONObject) result.getData();
                    if (data == null) {
                        Bundle bundle = new Bundle();
                        if (result.getDataType() == 1010) {   // 网络异常
                            bundle.putInt("loginFailType", LOGIN_FAIL_BAD_NETWORK);
                            bundle.putString("loginFailErrorcode", String.valueOf(result.getErrorCode()));
                        } else {  // 其他异常
                            bundle.putInt("loginFailType", LOGIN_FAIL_OTHER_ERROR);
                        }
                        setLoginCallback(false, bundle);
                        return;
                    }

                    dealLoginFail(data);
                }
            });
            mPhoneLoginTask.execute();
        }
    }

    /**
     * 联合登录（三方登录）
     */
    public synchronized void unionLogin(String loginName, String loginPwd, LoginCallback callback) {
        // Same cancel-and-queue pattern as phoneLogin, for a name and password pair. Success and
        // failure arrive through AutoUnionLoginListener and land in the shared login callback
        // queue.
        if (PatchProxy.proxy(new Object[]{loginName, loginPwd, callback}, this, changeQuickRedirect, false, 20028, new Class[]{String.class, String.class, LoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isTaskRunning(mUnionLoginTask)) {
            mUnionLoginTask.cancel();
        }
        addLoginCallback(callback);
        mUnionLoginTask = new UnionLoginTask(loginName, loginPwd);
        // The task gets the context here, but no id or result listener, so onResult never sees it.
        mUnionLoginTask.setContext(mContext);
        mUnionLoginTask.setAutoUnionLoginListener(new UnionLoginTask.AutoUnionLoginListener() {
            @Override
            public void autoUnionLoginSucess() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20068, new Class[0], Void.TYPE).isSupported) {
                    afterLogin(false);
                }
            }

            @Override
            public void unionLoginFail(BasicNetResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20069, new Class[]{BasicNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject data = (JSONObject) result.getData();
                // A failure without a JSON payload becomes LOGIN_FAIL_UNION_LOGIN_ERROR.
                if (data == null) {   // 联合登录异常情况
                    Bundle bundle = new Bundle();
                    bundle.putInt("loginFailType", LOGIN_FAIL_UNION_LOGIN_ERROR);
                    setLoginCallback(false, bundle);
                }
            }

            @Override
            public void autoUnionLoginFail(BasicNetResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20070, new Class[]{BasicNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject data = (JSONObject) result.getData();
                // Uses the same data-type split as autoPhoneLoginFail: 1010 gives the network
                // failure plus the error code, and anything else gives the generic failure.
                if (data == null) {
                    Bundle bundle = new Bundle();
                    if (result.getDataType() == 1010) {   // 网络异常
                        bundle.putInt("loginFailType", LOGIN_FAIL_BAD_NETWORK);
                        bundle.putString("loginFailErrorcode", String.valueOf(result.getErrorCode()));
                    } else {  // 其他异常
                        bundle.putInt("loginFailType", LOGIN_FAIL_OTHER_ERROR);
                    }
                    setLoginCallback(false, bundle);
                    return;
                }

                dealLoginFail(data);
            }
        });
        mUnionLoginTask.execute();
    }

    /**
     * On success, the result data is the Boolean passed to afterLogin as dfpTokenExpired. On
     * failure, the data is the server JSON or null. Null data is classified by data type, as the
     * phone and union listeners do.
     */
    public void onPassportLoginResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20029, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            afterLogin(false, (Boolean) result.getData());

        } else {
            JSONObject data = (JSONObject) result.getData();
            if (data == null) {
                Bundle bundle = new Bundle();
                if (result.getDataType() == 1010) {   // 网络异常
                    bundle.putInt("loginFailType", LOGIN_FAIL_BAD_NETWORK);
                    bundle.putString("loginFailErrorcode", String.valueOf(result.getErrorCode()));
                } else {  // 其他异常
                    bundle.putInt("loginFailType", LOGIN_FAIL_OTHER_ERROR);
                }
                setLoginCallback(false, bundle);
                return;
            }

            dealLoginFail(data);
        }
    }

    /**
     * Maps the errorCode string, compared case-insensitively, to a loginFailType and answers every
     * queued login callback with failure. For example, "badPassword.msg1" with isGraped false and
     * remainTimes 2 gives LOGIN_FAIL_BAD_PASSWORD (1009) and loginFailRemainTimes 2. With isGraped
     * true it gives LOGIN_FAIL_IS_GRAPED (1008) and no count. A missing errorCode reads as an
     * empty string and falls to LOGIN_FAIL_OTHER_ERROR.
     */
    public void dealLoginFail(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20030, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        String errorCode = data.optString("errorCode");
        // optString returns an empty string for a missing key. snapshotId is passed on only in the
        // high-risk, suspicious-login, malicious-register and locked-by-self branches.
        String snapshotId = data.optString("snapshotId");
        if ("needVerifyCode".equalsIgnoreCase(errorCode)) {
            // If errorCode is needVerifyCode but the needVerifyCode key is absent, the bundle
            // stays empty. Callbacks still get false, and reading loginFailType from that bundle
            // yields Bundle's default of 0.
            if (data.has("needVerifyCode")) {
                boolean needVerifyCode = data.optBoolean("needVerifyCode");
                // A missing isUseSlideVerifycode reads as false.
                boolean isUseSlideVerifycode = data.optBoolean("isUseSlideVerifycode");
                bundle.putInt("loginFailType", LOGIN_FAIL_NEED_VERIFICODE);
                bundle.putString("loginFailErrorcode", errorCode);
                bundle.putBoolean("loginFailNeedVerify", needVerifyCode);
                bundle.putBoolean("loginFailSliderVerify", isUseSlideVerifycode);
            }
        } else if ("CARD_PASSWORD_VERIFY_SUCCESS".equalsIgnoreCase(errorCode)
                || "CARD_PASSWORD_VERIFY_FAILED".equalsIgnoreCase(errorCode)
                || "CARD_PASSWORD_INITIAL".equalsIgnoreCase(errorCode)) {
            bundle.putInt("loginFailType", LOGIN_FAIL_NOT_ONLINE_MEMBER);
            bundle.putString("loginFailErrorcode", errorCode);
        } else if ("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            bundle.putInt("loginFailType", LOGIN_FAIL_HIGH_RISK);
            bundle.putString("loginFailErrorcode", errorCode);
            bundle.putString("loginFailSnapshotId", snapshotId);
        } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
            bundle.putInt("loginFailType", LOGIN_FAIL_LOGON_PROTECT);
            bundle.putString("loginFailErrorcode", errorCode);
            bundle.putString("loginFailSnapshotId", snapshotId);
        } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
            bundle.putInt("loginFailType", LOGIN_FAIL_MALICIOURSS_REGISTER);
            bundle.putString("loginFailErrorcode", errorCode);
            bundle.putString("loginFailSnapshotId", snapshotId);
        } else if ("lockedBySelf".equalsIgnoreCase(errorCode)) {
            bundle.putInt("loginFailType", LOGIN_FAIL_LOCKED_BY_SELF);
            bundle.putString("loginFailErrorcode", errorCode);
            bundle.putString("loginFailSnapshotId", snapshotId);
        } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
            bundle.putInt("loginFailType", LOGIN_FAIL_HK_LOGIN_ERROR);
            bundle.putString("loginFailErrorcode", errorCode);
        } else if ("badPassword.msg2".equalsIgnoreCase(errorCode)
                || "badPassword.msg1".equalsIgnoreCase(errorCode)) {
            // optBoolean gives false when isGraped is missing, so the bad-password branch is
            // taken.
            boolean isGraped = data.optBoolean("isGraped");
            if (isGraped) {
                bundle.putInt("loginFailType", LOGIN_FAIL_IS_GRAPED);
                bundle.putString("loginFailErrorcode", errorCode);
            } else {
                // optInt gives 0 when remainTimes is missing.
                int remainTimes = data.optInt("remainTimes");
                bundle.putInt("loginFailType", LOGIN_FAIL_BAD_PASSWORD);
                bundle.putString("loginFailErrorcode", errorCode);
                bundle.putInt("loginFailRemainTimes", remainTimes);
            }
        } else {  // 其他
            bundle.putInt("loginFailType", LOGIN_FAIL_OTHER_ERROR);
            bundle.putString("loginFailErrorcode", errorCode);
        }

        setLoginCallback(false, bundle);
    }

    /**
     * The success path for a password login. It marks the session confirmed and fetches cookies
     * from the caller. For a non-auto login it also saves the login cookies and answers the queued
     * callbacks with a bundle carrying dfpTokenExpired. Statistics and the TYPE_LOGIN or
     * TYPE_AUTO_LOGIN event follow. Finally the stored default and selected addresses are reloaded
     * and the address list is refreshed.
     */
    public void afterLogin(boolean isAutoLogin, boolean dfpTokenExpired) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAutoLogin ? (byte) 1 : (byte) 0), new Byte(dfpTokenExpired ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20031, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isLogined = true;
        SuningCaller.getInstance().getCookies();
        if (!isAutoLogin) {
            // 首次登陆,保存全局cookie
            saveLoginCookie();
            // 登录回调
            Bundle bundle = new Bundle();
            bundle.putBoolean("dfpTokenExpired", dfpTokenExpired);
            setLoginCallback(true, bundle);
        }

        // 统计登录信息
        statisticLoginInfo();

        // 通知登录结果
        if (isAutoLogin) {
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_AUTO_LOGIN));
        } else {
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN));
        }

        // These reads must come after isLogined is set. getReceiverSPKey adds the member-number
        // prefix only while isLogin is true, so reading earlier could look under the bare key and
        // miss the stored addresses.
        mDefaultReceiver = getSPReceiver(KEY_DEFAULT_NEW_RECEIVER);
        mSelectedReceiver = getSPReceiver(KEY_SELECTED_NEW_RECEIVER);
        // Passing the selected address number lets updateReceiver re-select that entry from the
        // fresh list, or clear it if it is gone. With null, the call only refreshes the list.
        updateReceiver(mSelectedReceiver == null ? null : mSelectedReceiver.getAddressNo());
    }

    /**
     * Same steps as the two-argument form, except that the login callbacks get a null bundle. Auto
     * login, phone login and union login all use this form.
     */
    public void afterLogin(boolean isAutoLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAutoLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20032, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isLogined = true;
        SuningCaller.getInstance().getCookies();
        if (!isAutoLogin) {
            // 首次登陆,保存全局cookie
            saveLoginCookie();
            // 登录回调
            setLoginCallback(true, null);
        }

        // 统计登录信息
        statisticLoginInfo();

        // 通知登录结果
        if (isAutoLogin) {
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_AUTO_LOGIN));
        } else {
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN));
        }

        mDefaultReceiver = getSPReceiver(KEY_DEFAULT_NEW_RECEIVER);
        mSelectedReceiver = getSPReceiver(KEY_SELECTED_NEW_RECEIVER);
        updateReceiver(mSelectedReceiver != null ? mSelectedReceiver.getAddressNo() : null);
    }

    /**
     * Copies the three session cookies to CookieKeeper so setLoginCookie can restore them on a
     * later start. Nothing is saved without ids_r_me; an empty TGC or authId is saved as read. The
     * log records only whether each value exists, never the value itself.
     */
    private void saveLoginCookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String idRmeMe = SuningCaller.getInstance().getCookieValue("ids_r_me");
        String tgc = SuningCaller.getInstance().getCookieValue("TGC");
        String authId = SuningCaller.getInstance().getCookieValue("authId");
        SuningLog.d("saveAccountInfo", "save id_rm_me: " + !TextUtils.isEmpty(idRmeMe) + "; save tgc: " + !TextUtils.isEmpty(tgc));
        if (!TextUtils.isEmpty(idRmeMe)) {
            CookieKeeper.saveCookiesNew(idRmeMe, tgc, authId);
        }
    }

    /**
     * A public twin of saveLoginCookie with identical steps and its own log tag.
     */
    public void saveAccountLoginCookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String idRmeMe = SuningCaller.getInstance().getCookieValue("ids_r_me");
        String tgc = SuningCaller.getInstance().getCookieValue("TGC");
        String authId = SuningCaller.getInstance().getCookieValue("authId");
        SuningLog.d("saveAccountLoginCookie", "save id_rm_me: " + !TextUtils.isEmpty(idRmeMe) + "; save tgc: " + !TextUtils.isEmpty(tgc));
        if (!TextUtils.isEmpty(idRmeMe)) {
            CookieKeeper.saveCookiesNew(idRmeMe, tgc, authId);
        }
    }

    /**
     * Reports the login to statistics with the account name, member number and user id when both a
     * decrypted account and a cached userInfo exist. Otherwise it reports only the stored member
     * number, or nothing if that is empty. It then blanks any value under "logonPassword".
     */
    private void statisticLoginInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String account = getLogonAccount();
        if (!TextUtils.isEmpty(account) && userInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("loginName", account);
            bundle.putString("membershipNumber", userInfo.custNum);
            bundle.putString("userId", userInfo.userId);
            StatisticsTools.login(bundle);
        } else {
            String custNum = SuningSP.getInstance().getPreferencesVal("logonCustnum", "");
            if (!TextUtils.isEmpty(custNum)) {
                Bundle bundle = new Bundle();
                bundle.putString("membershipNumber", custNum);
                StatisticsTools.login(bundle);
            }
        }

        if (!TextUtils.isEmpty(SuningSP.getInstance().getPreferencesVal("logonPassword", ""))) {
            SuningSP.getInstance().putPreferencesVal("logonPassword", "");
        }

    }

    /**
     * Returns true when the ids_r_me cookie is already in the cookie store, or when setLoginCookie
     * restores it from saved state. isIdRmeSetted is set in both cases. A false result leaves the
     * flag untouched.
     */
    public synchronized boolean checkAndSetLoginCookie() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20036, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (SuningCaller.getInstance().getCookie("ids_r_me") != null) {
            isIdRmeSetted = true;
            SuningLog.i("---auto login---", "cookie already exist");
            return true;
        } else if (setLoginCookie()) {
            isIdRmeSetted = true;
            SuningLog.i("---auto login---", "cookie setted");
            return true;
        }
        SuningLog.i("---auto login---", "cookie doesnt exist");
        return false;
    }

    /**
     * Restores cookies only when the "idrmeNewCookie" preference is non-empty and CookieKeeper
     * returns a non-empty idrme. ids_r_me and TGC are added for the passport login URI, and authId
     * and custno for the environment's shared domain. A malformed URI returns false before any
     * cookie is added.
     */
    private boolean setLoginCookie() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20037, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String idRmeMe = "";
        String tgc = "";
        String authId = "";

        String shareCookie = SuningSP.getInstance().getPreferencesVal("idrmeNewCookie", "");
        Bundle bundle = !TextUtils.isEmpty(shareCookie) ? CookieKeeper.getCookiesNew() : null;
        if (bundle != null) {
            idRmeMe = bundle.getString("idrme");
            tgc = bundle.getString("tgc");
            authId = bundle.getString("authId");
            SuningLog.i("---cookieLogin", "get id_rm_me: " + !TextUtils.isEmpty(idRmeMe) + "; tgc: " + !TextUtils.isEmpty(tgc) + "; authId: " + !TextUtils.isEmpty(authId));
        }

        if (!TextUtils.isEmpty(idRmeMe)) {
            URI passportUri = null;
            try {
                passportUri = new URI(SuningUrl.PASSPORT_SUNING_COM + "ids/login");
            } catch (URISyntaxException e) {
                SuningLog.e("setLoginCookie", e);
                return false;
            }

            URI domainUri = null;
            try {
                // The "prd" environment picks the production domain; any other value picks the
                // test domain.
                if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                    domainUri = new URI(".mall.example");
                } else {
                    domainUri = new URI(".mall-test.example");
                }
            } catch (URISyntaxException e) {
                SuningLog.e("setLoginCookie", e);
                return false;
            }

            HttpCookie idRmeMeCookie = new HttpCookie("ids_r_me", idRmeMe);
            // A null domain leaves ids_r_me and TGC without a Domain attribute. TGC is scoped to
            // the "/ids/" path, while ids_r_me covers the whole host.
            idRmeMeCookie.setVersion(0);
            idRmeMeCookie.setDomain(null);
            idRmeMeCookie.setPath("/");
            idRmeMeCookie.setSecure(true);

            HttpCookie tgcCookie = new HttpCookie("TGC", tgc);
            tgcCookie.setVersion(0);
            tgcCookie.setDomain(null);
            tgcCookie.setPath("/ids/");
            tgcCookie.setSecure(true);

            HttpCookie authIdCookie = new HttpCookie("authId", authId);
            authIdCookie.setVersion(0);
            // authId and custno take the host of the parsed domain URI, and they are not marked
            // secure, unlike the two passport cookies.
            authIdCookie.setDomain(domainUri.getHost());
            authIdCookie.setPath("/");

            // custno is read from the stored member number and is added even when that value is
            // empty.
            String custNum = SuningSP.getInstance().getPreferencesVal("logonCustnum", "");
            HttpCookie kpmCookie = new HttpCookie("custno", custNum);
            kpmCookie.setVersion(0);
            kpmCookie.setDomain(domainUri.getHost());
            kpmCookie.setPath("/");

            // The cookies are added only after both URIs have parsed, so a partial set is never
            // installed.
            SuningCaller.getInstance().addCookie(passportUri, idRmeMeCookie);
            SuningCaller.getInstance().addCookie(passportUri, tgcCookie);
            SuningCaller.getInstance().addCookie(domainUri, authIdCookie);
            SuningCaller.getInstance().addCookie(domainUri, kpmCookie);

            return true;
        }
        return false;
    }

    /**
     * 登出
     */
    public synchronized void logout(LogoutCallback callback) {
        // If already logged out, the callback gets true at once and no task runs. If a logout is
        // in flight (the callback list is non-empty), the callback joins it. Otherwise a
        // LogoutTask starts, and its result reaches onLogoutResult.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 20038, new Class[]{LogoutCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isLogin()) {
            if (callback != null) {
                callback.onLogoutResult(true);
            }

            SuningLog.e("logout", "has logout.");
            return;
        }

        // A null callback is never queued. A logout started with null therefore leaves the list
        // empty, and a second call starts another task.
        if (!mLogoutCallbacks.isEmpty()) {
            addLogoutCallback(callback);
            SuningLog.d("logout", "on logouting...");
            return;
        }

        SuningLog.i("logout", "start to logout...");
        addLogoutCallback(callback);
        mLogoutTask = new LogoutTask();
        mLogoutTask.setId(TASK_LOGOUT);
        mLogoutTask.setOnResultListener(this);
        mLogoutTask.execute();
    }

    /**
     * Local teardown with no network call. It runs the same state, cookie, statistics, callback
     * and event steps as a successful onLogoutResult, and answers the queued logout callbacks with
     * true.
     */
    public void logoutByWeb() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isLogined = false;
        userInfo = null;
        if (receiverList != null) {
            receiverList.clear();
            receiverList = null;
        }
        if (receiverList2 != null) {
            receiverList2.clear();
            receiverList2 = null;
        }
        clearAllCookies();
        clearTGCcookie();

        // 清除登录账号统计记录
        StatisticsTools.loginOut();

        // 回调
        callbackLogoutResult(true);

        // 通知登出
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
    }

    /**
     * Failure only answers the queued callbacks with false. Session flags, cookies, caches and the
     * saved copies all stay as they were.
     */
    private void onLogoutResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20040, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            isLogined = false;
            userInfo = null;
            if (receiverList != null) {
                receiverList.clear();
                receiverList = null;
            }
            if (receiverList2 != null) {
                receiverList2.clear();
                receiverList2 = null;
            }
            // clearAllCookies empties the live cookie store except for the kept names.
            // clearTGCcookie then removes the saved copies, so setLoginCookie cannot bring the
            // session back on the next start.
            clearAllCookies();
            clearTGCcookie();
            // 清除登录账号统计记录
            StatisticsTools.loginOut();
            // 回调
            callbackLogoutResult(true);
            // 通知登出
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
        } else {
            callbackLogoutResult(false);
        }
    }

    /**
     * Removes the saved cookie copies, clears isIdRmeSetted so isLogin falls back to isLogined,
     * and blanks both logon account keys. getLogonAccount then returns an empty string.
     */
    private void clearTGCcookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CookieKeeper.clearCookies();
        isIdRmeSetted = false;
        // The legacy plaintext key is blanked too, so the constructor's migration has nothing to
        // restore.
        SuningSP.getInstance().putPreferencesVal("logonAccount", "");
        SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
    }

    /**
     * 查询用户信息
     */
    public synchronized void queryUserInfo(boolean refresh, QueryUserInfoCallback callback) {
        // The checks run in order. Without a session, the callback fails with 5015. A cached
        // record is served unless refresh is set. A query in flight just gains the callback.
        // Otherwise a new QueryUserInfoTask starts.
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 20042, new Class[]{Boolean.TYPE, QueryUserInfoCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isLogin()) {
            if (callback != null) {
                callback.onQueryFail(5015, "");
            }
            SuningLog.e("queryUserInfo", "query user info, not login.");
            return;
        }

        if (!refresh && userInfo != null) {
            // The cached path also rewrites "logonCustLevel", keeping getCustLevel in step with
            // the record being served.
            SuningSP.getInstance().putPreferencesVal("logonCustLevel", userInfo.custLevelNum);
            if (callback != null) {
                callback.onQuerySuccess(userInfo);
            }

            SuningLog.d("queryUserInfo", "query user info, user info exsit.");
            return;
        }

        if (!mQueryUserInfoCallbacks.isEmpty()) {
            addQuerUserInfoCallback(callback);
            SuningLog.i("queryUserInfo", "query user info, on querying...");
            return;
        }

        SuningLog.d("queryUserInfo", "start to query user info...");
        addQuerUserInfoCallback(callback);
        // The task is built with the decrypted logon account, which is an empty string if none was
        // saved.
        String logonAccount = getLogonAccount();
        mQueryUserInfoTask = new QueryUserInfoTask(logonAccount);
        mQueryUserInfoTask.setId(TASK_QUERY_USER_INFO);
        mQueryUserInfoTask.setOnResultListener(this);
        mQueryUserInfoTask.execute();
    }

    /**
     * Replaces the cached record with the task result and answers every queued user-info callback.
     * A failed result, or a successful one with no record, sets userInfo to null and reports
     * failure with the result's code and message.
     */
    private void onQueryUserInfoResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20043, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            // The two Epp state flags are taken from the record being replaced and copied onto the
            // new one, so they survive a refresh. With no earlier record, both become false.
            boolean bindState = false;
            boolean eppRealNameState = false;
            if (this.userInfo != null) {
                bindState = userInfo.getEppBindState();
                eppRealNameState = userInfo.getEppRealNameState();
            }
            userInfo = (UserInfo) result.getData();
            if (userInfo != null) {
                userInfo.setEppBindState(bindState);
                userInfo.setEppRealNameStat(eppRealNameState);

                String account = getLogonAccount();
                SuningSP.getInstance().putPreferencesVal("logonCustLevel", userInfo.custLevelNum);
                // Without a saved logon account, the statistics call is skipped, but the customer
                // level is still stored.
                if (!TextUtils.isEmpty(account)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("loginName", account);
                    bundle.putString("membershipNumber", userInfo.custNum);
                    bundle.putString("userId", userInfo.userId);
                    StatisticsTools.login(bundle);
                }
            }

        } else {
            // A failed query also drops any cached record, so getUserInfo returns null after a
            // failed refresh.
            userInfo = null;
        }

        // Every queued callback gets the same outcome, and the list is then cleared. That clearing
        // reopens the in-flight check for the next query.
        synchronized (mQueryUserInfoCallbacks) {
            if (!mQueryUserInfoCallbacks.isEmpty()) {
                if (userInfo != null) {
                    Iterator iterator = mQueryUserInfoCallbacks.iterator();
                    while (iterator.hasNext()) {
                        QueryUserInfoCallback callback = (QueryUserInfoCallback) iterator.next();
                        callback.onQuerySuccess(userInfo);
                    }
                } else {
                    Iterator failIterator = mQueryUserInfoCallbacks.iterator();
                    while (failIterator.hasNext()) {
                        QueryUserInfoCallback callback2 = (QueryUserInfoCallback) failIterator.next();
                        callback2.onQueryFail(result.getErrorCode(), result.getErrorMessage());
                    }
                }

                mQueryUserInfoCallbacks.clear();
            }
        }

    }

    /**
     * 功能描述： 重置查询的地址列表，请另寻方法<必须是登陆状态>
     *
     * @deprecated
     */
    @Deprecated
    public void performReceiverListUpdate() {
        // Drops both cached lists and forces a receiver-list-2 query whose callbacks ignore the
        // outcome. Its only effect is the refreshed cache and whatever onQueryReceiverList2Result
        // does with the default address. Without a session, the no-op callback receives the
        // failure and nothing else happens.
        if (receiverList != null) {
            receiverList.clear();
            receiverList = null;
        }
        if (receiverList2 != null) {
            receiverList2.clear();
            receiverList2 = null;
        }
        queryReceiverList2(true, new QueryReceiverListCallback() {
            @Override
            public void onQuerySuccess(List<SNReceiver> list) {

            }

            @Override
            public void onQueryFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Drops both caches and forces a fresh list query, then re-selects the entry whose address
     * number equals addressNo. For example, if A7 is selected and the fresh list still has A7, A7
     * is saved again and sent for correction. If A7 is missing, the selection is cleared. Without
     * a session, the query fails and nothing changes.
     */
    public void updateReceiver(final String addressNo) {
        if (PatchProxy.proxy(new Object[]{addressNo}, this, changeQuickRedirect, false, 20044, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("UserService", "updateReceiver: " + (addressNo == null ? "" : addressNo));
        if (receiverList != null) {
            receiverList.clear();
            receiverList = null;
        }
        if (receiverList2 != null) {
            receiverList2.clear();
            receiverList2 = null;
        }

        queryReceiverList2(true, new QueryReceiverListCallback() {
            @Override
            public void onQuerySuccess(List<SNReceiver> receivers) {
                // With a null or empty addressNo there is nothing to match, but the refresh has
                // still run.
                if (PatchProxy.proxy(new Object[]{receivers}, this, changeQuickRedirect, false, 20071, new Class[]{List.class}, Void.TYPE).isSupported || receivers == null || TextUtils.isEmpty(addressNo)) {
                    return;
                }
                boolean isSelectedReceiverExist = false;
                Iterator iterator = receivers.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    SNReceiver receiver = (SNReceiver) iterator.next();
                    // The first entry with a matching address number is re-selected with corrected
                    // set to true, which also sends it for correction.
                    if (receiver != null && receiver.getAddressNo().equals(addressNo)) {
                        isSelectedReceiverExist = true;
                        updateReceiver(receiver, true);
                        break;
                    }
                }
                // The number is not on the list. If it belongs to the current selection, both the
                // in-memory and the stored selection are cleared.
                if (!isSelectedReceiverExist && mSelectedReceiver != null && mSelectedReceiver.getAddressNo().equals(addressNo)) {
                    clearSelectReceiver();
                }
            }

            @Override
            public void onQueryFail(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Selects the first refreshed address whose city and district codes, receiver name and address
     * content all equal the given values. City code, district code and name must be non-empty, or
     * nothing is refreshed. addressContent must match exactly, and a null value never matches.
     */
    public void updateReceiver(final String cPDCode, final String dPDCode, final String receiverName, final String addressContent) {
        if (PatchProxy.proxy(new Object[]{cPDCode, dPDCode, receiverName, addressContent}, this, changeQuickRedirect, false, 20045, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cPDCode) || TextUtils.isEmpty(dPDCode) || TextUtils.isEmpty(receiverName)) {
            SuningLog.w("UserService", "B2C code or phone is null.");
            return;
        }

        SuningLog.d("UserService", "updateReceiver: " + addressContent);
        if (receiverList != null) {
            receiverList.clear();
            receiverList = null;
        }
        if (receiverList2 != null) {
            receiverList2.clear();
            receiverList2 = null;
        }

        queryReceiverList2(true, new QueryReceiverListCallback() {
            @Override
            public void onQuerySuccess(List<SNReceiver> receivers) {
                if (PatchProxy.proxy(new Object[]{receivers}, this, changeQuickRedirect, false, 20072, new Class[]{List.class}, Void.TYPE).isSupported || receivers == null) {
                    return;
                }
                // Entries with no address are skipped. Only the first full match is selected and
                // corrected, after which the loop returns.
                for (SNReceiver receiver : receivers) {
                    if (receiver != null) {
                        SNAddress address = receiver.getAddress();
                        if (address != null && address.getCityPDCode().equals(cPDCode) && address.getDistrictPDCode().equals(dPDCode) && receiver.getReceiverName().equals(receiverName) && receiver.getAddressContent().equals(addressContent)) {
                            updateReceiver(receiver, true);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onQueryFail(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Makes an address the selected one. It saves the address encrypted, keeps the form parsed
     * back from its JSON as mSelectedReceiver, and pushes it into the location service. Null or
     * illegal addresses are ignored. With corrected set, the address is also sent to
     * correctReceiver.
     */
    public void updateReceiver(SNReceiver receiver, boolean corrected) {
        if (PatchProxy.proxy(new Object[]{receiver, new Byte(corrected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20046, new Class[]{SNReceiver.class, Boolean.TYPE}, Void.TYPE).isSupported || receiver == null || receiver.isIllegal()) {
            return;
        }

        SuningLog.d("UserService", "updateReceiver: " + receiver.toJSONString());
        saveSPReceiver(receiver, KEY_SELECTED_NEW_RECEIVER);
        // mSelectedReceiver is parsed from the same JSON that was just saved, so memory and
        // preferences hold the same data.
        mSelectedReceiver = SNReceiver.getSNReceiver(receiver.toJSONString());
        // mCityWatcher is passed to the location service as the watcher to exclude for this
        // update.
        mLocationService.updateAddressExclude(mSelectedReceiver.getAddress(), mCityWatcher);
        if (corrected) {
            // The corrected address comes back through updateReceiver with corrected set to false,
            // so it is stored and selected without another correction round. A null result keeps
            // the uncorrected selection.
            correctReceiver(mSelectedReceiver, new QueryReceiverCallback() {
                @Override
                public void onQueryResult(SNReceiver receiver) {
                    if (!PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 20073, new Class[]{SNReceiver.class}, Void.TYPE).isSupported && receiver != null) {
                        updateReceiver(receiver, false);
                    }
                }
            });
        }
    }

    /**
     * Clears the selection in memory first. saveSPReceiver then receives null and blanks the
     * stored entry, which getSPReceiver reads as no address.
     */
    final void clearSelectReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSelectedReceiver = null;
        saveSPReceiver(mSelectedReceiver, KEY_SELECTED_NEW_RECEIVER);
    }

    /**
     * Returns null while logged out, even if mSelectedReceiver still holds an address.
     */
    public SNReceiver getSelectedReceiver() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20048, new Class[0], SNReceiver.class);
        if (proxy.isSupported) {
            return (SNReceiver) proxy.result;
        }
        return isLogin() ? mSelectedReceiver : null;
    }

    /**
     * 查询收货地址列表
     *
     * @deprecated
     */
    @Deprecated
    public synchronized void queryReceiverList(boolean refresh, QueryReceiverListCallback callback) {
        // Follows the same order of checks as queryReceiverList2, but for the deprecated list. It
        // uses QueryReceiverListTask and onQueryReceiverListResult, and has no PatchProxy guard.
        if (!isLogin()) {
            if (callback != null) {
                callback.onQueryFail(5015, "");
            }
            SuningLog.e("queryReceiverList", "query receiver list, not login.");
            return;
        }

        if (!refresh && receiverList != null) {
            if (callback != null) {
                callback.onQuerySuccess(receiverList);
            }
            SuningLog.d("queryReceiverList", "query receiver list, receiver list exsit.");
            return;
        }

        if (!mQueryReceiverListCallback.isEmpty()) {
            addQueryReceiverListCallback(callback);
            SuningLog.i("queryReceiverList", "query receiver list, on querying...");
            return;
        }

        SuningLog.d("queryReceiverList", "start to query receiver list...");
        addQueryReceiverListCallback(callback);
        mQueryReceiverListTask = new QueryReceiverListTask("2");
        mQueryReceiverListTask.setId(TASK_QUERY_RECEIVER_LIST);
        mQueryReceiverListTask.setOnResultListener(this);
        mQueryReceiverListTask.execute();
    }

    /**
     * The checks run in order. Without a session, the callback fails with 5015. The cached list is
     * served unless refresh is set. A query in flight just gains the callback. Otherwise a new
     * task starts. The id 7 equals TASK_QUERY_RECEIVER_LIST2, so onResult routes the result to
     * onQueryReceiverList2Result.
     */
    public synchronized void queryReceiverList2(boolean refresh, QueryReceiverListCallback callback) {
        if (!PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 20049, new Class[]{Boolean.TYPE, QueryReceiverListCallback.class}, Void.TYPE).isSupported) {
            if (!isLogin()) {
                if (callback != null) {
                    callback.onQueryFail(5015, "");
                }
                SuningLog.e("queryReceiverList", "query receiver list 2, not login.");
                return;
            }
            if (!refresh && this.receiverList2 != null) {
                if (callback != null) {
                    callback.onQuerySuccess(this.receiverList2);
                }
                SuningLog.d("queryReceiverList", "query receiver list 2, receiver list exsit.");
                return;
            }
            if (!this.mQueryReceiverList2Callback.isEmpty()) {
                addQueryReceiverList2Callback(callback);
                SuningLog.i("queryReceiverList", "query receiver list 2, on querying...");
                return;
            }
            SuningLog.d("queryReceiverList", "start to query receiver list 2...");
            addQueryReceiverList2Callback(callback);
            this.mQueryReceiverList2Task = new QueryReceiverList2Task();
            this.mQueryReceiverList2Task.setId(7);
            this.mQueryReceiverList2Task.setOnResultListener(this);
            this.mQueryReceiverList2Task.execute();
        }
    }

    /**
     * A null receiver, or one without an address, is answered with null at once, without a task.
     * Otherwise the callback rides on the task as its tag, so concurrent corrections each reach
     * their own caller through onCorrectReResult.
     */
    public void correctReceiver(SNReceiver receiver, QueryReceiverCallback callback) {
        if (PatchProxy.proxy(new Object[]{receiver, callback}, this, changeQuickRedirect, false, 20050, new Class[]{SNReceiver.class, QueryReceiverCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (receiver == null || receiver.getAddress() == null) {
            if (callback != null) {
                callback.onQueryResult(null);
            }
        } else {
            SuningLog.d("correctReceiver", "start to correct receiver...");
            CorrectReceiverTask task = new CorrectReceiverTask(receiver);
            task.setId(TASK_CORRECT_RECEIVER);
            task.setOnResultListener(this);
            task.setTag(callback);
            task.execute();
        }
    }

    /**
     * Replaces the deprecated list with the task data, minus illegal entries, then answers and
     * clears the deprecated callback list. A failed query sets the list to null, and the callbacks
     * get the result's code and message.
     */
    private void onQueryReceiverListResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20051, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            receiverList = (List) result.getData();
            if (receiverList != null) {
                Iterator<SNReceiver> iterator = receiverList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().isIllegal()) {
                        iterator.remove();
                    }
                }
            }

        } else {
            receiverList = null;
        }

        synchronized (mQueryReceiverListCallback) {
            if (!mQueryReceiverListCallback.isEmpty()) {
                if (receiverList != null) {
                    Iterator iterator = mQueryReceiverListCallback.iterator();
                    while (iterator.hasNext()) {
                        QueryReceiverListCallback callback = (QueryReceiverListCallback) iterator.next();
                        callback.onQuerySuccess(receiverList);
                    }
                } else {
                    Iterator failIterator = mQueryReceiverListCallback.iterator();
                    while (failIterator.hasNext()) {
                        QueryReceiverListCallback callback2 = (QueryReceiverListCallback) failIterator.next();
                        callback2.onQueryFail(result.getErrorCode(), result.getErrorMessage());
                    }
                }

                mQueryReceiverListCallback.clear();
            }
        }

    }

    /**
     * Replaces receiverList2 with the task data, dropping null and illegal entries, and checks
     * whether the default address has changed. For example, if A1 is the stored default and the
     * fresh list marks A3 as default, A3 is saved as the default, selected and sent for
     * correction. A failed query sets the list to null. Queued callbacks are answered afterwards.
     */
    private void onQueryReceiverList2Result(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 20052, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            receiverList2 = (List) result.getData();
            if (receiverList2 != null) {
                Iterator<SNReceiver> iterator = receiverList2.iterator();
                while (iterator.hasNext()) {
                    SNReceiver snReceiver = iterator.next();
                    if (snReceiver == null || snReceiver.isIllegal()) {
                        iterator.remove();
                    } else if (snReceiver.isDefaultReceiver() && (mDefaultReceiver == null || !mDefaultReceiver.getAddressNo().equals(snReceiver.getAddressNo()))) {
                        saveSPReceiver(snReceiver, KEY_DEFAULT_NEW_RECEIVER);
                        mDefaultReceiver = SNReceiver.getSNReceiver(snReceiver.toJSONString());
                        updateReceiver(snReceiver, true);
                    }

                }
            }
        } else {
            this.receiverList2 = null;
        }

        // Every queued caller gets the filtered list itself, or the failure code and message, and
        // the list of callbacks is then cleared.
        synchronized (this.mQueryReceiverList2Callback) {
            if (!this.mQueryReceiverList2Callback.isEmpty()) {
                if (this.receiverList2 != null) {
                    Iterator<QueryReceiverListCallback> iterator = this.mQueryReceiverList2Callback.iterator();
                    while (iterator.hasNext()) {
                        QueryReceiverListCallback callback = iterator.next();
                        callback.onQuerySuccess(this.receiverList2);
                    }
                } else {
                    Iterator<QueryReceiverListCallback> failIterator = this.mQueryReceiverList2Callback.iterator();
                    while (failIterator.hasNext()) {
                        QueryReceiverListCallback callback2 = failIterator.next();
                        callback2.onQueryFail(result.getErrorCode(), result.getErrorMessage());
                    }
                }
                this.mQueryReceiverList2Callback.clear();
            }
        }

    }

    /**
     * Answers the callback stored as the task tag, passing the result data on success and null on
     * failure. A task without such a tag is ignored.
     */
    private void onCorrectReResult(SuningNetTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 20053, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task.getTag() != null && (task.getTag() instanceof QueryReceiverCallback)) {
            SNReceiver receiver = result.isSuccess() ? (SNReceiver) result.getData() : null;
            ((QueryReceiverCallback) task.getTag()).onQueryResult(receiver);
        }

    }

    /**
     * Either flag counts, so a restored ids_r_me cookie reports a session before auto login has
     * confirmed it.
     */
    public boolean isLogin() {
        return isLogined || isIdRmeSetted;
    }

    /**
     * 100%确认登录
     */
    public boolean isConvincedLogin() {
        // True only after afterLogin or setLoginState(true), never from a cookie restore alone.
        return isLogined;
    }

    /**
     * 激活是否需要自动登录（是）
     *
     * @return true:需要自动登录,false:不需要（即为未登录状态）。
     */
    public boolean actAutoLogin() {
        // Checks saved state only, not the live cookie store. It returns true when the
        // "idrmeNewCookie" marker is non-empty and CookieKeeper returns a non-empty idrme, the
        // same test setLoginCookie applies before installing cookies.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20054, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String shareCookie = SuningSP.getInstance().getPreferencesVal("idrmeNewCookie", "");
        Bundle bundle = !TextUtils.isEmpty(shareCookie) ? CookieKeeper.getCookiesNew() : null;
        return bundle != null && !TextUtils.isEmpty(bundle.getString("idrme"));
    }

    /**
     * Setting false also clears isIdRmeSetted, so isLogin turns false. Setting true leaves
     * isIdRmeSetted unchanged.
     */
    public void setLoginState(boolean isLogined) {
        this.isLogined = isLogined;
        if (!isLogined) {
            isIdRmeSetted = false;
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * A null user is ignored. Otherwise the new record takes the two Epp state flags of the record
     * it replaces, or false for both when none was cached, matching what onQueryUserInfoResult
     * does.
     */
    public void setUserInfo(UserInfo user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 20055, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (user != null) {
            boolean bindState = false;
            boolean eppRealNameStat = false;
            if (this.userInfo != null) {
                bindState = this.userInfo.getEppBindState();
                eppRealNameStat = this.userInfo.getEppRealNameState();
            }
            this.userInfo = user;
            this.userInfo.setEppBindState(bindState);
            this.userInfo.setEppRealNameStat(eppRealNameStat);
        }
    }

    /**
     * Reads the stored member number whatever the login state. This class only reads
     * "logonCustnum" and never writes it.
     */
    public String getCustNum() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20056, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return SuningSP.getInstance().getPreferencesVal("logonCustnum", "");
    }

    /**
     * The login-aware form: it returns an empty string whenever isLogin is false, which is what
     * keeps address keys unprefixed while logged out.
     */
    public String getLoginCustNum() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20057, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return isLogin() ? getCustNum() : "";
    }

    /**
     * Stores the latest message type and count text so getLatestMessage can rebuild the event
     * later, writing an empty string for null or empty text. It then posts the event. Null events
     * are ignored.
     */
    public synchronized void updateMessage(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 20058, new Class[]{MessageEvent.class}, Void.TYPE).isSupported || event == null) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal("yunxin_message_type", event.messageType);
        String messageNum = TextUtils.isEmpty(event.numText) ? "" : event.numText;
        SuningSP.getInstance().putPreferencesVal("yunxin_message_num_text", messageNum);
        EventBusProvider.postEvent(event);
    }

    /**
     * Rebuilds the event from preferences. With nothing stored, it returns type 0 and empty text.
     */
    public MessageEvent getLatestMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20059, new Class[0], MessageEvent.class);
        if (proxy.isSupported) {
            return (MessageEvent) proxy.result;
        }
        int messageType = SuningSP.getInstance().getPreferencesVal("yunxin_message_type", 0);
        String messageNum = SuningSP.getInstance().getPreferencesVal("yunxin_message_num_text", "");

        return new MessageEvent(messageType, messageNum);
    }

    /**
     * Written by queryUserInfo's cached path and by onQueryUserInfoResult. It stays empty until a
     * member record has been loaded.
     */
    public String getCustLevel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20060, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return SuningSP.getInstance().getPreferencesVal("logonCustLevel", "");
    }

    /**
     * Returns the deprecated cached list itself, or a new empty list each time the cache is null.
     * Changes made to that empty list are not kept.
     */
    public List<SNReceiver> getReceiverList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20061, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (receiverList == null) {
            return new ArrayList<>();
        }
        return receiverList;
    }

    /**
     * Saves the nine named cookies, clears the whole store, then adds each saved cookie back.
     * These names therefore survive logout while the session cookies go. The save step must come
     * before removeAllCookies, or nothing would be left to restore.
     */
    private void clearAllCookies() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String[] keepCookies = {"__snuotr", "_snmp", "_snmz", "_snmc", "_snml", "_snma", "_snmb", "_snsr", "_snms"};
        List<Map<URI, HttpCookie>> keptCookies = new ArrayList<>();
        for (String name : keepCookies) {
            Map<URI, HttpCookie> cookie = SuningCaller.getInstance().getUriCookie(name);
            keptCookies.add(cookie);
        }

        SuningCaller.getInstance().removeAllCookies();

        for (Map<URI, HttpCookie> cookie : keptCookies) {
            keepCookie(cookie);
        }
    }

    /**
     * A null or empty map does nothing. Entries with a null URI or cookie are skipped. Each other
     * cookie is added back under the URI it was stored for.
     */
    private void keepCookie(Map<URI, HttpCookie> keepCookies) {
        if (!PatchProxy.proxy(new Object[]{keepCookies}, this, changeQuickRedirect, false, 20063, new Class[]{Map.class}, Void.TYPE).isSupported && keepCookies != null && !keepCookies.isEmpty()) {
            Iterator iterator = keepCookies.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<URI, HttpCookie> entry = (Map.Entry) iterator.next();
                if (!(entry == null || entry.getKey() == null || entry.getValue() == null)) {
                    SuningLog.d("keepCookie", entry.getKey().toString() + " : " + entry.getValue().toString());
                    SuningCaller.getInstance().addCookie(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
