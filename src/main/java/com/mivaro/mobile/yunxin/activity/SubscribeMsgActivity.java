/*
 * Shows the messages of one subscription account in a pull-to-refresh XListView. In live mode it
 * reads messages from the local database page by page; when the "from" extra is "subscribeHistory"
 * it queries them through SubscriptionHistoryProcessor instead. onCreate binds the views, and then
 * parseIntent resolves the subscription from intent extras, the database or a network fetch and
 * sets the title and bottom shop bar. New messages reach onNewPushMsg through pushListener.
 * msgList backs the adapter and msgIndex tracks the database offset. Expired rows are collected in
 * pendingMsgList and deleted by PushMsgUpdateRunnable when the user leaves a live view.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.NoticeMsgAdapter;
import com.mivaro.mobile.yunxin.common.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.SubscriptionHistoryProcessor;
import com.mivaro.mobile.yunxin.common.processor.SubscriptionInfoProcessor;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.service.notice.UnreadNumNoticeRunnable;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.common.util.PushStatistics;
import com.mivaro.mobile.yunxin.common.util.PushUtils;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat.sort.MsgComparator;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.mobile.yunxin.ui.view.xlist.XListView;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 订阅号具体消息界面
 */
public class SubscribeMsgActivity extends SuningBaseActivity implements View.OnClickListener, XListView.XListViewListener {
    /**
     * Static hook read by the PatchProxy.proxy guards at the top of most methods; when a guard
     * reports isSupported the method returns at once, handing back the proxied result where it has
     * a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CLASS_NAME = "SubscribeMsgActivity";
    // 页面数据
    List<PushMsgEntity> msgList = new ArrayList<>();
    //起始条数
    private int msgIndex = 0;
    //来自订阅列表
    private String mFrom = "subscribeList";
    //是否来自推送消息
    private boolean fromNotice = false;
    //订阅号
    SubscriptionEntity subscription;
    /**
     * Set to this activity in onCreate; view lookups, toasts, login and loading views all go
     * through it, and most callers still null-check it.
     */
    SuningBaseActivity host;
    /**
     * Set to this.activity in onCreate; refreshTitle reads the fallback title string through it.
     */
    private Context context;
    /**
     * updateShopViews and bindMsgList switch pull-up loading on or off, and each bind or new
     * message moves the selection.
     */
    XListView listView;   // 消息
    /**
     * Built in initViews over msgList; each change made to msgList in this class is followed by
     * notifyDataSetChanged or notifyDataSetInvalidated.
     */
    NoticeMsgAdapter adapter; // 消息列表内容适配器
    /**********************title********************/
    private TextView titleView;
    /**
     * Hidden in history mode by refreshTitle; clicking it opens SubscribeInfoActivity for the
     * current subscription.
     */
    private ImageView naviImage;  //小易
    /***********************中心内容区***********************************/
    // 内容区的layout
    private LinearLayout contentLayout;
    // 空数据页面的layout
    private LinearLayout emptyLayout;
    /**********************底部购物车********************/
    //底部购物车背景
    private View shopView;
    //底部购物车背景
    private LinearLayout shopLayout;
    //客服
    private LinearLayout contactLayout;
    //客服分隔
    private View contactLayoutDivider;
    //进店
    private LinearLayout goLayout;
    /**
     * Clicks are routed to onClick, which opens a typed page for the subscription's shop id.
     */
    private LinearLayout newLayout;
    // 待删除的消息列表
    private List<PushMsgEntity> pendingMsgList = new ArrayList<>();

    /**
     * 是否首次加载
     */
    boolean firstLoad = true;

    /*******************************数据操作******************************************/
    //callback

