package com.mivaro.mobile.yunxin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.common.bean.MsgBlockManager;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.service.ebuy.SvcTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

/** YX 18 to 20: subscriptions, the message floors the chat fetches and the notice categories they open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SvcTestApp.class, sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class NoticeFloorsTest extends ChatScreenTestBase {

    /** YX 20: the floors fetched at the chat's sign-in head the message list with their names and icons; a floor opens its page under the floor strip. */
    @Test
    public void theFetchedFloorsHeadTheMessagesTabAndOpenTheirPage() throws Exception {
        reply("talk8.shop.example", "/yunxin-web/app/getFloor.do", "{\"code\":\"100\",\"data\":{\"floorList\":[{\"floorType\":\"0\",\"floor\":["
                + "{\"floorId\":7,\"floorName\":\"Logistics\",\"floorImage\":\"http://image.shopcdn.example/floor7.png\",\"floorSort\":\"1\",\"categoryCode\":[\"c-ship\"]},"
                + "{\"floorId\":8,\"floorName\":\"Deals\",\"floorImage\":\"http://image.shopcdn.example/floor8.png\",\"floorSort\":\"2\",\"categoryCode\":[\"c-deal\"]},"
                + "{\"floorId\":9,\"floorName\":\"Follow\",\"floorSort\":\"3\",\"isTopDir\":\"1\",\"floorFlag\":\"0\",\"categoryCode\":[\"s-1\"]}]}]}}");
        signInChat();
        await("floors stored", () -> DataBaseManager.queryBlocks(context).size() == 3);
        // a top-directory floor holds subscriptions: its codes are subscription keys and its flag is forced to "1"
        MsgBlockEntity follow = MsgBlockManager.getInstance().findBlockEntityByCode(context, "9");
        assertEquals(Arrays.asList("1", "1", "yunxin_sub_s-1"), Arrays.asList(follow.getIsSub(), follow.getBlockFlag(), follow.getCategoryIdList().get(0)));
        NewsListActivity center = Robolectric.buildActivity(NewsListActivity.class, new Intent(context, NewsListActivity.class)).setup().get();
        View root = center.getWindow().getDecorView();
        await("floor shown", () -> texts(root).contains("Logistics"));
        await("icon loaded", () -> backend.requests().stream().anyMatch(r -> r.path().equals("/floor7.png")));
        View floor = findText(root, "Logistics");
        while (!floor.isClickable()) {
            floor = (View) floor.getParent();
        }
        floor.performClick();
        Intent opened = nextStarted();
        assertEquals(PushMessageActivity.class.getName(), opened.getComponent().getClassName());
        PushMessageActivity page = Robolectric.buildActivity(PushMessageActivity.class, opened).setup().get();
        await("floor strip", () -> texts(page.getWindow().getDecorView()).contains("Logistics"));
        assertEquals(Arrays.asList("yunxin_push_c-ship"), page.getMsgBlock().getCategoryIdList());
    }

    /** A finger pressed on a floor and slid off it before a quick release opens nothing. */
    @Test
    public void aPressSlidOffTheFloorOpensNothing() throws Exception {
        reply("talk8.shop.example", "/yunxin-web/app/getFloor.do", "{\"code\":\"100\",\"data\":{\"floorList\":[{\"floorType\":\"0\",\"floor\":["
                + "{\"floorId\":7,\"floorName\":\"Logistics\",\"floorSort\":\"1\",\"categoryCode\":[\"c-ship\"]},"
                + "{\"floorId\":8,\"floorName\":\"Deals\",\"floorSort\":\"2\",\"categoryCode\":[\"c-deal\"]}]}]}}");
        signInChat();
        await("floors stored", () -> DataBaseManager.queryBlocks(context).size() == 2);
        NewsListActivity center = Robolectric.buildActivity(NewsListActivity.class, new Intent(context, NewsListActivity.class)).setup().get();
        View root = center.getWindow().getDecorView();
        await("floor shown", () -> texts(root).contains("Logistics"));
        View floor = findText(root, "Logistics");
        while (!floor.isClickable()) {
            floor = (View) floor.getParent();
        }
        touch(floor, android.view.MotionEvent.ACTION_DOWN);
        floor.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 5, floor.getHeight() + 200, 0));
        floor.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, floor.getHeight() + 200, 0));
        assertNull(nextStarted());
    }

    /** YX 19: a notice category opened from tab 2 takes its name, icon and parent from the category answer. */
    @Test
    public void aNoticeCategoryShowsTheNameTheAnswerGives() throws Exception {
        reply("talk8.shop.example", "/mobile/getCategoryInfo.do", "{\"code\":\"100\",\"data\":{\"categoryCode\":\"c-ship\",\"name\":\"Shipping\","
                + "\"headImage\":\"http://image.shopcdn.example/ship.png\",\"msgIdentification\":1,"
                + "\"parent\":{\"categoryCode\":\"c-top\",\"name\":\"Notices\",\"headImage\":\"http://image.shopcdn.example/top.png\"}}}");
        ConversationEntity tapped = new ConversationEntity();
        tapped.setChannelId("yunxin_push_c-ship");
        tapped.setConversationType(1);
        Intent intent = new Intent(context, PushMessageActivity.class).putExtra("map", ConversationUtils.toIntentMap(tapped));
        PushMessageActivity page = Robolectric.buildActivity(PushMessageActivity.class, intent).setup().get();
        await("category named", () -> texts(page.getWindow().getDecorView()).contains("Shipping"));
        ConversationEntity child = DataBaseManager.queryConversationByChannelId(context, "yunxin_push_c-ship");
        assertEquals("http://image.shopcdn.example/ship.png", child.getContactUrl());
        assertEquals("yunxin_push_c-top", child.getShowParentId());
        assertEquals(1, child.getShowNum());
        ConversationEntity parent = DataBaseManager.queryConversationByChannelId(context, "yunxin_push_c-top");
        assertEquals("Notices", parent.getContactName());
    }

    /** YX 19: a notice push of a category not yet known fetches the category, which then heads the message list by its name. */
    @Test
    public void aNoticePushListsItsCategoryByName() throws Exception {
        reply("talk8.shop.example", "/mobile/getCategoryInfo.do", "{\"code\":\"100\",\"data\":{\"categoryCode\":\"c-ship\",\"name\":\"Shipping\","
                + "\"headImage\":\"http://image.shopcdn.example/ship.png\"}}");
        signInChat();
        java.util.Map<String, Object> content = new java.util.HashMap<>();
        content.put("title", "Parcel shipped");
        content.put("details", "On its way");
        server.push(USER, "0020", "2", push("category", "c-ship", content));
        await("category kept", () -> DataBaseManager.queryConversationByChannelId(context, "yunxin_push_c-ship") != null);
        NewsListActivity center = Robolectric.buildActivity(NewsListActivity.class, new Intent(context, NewsListActivity.class)).setup().get();
        await("category listed", () -> texts(center.getWindow().getDecorView()).contains("Shipping"));
    }

    /** YX 18: the only message of a page deleted (long press, "删除") leaves the page empty. */
    @Test
    public void deletingThePagesOnlyMessageShowsTheEmptyPage() throws Exception {
        signInChat();
        ConversationEntity subscriptions = new ConversationEntity();
        subscriptions.setChannelId("yunxin_sub_subs");
        subscriptions.setConversationType(3);
        subscriptions.setCategoryType(5);
        DataBaseManager.addConversation(context, subscriptions, false);
        com.mivaro.mobile.yunxin.common.bean.PushMsgEntity msg = new com.mivaro.mobile.yunxin.common.bean.PushMsgEntity();
        msg.setMsgId("sm-1");
        msg.setChannelId("sub-1");
        msg.setMsgTitle("Half price today");
        msg.setCategoryType(5);
        msg.setMsgTime(System.currentTimeMillis());
        DataBaseManager.insertPushMsg(context, msg, false);
        Intent intent = new Intent(context, PushMessageActivity.class).putExtra("map", ConversationUtils.toIntentMap(subscriptions));
        PushMessageActivity page = Robolectric.buildActivity(PushMessageActivity.class, intent).setup().get();
        await("message listed", () -> texts(page.getWindow().getDecorView()).contains("Half price today"));
        android.widget.ListView list = page.findViewById(com.mivaro.mobile.yunxin.R.id.xlistview_notice);
        int row = list.getHeaderViewsCount();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        android.app.Fragment[] asked = new android.app.Fragment[1];
        await("asked", () -> (asked[0] = page.getFragmentManager().findFragmentByTag("ChatMessageDialog")) != null && asked[0].getView() != null);
        asked[0].getView().findViewById(com.mivaro.mobile.yunxin.R.id.tv_chat_dialog_del).performClick();
        assertEquals(View.VISIBLE, page.findViewById(com.mivaro.mobile.yunxin.R.id.empty_layout).getVisibility());
    }

    /** A push packet's body: silent 0, a key naming its category and the content. */
    private static java.util.Map<String, Object> push(String key, String category, Object content) {
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("silent", 0);
        body.put(key, category);
        body.put("content", content);
        return body;
    }

    /** YX 18: a message of an unknown subscription fetches its info, lists the subscriptions' conversation, which opens the subscription page listing the message, and keeps the subscription. */
    @Test
    public void aNewSubscriptionsMessageListsItsConversation() throws Exception {
        reply("feed.shop.example", "/yxfeed-web/v1/feed/categoryInfo.htm", "{\"code\":\"1000\",\"data\":{\"name\":\"Daily Deals\",\"categoryCode\":\"sub-1\","
                + "\"headImage\":\"http://image.shopcdn.example/deals.png\",\"categoryType\":5,\"parent\":{\"categoryCode\":\"subs\",\"name\":\"Subscriptions\",\"categoryType\":5}}}");
        signInChat();
        java.util.Map<String, Object> body = push("categoryCode", "sub-1", java.util.Collections.singletonMap("title", "Half price today"));
        body.put("categoryType", 5);
        server.push(USER, "0022", "2", body);
        await("subscription kept", () -> DataBaseManager.querySubscriptionItem(context, "sub-1", 5) != null);
        assertEquals("Daily Deals", DataBaseManager.querySubscriptionItem(context, "sub-1", 5).getSubscriptionName());
        assertEquals("http://image.shopcdn.example/deals.png", DataBaseManager.querySubscriptionItem(context, "sub-1", 5).getSubscriptionLogo());
        NewsListActivity center = Robolectric.buildActivity(NewsListActivity.class, new Intent(context, NewsListActivity.class)).setup().get();
        await("conversation listed", () -> texts(center.getWindow().getDecorView()).contains("Subscriptions"));
        assertEquals("Subscriptions", DataBaseManager.queryConversationByChannelId(context,
                com.mivaro.mobile.yunxin.common.util.PushUtils.toSubKey("subs")).getContactName());
        // its row opens the subscription page
        android.widget.ListView list = (android.widget.ListView) ((com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshSwipeListView)
                center.findViewById(com.mivaro.mobile.yunxin.R.id.pull_refresh_list)).getRefreshableView();
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, 0);
        Intent opened = nextStarted();
        assertEquals(PushMessageActivity.class.getName(), opened.getComponent().getClassName());
        PushMessageActivity page = Robolectric.buildActivity(PushMessageActivity.class, opened).setup().get();
        await("subscription page", () -> texts(page.getWindow().getDecorView()).contains("Subscriptions"));
        // it lists the subscription's message, and the loading layer is gone
        await("message listed", () -> texts(page.getWindow().getDecorView()).contains("Half price today"));
        assertEquals(false, texts(page.getWindow().getDecorView()).contains("正在加载…"));
    }

    private static View findText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
