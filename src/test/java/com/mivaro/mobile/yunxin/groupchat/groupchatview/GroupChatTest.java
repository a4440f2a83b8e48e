package com.mivaro.mobile.yunxin.groupchat.groupchatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.mivaro.mobile.yunxin.common.bean.MsgEntity;
import com.mivaro.mobile.yunxin.common.bean.group.GroupConversationInfo;
import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.GroupTestBase;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.GroupManagerActivity;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.ModifyGroupNickActivity;
import com.mivaro.mobile.yunxin.groupchat.groupchatview.chatview.GroupChatActivity;
import com.mivaro.mobile.yunxin.groupchat.history.GroupChatMsgHelper;
import com.mivaro.mobile.yunxin.activity.NewsListActivity;
import com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshSwipeListView;
import com.mivaro.mobile.yunxin.service.ChatService;
import com.mivaro.mobile.yunxin.ui.base.YXChatToolsView;
import com.mivaro.mobile.yunxin.ui.view.message.BaseMenuMessageView;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.stub.im.ImServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** YX 13: the group chat screen against the chat-server stand-in, with the app's chat service connected. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GroupChatTest extends GroupTestBase {
    static int port;
    ImServer server;
    ServiceController<ChatService> service;

    /** The chat's socket address is read when the app starts: the setting points it here first. */
    @BeforeClass
    public static void pointTheChatHere() throws Exception {
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("yunxin.im.host", "127.0.0.1");
        System.setProperty("yunxin.im.port", String.valueOf(port));
    }

    @AfterClass
    public static void forgetTheSetting() {
        System.clearProperty("yunxin.im.host");
        System.clearProperty("yunxin.im.port");
    }

    @Before
    public void prepare() throws Exception {
        // the chat sign-in of the backend stand-in (customer identity, channel and user info)
        for (String file : new String[]{"talk8a.shop.example/yunxinauth-web/auth/customerIdentity.htm", "talk8.shop.example/yunxin-web/getChannelAndUserInfo.do"}) {
            java.nio.file.Path target = data.resolve(file);
            java.nio.file.Files.createDirectories(target.getParent());
            java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/im-server/data", file), target);
        }
        server = new ImServer(port).start();
        server.addSession(ME, "session-1");
        server.addGroup(GROUP, ME, "u2");
        UserService users = ((SNApplication) context).getUserService();
        UserInfo info = new UserInfo();
        info.custNum = ME;
        info.userId = ME;
        info.userName = "me";
        info.nickName = "Me";
        users.setUserInfo(info);
        users.setLoginState(true);
    }

    /** The chat service signs in to the chat server (as after the app's login). */
    void connect() {
        Intent intent = new Intent().putExtra("source", "login").putExtra("isForceConnect", "1");
        service = Robolectric.buildService(ChatService.class, intent).create();
        service.startCommand(0, 1);
        awaitOnline();
    }

    /** Waits until the chat is signed in (a reconnect alarm left from an earlier session is run). */
    void awaitOnline() {
        org.robolectric.shadows.ShadowAlarmManager alarms = org.robolectric.Shadows.shadowOf((android.app.AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE));
        await(() -> {
            org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            if (alarm != null) {
                try {
                    alarms.fireAlarm(alarm);
                } catch (IllegalArgumentException notAnAlarmOfThisManager) {
                    // only the reconnect alarm matters here
                }
            }
            return server.isOnline(ME);
        });
    }

    @After
    public void disconnect() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    /** The group's conversation as the server's conversation sync gives it, with its newest message seq. */
    void storeConversation(String maxSeq) {
        storeConversation(maxSeq, "0");
    }

    void storeConversation(String maxSeq, String myRole) {
        GroupConversationInfo info = new Gson().fromJson("{\"conversationId\":\"" + GROUP + "\",\"sessionName\":\"Neighbours\",\"sessionUserNum\":\"2\","
                + "\"currentMessageSeq\":\"" + maxSeq + "\",\"sessionProperty\":{\"isDismiss\":\"0\",\"isQuit\":\"0\",\"maxViewSeq\":\"" + maxSeq + "\",\"minViewSeq\":\"0\",\"role\":" + myRole + "}}", GroupConversationInfo.class);
        GroupChatMsgHelper.handleConversationSync(context, info, false);
        storeGroup(myRole);
    }

    GroupChatActivity open() {
        Intent intent = new Intent(context, GroupChatActivity.class).putExtra("groupId", GROUP);
        return Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
    }

    static Map<String, String> text(String type, String content) {
        Map<String, String> body = new HashMap<>();
        body.put("msgType", type);
        body.put("msgCentent", content);
        return body;
    }

    @Test
    public void sendsReceivesIsMentionedAndRecalls() throws Exception {
        connect();
        storeConversation("0");
        GroupChatActivity activity = open();
        YXChatToolsView tools = (YXChatToolsView) activity.findViewById(com.mivaro.mobile.yunxin.ui.R.id.bottom_tools_view);
        await(() -> tools.getSendButton() != null);
        tools.getInputEditText().setText("hello neighbours");
        tools.getSendButton().performClick();
        await(() -> server.groupHistory(GROUP).size() == 1);
        String sentId = server.groupHistory(GROUP).get(0).get("msgID").getAsString();
        assertEquals("hello neighbours", server.groupHistory(GROUP).get(0).get("msgCentent").getAsString());
        await(() -> GroupChatDataBaseManager.queryMessageById(context, sentId).getMsgStatus() == 3);

        // another member mentions me
        Map<String, String> at = text("123", "@Me look at this");
        at.put("atUsers", "[{\"userId\":\"" + ME + "\"}]");
        String atId = server.sendToGroup("u2", GROUP, at).get("msgID").getAsString();
        await(() -> GroupChatDataBaseManager.isMessageExists(context, atId));
        MsgEntity received = GroupChatDataBaseManager.queryMessageById(context, atId);
        assertEquals("u2", received.getFrom());
        // the conversation's mention mark is written after the message
        await(() -> "1".equals(GroupChatDataBaseManager.queryGroupConversationByGroupId(context, GROUP).getHasAt()));
        ListView list = (ListView) activity.findViewById(com.mivaro.mobile.yunxin.ui.R.id.xlistview);
        await(() -> list.getAdapter().getCount() >= 2);

        // the message's menu item "撤回" on its row
        BaseMenuMessageView row = null;
        for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
            View view = list.getAdapter().getView(i, null, list);
            if (view instanceof BaseMenuMessageView && sentId.equals(((BaseMenuMessageView) view).msgEntity.getMsgId())) {
                row = (BaseMenuMessageView) view;
            }
        }
        row.recallMessage();
        await(() -> "10009".equals(GroupChatDataBaseManager.queryMessageById(context, sentId).getMsgType()));
        assertTrue(server.isRecalled(sentId));
    }

    /** A mention stays whole when the first letter typed after it is erased. */
    @Test
    public void aMentionStaysWhenTheLetterTypedAfterItIsErased() throws Exception {
        storeConversation("0");
        GroupChatActivity activity = open();
        YXChatToolsView tools = (YXChatToolsView) activity.findViewById(com.mivaro.mobile.yunxin.ui.R.id.bottom_tools_view);
        tools.getInputEditText().insertMention("Ann", "u2");
        tools.getInputEditText().getText().append("ok");
        // one backspace on the "o"
        tools.getInputEditText().getText().delete(5, 6);
        assertEquals("@Ann k", tools.getInputEditText().getText().toString());
    }

    /**
     * From the app's start: no chat session or user yet; the server lists the group (no mute state, no nickname of mine),
     * and its row in the message center opens its chat.
     */
    GroupChatActivity openTheListedGroup() throws Exception {
        com.mivaro.mobile.yunxin.common.service.chat.manager.ConnectionManager.getInstance().saveSessionInfo(null);
        context.getSharedPreferences("yunxin_info", 0).edit().remove("session_id").remove("user_id").commit();
        reply(YXGP, "/yxgroup-web/contacts/queryUserConversations.do", "{\"body\":" + new Gson().toJson("{\"returnCode\":\"Y\",\"conversations\":[{\"conversationId\":\"G" + GROUP
                + "\",\"sessionName\":\"Neighbours\",\"sessionUserNum\":\"2\",\"sessionProperty\":{\"isDismiss\":\"0\",\"isQuit\":\"0\",\"maxViewSeq\":\"0\",\"minViewSeq\":\"0\",\"role\":\"0\"}}]}") + "}");
        connect();
        await(() -> GroupChatDataBaseManager.queryGroupInfo(context, GROUP) != null && lastRequest("queryUserConversations.do") != null);
        assertTrue(lastRequest("queryUserConversations.do").contains("sessionId=session-1"));
        NewsListActivity center = Robolectric.buildActivity(NewsListActivity.class, new Intent(context, NewsListActivity.class)).setup().get();
        ListView rows = (ListView) ((PullToRefreshSwipeListView) center.findViewById(com.mivaro.mobile.yunxin.R.id.pull_refresh_list)).getRefreshableView();
        int row = rows.getHeaderViewsCount();
        await(() -> rows.getCount() > row + rows.getFooterViewsCount() && rows.getChildAt(row) != null);
        listed = center;
        rows.performItemClick(rows.getChildAt(row), row, 0);
        Intent chat = org.robolectric.Shadows.shadowOf(center).getNextStartedActivity();
        return Robolectric.buildActivity(GroupChatActivity.class, chat).setup().get();
    }

    private NewsListActivity listed;

    /** YX 3: a group's row deleted from the message center (long press, "删除") is gone with its messages; the unread badge follows. */
    @Test
    public void aGroupRowDeletedFromTheMessageCenterIsGone() throws Exception {
        openTheListedGroup();
        String unread = server.sendToGroup("u2", GROUP, text("100", "anyone home?")).get("msgID").getAsString();
        UserService users = ((SNApplication) context).getUserService();
        await(() -> GroupChatDataBaseManager.isMessageExists(context, unread) && "1".equals(users.getLatestMessage().numText));
        ListView rows = (ListView) ((PullToRefreshSwipeListView) listed.findViewById(com.mivaro.mobile.yunxin.R.id.pull_refresh_list)).getRefreshableView();
        int row = rows.getHeaderViewsCount();
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(row), row, 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView choices = (ListView) listed.getFragmentManager().findFragmentByTag("ListItemsDialog").getView()
                .findViewById(com.mivaro.mobile.yunxin.ui.R.id.listView);
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        await(() -> GroupChatDataBaseManager.queryGroupConversationList(context) == null);
        await(() -> rows.getCount() == row + rows.getFooterViewsCount());
        assertFalse(GroupChatDataBaseManager.isMessageExists(context, unread));
        assertEquals(0, users.getLatestMessage().messageType);
    }

    @Test
    public void aGroupTheServerListsAfterSignInOpensAndSends() throws Exception {
        GroupChatActivity activity = openTheListedGroup();
        YXChatToolsView tools = (YXChatToolsView) activity.findViewById(com.mivaro.mobile.yunxin.ui.R.id.bottom_tools_view);
        await(() -> tools.getSendButton() != null);
        tools.getInputEditText().setText("hi all");
        tools.getSendButton().performClick();
        await(() -> server.groupHistory(GROUP).size() == 1);
    }

    /** YX 14: the listed group's settings, opened from its chat, keep and show do-not-disturb and my nickname. */
    @Test
    public void theListedGroupsSettingsShowWhatWasSet() throws Exception {
        GroupChatActivity chat = openTheListedGroup();
        replyGroup("modifyGroupDisturb.do", "{\"returnCode\":\"Y\"}");
        replyGroup("group/modifyUserNickNameInGroup.do", "{\"returnCode\":\"Y\"}");
        chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.navi_yi).performClick();
        Intent settings = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        GroupManagerActivity manager = Robolectric.buildActivity(GroupManagerActivity.class, settings).setup().get();
        manager.findViewById(R.id.item_msg_not_disturb_Switch).performClick();
        await(() -> GroupChatDataBaseManager.queryGroupMuteState(context, GROUP) == 1);
        manager.findViewById(R.id.group_member_nickname_ll).performClick();
        Intent nickIntent = org.robolectric.Shadows.shadowOf(manager).getNextStartedActivityForResult().intent;
        ModifyGroupNickActivity nick = Robolectric.buildActivity(ModifyGroupNickActivity.class, nickIntent).setup().get();
        ((android.widget.EditText) nick.findViewById(R.id.group_nick_et)).setText("Wang_2");
        nick.findViewById(R.id.tx_title_calcel).performClick();
        await(nick::isFinishing);
        // the settings opened again show both
        GroupManagerActivity again = Robolectric.buildActivity(GroupManagerActivity.class, settings).setup().get();
        assertEquals("Wang_2", ((android.widget.TextView) again.findViewById(R.id.my_group_nick_tv)).getText().toString());
        assertEquals(R.drawable.yunxin_switch_open, org.robolectric.Shadows.shadowOf(again.findViewById(R.id.item_msg_not_disturb_Switch).getBackground()).getCreatedFromResId());
    }

    @Test
    public void messagesSentWhileAwayAreSyncedWhenTheChatConnects() throws Exception {
        String first = server.sendToGroup("u2", GROUP, text("100", "morning all")).get("msgID").getAsString();
        String second = server.sendToGroup("u2", GROUP, text("100", "market at 9")).get("msgID").getAsString();
        storeConversation("2");
        // once signed in, the chat pulls the group's messages up to the newest seq it knows
        connect();
        await(() -> GroupChatDataBaseManager.isMessageExists(context, first) && GroupChatDataBaseManager.isMessageExists(context, second));
        GroupChatActivity activity = open();
        ListView list = (ListView) activity.findViewById(com.mivaro.mobile.yunxin.ui.R.id.xlistview);
        await(() -> list.getAdapter().getCount() >= 2);
    }

    @Test
    public void theOwnerSendsACouponChosenFromTheGroupsCoupons() throws Exception {
        connect();
        storeConversation("0", "2");
        GroupChatActivity activity = open();
        YXChatToolsView tools = (YXChatToolsView) activity.findViewById(com.mivaro.mobile.yunxin.ui.R.id.bottom_tools_view);
        // the panel's coupon item (owners and admins only) opens the group's coupon list
        android.widget.GridView grid = (android.widget.GridView) tools.findViewById(com.mivaro.mobile.yunxin.ui.R.id.gv_items);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        org.robolectric.shadows.ShadowActivity.IntentForResult list = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GROUP, list.intent.getStringExtra("group_id"));

        // the list hands back the chosen coupon
        String coupon = "{\"couponId\":\"act-9\",\"amount\":\"5\",\"validDate\":\"7 days\",\"discount\":\"over 50\",\"useScope\":\"SNTZ\"}";
        activity.onActivityResult(list.requestCode, android.app.Activity.RESULT_OK, new Intent().putExtra("act_info", coupon));
        await(() -> server.groupHistory(GROUP).size() == 1);
        assertEquals("401", server.groupHistory(GROUP).get(0).get("msgType").getAsString());
        assertEquals(coupon, server.groupHistory(GROUP).get(0).get("msgCentent").getAsString());
    }
}
