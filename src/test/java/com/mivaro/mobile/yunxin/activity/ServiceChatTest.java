package com.mivaro.mobile.yunxin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.mobile.yunxin.common.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.ui.view.message.BaseMenuMessageView;

import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.base.BaseChatFragment;
import com.mivaro.service.ebuy.SvcTestApp;
import com.mivaro.stub.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The customer-service chat's hand-over to a person, its queue and the evaluation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SvcTestApp.class, sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServiceChatTest extends ChatScreenTestBase {

    private ChatActivity openServiceChat() {
        return openServiceChat(new Intent().putExtra("comeFrompage", "default"));
    }

    private ChatActivity openServiceChat(Intent extras) {
        signInChat();
        return open(extras.putExtra("map", ConversationUtils.toIntentMap(storeConversation(CHANNEL, "Shop Service"))));
    }

    private org.robolectric.android.controller.ActivityController<ChatActivity> shown;

    /** The chat screen opened with these extras, once it knows the user. */
    private ChatActivity open(Intent extras) {
        shown = Robolectric.buildActivity(ChatActivity.class, new Intent(context, ChatActivity.class).putExtras(extras)).setup();
        ChatActivity chat = shown.get();
        await("chat ready", () -> ((BaseChatFragment) chat.getCurrentFragment()).shopInfo != null);
        return chat;
    }

    /** An agent takes the chat (the server's conversation-create packet): the user is served by a person. */
    private void servedByAPerson(ChatActivity chat) {
        Map<String, String> taken = new HashMap<>();
        taken.put("channelId", CHANNEL);
        taken.put("chatId", "chat-1");
        taken.put("userId", "staff-2");
        taken.put("userNick", "Anna");
        server.push(USER, "0004", taken);
        await("served", () -> ((BaseChatFragment) chat.getCurrentFragment()).presenter.isInService());
    }

    private void fromStaff(String id, String type, String content) {
        Map<String, String> msg = new HashMap<>();
        msg.put("msgID", id);
        msg.put("msgType", type);
        msg.put("msgCentent", content);
        msg.put("chatType", "1");
        msg.put("channelId", CHANNEL);
        msg.put("chatID", "chat-1");
        server.deliver("staff-1", USER, msg);
    }

    private BackendStub.Recorded awaitRequest(String path) {
        BackendStub.Recorded[] found = new BackendStub.Recorded[1];
        await(path, () -> (found[0] = backend.requests().stream().filter(r -> r.path().equals(path)).findFirst().orElse(null)) != null);
        return found[0];
    }

    /** YX 4: the robot's offer of a person hands the chat over; the place in the queue the server then pushes is shown. */
    @Test
    public void theRobotsOfferHandsTheChatToAPersonAndTheQueueIsShown() throws Exception {
        reply("talk8b.shop.example", "/yunxinbusi-service-web/business/transferChatByChannel.do",
                "{\"body\":{\"errorCode\":\"1000\",\"errorMessage\":\"ok\"}}");
        ChatActivity chat = openServiceChat();
        fromStaff("r-2", "140", "{\"title\":\"1013\",\"showState\":\"show\",\"content\":{\"assets\":[{\"name\":\"Shall a person help?\"}],"
                + "\"links\":[{\"url\":\"ch-people\",\"text\":\"Talk to a person\",\"action\":{\"id\":\"a-1\"}}]}}");
        await("offer shown", () -> texts(chat.getWindow().getDecorView()).contains("Talk to a person"));
        chat.getWindow().getDecorView().findViewById(com.mivaro.mobile.yunxin.ui.R.id.channel_layout).performClick();
        String asked = awaitRequest("/yunxinbusi-service-web/business/transferChatByChannel.do").body();
        assertTrue(asked, asked.contains("transferChannelId=ch-people") && asked.contains("chatId=chat-1"));

        Map<String, String> queue = new HashMap<>();
        queue.put("custNo", USER);
        queue.put("channelId", CHANNEL);
        queue.put("rank", "3");
        queue.put("rankMsg", "3 customers are before you");
        server.push(USER, "0021", queue);
        await("queue shown", () -> "3 customers are before you".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** YX 4: another service may be picked only while the user neither queues nor is served by a person. */
    @Test
    public void queuingOrBeingServedKeepsTheUserFromPickingAnotherService() throws Exception {
        ChatActivity chat = openServiceChat();
        com.mivaro.mobile.yunxin.ui.base.ChatPresenter presenter = ((BaseChatFragment) chat.getCurrentFragment()).presenter;
        assertTrue(presenter.canSelectService() && !presenter.isOnline());
        queued(chat);
        assertTrue(!presenter.canSelectService() && presenter.isOnline() && !presenter.isInService());
        servedByAPerson(chat);
        assertTrue(!presenter.canSelectService() && presenter.isOnline());
    }

    /** YX 4: the agent's evaluation card, rated with three stars and submitted, reaches the evaluation service. */
    @Test
    public void theEvaluationCardSubmitsTheStarsChosen() throws Exception {
        reply("talk8.shop.example", "/visitor/chat", "{\"code\":\"1\"}");
        ChatActivity chat = openServiceChat();
        fromStaff("e-1", "102", "{}");
        View root = chat.getWindow().getDecorView();
        await("card shown", () -> root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.evaluate_star_three) != null);
        root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.evaluate_star_three).performClick();
        root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.submit_btn).performClick();
        String sent = awaitRequest("/visitor/chat").body();
        // three stars are the opinion "4" (EvaluationEntity's scale)
        assertTrue(sent, sent.contains("cmd=opinion") && sent.contains("opinion=4") && sent.contains("chatId=chat-1"));
    }

    /** YX 4: an entry of a robot message tapped sends its command to the robot, whose answer shows. */
    @Test
    public void aRobotEntryTappedShowsTheRobotsAnswer() throws Exception {
        reply("talk8.shop.example", "/yunxin-web/robotGuidance/robotCommand.do", "{\"code\":\"1\",\"template\":"
                + "\"{\\\"title\\\":\\\"1001\\\",\\\"showState\\\":\\\"show\\\",\\\"content\\\":{\\\"assets\\\":[{\\\"name\\\":\\\"Your parcel is on its way\\\"}]}}\"}");
        ChatActivity chat = openServiceChat();
        fromStaff("r-1", "140", "{\"title\":\"1001\",\"showState\":\"show\",\"content\":{\"assets\":[{\"name\":\"Track my parcel\","
                + "\"detail\":{\"id\":\"d-1\",\"extra\":{\"id\":\"track\"}}}]}}");
        View root = chat.getWindow().getDecorView();
        await("entry shown", () -> findText(root, "Track my parcel") != null);
        TextView entry = (TextView) findText(root, "Track my parcel");
        ((android.text.Spanned) entry.getText()).getSpans(0, entry.length(), android.text.style.ClickableSpan.class)[0].onClick(entry);
        String asked = awaitRequest("/yunxin-web/robotGuidance/robotCommand.do").body();
        assertTrue(asked, asked.contains("command=") && asked.contains("appCode=SNTZ"));
        await("answer shown", () -> texts(root).contains("Your parcel is on its way"));
    }

    /** The chat list's row of the message {@code shown}, handed back by the list for the message {@code next}, as the list reuses a row scrolled off. */
    private static View rowReused(ChatActivity chat, String shown, String next) {
        BaseChatFragment chatView = (BaseChatFragment) chat.getCurrentFragment();
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) chatView.messageListView.getAdapter()).getWrappedAdapter();
        View row = rows.getView(indexOf(chat, shown), null, chatView.messageListView);
        return rows.getView(indexOf(chat, next), row, chatView.messageListView);
    }

    private static int indexOf(ChatActivity chat, String msgId) {
        java.util.List<com.mivaro.mobile.yunxin.common.bean.MsgEntity> shown = ((BaseChatFragment) chat.getCurrentFragment()).msgList;
        return java.util.stream.IntStream.range(0, shown.size()).filter(i -> msgId.equals(shown.get(i).getMsgId())).findFirst().orElse(-1);
    }

    /** A channel offer's row reused for an offer whose channel has no action no longer transfers to the old offer's channel when tapped. */
    @Test
    public void aChannelOfferRowReusedForAnOfferWithoutActionKeepsNoOldTransfer() throws Exception {
        ChatActivity chat = openServiceChat();
        fromStaff("r-2", "140", "{\"title\":\"1013\",\"showState\":\"show\",\"content\":{\"links\":[{\"url\":\"ch-people\",\"text\":\"Talk to a person\",\"action\":{\"id\":\"a-1\"}}]}}");
        fromStaff("r-3", "140", "{\"title\":\"1013\",\"showState\":\"show\",\"content\":{\"links\":[{\"url\":\"ch-faq\",\"text\":\"Read the FAQ\"}]}}");
        await("offers shown", () -> texts(chat.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Talk to a person", "Read the FAQ")));
        View row = rowReused(chat, "r-2", "r-3");
        assertTrue(texts(row).contains("Read the FAQ"));
        assertFalse(row.findViewById(com.mivaro.mobile.yunxin.ui.R.id.channel_layout).performClick());
    }

    /** A rich-text answer's row reused for an answer without blocks: its "show more" opens nothing (it crashed on the missing blocks). */
    @Test
    public void aRichTextRowReusedForAnAnswerWithoutBlocksOpensNoDetail() throws Exception {
        ChatActivity chat = openServiceChat();
        fromStaff("t-1", "140", "{\"title\":\"2001\",\"showState\":\"show\",\"content\":{\"blocks\":[{\"assets\":[{\"name\":\"How to return\"}]}]}}");
        fromStaff("t-2", "140", "{\"title\":\"2001\",\"showState\":\"show\",\"content\":{\"footers\":[{\"name\":\"Returns\"}]}}");
        await("answers shown", () -> texts(chat.getWindow().getDecorView()).contains("How to return") && indexOf(chat, "t-2") >= 0);
        View row = rowReused(chat, "t-1", "t-2");
        assertFalse(row.findViewById(com.mivaro.mobile.yunxin.ui.R.id.chat_after_sale_business_show_more).performClick());
    }

    /** YX 12: the message menu's recall sends a recall naming the message; accepted, the message shows as recalled. */
    @Test
    public void aRecalledMessageIsSentAndShownAsRecalled() throws Exception {
        ChatActivity chat = openServiceChat();
        String sent = send(chat, "wrong size");
        View root = chat.getWindow().getDecorView();
        // the menu's recall item (BaseMenuMessageView.onMenuItemSelected(2))
        menuViewOf(root, "wrong size").onMenuItemSelected(2);
        JsonObject recall = awaitPacket("0001").getAsJsonObject("body");
        assertEquals("150", recall.get("msgType").getAsString());
        assertEquals("{\"msgID\":\"" + sent + "\"}", recall.get("msgCentent").getAsString());
        String tip = context.getString(com.mivaro.mobile.yunxin.ui.R.string.cancel_my_message);
        await("recalled shown", () -> texts(root).contains(tip) && !texts(root).contains("wrong size"));
        assertTrue(server.isRecalled(sent));
    }

    /** A voice message's menu in speaker mode offers the earpiece; tapped, it plays through the earpiece from then on. */
    @Test
    public void aVoiceMenusEarpieceItemSwitchesToTheEarpiece() throws Exception {
        ChatActivity chat = openServiceChat();
        fromStaff("v-1", "121", "{\"fileUrl\":\"https://image.shopcdn.example/v2.amr\",\"fileDuration\":\"2\"}");
        View root = chat.getWindow().getDecorView();
        await("voice shown", () -> root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.item_voice_layout) != null);
        android.widget.PopupWindow menu = longPressed(root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.item_voice_layout), com.mivaro.mobile.yunxin.ui.R.id.item_voice_layout);
        tap(menu, "听筒播放");
        assertTrue(com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil.isNormal(context, false));
    }

    /** The text typed and sent: the id the server got, once the chat shows it. */
    private String send(ChatActivity chat, String text) throws InterruptedException {
        ((EditText) chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.et_sendmessage)).setText(text);
        View button = chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.send_btn);
        await("send shown", () -> button.isShown() && button.isEnabled() && button.getWidth() > 0);
        button.performClick();
        String sent = awaitPacket("0001").getAsJsonObject("body").get("msgID").getAsString();
        await("sent shown", () -> menuViewOf(chat.getWindow().getDecorView(), text) != null);
        return sent;
    }

    /** The row's long-click listener (on this view) run: the message menu popup shown, laid out over the row's bubble (the menu's anchor), whose mask covers it. */
    private android.widget.PopupWindow longPressed(View view, int bubbleId) {
        View bubble = rowOf(view).findViewById(bubbleId);
        int width = bubble.getWidth();
        int height = bubble.getHeight();
        view.performLongClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        await("menu shown", () -> menu != null && menu.isShowing() && menu.getContentView().getWidth() > 0);
        // the mask lies over the bubble, which keeps its size
        assertTrue(width > 0 && height > 0 && width == bubble.getWidth() && height == bubble.getHeight());
        assertEquals(bubble, ((java.lang.ref.Reference<?>) org.robolectric.util.ReflectionHelpers.getField(menu, "mAnchor")).get());
        // the menu fills its 48dp window and sits over the bubble's width
        assertEquals(menu.getHeight(), menu.getContentView().getHeight());
        assertEquals(context.getResources().getDisplayMetrics().density * 48, menu.getHeight(), 1);
        int[] at = new int[2];
        int[] over = new int[2];
        bubble.getLocationOnScreen(at);
        menu.getContentView().getLocationOnScreen(over);
        assertTrue(over[0] + "/" + at[0], over[0] <= at[0] + bubble.getWidth() && over[0] + menu.getWidth() >= at[0]);
        return menu;
    }

    /** The menu item with this label, tapped as a user does (its touch listener acts on the lift). */
    private static void tap(android.widget.PopupWindow menu, String label) {
        View item = findText(menu.getContentView(), label);
        touch(item, MotionEvent.ACTION_DOWN);
        touch(item, MotionEvent.ACTION_UP);
    }

    /** A long press on a sent text opens its menu (copy, delete) in one row over the bubble; copy puts the text on the clipboard. */
    @Test
    public void aLongPressedTextOffersCopyAndDeleteAndCopies() throws Exception {
        ChatActivity chat = openServiceChat();
        send(chat, "size 42 please");
        View root = chat.getWindow().getDecorView();
        android.widget.PopupWindow menu = longPressed(findText(root, "size 42 please"), com.mivaro.mobile.yunxin.ui.R.id.chat_layout);
        assertEquals(java.util.Arrays.asList("复制", "删除"), texts(menu.getContentView()));
        View copy = findText(menu.getContentView(), "复制");
        View delete = findText(menu.getContentView(), "删除");
        assertTrue(copy.getTop() == delete.getTop() && copy.getRight() < delete.getLeft() && delete.getRight() <= menu.getWidth());
        tap(menu, "复制");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("size 42 please", clipboard.getText().toString());
        assertTrue(!menu.isShowing());
    }

    /** The menu's delete, confirmed, takes the message off the chat and out of the store. */
    @Test
    public void aTextDeletedFromItsMenuIsGone() throws Exception {
        ChatActivity chat = openServiceChat();
        String sent = send(chat, "wrong size");
        View root = chat.getWindow().getDecorView();
        tap(longPressed(findText(root, "wrong size"), com.mivaro.mobile.yunxin.ui.R.id.chat_layout), "删除");
        android.app.Fragment[] asked = new android.app.Fragment[1];
        await("asked", () -> (asked[0] = chat.getFragmentManager().findFragmentByTag("ChatMessageDialog")) != null && asked[0].getView() != null);
        assertTrue(texts(asked[0].getView()).contains(context.getString(com.mivaro.mobile.yunxin.ui.R.string.chat_dialog_confirm_mesage)));
        asked[0].getView().findViewById(com.mivaro.mobile.yunxin.ui.R.id.tv_chat_dialog_del).performClick();
        await("gone", () -> findText(root, "wrong size") == null);
        assertTrue(!DataBaseManager.existMessageByMsgId(context, sent));
    }

    /** A received voice message and a received picture open their menus on a long press. */
    @Test
    public void aLongPressedPictureOrVoiceOpensItsMenu() throws Exception {
        ChatActivity chat = openServiceChat();
        View root = chat.getWindow().getDecorView();
        fromStaff("voice-1", "121", "{\"fileUrl\":\"https://image.shopcdn.example/v1.amr\",\"fileDuration\":\"7\"}");
        fromStaff("voice-2", "121", "{\"fileUrl\":\"https://image.shopcdn.example/v2.amr\",\"fileDuration\":\"4\"}");
        await("voice shown", () -> findText(root, "4\"") != null);
        View voice = rowOf(findText(root, "4\"")).findViewById(com.mivaro.mobile.yunxin.ui.R.id.item_voice_layout);
        android.widget.PopupWindow menu = longPressed(voice, com.mivaro.mobile.yunxin.ui.R.id.item_voice_layout);
        // the voice row's two items (earpiece or speaker, then delete or recall)
        assertEquals(2, texts(menu.getContentView()).size());
        // the layouts that follow leave the menu open
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(menu.isShowing());
        menu.dismiss();
        fromStaff("pic-1", "101", "https://image.shopcdn.example/p2.png");
        await("picture shown", () -> root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.chat_picture) != null);
        View picture = root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.chat_picture);
        menu = longPressed(picture, com.mivaro.mobile.yunxin.ui.R.id.chat_layout);
        assertEquals(java.util.Arrays.asList("删除"), texts(menu.getContentView()));
    }

    /** Scrolled up, the chat shows its jump control over the list; a tap brings the newest message into view. */
    @Test
    public void theJumpControlBringsTheNewestMessageBack() throws Exception {
        ChatActivity chat = openServiceChat();
        for (int i = 1; i <= 30; i++) {
            fromStaff("t-" + i, "100", "line " + i);
        }
        View root = chat.getWindow().getDecorView();
        android.widget.ListView list = root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.xlistview);
        View jump = root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.iv_jump_bottom);
        await("newest shown", () -> findText(root, "line 30") != null);
        int height = list.getHeight();
        assertTrue(!jump.isShown());
        await("scrolled up", () -> {
            list.scrollListBy(-list.getHeight() / 4);
            return list.getFirstVisiblePosition() == 0;
        });
        assertTrue(jump.isShown() && jump.getWidth() > 0 && findText(root, "line 30") == null);
        // the control lies over the list's lower end and takes none of its height
        assertEquals(height, list.getHeight());
        int[] at = new int[2];
        int[] over = new int[2];
        list.getLocationOnScreen(at);
        jump.getLocationOnScreen(over);
        assertTrue(over[1] > at[1] && over[1] + jump.getHeight() <= at[1] + list.getHeight());
        jump.performClick();
        await("newest back", () -> findText(root, "line 30") != null && findText(root, "line 30").isShown());
        await("control hidden", () -> !jump.isShown());
    }

    /** The message row holding this view, or null. */
    private static BaseMenuMessageView rowOf(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof BaseMenuMessageView) {
                return (BaseMenuMessageView) v;
            }
        }
        return null;
    }

    private static BaseMenuMessageView menuViewOf(View root, String text) {
        return rowOf(findText(root, text));
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** YX 10: a product page's consult opens the chat with the product asked about as a card. */
    @Test
    public void theProductAskedAboutShowsAsACard() throws Exception {
        ChatActivity chat = openServiceChat(new Intent().putExtra("comeFrompage", "fourGoodpage")
                .putExtra("productCode", "000000000101").putExtra("productName", "Blue kettle").putExtra("productPrice", "12.5"));
        await("card shown", () -> texts(chat.getWindow().getDecorView()).contains("Blue kettle"));
        assertTrue(texts(chat.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("12", ".50")));
    }

    /** YX 22: the host's chat launcher opens the chat of the app's channel; a text typed there goes to that channel. */
    @Test
    public void theLauncherOpensTheChannelsChat() throws Exception {
        signInChat();
        com.mivaro.yunxin.main.config.YunXinUtils.launchChatActivityByChannelId(context);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, nextStarted()).setup().get();
        await("chat ready", () -> ((BaseChatFragment) chat.getCurrentFragment()).shopInfo != null);
        ((EditText) chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.et_sendmessage)).setText("any news?");
        chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.send_btn).performClick();
        JsonObject sent = awaitPacket("0001").getAsJsonObject("body");
        assertEquals(com.mivaro.yunxin.main.config.YunXinConfig.getInstance().getChannerID(), sent.get("channelId").getAsString());
        assertEquals("any news?", sent.get("msgCentent").getAsString());
    }

    /** YX 4: text left unsent in a chat the user queues in is in the input when the chat is reopened, and gone once sent. */
    @Test
    public void textLeftUnsentWhileQueuedIsThereOnReturnAndGoneOnceSent() throws Exception {
        ChatActivity chat = openServiceChat();
        queued(chat);
        ((EditText) chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.et_sendmessage)).setText("size 42 please");
        chat.onBackPressed();
        shown.pause().stop().destroy();

        ChatActivity again = open(new Intent().putExtra("comeFrompage", "default").putExtras(chat.getIntent()));
        EditText input = again.findViewById(com.mivaro.mobile.yunxin.ui.R.id.et_sendmessage);
        assertEquals("size 42 please", input.getText().toString());
        again.findViewById(com.mivaro.mobile.yunxin.ui.R.id.send_btn).performClick();
        assertEquals("size 42 please", awaitPacket("0001").getAsJsonObject("body").get("msgCentent").getAsString());
        assertEquals("", com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil.getTempMsg(context, USER + "_" + CHANNEL + "_nosave"));
    }

    /** The server puts the user in the chat's queue. */
    private void queued(ChatActivity chat) {
        Map<String, String> queue = new HashMap<>();
        queue.put("custNo", USER);
        queue.put("channelId", CHANNEL);
        queue.put("rank", "2");
        server.push(USER, "0021", queue);
        await("queuing", () -> ((BaseChatFragment) chat.getCurrentFragment()).presenter.isQueuing());
    }

    /** Back while queued: the prompt that asks whether to leave the queue. */
    private View askedToLeaveTheQueue(ChatActivity chat) {
        chat.onBackPressed();
        android.app.Fragment[] asked = new android.app.Fragment[1];
        await("asked", () -> (asked[0] = chat.getFragmentManager().findFragmentByTag("ChatMessageDialog")) != null && asked[0].getView() != null);
        assertTrue(texts(asked[0].getView()).contains(context.getString(com.mivaro.mobile.yunxin.R.string.chat_quit_queue_confirm)));
        return asked[0].getView();
    }

    /** YX 4: back while queued asks whether to leave the queue; confirmed, the quit reaches the service and the queue is left. */
    @Test
    public void backWhileQueuedAsksAndLeavesTheQueue() throws Exception {
        ChatActivity chat = openServiceChat();
        queued(chat);
        askedToLeaveTheQueue(chat).findViewById(com.mivaro.mobile.yunxin.R.id.tv_chat_dialog_del).performClick();
        String quit = awaitRequest("/chat/quit.do").body();
        assertTrue(quit, quit.contains("channelId=" + CHANNEL) && quit.contains("custNo=" + USER));
        await("queue left", () -> !((BaseChatFragment) chat.getCurrentFragment()).presenter.isQueuing());
    }

    /** YX 4: kept, the place in the queue stays (no quit is sent) and the next back leaves the chat. */
    @Test
    public void keepingThePlaceInTheQueueLetsTheNextBackLeave() throws Exception {
        ChatActivity chat = openServiceChat();
        queued(chat);
        askedToLeaveTheQueue(chat).findViewById(com.mivaro.mobile.yunxin.R.id.tv_chat_dialog_calcel).performClick();
        chat.onBackPressed();
        assertTrue(chat.isFinishing() && ((BaseChatFragment) chat.getCurrentFragment()).presenter.isQueuing());
        assertTrue(backend.requests().stream().noneMatch(r -> r.path().equals("/chat/quit.do")));
    }

    /** YX 4: back from a chat served by a person asks whether to end it; confirmed, the chat's close reaches the service. */
    @Test
    public void backFromAServedChatAsksAndEndsTheChat() throws Exception {
        reply("talk8b.shop.example", "/yunxinbusi-service-web/custCloseChat.do", "{\"body\":{\"errorCode\":\"1000\"}}");
        ChatActivity chat = openServiceChat();
        servedByAPerson(chat);
        chat.onBackPressed();
        View popup = ((com.mivaro.mobile.yunxin.activity.chat.ChatFragment) chat.getCurrentFragment()).popupWindow.getContentView();
        assertTrue(texts(popup).contains(context.getString(com.mivaro.mobile.yunxin.R.string.chat_end_confirm)));
        popup.findViewById(com.mivaro.mobile.yunxin.R.id.tv_chat_dialog_del).performClick();
        BackendStub.Recorded close = awaitRequest("/yunxinbusi-service-web/custCloseChat.do");
        String closed = close.query() + close.body();
        assertTrue(closed, closed.contains("chatId=chat-1"));
    }

    /** YX 4: a served chat opened for another service (the channel navigation's pick) asks to hand the chat over; a refusal shows its tip. */
    @Test
    public void aServedChatOpenedForAnotherServiceIsHandedOver() throws Exception {
        reply("talk8b.shop.example", "/yunxinbusi-service-web/business/transferChatByChannel.do",
                "{\"body\":{\"errorCode\":\"2001\",\"errorMessage\":\"No agent of that service is free\"}}");
        ChatActivity chat = openServiceChat();
        servedByAPerson(chat);
        open(new Intent().putExtras(chat.getIntent()).putExtra("gId", "channel-2"));
        String asked = awaitRequest("/yunxinbusi-service-web/business/transferChatByChannel.do").body();
        assertTrue(asked, asked.contains("transferChannelId=channel-2") && asked.contains("chatId=chat-1"));
        await("tip shown", () -> "No agent of that service is free".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** YX 4: the header's shop entry asks the app's page router for the shop page (1043) of the conversation's shop code. */
    @Test
    public void theShopEntryOpensTheConversationsShop() throws Exception {
        String[] shop = new String[1];
        com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils.init(new com.mivaro.mobile.smallshop.ShopTestApp.Router() {
            @Override
            public void route(int source, String pageId, String pageParam, android.os.Bundle extras) {
                shop[0] = pageId + ":" + pageParam;
            }
        });
        signInChat();
        ConversationEntity stored = storeConversation(CHANNEL, "Shop Service");
        stored.setShopCode("0070000123");
        DataBaseManager.addConversation(context, stored, true);
        HashMap<String, String> map = ConversationUtils.toIntentMap(stored);
        ChatActivity chat = open(new Intent().putExtra("comeFrompage", "default").putExtra("map", map));
        chat.findViewById(com.mivaro.mobile.yunxin.R.id.enter_shop).performClick();
        assertEquals("1043:0070000123", shop[0]);
    }

    /** An order card's row, reused for an order without vendor code, no longer opens the order it showed before. */
    @Test
    public void aReusedOrderCardRowOfAnOrderWithoutVendorOpensNoOrder() throws Exception {
        String[] routed = new String[1];
        com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils.init(new com.mivaro.mobile.smallshop.ShopTestApp.Router() {
            @Override
            public void route(int source, String pageId, String pageParam, android.os.Bundle extras) {
                routed[0] = pageId + ":" + pageParam;
            }
        });
        ChatActivity chat = openServiceChat();
        fromStaff("o-1", "131", "{\"orderNo\":\"1001\",\"vendorCode\":\"V7\"}");
        fromStaff("o-2", "131", "{\"orderNo\":\"1002\"}");
        View root = chat.getWindow().getDecorView();
        await("cards shown", () -> findText(root, "1002") != null);
        android.widget.ListView list = root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.xlistview);
        View row = rowOf(findText(root, "1001"));
        row.findViewById(com.mivaro.mobile.yunxin.ui.R.id.chat_order_layout).performClick();
        assertEquals("1033:1001_V7", routed[0]);
        routed[0] = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.mivaro.mobile.yunxin.common.bean.MsgEntity && "o-2".equals(((com.mivaro.mobile.yunxin.common.bean.MsgEntity) item).getMsgId())) {
                assertTrue(row == list.getAdapter().getView(i, row, list));
            }
        }
        assertEquals("1002", ((TextView) row.findViewById(com.mivaro.mobile.yunxin.ui.R.id.chat_order_no_value)).getText().toString());
        row.findViewById(com.mivaro.mobile.yunxin.ui.R.id.chat_order_layout).performClick();
        assertEquals(null, routed[0]);
    }

    /** YX 4: the agent who takes the chat is stored with the picture the server names for them as the avatar. */
    @Test
    public void theAgentTakingTheChatGetsTheirPictureAsAvatar() throws Exception {
        ChatActivity chat = openServiceChat();
        Map<String, String> taken = new HashMap<>();
        taken.put("channelId", CHANNEL);
        taken.put("chatId", "chat-1");
        taken.put("userId", "staff-2");
        taken.put("userNick", "Anna");
        taken.put("userPIC", "staff/anna.jpg");
        server.push(USER, "0004", taken);
        await("served", () -> ((BaseChatFragment) chat.getCurrentFragment()).presenter.isInService());
        assertEquals(com.mivaro.mobile.yunxin.common.config.ChatConfig.getInstance(context).getImageBaseUrl() + "staff/anna.jpg",
                DataBaseManager.queryCustomerByUserId(context, CHANNEL, "staff-2").getHeadImage());
    }
}
