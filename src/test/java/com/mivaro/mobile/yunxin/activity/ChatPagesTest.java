package com.mivaro.mobile.yunxin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.mobile.yunxin.common.util.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.activity.MessageServiceSettingsActivity;
import com.mivaro.mobile.yunxin.ui.activity.MessageSettingsActivity;
import com.mivaro.service.ebuy.SvcTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The message center's other pages: reminder settings, subscriptions, contact profile, pictures, orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SvcTestApp.class, sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatPagesTest extends ChatScreenTestBase {

    /** YX 20: the settings list the message categories and switch all pushes off. */
    @Test
    public void reminderSettingsListCategoriesAndSwitchPushOff() throws Exception {
        reply("talk8.shop.example", "/yunxin-web/app/getDir.do",
                "{\"code\":\"100\",\"data\":{\"dirs\":[{\"categoryCode\":\"11\",\"catalogName\":\"Logistics\"}]}}");
        reply("yxgather.shop.example", "/device/pushSwitch.do", "{\"result\":\"success\"}");
        reply("talk8.shop.example", "/yunxin-web/app/getDirSwitchState.do",
                "{\"code\":\"100\",\"data\":{\"dirAttr\":[{\"categoryCode\":\"11\",\"status\":\"4\"}]}}");
        MessageSettingsActivity.setWholePushEnabled(context, true);
        NewsListActivity center = Robolectric.buildActivity(NewsListActivity.class, new Intent(context, NewsListActivity.class)).setup().get();
        center.openMessageSettings();
        Intent opened = nextStarted();
        assertNotNull(opened);
        MessageSettingsActivity settings = Robolectric.buildActivity(MessageSettingsActivity.class, opened).setup().get();
        await("categories listed", () -> texts(settings.getWindow().getDecorView()).contains("Logistics"));
        settings.findViewById(com.mivaro.mobile.yunxin.ui.R.id.pushSettingSwitch).performClick();
        await("push switched off", () -> !NoticeUtil.isWholePushEnabled(context));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/device/pushSwitch.do")));
    }

    /** YX 20: a category tapped in the settings is switched at the server; the customer-service settings show the server's state. */
    @Test
    public void aCategoryIsSwitchedAndServiceSettingsShowTheServersState() throws Exception {
        reply("talk8.shop.example", "/yunxin-web/app/getDir.do",
                "{\"code\":\"100\",\"data\":{\"dirs\":[{\"categoryCode\":\"11\",\"catalogName\":\"Logistics\"}]}}");
        reply("talk8.shop.example", "/yunxin-web/app/getDirSwitchState.do",
                "{\"code\":\"100\",\"data\":{\"dirAttr\":[{\"categoryCode\":\"11\",\"status\":\"4\"},{\"categoryCode\":\"M001\",\"status\":\"2\"}]}}");
        reply("feed.shop.example", "/yxfeed-web/v1/feed/category/config.htm", "{\"code\":1000}");
        MessageSettingsActivity.setWholePushEnabled(context, true);
        MessageSettingsActivity settings = Robolectric.buildActivity(MessageSettingsActivity.class).setup().get();
        await("categories listed", () -> texts(settings.getWindow().getDecorView()).contains("Logistics"));
        android.widget.ListView list = (android.widget.ListView) settings.findViewById(com.mivaro.mobile.yunxin.ui.R.id.activeListView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        await("category switched off", () -> !((com.mivaro.mobile.yunxin.common.bean.CategorySwitchEntity) list.getAdapter().getItem(0)).isCategorySwitch());
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/feed/category/config.htm") && r.body().contains("categoryCode=11&silentStatus=2")));

        // customer service: the screen asks for its category's state and shows the server's "off"
        settings.findViewById(com.mivaro.mobile.yunxin.ui.R.id.serviceMessageSettingLayout).performClick();
        MessageServiceSettingsActivity service = Robolectric.buildActivity(MessageServiceSettingsActivity.class, nextStarted()).setup().get();
        android.view.View serviceSwitch = service.findViewById(com.mivaro.mobile.yunxin.ui.R.id.serviceMessageSettingSwitch);
        await("service switch off", () -> Boolean.FALSE.equals(serviceSwitch.getTag()));
        assertEquals(com.mivaro.mobile.yunxin.ui.R.drawable.yunxin_switch_off, org.robolectric.Shadows.shadowOf(serviceSwitch.getBackground()).getCreatedFromResId());
    }

    /** YX 11: a chat picture opened in the pager is saved to the chat picture folder by a long press. */
    @Test
    public void aChatPictureIsSavedFromThePager() throws Exception {
        java.io.File picture = folder.newFile("shot.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // the extras the chat's picture message opens the pager with
        Intent intent = new Intent(context, ImagePagerActivity.class)
                .putExtra("from", "os").putExtra("image_index", 0)
                .putStringArrayListExtra("image_urls", new java.util.ArrayList<>(java.util.List.of(picture.getPath())));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        android.view.View image = pager.findViewById(com.mivaro.mobile.yunxin.R.id.image);
        await("loaded", () -> ((android.view.View) image.getParent()).findViewById(com.mivaro.mobile.yunxin.R.id.loading).getVisibility() == android.view.View.GONE);
        image.performLongClick();
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(com.mivaro.mobile.yunxin.R.id.tvSavePic).performClick();
        java.io.File saved = new java.io.File(com.mivaro.mobile.yunxin.common.util2.PathUtils.getChatImageDirectory(), "shot.png");
        await("saved", saved::exists);
    }

    /** YX 21: a contact's profile shows the contact; its send button opens the point-to-point chat with it, where a text reaches the contact. */
    @Test
    public void aContactProfileOpensThePointChat() throws Exception {
        signInChat();
        com.mivaro.mobile.yunxin.common.bean.ContactEntity contact = new com.mivaro.mobile.yunxin.common.bean.ContactEntity();
        contact.setContactId("friend-1");
        contact.setNickName("Lin");
        Intent intent = new Intent(context, ContactDetailInfoActivity.class).putExtra("contact", contact).putExtra("from", "chat");
        ContactDetailInfoActivity profile = Robolectric.buildActivity(ContactDetailInfoActivity.class, intent).setup().get();
        assertTrue(texts(profile.getWindow().getDecorView()).contains("Lin"));
        profile.findViewById(com.mivaro.mobile.yunxin.R.id.btn_send).performClick();
        Intent opened = nextStarted();
        assertEquals(PointChatActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(profile.isFinishing());
        PointChatActivity chat = Robolectric.buildActivity(PointChatActivity.class, opened).setup().get();
        await("chat ready", () -> ((com.mivaro.mobile.yunxin.ui.base.BaseChatFragment) chat.getFragmentManager()
                .findFragmentById(com.mivaro.mobile.yunxin.R.id.fragment_id)).shopInfo != null);
        ((android.widget.EditText) chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.et_sendmessage)).setText("hello Lin");
        chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.send_btn).performClick();
        com.google.gson.JsonObject sent = awaitPacket("0001");
        assertEquals("friend-1", sent.getAsJsonObject("head").get("to").getAsString());
        assertEquals("hello Lin", sent.getAsJsonObject("body").get("msgCentent").getAsString());
    }

    /** YX 21: a profile names the contact by the remark the user gave it and tells how the contact was added. */
    @Test
    public void aProfileShowsTheContactsRemarkAndHowItWasAdded() throws Exception {
        com.mivaro.mobile.yunxin.common.bean.ContactEntity contact = new com.mivaro.mobile.yunxin.common.bean.ContactEntity();
        contact.setContactId("friend-2");
        contact.setNickName("Lin");
        contact.setRemarksName("Aunt Lin");
        contact.setFromType(2);
        Intent intent = new Intent(context, ContactDetailInfoActivity.class).putExtra("contact", contact).putExtra("from", "chat");
        java.util.List<String> shown = texts(Robolectric.buildActivity(ContactDetailInfoActivity.class, intent).setup().get().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Aunt Lin") && shown.contains("扫一扫"));
    }

    /** YX 21: a profile opened from a chat asks the server for the contact and shows the name it gives. */
    @Test
    public void aProfileShowsTheNameTheServerGives() throws Exception {
        reply("talk8b.shop.example", "/yunxinbusi-service-web/CustomerRelative/getRoomCustInfo.do",
                "{\"returnFlag\":\"Y\",\"body\":{\"custNum\":\"friend-3\",\"custId\":\"Lin Wei\"}}");
        signInChat();
        com.mivaro.mobile.yunxin.common.bean.ContactEntity contact = new com.mivaro.mobile.yunxin.common.bean.ContactEntity();
        contact.setContactId("friend-3");
        contact.setNickName("Lin");
        Intent intent = new Intent(context, ContactDetailInfoActivity.class).putExtra("contact", contact).putExtra("from", "chat");
        ContactDetailInfoActivity profile = Robolectric.buildActivity(ContactDetailInfoActivity.class, intent).setup().get();
        await("renamed", () -> texts(profile.getWindow().getDecorView()).contains("Lin Wei"));
    }

    /** YM 1: the host's chat configuration fetches a new token when the chat reports it invalid, and signs the chat in again. */
    @Test
    public void anInvalidTokenIsRenewedByTheHostsChatConfiguration() throws Exception {
        reply("sumfs.shop.example", "/sumis-web/token/getToken.json", "{\"head\":{\"successFlg\":\"1\"},\"data\":{\"token\":\"tok-2\"}}");
        com.mivaro.yunxin.main.config.YunXinConfig config = com.mivaro.yunxin.main.config.YunXinConfig.getInstance();
        config.initYunxin(context);
        config.setUserId(USER);
        // the chat service's reaction to a rejected third-party token (ConnectEventListenerImpl)
        ((com.mivaro.mobile.yunxin.common.config.ChatConfig.LoginListener2)
                com.mivaro.mobile.yunxin.common.config.ChatConfig.getInstance(context).getLoginListener()).thirdTokenInvalid();
        await("token renewed", () -> "tok-2".equals(config.getThirdToken()));
        assertEquals("tok-2", com.mivaro.mobile.yunxin.common.config.ChatConfig.getInstance(context).getServiceKey());
        Intent login = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(com.mivaro.mobile.yunxin.service.ChatService.class.getName(), login.getComponent().getClassName());
    }

    /** YX 10: the chat's order button opens the order list with the customer's orders; the one ticked there is sent as an order card. */
    @Test
    public void theOrderButtonOpensTheOrderListAndTheChosenOrderIsSent() throws Exception {
        reply("order.shop.example", "/mobile/v1/onlineOrder/queryCrmOrderList.do",
                "{\"resultCode\":\"0\",\"orderList\":[{\"orderId\":\"o-1\",\"orderTime\":\"2026-12-01\",\"totalAmount\":\"59.00\",\"orderStatus\":\"paid\","
                        + "\"omsOrderId\":\"oms-1\",\"itemList\":[{\"itemId\":\"i-1\",\"vendorCode\":\"v-1\",\"prodName\":\"Blue kettle\",\"price\":\"59.00\",\"quantity\":\"1\"}]}]}");
        signInChat();
        Intent chatIntent = new Intent(context, ChatActivity.class).putExtra("comeFrompage", "default")
                .putExtra("map", com.mivaro.mobile.yunxin.common.util.ConversationUtils.toIntentMap(storeConversation(CHANNEL, "Shop Service")));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        await("chat ready", () -> ((com.mivaro.mobile.yunxin.ui.base.BaseChatFragment) chat.getCurrentFragment()).shopInfo != null);
        // the tools panel's order item
        android.widget.GridView grid = chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.gv_items);
        int order = 0;
        while (((com.mivaro.mobile.yunxin.ui.chat.MoreMenuView.MenuItem2) grid.getAdapter().getItem(order)).getType() != 2) {
            order++;
        }
        grid.performItemClick(null, order, order);
        org.robolectric.shadows.ShadowActivity.IntentForResult list = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ChatOrderListActivity.class.getName(), list.intent.getComponent().getClassName());
        ChatOrderListActivity picker = Robolectric.buildActivity(ChatOrderListActivity.class, list.intent).setup().get();
        await("orders listed", () -> texts(picker.getWindow().getDecorView()).contains("Blue kettle"));
        picker.findViewById(com.mivaro.mobile.yunxin.R.id.select_order_check_box1).performClick();
        picker.findViewById(com.mivaro.mobile.yunxin.R.id.btn_confirm_chat_order).performClick();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(picker);
        assertTrue(picker.isFinishing());
        chat.onActivityResult(list.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        com.google.gson.JsonObject card = awaitPacket("0001");
        assertEquals("131", card.getAsJsonObject("body").get("msgType").getAsString());
        assertTrue(card.getAsJsonObject("body").get("msgCentent").getAsString().contains("o-1"));
        await("card shown", () -> texts(chat.getWindow().getDecorView()).contains("o-1"));
    }

    /** YX 10: the order card sent for a ticked order keeps the order's vendor code and its order-system id, each in its own field. */
    @Test
    public void aSentOrderCardKeepsItsVendorCodeAndOrderSystemId() throws Exception {
        signInChat();
        Intent chatIntent = new Intent(context, ChatActivity.class).putExtra("comeFrompage", "default")
                .putExtra("map", com.mivaro.mobile.yunxin.common.util.ConversationUtils.toIntentMap(storeConversation(CHANNEL, "Shop Service")));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        await("chat ready", () -> ((com.mivaro.mobile.yunxin.ui.base.BaseChatFragment) chat.getCurrentFragment()).shopInfo != null);
        // what the order list hands back for a ticked order (ChatOrderConfirmListener)
        java.util.HashMap<String, Object> order = new java.util.HashMap<>();
        order.put("orderId", "o-1");
        order.put("vendorCode", "v-1");
        order.put("omsOrderId", "oms-1");
        Intent picked = new Intent().putExtra("datas", new java.util.ArrayList<>(java.util.Collections.singletonList(order)));
        chat.onActivityResult(com.mivaro.mobile.yunxin.ui.base.BaseChatFragment.REQUEST_SHARE_DATAS, android.app.Activity.RESULT_OK, picked);
        org.json.JSONObject card = new org.json.JSONObject(awaitPacket("0001").getAsJsonObject("body").get("msgCentent").getAsString());
        assertEquals("v-1", card.getString("vendorCode"));
        assertEquals("oms-1", card.getString("omsOrderId"));
    }

    /** YX 10: an order total in the millions is listed with its own cents. */
    @Test
    public void aLargeOrderTotalIsListedWithItsCents() throws Exception {
        reply("order.shop.example", "/mobile/v1/onlineOrder/queryCrmOrderList.do",
                "{\"resultCode\":\"0\",\"orderList\":[{\"orderId\":\"o-2\",\"orderTime\":\"2026-12-01\",\"totalAmount\":\"1234567.89\",\"orderStatus\":\"paid\","
                        + "\"omsOrderId\":\"oms-2\",\"itemList\":[{\"itemId\":\"i-2\",\"vendorCode\":\"v-2\",\"prodName\":\"Grand piano\",\"price\":\"59.00\",\"quantity\":\"1\"}]}]}");
        signInChat();
        ChatOrderListActivity picker = Robolectric.buildActivity(ChatOrderListActivity.class).setup().get();
        await("orders listed", () -> texts(picker.getWindow().getDecorView()).contains("Grand piano"));
        assertTrue(texts(picker.getWindow().getDecorView()).contains("\u00a51,234,567.89"));
    }

    /** YX 7: the chat's gallery button opens the album; the picture picked there is uploaded and sent. */
    @Test
    public void aPicturePickedInTheAlbumIsUploadedAndSent() throws Exception {
        reply("talk8.shop.example", "/yunxin-web/file/mupload.do", "{\"result\":\"https://img.shopcdn.example/p1.png\"}");
        java.io.File picture = folder.newFile("pick.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        signInChat();
        Intent chatIntent = new Intent(context, ChatActivity.class).putExtra("comeFrompage", "default")
                .putExtra("map", com.mivaro.mobile.yunxin.common.util.ConversationUtils.toIntentMap(storeConversation(CHANNEL, "Shop Service")));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        com.mivaro.mobile.yunxin.ui.base.BaseChatFragment fragment = (com.mivaro.mobile.yunxin.ui.base.BaseChatFragment) chat.getCurrentFragment();
        await("chat ready", () -> fragment.shopInfo != null);
        fragment.openGallery();
        Intent album = nextStarted();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        Robolectric.buildActivity(AlbumActivity.class, album).setup();
        // the album hands the picked pictures back through the shared selection
        com.mivaro.mobile.yunxin.ui.image.ImageItem2 item = new com.mivaro.mobile.yunxin.ui.image.ImageItem2();
        item.setImagePath(picture.getPath());
        com.mivaro.mobile.yunxin.ui.image.ImageSelectionState.selectedImages.add(item);
        chat.onActivityResult(com.mivaro.mobile.yunxin.ui.base.BaseChatFragment.REQUEST_IMAGE_PICK, android.app.Activity.RESULT_OK, new Intent());
        com.google.gson.JsonObject sent = awaitPacket("0001");
        assertEquals("101", sent.getAsJsonObject("body").get("msgType").getAsString());
        assertTrue(sent.getAsJsonObject("body").get("msgCentent").getAsString().contains("https://img.shopcdn.example/p1.png"));
    }
}
