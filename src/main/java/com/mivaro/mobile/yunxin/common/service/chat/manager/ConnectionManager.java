/*
 * Process-wide singleton that owns the Netty connection and the chat session credentials, and puts
 * authentication ahead of connecting. authenticateSession either asks a processor for a new
 * identity, passing it ConnectionHandler, or posts a success message with the session id cached in
 * the yunxin_info preferences. ConnectionHandler then saves the session and calls connect, which
 * checks the address and network and dials on a new thread through ConnectTask.
 * establishConnection sends the stored session to the server as a packet, and SessionAuthCallback
 * reports failure if authSuccess was not set. The session is held in sessionInfo and mirrored to
 * preferences, which getSessionId and establishConnection fall back on.
 */
package com.mivaro.mobile.yunxin.common.service.chat.manager;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.KeyValueEntity;
import com.mivaro.mobile.yunxin.common.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.config.ConfigUtils;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.processor.CustomerIdentityProcessor;
import com.mivaro.mobile.yunxin.common.processor.SessionAuthProcessor;
import com.mivaro.mobile.yunxin.common.netty.NettyConnection;
import com.mivaro.mobile.yunxin.common.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.common.service.message.body.ConnectBody;
import com.mivaro.mobile.yunxin.common.service.event.ConnectionAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.message.codec.ConnectionState;
import com.mivaro.mobile.yunxin.common.service.message.codec.Header2;
import com.mivaro.mobile.yunxin.common.service.message.codec.Packet;
import com.mivaro.mobile.yunxin.common.preference.RuntimeUtils;
import com.mivaro.mobile.yunxin.common.preference.StatisticsUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.UUID;

/**
 * 连接管理类，负责鉴权和链接
 */
public class ConnectionManager extends ContextHolder {
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static ConnectionManager instance;
    private static final String TAG = "ConnectionManager";
    /**
     * Set when authentication returns message "2"; while true, authenticateSession does nothing.
     */
    boolean userDisabled = false;
    /**
     * Written by ConnectionHandler without the manager lock, hence volatile; it blocks overlapping
     * auth requests from the moment one is issued until its result is handled.
     */
    volatile boolean sessionAuthing;
    /**
     * Cleared by establishConnection before each connect packet and read by SessionAuthCallback
     * when that send reports back.
     */
    boolean authSuccess = false;
    private SessionInfoEntity sessionInfo;
    /**
     * Copied from the connection by setAuthSuccess; once set, getConnectAddress reuses its port
     * instead of rotating.
     */
    private KeyValueEntity<String, Integer> connectAddress = null;
    /**
     * Counts getConnectAddress calls on the rotation path; see the switching rule there.
     */
    private int retryCount = 0;

    /**
     * Handler() binds to the Looper of the thread that first calls getInstance, so that thread
     * needs a Looper (or construction throws) and ConnectionHandler runs on it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new ConnectionHandler(this);

    NettyConnection connection = new NettyConnection();

    /**
     * Unlike the direct field reads elsewhere, this recreates the connection when it is null.
     */
    synchronized public NettyConnection getConnection(){
        if(connection == null)
            connection = new NettyConnection();
        return connection;
    }


    private ConnectionManager(){}

    public static synchronized ConnectionManager getInstance(){
        if(instance == null)
            instance = new ConnectionManager();
        return instance;
    }

    public ConnectionState getState(){
        // With no connection the state reads as INITIALIZED.
        return connection == null ? ConnectionState.INITIALIZED : connection.getConnectionState();
    }

    public boolean isConnected(){
        // IDLE counts as connected, as ESTABLISHED does.
        return connection != null && (connection.getConnectionState() == ConnectionState.ESTABLISHED || connection.getConnectionState() == ConnectionState.IDLE);
    }


    public boolean isConnecting(){
        return connection != null && connection.getConnectionState() == ConnectionState.CONNECTING;
    }

    public boolean isUserDisabled(){
        return userDisabled;
    }

    public void setUserDisabled(boolean userDisabled){
        this.userDisabled = userDisabled;
    }

    /**
     * Does nothing when there is no connection.
     */
    public void setConnectionState(ConnectionState state, boolean isActive){
        if(connection != null){
            connection.setConnectionState(state, isActive);
        }
    }

