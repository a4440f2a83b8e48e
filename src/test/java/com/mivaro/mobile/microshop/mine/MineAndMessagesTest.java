package com.mivaro.mobile.microshop.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.network.YXMessageUtils;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.ShopJobsTestBase;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.initial.InitialActivity;
import com.mivaro.mobile.microshop.base.widget.ActivityLifecycleTracker;
import com.mivaro.mobile.microshop.base.version.utils.ExternalOverFroyoUtils;
import com.mivaro.mobile.microshop.message.MessageActivity;
import com.mivaro.mobile.microshop.message.MessageListActivity;
import com.mivaro.mobile.microshop.mine.activity.PersonalInformationActivity;
import com.mivaro.mobile.microshop.mine.activity.PersonalNickNameEditActivity;
import com.mivaro.mobile.microshop.mine.push.PushMessageHandler;
import com.mivaro.mobile.microshop.mine.ui.AboutActivity;
import com.mivaro.mobile.microshop.mine.ui.PushSettingActivity;
import com.mivaro.mobile.microshop.utils.PushSwitchUtil;
import com.mivaro.mobile.microshop.webview.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Personal info (MS 27), push settings and push clicks (MS 28), about (MS 29), union messages (MS 30). */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class MineAndMessagesTest extends ShopJobsTestBase {

    @Test
    public void personalInfoShowsTheWordsRenamesAndUploadsTheAvatar() throws Exception {
        replySumis("grade/querySelectedMajor.json", ok("{\"majorList\":[{\"id\":1,\"name\":\"Phones\"}]}"));
        PersonalInformationActivity info = start(PersonalInformationActivity.class, new Intent().putExtra("nickname", "Ann"));
        assertEquals("Ann", text(info, R.id.tv_personal_nickname_detail));
        View words = info.findViewById(R.id.bv_personal_exclusive_purview_words);
        await(() -> shows(words, "Phones"));

        info.findViewById(R.id.rv_personal_nickname_layout).performClick();
        Intent rename = shadowOf(info).getNextStartedActivityForResult().intent;
        PersonalNickNameEditActivity edit = start(PersonalNickNameEditActivity.class, rename);
        ((EditText) edit.findViewById(R.id.personal_edit)).setText("Annie");
        replySumis("member/modifyMemberNickName.json", ok("{}"));
        edit.findViewById(R.id.personal_edit_ok).performClick();
        await(edit::isFinishing);
        assertTrue(lastRequest(WEB + "member/modifyMemberNickName.json").contains("nickname=Annie"));
        shadowOf(info).receiveResult(rename, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("Annie", text(info, R.id.tv_personal_nickname_detail));

        File cropped = new File(ExternalOverFroyoUtils.getDiskCacheDir(info, "bitmap"), "headpic200.jpg");
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        replySumis("member/modifyMemberHeadPic.json", ok("{\"url\":\"https://img.shop.example/h.jpg\"}"));
        info.onActivityResult(1003, Activity.RESULT_OK, null);
        await(() -> info.getString(R.string.micro_edit_completed).equals(lastToast()));
        assertTrue(lastRequest(WEB + "member/modifyMemberHeadPic.json").contains("name=\"file\""));
        assertFalse(cropped.exists());
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        PersonalNickNameEditActivity edit = start(PersonalNickNameEditActivity.class, new Intent().putExtra("personal_nickname", ""));
        edit.findViewById(R.id.personal_edit_ok).performClick();
        await(() -> edit.getString(R.string.nickname_not_empty).equals(lastToast()));
        assertNull(lastRequest(WEB + "member/modifyMemberNickName.json"));
    }

    @Test
    public void pushSwitchIsSavedWhenTurnedOff() throws Exception {
        PushSettingActivity settings = start(PushSettingActivity.class, new Intent());
        assertTrue(PushSwitchUtil.isPushSwitchOpen(settings));
        ((ViewGroup) settings.findViewById(R.id.push_switch)).getChildAt(0).performClick();
        assertFalse(PushSwitchUtil.isPushSwitchOpen(settings));
    }

    private static YXMessage huaweiClick(String url) {
        return YXMessageUtils.fromIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hwpush://open?unionpush={\"message\":"
                + "{\"title\":\"T\",\"alert\":\"A\",\"customized\":{\"action\":\"" + url + "\",\"actionType\":\"2\"}}}")), "unionpush");
    }

    @Test
    public void aPushClickWithNoScreenOpenStartsTheAppWithItsPage() {
        ActivityLifecycleTracker.getInstance().activities.clear(); // no screen left open by an earlier test
        new PushMessageHandler().customReceiver.handleClick(RuntimeEnvironment.getApplication(), huaweiClick("https://m.shop.example/act"));
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InitialActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("https://m.shop.example/act", launch.getStringExtra("pushClickUrl"));
    }

    @Test
    public void aPushClickWhileTheAppRunsOpensThePageAtOnce() {
        start(PushSettingActivity.class, new Intent());
        new PushMessageHandler().customReceiver.handleClick(RuntimeEnvironment.getApplication(), huaweiClick("https://m.shop.example/act"));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.shop.example/act", page.getStringExtra("background"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() throws Exception {
        AboutActivity about = start(AboutActivity.class, new Intent());
        View update = about.findViewById(R.id.brl_activity_about_union_check_update);
        String latest = "1.0.0" + about.getString(R.string.act_setting_lastest_version);
        await(() -> shows(update, latest));
        about.findViewById(R.id.brl_activity_about_personal_agreement).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("background").endsWith("staticRes/web/tuike/tuike-agreement.html"));
    }

    @Test
    public void unionMessagesListTheCategoriesThenTheMessagesThenOpenOne() throws Exception {
        replySumis("message/queryCategorys.json", ok("{\"categoris\":[{\"categoryId\":\"c1\",\"categoryName\":\"Orders\","
                + "\"lastMessageTitle\":\"Shipped\",\"lastMessageTime\":\"10:00\",\"readStatus\":\"0\"}]}"));
        MessageActivity messages = start(MessageActivity.class, new Intent());
        RecyclerView categories = messages.findViewById(R.id.rv_union_message);
        await(() -> categories.getAdapter().getItemCount() > 0 && shows(row(categories, 0), "Orders"));
        assertTrue(shows(row(categories, 0), "Shipped"));
        // the talk footer opens the customer-service chat of the app's channel (ChatLauncher)
        int footer = categories.getAdapter().getItemCount() - 1;
        assertEquals(10011, categories.getAdapter().getItemViewType(footer));
        row(categories, footer).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Intent chat = shadowOf(messages).getNextStartedActivity();
        assertEquals(com.mivaro.mobile.yunxin.activity.ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(com.mivaro.yunxin.main.config.YunXinConfig.getInstance().getChannerID(),
                ((java.util.Map<?, ?>) chat.getSerializableExtra("map")).get("gId"));
        row(categories, 0).performClick();
        Intent listIntent = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), listIntent.getComponent().getClassName());
        assertEquals("c1", listIntent.getStringExtra("CATEGORY_ID"));

        replySumis("message/queryMessages.json", ok("{\"msgUrl\":\"https://m.shop.example/msg\",\"messages\":["
                + "{\"id\":\"m7\",\"title\":\"Your order shipped\",\"createDate\":\"2026-05-06\"}]}"));
        MessageListActivity list = start(MessageListActivity.class, listIntent);
        RecyclerView rows = list.findViewById(R.id.rv_union_message_list);
        await(() -> rows.getAdapter().getItemCount() > 0 && shows(row(rows, 0), "Your order shipped"));
        assertTrue(lastRequest(WEB + "message/queryMessages.json").contains("c1"));
        row(rows, 0).performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertTrue(web.getStringExtra("background").startsWith("https://m.shop.example/msg?messageId=m7"));
    }
}
