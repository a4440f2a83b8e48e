package com.mivaro.mobile.yunxin.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.common.database.DataBaseManager;
import com.mivaro.mobile.yunxin.common.preference.YunxinPreferenceUtil;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.base.BaseChatFragment;
import com.mivaro.service.ebuy.SvcTestApp;
import com.mivaro.stub.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The customer-service chat's channel: asked for on opening (by channel, product, order or shop), its name, the robot's first message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SvcTestApp.class, sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServiceChannelTest extends ChatScreenTestBase {

    private ChatActivity open(Intent intent) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        await("chat ready", () -> ((BaseChatFragment) chat.getCurrentFragment()).shopInfo != null);
        return chat;
    }

    private ChatActivity openStored(Intent extras) {
        signInChat();
        return open(new Intent(context, ChatActivity.class).putExtras(extras)
                .putExtra("map", ConversationUtils.toIntentMap(storeConversation(CHANNEL, "Shop Service"))));
    }

    private BackendStub.Recorded awaitRequest(String path) {
        BackendStub.Recorded[] found = new BackendStub.Recorded[1];
        await(path, () -> (found[0] = backend.requests().stream().filter(r -> r.path().equals(path)).findFirst().orElse(null)) != null);
        return found[0];
    }

    private static String title(ChatActivity chat) {
        return ((TextView) chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.title)).getText().toString();
    }

    /** YX 22: the host's launcher opens the app channel's chat, which asks for that channel and shows its name. */
    @Test
    public void theLaunchersChatAsksForItsChannelAndShowsItsName() throws Exception {
        signInChat();
        com.mivaro.yunxin.main.config.YunXinUtils.launchChatActivityByChannelId(context);
        ChatActivity chat = open(nextStarted());
        String channel = com.mivaro.yunxin.main.config.YunXinConfig.getInstance().getChannerID();
        String asked = awaitRequest("/rest/app/channel/get.do").body();
        assertTrue(asked, asked.contains("channelId=" + channel) && asked.contains("custNo=" + USER));
        await("name shown", () -> "Customer service".equals(title(chat)));
    }

    /** A chat reopened from its row while its channel's info is fresh (a message came in) shows the channel's name. */
    @Test
    public void aChatReopenedWhileItsChannelIsFreshShowsItsName() throws Exception {
        ChatActivity chat = openStored(new Intent().putExtra("comeFrompage", "default"));
        server.deliver("staff-1", USER, java.util.Map.of("msgID", "m-1", "msgType", "100", "msgCentent", "hello",
                "chatType", "1", "channelId", CHANNEL, "chatID", "chat-1"));
        await("channel fetched", () -> YunxinPreferenceUtil.getLastUpdate(context, CHANNEL) != 0);
        chat.onBackPressed();
        ChatActivity again = open(new Intent(context, ChatActivity.class).putExtra("comeFrompage", "default")
                .putExtra("map", ConversationUtils.toIntentMap(DataBaseManager.queryConversationByChannelId(context, CHANNEL))));
        await("name shown", () -> "Customer service".equals(title(again)));
    }

    /** YX 10: a product page's consult asks for the channel by the product. */
    @Test
    public void aChatOpenedWithAProductAsksByTheProduct() throws Exception {
        openStored(new Intent().putExtra("comeFrompage", "fourGoodpage").putExtra("productCode", "000000000101"));
        String query = awaitRequest("/rest/app/biz/bizInfo.do").query();
        assertTrue(query, query.contains("prodNo=000000000101") && query.contains("channelId=" + CHANNEL) && query.contains("custNo=" + USER));
    }

    /** YX 10: an order's consult asks for the channel by the order. */
    @Test
    public void aChatOpenedWithAnOrderAsksByTheOrder() throws Exception {
        openStored(new Intent().putExtra("comeFrompage", "orderconsult").putExtra("orderCode", "O-1001"));
        String query = awaitRequest("/rest/app/channel/find.do").query();
        assertTrue(query, query.contains("orderNo=O-1001") && query.contains("custNo=" + USER));
    }

    /** YX 22: a shop's chat (ActionRouter.goToChat) asks by the shop's code and takes the channel answered, whose name shows. */
    @Test
    public void aShopsChatAsksByTheShopAndTakesItsChannel() throws Exception {
        signInChat();
        ChatActivity chat = open(new Intent(context, ChatActivity.class).putExtra("comeFrompage", "subscription")
                .putExtra("shopCode", "0070138").putExtra("isCStore", true));
        String query = awaitRequest("/rest/app/biz/bizInfo.do").query();
        assertTrue(query, query.contains("sc=0070138"));
        await("name shown", () -> "Customer service".equals(title(chat)));
        assertTrue(CHANNEL.equals(((BaseChatFragment) chat.getCurrentFragment()).getConversation().getChannelId()));
    }

    /** YX 4: the robot's first message for the channel is loaded and shown on opening. */
    @Test
    public void theRobotsFirstMessageShowsOnOpening() throws Exception {
        reply("talk8.shop.example", "/yunxin-web/robotGuidance/labelInfo.do",
                "{\"template\":\"{\\\"title\\\":\\\"1001\\\",\\\"showState\\\":\\\"show\\\",\\\"content\\\":{\\\"assets\\\":[{\\\"name\\\":\\\"Hello, I am the robot\\\"}]}}\"}");
        ChatActivity chat = openStored(new Intent().putExtra("comeFrompage", "default"));
        String asked = awaitRequest("/yunxin-web/robotGuidance/labelInfo.do").body();
        assertTrue(asked, asked.contains("channelId=" + CHANNEL) && asked.contains("customerCode=" + USER));
        await("first message shown", () -> texts(chat.getWindow().getDecorView()).contains("Hello, I am the robot"));
    }
}