    /**
     * isSessionOverdue is used only on the mock path and isForceReSession only on the other one,
     * where it requests a new identity even when a session id is cached.
     */
    public synchronized void authenticateSession(boolean isSessionOverdue, boolean isForceReSession){
        ensureContext();
        // Only one auth may be pending; ConnectionHandler clears the flag on either result.
        if(sessionAuthing) {
            SuningLog.w(TAG, "_fun#doSessionAuth:isSessionAuthing = " + sessionAuthing);
            return;
        }
        if(userDisabled){
            SuningLog.w(TAG, "_fun#doSessionAuth:isUserDisable = " + userDisabled);
            return;
        }
        if(ConfigUtils.isMockEnabled()){
            SuningLog.i(TAG, "doSessionAuth");

            sessionAuthing = true;
            new SessionAuthProcessor(context, handler).requestAuth(isSessionOverdue);
        }else{
            // Requires context to be a Service whose Application is an SNApplication, or the casts
            // throw.
            SNApplication application = (SNApplication)((Service)context).getApplication();
            UserService userService = application.getUserService();
            if(userService == null){
                SuningLog.d(TAG, "请先登录");
                return;
            }
            String userName = userService.getUserInfo().userName;
            String customerId = userService.getUserInfo().userId;

            // A missing context or stored value leaves the id empty, which forces a new identity
            // request below.
            String sessionId = "";
            if(context != null) {
                SharedPreferences sharedPref = context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE);
                sessionId = sharedPref == null ? "" : sharedPref.getString("session_id", "");
            }

            if(isForceReSession || TextUtils.isEmpty(sessionId)){
                sessionAuthing = true;
                new CustomerIdentityProcessor(context, handler)
                        .requestIdentity(customerId, userName, ConfigUtils.getServiceKey(context), ConfigUtils.getClientKey(context));
            }else{
                // 已有会话，直接按鉴权成功处理
                Message msg = new Message();
                // Reusing the success code sends the cached id down the same handler path as a
                // fresh auth, so it is saved and a connection is opened; sessionAuthing stays
                // unset because no request is pending.
                msg.what = 458753;
                msg.obj = new SessionInfoEntity(sessionId, customerId);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Borrows the context from the local user info only when none is held; an existing context is
     * never replaced.
     */
    void ensureContext(){
        if(context == null && YXBaseChatService.getLocalUserInfo() != null )
            context = YXBaseChatService.getLocalUserInfo().getContext();
    }

    /**
     * The in-memory id wins when non-empty; otherwise preferences are read, and with no context
     * the result is an empty string.
     */
    public String getSessionId(){
        if(sessionInfo != null && !TextUtils.isEmpty(sessionInfo.getSessionId())){
            return sessionInfo.getSessionId();
        }else if(context != null && context != null){
            SharedPreferences sharedPref = context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE);
            return sharedPref == null ? "" : sharedPref.getString("session_id", "");
        }else{
            return "";
        }
    }

    public synchronized void connect(final KeyValueEntity<String, Integer> connectAddress){
        SuningLog.i(TAG, "_fun#doConnect: connection = " + connection);
        SuningLog.i(TAG, "_fun#doConnect: connectAddress = " + connectAddress);
        //防止NullPointException
        if(connectAddress == null || TextUtils.isEmpty(connectAddress.getKey()) || connectAddress.getValue() == null || connectAddress.getValue() <= 0){
            // A null or empty host, or a null, zero or negative port, is recorded as a statistics
            // failure and dropped without retry.
            SuningLog.e(TAG, "doConnect: invaild:connectAddress = " + connectAddress);
            StatisticsUtils.getInstance(context).logFailure(context, "云信连接", "", StatisticsUtils.joinWithDash("appsocketsend", "21004"), "host or port is error");
            return;
        }
        ensureContext();
        // With no network the attempt is abandoned here; tryReconnect makes the same check.
        if(!NetworkUtils.isNetworkAvailable(context)){
            SuningLog.e(TAG, "_fun#doConnect: network is not avaliable");
            return;
        }
        // Dials only when neither established nor connecting; each dial runs on its own new
        // thread, outside the manager lock.
        if(!connection.isEstablished() && !connection.isConnecting())
            new Thread(new ConnectTask(this, connectAddress)).start();
        else
            SuningLog.w(TAG, "_fun#doConnect:but is connecting or connected!");
    }


    /**
     * Both a session id and a user id are required; the in-memory pair is used only if both are
     * non-empty, otherwise both are reread from preferences together, so the two never come from
     * different sources.
     */
    public synchronized void establishConnection(YxUserInfo userInfo){
        SuningLog.i(TAG, "_fun#doEstablishConnection userInfo = " + userInfo);
        ensureContext();
        String localSessionId = "", userId = "";
        if(sessionInfo != null){
            localSessionId = sessionInfo.getSessionId();
            userId = sessionInfo.getUserId();
            SuningLog.i(TAG, "_fun#doEstablishConnection: get session from memory sessionId = " + maskSecret(localSessionId) + ",userId = " + userId);
        }
        if((TextUtils.isEmpty(localSessionId) || TextUtils.isEmpty(userId)) && context != null){
            SharedPreferences sharedPref = context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE);
            localSessionId = sharedPref == null ? "" : sharedPref.getString("session_id", "");
            userId = sharedPref == null ? "" : sharedPref.getString("user_id", "");
            SuningLog.i(TAG, "_fun#doEstablishConnection: get session from preferences sessionId = " + maskSecret(localSessionId) + ",userId = " + userId);
        }
        String sessionId = localSessionId;

        // Missing credentials end the attempt with ACTION_CONN_FAILED instead of sending a packet.
        if(TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(userId)){
            MessageNotifier.getInstance().notifyConnectEvent(ConnectionAction.ACTION_CONN_FAILED, "");
            SuningLog.i(TAG, "_fun#doEstablishConnection: invalid session id = " + maskSecret(sessionId) + ",userId = " + userId);
            StatisticsUtils.getInstance(context).logFailure(context, "云信连接", "", StatisticsUtils.joinWithDash("appsocketsend", "2100062"), "发消息异常 Empty SessionId = " + maskSecret(sessionId) + ",UserId = " + userId);
            return;
        }
        Header2 h = new Header2();
        h.setPriorityExtra(RuntimeUtils.getCachedId());
        h.setFappCodeBody("0006");
        h.setId(UUID.randomUUID().toString());
        h.setType("1");
        h.setFrom(userId);
        h.setDate(DataUtils.formatMillisVariant(DataUtils.getServerTime()));
        // Outside mock mode the header also carries the user and session ids; the body carries
        // them in both modes.
        if(!ConfigUtils.isMockEnabled()){
            //自定义ID
            h.setExtraB(userId);
            h.setExtraC(sessionId);
            h.setExtraA("SNTZ");
            h.setTappCodeSuffix("2.0");
        }
        // The nickname is nickName, or partName when nickName is empty, or empty when userInfo is
        // null.
        ConnectBody b = new ConnectBody();
        b.setUserID(userId);
        b.setSessionID(sessionId);
        //登录的时候直接显示对应的userInfo中的信息
        b.setNickName(userInfo == null ? "" : TextUtils.isEmpty(userInfo.nickName) ? userInfo.partName : userInfo.nickName);

        Packet<ConnectBody> packet = new Packet<>();
        packet.setBody(b);
        packet.setHead(h);
        // Reset before sending so SessionAuthCallback can tell whether a success was recorded for
        // this attempt.
        authSuccess = false;
        ChatManager.getInstance().sendRequest(packet, new SessionAuthCallback(this, sessionId, userId));
    }