    /**
     * handler            负责页面消息更新UI
     */
    Handler handler = new SubscribeMsgHandler(this);
    //更新消息中心消息的callback
    private EventListener pushListener = new SubscribeMsgServiceListener(this);
    //消息列表点击事件
    private AdapterView.OnItemClickListener itemClickListener = new SubscribeMsgItemClickListener(this);
    /**
     * Handed to requestLoginWithListener from onResume when the user is not logged in.
     */
    private LoginListener loginListener = new SubscribeMsgLoginListener(this);
    //消息列表点击事件
    private NoticeMsgAdapter.OnActionClickListener adapterCallback = new SubscribeMsgItemActionListener(this);
    /**
     * 长按listview的action
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new SubscribeMsgItemLongClickListener(this);

    /**
     * Registered on the adapter as its data-change listener in initViews.
     */
    private NoticeMsgAdapter.OnDataChangeListener adapterActionListener = new SubscribeMsgConfirmListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13550, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(CLASS_NAME, "onCreate");
        super.onCreate(savedInstanceState);
        this.setLayoutWithLoading(R.layout.activity_subscribe_msg_list, true);
        // host and context are set first because initViews finds every view through host.
        // initViews must then run before parseIntent, whose refreshTitle and updateShopViews use
        // titleView, naviImage, shopView and listView.
        this.host = this;
        this.context = this.activity;
        // get widgets
        initViews();
        // parse command data
        parseIntent();
        registerDestroyReceiver();
    }

    /**
     * 更新标题
     */
    final void refreshTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Falls back to the generic subscription_name string when subscription is null or has an
        // empty name.
        if (subscription != null && !TextUtils.isEmpty(subscription.getSubscriptionName())) {
            titleView.setText(subscription.getSubscriptionName());
        } else {
            titleView.setText(context.getResources().getString(R.string.subscription_name));
        }
        // History views get no info button, so the detail page opens only from a live view.
        if (isHistoryMode()) {
            naviImage.setVisibility(View.GONE);
        } else {
            naviImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否是历史消息的查看
     */
    final boolean isHistoryMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13552, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact value "subscribeHistory" turns on history mode; parseIntent overwrites
        // mFrom with getStringExtra, so an intent without "from" leaves it null and the page runs
        // in live mode.
        return mFrom != null && mFrom.equals("subscribeHistory");
    }

    /**
     * 初始化数据
     */
    private void parseIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = this.getIntent();
        if (intent != null) {
            // Replaces the field's default with the parcelable extra; it may be null if the extra
            // is absent.
            subscription = intent.getParcelableExtra("subscribe");
            SuningLog.i(CLASS_NAME, "getIntentData mSubscription = " + subscription);
            mFrom = intent.getStringExtra("from");
            fromNotice = intent.getBooleanExtra("fromNotice", false);
            SuningLog.i(CLASS_NAME, "getIntentData mFrom = " + mFrom);
            SuningLog.i(CLASS_NAME, "getIntentData fromNotice = " + fromNotice);
            // Push launches rebuild the subscription from categoryCode and categoryType,
            // discarding any parcelable extra. The database row is tried first; without one, a
            // network fetch is started and its answer goes to SubscribeInfoCallback.
            if ("push".equals(mFrom)) {
                String categoryCode = intent.getStringExtra("categoryCode");
                int categoryType = intent.getIntExtra("categoryType", 0);
                // categoryType must be positive, so the default 0 for a missing extra counts as
                // missing, just like an empty categoryCode.
                if (!TextUtils.isEmpty(categoryCode) && categoryType > 0) {
                    //入口在本地数据库 获取
                    subscription = DataBaseManager.querySubscriptionItem(activity, categoryCode, categoryType);
                    if (subscription == null) {
                        // 本地数据没有，通过网络获取
                        SubscriptionInfoProcessor subscribeInfoProcessor = new SubscriptionInfoProcessor(activity, new SubscribeInfoCallback(this));
                        subscribeInfoProcessor.fetchSubscriptionInfo(resolveCustNum(activity, host), categoryCode, categoryType);
                    }
                } else {
                    //没有取到消息相关id等信息 异常逻辑，直接退出
                    if (host != null) {
                        host.showToast("没有找到相关订阅信息");
                    }
                    // finish() does not end this method: refreshTitle, updateShopViews and
                    // refreshSubscribeInfo below still run, and each copes with a null
                    // subscription.
                    finish();
                }
            }
        }
        // 更新当前页面标题
        refreshTitle();
        // 更新商品视图
        updateShopViews();
        // History views never trigger an info refresh.
        if (!isHistoryMode()) {
            // 更新订阅号信息
            refreshSubscribeInfo();
        }
    }

    /**
     * 解析custNum
     *
     * @param context
     * @param host
     * @return
     */
    public String resolveCustNum(Context context, SuningBaseActivity host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, host}, this, changeQuickRedirect, false, 13554, new Class[]{Context.class, SuningBaseActivity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // "-1" survives only when context is null. With a context, the profile's custNum is used,
        // or "" when there is no profile.
        String custNum = "-1";
        if (context != null) {
            YxUserInfo yxUserInfo = ChatConfig.getInstance(context).getUserProfile();
            custNum = yxUserInfo == null ? "" : yxUserInfo.custNum;
        }
        // An empty custNum falls back to the UserService value when host and its service exist.
        // For example, no profile gives "" and then the service's number, while a null context
        // keeps "-1", which is not empty, so no fallback happens.
        return TextUtils.isEmpty(custNum) && host != null && host.getUserService2() != null ? host.getUserService2()
                .getCustNum() : custNum;
    }

    /**
     * 更新底部购物车提示
     */
    final void updateShopViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only live views of type 3 subscriptions show the bottom shop bar, and all three branches
        // for them turn pull-up loading off. Every other case hides the bar and turns pull-up
        // loading on.
        if (!isHistoryMode() && subscription != null && subscription.getSubscriptionType() == 3) {
            String code = subscription.getSubscriptionCode();
            if (!TextUtils.isEmpty(code)) {
                // replaceFirst removes the first run of zeros anywhere in the code. "0070125"
                // becomes "70125", which starts with 7 and shows the contact entry and divider;
                // "8012" becomes "812" and hides them.
                String newCode = code.replaceFirst("0+", "");
                if (newCode.startsWith("7")) {
                    shopView.setVisibility(View.VISIBLE);
                    shopLayout.setVisibility(View.VISIBLE);
                    contactLayout.setVisibility(View.VISIBLE);
                    contactLayoutDivider.setVisibility(View.VISIBLE);
                    listView.setPullLoadEnable(false);
                } else {
                    shopView.setVisibility(View.VISIBLE);
                    shopLayout.setVisibility(View.VISIBLE);
                    contactLayout.setVisibility(View.GONE);
                    contactLayoutDivider.setVisibility(View.GONE);
                    listView.setPullLoadEnable(false);
                }
            } else {
                //code为空
                shopView.setVisibility(View.VISIBLE);
                shopLayout.setVisibility(View.VISIBLE);
                contactLayout.setVisibility(View.GONE);
                contactLayoutDivider.setVisibility(View.GONE);
                listView.setPullLoadEnable(false);
            }
        } else {
            // Only the bar views are hidden here; contactLayout and its divider keep whatever
            // visibility they had.
            shopView.setVisibility(View.GONE);
            shopLayout.setVisibility(View.GONE);
            listView.setPullLoadEnable(true);
        }
    }

    /**
     * 刷新订阅信息
     */
    void refreshSubscribeInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (subscription == null) {
            SuningLog.w(CLASS_NAME, "_fun#updateSubscribeInfo:conversation is empty");
            return;
        }
        if (TextUtils.isEmpty(subscription.getSubscriptionCode())) {
            SuningLog.w(CLASS_NAME, "_fun#updateSubscribeInfo:conversation subscription code is empty");
            return;
        }
        // A refetch happens only when more than 86400000 ms (24 × 60 × 60 × 1000, one day) have
        // passed since lastUpdateTime.
        long lastUpdateTime = subscription.getLastUpdateTime();
        // 超过一天则重新获取订阅号信息
        if ((DataUtils.getCurrentTimeMillis() - lastUpdateTime) > 86400000L) {
            SuningLog.i(CLASS_NAME, "_fun#updateSubscribeInfo:need update subscribe information");
            // The answer goes to SubscribeUpdateCallback, not the SubscribeInfoCallback used by
            // the push path in parseIntent.
            SubscriptionInfoProcessor processor = new SubscriptionInfoProcessor(activity, new SubscribeUpdateCallback(this));
            processor.fetchSubscriptionInfo(resolveCustNum(activity, host), subscription.getSubscriptionCode(), subscription.getSubscriptionType());
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        SuningLog.i(CLASS_NAME, "onResume");
        // The inner loading view is shown on every resume; loadMsgList hides it again in live mode
        // or when subscription is null.
        if (host != null) {
            host.showInnerLoadView();
        }
        if (host != null && !host.isUserLogin()) {
            host.requestLoginWithListener(loginListener);
        }
        // Asks host for user info on each resume, with SubscribeMsgCallback receiving it.
        onImageFailed();
        // The listener registered next is removed only in onDestroy, not in onPause, so new
        // subscription messages still reach onNewPushMsg while the page is paused.
        setMessageCenterSource();
        // 注册消息监听回调
        MessageNotifier.getInstance().registerMessageEventListeners(new MessageAction[]{MessageAction
                .ACTION_IN_NEW_SUBSCRIPTION_MSG}, pushListener);
    }

    private void setMessageCenterSource() {
        // Sets the message center as the one-level source on the application's sale service, which
        // is used for click statistics.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 设置来源用于埋点统计
        ((SNApplication) activity.getApplication()).getSaleService().setOneLevelSource(
                getString(R.string.one_level_source_message_center));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 注销消息监听回调
        MessageNotifier.getInstance().unregisterMessageEventListener(pushListener);
        //移除
        handler.removeCallbacksAndMessages(null);
        // The listener is unregistered and every pending handler message and runnable is removed
        // before super.onDestroy. Delayed refresh or load runnables still waiting therefore never
        // run after the page is gone.
        super.onDestroy();
    }

    public void onImageFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Despite its name, this only requests user info through host; nothing here touches
        // images.
        if (host != null) {
            host.getUserInfo(new SubscribeMsgCallback(this));
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read state is cleared only when a live view is left, so the rows stay unread in the
        // database while the page is open.
        if (!isHistoryMode()) {
            clearUnreadCount();
        }
        super.onPause();
    }

    /**
     * 清空未读消息数
     */
    private void clearUnreadCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (subscription != null) {
            int numUnRead = DataBaseManager.getUnReadCountByChannel(activity, subscription.getSubscriptionCode(),
                    subscription.getSubscriptionCategory());
            SuningLog.i(CLASS_NAME, "numUnRead = " + numUnRead);
            // Does nothing when the database reports no unread rows. Otherwise it marks the
            // channel's messages with read state 1, updates the conversation's shown count with -1
            // and numUnRead, and posts UnreadNumNoticeRunnable on ReadExecutor.
            if (numUnRead > 0) {
                DataBaseManager.updateSubscriptionMessageReadState(activity, subscription.getSubscriptionCode(),
                        subscription.getSubscriptionCategory(), 1);
                //修改显示的消息数
                DataBaseManager.updateSubscriptionConversationShowUnreadCount(activity, subscription.getSubscriptionCategory(), -1, numUnRead);
                // userService is null when host is null and is passed on as it is.
                UserService userService = host == null ? null : host.getUserService2();
                ReadExecutor.execute(new UnreadNumNoticeRunnable(activity, userService));
            }
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //TitleBar
        initTitleBar();
        contentLayout = (LinearLayout) host.findViewById(R.id.content_layout);
        emptyLayout = (LinearLayout) host.findViewById(R.id.empty_layout);
        /**************content**************                      */
        listView = (XListView) host.findViewById(R.id.xlistview);
        shopView = host.findViewById(R.id.view_shop);
        shopLayout = (LinearLayout) host.findViewById(R.id.line_shop);
        contactLayout = (LinearLayout) host.findViewById(R.id.contact_layout);
        contactLayoutDivider = host.findViewById(R.id.contact_layout_divider);
        // The contact, go and new layouts share onClick with the title buttons, which dispatches
        // by view id.
        contactLayout.setOnClickListener(this);
        goLayout = (LinearLayout) host.findViewById(R.id.go_layout);
        goLayout.setOnClickListener(this);
        newLayout = (LinearLayout) host.findViewById(R.id.new_layout);
        newLayout.setOnClickListener(this);
        // 适配器对象, 关联消息渲染和数据的adapter
        adapter = new NoticeMsgAdapter(host, host.activity, msgList);
        adapter.setActionListener(adapterCallback);
        adapter.setDataChangeListener(adapterActionListener);
        // 关联 xlistview 与数据
        listView.setAdapter(adapter);
        // 是否允许上拉加载
        listView.setPullLoadEnable(true);
        // 是否允许下拉刷新
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // Pull-up loading starts enabled, and updateShopViews adjusts it once the subscription is
        // known.
        listView.resetHeader();
        // 不显示列表分割线
        listView.setDividerHeight(0);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setOnItemClickListener(itemClickListener);
        // TRANSCRIPT_MODE_NORMAL auto-scrolls to the bottom on data changes only while the last
        // row is already visible.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }

    /**
     * 初始化title
     */
    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (host != null) {
            LinearLayout mBackButton = (LinearLayout) host.findViewById(R.id.btn_back);
            mBackButton.setVisibility(View.VISIBLE);
            mBackButton.setOnClickListener(this);
            titleView = (TextView) host.findViewById(R.id.title);
            titleView.setVisibility(View.VISIBLE);
            // Placeholder title; refreshTitle replaces it once parseIntent has run.
            titleView.setText(getString(R.string.notice_title));
            // 右上角按钮
            Button rightButton = (Button) host.findViewById(R.id.btn_right);
            rightButton.setVisibility(View.GONE);
            //小易
            naviImage = (ImageView) host.findViewById(R.id.navi_yi);
            // The info button starts visible, and refreshTitle hides it in history mode.
            naviImage.setImageResource(R.drawable.subscript_self);
            naviImage.setVisibility(View.VISIBLE);
            naviImage.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13565, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Back is routed through host.onBackPressed, so the expired-row cleanup and notification
        // handling below also run for the title back button.
        if (v.getId() == R.id.btn_back) {
            if (host != null) {
                host.onBackPressed();
            }
        } else if (v.getId() == R.id.navi_yi) {
            // Every branch except back does nothing without a subscription, and each logs two
            // click events before navigating.
            if (subscription != null) {
                StatisticsTools.setClickEvent("1431102_" + subscription.getSubscriptionCode());
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14302$@$1430202$@$143020200");
                DLIntent dlIntent = new DLIntent();
                // Passed under the same "subscribe" key that parseIntent reads.
                dlIntent.putExtra("subscribe", subscription);
                dlIntent.setPluginPackage("com.mivaro.mobile.yunxin");
                dlIntent.setPluginClass("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
                if (host != null) {
                    host.startPluginActivity(dlIntent);
                }
            }
        } else if (v.getId() == R.id.contact_layout) {
            if (subscription != null) {
                StatisticsTools.setClickEvent("1431103_" + subscription.getSubscriptionCode());
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14302$@$1430201$@$143020100");
                // Chat and shop pages are keyed by the subscription's shop id, not its code.
                ActionRouter.goToChat(host, subscription.getShopId(), "subscription");
            }
        } else if (v.getId() == R.id.go_layout) {
            if (subscription != null) {
                StatisticsTools.setClickEvent("1431104_" + subscription.getSubscriptionCode());
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14302$@$1430201$@$143020101");
                ActionRouter.openShopPage(host, subscription.getShopId());
            }
        } else if (v.getId() == R.id.new_layout) {
            if (subscription != null) {
                StatisticsTools.setClickEvent("1431105_" + subscription.getSubscriptionCode());
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14302$@$1430201$@$143020102");
                ActionRouter.openTypedPage(activity, 0, 1148, subscription.getShopId(), null);
            }
        }
    }

    /**
     * 下拉刷新消息
     */
    @Override
    public void onRefresh() {
        // Runs SubscribeMsgRefreshRunnable 1000 ms later on handler; onDestroy removes it if it is
        // still pending.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //下拉刷新延时1s加载
        handler.postDelayed(new SubscribeMsgRefreshRunnable(this), 1000L);
    }

    public void onNewPushMsg(final ReceiveMsgEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13567, new Class[]{ReceiveMsgEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null event is logged and ignored.
        if (event == null) {
            SuningLog.w(CLASS_NAME, "_fun#handlerNewPushMsg:null msg event");
            return;
        }
        final PushMsgEntity newPushMsg = (PushMsgEntity) event.getMsgEntity();
        // Messages from other channels are ignored: only a channel id equal to the subscription
        // code is added.
        SuningLog.i(CLASS_NAME, "_fun#handlerNewPushMsg:newPushMsg = " + newPushMsg);
        // 将消息加入到现在已有的消息中
        if (subscription != null && !TextUtils.isEmpty(subscription.getSubscriptionCode()) && subscription.getSubscriptionCode().equals
                (newPushMsg.getChannelId())) {
            // The expiry mark is computed from expireTime before the row is shown.
            newPushMsg.setIsExpired(PushUtils.getExpiredMark(newPushMsg.getExpireTime()));
            // msgIndex counts pushed rows too, so the next live database page starts one row
            // further on.
            msgIndex++;
            // History views and non-type-3 subscriptions list newest first, so the message goes on
            // top and the view scrolls to 0. Type 3 live views read oldest first, so the message
            // is appended and the view scrolls to the last row.
            if (isHistoryMode() || subscription.getSubscriptionType() != 3) {
                msgList.add(0, newPushMsg);
            } else {
                msgList.add(newPushMsg);
            }
            adapter.notifyDataSetChanged();
            if (isHistoryMode() || subscription == null || subscription.getSubscriptionType() != 3) {
                listView.setSelection(0);
            } else {
                listView.setSelection(adapter.getCount() - 1);
            }
            listView.setSelected(true);
            // The list now holds at least one row, so the content area replaces the empty page.
            updateLegacyPackageMode(true);
            PushStatistics.getInstance().putStatistics("3", newPushMsg);
        }
    }

    //上拉加载历史消息
    @Override
    public void onLoadMore() {
        // Runs SubscribeMsgUpdateRunnable 1000 ms later on handler; onDestroy removes it if it is
        // still pending.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //上拉加载延时1s
        handler.postDelayed(new SubscribeMsgUpdateRunnable(this), 1000L);
    }

    /**
     * 加载展示消息列表
     */
    final void loadMsgList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (subscription == null) {
            hideInnerLoadView();
            return;
        }
        if (isHistoryMode()) {
            // History pages are keyed by the id of the last row in the list, or "0" when the list
            // is empty.
            String lastMsgId = "0";
            if (msgList != null && !msgList.isEmpty()) {
                lastMsgId = String.valueOf(msgList.get(msgList.size() - 1).getId());
            }
            SuningLog.i(CLASS_NAME, "getMsgList last id = " + lastMsgId);
            if (msgList.isEmpty()) {
                showInnerLoadView();
            }
            // Only a call that finds firstLoad true queries history, and the processor reports
            // through handler; nothing in this class sets firstLoad back to true.
            if (firstLoad) {
                new SubscriptionHistoryProcessor(activity, handler).querySubscriptionHistory(subscription.getSubscriptionCode(),
                        subscription
                                .getSubscriptionCategory(), lastMsgId);
                firstLoad = false;
            }
        } else {
            // Live mode reads up to 10 rows at offset msgIndex and binds them at once. For
            // example, after two full pages the offset is 20.
            hideInnerLoadView();
            SuningLog.i(CLASS_NAME, "getMsgList last index = " + msgIndex);
            List<PushMsgEntity> entities = DataBaseManager.queryPushMsgsByChannelId(activity, subscription.getSubscriptionCode(),
                    msgIndex, 10);
            bindMsgList(entities);
        }
    }

    /**
     * 清空消息列表
     */
    final void resetMsgList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the list and msgIndex together makes the next live load start again at offset
        // 0.
        msgList.clear();
        msgIndex = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    void bindMsgList(List<PushMsgEntity> msgs) {
        if (PatchProxy.proxy(new Object[]{msgs}, this, changeQuickRedirect, false, 13571, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        int topIndex = 0;
        if (isHistoryMode() || subscription == null || subscription.getSubscriptionType() != 3) {//订阅号
            // A full page of 10 or more rows keeps the footer and pull-up loading on; a shorter or
            // empty page turns both off.
            if (msgs != null && msgs.size() >= 10) {
                listView.showFooter();
                listView.setPullLoadEnable(true);
            } else {
                listView.hideFooter();
                listView.setPullLoadEnable(false);
            }
            if (msgs == null || msgs.isEmpty()) {
                updateEmptyState();
                return;
            } else {
                // msgIndex counts every row read, expired ones included, so the database offset
                // matches what was consumed.
                for (PushMsgEntity msg : msgs) {
                    msgIndex++;
                    // Expired rows are queued for deletion and their notifications are cancelled
                    // instead of being listed.
                    if (PushUtils.isTimeExpired(msg.getMsgTimeToLive())) {
                        pendingMsgList.add(msg);
                        NoticeUtil.cancelNotification(activity, msg.getMsgId());
                    } else {
                        msg.setSubscriptionLogo(subscription == null ? "" : subscription.getSubscriptionLogo());
                        // contains relies on PushMsgEntity.equals to skip rows that are already
                        // listed.
                        if (!msgList.contains(msg)) {
                            msgList.add(msg);
                        }
                    }
                }
                // Only history results are re-sorted with MsgComparator; live rows keep database
                // order.
                if (isHistoryMode()) {
                    // 排序消息
                    Collections.sort(msgList, new MsgComparator());
                }
                // The first visible position is restored after invalidation, so appending a page
                // does not move the view.
                int lastPosition = listView.getFirstVisiblePosition();
                adapter.notifyDataSetInvalidated();
                listView.setSelection(lastPosition);
                listView.setSelected(true);
            }
        } else {
            // Type 3 live pages are reversed and put in front of the list, so it reads oldest to
            // newest, top to bottom.
            if (msgs != null && msgs.size() > 0) {
                // 倒序
                Collections.reverse(msgs);
                for (PushMsgEntity msg : msgs) {
                    msgIndex++;
                    if (PushUtils.isTimeExpired(msg.getMsgTimeToLive())) {
                        pendingMsgList.add(msg);
                        // 取消消息栏
                        NoticeUtil.cancelNotification(activity, msg.getMsgId());
                    } else {
                        msg.setSubscriptionLogo(subscription == null ? "" : subscription.getSubscriptionLogo());
                    }
                }
                if (msgIndex != 0) {
                    // topIndex is the page size capped at 10: 7 new rows give 7, and 15 give 10.
                    // It is used below as the selection after the rows are prepended.
                    topIndex = msgs.size();
                    if (topIndex - 10 >= 0) {
                        topIndex = 10;
                    }
                    //更新消息
                    msgList.addAll(0, msgs);
                } else {
                    msgList.addAll(msgs);
                }
            }
            // Reached with an empty list when nothing was ever bound, and then the empty page is
            // shown.
            if (msgList.size() == 0) {
                updateEmptyState();
                return;
            }
            adapter.notifyDataSetInvalidated();
            // A msgIndex of 0 jumps to the last row; otherwise the view selects topIndex.
            if (msgIndex == 0) {
                // 滚动到最下
                listView.setSelection(adapter.getCount() - 1);
            } else {
                listView.setSelection(topIndex);
            }
            listView.setSelected(true);
        }
    }

    /**
     * 空标记位和图标切换
     */
    final void updateEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list shows the empty page; any row shows the content area.
        if (msgList == null || msgList.isEmpty()) {
            updateLegacyPackageMode(false);
        } else {
            updateLegacyPackageMode(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Live views post PushMsgUpdateRunnable on ReadExecutor to delete the expired rows
        // gathered in pendingMsgList.
        if (!isHistoryMode()) {
            ReadExecutor.execute(new PushMsgUpdateRunnable());
        }
        // Pages opened from a notification open another page through ActionRouter with
        // SubscribeMsgDialogCallback, and super.onBackPressed is not called.
        if (fromNotice) {
            ActionRouter.openPageWithCallback(activity, 0, "1001", null, null, new
                    SubscribeMsgDialogCallback(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as unhandled without calling super.onKeyDown.
        return false;
    }

    /**
     * 切换内容区和空数据页面的显示
     *
     * @param value
     */
    void updateLegacyPackageMode(boolean value) {
        // The boolean reaches the guard boxed as a Byte of 1 or 0, while the declared type stays
        // Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13574, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // true shows the content area and hides the empty page; false does the reverse.
        if (value) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * No action on this page.
     */
    @Override
    public void onHideKeyboard() {
    }

    @Override
    public String getPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13575, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds "云信订阅号消息_" followed by the category and name joined by "_", or "" when there is
        // no subscription.
        if (subscription != null) {
            return "云信订阅号消息_" + subscription.getSubscriptionCategory() + "_" + subscription.getSubscriptionName();
        }
        return "";
    }

    /**
     * 删除已过期的消息
     */
    public class PushMsgUpdateRunnable implements Runnable {
        /**
         * A PatchProxy hook of its own, separate from the activity's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13594, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SuningLog.i(CLASS_NAME, "_class#TimeToUpdatePushMsgRunnable:start");
            // Deletes each queued row by msgId. An exception is logged and skips the remaining
            // deletions, and pendingMsgList itself is left unchanged.
            try {
                if (!pendingMsgList.isEmpty()) {
                    for (PushMsgEntity msg : pendingMsgList) {
                        DataBaseManager.deletePushMsgByMsgId(activity, msg.getMsgId());
                    }
                }
            } catch (Exception e) {
                SuningLog.e(CLASS_NAME, "_class#TimeToUpdatePushMsgRunnable:occurred exception e = " + e);
            }
            SuningLog.i(CLASS_NAME, "_class#TimeToUpdatePushMsgRunnable:finish");
        }
    }
}
