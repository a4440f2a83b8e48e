package com.mivaro.mobile.microshop.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.ShopJobsTestBase;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.invite.activity.InviteNewerActivity;
import com.mivaro.mobile.microshop.redpacket.activity.RedPacketActivity;
import com.mivaro.mobile.microshop.redpacket.activity.RedPacketRecordsListActivity;
import com.mivaro.mobile.microshop.team.activity.EditMyTeamActivity;
import com.mivaro.mobile.microshop.webview.WebViewActivity;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.team.activity.MyTeamActivity;
import com.mivaro.mobile.microshop.team.activity.TeamMembersDetailActivity;
import com.mivaro.mobile.microshop.team.view.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Team screens (MS 24), inviting newcomers (MS 25) and red packets (MS 26). */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class TeamInviteRedPacketTest extends ShopJobsTestBase {

    @Test
    public void myTeamShowsTheCountsMembersAndCardAndOpensTheEditor() throws Exception {
        replySumis("team/queryTeamLeaderInfo.json", ok("{\"isTeam\":\"1\",\"teamName\":\"Boss\",\"weChat\":\"boss_wx\"}"));
        replySumis("team/showTeamInfo.json", ok("{\"teamName\":\"Stars\",\"weChat\":\"stars_wx\"}"));
        replySumis("team/queryTeamMembersGradeDetail.json", ok("{\"teamCount\":\"3\",\"internshipCount\":\"2\",\"primaryCount\":\"1\"}"));
        replySumis("team/queryTeamMembersDetail.json", ok("{\"memberInfo\":[{\"nickname\":\"Ann\",\"teamDate\":\"2026-01-02\",\"teamGrade\":\"1\"}]}"));
        MyTeamActivity team = start(MyTeamActivity.class, new Intent());
        await(() -> "stars_wx".equals(text(team, R.id.tv_weixin_value)));
        assertEquals("Stars", text(team, R.id.tv_team_name));
        await(() -> text(team, R.id.tv_team_total_count).contains("3"));
        assertTrue(text(team, R.id.tv_team_grade_shixi).contains("2"));
        RecyclerView members = team.findViewById(R.id.rrv_records);
        await(() -> members.getAdapter().getItemCount() == 1);
        assertEquals("Ann", ((TextView) row(members, 0).findViewById(R.id.tv_team_member_name)).getText().toString());
        assertEquals(View.VISIBLE, team.findViewById(R.id.ll_no_more_data).getVisibility());

        team.findViewById(R.id.tv_weixin_value).performClick();
        Intent edit = shadowOf(team).getNextStartedActivityForResult().intent;
        assertEquals(EditMyTeamActivity.class.getName(), edit.getComponent().getClassName());
        replySumis("team/saveTeamInfo.json", ok("{\"code\":\"1\"}"));
        EditMyTeamActivity editor = start(EditMyTeamActivity.class, edit);
        assertEquals("stars_wx", ((TextView) editor.findViewById(R.id.ev_edit_my_team_weixin)).getText().toString());
        ((EditText) editor.findViewById(R.id.ev_edit_my_team_weixin)).setText("new_wx");
        editor.findViewById(R.id.save).performClick();
        await(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(lastRequest(WEB + "team/saveTeamInfo.json").contains("weChat=new_wx"));
        assertEquals(editor.getString(R.string.my_team_edit_ok), lastToast());
    }

    @Test
    public void clearingTheTeamChartWhileItSweepsDoesNotCrash() throws Exception {
        replySumis("team/queryTeamMembersGradeDetail.json", ok("{\"teamCount\":\"3\",\"internshipCount\":\"2\",\"primaryCount\":\"1\"}"));
        MyTeamActivity team = start(MyTeamActivity.class, new Intent());
        await(() -> text(team, R.id.tv_team_total_count).contains("3"));
        PieChart chart = team.findViewById(R.id.pie_chart);
        chart.setData(null, 1);
        View root = team.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void savingTheTeamBeforeItsCardArrivedShowsTheNewValues() throws Exception {
        replySumis("team/queryTeamLeaderInfo.json", ok("{\"isTeam\":\"1\",\"teamName\":\"Boss\",\"weChat\":\"boss_wx\"}"));
        MyTeamActivity team = start(MyTeamActivity.class, new Intent());
        await(() -> lastRequest(WEB + "team/showTeamInfo.json") != null);
        team.findViewById(R.id.ll_my_team).performClick();
        team.findViewById(R.id.tv_weixin_value).performClick();
        Intent edit = shadowOf(team).getNextStartedActivityForResult().intent;
        shadowOf(team).receiveResult(edit, Activity.RESULT_OK, new Intent()
                .putExtra("intent_team_edit_name_content", "Stars").putExtra("intent_team_edit_weixin_content", "new_wx"));
        assertEquals("Stars", text(team, R.id.tv_team_name));
        assertEquals("new_wx", text(team, R.id.tv_weixin_value));
    }

    @Test
    public void editingTheTeamWithAnEmptyWeChatIsRefused() throws Exception {
        EditMyTeamActivity editor = start(EditMyTeamActivity.class,
                new Intent().putExtra("team_name", "Stars").putExtra("we_chat", ""));
        editor.findViewById(R.id.save).performClick();
        await(() -> editor.getString(R.string.edit_name_or_wexin_is_not_empty).equals(lastToast()));
        assertNull(lastRequest(WEB + "team/saveTeamInfo.json"));
    }

    @Test
    public void anEmptyTeamShowsNoChartAndNoMembers() throws Exception {
        replySumis("team/queryTeamMembersGradeDetail.json", ok("{\"teamCount\":\"0\"}"));
        replySumis("team/queryTeamMembersDetail.json", ok("{\"memberInfo\":[]}"));
        MyTeamActivity team = start(MyTeamActivity.class, new Intent());
        await(() -> team.findViewById(R.id.rrv_records).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, team.findViewById(R.id.my_team_no_data).getVisibility());
        await(() -> team.findViewById(R.id.pie_chart).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, team.findViewById(R.id.pie_chart_no_data).getVisibility());
    }

    @Test
    public void teamMembersPageShowsANetworkErrorAndRetries() throws Exception {
        TeamMembersDetailActivity members = start(TeamMembersDetailActivity.class, new Intent());
        View networkError = members.findViewById(R.id.layout_team_error_network);
        await(() -> members.findViewById(R.id.team_records).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, networkError.getVisibility());
        replySumis("team/queryTeamMembersDetail.json", ok("{\"memberInfo\":[{\"nickname\":\"Ann\",\"teamGrade\":\"2\"}]}"));
        networkError.findViewById(R.id.tv_network_error_refresh).performClick();
        RecyclerView list = (RecyclerView) ((RefreshLoadRecyclerView) members.findViewById(R.id.team_records)).getContentView();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Ann", ((TextView) row(list, 0).findViewById(R.id.tv_team_member_name)).getText().toString());
        assertTrue(lastRequest(WEB + "team/queryTeamMembersDetail.json").contains("20"));
    }

    @Test
    public void inviteNewcomersListsTheActivitiesOfTheUsersTypeAndOpensOne() throws Exception {
        replySumis("member/v2/queryMemberId.json", ok("{\"entityType\":\"2\"}"));
        reply(LIB, "/scms/api/app/tuikeusernew.json", "{\"data\":[{\"modelFullCode\":\"new_user\",\"tag\":["
                + "{\"elementName\":\"Bring a friend\",\"linkUrl\":\"https://m.shop.example/invite\",\"productSpecialFlag\":\"1&2\"},"
                + "{\"elementName\":\"Other members\",\"productSpecialFlag\":\"3\"}]}]}");
        InviteNewerActivity invite = start(InviteNewerActivity.class, new Intent());
        RecyclerView list = (RecyclerView) ((RefreshLoadRecyclerView) invite.findViewById(R.id.rrv_home_invite_newer__activities)).getContentView();
        await(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("Bring a friend", ((TextView) first.findViewById(R.id.tv_invite_list_item)).getText().toString());
        first.performClick();
        Intent web = shadowOf(invite).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.shop.example/invite", web.getStringExtra("background"));
    }

    @Test
    public void redPacketShowsItsStatisticsAndReceiversAndCanBeShared() throws Exception {
        reply(LIB, "/scms/api/app/tuike_packet.json", "{\"data\":[]}");
        replySumis("redPacketPromotion/queryCouponInfo.json", "{\"status\":\"0\"}");
        replySumis("redPacketPromotion/rpacketRecordQuery.json", "{\"clickNumber\":\"12\",\"grantNumber\":\"5\",\"applyNumber\":\"3\"}");
        replySumis("redPacketPromotion/rpacketRecordDetailQuery.json", ok("{\"packetReceivers\":["
                + "{\"nickName\":\"Bob\",\"receiveTime\":\"2026-03-04\",\"isSend\":\"1\"}]}"));
        RedPacketActivity packet = start(RedPacketActivity.class, new Intent().putExtra("activityId", "rp9"));
        await(() -> "12".equals(text(packet, R.id.redpacket_click_number_value))
                && packet.getString(R.string.red_packet_share).equals(text(packet, R.id.red_packet_btn)));
        assertEquals("5", text(packet, R.id.redpacket_grant_number_value));
        assertTrue(lastRequest(WEB + "redPacketPromotion/queryCouponInfo.json").contains("redPacketCode=rp9"));
        RecyclerView records = packet.findViewById(R.id.rrv_records);
        await(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        View bob = row(records, 0);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.tv_red_packet_records_name)).getText().toString());
        assertEquals(packet.getString(R.string.red_packet_used), ((TextView) bob.findViewById(R.id.tv_red_packet_records_use)).getText().toString());
    }

    @Test
    public void allRecordsOfARedPacketWithoutLinksOpenForItsActivity() throws Exception {
        reply(LIB, "/scms/api/app/tuike_packet.json", "{\"data\":[]}");
        StringBuilder receivers = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            receivers.append(i == 0 ? "" : ",").append("{\"nickName\":\"R").append(i).append("\"}");
        }
        replySumis("redPacketPromotion/rpacketRecordDetailQuery.json", ok("{\"packetReceivers\":[" + receivers + "]}"));
        RedPacketActivity packet = start(RedPacketActivity.class, new Intent().putExtra("activityId", "rp9"));
        await(() -> packet.findViewById(R.id.red_packet_more_records).getVisibility() == View.VISIBLE);
        packet.findViewById(R.id.red_packet_more_records).performClick();
        Intent all = shadowOf(packet).getNextStartedActivity();
        assertEquals(RedPacketRecordsListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("rp9", all.getStringExtra("activityId"));
    }

    @Test
    public void anEndedRedPacketCannotBeShared() throws Exception {
        replySumis("redPacketPromotion/queryCouponInfo.json", "{\"status\":\"1\"}");
        RedPacketActivity packet = start(RedPacketActivity.class, new Intent().putExtra("activityId", "rp9"));
        await(() -> packet.getString(R.string.red_packet_end).equals(text(packet, R.id.red_packet_btn)));
        assertEquals(View.VISIBLE, packet.findViewById(R.id.red_packet_notice).getVisibility());
        packet.findViewById(R.id.red_packet_btn).performClick();
        assertNull(shadowOf(packet).getNextStartedActivity());
    }
}
