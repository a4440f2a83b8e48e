package com.mivaro.mobile.yunxin.activity.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotReply;
import com.mivaro.mobile.yunxin.common.processor.RobotCommandProcessor;
import com.mivaro.mobile.yunxin.common.processor.RobotFirstLoadProcessor;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.processor.TransferChatProcessor;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.MsgCancelEvent;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.common.service.helper.MsgCancelHelper;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.base.BaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ChatUtils;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

/**
 * Customer-service chat of ChatActivity: the conversation comes from the activity's "map" extra
 * (ConversationUtils), the product fields from its product extras.
 */
public class ChatFragment extends BaseChatFragment {

    private static final int MSG_SPECIAL = 17081018;
    private static final int MSG_SEND_FAILED = 17081017;
    private static final int MSG_RECEIVED = 17081019;
    private static final int MSG_QUEUING = 17081020;
    private static final int MSG_CANCELLED = 17081021;

    public PopupWindow popupWindow;
    public Handler handler = new MessageHandler(this);
    /** Messages the chat core receives for this channel are shown as they come (through the handler). */
    private final EventListener receivedListener = new EventListener() {
        @Override
        public void onEvent(MessageEvent2 event) {
            if (event instanceof ReceiveMsgEvent && ((ReceiveMsgEvent) event).getMsgEntity() != null) {
                handler.obtainMessage(MSG_RECEIVED, ((ReceiveMsgEvent) event).getMsgEntity()).sendToTarget();
            } else if (event.getAction() == MessageAction.ACTION_IN_QUEUING_MSG) {
                handler.obtainMessage(MSG_QUEUING, event.getChannelId()).sendToTarget();
            } else if (event instanceof MsgCancelEvent) {
                handler.obtainMessage(MSG_CANCELLED, event).sendToTarget();
            }
        }
    };
    public MsgEntity newEntity;
    public boolean isChatEnded;
    public ProductsInfoEntity productsInfo;
    public ChatChannelInfo extraParams;
    public String sourceChannel, sourceType, sourceSubType;
    public String productCode, productName, productPrice, productImage, productUrl, supplierCode;

    public ChatFragment() {
    }

    @SuppressLint("ValidFragment")
    public ChatFragment(SuningBaseActivity activity) {
        super(activity);
    }

