package com.mivaro.mobile.yunxin.activity.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.ConversationListAdapter;
import com.mivaro.mobile.yunxin.activity.adapter.SessionTopFloorAdapter;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.YxUserInfo;
import com.mivaro.mobile.yunxin.common.config.ChatConfig;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.service.notice.ReadExecutor;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.common.util.MessageUtils;
import com.mivaro.mobile.yunxin.conversation.ConversationSync;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.chat.ConversationDeleteDialog;
import com.mivaro.mobile.yunxin.ui.chat.ConversationRemoveTask;
import com.mivaro.mobile.yunxin.ui.chat.sort.ConversationComparator;
import com.mivaro.mobile.yunxin.ui.view.chatdialog.ListItemsDialog;
import com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshBase;
import com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshSwipeListView;
import com.mivaro.mobile.yunxin.view.pullrefresh.SwipeListView;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The message center's conversation list (NewsListActivity's page and the main screen's messages
 * tab): notice categories as a strip at the top, below them the conversations from the local
 * database, newest last sorted as ConversationComparator orders them. Pulling down syncs the list;
 * a long press on a row offers to delete it.
 */
public class SessionsFragment extends YunxinBaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, SessionTopFloorAdapter.SessionTopFloorClickListener {
    /** The pull refresh ends at the latest this long after it began (RefreshListener posts it). */
    static final int MSG_REFRESH_TIMEOUT = 0x11100;
    /** SyncConversationListRunnable's result: obj is the SyncResult. */
    static final int MSG_CONVERSATIONS = 0x11101;

    Activity activity;
    Context context;
    UserService userService;
    String custNo;
    final Handler handler = new YunxinBaseFragment.MessageHandler(this);
    private PullToRefreshSwipeListView listView;
    private ConversationListAdapter listAdapter;
    private SessionTopFloorAdapter floorAdapter;
    private ImageView emptyImage;
    private final List<ConversationEntity> conversations = new ArrayList<>();
    private final List<ConversationEntity> floors = new ArrayList<>();

    public SessionsFragment() {
    }

