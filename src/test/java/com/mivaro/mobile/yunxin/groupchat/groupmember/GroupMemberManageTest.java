package com.mivaro.mobile.yunxin.groupchat.groupmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.groupchat.GroupChatDataBaseManager;
import com.mivaro.mobile.yunxin.groupchat.GroupTestBase;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.bean.GroupMemberEntity;
import com.mivaro.mobile.yunxin.groupchat.groupmanager.GroupManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** YX 15: the owner's member list, opened from the group settings: forbid a member to talk, remove a member. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GroupMemberManageTest extends GroupTestBase {

    private GroupMemberActivity openFromSettings() {
        storeGroup("2");
        Intent intent = new Intent(context, GroupManagerActivity.class).putExtra("groupId", GROUP);
        GroupManagerActivity settings = Robolectric.buildActivity(GroupManagerActivity.class, intent).setup().get();
        settings.findViewById(R.id.group_member_rl).performClick();
        Intent members = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(GroupMemberActivity.class, members).setup().get();
    }

    /** Long-presses the first ordinary member and releases a finger on the popup's item. */
    private static void popupItem(GroupMemberActivity activity, int itemId) {
        ListView list = (ListView) activity.findViewById(R.id.lv_group_member);
        View row = list.getAdapter().getView(activity.memberCount, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, activity.memberCount, 0);
        View item = activity.popupWindow.getContentView().findViewById(itemId);
        long now = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void theOwnerForbidsAMemberToTalkAndRemovesThem() throws Exception {
        replyGroup("forbiddenTalkUser.do", "{\"returnCode\":\"Y\"}");
        replyGroup("quitGroupByAdmin.do", "{\"returnCode\":\"Y\"}");
        GroupMemberActivity activity = openFromSettings();
        assertEquals("u2", activity.memberList.get(0).getRole());

        popupItem(activity, R.id.group_member_banned);
        await(() -> "1".equals(activity.memberList.get(0).getPhone()));
        assertTrue(lastRequest("forbiddenTalkUser.do").contains("u2"));

        popupItem(activity, R.id.group_member_remove);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确认", View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if ("确认".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        await(() -> activity.memberList.isEmpty());
        assertTrue(lastRequest("quitGroupByAdmin.do").contains("u2"));
    }

    @Test
    public void aMemberWhoJoinedShowsAfterTheServerAnswers() throws Exception {
        replyGroup("queryGroupMembers.do", "{\"returnCode\":\"Y\",\"version\":\"2\",\"groupMemberNum\":\"3\",\"memberList\":["
                + "{\"userId\":\"u2\",\"nickName\":\"Li\",\"userRole\":\"0\",\"userState\":\"0\",\"appCode\":\"SNTZ\",\"groupId\":\"g-1\",\"isForbiddenTalk\":\"0\"},"
                + "{\"userId\":\"u3\",\"nickName\":\"Wang\",\"userRole\":\"0\",\"userState\":\"0\",\"appCode\":\"SNTZ\",\"groupId\":\"g-1\",\"isForbiddenTalk\":\"0\"}]}");
        GroupMemberActivity activity = openFromSettings();
        await(() -> activity.memberList.size() == 2);

        ListView list = (ListView) activity.findViewById(R.id.lv_group_member);
        assertEquals(activity.memberCount + 2, list.getAdapter().getCount());
        assertEquals("u3", ((GroupMemberEntity) list.getAdapter().getItem(activity.memberCount + 1)).getRole());
    }
}
