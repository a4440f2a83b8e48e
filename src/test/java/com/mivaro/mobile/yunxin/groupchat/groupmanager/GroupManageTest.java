package com.mivaro.mobile.yunxin.groupchat.groupmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.GroupTestBase;
import com.mivaro.mobile.yunxin.groupchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** YX 14: the group settings screen and the screens it opens, against the group service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GroupManageTest extends GroupTestBase {

    private GroupManagerActivity open() {
        Intent intent = new Intent(context, GroupManagerActivity.class).putExtra("groupId", GROUP);
        return Robolectric.buildActivity(GroupManagerActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheGroupAndSwitchesDoNotDisturb() throws Exception {
        storeGroup("0");
        replyGroup("modifyGroupDisturb.do", "{\"returnCode\":\"Y\"}");
        GroupManagerActivity activity = open();
        assertEquals("Neighbours", ((TextView) activity.findViewById(R.id.group_chat_name_tv)).getText().toString());
        assertEquals("Me", ((TextView) activity.findViewById(R.id.my_group_nick_tv)).getText().toString());
        assertEquals("2人", ((TextView) activity.findViewById(R.id.group_member_num_tv)).getText().toString());

        activity.findViewById(R.id.item_msg_not_disturb_Switch).performClick();
        await(() -> GroupChatDataBaseManager.queryGroupMuteState(context, GROUP) == 1);
        assertTrue(lastRequest("modifyGroupDisturb.do").contains("disturb=1"));

        // my nickname: the screen it opens sends the new name and hands it back
        replyGroup("group/modifyUserNickNameInGroup.do", "{\"returnCode\":\"Y\"}");
        activity.findViewById(R.id.group_member_nickname_ll).performClick();
        Intent nickIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ModifyGroupNickActivity nick = Robolectric.buildActivity(ModifyGroupNickActivity.class, nickIntent).setup().get();
        ((EditText) nick.findViewById(R.id.group_nick_et)).setText("Wang_2");
        nick.findViewById(R.id.tx_title_calcel).performClick();
        await(nick::isFinishing);
        assertTrue(lastRequest("modifyUserNickNameInGroup.do").contains("nickName=Wang_2") || lastRequest("modifyUserNickNameInGroup.do").contains("Wang_2"));
        assertEquals("Wang_2", GroupChatDataBaseManager.queryGroupInfo(context, GROUP).getGroupMyNickName());
    }

    @Test
    public void aNewNicknameShowsWhenNoMembersAreStored() {
        storeGroup("0");
        GroupChatDataBaseManager.deleteGroupMembersByGroupId(context, GROUP);
        GroupManagerActivity activity = open();
        activity.findViewById(R.id.group_member_nickname_ll).performClick();
        Intent nickIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(nickIntent, Activity.RESULT_OK, new Intent().putExtra("groupMemberNickname", "Wang_2"));
        assertEquals("Wang_2", ((TextView) activity.findViewById(R.id.my_group_nick_tv)).getText().toString());
    }

    @Test
    public void theEditIconOpensTheGroupInfoPageAndItsBackButtonCloses() {
        storeGroup("2");
        GroupManagerActivity activity = open();
        activity.findViewById(R.id.navi_yi).performClick();
        Intent infoIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        GroupInfoChangeActivity info = Robolectric.buildActivity(GroupInfoChangeActivity.class, infoIntent).setup().get();
        assertEquals("Neighbours", ((TextView) info.findViewById(R.id.tv_group_info_change_group_name)).getText().toString());
        assertEquals("Group info", ((TextView) info.findViewById(R.id.title)).getText().toString());
        info.findViewById(R.id.btn_back).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void aMemberQuitsAndTheGroupIsForgotten() throws Exception {
        storeGroup("0");
        replyGroup("quitGroup.do", "{\"returnCode\":\"Y\"}");
        GroupManagerActivity activity = open();
        activity.findViewById(R.id.exit_group_tv).performClick();
        confirm();
        await(activity::isFinishing);
        assertTrue(lastRequest("quitGroup.do").contains("groupId=" + GROUP));
        assertNull(GroupChatDataBaseManager.queryGroupInfo(context, GROUP));
    }

    @Test
    public void theOwnerForbidsEveryoneToTalkAfterConfirming() throws Exception {
        storeGroup("2");
        reply(YXGP, "/yxgroup-web/forbiddenTalkGroup.do", "{\"body\":\"{\\\"returnCode\\\":\\\"Y\\\"}\"}");
        GroupManagerActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.exit_group_tv).getVisibility());
        activity.findViewById(R.id.item_group_banned).performClick();
        confirm();
        await(() -> "1".equals(GroupChatDataBaseManager.queryGroupForbiddenTalk(context, GROUP)));
        assertTrue(lastRequest("forbiddenTalkGroup.do").contains("isForbiddenTalk=1"));
    }

    /** An edit saved and a later edit cancelled: back still tells the settings screen the notice changed. */
    @Test
    public void anEditedNoticeStaysReportedAfterALaterEditIsCancelled() {
        storeGroup("2");
        Intent intent = new Intent(context, GroupNoticeActivity.class).putExtra("groupId", GROUP);
        GroupNoticeActivity notice = Robolectric.buildActivity(GroupNoticeActivity.class, intent).setup().get();
        notice.findViewById(R.id.tx_title_calcel).performClick();
        Intent edit = shadowOf(notice).getNextStartedActivityForResult().intent;
        shadowOf(notice).receiveResult(edit, Activity.RESULT_OK, new Intent());
        notice.findViewById(R.id.tx_title_calcel).performClick();
        edit = shadowOf(notice).getNextStartedActivityForResult().intent;
        shadowOf(notice).receiveResult(edit, Activity.RESULT_CANCELED, new Intent());
        notice.findViewById(R.id.btn_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
    }

    /** Clicks "确认" in the two-button dialog on screen. */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "确认", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if ("确认".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }
}
