/*
 * Runs the chat background service: it wires the socket connection, packet handlers, listeners and
 * network receiver at creation, then reacts to start commands, login and logout events and
 * push-token events. onCreate must run first, because it builds the handler registry and managers
 * that every later path reads, and it sets the subscription flag before the handlers are
 * registered. Start commands and login events flow into loadUserInfo, which either reuses the
 * cached user and authenticates the socket or fetches the user first. Logout and destroy flow into
 * stopConnection, which clears the cached user and releases the connection. Separately, startup
 * reports send device and push-token data over HTTP, and ResendMsgRunnable marks messages left
 * sending as failed.
 */
package com.mivaro.mobile.yunxin.common.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.config.ConfigUtils;
import com.mivaro.mobile.yunxin.common.base.SuningBaseService;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.UnreadMsgNumEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.database.YunxinDatabaseHelper;
import com.mivaro.mobile.yunxin.common.processor.ChatLaunchProcessor;
import com.mivaro.mobile.yunxin.common.processor.GeneralPushMessageProcessor;
import com.mivaro.mobile.yunxin.common.processor.LogOutProcessor;
import com.mivaro.mobile.yunxin.common.processor.LoginOutProcessor;
import com.mivaro.mobile.yunxin.common.processor.PushActCountProcessor;
import com.mivaro.mobile.yunxin.common.processor.StartUpChatProcessor;
import com.mivaro.mobile.yunxin.common.processor.StartUpProcessor;
import com.mivaro.mobile.yunxin.common.task.GetFloorInfoTask;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util.NetworkSpeedUtils;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.common.util.PushStatistics;
import com.mivaro.mobile.yunxin.common.util.PushUtils;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.util2.WifiUtils;
import com.mivaro.mobile.yunxin.common.service.handler.PacketReceiver;
import com.mivaro.mobile.yunxin.common.service.handler.ServiceHandlerRegistry;
import com.mivaro.mobile.yunxin.common.service.business.ChannelMsgBusiness;
import com.mivaro.mobile.yunxin.common.service.business.ConfirmMsgVersionBusiness;
import com.mivaro.mobile.yunxin.common.service.business.ConnectionBusiness;
import com.mivaro.mobile.yunxin.common.service.business.ConnectionConflictBusiness;
import com.mivaro.mobile.yunxin.common.service.business.ConversationBusiness;
import com.mivaro.mobile.yunxin.common.service.business.ConversationCloseBusiness;
import com.mivaro.mobile.yunxin.common.service.business.DeviceInfoBusiness;
import com.mivaro.mobile.yunxin.common.service.business.HeartBusiness;
import com.mivaro.mobile.yunxin.common.service.business.MessageNoticeBusiness;
import com.mivaro.mobile.yunxin.common.service.business.NewMessageBusiness;
import com.mivaro.mobile.yunxin.common.service.business.OrderConfirmBusiness;
import com.mivaro.mobile.yunxin.common.service.business.PushMessageBusiness;
import com.mivaro.mobile.yunxin.common.service.business.PushMsgBusiness;
import com.mivaro.mobile.yunxin.common.service.business.QueuingMessageService;
import com.mivaro.mobile.yunxin.common.service.business.ReadedMsgVersionService;
import com.mivaro.mobile.yunxin.common.service.business.ReconnectBusiness;
import com.mivaro.mobile.yunxin.common.service.business.SendMessageBusiness;
import com.mivaro.mobile.yunxin.common.service.business.SubscriptionBusiness;
import com.mivaro.mobile.yunxin.common.service.business.PushSubscriptionProcessor;
import com.mivaro.mobile.yunxin.common.service.business.SubscriptionListService;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.SendMsgEvent;
import com.mivaro.mobile.yunxin.common.service.callback.ResponseCallback;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.SendMessageMonitor;
import com.mivaro.mobile.yunxin.common.service.dispatch.StatusEventDispatcher;
import com.mivaro.mobile.yunxin.common.service.message.codec.ConnectionState;
import com.mivaro.mobile.yunxin.common.service.message.listener.MapPacketListener;
import com.mivaro.mobile.yunxin.common.service.message.listener.StateListener;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.service.helper.NetworkBroadCast;
import com.mivaro.mobile.yunxin.common.service.helper.ReconnectAlarm;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UmengPushEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基础云信服务类
 *
 */
public class YXBaseChatService extends SuningBaseService implements EventBusSubscriber{

    /**
     * Set in onCreate and cleared in onDestroy, so it holds the running service only between those
     * two callbacks.
     */
    private static YXBaseChatService instance;

    /**
     * Set when a connection conflict is seen elsewhere; startReconnect does nothing while it is
     * true, and each start command or login event resets it to false.
     */
    boolean isConnConflict = false;

    /**
     * Set to true on logout and on destroy, and starts as true.
     */
    boolean isPendingLogout = true;

    /**
     * Read from the start intent's integer extra (1 means true; missing means false) and passed to
     * authenticateSession in loadUserInfo.
     */
    boolean isStartFlag = true;

    YxUserInfo userInfo;

    protected ServiceHandlerRegistry handlerRegistry;

    /**
     * Network type captured once in onCreate; it is not refreshed here when the network changes.
     */
    int pushType;

    private NetworkBroadCast networkReceiver;

    /**
     * Receives the delayed messages posted by loadUserInfo and scheduleReconnect and is handed to
     * the old startup request; cancelReconnect and scheduleReconnect remove its pending reconnect
     * message.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new ChatHandler(this);

    /**
     * Created in initHandlers; onCreate, onStartCommand and the push-token event read its callback
     * listener, so initHandlers must have run before any of them.
     */
    private PushMessageBusiness userInfoHandler;

