package com.mivaro.mobile.yunxin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mivaro.mobile.yunxin.common.util.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.base.BaseChatFragment;
import com.mivaro.service.ebuy.SvcTestApp;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.annotation.LooperMode;

/** Point-to-point chat, emoji/GIF, voice and small-video messages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = SvcTestApp.class, sdk = 35, shadows = ChatMediaTest.DeviceRecorder.class)
public class ChatMediaTest extends ChatScreenTestBase {

    /** The device's recorder: what it records lands in the output file, two seconds long. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            try {
                java.nio.file.Files.write(java.nio.file.Paths.get(getOutputPath()), new byte[256]);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            ShadowMediaMetadataRetriever.addMetadata(getOutputPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        }
    }

    private ChatActivity openServiceChat() {
        signInChat();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Intent intent = new Intent(context, ChatActivity.class).putExtra("comeFrompage", "default")
                .putExtra("map", ConversationUtils.toIntentMap(storeConversation(CHANNEL, "Shop Service")));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        await("chat ready", () -> ((BaseChatFragment) chat.getCurrentFragment()).shopInfo != null);
        return chat;
    }

    /** YX 8: held down, the voice key records; released after a second, the recording is uploaded and sent as a voice message. */
    @Test
    public void aHeldVoiceRecordingIsUploadedAndSent() throws Exception {
        reply("talk8.shop.example", "/yunxin-web/file/appUpload.do", "{\"result\":\"https://files.shopcdn.example/v1.amr\"}");
        ChatActivity chat = openServiceChat();
        assertTrue(chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.btn_voice).getWidth() > 0);
        chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.btn_voice).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View key = chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.chat_tools_record_iv);
        touch(key, MotionEvent.ACTION_DOWN);
        Thread.sleep(1100);
        touch(key, MotionEvent.ACTION_UP);
        JsonObject sent = awaitPacket("0001");
        assertEquals("121", sent.getAsJsonObject("body").get("msgType").getAsString());
        JSONObject voice = new JSONObject(sent.getAsJsonObject("body").get("msgCentent").getAsString());
        assertEquals("https://files.shopcdn.example/v1.amr", voice.getString("fileUrl"));
        assertEquals("2", voice.getString("fileDuration"));
        await("length shown", () -> texts(chat.getWindow().getDecorView()).contains("2\""));
    }

    /** YX 8: a voice message from the staff, tapped, is fetched from the file server and played. */
    @Test
    public void aReceivedVoiceMessageIsFetchedAndPlayed() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        reply("image.shopcdn.example", "/v2.amr", "amr data");
        ChatActivity chat = openServiceChat();
        java.util.Map<String, String> msg = new java.util.HashMap<>();
        msg.put("msgID", "voice-1");
        msg.put("msgType", "121");
        msg.put("msgCentent", "{\"fileUrl\":\"https://image.shopcdn.example/v2.amr\",\"fileDuration\":\"2\"}");
        msg.put("chatType", "1");
        msg.put("channelId", CHANNEL);
        msg.put("chatID", "chat-1");
        server.deliver("staff-1", USER, msg);
        View root = chat.getWindow().getDecorView();
        await("voice shown", () -> root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.item_voice_layout) != null);
        assertTrue(texts(root).contains("2\""));
        root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.item_voice_layout).performClick();
        await("playing", () -> com.mivaro.mobile.yunxin.ui.voice.VoicePlayManager.getInstance(chat).isPlaying());
    }

    /** YX 11: a picture from the staff shows in the chat and, tapped, opens in the image viewer. */
    @Test
    public void aReceivedPictureOpensInTheViewer() throws Exception {
        ChatActivity chat = openServiceChat();
        java.util.Map<String, String> msg = new java.util.HashMap<>();
        msg.put("msgID", "pic-1");
        msg.put("msgType", "101");
        msg.put("msgCentent", "https://image.shopcdn.example/p2.png");
        msg.put("chatType", "1");
        msg.put("channelId", CHANNEL);
        msg.put("chatID", "chat-1");
        server.deliver("staff-1", USER, msg);
        View root = chat.getWindow().getDecorView();
        await("picture shown", () -> root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.chat_picture) != null);
        root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.chat_picture).performClick();
        Intent viewer = nextStarted();
        assertEquals("com.mivaro.mobile.yunxin.activity.ImagePagerActivity", viewer.getComponent().getClassName());
        assertEquals(java.util.Arrays.asList("https://image.shopcdn.example/p2.png"), viewer.getStringArrayListExtra("image_urls"));
    }

    /** YX 9: the chat's video recorder records while the key is held; the take confirmed is sent as a small video and plays from the chat. */
    @Test
    public void aRecordedSmallVideoIsSentAndPlays() throws Exception {
        // the device's media player plays any file, two seconds long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        reply("talk8.shop.example", "/yunxin-web/file/mupload.do", "{\"result\":\"https://image.shopcdn.example/clip.mp4\"}");
        reply("image.shopcdn.example", "/clip.mp4", "mp4 data");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(context.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        ChatActivity chat = openServiceChat();
        ((BaseChatFragment) chat.getCurrentFragment()).checkVideoPermission();
        Intent opened = nextStarted();
        assertEquals(SmallVideoRecordActivity.class.getName(), opened.getComponent().getClassName());
        SmallVideoRecordActivity recorder = Robolectric.buildActivity(SmallVideoRecordActivity.class, opened).setup().get();
        View key = recorder.findViewById(com.mivaro.mobile.yunxin.R.id.record);
        touch(key, MotionEvent.ACTION_DOWN);
        Thread.sleep(1300);
        touch(key, MotionEvent.ACTION_UP);
        View send = recorder.findViewById(com.mivaro.mobile.yunxin.R.id.btn_video_send);
        await("take kept", () -> send.getVisibility() == View.VISIBLE);
        send.performClick();
        await("recorder closed", recorder::isFinishing);
        JsonObject sent = awaitPacket("0001");
        assertEquals("122", sent.getAsJsonObject("body").get("msgType").getAsString());
        assertEquals("https://image.shopcdn.example/clip.mp4",
                new JSONObject(sent.getAsJsonObject("body").get("msgCentent").getAsString()).getString("fileUrl"));
        // the video shown in the chat is fetched (a ranged download) and opens the player, which plays it once its surface is there
        View root = chat.getWindow().getDecorView();
        await("video shown", () -> root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.play) != null);
        View play = root.findViewById(com.mivaro.mobile.yunxin.ui.R.id.play);
        play.performClick();
        Intent[] started = new Intent[1];
        await("player opened", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent player = started[0];
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, player).setup().get();
        screen.surfaceCreated(screen.surfaceHolder);
        await("playing", () -> screen.mediaPlayer.isPlaying());
    }

    /** YX 5: the leader's member list opens the point chat with a customer; a text sent there reaches the customer, whose reply is shown. */
    @Test
    public void aPointChatOpenedForACustomerSendsTextAndShowsTheReply() throws Exception {
        reply("talk8b.shop.example", "/yunxinbusi-service-web/CustomerRelative/getRoomCustInfo.do",
                "{\"returnFlag\":\"Y\",\"body\":{\"custNum\":\"cust-5\",\"custId\":\"Neighbour\"}}");
        signInChat();
        Activity members = Robolectric.buildActivity(Activity.class).setup().get();
        com.mivaro.yunxin.main.config.YunXinUtils.startPointChatPage(members, "cust-5", "SNXDGK");
        Intent opened = nextStarted();
        assertNotNull(opened);
        PointChatActivity chat = Robolectric.buildActivity(PointChatActivity.class, opened).setup().get();
        await("chat ready", () -> ((com.mivaro.mobile.yunxin.ui.base.BaseChatFragment) chat.getFragmentManager()
                .findFragmentById(com.mivaro.mobile.yunxin.R.id.fragment_id)).shopInfo != null);
        ((EditText) chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.et_sendmessage)).setText("hi neighbour");
        chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.send_btn).performClick();
        JsonObject sent = awaitPacket("0001");
        assertEquals("cust-5", sent.getAsJsonObject("head").get("to").getAsString());
        assertEquals("hi neighbour", sent.getAsJsonObject("body").get("msgCentent").getAsString());
        await("delivered", () -> server.box("cust-5").size() == 1);
        java.util.Map<String, String> answer = new java.util.HashMap<>();
        answer.put("msgID", "r-5");
        answer.put("msgType", "100");
        answer.put("msgCentent", "see you at six");
        answer.put("chatType", "3");
        server.deliver("cust-5", USER, answer);
        await("reply listed", () -> texts(chat.getWindow().getDecorView()).contains("see you at six"));
    }

    /** YX 6: an emoji picked in the panel goes out in the text, and the chat shows it as an animated GIF. */
    @Test
    public void anEmojiPickedInThePanelIsSentAndShownAsGif() throws Exception {
        ChatActivity chat = openServiceChat();
        chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.expression_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.GridView grid = chat.getWindow().getDecorView().findViewById(com.mivaro.mobile.yunxin.ui.R.id.face_gv);
        View cell = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(cell, 0, 0);
        String code = ((android.widget.EditText) chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.et_sendmessage)).getText().toString();
        assertTrue(code, code.startsWith("["));
        chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.send_btn).performClick();
        assertEquals(code, awaitPacket("0001").getAsJsonObject("body").get("msgCentent").getAsString());
        await("shown as a GIF", () -> gifShown(chat.getWindow().getDecorView(), code));
    }

    /** YX 6: in a text with more than ten animated emoji, a link with a hyphen is linked whole. */
    @Test
    public void aLinkWithAHyphenAmongManyEmojiIsLinkedWhole() throws Exception {
        ChatActivity chat = openServiceChat();
        chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.expression_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.GridView grid = chat.getWindow().getDecorView().findViewById(com.mivaro.mobile.yunxin.ui.R.id.face_gv);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        EditText input = chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.et_sendmessage);
        String url = "https://m.shop.example/summer-sale";
        input.setText(input.getText().toString().repeat(11) + " " + url);
        chat.findViewById(com.mivaro.mobile.yunxin.ui.R.id.send_btn).performClick();
        awaitPacket("0001");
        await("linked whole", () -> linked(chat.getWindow().getDecorView(), url));
    }

    private static boolean linked(View v, String url) {
        return anySpanned(v, text -> {
            for (Object span : text.getSpans(0, text.length(), com.mivaro.mobile.yunxin.ui.chat.link.ChatUrlClickSpan.class)) {
                if (url.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    private static boolean gifShown(View v, String code) {
        return anySpanned(v, text -> {
            if (code.equals(text.toString())) {
                for (android.text.style.ImageSpan span : text.getSpans(0, text.length(), android.text.style.ImageSpan.class)) {
                    if (span.getDrawable() instanceof pl.droidsonroids.gif.GifDrawable) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /** Whether a styled text in the view tree passes the check. */
    private static boolean anySpanned(View v, java.util.function.Predicate<android.text.Spanned> check) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText() instanceof android.text.Spanned
                && check.test((android.text.Spanned) ((android.widget.TextView) v).getText())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (anySpanned(((android.view.ViewGroup) v).getChildAt(i), check)) {
                    return true;
                }
            }
        }
        return false;
    }
}