    /**
     * Reconnecting always restarts from authentication, which reuses a cached session id when
     * present; the sessionAuthing check repeats the one inside authenticateSession.
     */
    public synchronized void tryReconnect(){
        SuningLog.i(TAG, "_fun#tryReconnect");
        ensureContext();
        if(!NetworkUtils.isNetworkAvailable(context)){
            SuningLog.w(TAG, "_fun#tryReconnect:network not avaliable");
            return;
        }
        if(getState() == ConnectionState.CONNECTING || getInstance().isConnected()){
            SuningLog.w(TAG, "_fun#tryReconnect:connecting");
            return;
        }

        if(sessionAuthing){
            SuningLog.w(TAG, "_fun#tryReconnect:is session authing");
            return ;
        }
        authenticateSession(false, false);
    }

    /**
     * Memory is updated even to null, but preferences are written only when both entity and
     * context exist, so a null entity leaves the stored session for the fallbacks in getSessionId
     * and establishConnection.
     */
    public void saveSessionInfo(SessionInfoEntity entity){
        sessionInfo = entity;
        SuningLog.i(TAG, "_fun#saveSessionInfo:current session info = " + entity);
        if(entity == null || context == null){
            return;
        }
        SharedPreferences sharedPref = context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE);
        // commit writes synchronously, so the values are stored before ConnectionHandler goes on
        // to connect.
        if(sharedPref != null)
            sharedPref.edit()
                    .putString("session_id", entity.getSessionId())
                    .putString("user_id", entity.getUserId())
                    .putString("refresh_token", entity.getExtra())
                    .commit();
    }

    /**
     * Stored values are blanked rather than removed; readers treat the empty strings as no
     * session.
     */
    public void clearSessionInfo(){
        sessionInfo = null;
        if(context == null)
            return;
        SharedPreferences sharedPref = context.getSharedPreferences("yunxin_info", Context.MODE_PRIVATE);
        if(sharedPref == null)
            return;
        if(sharedPref != null)
            sharedPref.edit()
                    .putString("session_id", "")
                    .putString("user_id", "")
                    .putString("refresh_token", "")
                    .commit();
    }

    @Override
    public void release() {
        // Parent cleanup runs before the socket is closed; session credentials are not cleared
        // here.
        super.release();
        if(connection != null){
            SuningLog.i(TAG, "_fun#release:close");
            connection.close();
        }
    }

    final KeyValueEntity<String, Integer> getConnectAddress(){
        String host = "";
        int port = 80;
        // Without a context, the host follows the build environment, unknown environments get the
        // "prd" host, and the port stays 80.
        if (context == null || context.getApplicationContext() == null) {
            if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                host = "im-prd.example";
            } else if ("pre".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                host = "im-pre.example";
            } else if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                host = "im-pre.example";
            } else if ("prexg".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                host = "im-xg.example";
            } else {
                host = "im-prd.example";
            }
        } else {
            host = ChatConfig.getInstance(context.getApplicationContext()).getHost();
            // With port switching on, an address saved by setAuthSuccess wins outright: its port
            // is kept and the current host is used.
            if(YxSwitchConfig.getInstance().needConnectPortSwitch(context)){
                if(connectAddress != null && connectAddress.getKey() != null && connectAddress.getValue() != null && connectAddress.getValue() > 0){
                    return new KeyValueEntity<>(host, connectAddress.getValue());
                }else{
                    // With no saved success address, the configured socket port is used and the
                    // attempt is counted.
                    KeyValueEntity<String, Integer> entity = connection.getLastSuccessAddress(); //Saved address
                    if (entity == null || entity.getValue() == null) {
                        port = ChatConfig.getInstance(context.getApplicationContext()).getSocketPort();
                        retryCount++;
                    } else {
                        // Example: if the last success port equals the socket port and retryCount
                        // is 0, three calls return that port and raise the count to 3; the fourth
                        // returns the HTTP port and resets the count to 1, so a swap follows every
                        // third call after that.
                        port = entity.getValue();
                        // 重试达到3次后在两个端口之间切换
                        if (retryCount >= 3) {
                            int defaultPort = ChatConfig.getInstance(context.getApplicationContext()).getSocketPort();
                            port = port == defaultPort ? ChatConfig.getInstance(context.getApplicationContext()).getHttpPort() : defaultPort;
                            retryCount = 1;
                        } else {
                            retryCount++;
                        }
                    }
                }
            }else {
                // With switching off, the HTTP port is always used.
                port = ChatConfig.getInstance(context.getApplicationContext()).getHttpPort();
            }
        }
        return new KeyValueEntity<>(host, port);
    }

    /**
     * Captures the connection's last successful address even when the flag is false, so the next
     * getConnectAddress reuses its port.
     */
    public void setAuthSuccess(boolean authSuccess) {
        this.authSuccess = authSuccess;
        connectAddress = connection == null ? null : connection.getLastSuccessAddress();
    }

    // 日志中不输出会话凭证
    private static String maskSecret(String value){
        // Null or empty values pass through unchanged, so logs still show that the value was
        // missing.
        return TextUtils.isEmpty(value) ? value : "***";
    }
}
