package com.mivaro.mobile.grouper.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.grouper.LeaderTestBase;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.grouper.member.bean.MemberFansBean;
import com.mivaro.mobile.grouper.member.ui.ComplaintChooseCrowdActivity;
import com.mivaro.mobile.grouper.member.ui.MemberChangeTagActivity;
import com.mivaro.mobile.grouper.member.ui.MemberChooseCrowdActivity;
import com.mivaro.mobile.grouper.member.ui.MemberCrowdPersonListActivity;
import com.mivaro.mobile.grouper.member.ui.MemberDetailInfoActivity;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * Members and crowds (GR 4, 5): share to a crowd, crowd member list, member detail, tags; the
 * complaint's crowd chooser (GR 14).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class MemberScreensTest extends LeaderTestBase {
    private static final String SG = "/sumis-web/sg/";

    private static RecyclerView list(android.app.Activity activity, int id) {
        return (RecyclerView) ((RefreshLoadRecyclerView) activity.findViewById(id)).getContentView();
    }

    @Test
    public void choosingACrowdFetchesItsLinkAndShowsTheQrCard() throws Exception {
        reply(SUMIS, SG + "getUrl.json", "{" + OK_HEAD + ",\"data\":{\"url\":\"https://m.shop.example/crowd/g1\"}}");
        MemberFansBean fans = new MemberFansBean(new JSONObject(
                "{\"fansCustNum\":\"7002\",\"Im\":[{\"groupId\":\"g1\",\"groupName\":\"Crowd A\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberChooseCrowdActivity.class)
                .putExtra("fansInfo", fans);
        MemberChooseCrowdActivity activity = Robolectric.buildActivity(MemberChooseCrowdActivity.class, intent).setup().get();
        View share = activity.findViewById(R.id.mccsl_fragment_member_choose_crowd_share);
        assertEquals(View.GONE, share.getVisibility());

        View crowd = row(list(activity, R.id.rrv_fragment_member_choose_crowd), 0);
        assertEquals("Crowd A", ((TextView) crowd.findViewById(R.id.tv_fragment_member_choose_crowd_item)).getText().toString());
        crowd.performClick();

        await(() -> share.getVisibility() == View.VISIBLE);
        assertTrue(lastRequest(SG + "getUrl.json").contains("groupId=g1"));
        ImageView qr = share.findViewById(R.id.iv_fragment_member_choose_crowd_share);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    @Test
    public void crowdLinkRefusedKeepsTheCardHidden() throws Exception {
        reply(SUMIS, SG + "getUrl.json", "{\"head\":{\"successFlg\":\"0\",\"errorMsg\":\"no\"}}");
        MemberFansBean fans = new MemberFansBean(new JSONObject("{\"Im\":[{\"groupId\":\"g1\",\"groupName\":\"Crowd A\"}]}"));
        MemberChooseCrowdActivity activity = Robolectric.buildActivity(MemberChooseCrowdActivity.class,
                new Intent().putExtra("fansInfo", fans)).setup().get();
        row(list(activity, R.id.rrv_fragment_member_choose_crowd), 0).performClick();
        await(() -> lastRequest(SG + "getUrl.json") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.mccsl_fragment_member_choose_crowd_share).getVisibility());
    }

    @Test
    public void complaintCrowdChooserListsTheLeadersCrowdsAndOpensOne() throws Exception {
        reply(SUMIS, SG + "getGroupInfo.json", "{" + OK_HEAD + ",\"data\":[{\"groupId\":\"g1\",\"groupName\":\"Crowd A\"},"
                + "{\"groupId\":\"g2\",\"groupName\":\"Crowd B\"}]}");
        ComplaintChooseCrowdActivity activity = Robolectric.buildActivity(ComplaintChooseCrowdActivity.class).setup().get();
        RecyclerView crowds = list(activity, R.id.rrv_fragment_member_choose_crowd);

        await(() -> crowds.getAdapter().getItemCount() == 2);
        View crowdB = row(crowds, 1);
        assertEquals("Crowd B", ((TextView) crowdB.findViewById(R.id.tv_fragment_member_choose_crowd_item)).getText().toString());
        crowdB.performClick();
        Intent members = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberCrowdPersonListActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("g2", members.getStringExtra("groupId"));
    }

    @Test
    public void crowdMembersAreListedAndOpenTheirDetail() throws Exception {
        reply(SUMIS, SG + "getGroupMember.json", "{" + OK_HEAD + ",\"data\":{\"members\":["
                + "{\"custNum\":\"7002\",\"fansNice\":\"Ann\",\"remark\":\"neighbour\",\"fanshead\":\"\"}]}}");
        Intent intent = new Intent().putExtra("groupId", "g1").putExtra("groupName", "Crowd A");
        MemberCrowdPersonListActivity activity = Robolectric.buildActivity(MemberCrowdPersonListActivity.class, intent).setup().get();
        assertEquals("Crowd A", ((TextView) activity.findViewById(R.id.tv_activity_member_crowd_person_title)).getText().toString());
        RecyclerView members = list(activity, R.id.rrv_activity_member_crowd_person);

        await(() -> members.getAdapter().getItemCount() == 1);
        assertTrue(lastRequest(SG + "getGroupMember.json").contains("groupId=g1"));
        View ann = row(members, 0);
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.tv_fragment_member_fans_name)).getText().toString());
        ann.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7002", detail.getStringExtra("custNum"));
    }

    @Test
    public void emptyCrowdShowsTheNoMemberText() throws Exception {
        reply(SUMIS, SG + "getGroupMember.json", "{" + OK_HEAD + ",\"data\":{\"members\":[]}}");
        MemberCrowdPersonListActivity activity = Robolectric.buildActivity(MemberCrowdPersonListActivity.class,
                new Intent().putExtra("groupId", "g2")).setup().get();
        View noData = activity.findViewById(R.id.activity_member_crowd_person_list_no_data);
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rrv_activity_member_crowd_person).getVisibility());
    }

    @Test
    public void memberDetailShowsTheSavedInfoAndSavesTheEdits() throws Exception {
        reply(SUMIS, SG + "personal/info.json", "{" + OK_HEAD + ",\"data\":{\"custNum\":\"7002\",\"remarkName\":\"Ann\","
                + "\"remark\":\"neighbour\",\"phone\":\"13800000001\",\"relation\":\"1\",\"tag\":[\"vip\",\"mum\"]}}");
        reply(SUMIS, SG + "update/info.json", "{" + OK_HEAD + "}");
        MemberDetailInfoActivity activity = Robolectric.buildActivity(MemberDetailInfoActivity.class,
                new Intent().putExtra("custNum", "7002").putExtra("type", "1")).setup().get();
        EditText remarkName = activity.findViewById(R.id.et_activity_member_detail_info_remark_name);

        await(() -> "Ann".equals(remarkName.getText().toString()));
        assertEquals("vip,mum", ((TextView) activity.findViewById(R.id.tv_activity_member_detail_info_tag)).getText().toString());
        assertEquals(activity.getString(R.string.activity_member_detail_info_type_fans),
                ((TextView) activity.findViewById(R.id.tv_activity_member_detail_info_relation)).getText().toString());

        remarkName.setText("Annie");
        activity.findViewById(R.id.tv_activity_detail_info_complete).performClick();
        await(activity::isFinishing);
        String sent = lastRequest(SG + "update/info.json");
        assertTrue(sent, sent.contains("remarkName=Annie") && sent.contains("custNum=7002") && sent.contains("tag=vip%2Cmum"));
    }

    @Test
    public void detailRefusesAPhoneThatIsNotElevenDigits() throws Exception {
        reply(SUMIS, SG + "personal/info.json", "{" + OK_HEAD + ",\"data\":{\"relation\":\"2\"}}");
        MemberDetailInfoActivity activity = Robolectric.buildActivity(MemberDetailInfoActivity.class,
                new Intent().putExtra("custNum", "7002")).setup().get();
        ((EditText) activity.findViewById(R.id.et_activity_member_detail_info_tel)).setText("12345");
        activity.findViewById(R.id.tv_activity_detail_info_complete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.activity_member_detail_info_tel_tips), lastToast());
        assertNull(lastRequest(SG + "update/info.json"));
    }

    @Test
    public void tagScreenListsUnchosenTagsAndReturnsTheChosenOnes() throws Exception {
        reply(SUMIS, SG + "tagInfo.json", "{" + OK_HEAD + ",\"data\":{\"tags\":[\"vip\",\"mum\"]}}");
        java.util.ArrayList<String> chosen = new java.util.ArrayList<>(java.util.Collections.singletonList("vip"));
        MemberChangeTagActivity activity = Robolectric.buildActivity(MemberChangeTagActivity.class,
                new Intent().putStringArrayListExtra("tagList", chosen)).setup().get();
        android.view.ViewGroup all = activity.findViewById(R.id.tfl_activity_member_all_Tag);

        await(() -> all.getChildCount() == 1);
        TextView mum = all.getChildAt(0).findViewById(R.id.tv_fragment_member_tag_name);
        assertEquals("mum", mum.getText().toString());

        activity.findViewById(R.id.tv_activity_member_change_tag_complete).performClick();
        assertEquals(8469, shadowOf(activity).getResultCode());
        assertEquals("vip", shadowOf(activity).getResultIntent().getStringExtra("tagResult"));
    }
}
