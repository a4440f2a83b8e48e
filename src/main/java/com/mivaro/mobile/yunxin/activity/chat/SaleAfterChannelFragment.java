/*
 * Drives an after-sale service chat screen that first requests a channel navigation. It then
 * either opens a default channel directly or shows a channel list, querying the user's orders
 * first when the launching intent carried no order code. Requests are given uiHandler, or a
 * callback that posts to it, and onHandlerMessage branches on msg.what: it hides loading, falls
 * back to three built-in channels, or shows the server's channels and labels. Sends and returned
 * picker results reschedule an after-sale card that appendChannelEntity adds to msgList after a
 * 500 ms debounce. Most methods first ask PatchProxy whether patchRedirect replaces them and
 * return early if it does.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.bean.AfterSaleChannelEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.common.bean.ChannelNavEntity;
import com.mivaro.mobile.yunxin.common.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.common.config.EnvServiceIds;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.processor.CrmOrderListDialogProcessor;
import com.mivaro.mobile.yunxin.common.processor.CrmOrderListProcessor;
import com.mivaro.mobile.yunxin.common.processor.NavChannelProcessor;
import com.mivaro.mobile.yunxin.common.processor.SaleAfterLoadLabelProcessor;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.service.notice.ShadowMsgRunnable;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.ui.base.BaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.BasePresenter;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YXChatToolsView;
import com.mivaro.mobile.yunxin.activity.ChatActivity;
import com.mivaro.mobile.yunxin.ui.chat.ChatLabelManager;
import com.mivaro.mobile.yunxin.ui.chat2.ChatUtils;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.image.SystemPhotoSelector;
import com.mivaro.service.ebuy.service.user.UserService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SaleAfterChannelFragment extends BaseChatFragment implements YXChatToolsView.ToolsActionListener {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public ChatPresenter getPresenter() {
        // Each call goes through newPresenter, so unless patched it returns a new ChatPresenter
        // every time.
        return newPresenter();
    }

    /**
     * What-codes this fragment posts to uiHandler itself: 13 appends the after-sale card and 14
     * scrolls to the bottom. They share onHandlerMessage with the larger codes from the query
     * replies, so a new code must not collide with any of them.
     */
    public int msgAppendAfterSale = 13;
    public int msgJumpToBottom = 14;
    /**
     * Filled from the intent's orderCode extra in resetToolsRotation. Empty means no order was
     * passed, and then a successful navigation reply queries the order list before channels are
     * shown.
     */
    private String orderCode = "";
    /**
     * Holds the channels from the last navigation reply. It can become null when the reply has no
     * item list, so readers check for null before using size or isEmpty.
     */
    private List<ChannelItemEntity> channelList = new ArrayList<>();
    /**
     * True once channels are shown with an order context: either an order code came in, or the
     * order reply held at least one order. It is cleared on an empty or failed order reply.
     */
    private boolean hasChannelData = false;
    /**
     * Taken from each navigation reply. Besides restyling the header, it lets resolveOrderCode
     * return fallbackOrderCode.
     */
    private boolean isSuperChannel = false;
    private String fallbackOrderCode;

    /**
     * Titles and service ids for the built-in channels that registerReceivers shows when the
     * server list is unavailable. Both arrays are read by the same index, so they must keep the
     * same length and order.
     */
    private String[] defaultTitles = {"订单咨询", "送货安装", "维修退换货"};
    private String[] defaultIcons = {EnvServiceIds.getServiceIdA(), EnvServiceIds.getServiceIdB(), EnvServiceIds.getServiceIdC()};
    /**
     * Handler built around this fragment. The processors and AfterSaleChannelCallback are given it
     * for their replies, and the codes they use are the ones onHandlerMessage branches on.
     */
    YunxinBaseFragment.MessageHandler uiHandler = new YunxinBaseFragment.MessageHandler(this);
    /**
     * Only read by getBackHint, which returns an empty hint while this is null.
     */
    private ChannelItemEntity currentChannel;
    private String custNum;
    /**
     * Scroll target used by scrollToBottom and resetMessages. It stays 0 until a navigation reply
     * with a non-null channel list arrives.
     */
    int contentHeight;

    public SaleAfterChannelFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public SaleAfterChannelFragment(SuningBaseActivity activity) {
        super(activity);
    }

    @Override
    public void onHandlerMessage(Message msg) {
        // Drops the message when a patch handles it, or when either activity reference is missing
        // or finishing, so late replies never reach a closing screen.
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 13994, new Class[]{Message.class}, Void.TYPE).isSupported || baseActivity == null || baseActivity.isFinishing() ||
                baseActivity.activity == null || baseActivity.activity.isFinishing()) {
            return;
        }
        // 渠道列表查询失败
        if (msg.what == 458836) {
            // On navigation failure the built-in channels stand in for the server list, and labels
            // load for the empty channel id.
            hideLoading();
            registerReceivers();
            showLabels("");
        } else if (msg.what == 458835) {
            SuningLog.i("SaleAfterChannelFragment", "_fun#handleMessage:query channel list success");

            // A reply whose obj is not a ChannelNavEntity is handled like a failure: built-in
            // channels and default labels.
            if (msg.obj != null && msg.obj instanceof ChannelNavEntity) {
                ChannelNavEntity channelNavEntity = (ChannelNavEntity) msg.obj;

                if(channelNavEntity!=null) {
                    final String defChannelId = channelNavEntity.getDefChannelId();
                    String companyId = channelNavEntity.getCompanyId();
                    isSuperChannel = channelNavEntity.isSuper();
                    if (!TextUtils.isEmpty(channelNavEntity.getChannelName())) {
                        titleView.setText(channelNavEntity.getChannelName());
                    }

                    // A non-super, non-default navigation that names a default channel opens that
                    // channel's chat and returns. In that case neither the channel list nor
                    // loadChannelNav runs.
                    if (!isSuperChannel && !channelNavEntity.isDefault() && !TextUtils.isEmpty(defChannelId)) {
                        startChat("", defChannelId, "", "", "", "", false, false);
                        return;
                    }
                    if (isSuperChannel) {
                        // Super channels get a transparent full-screen header, their own back and
                        // title images, and a fixed title color. Any throwable while restyling is
                        // swallowed, so the channel list still loads.
                        try {
                            headerLayout.setBackgroundResource(com.mivaro.mobile.yunxin.R.color.transparent);
                            setFullScreen(headerLayout, true);
                            View back = headerLayout.findViewById(com.mivaro.mobile.yunxin.R.id.btn_back_img);
                            back.setBackgroundResource(com.mivaro.mobile.yunxin.R.drawable.icon_super_back);
                            titleMiddleImage.setVisibility(View.VISIBLE);
                            titleMiddleImage.setBackgroundResource(com.mivaro.mobile.yunxin.R.drawable.icon_super_title);
                            titleView.setTextColor(Color.parseColor("#FFD79B"));
                        } catch (Throwable err) {
                        }
                    }

                    channelList = channelNavEntity.getChannelItemList();
                    if (channelList!=null) {
                        int size = channelList.size();
                        // Derived as 200 plus 120 per channel. For example, three channels give
                        // 200 + 3 * 120 = 560.
                        contentHeight = 200 + size * 120;
                        // With no channels the built-in list is shown. With no order code the
                        // orders are queried first, and channels are shown when that reply
                        // arrives. With an order code the channels are shown at once and
                        // hasChannelData is set.
                        if (size == 0) {
                            hideLoading();
                            registerReceivers();
                        } else if (TextUtils.isEmpty(orderCode)) {
                            // The switch chooses between the dialog-style query, which reports
                            // through AfterSaleChannelCallback, and the plain order-list
                            // processor, which is given uiHandler. Both are called with 1.
                            if (YxSwitchConfig.getInstance().needShowOrderListSwitch(hostActivity)) {
                                new CrmOrderListDialogProcessor(hostActivity, new AfterSaleChannelCallback(this)).query(1, "");
                            } else {
                                new CrmOrderListProcessor(baseActivity, uiHandler).queryOrderList("1");
                            }
                        } else {
                            hasChannelData = true;
                            hideLoading();
                            showChannels(channelList);
                        }
                    } else {
                        hideLoading();
                        registerReceivers();
                    }

                    // Reached for every reply that did not jump straight into a chat, including
                    // null or empty channel lists. It loads labels for the reply's default
                    // channel.
                    loadChannelNav(defChannelId, companyId);
                } else {
                    hideLoading();
                    registerReceivers();
                    showLabels("");
                }
            } else {
                hideLoading();
                registerReceivers();
                showLabels("");
            }
        } else if (msg.what == 458791) {
            // 订单列表查询成功
            hideLoading();

            // An order reply with no channels to show falls back to the built-in list. Otherwise
            // the server channels are shown, and hasChannelData records whether any order came
            // back.
            if (channelList == null || channelList.isEmpty()) {
                registerReceivers();
            } else {
                showChannels(channelList);

                if (msg.obj != null && msg.obj instanceof List) {
                    List ordersList = (List) msg.obj;
                    if (ordersList != null && !ordersList.isEmpty()) {
                        hasChannelData = true;
                    } else {
                        hasChannelData = false;
                    }

                }
            }
        } else if (msg.what == 458792) {
            // 订单列表查询失败或为空
            hideLoading();

            // Same fallback as for success, but hasChannelData is cleared because no orders are
            // available.
            if (channelList == null || channelList.isEmpty()) {
                registerReceivers();
            } else {
                showChannels(channelList);
                hasChannelData = false;
            }
        } else if (msg.what == msgJumpToBottom) {
            // Posted by sendFile 1000 ms after a file is sent.
            scrollToBottom(true);
        } else if (msg.what == msgAppendAfterSale) {
            // Posted with a 500 ms delay after a send or after an order or share result.
            appendChannelEntity();
        }
    }

    public ChatPresenter newPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13995, new Class[0], ChatPresenter.class);
        if (result.isSupported) {
            return (ChatPresenter) result.result;
        }
        return new ChatPresenter(this);
    }

    private void registerReceivers() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds one entity per default title, with the service id at the same index as its
        // channel id. Index 1, for example, pairs the second title with getServiceIdB().
        List<ChannelItemEntity> channelEntities = new ArrayList<>();
        for (int i = 0; i < defaultTitles.length; i++) {
            ChannelItemEntity entity = new ChannelItemEntity(defaultTitles[i]);
            entity.setChannelId(defaultIcons[i]);
            channelEntities.add(entity);
        }
        showChannels(channelEntities);
    }

    @Override
    public void sendFile(File file) {
        // A null file is ignored before super.sendFile runs.
        if (PatchProxy.proxy(new Object[]{file}, this, patchRedirect, false, 13997, new Class[]{File.class}, Void.TYPE).isSupported || file == null) {
            return;
        }
        super.sendFile(file);
        uiHandler.sendEmptyMessageDelayed(msgJumpToBottom, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 13998, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 13999, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // When baseActivity is missing the host activity is finished and views and services are
        // not set up. The commodity listener is still registered, and the inflated view is still
        // returned.
        final View view = inflater.inflate(R.layout.activity_chat, container, false);

        if (baseActivity == null) {
            SuningLog.i("SaleAfterChannelFragment", "_fun#onCreateView:mActivity is null");
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        if (baseActivity != null) {
            // 初始化UI
            initViews(view);
        }
        // Removed again in onDestroyView and shouldInterceptBack. onHiddenChanged re-adds it only
        // when it is not already registered.
        MessageNotifier.getInstance().registerMessageEventListener(MessageAction.ACTION_COMMODITY_PROJECTION_MSG, commodityListener);
        if (baseActivity != null) {
            initSystemServices();
        }


        return view;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 14000, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initViews(view);
        // Replaces the title set by the base initViews. A navigation reply with a channel name
        // replaces it again.
        this.titleView.setText("示例客服");
    }


    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (baseActivity != null && baseActivity instanceof ChatActivity) {
            if (!(((ChatActivity) baseActivity).getCurrentFragment() instanceof ChatFragment)) {
                SuningLog.i("SaleAfterChannelFragment", "_fun#onPause:onPause is not chat fragment");
                super.onPause();
                return;
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14002, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14003, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Showing the fragment again re-runs the setup. Header and status bar are reset, the
        // super-channel title image is hidden, and initSystemServices requests the navigation
        // again.
        if (!hidden) {
            initHeader();
            titleView.setText("示例客服");
            revertNormalStatusBar();
            ViewUtils.setVisibility(titleMiddleImage, View.GONE);
            initSystemServices();
            // Checked first so repeated show and hide cycles do not register the same listener
            // twice.
            if (!MessageNotifier.getInstance().checkMessageEventListenerExist(commodityListener)) {
                MessageNotifier.getInstance().registerMessageEventListener(MessageAction.ACTION_COMMODITY_PROJECTION_MSG, commodityListener);
            }
        } else {
            // While hidden, the shown messages are dropped from msgList.
            if (msgList != null) {
                msgList.clear();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MessageNotifier.getInstance().unregisterMessageEventListener(commodityListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14005, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (chatToolsView.getMentionPopup() != null) {
            chatToolsView.getMentionPopup().hideBottomLayout();
        }
        if (msgList != null) {
            msgList.clear();
        }
        // Removes every pending post on handler, such as the delayed RefreshPushTask from
        // onEmojiSelected, before the base teardown.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public String getBackHint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14006, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return currentChannel == null ? "" : currentChannel.getNavServiceCode();
    }

    @Override
    public void handleOrderResult(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, 14007, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleOrderResult(intent);
        // Removing before re-posting keeps at most one pending append, so several results within
        // 500 ms add the card only once.
        uiHandler.removeMessages(msgAppendAfterSale);
        uiHandler.sendEmptyMessageDelayed(msgAppendAfterSale, 500);
    }

    @Override
    public void handleShareDataResult(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, 14008, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleShareDataResult(intent);
        uiHandler.removeMessages(msgAppendAfterSale);
        uiHandler.sendEmptyMessageDelayed(msgAppendAfterSale, 500);
    }

    @Override
    public void handleChoosePhotoResult(Intent data, int maxLines, int resultCode) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(maxLines), new Integer(resultCode)}, this, patchRedirect, false, 14009, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Photo results go to SystemPhotoSelector with a FileSelectCallback bound to this
        // fragment. The base handler is not called.
        SystemPhotoSelector.getInstance().handleActivityResult(hostActivity, maxLines, resultCode, data, new FileSelectCallback(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, patchRedirect, false, 14010, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean shouldInterceptBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14011, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back unregisters the commodity listener and hides the keyboard. Returning false lets the
        // back press carry on.
        MessageNotifier.getInstance().unregisterMessageEventListener(commodityListener);
        chatToolsView.hideKeyboard();
        return false;
    }

    public void initSystemServices() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces the conversation with a fresh entity. Its type, name and app code are
        // set only when the host activity has an intent.
        conversation = new ConversationEntity();
        if (hostActivity.getIntent() != null) {
            conversation.setChartType("1");
            conversation.setContactType("1");
            conversation.setContactName("示例客服");
            conversation.setAppcode("SNTZ");
        }

        chatToolsView.getBottomPanel().showMenu(hostActivity, conversation.getContactType());
        chatToolsView.getBottomPanel().setItemEnabled(4, false);

        // The conversation is created before showLabels, which skips loading labels without it.
        // resetToolsRotation comes last because it shows the loading view and sends the navigation
        // request that the later steps wait on.
        reloadConversation();
        if (!checkLogin()) {
            requireLogin();
        }

        showLabels("");
        resetToolsRotation();
    }

    private void resetToolsRotation() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14013, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (baseActivity != null) {
            // custNum keeps its previous value when no user service is available.
            UserService userService = baseActivity.getUserService2();
            if (userService != null) {
                custNum = userService.getCustNum();
            }
            Intent intent = baseActivity.getIntent();
            if (intent != null) {
                // A missing extra gives an empty order code. The request is sent with uiHandler,
                // and the reply branches in onHandlerMessage call hideLoading.
                orderCode = intent.hasExtra("orderCode") ? intent.getStringExtra("orderCode") : "";
                baseActivity.showInnerLoadView();
                new NavChannelProcessor(baseActivity, uiHandler).requestNavChannel(orderCode, custNum);
            } else {
                // Without an intent no request is made, and the built-in channels are shown at
                // once.
                registerReceivers();
            }
        }
    }

    private void loadChannelNav(String currentChannelId, String companyId) {
        if (PatchProxy.proxy(new Object[]{currentChannelId, companyId}, this, patchRedirect, false, 14014, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without host activity, shop info or conversation, no labels are loaded.
        if (hostActivity == null || shopInfo == null || conversation == null) {
            return;
        }

        // The key combines user id, channel id and a fixed suffix, so each user and channel keeps
        // its own load time.
        String key = YunxinPreferenceUtil.composeKey(shopInfo.userId, currentChannelId, "channel_nav_load");
        long time = YunxinPreferenceUtil.getRobotFirstLoadTime(hostActivity, key);
        List<ChatLabelEntity> dbLabels = DataBaseManager.queryChatLabel(hostActivity, shopInfo.userId, currentChannelId);
        // Stored labels are reused only when some exist and the stored time counts as recent.
        // Otherwise they are fetched again, and with no network nothing happens.
        if (dbLabels != null && dbLabels.size() > 0 && DataUtils.isRecent(time)) {
            showLabels(currentChannelId);
            return;
        }

        if (NetworkUtils.isNetworkAvailable(hostActivity)) {
            // The callback gets the same key checked above along with the channel id. The request
            // uses the intent's order code and the conversation's service type.
            new SaleAfterLoadLabelProcessor(hostActivity, new ChannelLoadCallback(this, key, currentChannelId))
                    .postSaleAfterLoadTask(orderCode, currentChannelId, shopInfo.userId, companyId, ChatUtils.getServiceTypeCode(conversation));
        }
    }

    public void showLabels(String channelId) {
        if (PatchProxy.proxy(new Object[]{channelId}, this, patchRedirect, false, 14015, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (hostActivity != null && conversation != null && shopInfo != null) {
            // Loaded labels replace labelList only when the result is non-empty, so an empty
            // result leaves the previous labels in place.
            List<ChatLabelEntity> labels = ChatLabelManager.getInstance().loadLabels(hostActivity, conversation.getContactType(), shopInfo.userId, channelId);
            if (labelList != null && labels != null && !labels.isEmpty()) {
                labelList.clear();
                labelList.addAll(labels);
            }
        }

        // When updateLabelVisibility returns true, the shortcut adapter is not notified.
        if (updateLabelVisibility(labelList, commentLabelView, shortcutView)) {
            return;
        }

        SuningLog.i("SaleAfterChannelFragment", "_fun#showLabel:" + labelList);
        if (shortcutAdapter != null) {
            shortcutAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissLoading();
        super.onDataChanged();
    }

    @Override
    public void sendTypedMessage(int msgType, String content, File file, String id) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(msgType), content, file, id}, this, patchRedirect, false, 14017, new Class[]{Integer.TYPE, String.class, File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without shop info a toast is shown. Types 1, 5 and 6 need a file and are dropped
        // silently without one.
        if (shopInfo == null) {
            showToast(getString(com.mivaro.mobile.yunxin.R.string.get_user_info_failed));
            return;
        } else if ((1 == msgType && file == null)
                || (6 == msgType && file == null) || (5 == msgType && file == null)) {
            return;
        }
        // Every outgoing message starts with status 0, server time and direction 1. Sender,
        // receiver, chat, channel and company come from shopInfo and conversation.
        MsgEntity msg = new MsgEntity();
        msg.setMsgStatus(0);
        msg.setMsgTime(DataUtils.getServerTime());
        msg.setChatType("3");
        msg.setMsgDirect(1);
        msg.setChannelId(conversation.getChannelId());
        msg.setFrom(shopInfo.userId);
        msg.setTo(conversation.getContactId());
        msg.setChatId(conversation.getChatId());
        msg.setNickName(shopInfo.nickName);
        msg.setCompanyId(conversation.getCompanyId());

        msg.setAppCode("SNYT");
        // Type 0 is text stored as 100. Links parsed from it are handed, together with the
        // message, to ShadowMsgRunnable on ReadExecutor.
        if (msgType == 0) {
            msg.setMsgType("100");
            msg.setMsgContent(content);
            msgList.add(msg);
            List<GoodsShadowResultEntity> results = MessageUtils.parseUrlLinks(msg.getMsgContent());
            if (results != null && results.size() != 0) {
                ReadExecutor.execute(new ShadowMsgRunnable(hostActivity, results, msg));
            }

        } else if (1 == msgType || 6 == msgType || 5 == msgType) {
            String uri = file.getAbsolutePath();
            // Type 1 stores the file's absolute path as content, refreshes and scrolls, then
            // returns early, so it never schedules the after-sale card.
            if (1 == msgType) {
                msg.setMsgType("101");
                msg.setMsgContent(uri);
                msgList.add(msg);
                messageAdapter.notifyDataSetChanged();
                scrollToBottom(true);
                return;
            } else {
                // Types 5 and 6 take their content from getVoiceDuration. An empty result drops
                // the message before it is added.
                if (msgType == 5) {
                    msg.setMsgType("121");
                    String voiceMsgContent = MessageUtils.getVoiceDuration(hostActivity, "121", file);
                    SuningLog.i("SaleAfterChannelFragment", "_fun#sendMessage:voiceMsgContent = " + voiceMsgContent);
                    if (TextUtils.isEmpty(voiceMsgContent)) {
                        return;
                    } else {
                        msg.setMsgContent(voiceMsgContent);
                    }
                } else if (msgType == 6) {
                    msg.setMsgType("122");
                    String voiceMsgContent = MessageUtils.getVoiceDuration(hostActivity, "122", file);
                    if (TextUtils.isEmpty(voiceMsgContent)) {
                        return;
                    } else {
                        msg.setMsgContent(voiceMsgContent);
                    }
                }
            }
            msgList.add(msg);
        } else if (msgType == 2) {
            // Type 2 builds its content from id, then calls this method with type 3. Type 3
            // matches no branch, so that inner call only refreshes the list, scrolls and
            // reschedules the card before the outer message is added.
            msg.setMsgType("100");
            msg.setMsgContent("url#####" + id);
            sendTypedMessage(3, msg.getMsgId(), null, "url#####" + id);
            msgList.add(msg);
        } else if (msgType == 7) {
            msg.setMsgType("131");
            msg.setMsgContent(content);
            msgList.add(msg);
        }
        messageAdapter.notifyDataSetChanged();
        scrollToBottom(true);

        // Every send that reaches here, the inner type 3 call included, restarts the 500 ms timer
        // for the after-sale card.
        uiHandler.removeMessages(msgAppendAfterSale);
        uiHandler.sendEmptyMessageDelayed(msgAppendAfterSale, 500);
    }

    private void appendChannelEntity() {
        // Skips the card when the list or adapter is not ready yet, or there is no card.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14018, new Class[0], Void.TYPE).isSupported || msgList == null || messageAdapter == null
                || afterSaleChannel == null) {
            return;
        }

        // Each run adds the same afterSaleChannel object again, so the card appears once more per
        // append.
        msgList.add(afterSaleChannel);
        messageAdapter.notifyDataSetChanged();
        scrollToBottom(true);
    }

    @Override
    public void onBackPress() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chatToolsView.hideKeyboard();
        if (baseActivity != null) {
            baseActivity.onBackPressed();
        }
    }

    @Override
    public void onEmojiSelected() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on handler after 1000 ms. onDestroy drops it if it is still pending.
        handler.postDelayed(new RefreshPushTask(this), 1000);
    }

    @Override
    public void onTextReceived(String contents) {


    }

    @Override
    public void onMessageReceived(MsgEntity returnMsg) {

    }

    @Override
    public ConversationEntity getConversation() {
        return null;
    }

    @Override
    public void onSessionReset() {

    }

    @Override
    public String getPageName() {
        return "云信消息-人工会话";
    }

    /**
     * Kept separate from uiHandler. It carries the RefreshPushTask posts and is cleared in
     * onDestroy.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new ProjectionMsgHandler(this);


    private void scrollToBottom(boolean refresh) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(refresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14021, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // refresh is only logged. Every call hides the new-message bar, notifies the list and
        // scrolls to contentHeight.
        SuningLog.i("SaleAfterChannelFragment", "fun#jumpToBottom--is Jump To Bottom : " + refresh);
        if (newMessageLayout != null) {
            newMessageLayout.setVisibility(View.GONE);
        }
        notifyMessageChanged();
        scrollToPosition(contentHeight);
        messageListView.setSelected(true);
        messageListView.invalidate();
    }

    @Override
    public void resetMessages(boolean refresh) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(refresh ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14022, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (newMessageLayout != null) {
            newMessageLayout.setVisibility(View.GONE);
        }
        // With refresh the list smooth-scrolls to its last item and ShowChannelsTask runs 200 ms
        // later. Without it the list jumps to contentHeight.
        if (refresh) {
            messageListView.smoothScrollToPosition(messageAdapter.getCount() - 1);
            messageListView.postDelayed(new ShowChannelsTask(this), 200);
        } else {
            scrollToPosition(contentHeight);
        }
    }

    @Override
    public String getPagerStatistics() {
        return "云信消息-人工会话";
    }

    private void showChannels(final List<ChannelItemEntity> channels) {
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, patchRedirect, false, 14023, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isShortcutAllowed() {
        return false;
    }

    @Override
    public String resolveOrderCode(String sku, String orderCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sku, orderCode}, this, patchRedirect, false, 14025, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // orderCode here is the parameter, not the field read from the intent. With an empty sku,
        // hasOrderInfo is set, and a super channel returns fallbackOrderCode when orderCode is
        // empty or equals the literal. Every other case returns sku itself, so an empty sku on a
        // normal channel comes back empty.
        if (TextUtils.isEmpty(sku)) {
            hasOrderInfo = true;
            if (isSuperChannel && (TextUtils.isEmpty(orderCode) || "0000000000".equals(orderCode))) {
                return fallbackOrderCode;
            }
        } else {
            hasOrderInfo = false;
        }
        return sku;
    }

    /**
     * Held in a field so the same instance can be registered, checked for and unregistered across
     * the lifecycle methods.
     */
    private EventListener commodityListener = new ProjectionMsgListener(SaleAfterChannelFragment.this);
    /**
     * The card that appendChannelEntity adds. While it is null, every append is skipped.
     */
    private AfterSaleChannelEntity afterSaleChannel;
}