    /**
     * Created and registered in initHandlers alongside the other packet handlers.
     */
    private PushMsgBusiness connectionHandler;

    /**
     * Set on the connection in registerConnectionListener and removed in stopConnection on logout.
     */
    private MapPacketListener sessionListener = new PacketInListenerImpl(this);


    /**
     * Added to NetworkBroadCast's listener list in registerNetworkReceiver and removed in
     * onDestroy.
     */
    private NetworkBroadCast.NetworkListener networkListener = new NetworkChangeListenerImpl(this);

    /**
     * Registered in registerEventListeners for six connection states and unregistered in
     * onDestroy.
     */
    private StateListener socketStateListener = new StatusListenerImpl(this);

    /**
     * Registered with MessageNotifier in registerEventListeners and unregistered in onDestroy.
     */
    private ResponseCallback messageAckListener = new ConnectEventListenerImpl(this);

    /**
     * Acts only when the socket downgrade switch is on. In the environment matching the checked
     * literal, it opens the chat launch request only when the stored last-request time is zero or
     * negative or falls on an earlier day; in any other environment it opens the request every
     * time.
     */
    final void doRequestForDowngrade() {
        if (YxSwitchConfig.getInstance().needSocketDowngradeSwitch(that)) {
            SuningLog.i("YXBaseChatService", "doRequestForDowngrade is Open");
            if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                long lastHttpTime = YunxinPreferenceUtil.getDowngradeHttpLastTime(that);
                if (lastHttpTime <= 0 || !DataUtils.isSameDay(lastHttpTime)) {
                    SuningLog.i("YXBaseChatService", "doRequestForDowngrade get downgrade http info prd");
                    new ChatLaunchProcessor(that).openChat();

                }
            } else {
                SuningLog.i("YXBaseChatService", "doRequestForDowngrade get downgrade http info not prd");
                new ChatLaunchProcessor(that).openChat();

            }
        }
    }

    @Override
    public void onCreate() {
        // Order matters: ChatConfig's user service and network flag must be set before
        // initManagers and registerEventListeners, because initHandlers reads isNetworkEnabled to
        // decide whether to register the subscription handlers.
        super.onCreate();
        SuningLog.i("YXBaseChatService", "_fun#onCreate:Chat Service onCreate");
        instance = this;
        // 【使用SNSDK 获取 SDK提供相关服务】
        ChatConfig.getInstance(that).setUserService(getUserService());
        // A missing switch falls back to "1", so subscription handling stays on unless the switch
        // is set to some other value.
        String value = SwitchManager.getInstance(that).getSwitchValue(
                "isNeedSubscription", "1");
        ChatConfig.getInstance(that).setNetworkEnabled("1".equals(value));
        EventBusProvider.register(this);
        // Called only for its side effect of creating the database helper singleton before any
        // handler runs a query.
        YunxinDatabaseHelper.getInstance(that);

        pushType = NetworkUtils.getNetworkType(that);

        // Managers are initialised before registerConnectionListener, which reads
        // ConnectionManager's connection.
        initManagers();
        registerEventListeners();

        registerNetworkReceiver();
        registerConnectionListener();

        // Push messages are fetched over HTTP only when the network speed-up mode is off;
        // userInfoHandler is already set here because registerEventListeners built it.
        if (!NetworkSpeedUtils.isNetworkSpeedUp(that)) {
            new GeneralPushMessageProcessor(that, userInfoHandler.getCallbackListener()).fetchMessages(PushUtils.getPushTokenByCategory(that));
        }
        // The startup report is sent with user status "1" here, whatever the login state.
        doRequestForStartUpApp(that, "1");

        // Cached in a static field of NoticeUtil once per service creation.
        NoticeUtil.trSmallIconEnabled = NoticeUtil.isShowTrSmallIcon(that);
    }

    /**
     * 注册网络
     */
    private void registerNetworkReceiver() {
        // Listens for connectivity changes and for the custom reconnect action.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mFilter.addAction("intent.action.reconnect");
        // The receiver object is reused if one already exists, so a second call registers the same
        // instance rather than creating another.
        if (networkReceiver == null) {
            networkReceiver = new NetworkBroadCast();
        }
        that.registerReceiver(networkReceiver, mFilter);
        NetworkBroadCast.addListener(networkListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A start whose MessageSource extra matches the checked literal only triggers a
        // push-message fetch (unless speed-up is on) and skips all login and connection handling.
        if (intent != null && "MiPush".equals(intent.getStringExtra("MessageSource"))) {
            if (!NetworkSpeedUtils.isNetworkSpeedUp(that)) {
                new GeneralPushMessageProcessor(that, userInfoHandler.getCallbackListener()).fetchMessages(PushUtils.getPushTokenByCategory(that));
            }
            return super.onStartCommand(intent, flags, startId);
        }

        SuningLog.i("YXBaseChatService", "_fun#onStartCommand : startId = " + startId);
        // Each ordinary start clears any earlier conflict so that reconnects can run again.
        isConnConflict = false;
        boolean isForceConnect = intent != null && "1".equals(intent.getStringExtra("isForceConnect"));
        isStartFlag = intent != null && 1 == intent.getIntExtra("isStartFlag", 0);
        SuningLog.i("YXBaseChatService", "_fun#onStartCommand : isForceConnect1 = " + isForceConnect);

        // Without the intent's explicit "1" flag, the decision falls back to shouldForceConnect,
        // which depends on the downgrade switch and the speed-up mode.
        if (!isForceConnect) {
            isForceConnect = shouldForceConnect();
            SuningLog.i("YXBaseChatService", "_fun#onStartCommand : isForceConnect2 = " + isForceConnect);
        }

        // In mock mode the user is loaded without the delayed unread notification, and a null
        // intent still loads the user.
        if (ConfigUtils.isMockEnabled()) {

            loadUserInfo(false, isForceConnect);
        } else {

            // Outside mock mode a null intent, such as a restart with no intent, does nothing
            // beyond resetting the flags above.
            if (intent != null) {
                String source = intent.getStringExtra("source");
                SuningLog.i("YXBaseChatService", "_fun#onStartCommand : source = " + source);
                // Both "login" and any unrecognised or absent source take the same
                // loadUserInfo(true, ...) path; only "logout" differs.
                if ("login".equals(source)) {
                    loadUserInfo(true, isForceConnect);
                } else if ("logout".equals(source)) {

                    logoutUser(intent.getStringExtra("userId"));
                } else {
                    SuningLog.i("YXBaseChatService", "_fun#onStartCommand : source null");
                    loadUserInfo(true, isForceConnect);
                    SuningLog.i("YXBaseChatService", "_fun#onStartCommand : end");
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 退出登录
     */
    private void logoutUser(String custNum) {

        // The session id is read before clearSessionInfo runs so that doYXLogout still receives
        // it.
        String sessionId = ConnectionManager.getInstance().getSessionId();

        if (!ConfigUtils.isMockEnabled())
            ConnectionManager.getInstance().clearSessionInfo();

        // Statistics are reported before stopConnection, because stopConnection nulls userInfo and
        // doPushAckCount reads its custNum.
        doPushAckCount();

        isPendingLogout = true;
        // If the user is already logged out at this point, this publishes an empty badge event.
        notifyUnreadMsgNum();
        stopConnection(true);

        // Re-enables the user in ConnectionManager so that a later login can connect again.
        ConnectionManager.getInstance().setUserDisabled(false);
        ChatConfig.getInstance(that).setUserProfile(null);
        doYXLogout(sessionId, custNum);
    }

    @Override
    public void onDestroy() {
        SuningLog.i("YXBaseChatService", "_fun#onDestroy:Chat Service onDestroy");

        // Unregistering is skipped when no receiver was created, which avoids the platform's
        // exception for an unregistered receiver.
        if (that != null && networkReceiver != null) that.unregisterReceiver(networkReceiver);
        NetworkBroadCast.removeListener(networkListener);

        StatusEventDispatcher.getInstance().unregisterStatusListener(socketStateListener);
        MessageNotifier.getInstance().unregisterConnectEventListener(messageAckListener);
        // NoSuchMethodError is caught and logged so a missing unregister method in the event bus
        // does not crash the destroy path.
        try {
            EventBusProvider.unregister(this);
        } catch (NoSuchMethodError error) {
            SuningLog.e("YXBaseChatService", error);
        }

        SendMessageMonitor.getInstance().clear();
        isPendingLogout = true;
        // Passing true also clears the cached user, requests subscriptions and removes the packet
        // listener before the connection is released.
        stopConnection(true);
        instance = null;
        super.onDestroy();
    }

    /** The running service (null when it is not running). */
    public static YXBaseChatService getInstance() {
        return instance;
    }

    /**
     * Returns the same running service instance as getInstance, not a user object.
     */
    public static YXBaseChatService getLocalUserInfo() {
        return instance;
    }

    /**
     * SN事件总线
     * 用户登录、注销
     * <p>
     * 登录：
     * 连接 socket
     * 注销：
     * 通知 im sdk 退出登录
     * 停止 socket 连接
     * 清除用户数据：sessionId、userProfile
     */
    @Override
    public void onSuningEvent(UserEvent userEvent) {
        // The branch below is chosen from the current login state read through isUserLoggedIn, not
        // from the event's own fields.
        SuningLog.i("YXBaseChatService", "_fun#onSuningEvent: event = " + userEvent);
        SuningLog.i("YXBaseChatService", "_fun#onSuningEvent: login status = " + isUserLoggedIn());
        // 用户登录、注销
        if (isUserLoggedIn()) {// 登录
            isConnConflict = false;
            ConnectionManager.getInstance().setUserDisabled(false);
            loadUserInfo(true, shouldForceConnect());
        } else {// 退出登录
            // An empty customer number is passed when no user was cached.
            logoutUser(userInfo == null ? "" : userInfo.custNum);
        }
    }

    /**
     * 退出登录
     */
    private void doYXLogout(String ysfSessionId, String custNumP) {
        // Sends up to two logouts: one for the session id ConnectionManager still holds, if any,
        // and one for the id captured before it was cleared.
        SuningLog.i("YXBaseChatService", "doYXLogout");
        if (!TextUtils.isEmpty(ConnectionManager.getInstance().getSessionId())) {
            new LogOutProcessor(that).submitLogOut(ConnectionManager.getInstance().getSessionId());
        }

        // Outside mock mode the second logout is a two-step call: the login-out request runs first
        // and the plain logout is sent only from its success callback; on failure nothing further
        // is sent.
        if (!TextUtils.isEmpty(ysfSessionId)) {
            if (ConfigUtils.isMockEnabled()) new LogOutProcessor(that).submitLogOut(ysfSessionId);
            else
                new LoginOutProcessor(that, new LoginOutProcessor.LoginOutCallback() {
                    @Override
                    public void onSuccess() {
                        new LogOutProcessor(YXBaseChatService.this.that).submitLogOut(ysfSessionId);
                    }

                    @Override
                    public void onFailure(int reason) {
                    }
                }).submitLoginOut(ysfSessionId, custNumP);
        }

    }

    /**
     * SN事件总线
     * 退出app
     */
    @Override
    public void onSuningEvent(ExitAppEvent exitAppEvent) {
        SuningLog.i("YXBaseChatService", "_fun#onSuningEvent: exitAppEvent = " + exitAppEvent);

    }

    /**
     * SN事件总线
     * umeng token回调
     */
    public void onSuningEvent(UmengPushEvent umengPushEvent) {
        SuningLog.i("YXBaseChatService", "_fun#onSuningEvent: umengPushEvent.umengToken = " + umengPushEvent.umengToken);
        SuningLog.i("YXBaseChatService", "_fun#onSuningEvent: umengPushEvent.tokenType = " + umengPushEvent.tokenType);
        // A token equal to the checked literal triggers a push fetch when speed-up is off; with
        // speed-up on, that same token falls through to the tokenType switch instead.
        String token = umengPushEvent.umengToken;
        if (!TextUtils.isEmpty(token)) {
            if ("UMPush".equals(token) && !NetworkSpeedUtils.isNetworkSpeedUp(that)) {
                new GeneralPushMessageProcessor(that, userInfoHandler.getCallbackListener()).fetchMessages(PushUtils.getPushTokenByCategory(that));
            } else {
                // Token types 0 to 4 all take the same path; any other type is only logged.
                switch (umengPushEvent.tokenType) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        SuningLog.i("YXBaseChatService", "_fun#onSuningEvent : token = " + token);
                        // 发送设备信息
                        if (isUserLoggedIn() && ConnectionManager.getInstance().isConnected()) {
                            DeviceInfoBusiness deviceInfoBusiness = (DeviceInfoBusiness) getHandler("0070");
                            if (null != deviceInfoBusiness) {
                                deviceInfoBusiness.sendDeviceInfo();
                            }
                        }
                        // The user status is "0" when logged in and "1" otherwise, the reverse of
                        // a boolean flag.
                        doRequestForStartUpApp(that, isUserLoggedIn() ? "0" : "1");
                        break;
                    default:
                        SuningLog.i("YXBaseChatService", "_fun#onSuningEvent : default token = " + token);
                        break;
                }
            }
        } else {
            SuningLog.w("YXBaseChatService", "_fun#onSuningEvent: token is null");
        }
    }

    /**
     * Three outcomes: a logged-out user returns at once; a cached user with a customer number
     * reuses it; otherwise the user is fetched and LoginUserInfoCallback continues with the same
     * two flags.
     */
    void loadUserInfo(boolean isDelay, boolean isForceConnect) {

        if (!isUserLoggedIn()) {
            SuningLog.w("YXBaseChatService", "_fun#getLoginUserInfo:un login");
            return;
        }
        if (userInfo != null && userInfo.hasCustNum()) {
            SuningLog.i("YXBaseChatService", "_fun#getLoginUserInfo:mUserInfo is exist ");
            // Authentication starts only when forced and the connection is neither connecting nor
            // connected, so repeated starts don't open a second attempt.
            if (isForceConnect && ConnectionManager.getInstance().getState() != ConnectionState.CONNECTING
                    && !ConnectionManager.getInstance().isConnected()) {
                SuningLog.i("YXBaseChatService", "_fun#getLoginUserInfo: need connect socket");
                ConnectionManager.getInstance().authenticateSession(isStartFlag, isDelay);
            }

            if (isDelay) {
                // 延迟通知未读消息数
                handler.sendEmptyMessageDelayed(24595, 200L);
            }
            return;
        }

        fetchUserInfo(new LoginUserInfoCallback(this, isForceConnect, isDelay));
    }

    /**
     * Refreshes floor data when no time is stored, when the stored time is not today, or, outside
     * the checked environment, when speed-up is off.
     */
    final void initFloorData(Context context) {
        SuningLog.i("YXBaseChatService", "_fun#initFloorData run");
        long lastTime = YunxinPreferenceUtil.getLastFloorInfoTime(context);
        // Because && binds tighter than ||, the environment and speed-up test forms one group. For
        // example, lastTime from today in the checked environment skips the task, while the same
        // lastTime elsewhere with speed-up off runs it.
        if (lastTime == 0 || !DataUtils.isSameDay(lastTime)
                || !"prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT) && !NetworkSpeedUtils.isNetworkSpeedUp(that)) {
            GetFloorInfoTask getFloorInfoTask = new GetFloorInfoTask(that);
            getFloorInfoTask.setActivityName("com.mivaro.mobile.yunxin.activity.fragment.SessiongsFragment");
            getFloorInfoTask.execute();
        }
    }

    final void registerConnectionListener() {
        // Requires initManagers to have run, because ConnectionManager's connection is read here.
        ConnectionManager.getInstance().getConnection().setPacketListener(sessionListener);
    }

    private void unregisterConnectionListener() {
        // Mirrors registerConnectionListener; it is called only from stopConnection on logout.
        ConnectionManager.getInstance().getConnection().removePacketListener(sessionListener);
    }

    private void initManagers() {
        ConnectionManager.getInstance().init(that);
        ChatManager.getInstance().init(that);
        ReconnectAlarm.getInstance().init(that);
    }

    /**
     * 注册监听
     */
    private void registerEventListeners() {
        // 状态监听
        StatusEventDispatcher.getInstance().registerStatusListeners(new ConnectionState[]{ConnectionState.CONNECTING, ConnectionState.INITIALIZED, ConnectionState.ESTABLISHED, ConnectionState.CLOSED, ConnectionState.EXCEPTION,
                ConnectionState.IDLE}, socketStateListener);
        // 消息确认回执
        MessageNotifier.getInstance().registerConnectEventListener(messageAckListener);

        // Handlers are built after the listeners are registered, and onCreate depends on
        // userInfoHandler existing once this returns.
        initHandlers();

    }

    // Socket Handlers
    public void initHandlers() {
        // A fresh registry replaces any earlier one, so calling this again drops handlers
        // registered before.
        handlerRegistry = new ServiceHandlerRegistry();

        handlerRegistry.register(new ConnectionBusiness(that));
        handlerRegistry.register(new SendMessageBusiness(that));
        handlerRegistry.register(new MessageNoticeBusiness(that));
        handlerRegistry.register(new HeartBusiness(that));
        handlerRegistry.register(new NewMessageBusiness(that, getUserService()));
        handlerRegistry.register(new ConversationBusiness(that));
        handlerRegistry.register(new ConnectionConflictBusiness(that));
        handlerRegistry.register(new DeviceInfoBusiness(that));// 0070
        handlerRegistry.register(new SubscriptionListService(that));// 0072
        handlerRegistry.register(new QueuingMessageService(that));// 排队信息
        handlerRegistry.register(new ReconnectBusiness(that));// 重连信息
        handlerRegistry.register(new ConversationCloseBusiness(that));// 会话关闭信息

        // Kept in a field as well as registered, because its callback listener is passed to
        // GeneralPushMessageProcessor.
        userInfoHandler = new PushMessageBusiness(that, getUserService());
        handlerRegistry.register(userInfoHandler);

        connectionHandler = new PushMsgBusiness(that, getUserService());
        handlerRegistry.register(connectionHandler);

        //已读状态
        handlerRegistry.register(new ReadedMsgVersionService(that));
        handlerRegistry.register(new ConfirmMsgVersionBusiness(that));  // 确认已读成功通知
        handlerRegistry.register(new ChannelMsgBusiness(that));
        // 消费维权消息
        handlerRegistry.register(new OrderConfirmBusiness(that, getUserService()));

        // Reads the flag onCreate set from the subscription switch; changing the switch later has
        // no effect until handlers are rebuilt.
        if (ChatConfig.getInstance(that).isNetworkEnabled()) {
            //订阅消息处理
            handlerRegistry.register(new PushSubscriptionProcessor(that, getUserService()));
            handlerRegistry.register(new SubscriptionBusiness(that, getUserService()));
        }
    }

    /**
     * Delegates to the registry by id, for example "0070" for DeviceInfoBusiness; it must not be
     * called before initHandlers, since handlerRegistry starts null.
     */
    public PacketReceiver getHandler(String handlerId) {
        return handlerRegistry.find(handlerId);
    }

    final void startReconnect() {
        SuningLog.i("YXBaseChatService", "_fun#startReconnect: is login = " + isUserLoggedIn() + ", isConnConflict = " + isConnConflict);
        // No reconnect is started for a logged-out user or while a connection conflict is flagged.
        if (isUserLoggedIn() && !isConnConflict) {
            ReconnectAlarm.getInstance().startReconnect();
        }
    }

    final void cancelReconnect() {
        // Removes any pending message 24592 as well as stopping the alarm, so a scheduled
        // reconnect cannot fire after cancelling.
        handler.removeMessages(24592);
        ReconnectAlarm.getInstance().stopReconnect();
    }

    final void scheduleReconnect() {
        // Removing first means repeated calls within one second leave a single pending message,
        // posted 1000 ms after the last call.
        handler.removeMessages(24592);
        handler.sendEmptyMessageDelayed(24592, 1000L);
    }

    void stopConnection(boolean isUserLogout) {
        SuningLog.i("YXBaseChatService", "_fun#stopConnectection logOut = " + isUserLogout);
        // Only a logout clears the cached user, requests subscriptions through handler "0072" and
        // removes the packet listener; otherwise just the reconnect is cancelled and the
        // connection released.
        if (isUserLogout) {
            userInfo = null;
            SubscriptionListService subService = (SubscriptionListService) handlerRegistry.find("0072");
            if (subService != null) {
                subService.requestSubscriptions();
            }
            unregisterConnectionListener();
        }
        cancelReconnect();
        ConnectionManager.getInstance().release();
    }

    /**
     * Returns null for a logged-out user even when a stale userInfo is still cached.
     */
    public YxUserInfo getUserInfo() {
        if (isUserLoggedIn()) {
            return userInfo;
        }
        return null;
    }

    public Context getContext() {
        return that;
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        return super.getDeviceInfoService();
    }

    /**
     * Logged-out users get an empty badge event at once on the calling thread; logged-in users
     * have the count rebuilt on ReadExecutor.
     */
    final void notifyUnreadMsgNum() {
        SuningLog.i("YXBaseChatService", "_fun#doNotifyUnreadMsgNum");
        if (!isUserLoggedIn()) {
            SuningLog.i("YXBaseChatService", "_fun#doNotifyUnreadMsgNum:un login");
            if (getUserService() != null) {
                notifyUpdateUnreadMsg(getUserService(), null);
            }
        } else {
            ReadExecutor.execute(new ClearNotifyRunnable());
        }
    }

    /**
     * Expired push messages are deleted before the unread entity is built, so they don't count
     * toward the badge.
     */
    private class ClearNotifyRunnable implements Runnable {

        @Override
        public void run() {
            DataBaseManager.deleteExpiredPushMessages(that);
            UnreadMsgNumEntity e = MessageUtils.getNotifyUnreadMsgEntity(that);
            MessageUtils.notifyUpdateUnreadMsg(getUserService(), e);
        }
    }

    /**
     * 更新消息盒子的未读消息和标题
     */
    public static void notifyUpdateUnreadMsg(UserService userService, UnreadMsgNumEntity unreadEntity) {
        if (userService == null) return;

        MessageEvent messageEvent = new MessageEvent();

        if (userService.isLogin()) {
            if (unreadEntity == null) {
                messageEvent.messageType = 0;
                messageEvent.numText = ("");
            } else {
                if (unreadEntity.getUnreadStyle() == 0 && unreadEntity.getUnreadNum() > 0) {
                    messageEvent.messageType = 2;
                    // Counts above 9 are capped: 12 shows "9+", while 5 shows "5".
                    if (unreadEntity.getUnreadNum() > 9) {
                        messageEvent.numText = ("9+");
                    } else {
                        messageEvent.numText = (String.valueOf(unreadEntity.getUnreadNum()));
                    }
                } else if (1 == unreadEntity.getUnreadStyle()) {
                    messageEvent.messageType = 1;
                    messageEvent.numText = ("");
                } else {
                    messageEvent.messageType = 0;
                    messageEvent.numText = ("");
                }
            }
        } else {
            messageEvent.messageType = 0;
            messageEvent.numText = ("");
        }
        SuningLog.i("YXBaseChatService", "notifyUpdateUnreadMsg event.messageType = " + messageEvent.messageType
                + ",event.numText = " + messageEvent.numText);
        userService.updateMessage(messageEvent);
    }

    /**
     * 判断是否应该强制连接
     */
    public boolean shouldForceConnect() {
        // 当开关为 关时，强制连接socket
        if (!YxSwitchConfig.getInstance().needSocketDowngradeSwitch(that)) {
            return true;
        } else {
            return !NetworkSpeedUtils.isNetworkSpeedUp(that);
        }
    }

    /**
     * 推送统计上报
     */
    private void doPushAckCount() {
        // Does nothing without a valid network, so the flushed statistics are neither read nor
        // sent in that case.
        if (null != that && NetworkUtils.isNetworkValid(that)) {
            String statisticsInfo = PushStatistics.getInstance().flushStatistics();
            String custNum = userInfo == null ? "" : userInfo.custNum;
            SuningLog.w("YXBaseChatService", "_fun#doPushAckCount: statistics = " + statisticsInfo + ",uid = " + custNum);
            // Empty statistics are not uploaded.
            if (!TextUtils.isEmpty(statisticsInfo)) {
                PushActCountProcessor processor = new PushActCountProcessor(that.getApplicationContext());
                processor.pushActCount(custNum, statisticsInfo);
            }
        } else {
            SuningLog.i("YXBaseChatService", "_fun#doPushAckCount: network is invalid");
        }
    }

    /**
     * The collect switch chooses between the JSON upload, which throttles itself by token and
     * time, and the older parameter-list startup request.
     */
    private void doRequestForStartUpApp(Context context, String userStatus) {
        SuningLog.i("YXBaseChatService", "_fun#doRequestForStartUpApp:userStatus = " + userStatus);
        if (YxSwitchConfig.getInstance().needCollectSwitch(context)) {
            // 新上报
            doNewRequestForStartUpApp(context);
        } else {
            // 老上报
            doOldRequestForStartUpApp(context, userStatus);
        }
    }

    private void doOldRequestForStartUpApp(Context context, String userStatus) {
        try {
            // Any exception while building or sending the request is caught and only logged, so a
            // failure here never reaches the caller.
            if (!NetworkUtils.isNetworkValid(that)) {
                SuningLog.w("YXBaseChatService", "_fun#doOldRequestForStartUpApp:not need start up , invalid network");
                return;
            }
            String deviceMac = WifiUtils.getWifiMacAddress(that);
            String appVersion = YunxinPreferenceUtil.getVersionName(that);
            String deviceVersion = Build.VERSION.RELEASE;
            String deviceBrands = Build.BRAND;
            String deviceModel = Build.MODEL;
            String custNum = getUserService().getCustNum();
            String deviceSwitch = YunxinPreferenceUtil.isPushMsgSelectWhole(context) ? "1" : "0";
            String longtute = String.valueOf(getLocationService().getLongitude());
            String latitude = String.valueOf(getLocationService().getLatitude());
            String mUmengToken = "";
            String deviceToken = "";
            int deviceBrandsPushType = 0;
            // Maps the push category to a type code and token: 0 gives type 0 with the general
            // push token; 1, 2 and 3 give types 3, 2 and 4 with the matching vendor token. Any
            // other category leaves type 0 and both tokens empty.
            switch (PushUtils.getDevicePushCategory(context)) {
                case 0:
                    deviceBrandsPushType = 0;
                    mUmengToken = PushUtils.getPushToken(that);
                    break;
                case 1:
                    deviceBrandsPushType = 3;
                    deviceToken = PushUtils.getPushTokenForVendorA(that);
                    break;
                case 2:
                    deviceBrandsPushType = 2;
                    deviceToken = PushUtils.getPushTokenForVendorB(that);
                    break;
                case 3:
                    deviceBrandsPushType = 4;
                    deviceToken = PushUtils.getPushTokenForVendorC(that);
                    break;
            }

            String curDeviceImei = getDeviceInfoService().deviceId;

            SuningLog.i("YXBaseChatService",
                    "deviceImei =  , oldDeviceImei =  ,umengToken = " + mUmengToken + " , deviceMac = " + deviceMac + " , appVersion = " + appVersion
                            + " , deviceVersion = " + deviceVersion + " , deviceBrands = " + deviceBrands + " , deviceModel = " + deviceModel
                            + " , custNum = " + custNum + " , userStatus = " + userStatus + " , deviceSwitch = " + deviceSwitch
                            + ",curDeviceImei = " + curDeviceImei + ",deviceBrandsPushToken = " + deviceToken + ",deviceBrandsPushType = " + deviceBrandsPushType);
            // The values are gathered and logged first, but nothing is sent while speed-up mode is
            // on.
            if (NetworkSpeedUtils.isNetworkSpeedUp(that)) return;
            new StartUpProcessor(that, handler).startUp(
                    "1"
                    , ""
                    , ""
                    , mUmengToken
                    , deviceMac
                    , ""
                    , "SNTZ"
                    , appVersion
                    , deviceVersion
                    , deviceBrands
                    , deviceModel
                    , custNum
                    , userStatus
                    , deviceSwitch
                    , longtute
                    , latitude
                    , curDeviceImei
                    , deviceToken
                    , deviceBrandsPushType);
        } catch (Exception e) {
            SuningLog.i("YXBaseChatService", "#doOldRequestForStartUpApp: has exception");
        }
    }

    private void doNewRequestForStartUpApp(Context context) {
        // Nothing is uploaded when the current category has no push token.
        if (TextUtils.isEmpty(PushUtils.getPushTokenByCategory(context))) {
            SuningLog.i("YXBaseChatService", "_fun#doNewRequestForStartUpApp: deviceToken is null");// 没有token不需要上报
            return;
        }

        String uploadToken = YunxinPreferenceUtil.getLastUploadPushToken(context);
        // Uploads when the token differs from the last uploaded one; for the same token, uploads
        // only when no upload time is stored or the stored time has expired.
        if (uploadToken == null || !uploadToken.equals(PushUtils.getPushTokenByCategory(context))) {
            uploadDeviceInfo(context);
        } else {
            long lastUploadTime = YunxinPreferenceUtil.getLastUploadPushTime(context);
            if (lastUploadTime == 0 || DataUtils.isTimeExpired(context, lastUploadTime)) {
                uploadDeviceInfo(context);
            }
        }
    }

    private void uploadDeviceInfo(Context context) {
        try {
            // Skips the upload on an invalid network or in speed-up mode, before any JSON is
            // built.
            if (!NetworkUtils.isNetworkValid(context)) {
                SuningLog.w("YXBaseChatService", "_fun#uploadDeviceInfo:not need start up , invalid network");
                return;
            }
            if (NetworkSpeedUtils.isNetworkSpeedUp(context)) {
                return;
            }
            // JSONObject.put can throw JSONException, which the outer catch logs and ignores.
            JSONObject deviceInfoJson = new JSONObject();
            deviceInfoJson.put("deviceType", "1");
            deviceInfoJson.put("systemVersion", Build.VERSION.RELEASE);
            deviceInfoJson.put("deviceBrands", Build.BRAND);
            deviceInfoJson.put("deviceModel", Build.MODEL);
            deviceInfoJson.put("systemBrandsVersion", "");
            String deviceImei = getDeviceInfoService().deviceId;
            deviceInfoJson.put("deviceImei", deviceImei);
            deviceInfoJson.put("deviceMac", WifiUtils.getWifiMacAddress(context));
            deviceInfoJson.put("appCode", "SNTZ");
            deviceInfoJson.put("appVersion", YunxinPreferenceUtil.getVersionName(context));
            deviceInfoJson.put("custNo", getUserService().getCustNum());
            deviceInfoJson.put("devicePushSwitch", YunxinPreferenceUtil.isPushMsgSelectWhole(context) ? "1" : "0");
            deviceInfoJson.put("devicePushType", PushUtils.getPushCategoryCode(context));
            deviceInfoJson.put("devicePushToken", PushUtils.getPushTokenByCategory(context));
            String dataBody = deviceInfoJson.toString();
            SuningLog.i("YXBaseChatService", "gather push json data = " + dataBody);
            new StartUpChatProcessor(context, PushUtils.getPushTokenByCategory(context)).startChat(dataBody);
        } catch (Exception e) {
            SuningLog.i("YXBaseChatService", "#uploadDeviceInfo: has exception = " + e);
        }
    }

    public void refreshGroups(Context context) {
    }

    public void markMessageFailed(MsgEntity chatMessage) {
    }

    /**
     * This class's version returns null, so the resend loop in ResendMsgRunnable skips this step
     * unless a subclass returns messages.
     */
    public List<MsgEntity> queryPointMessageAllSending(Context context) {
        return null;
    }

    public void syncMessages(Context context) {
    }

    /**
     * 消息重发 Runnable
     */
    public class ResendMsgRunnable implements Runnable {

        /**
         * Writes status 2 to the entity and to the message table, stops tracking it in
         * SendMessageMonitor, then broadcasts the status change with the entity attached.
         */
        private void doSendFailedMsg(MsgEntity chatMessage) {
            if (chatMessage == null) {
                return;
            }
            SuningLog.e("YXBaseChatService", "_class#doSendFailedMsg:FAILED : " + chatMessage);
            chatMessage.setMsgStatus(2);
            DataBaseManager.updateMessageSendStatus(that, 2, chatMessage.getMsgId());
            // 消息发送监听
            SendMessageMonitor.getInstance().removeTracked(chatMessage.getMsgId());
            // 通知消息状态更新
            SendMsgEvent sendMsgEvent = new SendMsgEvent(MessageAction.ACTION_OUT_MSG_STATUS_CHANGED, chatMessage.getMsgId());
            sendMsgEvent.setMsgStatus(2);
            sendMsgEvent.setEntity(chatMessage);
            MessageNotifier.getInstance().notifyEvent(sendMsgEvent);
        }

        /**
         * Same as doSendFailedMsg but for the point message table; it also refreshes the
         * conversation's last message when this message is that conversation's latest.
         */
        private void doSendFailedConvMsg(MsgEntity chatMessage) {
            if (chatMessage == null) {
                return;
            }
            SuningLog.e("YXBaseChatService", "_class#doSendFailedMsg:FAILED : " + chatMessage);
            chatMessage.setMsgStatus(2);
            DataBaseManager.updatePointMessageSendStatus(that, 2, chatMessage.getMsgId());
            SendMessageMonitor.getInstance().removeTracked(chatMessage.getMsgId());
            ConversationEntity conversation = DataBaseManager.queryConversationByContactId(that, chatMessage.getContactId());
            // Only a conversation whose stored last message id equals this message's id is
            // updated; other conversations keep their preview.
            if (null != conversation && !TextUtils.isEmpty(conversation.getLastMsgId()) && conversation.getLastMsgId().equals(chatMessage.getMsgId())) {
                DataBaseManager.updatePointConversationLastMsg(that, chatMessage);
            }
            SendMsgEvent sendMsgEvent = new SendMsgEvent(MessageAction.ACTION_OUT_MSG_STATUS_CHANGED, chatMessage.getMsgId());
            sendMsgEvent.setMsgStatus(2);
            sendMsgEvent.setEntity(chatMessage);
            MessageNotifier.getInstance().notifyEvent(sendMsgEvent);
        }

        /**
         * Deletes unread messages whose conversation id is empty or whose conversation no longer
         * exists, then republishes the badge count only if something was removed.
         */
        private void clearInvalidUnreadMsgs() {
            int unreadCount = DataBaseManager.getUnreadMessageCount(that);
            SuningLog.i("YXBaseChatService", "_fun#clearInvalidUnreadMsgs: unread num = " + unreadCount);
            if (unreadCount > 0) {
                // 清除脏消息
                Map<String, ConversationEntity> conversationCacheMap = new HashMap<>();
                List<MsgEntity> unreadMsgList = DataBaseManager.queryUnreadMsg(that);
                List<String> unreadMsgIdList = new ArrayList<>();
                if (null != unreadMsgList && !unreadMsgList.isEmpty()) {
                    for (MsgEntity msg : unreadMsgList) {
                        SuningLog.i("YXBaseChatService", "_fun#clearInvalidUnreadMsgs: unread ele = " + msg);
                        if (null != msg && that != null) {
                            if (TextUtils.isEmpty(msg.getConversationId())) {
                                unreadMsgIdList.add(msg.getMsgId());
                                continue;
                            }

                            // Null lookups are cached too, so containsKey prevents querying again.
                            // For example, three unread messages in missing conversation "A" cost
                            // one query and add all three ids.
                            if (!conversationCacheMap.containsKey(msg.getConversationId())) {
                                ConversationEntity e = DataBaseManager.queryConversation(that, msg.getConversationId());
                                conversationCacheMap.put(msg.getConversationId(), e);
                            }
                            if (conversationCacheMap.get(msg.getConversationId()) == null) {
                                unreadMsgIdList.add(msg.getMsgId());
                            }
                        }
                    }
                }

                if (null != unreadMsgIdList && !unreadMsgIdList.isEmpty()) {
                    DataBaseManager.deleteMessagesByMsgIds(that, unreadMsgIdList);
                    MessageUtils.notifyUpdateUnreadMsg(getUserService(), MessageUtils.getNotifyUnreadMsgEntity(that));
                }
            }
        }

        @Override
        public void run() {
            SuningLog.i("YXBaseChatService", "_class#ResendMsgWhenEstablishedRunnable:start");
            clearInvalidUnreadMsgs();

            List<MsgEntity> sendingMsgList = DataBaseManager.queryMessageAllSending(that);
            if (sendingMsgList != null && !sendingMsgList.isEmpty()) {
                for (MsgEntity msg : sendingMsgList) {
                    doSendFailedMsg(msg);
                }
            }

            List<MsgEntity> sendingConvMsgList = DataBaseManager.queryAllSendingMessages(that);
            if (sendingConvMsgList != null && !sendingConvMsgList.isEmpty()) {
                for (MsgEntity msg : sendingConvMsgList) {
                    doSendFailedConvMsg(msg);
                }
            }

            List<MsgEntity> resendMsgList = queryPointMessageAllSending(that);
            if (resendMsgList != null && !resendMsgList.isEmpty()) {
                for (MsgEntity msgEntity : resendMsgList) {
                    markMessageFailed(msgEntity);
                }
            }
            SuningLog.i("YXBaseChatService", "_fun#ResendMsgWhenEstablishedRunnable:end");
        }
    }
}
