/*
 * Runs a one-to-one chat screen. It works out the peer contact and conversation from the launching
 * intent, loads stored messages in pages of 30 into the shared msgList, and appends incoming, sent
 * and locally built messages to that list. Message codes posted to the handler field, by network
 * processors, sendHandlerMsg and sendSuggestMsg, are dispatched in onHandlerMessage. Outgoing
 * messages are built in sendTypedMessage and handed to ChatManager, and resendMessage moves a
 * failed entry to the end of the list and sends it again. onCreateView registers msgListener,
 * which onDestroy removes, and onPause marks the contact's messages read on a background executor.
 */
package com.mivaro.mobile.yunxin.activity.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.common.bean.ChannelConfigEntity;
import com.mivaro.mobile.yunxin.common.bean.ContactEntity;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.robot.RobotSendText;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.processor.BindCustomerManagerProcessor;
import com.mivaro.mobile.yunxin.common.processor.ContactInfoByParProcessor;
import com.mivaro.mobile.yunxin.common.processor.ExistsCustomerManagerProcessor;
import com.mivaro.mobile.yunxin.common.processor.StoreTipProcessor;
import com.mivaro.mobile.yunxin.common.service.helper.CardTemplateHelper;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.ImageMsgEvent;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.common.service.event.SendMsgEvent;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ChatManager;
import com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.service.notice.ReadedMsgVersionRunnable;
import com.mivaro.mobile.yunxin.common.msgread.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util.ContactUtils;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.common.util2.ChatConfigHelper;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.common.util2.NetworkUtils;
import com.mivaro.mobile.yunxin.common.util2.StringCodec;
import com.mivaro.mobile.yunxin.ui.base.BaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.BasePresenter;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ActionRouter;
import com.mivaro.mobile.yunxin.ui.view.xlist.XListView;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PointChatFragment extends BaseChatFragment implements XListView.XListViewListener {
    private static final String TAG = "PointChatFragment";

    /**
     * Set true by resetToolsRotation only when the comeFrompage extra is exactly the empty string.
     * It enables the shop button in bindConversationView and is the condition for the store tip
     * query in scrollToEnd.
     */
    private boolean isOnlineService = false;
    /**
     * Reset to false at the start of every resetToolsRotation and set true on the contact-card
     * branch and when the conversation's chat type matches.
     */
    private boolean needLoadContact = false;

    private boolean hasPendingSend;
    /**
     * The peer of this chat, assigned only in resetToolsRotation. Many methods check it for null
     * first, but resendMessage, updateConversation and the handler's contact-info case read it
     * directly.
     */
    private ContactEntity contact;
    /**
     * The same instance must be passed to unregisterMessageEventListener in onDestroy, so it is
     * created once per fragment and never replaced.
     */
    private EventListener msgListener = new ChatEventListener(this);
    /**
     * Handed to the network processors as their result target and used by sendHandlerMsg,
     * sendSuggestMsg and onEmojiSelected, so every result below arrives through onHandlerMessage.
     */
    private Handler handler = new YunxinBaseFragment.MessageHandler(this);

    @Override
    public ChatPresenter getPresenter() {
        // Builds a new ChatPresenter on every call, so two calls return two distinct presenters
        // rather than a shared one.
        return createPresenter();
    }

    public PointChatFragment() {
        super();
    }

    /**
     * A fragment with a non-default constructor cannot be re-created by the framework from saved
     * state, which is why lint's ValidFragment check is suppressed here.
     */
    @SuppressLint("ValidFragment")
    public PointChatFragment(SuningBaseActivity context) {
        super(context);
    }

    @Override
    public void onHandlerMessage(Message msg) {

        super.onHandlerMessage(msg);
        // Every case below touches views, shows toasts or calls hostActivity, so a missing or
        // finishing activity ends handling after the base class has seen the message.
        if (baseActivity == null || hostActivity == null || baseActivity.isFinishing() || hostActivity.isFinishing()) {
            SuningLog.w(TAG, "");
            return;
        }

        switch (msg.what) {
            case 524288:
                // The cast relies on the sender putting a ReceiveMsgEvent in obj. A null obj
                // reaches handleNewMsg as null and is ignored there.
                handleNewMsg((ReceiveMsgEvent) msg.obj);
                break;

            case 524291:
                updateMsgContent((MessageEvent2) msg.obj);
                break;

            case 524293:
                updateMsgStatus((MessageEvent2) msg.obj);
                break;

            case 589845:
                // A non-empty String becomes a type 10 send. sendTypedMessage turns that into a
                // "143" message that is dispatched without being added to msgList.
                if (msg.obj != null && msg.obj instanceof String) {
                    String content = (String) msg.obj;
                    if (!TextUtils.isEmpty(content)) {
                        sendTypedMessage(10, content, null, "");
                    }
                }
                break;
            case 589846:
                // A non-empty String becomes a type 9 send, which sendTypedMessage shows in the
                // list as a "142" message and sends through retryMessageWithContact.
                if (msg.obj != null && msg.obj instanceof String) {
                    String content = (String) msg.obj;
                    if (!TextUtils.isEmpty(content)) {
                        sendTypedMessage(9, content, null, "");
                    }
                }
                break;
            case 589856:
                if (msg.obj != null && msg.obj instanceof String) {
                    String word = (String) msg.obj;
                    // The word is wrapped as robot-text JSON in the "click" state and shown only
                    // locally, as a "2303" tip, through sendLocalTip.
                    sendLocalTip(MessageUtils.createRobotSentTextJson(word + "", "click"));
                }
                break;
            case 589857:
                // Looks up a "2303" tip in msgList and rewrites its stored content into the
                // "clicked" state, so the tip created by the case above no longer shows as
                // clickable. The change is also saved to the database.
                MsgEntity msgEntity = MessageUtils.findMessageByType(msgList, "2303");
                if (msgEntity != null) {
                    RobotSendText robotSentText = MessageUtils.parseRobotSentText(msgEntity.getMsgContent());
                    if (robotSentText != null) {
                        msgEntity.setMsgContent(MessageUtils.createRobotSentTextJson(robotSentText.getText(), "clicked"));
                        DataBaseManager.updatePointMessage(hostActivity,msgEntity);
                        scrollToBottom(true);
                    }
                }
                // Independently of the tip update, a map holding both "template" and
                // "sawpTemplate" is sent as a type 12 ("2304") robot message. If either value is
                // empty, nothing is sent.
                if (msg.obj != null && msg.obj instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    String clickWord = (String) map.get("template");
                    String clickedWord = (String) map.get("sawpTemplate");
                    if (!TextUtils.isEmpty(clickWord) && !TextUtils.isEmpty(clickedWord)) {
                        String content = MessageUtils.createRobotSentTextJson(clickWord, clickedWord);
                        if (!TextUtils.isEmpty(content)) {
                            sendTypedMessage(12, content, null, null);
                        }
                    }
                }
                break;
            case 589858:
                // Shows the "template" text from a result map when there is one. Otherwise it
                // shows the fixed failure toast, and a missing or non-map obj is treated the same
                // way.
                if (msg.obj != null && msg.obj instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    String prompt = (String) map.get("template");
                    if (!TextUtils.isEmpty(prompt)) {
                        showToast(prompt);
                    } else {
                        showToast("设置客户经理失败");
                    }
                } else {
                    showToast("设置客户经理失败");
                }
                break;
            case 458801:
                // Anything other than a ContactEntity means the lookup gave nothing usable, so the
                // chat cannot continue and the activity is closed.
                if (msg.obj == null || !(msg.obj instanceof ContactEntity)) {
                    showToast("没有查询到联系人信息");
                    hostActivity.finish();
                    return;
                }
                ContactEntity entity = (ContactEntity) msg.obj;
                if (entity == null) {
                    showToast("没有查询到联系人信息");
                    hostActivity.finish();
                    return;
                }

                // Stamps the same preference key that loadUserInfo reads. The next loadUserInfo
                // then skips the request until DataUtils.isTimeExpired says the stamp is stale.
                String contactKey = YunxinPreferenceUtil.joinKey(shopInfo.userId, entity.getContactId(), "last_get_contact_time");
                YunxinPreferenceUtil.putLongInfo(hostActivity, contactKey);

                // Only these five fields are copied into the in-memory contact. The database row
                // is updated from the fetched entity itself, not from this merged contact.
                contact.setDisplayName(entity.getDisplayName());
                contact.setPinyin(entity.getPinyin());
                contact.setPortraitUrl(entity.getPortraitUrl());
                contact.setRemark(entity.getRemark());
                contact.setGender(entity.getGender());

                DataBaseManager.updateContact(hostActivity, entity);
                // Rebuilds the conversation fields and rebinds the title with the fetched display
                // name.
                updateConversation(entity);
                break;
            case 458802:
                showToast("没有查询到联系人信息");
                hostActivity.finish();
                break;

            case 589861:
                onChatEvent((MessageEvent2) msg.obj);
                break;

            case 589862:
                onChatEventResult((MessageEvent2) msg.obj);
                break;

            default:
                break;
        }

    }

    @Override
    public void resendMessage(int position, MsgEntity msgEntity) {
        // Rejects positions outside 0..size-1. For example, position 3 in a list of 3 returns
        // without changes.
        if (position < 0 || position > msgList.size() - 1) {
            return;
        }

        MsgEntity temp = msgList.get(position);
        // Video ("122") and voice ("121") resends are refused while the switch reports that
        // feature off, and the toast explains why.
        if ("122".equals(temp.getMsgType()) && !YxSwitchConfig.getInstance().needVideoVoiceSwitch(hostActivity)) {
            SuningLog.i(TAG, "" );
            if (baseActivity != null) {
                baseActivity.showToast("小视频业务暂时关闭,无法发送");
            }
            return;
        }
        if ("121".equals(temp.getMsgType()) && !YxSwitchConfig.getInstance().needVideoVoiceSwitch(hostActivity)) {
            SuningLog.i(TAG, "" );
            if (baseActivity != null) {
                baseActivity.showToast("语音业务暂时关闭,无法发送");
            }
            return;
        }
        // Resets the entry to status "3" with a fresh server time and the current contact's
        // routing fields, so it is sent as a new attempt.
        temp.setMsgTime(DataUtils.getServerTime());
        temp.setSendStatus("3");
        temp.setPeerCode(contact.getContactId());
        temp.setChannelType(contact.getAppCode());
        temp.setContactNo(contact.getContactId());
        temp.setSendResult(0);

        // Removing and re-adding moves the entry to the end. For example, a failed message at
        // index 1 of 5 ends up at index 4, shown as the newest row.
        msgList.remove(temp);
        msgList.add(temp);
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        // Resets the progress of this message id to 1 with time 0 before sending, so the row stops
        // showing the failed state.
        MessageUtils.updateMessageProgress(msgList, temp.getMsgId(), 1, 0L);
        messageAdapter.notifyDataSetChanged();

        // Text-like types go to enqueueMessageWithContact, and file types ("101", "121", "122") go
        // to sendMessageWithContact. Any other type gets only the local changes above and is not
        // sent.
        if ("100".equals(temp.getMsgType())
                || "120".equals(temp.getMsgType())
                || "2304".equals(temp.getMsgType())
                || "142".equals(temp.getMsgType())) {
            ChatManager.getInstance().enqueueMessageWithContact(conversation, contact, temp);
        } else if ("101".equals(temp.getMsgType()) || "121".equals(temp.getMsgType()) || "122".equals(temp.getMsgType())) {
            ChatManager.getInstance().sendMessageWithContact(conversation, contact, temp);
        }
    }

    @Override
    public void onToolSelected(int position) {
        SuningLog.e(TAG, lastOffset + "");
        if (position < 0 || position > msgList.size() - 1) {
            return;
        }

        // The read flag is set unconditionally, but the unread counter only drops when the row was
        // unread (flag 0).
        int flag = msgList.get(position).getReadFlag();
        msgList.get(position).setReadFlag(1);
        if (flag == 0) {
            lastOffset--;
            // Clamped at zero so a stale counter never goes negative. For example, lastOffset 1
            // becomes 0, and setUnreadCount then hides the new-message bar.
            if (lastOffset < 0) {
                lastOffset = 0;
            }
            setUnreadCount(lastOffset);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from the statistics call or dismissLoading is only logged, so fragment
        // creation always completes.
        try {
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");
            dismissLoading();

        } catch (Exception e) {
            SuningLog.e(TAG, "onCreate start chat service has exception");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chat, container, false);
        // Without baseActivity, the chat cannot run, so the host activity is asked to finish.
        if (baseActivity == null) {
            SuningLog.i(TAG, "mActivity is null");
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        // Subscribes msgListener to new incoming messages, outgoing status changes, image send
        // progress and download progress/completion. onDestroy removes the same listener.
        MessageNotifier.getInstance().registerMessageEventListeners(new MessageAction[]{
                MessageAction.ACTION_IN_NEW_MSG,
                MessageAction.ACTION_OUT_MSG_STATUS_CHANGED,
                MessageAction.ACTION_OUT_IMAGE_PROGRESS,
                MessageAction.ACTION_DOWNLOAD_PROGRESS,
                MessageAction.ACTION_DOWNLOAD_COMPLETE
        }, msgListener);

        // initViews must come first because resetToolsRotation's helpers and bindConversationView
        // use chatToolsView and titleView. bindConversationView also needs the conversation that
        // resetToolsRotation sets up.
        initViews(view);
        resetToolsRotation();
        bindConversationView();

        // Sends a local broadcast with this action, which stays within the app process, so other
        // receivers listening for it can react when this chat opens.
        registerReceivers();

        if (!checkLogin()) {
            requireLogin();
        }

        return view;
    }

    public ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        SuningLog.i(TAG, "onPause11");

        // The task captures the contact as it is at pause time and runs off the UI thread on
        // ReadExecutor.
        ReadExecutor.execute(new ContactSaveTask(hostActivity, contact));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any system notification posted for this contact id, since the user is now looking
        // at the chat.
        if (conversation != null && !TextUtils.isEmpty(conversation.getContactId())) {
            NoticeUtil.cancelNotification(hostActivity, conversation.getContactId());
        }

        SuningLog.i(TAG, "onResume");
    }


    @Override
    public String getPageName() {
        return "云信消息-好友聊天";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        SuningLog.i(TAG, "onDestroy");

        // Paired with the registration in onCreateView. Without it the notifier would keep calling
        // a destroyed fragment.
        MessageNotifier.getInstance().unregisterMessageEventListener(msgListener);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews(View parent) {
        super.initViews(parent);

        if (chatToolsView.getInputEditText() != null) {
            // Clears the input hint for this screen once the base class has built the views.
            chatToolsView.getInputEditText().setHint("");
        }
    }

    private void registerReceivers() {
        if (hostActivity != null) {
            // Sends this action rather than registering a receiver. Any receivers registered for
            // it in the same process get it.
            LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(new Intent("intent.action.yunxin.activity.destory"));
        }
    }


    private void resetToolsRotation() {
        // Three branches pick where the contact comes from: the online-service extras, a
        // serialized "map" extra, or a contact card or contact id. A null comeFrompage does not
        // equal "" and falls into the second or third branch.
        Intent intent = hostActivity.getIntent();
        if (intent == null) {
            SuningLog.w(TAG, "");
            return;
        }

        // Both flags are cleared first, so a new intent never keeps the flags from an earlier
        // call.
        isOnlineService = false;
        needLoadContact = false;
        String chatType = hostActivity.getIntent().getStringExtra("comeFrompage");
        SuningLog.i(TAG, chatType + "");

        // This branch is the only one that sets isOnlineService directly from the intent. The
        // contact id comes from the online-service extras, and without it the activity finishes.
        if ("".equals(chatType)) {
            isOnlineService = true;

            String contactId = intent.getStringExtra("SNYX_ONLINESERVICE_CONTACT_ID");
            String contactName = intent.getStringExtra("SNYX_ONLINESERVICE_CONTACT_NAME");
            String contactUrl = intent.getStringExtra("SNYX_ONLINESERVICE_CONTACT_AVATAR");
            String serviceName = intent.getStringExtra("SNYX_ONLINESERVICE_CONTACT_STORE_NAME");

            if (TextUtils.isEmpty(contactId)) {
                showToast("没有查询到联系人信息");
                hostActivity.finish();
                return;
            }

            // Stored records win. A new contact is built only when none exists for this id.
            conversation = DataBaseManager.queryConversationByContactId(hostActivity, contactId);
            contact = DataBaseManager.queryContactById(hostActivity, contactId);
            if (contact == null) {
                contact = new ContactEntity();
                contact.setContactId(contactId);
                contact.setUserId(contactId);
                // Builds the display name from store and contact names. For example, "Shop" and
                // "Ann" give "Shop Ann", only one present gives that one, and neither gives "".
                String showName = "";
                if (TextUtils.isEmpty(serviceName)) {
                    if (TextUtils.isEmpty(contactName)) {
                        showName = "";
                    } else {
                        showName = contactName;
                    }
                } else {
                    if (TextUtils.isEmpty(contactName)) {
                        showName = serviceName;
                    } else {
                        showName = serviceName + " " + contactName;
                    }
                }
                contact.setDisplayName(showName);
                contact.setContactName(contactName);
                contact.setStoreName(serviceName);
                contact.setContactStatus(0);
                contact.setChatType(chatType);
                contact.setPortraitUrl(contactUrl);
                contact.setMuteFlag(0);
                // The new contact is saved at once, so later queries, such as the one in
                // saveDraft's flow, find it.
                DataBaseManager.insertContact(hostActivity, contact);
            }

            if (conversation == null) {
                // A conversation created here exists only in memory with chat type "3". saveDraft
                // inserts it into the database when a draft first changes.
                conversation = new ConversationEntity();
                conversation.setContactName(ContactUtils.getDisplayName(contact));
                conversation.setContactId(contact.getContactId());
                conversation.setAppCode(contact.getAppCode());
                conversation.setContactUrl(contact.getPortraitUrl());
                conversation.setContactNo(contact.getContactId());
                conversation.setChatType("3");
                conversation.setAppCode(contact.getAppCode());
                conversation.setContactNo(contact.getContactId());
            }

        } else if (!"SNXDGK".equals(chatType) && !"SNTZ".equals(chatType) && !intent.hasExtra("contact")) {
            // Used when the caller passes conversation fields as a serialized map. Every missing
            // key becomes "" (or 0 for "top"). If the map is null, conversation stays as it was.
            HashMap<String, Object> map = (HashMap<String, Object>) intent.getSerializableExtra("map");
            if (map != null) {
                conversation = new ConversationEntity();
                conversation.setContactName(map.get("contactName") == null ? "" : map.get("contactName").toString());
                conversation.setContactNickName(map.get("contactNikeName") == null ? "" : map.get("contactNikeName").toString());
                conversation.setContactType(map.get("contactType") == null ? "" : map.get("contactType").toString());
                conversation.setContactUrl(map.get("contactUrl") == null ? "" : map.get("contactUrl").toString());
                conversation.setContactNo(map.get("contactNo") == null ? "" : map.get("contactNo").toString());
                conversation.setChatType(map.get("chartType") == null ? "" : map.get("chartType").toString());
                conversation.setContactId(map.get("contactId") == null ? "" : map.get("contactId").toString());
                conversation.setDraft(map.get("draft") == null ? "" : map.get("draft").toString());
                conversation.setAppCode(map.get("appcode") == null ? "" : map.get("appcode").toString());
                conversation.setChatType(map.get("chatType") == null ? "" : map.get("chatType").toString());
                // A "top" value that is not a plain integer makes Integer.parseInt throw
                // NumberFormatException here.
                conversation.setTop(map.get("top") == null ? 0 : Integer.parseInt(map.get("top").toString()));

                contact = DataBaseManager.queryContactById(hostActivity, conversation.getContactId());
                // In this branch, a missing contact is built only in memory and not inserted.
                // Otherwise the stored contact's app code replaces the one from the map.
                if (contact == null) {
                    contact = new ContactEntity();
                    contact.setContactId(conversation.getContactId());
                    contact.setDisplayName(conversation.getTitleName());
                    contact.setContactStatus(0);
                    contact.setChatType(conversation.getChatType());
                    contact.setPortraitUrl(conversation.getContactUrl());
                } else {
                    conversation.setAppCode(contact.getAppCode());
                }

                if ("".equals(conversation.getChatType())) {
                    isOnlineService = true;
                } else if ("".equals(conversation.getChatType())) {
                    needLoadContact = true;
                    loadUserInfo(contact.getContactId(), false);
                }
            }

        } else {
            // Covers the SNXDGK and SNTZ sources and any intent carrying a "contact" extra. The
            // card's id takes precedence over the online-service id extra.
            needLoadContact = true;

            // a contact card (ContactDetailInfoActivity) hands the contact as "contact"
            ContactEntity card = intent.getParcelableExtra("contact");
            String contactId = card != null ? card.getContactId() : intent.getStringExtra("SNYX_ONLINESERVICE_CONTACT_ID");

            if (TextUtils.isEmpty(contactId)) {
                showToast("没有查询到联系人信息");
                hostActivity.finish();
                return;
            }

            conversation = DataBaseManager.queryConversationByContactId(hostActivity, contactId);
            contact = DataBaseManager.queryContactById(hostActivity, contactId);
            // A contact new to the database is inserted with only id, chat type and flags.
            // mustRefresh forces a profile request at once to fill in the rest.
            if (contact == null) {
                contact = new ContactEntity();
                contact.setContactId(contactId);
                contact.setUserId(contactId);
                contact.setChatType(chatType);
                contact.setContactStatus(0);
                contact.setMuteFlag(0);
                DataBaseManager.insertContact(hostActivity, contact);

                loadUserInfo(contactId, true);

            } else {
                // A known contact is refreshed only if the stored fetch time is zero or expired,
                // as decided in loadUserInfo.
                loadUserInfo(contactId, false);
            }

            if (conversation == null) {
                conversation = new ConversationEntity();
                conversation.setContactName(ContactUtils.getDisplayName(contact));
                conversation.setContactId(contact.getContactId());
                conversation.setAppCode(contact.getAppCode());
                conversation.setContactUrl(contact.getPortraitUrl());
                conversation.setContactNo(contact.getContactId());
                conversation.setChatType("3");
                conversation.setAppCode(contact.getAppCode());
                conversation.setContactNo(contact.getContactId());
            }

        }

        SuningLog.i(TAG, contact + "");
        SuningLog.i(TAG, conversation + "");

        // If no branch produced a conversation, for example a null "map" extra, the activity is
        // finished.
        reloadConversation();
        if (conversation == null && baseActivity != null) {
            baseActivity.finish();
        }

    }

    private void bindConversationView() {
        // Does nothing without a conversation. It is called again from updateConversation once
        // contact details arrive, so the title picks up the fetched name.
        if (conversation != null) {
            // The shop entry in the bottom panel is enabled only for online-service chats.
            chatToolsView.getBottomPanel().setShopEnabled(isOnlineService);
            chatToolsView.getBottomPanel().showMenu(hostActivity, "4");

            titleView.setText(TextUtils.isEmpty(conversation.getTitleName()) ? "" : conversation.getTitleName());
            // A saved draft is restored into the input with focus, and the send button is shown
            // because the box is no longer empty.
            if (!TextUtils.isEmpty(conversation.getDraft())) {
                chatToolsView.getInputEditText().setText(conversation.getDraft());
                chatToolsView.getInputEditText().setFocusable(true);
                chatToolsView.getInputEditText().setFocusableInTouchMode(true);
                chatToolsView.getInputEditText().requestFocus();

                chatToolsView.getSendButton().setEnabled(true);
                chatToolsView.getSendButton().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onUserInfoLoaded() {
        // Called once the user profile is available. It fills the contact when the peer is the
        // logged-in user and then loads the first page of history.
        hideLoading();

        // Matches only when the peer id equals the logged-in user's id. The contact's fields are
        // then taken from the user's own profile instead of a lookup result.
        if (shopInfo != null && contact != null && !TextUtils.isEmpty(shopInfo.userId) && shopInfo.userId.equals(contact.getContactId())) {
            contact.setPortraitUrl(shopInfo.portraitUrl);
            contact.setDisplayName(shopInfo.nickName);
            contact.setPinyin(StringCodec.toPinyin(shopInfo.nickName));
            contact.setEbuyNumber(shopInfo.ebuyNumber);
            contact.setContactStatus(0);
            contact.setGender(ContactUtils.getGenderCode(shopInfo.gender));
        }

        // false means the first page: entries are appended, the view scrolls to the end, and the
        // read version is reported.
        loadMsgList(false);
    }

    /**
     * 修改消息状态
     */
    private void updateMsgStatus(MessageEvent2 msgEvent) {
        // Only ImageMsgEvent carries a status here, so other event types leave the list untouched.
        if (msgEvent != null && msgEvent instanceof ImageMsgEvent) {
            String id = msgEvent.getMsgId();

            ImageMsgEvent imgEvent = (ImageMsgEvent) msgEvent;
            int state = imgEvent.getMsgStatus();
            SuningLog.i(TAG, state + "");
            MessageUtils.setMessageStatusById(msgList, id, state);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 修改消息的发送进度
     */
    private void updateMsgContent(MessageEvent2 msgEvent) {
        // Applies the status and send time from a SendMsgEvent to the entry with the same id.
        // Other event types are ignored.
        if (msgEvent != null && msgEvent instanceof SendMsgEvent) {
            SendMsgEvent imgEvent = (SendMsgEvent) msgEvent;
            MessageUtils.updateMessageProgress(msgList, msgEvent.getMsgId(), imgEvent.getMsgStatus(), imgEvent.getSendTime());
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A file's download progress (ChatEventListener, ACTION_DOWNLOAD_PROGRESS): its row shows it.
     */
    private void onChatEvent(MessageEvent2 msgEvent) {
        if (msgEvent instanceof ImageMsgEvent) {
            // An id not found in msgList, such as a message from another chat, is ignored.
            MsgEntity msg = MessageUtils.findMessageById(msgList, msgEvent.getMsgId());
            if (msg != null) {
                msg.setProgress(((ImageMsgEvent) msgEvent).getProgress());
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A download ended (ACTION_DOWNLOAD_COMPLETE, after success or failure): the rows are redrawn.
     */
    private void onChatEventResult(MessageEvent2 msgEvent) {
        // Only a redraw happens here. Any state change the download made is expected to be in the
        // entries already.
        if (msgEvent != null && messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理新的接收消息
     */
    private void handleNewMsg(ReceiveMsgEvent msgEvent) {
        if (msgEvent != null) {
            MsgEntity msg = msgEvent.getMsgEntity();
            SuningLog.i(TAG, msg + "");

            // Entries without a type are dropped before the contact check.
            if (msg == null || TextUtils.isEmpty(msg.getMsgType())) {
                return;
            }

            MsgEntity newMsg = msgEvent.getMsgEntity();
            // the chat core keeps the peer of a received message in contactId (BaseMsgBusiness)
            if (contact != null && contact.getContactId().equals(newMsg.getContactId())) {
                // Only these types are shown in this chat. Any other type for the same contact is
                // ignored.
                if ("100".equals(msg.getMsgType())
                        || "110".equals(msg.getMsgType())
                        || "105".equals(msg.getMsgType())
                        || "120".equals(msg.getMsgType())
                        || "101".equals(msg.getMsgType())
                        || "121".equals(msg.getMsgType())
                        || "122".equals(msg.getMsgType())
                        || "142".equals(msg.getMsgType())
                        || "143".equals(msg.getMsgType())
                        || "2304".equals(msg.getMsgType())
                        || "302".equals(msg.getMsgType())
                ) {

                    if ("143".equals(msg.getMsgType())) {
                        // A "143" message is not shown. It rewrites the content of the matching
                        // "142" cards already in the list.
                        updateRecalledMsg(msg);
                    } else {
                        appendMessage(msg);
                        // Each displayed message is also forwarded with the user profile through
                        // sendThirdPartyMessage.
                        ChatManager.getInstance().sendThirdPartyMessage(shopInfo, msg);
                    }
                }
            }
        }
    }

    private void appendMessage(MsgEntity msg) {
        // msgCount is the offset for the next history page, so every appended entry bumps it to
        // stop the same row from being loaded again.
        msgCount++;
        msgList.add(msg);
        // Follows the new message only when the last row is already visible. Otherwise the unread
        // counter grows and the new-message bar shows.
        scrollToBottom(isLastItemVisible());
    }

    public List<MsgEntity> initSystemServices() {
        // Returns null without a contact, which loadMsgList treats as nothing to load.
        if (contact == null) {
            SuningLog.w(TAG, "");
            return null;
        }

        SuningLog.i(TAG, "" + msgCount);
        SuningLog.i(TAG, "" + msgCount);
        // Reads up to 30 rows for this contact starting at offset msgCount, then reverses their
        // order before they are added to msgList.
        List<MsgEntity> msgList = DataBaseManager.queryPointMessage(hostActivity, contact.getContactId(), msgCount, 30);
        if (msgList != null) {
            Collections.reverse(msgList);
        }
        return msgList;
    }


    /**
     * Returns the number of entries added, 0 when a page was empty, or -1 when either list is
     * missing.
     */
    int loadMsgList(boolean loadMoreMsg) {
        SuningLog.i(TAG, "getMsgDataList isAddHisMsg = " + loadMoreMsg);
        List<MsgEntity> appendList = initSystemServices();

        if (msgList == null || appendList == null) {
            scrollToEnd();
            return -1;
        }

        SuningLog.i(TAG, "getMsgDataList startIndex=" + msgCount);
        // Advances the offset by the page size. For example, with 45 stored messages the first
        // call loads 30 (msgCount 30), the next loads 15 (msgCount 45), and the third loads 0 and
        // shows the no-history tip.
        msgCount += appendList.size();
        if (appendList.size() > 0) {
            if (loadMoreMsg) {
                // Older rows go in front. setSelection(15) after adding 15 rows puts the
                // previously first row back at the top, so the view does not jump.
                msgList.addAll(0, appendList);
                messageAdapter.notifyDataSetChanged();

                int select = appendList.size();
                // The selection is capped at 30, the page size asked for in initSystemServices.
                if (select - 30 >= 0) {
                    select = 30;
                }
                messageListView.setSelection(select);
                messageListView.setSelected(true);
            } else {
                msgList.addAll(appendList);
                scrollToBottom(true);
                scrollToEnd();

                // The read-version report runs on a new plain thread, and only after the first
                // page, not when older history is loaded.
                new Thread(new ReadedMsgVersionRunnable(hostActivity, conversation, 0, ChatConfig.getInstance(hostActivity).getUserProfile())).start();
            }

            return appendList.size();

        } else {

            if (loadMoreMsg) {
                addNoHistoryTip();
            } else {
                scrollToEnd();
            }

            messageAdapter.notifyDataSetChanged();
        }

        return 0;
    }

    /**
     * 在线客服会话中，最后一条消息不是当天时查询店铺提示
     */
    private void scrollToEnd() {
        if (isOnlineService && contact != null) {
            // An empty list counts as "not today", so a new online-service chat always asks for
            // the store tip. The callback receives the result.
            if (msgList.size() == 0 || !MessageUtils.isSameDay(msgList.get(msgList.size() - 1))) {
                new StoreTipProcessor(hostActivity, new ChatStringCallback(this)).queryStoreTip(contact.getStoreCode(), contact.getStaffCode());
            }
        }
    }

    private void sendTextMsg(String content) {
        // Empty text is ignored before anything is stored.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        MsgEntity msg = new MsgEntity();
        msg.setMsgType("100");
        // Built with direction 1 and stored locally rather than sent. It is then announced as a
        // new incoming message, so listeners such as handleNewMsg handle it like a received one.
        msg.setDirection(1);
        msg.setSendStatus("3");
        msg.setMsgContent(content);
        if (contact != null) {
            msg.setContactNo(contact.getContactId());
        }
        msg.setMsgTime(DataUtils.getServerTime());
        DataBaseManager.insertPointMessage(hostActivity, msg);
        DataBaseManager.updatePointConversationLastMsg(hostActivity, msg);

        ReceiveMsgEvent msgEvent = new ReceiveMsgEvent(MessageAction.ACTION_IN_NEW_MSG, msg.getMsgId());
        msgEvent.setMsgEntity(msg);
        msgEvent.setChannelId(msg.getChannelId());
        MessageNotifier.getInstance().notifyEvent(msgEvent);

        // When online, asks whether a customer manager exists for the user and contact. The
        // processor posts its result to handler.
        if (contact != null && NetworkUtils.isNetworkAvailable(hostActivity)) {
            new ExistsCustomerManagerProcessor(hostActivity, handler)
                    .checkExists(getShopInfo().userId, contact.getContactId());
        }
    }

    void sendLocalTip(String content) {
        MsgEntity msg = new MsgEntity();
        msg.setMsgType("2303");
        msg.setDirection(1);
        msg.setSendStatus("3");
        // Gets a random UUID id because it never goes through the send path.
        msg.setMsgId(UUID.randomUUID().toString());
        msg.setMsgContent(content);
        if (contact != null) {
            msg.setContactNo(contact.getContactId());
        }
        msg.setMsgTime(DataUtils.getServerTime());
        // The tip is saved and becomes the conversation's last message but is only shown locally.
        // No network send happens.
        DataBaseManager.insertPointMessage(hostActivity, msg);
        DataBaseManager.updatePointConversationLastMsg(hostActivity, msg);

        appendMessage(msg);
    }

    private void scrollToBottom(boolean isBottom) {
        SuningLog.e(TAG, isBottom + "");
        // true means follow the newest message. false means the user is reading older rows, so the
        // unread counter grows instead.
        if (isBottom) {
            if (newMessageLayout != null) {
                newMessageLayout.setVisibility(View.GONE);
            }

            if (msgList.size() > 0) {
                // Scrolling to the end marks the newest entry read, so it no longer counts toward
                // the new-message bar.
                msgList.get(msgList.size() - 1).setReadFlag(1);
            }
            messageAdapter.notifyDataSetChanged();

            scrollToBottom();
            messageListView.setSelected(true);
            messageListView.invalidate();

            // Zero means no reading position is recorded.
            firstVisibleIndex = 0;
        } else {
            lastOffset++;
            setUnreadCount(lastOffset);

            // Records the last visible position only the first time unread messages pile up. Later
            // increments keep that first value until scrolling to the bottom resets it.
            if (firstVisibleIndex == 0) {
                firstVisibleIndex = messageListView.getLastVisiblePosition();
            }

            messageAdapter.notifyDataSetChanged();
            messageListView.invalidate();
        }
    }


    public void saveDraft() {
        String draft = "";
        // The draft is stored trimmed, so whitespace-only input saves as "".
        if (chatToolsView.getInputEditText().getText() != null) {
            draft = chatToolsView.getInputEditText().getText().toString().trim();
        }

        // Skips writing when the draft equals the conversation's current draft. For example,
        // opening and leaving without typing writes nothing.
        if (contact != null && !draft.equals(conversation.getDraft())) {
            SuningLog.i(TAG, draft);

            ConversationEntity temp = DataBaseManager.queryConversationByContactId(hostActivity, conversation.getContactId());
            // A conversation not yet in the database is inserted with the draft. An empty draft
            // gets time 0 and a non-empty one the server time. An existing row only has its draft
            // updated.
            if (temp == null) {
                conversation.setDraft(draft);
                conversation.setLastUpdateTime(TextUtils.isEmpty(draft) ? 0L : DataUtils.getServerTime());
                DataBaseManager.insertPointConversation(hostActivity, conversation);
            } else {
                DataBaseManager.updateConversationDraftMsg(hostActivity, contact.getContactId(), contact.getAppCode(), draft);
            }
        }
    }

    @Override
    public boolean shouldInterceptBack() {
        SuningLog.i(TAG, "onBackPressed");
        // Saves the draft and hides the keyboard on every back press, then returns false so back
        // is not intercepted here.
        saveDraft();
        hideKeyboard();

        return false;
    }

    private void setUnreadCount(int unreadCount) {
        SuningLog.i(TAG, unreadCount + "");

        // A count of zero or less hides the bar and clears the recorded reading position. A
        // positive count shows the bar with that number.
        if (unreadCount <= 0) {
            if (newMessageLayout != null) {
                newMessageLayout.setVisibility(View.GONE);
            }

            firstVisibleIndex = 0;
            hideNewMessage();
            messageAdapter.notifyDataSetChanged();

        } else {
            if (newMessageLayout != null) {
                newMessageLayout.setVisibility(View.VISIBLE);
            }
            showNewMessageCount(unreadCount);
        }
    }

    @Override
    public void sendTypedMessage(int type, String message, File data, String url) {
        // Without the user profile there is no sender id, so nothing is built.
        if (shopInfo == null) {
            baseActivity.showToast(getString(R.string.get_user_info_failed));
            return;
        }

        // File types 1, 5 and 6 need a file. Without one the call returns before anything is added
        // to the list.
        if ((1 == type && data == null) ||
                (6 == type && data == null) ||
                (5 == type && data == null)) {
            return;
        }

        MsgEntity msg = new MsgEntity();
        // Direction 0 with status "3" is the outgoing, in-progress state. The sender fields come
        // from shopInfo and the routing fields from conversation.
        msg.setDirection(0);
        msg.setMsgTime(DataUtils.getServerTime());
        msg.setSendStatus("3");
        msg.setFromId(shopInfo.userId);
        msg.setPeerCode(conversation.getContactId());
        msg.setContactNo(conversation.getContactId());
        msg.setFromPortrait(shopInfo.portraitUrl);
        msg.setChannelType(conversation.getChatType());
        msg.setMsgFlag(1);
        String filePath = null;

        // Type 0 maps to "100" text, shown at once and sent through retryMessageWithContact.
        // Sending also clears the conversation's in-memory draft.
        if (type == 0) {
            msg.setMsgType("100");
            msg.setMsgContent(message);
            msgCount++;
            msgList.add(msg);
            scrollToBottom(true);

            conversation.setDraft("");
            ChatManager.getInstance().retryMessageWithContact(conversation, contact, msg);

        } else if (type == 1 ||
                type == 5 ||
                type == 6) {
            // Type 1 stores the file path as content ("101"). Types 5 and 6 store media JSON built
            // from the file ("121", "122").
            filePath = data.getAbsolutePath();

            if (type == 1) {
                msg.setMsgType("101");
                msg.setMsgContent(filePath);
            } else if (type == 5) {
                msg.setMsgType("121");
                String audioMsgContent = MessageUtils.buildMediaJson(hostActivity, "121", data);
                SuningLog.i(TAG, "voiceMsgContent = " + audioMsgContent);
                // An empty media description aborts the send before the entry is added or counted.
                if (TextUtils.isEmpty(audioMsgContent)) {
                    return;
                }
                msg.setMsgContent(audioMsgContent);
                SuningLog.i(TAG, "==voiceMsgContent==" + audioMsgContent);

            } else if (type == 6) {
                msg.setMsgType("122");
                String videoMsgContent = MessageUtils.buildMediaJson(hostActivity, "122", data);
                if (TextUtils.isEmpty(videoMsgContent)) {
                    return;
                }
                msg.setMsgContent(videoMsgContent);
            }

            msgCount++;
            msgList.add(msg);
            scrollToBottom(true);

            conversation.setDraft("");
            // File messages go through resendMessageWithContact, unlike the text-like types above
            // and below.
            ChatManager.getInstance().resendMessageWithContact(conversation, contact, msg);
        } else if (type == 9) {
            // Type 9 carries a prepared card string as a "142" message.
            msg.setMsgType("142");
            msg.setMsgContent(message);
            msgCount++;
            msgList.add(msg);
            scrollToBottom(true);

            conversation.setDraft("");
            ChatManager.getInstance().retryMessageWithContact(conversation, contact, msg);
        } else if (type == 10) {
            // Type 10 becomes a "143" message that is dispatched with false and is never added to
            // msgList or msgCount.
            msg.setMsgType("143");
            msg.setMsgContent(message);
            conversation.setDraft("");
            ChatManager.getInstance().dispatchMessage(conversation, contact, msg, false);
        } else if (type == 12) {
            // Type 12 becomes a "2304" robot message. The decoded robot text is attached for
            // display, and unlike the other types the draft is left as it is.
            msg.setMsgType("2304");
            msg.setMsgContent(message);
            msg.setRobotSendText(MessageUtils.decodeRobotSentText(message));
            msgCount++;
            msgList.add(msg);
            scrollToBottom(true);

            ChatManager.getInstance().retryMessageWithContact(conversation, contact, msg);
        }

        SuningLog.w(TAG, "sendMessage : " + msg.toString());

        if (hasPendingSend) {
            hasPendingSend = false;
        }
    }

    @Override
    public void onEmojiSelected() {
        // The refresh runs after a 1000 ms delay on the handler's thread, not immediately.
        RefreshRunnable runnable = new RefreshRunnable(this);
        handler.postDelayed(runnable, 1000L);
    }

    @Override
    public void onResumeChat() {
        super.onResumeChat();
    }


    void sendHandlerMsg(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        // A null obj sends an empty message carrying only the code. The Message built above is
        // then not used.
        if (obj != null) {
            msg.obj = obj;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(what);
        }
    }


    @Override
    public void onRouteClick() {
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");

        // Converts the bundled .so asset into an apk path and loads it, then starts the plugin
        // activity for result with REQUEST_CUSTOM_FIRST.
        final String apkPath = DLPluginManager.getInstance(hostActivity).soToApk(hostActivity, "libcom_suning_ebuy_store.apk");
        DLPluginManager.getInstance(hostActivity).loadApk(apkPath);
        final DLIntent intent = new DLIntent();
        intent.setPluginPackage("com.mivaro.mobile.ebuy.store");
        intent.setPluginClass("com.mivaro.mobile.ebuy.store.ui.MyGoodActivity");
        baseActivity.startPluginActivityForResult(intent, REQUEST_CUSTOM_FIRST);
    }


    void sendSuggestMsg(String productName, String shopCode, String partNumber) {

        String senderCode = "";
        if (contact != null) {
            senderCode = contact.getContactId();
        }
        // Without a contact id, no card can be built, so the method returns.
        if (TextUtils.isEmpty(senderCode)) {
            senderCode = "";
        }

        if (TextUtils.isEmpty(senderCode)) {
            return;
        }

        String content = CardTemplateHelper.buildOrderStatusCard(senderCode, productName,
                shopCode, partNumber, hostActivity, msgList);

        if (!TextUtils.isEmpty(content)) {
            Message msg = handler.obtainMessage();
            msg.obj = content;

            // A shopCode of "1" goes to the type 9 ("142") case and "0" to the type 10 ("143")
            // case. Any other code builds the card and then drops it.
            if ("1".equals(shopCode)) {
                msg.what = 589846;
                handler.sendMessage(msg);
            } else if ("0".equals(shopCode)) {
                msg.what = 589845;
                handler.sendMessage(msg);
            }
        }
    }


    private void updateRecalledMsg(MsgEntity recallMsg) {

        // Only a "143" message with content is handled.
        if (recallMsg == null || TextUtils.isEmpty(recallMsg.getMsgContent())
                || !"143".equals(recallMsg.getMsgType())) {
            return;
        }

        // The recall's template id is matched against every "142" card's template id. Each match
        // takes the recall message's full content.
        ChannelConfigEntity recallChannelConfig = CardTemplateHelper.parseTemplate(recallMsg);
        if (recallChannelConfig != null) {
            String recallId = recallChannelConfig.getId();
            String recallContent = recallMsg.getMsgContent();
            if (TextUtils.isEmpty(recallId)) {
                return;
            }

            if (msgList != null && msgList.size() > 0) {
                for (MsgEntity msg : msgList) {
                    if (msg != null && "142".equals(msg.getMsgType())) {
                        ChannelConfigEntity orderChannelConfig = CardTemplateHelper.parseTemplate(msg);
                        if (orderChannelConfig != null) {
                            if (recallId.equals(orderChannelConfig.getId())) {
                                // The replacement changes only the in-memory entries and is not
                                // written to the database here.
                                msg.setMsgContent(recallContent);
                            }
                        }
                    }
                }

                if (messageAdapter != null) {
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void handleCustomFirstResult(Intent intent) {

        if (intent == null) {
            return;
        }

        String bookNo = intent.getStringExtra("partnumber");
        String shopCode = intent.getStringExtra("shopId");
        String productName = intent.getStringExtra("productName");
        String productPrice = intent.getStringExtra("favoritePrice");
        String productImg = intent.getStringExtra("imgUrl");
        int type = intent.getIntExtra("type", 0);
        // The result extras describe a chosen product. senderCode is the peer's id, or "" when
        // there is no contact.
        String senderCode = contact == null ? "" : contact.getContactId();
        if (TextUtils.isEmpty(senderCode)) {
            senderCode = "";
        }

        // A missing "type" extra defaults to 0, so results without it are ignored.
        if (type == 0) {
            return;
        }

        // Both the part number and the product name are needed to build the commodity card.
        // Otherwise a toast is shown.
        if (!TextUtils.isEmpty(bookNo) && !TextUtils.isEmpty(productName)) {

            SuningLog
                    .i(TAG, bookNo + ", " + productName + ", " + productPrice + ", " + productImg);

            String accountId = "";

            // accountId stays "" without a logged-in user. The card is still built with it.
            if (shopInfo != null && !TextUtils.isEmpty(shopInfo.userId)) {
                accountId = shopInfo.userId;
            } else {
                SuningLog.i(TAG, "");
            }

            String content = CardTemplateHelper.buildCommodityCard(bookNo, shopCode, accountId, senderCode,
                    productImg, productName, productPrice, "0");

            SuningLog.i(TAG, content + "");
            if (!TextUtils.isEmpty(content)) {
                // The card is sent as type 9 and shows in the list as a "142" message.
                sendTypedMessage(9, content, null, "");
            }
        } else {
            showToast("");
        }
    }


    @Override
    public void handleCustomSecondResult(Intent intent) {
        if (intent == null) {
            return;
        }

        String productId = intent.getStringExtra("");
        String type = intent.getStringExtra("type");
        String value = intent.getStringExtra("value");

        // A result of type "0" is handled only when its value is also "0". Every other type passes
        // this check.
        if ("0".equals(type) && !"0".equals(value)) {
            return;
        }

        SuningLog.i(TAG, productId + ",type=" + type + ",value=" + value);

        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(type)) {
            // The conversation change runs on ReadExecutor, off the UI thread, and needs both the
            // id and the type.
            ReadExecutor.execute(new ConversationUpdateRunnable(this, productId, type, value));
        }
    }

    @Override
    public void handleCustomThirdResult(Intent intent) {
        if (intent == null) {
            return;
        }

        intent.getStringExtra("");
        String type = intent.getStringExtra("type");
        String value = intent.getStringExtra("value");

        // A type "12" value is split on "|" into date, shop code and product name. For example,
        // "d|s|p" gives date "d", shop code "s" and product name "p", which make a booking card
        // sent as type 9.
        if ("12".equals(type) && !TextUtils.isEmpty(value)) {
            String[] content = value.split("\\|");
            String date = content[0];
            String shopCode = content[1];
            String productName = content[2];

            String senderCode = contact == null ? "" : contact.getContactId();
            if (TextUtils.isEmpty(senderCode)) {
                senderCode = "";
            }

            String accountId = "";

            if (shopInfo != null && !TextUtils.isEmpty(shopInfo.userId)) {
                accountId = shopInfo.userId;
            } else {
                SuningLog.i(TAG, "");
            }

            String card = CardTemplateHelper.buildBookingCard(hostActivity, date, shopCode, accountId, senderCode, productName);
            sendTypedMessage(9, card, null, "");

        } else if ("13".equals(type) && !TextUtils.isEmpty(value)) {
            // A type "13" value is used as both fields of the robot-text JSON and sent as a type
            // 12 message.
            String default_advice_text = MessageUtils.createRobotSentTextJson("" + value + "", "" + value + "");
            if (!TextUtils.isEmpty(default_advice_text)) {
                sendTypedMessage(12, default_advice_text, null, null);
            }

        }
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefreshComplete() {
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");
        // Passing null skips the statistics block in onTrackEvent and opens the default
        // appointment-store page.
        onTrackEvent((ChannelConfigEntity.TrackEvent) null);
    }

    @Override
    public void onVoiceStart() {
        if (contact == null || hostActivity == null || handler == null) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(hostActivity)) {
            // Asks the server to bind the contact as the user's customer manager. The processor
            // posts its result to handler.
            new BindCustomerManagerProcessor(hostActivity, handler)
                    .bindCustomerManager(getShopInfo().userId, contact.getContactId());
        } else {
            showToast("");
        }
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void toggleToolsPanel() {
        StatisticsTools.setClickEvent("");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");
        super.toggleToolsPanel();
    }


    @Override
    public void onTrackEvent(ChannelConfigEntity.TrackEvent event) {
        // Without a live activity, no page can be opened.
        if (baseActivity == null || baseActivity.activity == null) {
            SuningLog.i(TAG, "");
            return;
        }
        // Statistics are recorded only when type, keys and values are all non-empty. For example,
        // keys "k", values "v" and formatted time "T" give eleid "k$@$pointTime" and page name
        // "v$@$T".
        if (event != null
                && !TextUtils.isEmpty(event.getBpType())
                && !TextUtils.isEmpty(event.getBpKeys())
                && !TextUtils.isEmpty(event.getBpValues())) {
            String eleid = event.getBpKeys() + "$@$pointTime";
            String pageid = event.getBpValues();
            StringBuilder pagename = new StringBuilder();
            String time = DataUtils.formatDateTime(DataUtils.getServerTime());
            pagename.append(pageid).append("$@$").append(TextUtils.isEmpty(time) ? "" : time);
            StatisticsProcessor.setCustomEvent(event.getBpType(), eleid, pagename.toString());
        }

        String webUrl;

        // Prefers the event's own URL. Otherwise it falls back to the configured appointment-store
        // URL with guideId set to the contact id.
        if (event != null && !TextUtils.isEmpty(event.getUrl())) {
            webUrl = event.getUrl();

        } else {
            webUrl = ChatConfig.getInstance(baseActivity.activity).getAppointmentStoreUrl() + "?guideId=" + contact.getContactId() + "";
        }

        // The bundle carries REQUEST_CUSTOM_THIRD and the URL for the page opened through
        // ActionRouter.
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", REQUEST_CUSTOM_THIRD);
        bundle.putString("background", webUrl);
        ActionRouter.openPage(baseActivity.activity, 0, "", "", bundle);
    }


    @Override
    public void openGallery() {
        StatisticsTools.setClickEvent("");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");
        super.openGallery();
    }

    @Override
    public void openCamera() {
        StatisticsTools.setClickEvent("");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");
        super.openCamera();
    }


    @Override
    public boolean isShortcutAvailable() {
        return false;
    }

    @Override
    public boolean isShortcutAllowed() {
        return false;
    }

    @Override
    public ConversationEntity getConversation() {
        return null;
    }


    private void loadUserInfo(final String contactId, boolean mustRefresh) {
        SuningLog.i(TAG, shopInfo + "");
        // Without a profile, one is requested through ChatStateCallback. If shopInfo is still null
        // right after that call, the final branch finishes the activity.
        if (shopInfo == null) {
            if (baseActivity == null) {
                return;
            }

            baseActivity.getUserInfo(new ChatStateCallback(this));
            SuningLog.i(TAG, shopInfo + "");
        }

        if (shopInfo != null) {
            String key = YunxinPreferenceUtil.joinKey(shopInfo.userId, contactId, "last_get_contact_time");
            long lastGetTime = YunxinPreferenceUtil.getLongInfo(hostActivity, key);

            // Requests the contact's profile when forced, when it was never fetched (stored time
            // 0), or when the stored time has expired. The result arrives at handler.
            if (mustRefresh || lastGetTime == 0 || DataUtils.isTimeExpired(hostActivity, lastGetTime)) {
                // 用户信息过期或者用户为首次建立联系
                ContactInfoByParProcessor processor = new ContactInfoByParProcessor(hostActivity, handler);

                // Any exception from building or sending the request is swallowed, so the chat
                // stays open with the stored contact data.
                try {
                    processor.requestContactInfo(
                            ChatConfigHelper.resolveContactId(contactId, hostActivity),
                            "2",
                            ConnectionManager.getInstance().getSessionId()
                    );
                } catch (Exception e) {

                }
            }

        } else if (baseActivity != null) {
            baseActivity.finish();
        }
    }

    private void updateConversation(ContactEntity entity) {
        SuningLog.i(TAG, entity + "");
        // The name comes from the fetched entity and the other fields from the contact. The chat
        // type is forced to "3", as on the branches that create a conversation.
        conversation.setContactName(entity.getDisplayName());
        conversation.setContactId(contact.getContactId());
        conversation.setAppCode(contact.getAppCode());
        conversation.setContactUrl(contact.getPortraitUrl());
        conversation.setContactNo(contact.getContactId());
        conversation.setChatType("3");
        conversation.setAppCode(contact.getAppCode());
        conversation.setContactNo(contact.getContactId());

        bindConversationView();
    }

    /**
     * Keeps its own context and contact captured at onPause, so later changes to the fragment's
     * fields do not affect a queued task. It still reads baseActivity from the fragment when it
     * runs.
     */
    private class ContactSaveTask implements Runnable {
        private Context context;
        private ContactEntity contact;

        public ContactSaveTask(Context context, ContactEntity contact) {
            this.context = context;
            this.contact = contact;
        }

        @Override
        public void run() {
            if (contact == null) {
                return;
            }

            // Clears the unread count and marks the contact's messages read in the database, then
            // publishes the recomputed unread totals through the user service.
            DataBaseManager.updatePointConversationUnreadMsgCount(context, contact.getContactId(), 0);
            DataBaseManager.updatePointMessageReadState(context, 1, contact.getContactId());
            MessageUtils.notifyUpdateUnreadMsg(baseActivity.getUserService2(), MessageUtils.getNotifyUnreadMsgEntity(context));
        }
    }
}
