package com.mivaro.mobile.yunxin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;

import com.mivaro.service.ebuy.SvcTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** YX 3: the message center lists the stored conversations and opens a chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SvcTestApp.class, sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageCenterTest extends ChatScreenTestBase {

    @Test
    public void listsConversationsAndOpensTheChat() throws Exception {
        signInChat();
        storeConversation(CHANNEL, "Shop Service");
        NewsListActivity center = Robolectric.buildActivity(NewsListActivity.class, new Intent(context, NewsListActivity.class)).setup().get();
        await("conversation listed", () -> texts(center.getWindow().getDecorView()).contains("Shop Service"));
        ListView list = (ListView) ((com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshSwipeListView)
                center.findViewById(com.mivaro.mobile.yunxin.R.id.pull_refresh_list)).getRefreshableView();
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, 0);
        Intent chat = nextStarted();
        assertNotNull(chat);
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        EditText input = (EditText) screen.findViewById(com.mivaro.mobile.yunxin.ui.R.id.et_sendmessage);
        input.setText("hello shop");
        screen.findViewById(com.mivaro.mobile.yunxin.ui.R.id.send_btn).performClick();
        JsonObject sent = awaitPacket("0001");
        assertEquals("hello shop", sent.getAsJsonObject("body").get("msgCentent").getAsString());
        // the server's acknowledgement marks the stored message sent, and the chat shows it
        await("acknowledged", () -> DataBaseManager.queryLatestMessage(context, CHANNEL).getMsgStatus() == 3);
        await("shown", () -> texts(screen.getWindow().getDecorView()).contains("hello shop"));
        assertEquals(1, server.box("staff-1").size());
    }

    /** A first message from a channel the user never chatted with: the chat core fetches the channel and keeps its name. */
    private void firstMessageFromTheChannel() {
        signInChat();
        java.util.Map<String, String> msg = new java.util.HashMap<>();
        msg.put("msgID", "n-1");
        msg.put("msgType", "100");
        msg.put("msgCentent", "Your parcel left the depot");
        msg.put("chatType", "1");
        msg.put("channelId", CHANNEL);
        msg.put("chatID", "chat-1");
        server.deliver("staff-1", USER, msg);
    }

    /** YX 2: the notification of a first message from a channel names the channel (the chat's channel-info answer). */
    @Test
    public void theNotificationNamesTheChannel() throws Exception {
        firstMessageFromTheChannel();
        android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        await("notified", () -> !org.robolectric.Shadows.shadowOf(nm).getAllNotifications().isEmpty());
        android.app.Notification shown = org.robolectric.Shadows.shadowOf(nm).getAllNotifications().get(0);
        assertEquals("[1条]Customer service: Your parcel left the depot",
                shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
    }

    /** YX 3: the message center lists the new conversation under the channel's name. */
    @Test
    public void theNewConversationIsListedUnderTheChannelsName() throws Exception {
        firstMessageFromTheChannel();
        await("stored", () -> DataBaseManager.queryConversationByChannelId(context, CHANNEL) != null);
        NewsListActivity center = Robolectric.buildActivity(NewsListActivity.class, new Intent(context, NewsListActivity.class)).setup().get();
        await("listed", () -> texts(center.getWindow().getDecorView()).contains("Customer service"));
    }

    /** YX 3: a conversation deleted from the message center (long press, "删除") is gone with its messages; the unread badge follows. */
    @Test
    public void aDeletedConversationGoesWithItsMessagesAndTheUnreadBadge() throws Exception {
        firstMessageFromTheChannel();
        com.mivaro.service.ebuy.service.user.UserService users = ((SvcTestApp) context).getUserService();
        await("unread", () -> users.getLatestMessage() != null && "1".equals(users.getLatestMessage().numText));
        NewsListActivity center = Robolectric.buildActivity(NewsListActivity.class, new Intent(context, NewsListActivity.class)).setup().get();
        await("listed", () -> texts(center.getWindow().getDecorView()).contains("Customer service"));
        deleteRow(center, "Customer service");
        await("gone", () -> !texts(center.getWindow().getDecorView()).contains("Customer service"));
        assertNull(DataBaseManager.queryConversationByChannelId(context, CHANNEL));
        assertNull(DataBaseManager.queryLatestMessage(context, CHANNEL));
        assertEquals(0, users.getLatestMessage().messageType);
    }

    /** A deleted conversation's message that was also notified as a push takes its notification with it. */
    @Test
    public void aDeletedConversationCancelsItsMessagesNotifications() throws Exception {
        firstMessageFromTheChannel();
        await("stored", () -> DataBaseManager.queryLatestMessage(context, CHANNEL) != null);
        com.mivaro.mobile.yunxin.common.bean.PushMsgEntity push = new com.mivaro.mobile.yunxin.common.bean.PushMsgEntity();
        push.setMsgId("n-1");
        push.setChannelId(CHANNEL);
        push.setMsgTitle("Your parcel left the depot");
        com.mivaro.mobile.yunxin.common.util.NoticeUtil.noticePushMsg(context, push, 1, 1);
        android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification("n-1".hashCode()));
        NewsListActivity center = Robolectric.buildActivity(NewsListActivity.class, new Intent(context, NewsListActivity.class)).setup().get();
        await("listed", () -> texts(center.getWindow().getDecorView()).contains("Customer service"));
        deleteRow(center, "Customer service");
        await("gone", () -> !texts(center.getWindow().getDecorView()).contains("Customer service"));
        assertNull(shadowOf(nm).getNotification("n-1".hashCode()));
    }

    /** A notice category deleted from the message center goes with its notices; the badge shows the new total. */
    @Test
    public void aDeletedNoticeCategoryGoesWithItsNotices() throws Exception {
        reply("talk8.shop.example", "/mobile/getCategoryInfo.do", "{\"code\":\"100\",\"data\":{\"categoryCode\":\"101\",\"name\":\"Parcel news\"}}");
        firstMessageFromTheChannel();
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("silent", 0);
        body.put("category", "101");
        body.put("content", java.util.Map.of("title", "Parcel shipped", "details", "On its way"));
        server.push(USER, "0020", "2", body);
        // both are notified once handled, so the badge refreshes they start are queued before the list's load
        android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        await("notified", () -> shadowOf(nm).getAllNotifications().size() == 2);
        NewsListActivity center = Robolectric.buildActivity(NewsListActivity.class, new Intent(context, NewsListActivity.class)).setup().get();
        await("listed", () -> texts(center.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Parcel news", "Customer service")));
        com.mivaro.service.ebuy.service.user.UserService users = ((SvcTestApp) context).getUserService();
        // the badge is cleared, so it shows the total the delete counts
        users.updateMessage(new com.mivaro.service.ebuy.service.base.event.MessageEvent(0, ""));
        deleteRow(center, "Parcel news");
        await("gone", () -> !texts(center.getWindow().getDecorView()).contains("Parcel news"));
        assertTrue(texts(center.getWindow().getDecorView()).contains("Customer service"));
        assertNull(DataBaseManager.queryConversationByChannelId(context, "yunxin_push_101"));
        assertTrue(DataBaseManager.queryPushMsgsByChannelId(context, "yunxin_push_101", 0, 10).isEmpty());
        assertEquals("1", users.getLatestMessage().numText);
    }

    /** Long-presses the row showing the text and picks its only choice, "删除". */
    private static void deleteRow(NewsListActivity center, String text) {
        ListView list = (ListView) ((com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshSwipeListView)
                center.findViewById(com.mivaro.mobile.yunxin.R.id.pull_refresh_list)).getRefreshableView();
        int i = list.getHeaderViewsCount();
        while (!texts(list.getChildAt(i)).contains(text)) {
            i++;
        }
        View row = list.getChildAt(i);
        long at = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, row.getLeft() + 10, row.getTop() + 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ListView choices = (ListView) center.getFragmentManager().findFragmentByTag("ListItemsDialog").getView()
                .findViewById(com.mivaro.mobile.yunxin.ui.R.id.listView);
        choices.performItemClick(choices.getChildAt(0), 0, 0);
    }

    /** YX 19: a tapped customer-service push (1099) opens the push conversation of that customer and logs the click. */
    @Test
    public void aTappedPushOpensItsConversationAndReportsTheClick() throws Exception {
        String userData = "{\"\":\"cust-9\",\"adTypeCode\":\"1099\",\"msg-id\":\"m-77\",\"upns-id\":\"p-1\"}";
        Intent push = new Intent(context, NewsListActivity.class).putExtra("userData", userData);
        NewsListActivity center = Robolectric.buildActivity(NewsListActivity.class, push).setup().get();
        Intent opened = nextStarted();
        assertNotNull(opened);
        assertEquals(PushMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("yunxin_push_cust-9", ((java.util.HashMap<?, ?>) opened.getSerializableExtra("map")).get("gId"));
        assertTrue(center.isFinishing());
        await("click logged", () -> backend.requests().stream().anyMatch(r -> r.path().equals("/yunxin-upns/shop/notice.do")));
    }

    /** YX 18: a subscription push ("code_category") opens the subscription's messages; leaving marks them read. */
    @Test
    public void aSubscriptionPushShowsItsMessagesAndMarksThemRead() throws Exception {
        com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity sub = new com.mivaro.mobile.yunxin.common.bean.SubscriptionEntity();
        sub.setSubscriptionCode("sub-1");
        sub.setSubscriptionName("Daily Deals");
        sub.setCategoryType(5);
        sub.setSubscriptionType(1);
        DataBaseManager.insertSubscriptionInfo(context, sub);
        com.mivaro.mobile.yunxin.common.bean.PushMsgEntity msg = new com.mivaro.mobile.yunxin.common.bean.PushMsgEntity();
        msg.setMsgId("sm-1");
        msg.setChannelId("sub-1");
        msg.setMsgTitle("Half price today");
        msg.setMsgContent("Everything must go");
        msg.setCategoryType(5);
        msg.setMsgTime(System.currentTimeMillis());
        DataBaseManager.insertPushMsg(context, msg, false);

        Intent push = new Intent(context, NewsListActivity.class)
                .putExtra("userData", "{\"\":\"sub-1_5\",\"adTypeCode\":\"1099\"}");
        Robolectric.buildActivity(NewsListActivity.class, push).setup();
        Intent opened = nextStarted();
        assertEquals(SubscribeMsgActivity.class.getName(), opened.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<SubscribeMsgActivity> screen =
                Robolectric.buildActivity(SubscribeMsgActivity.class, opened).setup();
        SubscribeMsgActivity page = screen.get();
        await("messages shown", () -> texts(page.getWindow().getDecorView()).contains("Half price today"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("Daily Deals"));
        // leaving the page marks its messages read
        screen.pause();
        await("read", () -> DataBaseManager.getUnReadCountByChannel(context, "sub-1", 5) == 0);
    }

    /** A subscription push with no last message id and no category, delivered to the open message center, opens the subscription's page. */
    @Test
    public void aSubscriptionPushWithoutItsCategoryOpensTheSubscriptionPage() throws Exception {
        org.robolectric.android.controller.ActivityController<NewsListActivity> center =
                Robolectric.buildActivity(NewsListActivity.class, new Intent(context, NewsListActivity.class)).setup();
        center.newIntent(new Intent(context, NewsListActivity.class).putExtra("messageType", "2").putExtra("pushChannelId", "sub-1"));
        Intent opened = nextStarted();
        assertEquals(SubscribeMsgActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("sub-1", opened.getStringExtra("categoryCode"));
        assertTrue(center.get().isFinishing());
    }

    /** The subscription list shows a page the feed answers with its success code, whatever the page's item count. */
    @Test
    public void theSubscriptionListShowsAnAnsweredPage() throws Exception {
        reply("feed.shop.example", "/yxfeed-web/v1/feed/user/cateCnt.htm",
                "{\"code\":\"1000\",\"totalCount\":1,\"data\":{\"size\":1,\"items\":[{\"id\":\"sub-1\",\"title\":\"Daily Deals\",\"type\":1}]}}");
        signInChat();
        SubscriptionListActivity list = Robolectric.buildActivity(SubscriptionListActivity.class).setup().get();
        await("subscription listed", () -> texts(list.getWindow().getDecorView()).contains("Daily Deals"));
    }

    /** YX 4: the robot's reply (type 140, template 1001) arriving in the open customer-service chat shows its text. */
    @Test
    public void theRobotsReplyIsShownInTheOpenChat() throws Exception {
        signInChat();
        Intent intent = new Intent(context, ChatActivity.class).putExtra("comeFrompage", "default")
                .putExtra("map", com.mivaro.mobile.yunxin.common.util.ConversationUtils.toIntentMap(storeConversation(CHANNEL, "Shop Service")));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        java.util.Map<String, String> reply = new java.util.HashMap<>();
        reply.put("msgID", "r-1");
        reply.put("msgType", "140");
        reply.put("msgCentent", "{\"title\":\"1001\",\"showState\":\"show\",\"content\":{\"assets\":[{\"name\":\"Your parcel ships today\"}]}}");
        reply.put("chatType", "1");
        reply.put("channelId", CHANNEL);
        reply.put("chatID", "chat-1");
        server.deliver("staff-1", USER, reply);
        await("robot reply shown", () -> texts(chat.getWindow().getDecorView()).contains("Your parcel ships today"));
    }
}
