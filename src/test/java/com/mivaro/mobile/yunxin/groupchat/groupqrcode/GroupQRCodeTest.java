package com.mivaro.mobile.yunxin.groupchat.groupqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.GroupTestBase;
import com.mivaro.mobile.yunxin.groupchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** YX 16: the group's QR code, and joining a group by a scanned code. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GroupQRCodeTest extends GroupTestBase {

    @Test
    public void showsTheGroupsCodeFromTheService() throws Exception {
        replyGroup("queryGroupQR.do", "{\"validFlag\":\"Y\",\"title\":\"https://qr.shop.example/g-1\",\"description\":\"valid for 7 days\"}");
        Intent intent = new Intent(context, GroupQRCodeActivity.class).putExtra("group_id", GROUP).putExtra("group_name", "Neighbours");
        GroupQRCodeActivity activity = Robolectric.buildActivity(GroupQRCodeActivity.class, intent).setup().get();
        TextView tip = (TextView) activity.findViewById(R.id.qrCodeTipText);
        await(() -> "valid for 7 days".contentEquals(tip.getText()));
        assertEquals("Neighbours", ((TextView) activity.findViewById(R.id.groupNameText)).getText().toString());
        assertTrue(((ImageView) activity.findViewById(R.id.qrCodeImage)).getDrawable() instanceof BitmapDrawable);
        assertTrue(lastRequest("queryGroupQR.do").contains("groupId=" + GROUP));
    }

    @Test
    public void aScannedCodeShowsTheGroupAndJoinsIt() throws Exception {
        replyGroup("validGroupQR.do", "{\"validFlag\":\"Y\",\"openFlag\":\"0\",\"info\":{\"name\":\"g-2\",\"url\":\"Runners\",\"count\":12}}");
        replyGroup("joinGroup.do", "{\"groupId\":\"0\",\"detail\":{\"conversationId\":\"g-2\",\"sessionName\":\"Runners\",\"sessionUserNum\":\"13\",\"sessionProperty\":{\"isDismiss\":\"0\",\"isQuit\":\"0\"}}}");
        Intent intent = new Intent(context, GroupQRCodeJoinActivity.class).putExtra("group_qr_content", "qr-g-2");
        GroupQRCodeJoinActivity activity = Robolectric.buildActivity(GroupQRCodeJoinActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.groupNameText);
        await(() -> "Runners".contentEquals(name.getText()));
        assertEquals("（共12人）", ((TextView) activity.findViewById(R.id.groupNumText)).getText().toString());
        assertTrue(lastRequest("validGroupQR.do").contains("groupQR=qr-g-2"));

        activity.findViewById(R.id.joinGroupButton).performClick();
        await(activity::isFinishing);
        assertTrue(lastRequest("joinGroup.do").contains("groupId=g-2"));
        assertNotNull(GroupChatDataBaseManager.queryGroupConversationByGroupId(context, "g-2"));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("g-2", chat.getStringExtra("groupId"));
    }

    @Test
    public void anExpiredCodeIsShownAsInvalid() throws Exception {
        replyGroup("validGroupQR.do", "{\"validFlag\":\"N\",\"groupId\":\"100\",\"qrCode\":\"该二维码已过期\"}");
        Intent intent = new Intent(context, GroupQRCodeJoinActivity.class).putExtra("group_qr_content", "old");
        GroupQRCodeJoinActivity activity = Robolectric.buildActivity(GroupQRCodeJoinActivity.class, intent).setup().get();
        View invalid = activity.findViewById(R.id.qrInvalidLayout);
        await(() -> invalid.getVisibility() == View.VISIBLE);
        assertEquals("该二维码已过期", ((TextView) activity.findViewById(R.id.qrInvalidText)).getText().toString());
    }
}
