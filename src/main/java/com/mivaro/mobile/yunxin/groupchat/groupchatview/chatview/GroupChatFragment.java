package com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.callback.EventListener;
import com.mivaro.mobile.yunxin.common.service.event.ImageMsgEvent;
import com.mivaro.mobile.yunxin.common.service.event.MessageAction;
import com.mivaro.mobile.yunxin.common.service.event.MessageEvent2;
import com.mivaro.mobile.yunxin.common.service.event.MessageNotifier;
import com.mivaro.mobile.yunxin.common.service.event.SendMsgEvent;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.common.util2.DataUtils;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.MessageSender;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupNoticeEntity;
import com.mivaro.mobile.yunxin.groupchat.event.ConversationUpdateEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupAction;
import com.mivaro.mobile.yunxin.groupchat.event.GroupChatUpdateEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupEventNotifier;
import com.mivaro.mobile.yunxin.groupchat.event.GroupFlagEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupIdEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupMemberEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupMsgForceDeleteEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupMsgVersionEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupNewMessageEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupNewNoticeEvent;
import com.mivaro.mobile.yunxin.groupchat.event.GroupTextEvent;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.GroupChatPresenter;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.GroupChatView;
import com.mivaro.mobile.yunxin.groupchat.groupmember.GroupMemberUtils;
import com.mivaro.mobile.yunxin.groupchat.groupmember.PinyinUtils;
import com.mivaro.mobile.yunxin.groupchat.groupmember.request.QueryAllMemberProcessor;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;
import com.mivaro.mobile.yunxin.groupchat.handler.GroupMsgCancelHelper;
import com.mivaro.mobile.yunxin.groupchat.handler.GroupMsgForceDeleteHelper;
import com.mivaro.mobile.yunxin.groupchat.util.GroupMessageUtils;
import com.mivaro.mobile.yunxin.groupchat.util.MsgUnreadHelper;
import com.mivaro.mobile.yunxin.ui.activity.adapter.BaseChatAdapter;
import com.mivaro.mobile.yunxin.ui.base.BaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.BasePresenter;
import com.mivaro.mobile.yunxin.ui.base.ChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.ViewUtils;
import com.mivaro.mobile.yunxin.ui.view.textview.AtEditText;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupChatFragment extends BaseChatFragment implements View.OnClickListener, GroupChatView {
    private static final String TAG = "GroupChatFragment";

    String groupId;
    private TextView unreadCountView;
    private ImageView naviYiView;
    private TextView chatNumberView;
    private TextView groupTitleView;
    private int unreadCount;

    int loadMode = 0;
    YunxinBaseFragment.MessageHandler uiHandler = new YunxinBaseFragment.MessageHandler(this);

    private MsgEntity latestMsg;
    private MsgEntity earliestMsg;

    private InputFilter atInputFilter = new AtInputFilter();
    private AtEditText.MentionListener atSelectListener = new AtSelectListener();

    private Map<String, GroupMemberEntity> atMembers = new HashMap<>();
    private Map<String, GroupMemberEntity> memberMap = new HashMap<>();
    private GroupMemberEntity currentMember;

    private long firstMsgVersion; // 消息的版本号
    private boolean sendPending; // 发送消息是否等待返回

    private EventListener chatEventListener = new GroupChatEventListener(this);

    protected RelativeLayout noticeArea;
    protected RelativeLayout noticeCloseArea;
    protected TextView noticeContentView;

    @Override
    public ChatPresenter getPresenter() {
        return createTitleBarPresenter();
    }

    public GroupChatFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public GroupChatFragment(SuningBaseActivity aty) {
        super(aty);
    }

    @Override
    public void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        if (msg.what == 524291) {
            MessageEvent2 event2 = (MessageEvent2) msg.obj;
            handleNewMsgEvent(event2);
        } else if (msg.what == 524293) {
            MessageEvent2 event2 = (MessageEvent2) msg.obj;
            handleMsgEvent(event2);
        } else if (android.R.drawable.alert_light_frame == msg.what) {
            handleGroupForbidden((ConversationUpdateEvent) msg.obj);
        } else if (android.R.drawable.arrow_down_float == msg.what) {
            handleMsgFailed((GroupMsgForceDeleteEvent) msg.obj);
        } else if (android.R.drawable.arrow_up_float == msg.what) {
            handleMsgCancel((GroupMsgForceDeleteEvent) msg.obj);
        } else if (android.R.drawable.btn_default == msg.what) {
            handleMsgStatus((GroupChatUpdateEvent) msg.obj);
        } else if (android.R.drawable.btn_default_small == msg.what) {
            handleHistoryLoaded((GroupMsgVersionEvent) msg.obj);
        } else if (65537 == msg.what) {
            // 拉取历史消息失败
            final String waitTip = "拉取历史消息失败";
            showToast(waitTip);
            if (messageListView.isRefreshing()) {
                messageListView.stopRefresh();
            }
        } else if (android.R.drawable.btn_dropdown == msg.what) {
            // 添加现场群禁言通知
            GroupFlagEvent event = (GroupFlagEvent) msg.obj;
            if (groupId.equals(event.getGroupId())) {
                setInputForbidden(event.getFlag());
            }
        } else if (android.R.drawable.btn_minus == msg.what) {
            handleMemberChange((GroupNewMessageEvent) msg.obj);
        } else if (android.R.drawable.btn_plus == msg.what) {
            GroupNewNoticeEvent notice = (GroupNewNoticeEvent) msg.obj;
            if (notice != null && !TextUtils.isEmpty(notice.getGroupId())) {
                if (notice.getGroupId().equals(groupId)) {
                    refreshNoticeView();
                }
            }
        } else if (android.R.drawable.btn_radio == msg.what) {
            GroupMemberEvent event = (GroupMemberEvent) msg.obj;
            if (event.getGroupId().equals(groupId)) {
                String nickName = event.getMemberNickname();
                String key =  memberKey(event.getMemberId(), event.getAppCode());
                GroupMemberEntity entity = memberMap.get(key);
                if (entity != null) {
                    entity.setUserId(nickName);
                    notifyMessageChanged();
                }
            }
        } else if (android.R.drawable.checkbox_on_background == msg.what) {
            GroupTextEvent event = (GroupTextEvent) msg.obj;
            if (event.getGroupId().equals(groupId)) {
                String groupName = event.getContent();
                if (!TextUtils.isEmpty(groupName)) {
                    groupTitleView.setText(groupName);
                }
            }
        } else if (android.R.drawable.dialog_frame == msg.what) {
            GroupIdEvent event = (GroupIdEvent) msg.obj;
            if (event.getGroupId().equals(groupId)) {
                boolean forbidden = GroupChatDataBaseManager.querySelfIsForbidden(hostActivity, groupId);
                setInputForbidden(forbidden);
            }
        }
    }

    private void handleMemberChange(GroupNewMessageEvent event) {
        if (!event.getGroupId().equals(groupId)) {
            return;
        }

        if (event.getMessage() != null) {
            // 更新最新消息
            msgList.add(event.getMessage());
            scrollToBottom(true);
        }

        if (!TextUtils.isEmpty(event.getExtraInfo())) {
            setUnreadText(event.getExtraInfo());
        }

        GroupMemberEntity memberItem = GroupChatDataBaseManager.queryGroupMember(hostActivity, groupId, event.getMemberId(), event.getMemberName());
        SuningLog.i(TAG, "fun#ChangeMember = " + memberItem);
        SuningLog.i(TAG, "fun#ChangeMemberEvent:" + "userId = " + event.getMemberId() + "," + "appCode = " + event.getMemberName());
        if (memberItem == null) {
            return;
        }

        if (event.getStatus() == 1) {
            // 群员被移除
            if (memberItem.getRole().equals(DataBaseManager.getUserId(hostActivity))) {
                setUnreadText("0");
                conversation.setGroupQuitState("2");
                naviYiView.setVisibility(View.GONE);
            }
        } else {
            // 群员信息更新
            String key = memberKey(memberItem.getRole(), memberItem.getRemark());
            memberMap.put(key, memberItem);
        }
    }

    private void handleHistoryLoaded(GroupMsgVersionEvent event) {
        if (event == null) {
            loadMsgs(false, 0L, 0L, 0);
            messageListView.stopRefresh();
            return;
        }

        long start = event.getStartMsgVersion();
        long end = event.getEndMsgVersion();
        cancelHistoryTimeout();
        this.firstMsgVersion = start;
        finishHistoryLoad(start, end, event.getCount());
    }

    private void handleMsgStatus(GroupChatUpdateEvent event) {
        if (!groupId.equals(event.getGroupId())) {
            return;
        }
        if ("6".equals(event.getType())) {
            handleMsgDelete(event);
        } else if ("7".equals(event.getType())) {
            handleMsgRecall(event);
        }
    }

    private void handleMsgRecall(GroupChatUpdateEvent event) {
        long start = event.getStartMsgVersion();
        long end = event.getEndMsgVersion();
        cancelHistoryTimeout();
        // 如果有消息空洞的情况下, 需要考虑更新底部
        if (msgList != null && !msgList.isEmpty() && earliestMsg != null) {
            long msgEarliestVersion = earliestMsg.getMsgVersion();
            long msgLastVersion = GroupChatDataBaseManager.getGroupMsgLastVersion(hostActivity, groupId);
            if (msgLastVersion > msgEarliestVersion) {
                if (end <= msgEarliestVersion) {
                    // 历史消息
                    this.firstMsgVersion = start;
                    loadHistoryByType(start, end, 0);
                } else if (start >= msgLastVersion) {
                    // 底部消息
                    loadHistoryByType(start, end, 0);
                } else {
                    // 其他消息同步, 将误差作用到下一次上下滚动
                    messageListView.stopRefresh();
                }
            } else {
                loadHistoryByType(start, end, 0);
            }
        } else {
            loadHistoryByType(start, end, 0);
        }
    }

    private void handleMsgDelete(GroupChatUpdateEvent event) {
        MsgEntity reslt = event.getMessage();
        if ("100".equals(reslt.getMsgType()) || "101".equals(reslt.getMsgType()) || "400".equals(reslt.getMsgType()) || "403".equals(reslt.getMsgType())
                || "123".equals(reslt.getMsgType()) || "401".equals(reslt.getMsgType())) {
            appendMsg(reslt);
            GroupChatMsgHelper.getInstance().syncMissingMsg(baseActivity, groupId, reslt.getMsgVersion());
        }
    }


    private void handleMsgCancel(GroupMsgForceDeleteEvent event) {
        dismissLoading();
        String msgId = event.getMsgId();
        // 撤回成功
        if (event.getSuccess()) {
            MsgEntity msg = MessageUtils.findMessageById(msgList, msgId);
            if (msg != null) {
                msg.setMsgType("10009");
                this.notifyMessageChanged();
            }
        } else {
            // 撤回失败
            NoOpClickListener listener = new NoOpClickListener(this);
            String tipMsg = hostActivity.getResources().getString(R.string.chat_cancel_not_error);
            String okTip = hostActivity.getResources().getString(com.mivaro.mobile.yunxin.ui.R.string.chat_dialog_confirm);
            baseActivity.showConfirmDialog(tipMsg, okTip, listener, true);
        }
    }

    private void handleMsgFailed(GroupMsgForceDeleteEvent event) {
        dismissLoading();
        String msgId = event.getMsgId();

        // 强制删除成功
        if (event.getSuccess()) {
            MsgEntity msg = MessageUtils.findMessageById(msgList, msgId);
            if (msg != null) {
                msg.setMsgType("10008");
                this.notifyMessageChanged();
            }
        } else {
            showToast(event.getError());
        }
    }

    private void handleGroupForbidden(ConversationUpdateEvent event) {
        if (!groupId.equals(event.getGroupId())) {
            return;
        }
        // 被移出群聊
        if ("5".equals(event.getType())) {
            if (!groupId.equals(event.getGroupId())) {
                return;
            }

            setUnreadText("0");
            conversation.setGroupQuitState("2");
            naviYiView.setVisibility(View.GONE);
        } else if ("4".equals(event.getType())) {
            // 群被解散
            if (!groupId.equals(event.getGroupId())) {
                return;
            }

            setUnreadText("0");
            conversation.setGroupDismissState("1");
            naviYiView.setVisibility(View.GONE);
        }
    }

    /**
     * 消息版本不连续加载历史消息
     */
    private void loadHistoryByType(long start, long end, int queryType) {
        if (loadMode == 1) {
            loadMsgs(false, start, end, queryType);
            messageListView.stopRefresh();
            loadMode = 0;
        } else if (loadMode == 2) {
            final int pullMsgSize = pullHistoryBefore(start, end);
            SuningLog.i(TAG, "#fun:loadHistorysByType:pullMsgSize = " + pullMsgSize);
            messageListView.stopRefresh();
            loadMode = 0;
        } else {
            List<MsgEntity> historyMsgList = queryMsgs(hostActivity, start, end, groupId);
            if (historyMsgList != null && !historyMsgList.isEmpty()) {
                msgList.addAll(historyMsgList);
                scrollToBottom(true);
            }
        }
    }

    private void finishHistoryLoad(long start, long end, int count) {
        if (loadMode == 1) {
            loadMsgs(false, start, end, count);
            messageListView.stopRefresh();
        } else {
            final int pullMsgSize = pullHistoryBefore(start, end);
            SuningLog.i(TAG, "#fun:loadHistorysByType:pullMsgSize = " + pullMsgSize);
            messageListView.stopRefresh();
        }
        loadMode = 0;
        if (messageListView.isRefreshing()) {
            messageListView.stopRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void appendMsg(MsgEntity msg) {
        msgList.add(msg);
        if (msg.getReadState() != 1) {
            scrollToBottom(this.isLastItemVisible());
        } else {
            scrollToBottom(true);
        }
    }

    private void scrollToBottom(boolean isEndMessage) {
        SuningLog.i(TAG, "fun#jumpToBottom--is Jump To Bottom : " + isEndMessage);
        if (isEndMessage) {
            // 直接清除未读消息
            final int readCount = messageAdapter.getCount();
            firstVisibleIndex = readCount;
            if (presenter != null) {
                presenter.showNewMessageTip(false);
            }

            int size = this.msgList.size();
            if (size > 0) {
                final MsgEntity lastMsg = this.msgList.get(size - 1);
                if (lastMsg != null) {
                    this.msgList.get(size - 1).setReadState(1);
                }
            }
            lastOffset = 0;
            hideNewMessage();
            notifyMessageChanged();
            scrollToBottom();

            messageListView.setSelected(true);
            messageListView.invalidate();
            firstVisibleIndex = 0;
        } else {
            // 未读消息 + 1
            lastOffset++;
            updateUnreadNum(lastOffset);
            if (firstVisibleIndex == 0) {
                firstVisibleIndex = messageListView.getLastVisiblePosition();
            }
            notifyMessageChanged();
            messageListView.invalidate();
        }
    }

    private void updateUnreadNum(int num) {
        SuningLog.i(TAG, "fun#changeUnReadMessageNum--num = " + num);
        if (num <= 0) {
            if (presenter != null) {
                presenter.showNewMessageTip(false);
            }
            firstVisibleIndex = 0;
            hideNewMessage();
            notifyMessageChanged();
        } else {
            if (presenter != null) {
                presenter.showNewMessageTip(true);
            }
            showNewMessageCount(num);
        }
    }

    private void handleNewMsgEvent(MessageEvent2 event) {
        final SendMsgEvent sendMsgEvent = (SendMsgEvent) event;
        MessageUtils.updateMessageProgress(msgList, event.getMsgId(), sendMsgEvent.getMsgStatus(),
                sendMsgEvent.getSendTime());

        // 更新消息版本号
        final String msgVersionStr = sendMsgEvent.getMsgVersion();
        if (!TextUtils.isEmpty(msgVersionStr)) {
            MsgEntity msg = MessageUtils.findMessageById(msgList, event.getMsgId());
            if (msg != null) {
                msg.setMsgVersion(Long.parseLong(msgVersionStr));
            }
        }

        notifyMessageChanged();
    }

    private void handleMsgEvent(MessageEvent2 event) {
        final String msgId = event.getMsgId();
        ImageMsgEvent imageMsgEvent = (ImageMsgEvent) event;
        MessageUtils.setMessageStatusById(msgList, msgId, imageMsgEvent.getMsgStatus());
        notifyMessageChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid","14300$@$1430002$@$143000203");
            baseActivity.startChatService();
        } catch (Exception e) {
            SuningLog.e(TAG, "onCreate start chat service has exception");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_chat, container, false);
        if (baseActivity == null) {
            SuningLog.i(TAG, "mActivity is null");
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        initViews(rootView);
        getIntentData(savedInstanceState);
        refreshTitleAndNotice();
        MessageNotifier.getInstance().registerMessageEventListeners(new
                MessageAction[] {MessageAction.ACTION_OUT_MSG_STATUS_CHANGED, MessageAction.ACTION_OUT_IMAGE_PROGRESS}, chatEventListener);
        GroupEventNotifier.getInstance().registerListeners(new
                GroupAction[] {
                GroupAction.ACTION_GROUP_CONVERSATION_UPDATE,
                GroupAction.ACTION_GROUP_MSG_FROCE_DELETE,
                GroupAction.ACTION_GROUP_MSG_CANCEL,
                GroupAction.ACTION_GROUP_CHAT_NEW_MSG,
                GroupAction.ACTION_GROUP_HISTOURY_MSG,
                GroupAction.ACTION_GROUP_FORBIDDEN_NOTICE,
                GroupAction.ACTION_GROUP_MEMBER_CHANGE,
                GroupAction.ACTION_GROUP_NEW_NOTICE,
                GroupAction.ACTION_GROUP_MEMBER_NICKNAME,
                GroupAction.ACTION_GROUP_INFO,
                GroupAction.ACTION_PERSON_FORBIDDEN_CHANGE
        }, chatEventListener);
        if (!checkLogin()) {
            requireLogin();
        }
        return rootView;
    }

    @Override
    public BaseChatAdapter createMessageAdapter() {
        GroupChatMessageAdapter adapter = new GroupChatMessageAdapter(baseActivity, msgList, conversation, presenter) ;
        return adapter;
    }

    private void getIntentData(Bundle savedInstanceState) {
        Intent data = hostActivity.getIntent();
        if (data == null) {
            SuningLog.w(TAG, "_fun#getIntentData:intent data is null!");
            return;
        }

        // 群ID
        groupId = data.getStringExtra("groupId");
        if (TextUtils.isEmpty(groupId) && baseActivity != null) {
            showToast("群id不存在");
            baseActivity.finish();
            return;
        }

        // 群聊会话
        conversation = GroupChatDataBaseManager.queryGroupConversationByGroupId(hostActivity, groupId);
        if (conversation == null && baseActivity != null) {
            showToast("群会话不存在");
            baseActivity.finish();
            return;
        }

        if (chatToolsView.getBottomPanel() != null) {
            chatToolsView.getBottomPanel().initTools(hostActivity, "8", conversation.isGroupAdminOrOwner());
        }

        SuningLog.i(TAG, "_fun#getIntentData: conversation :" + conversation);
        reloadConversation();
        checkHistoryLoad();
    }

    public void saveDraftText() {
        String mDrafMsg = "";
        if (chatToolsView.getInputEditText().getText() != null) {
            mDrafMsg = chatToolsView.getInputEditText().getText().toString().trim();
        }
        if (!mDrafMsg.equals(conversation.getDraftContent())) {
            SuningLog.i(TAG, "_fun#saveDraftText:drafMsg = " + mDrafMsg);
            GroupChatDataBaseManager.updateConversationDraftMsg(hostActivity, conversation.getContactId(), mDrafMsg);
        }
    }

    @Override
    public void initHeader() {
        super.initHeader();
        groupTitleView = (TextView) baseActivity.findViewById(R.id.group_title);
        ((RelativeLayout) baseActivity.findViewById(R.id.title_layout)).setVisibility(View.GONE);
        ((LinearLayout) baseActivity.findViewById(R.id.group_title_layout)).setVisibility(View.VISIBLE);
    }

    private void refreshTitleAndNotice() {
        if (conversation != null) {
            // 标题信息
            String chatName = TextUtils.isEmpty(conversation.getContactName()) ? "未知" : conversation
                    .getContactName();
            groupTitleView.setText(chatName);
            // 草稿
            if (!TextUtils.isEmpty(conversation.getDraftContent())) {
                chatToolsView.getInputEditText().setText(conversation.getDraftContent());
                chatToolsView.getInputEditText().setFocusable(true);
                chatToolsView.getInputEditText().setFocusableInTouchMode(true);
                chatToolsView.getInputEditText().requestFocus();
                chatToolsView.getSendButton().setEnabled(true);
                chatToolsView.getSendButton().setVisibility(View.VISIBLE);
            }
        }

        // 公告
        refreshNoticeView();
    }

    @Override
    public void dismissLoading2() {
        loadGroupMembers();
        // 个人资料
        String userId = DataBaseManager.getUserId(hostActivity);

        currentMember = GroupChatDataBaseManager.queryGroupMember(hostActivity, groupId, userId, "SNTZ");
        // 输入框
        chatToolsView.getInputEditText().setFilters(new InputFilter[] { atInputFilter });
        fetchShopInfo();
    }

    /**
     * 更新界面信息
     */
    private void updateChatView() {
        if (conversation == null) {
            return;
        }

        boolean forbidden = GroupChatDataBaseManager.querySelfIsForbidden(hostActivity, groupId);
        setInputForbidden(forbidden);

        // 显示群成员数量
        setUnreadText(String.valueOf(conversation.getGroupUserNum()));

        // 解散或退出群
        if (isGroupQuit(conversation) || isGroupDismissed(conversation)) {
            // 隐藏
            setUnreadText("0");
            naviYiView.setVisibility(View.GONE);
        }

        SuningLog.i(TAG, "fun#updateChatView:conversation.getGroupQuitState() = " + conversation.getGroupQuitState());
        SuningLog.i(TAG, "fun#updateChatView:conversation.getGroupDismissState() = " + conversation.getGroupDismissState());
        loadFirstScreenMsgs();
        showUnreadCount();
    }

    private boolean isGroupQuit(ConversationEntity conversation) {
        if (conversation == null) {
            return false;
        }

        if ("2".equals(conversation.getGroupQuitState())) {
            return true;
        }
        return false;
    }

    private boolean isGroupDismissed(ConversationEntity conversation) {
        if (conversation == null) {
            return false;
        }

        return "1".equals(conversation.getGroupDismissState()) || "2".equals(conversation.getGroupDismissState());
    }

    private void loadFirstScreenMsgs() {
        final long msgVersion = GroupMessageUtils.getMsgVersion(hostActivity, null, groupId);
        long startVersion = GroupChatMsgHelper.getInstance().calcMinRequestVersion(hostActivity, groupId, msgVersion);
        this.firstMsgVersion = startVersion;
        // end --> 加载第一屏消息记录
        long endVersion = msgVersion + 1;

        final int getHistoryMsgListSize = loadMsgs(true, startVersion, endVersion, 0);
        SuningLog.i(TAG, "#fun:loadFirstScreenMsgs:getHistoryMsgListSize = " + getHistoryMsgListSize);
    }

    /**
     * 加载消息
     */
    private int loadMsgs(boolean flag, long msgVersion1, long msgVersion2, int readVersion) {
        List<MsgEntity> historyMsgList;
        if (readVersion == 2) {
            long beforeVersion =  earliestMsg == null ? 0 : earliestMsg.getMsgTime();
            historyMsgList = GroupChatDataBaseManager.queryGroupMessagesBefore(hostActivity, beforeVersion, groupId);
        } else {
            historyMsgList = GroupChatDataBaseManager.queryGroupChatMessagesBySection(hostActivity,
                    msgVersion1, msgVersion2, groupId);
        }
        if (historyMsgList != null) {
            if (historyMsgList.size() > 0) {
                // 第一次进来加载消息
                if (flag) {
                    msgList.addAll(historyMsgList);
                    earliestMsg = getEarliestMsg();
                    latestMsg = getLatestMsg();
                    scrollToBottom(true);
                } else {
                    msgList.addAll(0, historyMsgList);
                    earliestMsg = getEarliestMsg();
                    messageAdapter.notifyDataSetChanged();

                    // 保证滑动位置
                    int num = historyMsgList.size();
                    int showNum = num - 10 >= 0 ? 10 : num;
                    messageListView.setSelection(showNum);
                    messageListView.setSelected(true);
                    if (unreadCount > 0) {
                        unreadCount -= num;
                        setUnreadCount(unreadCount);
                    }
                }
            } else  {
                if (!flag) {
                    // 第一条消息
                    addNoHistoryTip();
                }
                messageAdapter.notifyDataSetChanged();
            }
            return historyMsgList.size();
        } else  {
            if (!flag) {
                // 第一条消息
                addNoHistoryTip();
            }
            messageAdapter.notifyDataSetChanged();
            return -1;
        }
    }

    private void setUnreadText(String noteNum) {
        if (chatNumberView != null) {
            chatNumberView.setText("("+ noteNum + ")");
        }
    }

    /**
     * 加载历史消息
     */
    final void loadHistoryMsgs() {
        if (firstMsgVersion <= 0) {
            SuningLog.i(TAG, "fun#loadHistoryMsgs:mFirstMsgEntity = null");
            Message msg = uiHandler.obtainMessage();
            msg.what = android.R.drawable.btn_default_small;
            uiHandler.sendMessage(msg);
            return;
        }

        final long startMsgVersion = firstMsgVersion;
        SuningLog.i(TAG, "fun#loadHistoryMsgs:startMsgVersion = " + startMsgVersion);
        GroupChatMsgHelper.getInstance().handleHistoryMsg(hostActivity, groupId, startMsgVersion, 0);
        startHistoryTimeout();
    }

    private void startHistoryTimeout() {
        Message msg = uiHandler.obtainMessage();
        msg.what = 65537;
        uiHandler.sendMessageDelayed(msg, 10000);
    }

    private void cancelHistoryTimeout() {
        uiHandler.removeMessages(65537);
    }

    /**
     * pull history before
     */
    private int pullHistoryBefore(long msgVersion1, long msgVersion2) {
        final List<MsgEntity> historyMsgList = queryMsgs(hostActivity, msgVersion1,
                msgVersion2, groupId);
        if (historyMsgList != null) {
            if (historyMsgList.size() > 0) {
                msgList.addAll(0, historyMsgList);
                earliestMsg = getEarliestMsg();
                int readCount = unreadCount - historyMsgList.size();
                if (readCount > 0) {
                    messageListView.smoothScrollToPosition(0);
                    messageAdapter.notifyDataSetChanged();
                } else {
                    messageAdapter.notifyDataSetChanged();
                    messageListView.requestFocusFromTouch();
                    messageListView.setSelection(historyMsgList.size() - unreadCount);
                }
                messageListView.setSelected(true);
                if (unreadCount > 0) {
                    unreadCount -= historyMsgList.size();
                    setUnreadCount(unreadCount);
                }
                return historyMsgList.size();
            }
            return 0;
        }
        return -1;
    }

    public List<MsgEntity> queryMsgs(Activity context, long msgVersion1, long msgVersion2,
                                     String groupId) {
        return GroupChatDataBaseManager.queryGroupChatMessagesBySection(context,
                msgVersion1, msgVersion2, groupId);
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        unreadCountView = (TextView) rootView.findViewById(R.id.unread_msg_count_view);
        unreadCountView.setOnClickListener(this);

        chatLabelView.setVisibility(View.GONE);

        naviYiView = (ImageView) baseActivity.findViewById(R.id.navi_yi);
        naviYiView.setVisibility(View.VISIBLE);
        naviYiView.setOnClickListener(this);

        chatNumberView = (TextView) baseActivity.findViewById(R.id.chat_number);
        chatNumberView.setVisibility(View.VISIBLE);

        // 聊天输入
        if (chatToolsView.getInputEditText() != null) {
            chatToolsView.getInputEditText().setHint("");
            chatToolsView.getInputEditText().setMentionListener(atSelectListener);
        }

        // 聊天选项
        if (chatToolsView.getOptionView() != null) {
            chatToolsView.getOptionView().setVisibility(View.GONE);
        }

        noticeArea = (RelativeLayout) rootView.findViewById(R.id.group_notice_area_rl);
        noticeCloseArea = (RelativeLayout) rootView.findViewById(R.id.group_notice_area_close_rl);
        noticeContentView = (TextView) rootView.findViewById(R.id.group_notice_area_content_tv);
        noticeCloseArea.setOnClickListener(this);

        // 默认没有禁言
        setInputForbidden(false);
    }

    public void toggleKeyboard() {
        inputMethodManager.toggleSoftInput(android.view.inputmethod.InputMethodManager
                .SHOW_IMPLICIT, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean shouldInterceptBack() {
        SuningLog.e(TAG, "onBackPressed chatFragment");
        if (!isGroupQuit(conversation)) {
            long msgVersion = GroupMessageUtils.getMsgVersion(hostActivity, null, groupId);
            SuningLog.i(TAG, "#fun:onBackPressed:getGroupMsgLastContainDeleteVersion = " + msgVersion);
            ((GroupChatPresenter) this.presenter).sendGroupMessage(shopInfo.userId, msgVersion, groupId);
            saveLastMsgToConversation();
        }
        // 清除当前群的未读数
        GroupChatDataBaseManager.updateGroupConversationUnreadMsgCount(baseActivity,
                groupId);
        MsgUnreadHelper.getInstance().clearGroup(groupId);
        return exitChat();
    }

    private void saveLastMsgToConversation() {
        MsgEntity lastMsg = getLatestMsg();
        SuningLog.i(TAG, "fun#saveLastMsg2Conversation:MsgEntity" + lastMsg);
        if (lastMsg != null) {
            // 本地消息，直接显示昵称即可(@消息)
            if (getShopInfo() != null && !TextUtils.isEmpty(getShopInfo().userId)
                    && ("123".equals(lastMsg.getMsgType()) || "100".equals(lastMsg.getMsgType()) || "101".equals(lastMsg.getMsgType()))
                    && !getShopInfo().userId.equals(lastMsg.getFrom())) {
                String key = memberKey(lastMsg.getFrom(), lastMsg.getAppCode());
                GroupMemberEntity member = memberMap.get(key);
                if (member != null) {
                    lastMsg.setNickName(member.getUserId());
                }
            }
        }

        GroupChatDataBaseManager.updateGroupConversationLastMsg(hostActivity, getLatestMsg(), groupId);
        // 退出清空@状态标志
        GroupChatDataBaseManager.updateGroupHasAtState(hostActivity, groupId, "0");
    }

    /**
     * 退出会话
     */
    private boolean exitChat() {
        saveDraftText();
        MessageNotifier.getInstance().unregisterMessageEventListener(chatEventListener);
        GroupEventNotifier.getInstance().unregisterListener(chatEventListener);
        hideKeyboard();
        return false;
    }

    @Override
    public ConversationEntity getConversation() {
        return conversation;
    }

    @Override
    public boolean isShortcutAvailable() {
        return false;
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public String getPageName() {
        return "云信消息-人工会话";
    }


    private class AtInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 点击@标志，跳入群成员列表
            if (source.toString().equalsIgnoreCase("@")) {
                SuningLog.i(TAG, "intput @->" + source.toString());
                openMemberSelect();
            }
            return source;
        }
    }

    private class AtSelectListener implements AtEditText.MentionListener {
        @Override
        public void onMentionRemoved(String atMember) {
            if (atMembers == null || atMembers.isEmpty()) {
                return;
            }
            Iterator<Map.Entry<String, GroupMemberEntity>> entryIterator = atMembers.entrySet().iterator();
            while (entryIterator.hasNext()) {
                if (atMember.equals(entryIterator.next().getKey())) {
                    entryIterator.remove();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == naviYiView) {
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14311$@$1431101$@$143110101");
            openGroupManager();
        } else if (v == unreadCountView) {
            // 加载未读
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14311$@$1431102$@$143110205");
            loadHistoryMsgsFromUnread();
        } else if (v == noticeCloseArea) {
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14311$@$1431102$@$143110207");
            hideNoticeView();
        }
    }

    @Override
    public void showMember(GroupMemberEntity entity) {
        if (entity == null) {
            return;
        }

        String key = memberKey(entity.getRole(), entity.getRemark());
        for (String name : atMembers.keySet()) {
            if (name.equals(key)) {
                return;
            }
        }
        atMembers.put(key, entity);
        chatToolsView.getInputEditText().insertMention(entity.getUserId(), key);
    }

    @Override
    public void showMessage(MsgEntity msg) {
        if (msg != null) {
            MsgEntity entity = new MsgEntity();
            String msgId = entity.getMsgId();
            entity.copyFrom(msg);
            entity.setMsgId(msgId);
            entity.setGroupId(msg.getGroupId());
            entity.setMsgContent(buildMsgExtra(msg));
            entity.setChatType("2");
            entity.setMsgType("10008");
            entity.setSendMsgBizType("0402");
            GroupMsgForceDeleteHelper.sendForceDeletePacket(entity, msg);
        }
    }

    public void loadHistoryMsgsFromUnread() {
        loadMode = 2;
        loadHistoryMsgs();
    }

    public void openGroupManager() {
        DLIntent intent = new DLIntent();
        intent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmanager.GroupManagerActivity");
        intent.putExtra("groupId", groupId);
        baseActivity.startPluginActivityForResult(intent, 10002);
    }

    /**
     * 显示群公告区域
     */
    public void refreshNoticeView() {
        int state = GroupChatDataBaseManager.queryGroupNoticeState(baseActivity, groupId);
        String noticeContent = GroupChatDataBaseManager.queryGroupNotice(baseActivity, groupId);
        SuningLog.d(TAG, "_fun#showGroupNoticeView：state = " + state + ", notice = " + noticeContent);
        if (state == 0) {
            if (!TextUtils.isEmpty(noticeContent)) {
                GroupNoticeEntity notice = GroupMessageUtils.parseGroupNotice(noticeContent);
                if (notice != null && !TextUtils.isEmpty(notice.getNoteContent())) {
                    ViewUtils.setVisibility3(noticeArea, View.VISIBLE);
                    ViewUtils.setTextIfNotEmpty(noticeContentView, notice.getNoteContent());
                    return;
                }
            }
        }

        hideNoticeView();
    }

    public void hideNoticeView() {
        ViewUtils.setVisibility3(noticeArea, View.GONE);
        GroupChatDataBaseManager.updateGroupNoticeState(baseActivity, groupId, 1);
    }

    @Override
    public void onMessageInserted(MsgEntity msg) {
        if (msg != null) {
            MsgEntity entity = new MsgEntity();
            String msgId = entity.getMsgId();
            entity.copyFrom(msg);
            entity.setMsgId(msgId);
            entity.setGroupId(groupId);
            entity.setMsgContent(buildMsgExtra(msg));
            entity.setChatType("2");
            entity.setMsgType("10009");
            entity.setSendMsgBizType("0402");
            GroupMsgCancelHelper.sendCancelPacket2(entity, msg);
        }
    }

    private String buildMsgExtra(MsgEntity msg) {
        if (msg == null) {
            return "";
        }

        final String msgID = msg.getMsgId();
        long msgSeq = msg.getMsgVersion();
        if (msgSeq == 0L) {
            msgSeq = GroupChatDataBaseManager.getGroupMsgVersion(hostActivity, msgID);
        }
        final String userId = msg.getFrom();
        final Map<String, String> map = new HashMap<>();
        map.put("msgID", msgID);
        map.put("msgSeq", String.valueOf(msgSeq));
        map.put("userId", userId);
        JSONObject packet = new JSONObject(map);
        String content = "";
        if (packet != null) {
            SuningLog.e("packet", packet.toString());
            content = packet.toString();
        }

        return content;
    }

    @Override
    public void removeMessage(int position, MsgEntity msg) {
        super.removeMessage(position, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
           if (data != null) {
               GroupMemberEntity entity = data.getParcelableExtra("GROUP_ENTITY");
               if (entity != null) {
                   // 处理@逻辑
                   String key = memberKey(entity.getRole(), entity.getRemark());
                   atMembers.put(key, entity);
                   // 去掉输入框中的@标识
                   int start = chatToolsView.getInputEditText().getSelectionStart();
                   chatToolsView.getInputEditText().getText().delete(start - 1, start);
                   chatToolsView.getInputEditText().insertMention(entity.getUserId(), key);
                   toggleKeyboard();
               }
           }
        } else if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            // 群管理页返回
            if (data != null) {
                boolean flag = data.getBooleanExtra("quit_group", false);
                if (flag) {
                    exitChat();
                    hostActivity.finish();
                }
                flag = data.getBooleanExtra("isClearRecord", false);
                if (flag) {
                    msgList.clear();
                    earliestMsg = null;
                    notifyMessageChanged();
                }
            }
        } else if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            // 群优惠券
            if (data != null) {
                sendTypedMessage(13, data.getStringExtra("act_info"), null, "");
            }
        }
    }

    @Override
    public void sendInputText() {
        if (chatToolsView == null || chatToolsView.getInputEditText() == null) {
            return;
        }

        final String input = chatToolsView.getInputEditText().getText().toString().trim();
        if (checkNetwork()) {
            if (shopInfo != null) {
                // @集合, 跟着消息发送出去
                removeUnsentAtMembers();
                String jsonArrayString = buildAtUserJson();
                chatToolsView.getInputEditText().setText("");
                atMembers.clear();
                if (!TextUtils.isEmpty(input)) {
                    String sentInput = input.startsWith("www.") ? "http://" + input : input;
                    sendTypedMessage(0, sentInput, null, jsonArrayString);
                }
            } else {
                showToast(getString(com.mivaro.mobile.yunxin.ui.R.string.get_user_info_failed));
            }
        }
    }

    private void removeUnsentAtMembers() {
        Iterator<Map.Entry<String, GroupMemberEntity>> entryIterator = atMembers.entrySet().iterator();
        while (entryIterator.hasNext()) {
            GroupMemberEntity item = entryIterator.next().getValue();
            if (!chatToolsView.getInputEditText().getText().toString().contains(item.getUserId())) {
                entryIterator.remove();
            }
        }
    }

    private String buildAtUserJson() {
        JSONArray jsonArray = new JSONArray();
        for (String name : atMembers.keySet()) {
            GroupMemberEntity item = atMembers.get(name);
            if (item  != null) {
                Map<String, String> mapUser = new HashMap<>();
                mapUser.put("userId", item.getRole());
                mapUser.put("userAppCode", item.getRemark());
                JSONObject jsonObject = new JSONObject(mapUser);
                jsonArray.put(jsonObject);
            }
        }

        return jsonArray.toString();
    }

    @Override
    public void onEmojiSelected() {
        uiHandler.postDelayed(new DelayedRunnable(this), 1000);
    }

    /**
     * 消息类型: 0 文本, 1 图片, 5/6 文件类消息, 13 活动消息
     */
    @Override
    public void sendTypedMessage(final int msgType, String content, File file, String jsonArrayString) {
        if (shopInfo == null) {
            // 获取不到数据的时候，不要执行后续逻辑
            showToast(getString(R.string.get_user_info_failed));
            return;
        }

        if (1 == msgType && file == null) {
            return;
        }

        // 被移除群聊
        if (isGroupQuit(conversation)) {
            showToast("您已被管理员移出该群,无法发送消息");
            return;
        }

        // 群解散
        if (isGroupDismissed(conversation)) {
            showToast("本群已解散,无法发送消息");
            return;
        }

        SuningLog.i(TAG, "#fun_sendMessage:GroupQuitState = " + conversation.getGroupQuitState());

        MsgEntity item = new MsgEntity();
        item.setMsgStatus(0);
        item.setMsgTime(DataUtils.getCurrentTimeMillis());
        item.setMsgFlag(1);
        item.setChatType("2");
        item.setFrom(shopInfo.userId);
        item.setChatId(conversation.getChatId());
        item.setNickName(shopInfo.userName);

        // 群聊
        item.setGroupId(groupId);
        final long localVersion = GroupMessageUtils.getMsgVersion(hostActivity, null, groupId);
        item.setMsgVersion(localVersion);
        item.setCompanyId(conversation.getCompanyId());
        item.setAppCode("SNTZ");
        item.setSendMsgBizType("0400");

        if (msgType == 0) {
            item.setMsgContent(content);
            if (!TextUtils.isEmpty(jsonArrayString) && jsonArrayString.contains("userId")) {
                item.setMsgType("123");
                item.setAtTo(jsonArrayString);
            } else {
                item.setMsgType("100");
            }

            msgList.add(item);
            scrollToBottom(true);
            MessageSender.sendMessage(hostActivity, conversation, item);
        } else if (1 == msgType || 6 == msgType || 5 == msgType) {
            final String filePath = file.getAbsolutePath();
            if (1 == msgType) {
                item.setMsgType("101");
                item.setMsgContent(filePath);
            }

            msgList.add(item);
            scrollToBottom(true);
            MessageSender.sendLocalMessage(hostActivity, conversation, item);
        } else if (13 == msgType) {
            item.setMsgContent(content);
            item.setMsgType("401");
            msgList.add(item);
            scrollToBottom(true);
            MessageSender.sendMessage(hostActivity, conversation, item);
        }
        if (sendPending) {
            sendPending = false;
        }
        if (presenter != null) {
            presenter.postMessages(conversation, null, null);
        }
    }

    /**
     * 获取最新消息
     */
    private MsgEntity getLatestMsg() {
        if (msgList == null || msgList.isEmpty()) {
            return null;
        }
        return msgList.get(msgList.size() - 1);
    }

    /**
     * 获取最早消息
     */
    private MsgEntity getEarliestMsg() {
        if (msgList == null || msgList.isEmpty()) {
            return null;
        }
        return msgList.get(0);
    }

    @Override
    public void resendMessage(int i, MsgEntity msg) {

        if (i < 0 || i > msgList.size() - 1) {
            return;
        }

        MsgEntity entity = msgList.get(i);
        entity.setMsgTime(DataUtils.getCurrentTimeMillis());
        entity.setChatType("2");
        entity.setAppCode(conversation.getAppcode());
        entity.setProgress(0);

        // 移到列表末尾
        msgList.remove(entity);
        msgList.add(entity);
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }

        MessageUtils.updateMessageProgress(msgList, entity.getMsgId(),
                1, 0L);
        // 列表控件刷新
        messageAdapter.notifyDataSetChanged();

        // 重新发送消息内容
        if ("100".equals(entity.getMsgType()) || "123".equals(entity.getMsgType())) {
            MessageSender.resendMessage(hostActivity, conversation, entity);
        } else if ("101".equals(entity.getMsgType())) {
            MessageSender.sendNewMessage(hostActivity, conversation, entity);
        }
    }

    /**
     * 创建presenter
     */
    public ChatPresenter createTitleBarPresenter() {
        return new GroupChatPresenter(this);
    }

    public void loadGroupMembers() {
        if (conversation == null) {
            return;
        }

        String version = GroupChatDataBaseManager.queryGroupVersion(hostActivity, groupId);
        if (TextUtils.isEmpty(version)) {
            version = "0";
        }

        if ("0".equals(version)) {
            // 请求群员
            GroupInfoCallback callback = new GroupInfoCallback(this);
            showLoading();
            QueryAllMemberProcessor processor = new QueryAllMemberProcessor(hostActivity);
            processor.setCallback(callback);
            processor.queryAllMembers(groupId, version);
        } else {
            applyLocalMembers();
        }
    }

    final void applyLocalMembers() {
        List<GroupMemberEntity> members = GroupChatDataBaseManager.queryGroupMembers(hostActivity, groupId);
        if (members != null && messageAdapter != null) {
            memberMap.clear();
            for (GroupMemberEntity item : members) {
                String key = memberKey(item.getRole(), item.getRemark());
                memberMap.put(key, item);
            }
            messageAdapter.setGroupMemberData(memberMap);
            if (currentMember == null) {
                String key =  memberKey(DataBaseManager.getUserId(hostActivity), "SNTZ");
                currentMember = memberMap.get(key);
            }
            messageAdapter.setGroupMemberData(currentMember);
            this.notifyMessageChanged();
        }

        refreshAfterMembers();
    }

    private void refreshAfterMembers() {
        dismissLoading();
        updateChatView();
    }

    /**
     * 标准化名字，方便后续排序
     */
    void resolveMemberNames(List<GroupMemberEntity> members) {
        for (int i = 0; i < members.size(); i++) {
            final String nickName = members.get(i).getUserId();
            if (!TextUtils.isEmpty(nickName)) {
                members.get(i).setSortKey(PinyinUtils.toPinyin(nickName));
            }
        }
        GroupChatDataBaseManager.addOrUpdateGroupMembers(hostActivity, members);
    }

    public void showUnreadCount() {
        if (conversation == null) {
            unreadCount = 0;
            return;
        }
        if (earliestMsg != null && !isGroupQuit(conversation) && !isGroupDismissed(conversation)) {
            long hasReadSeq = GroupChatDataBaseManager.queryGroupMsgReadVersion(hostActivity, groupId);
            SuningLog.i(TAG, "#fun:showUnreadCount : hasReadVersion :" + hasReadSeq);
            String dbver = GroupChatDataBaseManager.queryMinGroupSectionVisiableMsgVersion(hostActivity, groupId);
            long visibleSeq = Long.parseLong(TextUtils.isEmpty(dbver) ? "0" : dbver);
            long hasReadVersion = 0;
            if (visibleSeq > hasReadSeq) {
                hasReadVersion = visibleSeq;
            } else {
                hasReadVersion = hasReadSeq;
            }
            unreadCount = (int) (earliestMsg.getMsgVersion() - 1 - hasReadVersion);
            unreadCount -= MsgUnreadHelper.getInstance().getUnreadCount(groupId);
            MsgUnreadHelper.getInstance().clearGroup(groupId);
            SuningLog.i(TAG, "#fun:showUnreadCount : hasReadVersion :" + hasReadVersion);
            SuningLog.i(TAG, "#fun:showUnreadCount : minVersion :" + visibleSeq);
            SuningLog.i(TAG, "#fun:showUnreadCount : mUnReadCount :" + unreadCount);
            setUnreadCount(unreadCount);
        }
    }

    private void setUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            this.unreadCount = 0;
            unreadCountView.setVisibility(View.GONE);
        } else {
            unreadCountView.setVisibility(View.VISIBLE);
            String unread = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
            String text = hostActivity.getString(R.string.group_msg_unread_num, unread);
            unreadCountView.setText(text);
        }
    }

    public void requestGroupMsgs() {
        ((GroupChatPresenter)this.presenter).openChatFragment(hostActivity, groupId);
    }

    /**
     * 群成员禁言
     */
    private void setInputForbidden(boolean isForbidden) {
        if (chatToolsView.getInputEditText() == null || chatToolsView.getForbiddenView() == null) {
            return;
        }

        if (isForbidden) {
            if (currentMember != null && GroupMemberUtils.isForbiddenTalk(currentMember)) {
                return;
            }

            chatToolsView.getInputEditText().setHint("禁言中");
            chatToolsView.getInputEditText().setCursorVisible(false);
            chatToolsView.getForbiddenView().setVisibility(View.VISIBLE);
        } else {
            chatToolsView.getInputEditText().setHint("");
            chatToolsView.getForbiddenView().setVisibility(View.GONE);
            chatToolsView.getInputEditText().setCursorVisible(true);
        }
    }

    /**
     * 成员选择器
     */
    private void openMemberSelect() {
        DLIntent intent = new DLIntent();
        intent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupmember.GroupMemberActivity");
        intent.putExtra("groupId", groupId);
        intent.putExtra("from", "GROUP_CHAT_FRAGMENT");
        baseActivity.startPluginActivityForResult(intent, 10001);
    }

    @Override
    public void onFileClick() {
        // 打开群优惠券列表 (the panel's coupon item, type 9)
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14311$@$1431102$@$143110208");
        DLIntent intent = new DLIntent();
        intent.setPluginClass("com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.ui.GroupCouponListActivity");
        intent.putExtra("group_id", groupId);
        baseActivity.startPluginActivityForResult(intent, 10003);
    }

    @Override
    public void onToolSelected(int selection) {
        SuningLog.i(TAG, "mCurrentUnreadMsgNum = " + lastOffset);
        if (selection < 0 || selection > msgList.size() - 1) {
            return;
        }

        int beforeMsgReadState = msgList.get(selection).getReadState();
        MsgEntity msg = msgList.get(selection);
        if (latestMsg != null && msg.getMsgVersion() > latestMsg.getMsgVersion()) {
            msg.setReadState(1);
            if (beforeMsgReadState == 0) {
                lastOffset--;
                if (lastOffset < 0) {
                    lastOffset = 0;
                }
                updateUnreadNum(lastOffset);
            }
        }

    }

    /**
     * 拉去历史消息
     */
    private void checkHistoryLoad() {
        long timeVersion =  GroupChatMsgHelper.getInstance().loadEntryGroupVersion(hostActivity, groupId);

        // 判断时间是不是在一天内
        if (!DataUtils.isInDay(timeVersion)) {
            requestGroupMsgs();
        }
    }

    @Override
    public void openCamera() {
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14311$@$1431104$@$143110402");
        super.openCamera();
    }

    @Override
    public void openGallery() {
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid","14311$@$1431104$@$143110401");
        super.openGallery();
    }

    @Override
    public void toggleEmojiPanel() {
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid","14311$@$1431103$@$143110302");
        super.toggleEmojiPanel();
    }

    @Override
    public void toggleToolsPanel() {
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid","14311$@$1431103$@$143110301");
        super.toggleToolsPanel();
    }

    @Override
    public void resetMessages(boolean isFinish) {
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid","14311$@$1431102$@$143110206");
        super.resetMessages(isFinish);
    }

    private String memberKey(String name, String type) {
        return name;
    }
}