    @SuppressLint("ValidFragment")
    public SessionsFragment(UserService userService) {
        this.userService = userService;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = activity;
        if (userService == null) {
            userService = ChatConfig.getInstance(activity).getUserService();
        }
        View root = inflater.inflate(R.layout.activity_sessions, container, false);
        View settings = root.findViewById(R.id.btn_right);
        if (settings != null) {
            settings.setOnClickListener(new StatClickListener(this));
        }
        listView = (PullToRefreshSwipeListView) root.findViewById(R.id.pull_refresh_list);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new RefreshListener(this));
        SwipeListView list = (SwipeListView) listView.getRefreshableView();
        View header = inflater.inflate(R.layout.session_recyclerview_header, list, false);
        RecyclerView floorView = (RecyclerView) header.findViewById(R.id.yx_session_recycle_view);
        floorView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        floorAdapter = new SessionTopFloorAdapter(floors);
        floorAdapter.setOnItemClickListener(this);
        floorView.setAdapter(floorAdapter);
        list.addHeaderView(header, null, false);
        View footer = inflater.inflate(R.layout.session_none_date_footer, list, false);
        emptyImage = (ImageView) footer.findViewById(R.id.session_none_data_img);
        list.addFooterView(footer, null, false);
        listAdapter = new ConversationListAdapter(activity, conversations);
        listView.setAdapter2(listAdapter);
        listView.setOnItemClickListener2(this);
        list.setOnItemLongClickListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchUserInfo(new com.mivaro.mobile.yunxin.common.base.callback.MessageHandler() {
            @Override
            public void onPacket(YxUserInfo userInfo) {
                custNo = userInfo != null ? userInfo.custNum : null;
                reload();
            }
        });
    }

    /** Loads the list from the database (off the main thread) when the user is known. */
    void reload() {
        if (context != null && !TextUtils.isEmpty(custNo)) {
            ReadExecutor.execute(new SyncConversationListRunnable(context, handler, userService));
        }
    }

    /** Gets the signed-in user's chat identity: from the chat screens' own lookup, else from the local user table. */
    void fetchUserInfo(com.mivaro.mobile.yunxin.common.base.callback.MessageHandler callback) {
        if (activity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) activity).getUserInfo(callback);
            return;
        }
        String userCustNo = userService != null ? userService.getCustNum() : null;
        if (TextUtils.isEmpty(userCustNo)) {
            callback.onPacket(null);
            return;
        }
        YxUserInfo userInfo = SuningBaseActivity.queryUserInfoByCustNum(context, userCustNo);
        if (userInfo == null) {
            userInfo = new YxUserInfo();
            userInfo.custNum = userCustNo;
        }
        callback.onPacket(userInfo);
    }

    void openMessageSettings() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, "com.mivaro.mobile.yunxin.ui.activity.MessageSettingsActivity");
        activity.startActivity(intent);
    }

    @Override
    public void onHandlerMessage(Message msg) {
        if (msg.what == MSG_REFRESH_TIMEOUT) {
            if (listView != null) {
                listView.onRefreshComplete();
            }
        } else if (msg.what == MSG_CONVERSATIONS && msg.obj instanceof SyncResult) {
            SyncResult result = (SyncResult) msg.obj;
            conversations.clear();
            conversations.addAll(result.conversations);
            floors.clear();
            floors.addAll(result.floors);
            listAdapter.setConversations(conversations);
            listAdapter.notifyDataSetChanged();
            floorAdapter.setConversations(floors);
            floorAdapter.notifyDataSetChanged();
            emptyImage.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ConversationEntity) {
            openConversation((ConversationEntity) item);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        if (position >= 0 && position < floors.size()) {
            openConversation(floors.get(position));
        }
    }

    /** Notice and subscription categories open their message list, a group its group chat, a customer-service conversation its chat. */
    void openConversation(ConversationEntity conversation) {
        if (activity == null || conversation == null) {
            return;
        }
        int type = conversation.getConversationType();
        if (type == 1 || type == 3 || type == 4) {
            ConversationSync.startFixedPageActivity(conversation, activity);
            return;
        }
        Intent intent = new Intent();
        if ("2".equals(conversation.getChartType())) {
            intent.putExtra("groupId", conversation.getContactId());
            intent.setClassName(activity, "com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview.GroupChatActivity");
            activity.startActivity(intent);
            return;
        }
        intent.putExtra("map", ConversationUtils.toIntentMap(conversation));
        intent.putExtra("comeFrompage", "default");
        intent.setClassName(activity, "com.mivaro.mobile.yunxin.activity.ChatActivity");
        activity.startActivity(intent);
    }

    /** The row's only choice, "删除", as in the notice categories' list. */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Object item = parent.getItemAtPosition(position);
        if (activity == null || !(item instanceof ConversationEntity)) {
            return false;
        }
        new ListItemsDialog.Builder().setItems(new String[]{"删除"}).setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int index, long itemId) {
                deleteConversation((ConversationEntity) item);
            }
        }).show(activity.getFragmentManager());
        return true;
    }

    /**
     * Notice categories (types 1 and 4) go with their notices, a group's row with its messages through
     * the group chat's helper (then the unread badge is recounted), other conversations with their
     * messages and notifications; then the list loads again.
     */
    void deleteConversation(ConversationEntity conversation) {
        int type = conversation.getConversationType();
        if ("2".equals(conversation.getChartType())) {
            GroupChatMsgHelper.deleteConversation(context, conversation.getContactId());
            MessageUtils.updateUnreadCount(userService, MessageUtils.queryUnreadCount(context));
            reload();
        } else if (type == 1 || type == 4) {
            ReadExecutor.execute(new ConversationRemoveTask(context, userService, conversation));
            reload();
        } else {
            ReadExecutor.execute(new ConversationDeleteDialog(context, userService, conversation, this::reload));
        }
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public String getPageName() {
        return "消息中心";
    }

    @Override
    public String getPagerStatistics() {
        return "消息中心";
    }

    /** The list and the top strip, as the database holds them. */
    static class SyncResult {
        final List<ConversationEntity> conversations;
        final List<ConversationEntity> floors;

        SyncResult(List<ConversationEntity> conversations, List<ConversationEntity> floors) {
            this.conversations = conversations;
            this.floors = floors;
        }
    }

    /**
     * Reads the conversations, the groups and the notice categories from the database: categories of floor
     * type "1" join the list, the others make the top strip. Posts a SyncResult to the handler.
     */
    public static class SyncConversationListRunnable implements Runnable {
        private final Context context;
        private final Handler handler;
        private final UserService userService;

        public SyncConversationListRunnable(Context context, Handler handler, UserService userService) {
            this.context = context;
            this.handler = handler;
            this.userService = userService;
        }

        @Override
        public void run() {
            List<ConversationEntity> list = new ArrayList<>();
            List<ConversationEntity> stored = DataBaseManager.queryConversationList(context);
            if (stored != null) {
                list.addAll(stored);
            }
            List<ConversationEntity> groups = GroupChatDataBaseManager.queryGroupConversationList(context);
            if (groups != null) {
                list.addAll(groups);
            }
            List<ConversationEntity> floorList = new ArrayList<>();
            List<ConversationEntity> push = DataBaseManager.queryPushConversationList(context, "");
            if (push != null) {
                List<ConversationEntity> merged = ConversationUtils.mergeBlockedConversations(context, push);
                if (merged != null) {
                    for (ConversationEntity entity : merged) {
                        if ("1".equals(entity.getFloorType())) {
                            list.add(entity);
                        } else {
                            floorList.add(entity);
                        }
                    }
                }
            }
            Collections.sort(list, new ConversationComparator());
            handler.removeMessages(MSG_CONVERSATIONS);
            handler.sendMessage(Message.obtain(handler, MSG_CONVERSATIONS, new SyncResult(list, floorList)));
        }
    }
}