    @Override
    public ChatPresenter getPresenter() {
        return presenter != null ? presenter : new ChatPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chat, container, false);
        if (baseActivity == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return view;
        }
        Intent intent = baseActivity.getIntent();
        conversation = ConversationUtils.fromIntentMap((HashMap<String, String>) intent.getSerializableExtra("map"));
        sourceChannel = intent.getStringExtra("sourceChannel");
        sourceType = intent.getStringExtra("sourceType");
        sourceSubType = intent.getStringExtra("sourceSubType");
        productCode = intent.getStringExtra("productCode");
        productName = intent.getStringExtra("productName");
        productPrice = intent.getStringExtra("productPrice");
        productImage = intent.getStringExtra("productImage");
        productUrl = intent.getStringExtra("productUrl");
        supplierCode = intent.getStringExtra("shopCode");
        // the product the caller asks about, shown as a product card (ChatUtils.addProductMessage)
        productsInfo = new ProductsInfoEntity();
        productsInfo.setPno(productCode);
        productsInfo.setName(productName);
        productsInfo.setSc(supplierCode);
        productsInfo.setOr(intent.getStringExtra("orderCode"));
        productsInfo.setValueD(productUrl);
        productsInfo.setValueE(productPrice);
        productsInfo.setValueF(productImage);
        productsInfo.setComeFromPage(intent.getStringExtra("comeFrompage"));
        initViews(view);
        // the conversation carries the channel's name (as PointChatFragment shows its conversation's)
        titleView.setText(conversation != null ? conversation.getTitleName() : "");
        enterShopView.setVisibility(View.VISIBLE);
        enterShopView.setOnClickListener(new OpenDetailClickListener(this));
        transferToChosenChannel(intent.getStringExtra("gId"));
        chatToolsView.getBottomPanel().showMenu(hostActivity, conversation != null ? conversation.getContactType() : "");
        reloadConversation();
        ChatUtils.addProductMessage(isChatEnded, msgList, productsInfo, productsInfo.getComeFromPage());
        refreshMessageList();
        // as the other chat screens do: the signed-in user's chat identity, then the chat can send
        if (!checkLogin()) {
            requireLogin();
        }
        MessageNotifier.getInstance().registerMessageEventListeners(new MessageAction[]{MessageAction.ACTION_IN_NEW_MSG, MessageAction.ACTION_IN_QUEUING_MSG, MessageAction.ACTION_CANCEL_MESSAGE}, receivedListener);
        return view;
    }

    @Override
    public void onHandlerMessage(Message msg) {
        if (msg.what == MSG_SEND_FAILED) {
            showToast("消息发送失败");
        } else if (msg.what == MSG_SPECIAL && msg.obj instanceof MsgEntity) {
            msgList.add((MsgEntity) msg.obj);
            refreshMessageList();
        } else if (msg.what == MSG_QUEUING && conversation != null && shopInfo != null
                && TextUtils.equals((String) msg.obj, conversation.getChannelId())) {
            // the queue state QueuingMessageService keeps: "rank,time,text"; the text tells the place in the queue
            String[] queue = YunxinPreferenceUtil.readTempMsg(hostActivity,
                    YunxinPreferenceUtil.buildKey(shopInfo.custNum, conversation.getChannelId(), "queue")).split(",", 3);
            if (queue.length == 3) {
                showToast(queue[2]);
            }
        } else if (msg.what == MSG_CANCELLED) {
            // the recall's answer (MsgCancelHelper): the recalled message becomes its tip (229)
            hideLoading();
            MsgCancelEvent event = (MsgCancelEvent) msg.obj;
            MsgEntity recalled = MessageUtils.findMessageById(msgList, event.getCancelMsgId());
            if (event.getSuccess() && recalled != null) {
                recalled.setMsgType("229");
                notifyMessageChanged();
                refreshMessageList();
            } else if (!event.getSuccess()) {
                showToast(event.getError());
            }
        } else if (msg.what == MSG_RECEIVED && conversation != null) {
            MsgEntity received = (MsgEntity) msg.obj;
            if (TextUtils.equals(received.getChannelId(), conversation.getChannelId())
                    && MessageUtils.findMessageById(msgList, received.getMsgId()) == null) {
                msgList.add(received);
                refreshMessageList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        MessageNotifier.getInstance().unregisterMessageEventListener(receivedListener);
        super.onDestroyView();
    }

    /** Special messages are shown through the handler, after the send callback has returned. */
    static void handleSpecialMessage(ChatFragment fragment, MsgEntity entity) {
        fragment.handler.obtainMessage(MSG_SPECIAL, entity).sendToTarget();
    }

    /** Sends the text as a text message (type 0). */
    static void postText(ChatFragment fragment, String text) {
        fragment.sendTypedMessage(0, text, null, "");
    }

    static void resetInputView(ChatFragment fragment, boolean clear) {
        if (clear) {
            fragment.clearInput();
        }
    }

    static void resetBottomView(ChatFragment fragment, boolean hide) {
        if (hide) {
            fragment.hideToolsPanel();
        }
    }

    /** Grows the title image in; ScaleAnimationListener then runs the effect the channel asks for. */
    static void startTitleAnimation(ChatFragment fragment, String animationType) {
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new ScaleAnimationListener(fragment, animationType));
        fragment.titleMiddleImage.startAnimation(animation);
    }

    /**
     * Sends what the input, album, recorder and order picker hand over (0 text, 1 image, 5 voice,
     * 6 video, 7 order JSON, as in SaleAfterChannelFragment) through the chat core: text and order
     * cards go out at once, files once ChatManager has uploaded them. The message shows at once.
     */
    @Override
    public void sendTypedMessage(int contentType, String content, File file, String extra) {
        if (shopInfo == null || conversation == null) {
            showToast(getString(R.string.get_user_info_failed));
            return;
        }
        MsgEntity msg = new MsgEntity();
        msg.setMsgStatus(0);
        msg.setMsgTime(DataUtils.getServerTime());
        msg.setMsgDirect(0);
        msg.setChannelId(conversation.getChannelId());
        msg.setFrom(shopInfo.userId);
        msg.setTo(conversation.getContactId());
        msg.setChatId(conversation.getChatId());
        msg.setNickName(shopInfo.nickName);
        msg.setCompanyId(conversation.getCompanyId());
        if ((contentType == 0 || contentType == 7) && !TextUtils.isEmpty(content)) {
            msg.setMsgType(contentType == 0 ? "100" : "131");
            msg.setMsgContent(content);
            ChatManager.getInstance().saveAndEnqueueMessage(conversation, msg);
        } else if (file != null && (contentType == 1 || contentType == 5 || contentType == 6)) {
            msg.setMsgType(contentType == 1 ? "101" : contentType == 5 ? "121" : "122");
            msg.setMsgContent(contentType == 1 ? file.getAbsolutePath()
                    : MessageUtils.buildMediaJson(hostActivity, msg.getMsgType(), file));
            ChatManager.getInstance().sendMessage(conversation, msg);
        } else {
            return;
        }
        msgList.add(msg);
        refreshMessageList();
    }

    /** The message menu's recall: a recall message (150) naming the message goes out (MsgCancelHelper). */
    @Override
    public void onMessageInserted(MsgEntity msg) {
        if (msg != null) {
            MsgEntity entity = new MsgEntity();
            String msgId = entity.getMsgId();
            entity.copyFrom(msg);
            entity.setMsgId(msgId);
            entity.setMsgType("150");
            entity.setMsgContent("{\"msgID\":\"" + msg.getMsgId() + "\"}");
            MsgCancelHelper.sendCancelPacket(entity, msg);
        }
    }

    /** The tools' order button opens the chat's order list; the orders picked there come back as order cards. */
    @Override
    public void onOrderClick() {
        DLIntent intent = new DLIntent();
        intent.setPluginPackage("");
        intent.setPluginClass("com.mivaro.mobile.yunxin.activity.ChatOrderListActivity");
        baseActivity.startPluginActivityForResult(intent, REQUEST_SHARE_DATAS);
    }

    public void refreshMessageList() {
        Collections.sort(msgList, new MsgTimeComparator(this));
        notifyMessageChanged();
        resetMessages(true);
    }

    public void clearInput() {
        if (chatToolsView != null && chatToolsView.getInputEditText() != null) {
            chatToolsView.getInputEditText().setText("");
        }
    }

    public void transferConversation(ConversationEntity entity) {
        conversation = entity;
        reloadConversation();
    }

    public void handleError(int code, String errorMsg, MsgEntity msg, String tag) {
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
    }

    /**
     * Keeps the channel the presenter found; its customer tells whether a robot answers. A chat
     * opened for a shop (no channel yet) takes the channel the answer names.
     */
    @Override
    public void onChatChannelInfo(ChatChannelInfo info) {
        extraParams = info;
        if (info.getChannelInfo() != null && TextUtils.isEmpty(conversation.getChannelId())) {
            conversation.setChannelId(info.getChannelInfo().getChannelId());
            conversation.setCompanyId(info.getChannelInfo().getCompanyId());
            onChannelInfo(info.getChannelInfo());
        }
    }

    /** The channel's info (updateChannelInfo, result 458789): its name shows as the chat's title. */
    @Override
    public void onChannelInfo(ChannelInfoEntity info) {
        conversation.setContactName(info.getChannelName());
        titleView.setText(info.getChannelName());
    }

    /**
     * A chat opened with an order asks for its channel by the order, one opened with a product or
     * for a shop ("shopCode") by the product (result 458755, onChatChannelInfo); any other chat
     * switches to the channel's stored conversation or asks for the channel (handleNewMessage).
     * The channel's info is refreshed and the robot's first message is loaded (MessageQueryCallback).
     */
    private void queryChannel() {
        if (conversation == null) {
            conversation = new ConversationEntity();
            conversation.setShopCode(supplierCode);
        }
        String channelId = conversation.getChannelId();
        String sourceCode = ChatUtils.getSourceCode(sourceChannel, sourceSubType);
        String specialService = baseActivity.getIntent().getStringExtra("specialService");
        if (!TextUtils.isEmpty(productsInfo.getOr())) {
            presenter.sendOrderMessage(shopInfo.custNum, channelId, sourceCode, productsInfo, "", "", "", "", "", specialService, extraParams);
        } else if (!TextUtils.isEmpty(productCode) || !TextUtils.isEmpty(supplierCode)) {
            presenter.sendProductConsult(shopInfo.custNum, channelId, sourceCode, productsInfo, "", "", "", "", "", specialService);
        } else {
            handleNewMessage(channelId, conversation.getContactName(), baseActivity.getIntent().getStringExtra("mContent"));
        }
        presenter.updateChannelInfo(channelId);
        String firstLoadId = YunxinPreferenceUtil.composeKey(shopInfo.custNum, channelId, "robot_first_load");
        new RobotFirstLoadProcessor(hostActivity, new MessageQueryCallback(this, firstLoadId))
                .postFirstLoadTask(productsInfo.getOr(), channelId, shopInfo.custNum, conversation.getCompanyId(), "");
    }

    /** Switches to the channel's stored conversation, or asks for the channel with the product (NewMessageRunnable). */
    public void handleNewMessage(String conversationId, String userName, String content) {
        handler.post(new NewMessageRunnable(this, conversationId, userName, content));
    }

    /** A robot entry tapped: its command goes to the robot, whose reply shows (MessageSentCallback). */
    @Override
    public void onRobotDetailSelected(RobotReply.RobotDetail detail, String visibleContent) {
        if (detail != null && conversation != null) {
            new RobotCommandProcessor(hostActivity, new MessageSentCallback(this)).processCommand(detail.getExtra(), conversation.getChatId());
        }
    }

    public boolean isRobot() {
        return extraParams != null && extraParams.getCustomerInfo() != null && extraParams.getCustomerInfo().isRobot();
    }

    @Override
    public ConversationEntity getConversation() {
        return conversation;
    }

    @Override
    public boolean isShortcutAvailable() {
        return true;
    }

    @Override
    public boolean isShortcutAllowed() {
        return true;
    }

    /** The customer-service chat needs a signed-in user. */
    public boolean isAllowedWithoutLogin() {
        return false;
    }

    /** The customer-service chat is a full-screen page, not a floating one. */
    public boolean isFloatingPage() {
        return false;
    }

    @Override
    public boolean shouldInterceptBack() {
        hideKeyboard();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        // served by a person: the first back asks whether to end the chat (ShareDismissClickListener)
        if (popupWindow == null && isInService()) {
            showCloseChatPopup();
            return true;
        }
        return askToLeaveQueue();
    }

    /**
     * Queued (ChatPresenter.checkLineupStatus): back asks whether to leave the queue (SendClickListener,
     * the quit request) or keep the place (SendWithFlagClickListener clears the line-up flag, so the
     * next back leaves).
     */
    private boolean askToLeaveQueue() {
        if (!presenter.checkLineupStatus(conversation)) {
            return false;
        }
        baseActivity.showTwoButtonDialog(getString(R.string.chat_quit_queue_confirm), getString(R.string.chat_dialog_cancel),
                new SendWithFlagClickListener(this), getString(R.string.chat_dialog_confirm), new SendClickListener(this));
        return true;
    }

    /** The popup that ends the chat with the person serving it, or keeps it (DismissClickListener). */
    private void showCloseChatPopup() {
        View content = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_delete_message_chat, null);
        ((TextView) content.findViewById(R.id.chat_alter_message)).setText(R.string.chat_end_confirm);
        ((TextView) content.findViewById(R.id.tv_chat_dialog_calcel)).setText(R.string.chat_dialog_cancel);
        ((TextView) content.findViewById(R.id.tv_chat_dialog_del)).setText(R.string.chat_dialog_confirm);
        content.findViewById(R.id.tv_chat_dialog_calcel).setOnClickListener(new DismissClickListener(this));
        content.findViewById(R.id.tv_chat_dialog_del).setOnClickListener(new ShareDismissClickListener(this));
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    /**
     * A chat served by a person and opened for another channel (the channel navigation's pick writes "gId")
     * is handed over to that channel; a refusal shows its tip (ResultErrorCallback).
     */
    private void transferToChosenChannel(String channelId) {
        if (conversation != null && !TextUtils.isEmpty(channelId) && !channelId.equals(conversation.getChannelId()) && isInService()) {
            new TransferChatProcessor(hostActivity, new ResultErrorCallback(this))
                    .transfer(ConnectionManager.getInstance().getSessionId(), conversation.getChatId(), channelId, "", "");
        }
    }

    /** The chat goes out of view: the input's text is kept as its unsent text (ChatPresenter.saveNoSaveStatus). */
    @Override
    public void onPause() {
        if (chatToolsView != null) {
            presenter.saveNoSaveStatus(conversation, chatToolsView.getInputEditText().getText().toString());
        }
        super.onPause();
    }

    /**
     * The user's chat identity is known (ChatInfoCallback): the chat asks for its channel, and a chat
     * reopened while queued shows its unsent text again.
     */
    @Override
    public void dismissLoading2() {
        super.dismissLoading2();
        queryChannel();
        ChatUtils.fillInputFromQueue(hostActivity, shopInfo, conversation, chatToolsView.getInputEditText(),
                presenter.checkLineupStatus(conversation));
    }

    /** The text is sent: the unsent text kept for the chat goes (ChatPresenter.clearNoSave). */
    @Override
    public void onSendClick() {
        super.onSendClick();
        presenter.clearNoSave(conversation);
    }

    @Override
    public String getPageName() {
        return "云信消息-客服会话";
    }
}
