package com.mivaro.mobile.yunxin.groupchat.groupvoucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.groupchat.GroupTestBase;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.groupvoucher.couponlistmvp.ui.GroupCouponListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** YX 17: the group's coupons, one coupon's detail, and sending it to the group chat. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GroupCouponTest extends GroupTestBase {
    private static final String COUPON = "{\"couponId\":\"act-9\",\"couponName\":\"Fruit 5 off\",\"amount\":\"5\",\"validDate\":\"7 days\",\"discount\":\"over 50\",\"beginTime\":\"2026/12/01\",\"expireTime\":\"2026/12/31\"}";

    private GroupCouponListActivity openList() throws Exception {
        replyGroup("queryCouponListByGroup.do", "{\"message\":\"Leader shop\",\"couponList\":[" + COUPON + "]}");
        Intent intent = new Intent(context, GroupCouponListActivity.class).putExtra("group_id", GROUP);
        return Robolectric.buildActivity(GroupCouponListActivity.class, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheGroupsCouponsShowsOneAndSendsIt() throws Exception {
        GroupCouponListActivity list = openList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.voucherListView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(lastRequest("queryCouponListByGroup.do").contains("groupId=" + GROUP));

        // a coupon opens its detail, which asks how many are left
        replyGroup("queryCouponDetail.do", "{\"returnCode\":\"Y\",\"detail\":{\"count\":\"30\",\"label\":\"100\"}}");
        row(rows, 0).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
        GroupCouponDetailActivity detail = Robolectric.buildActivity(GroupCouponDetailActivity.class, forResult.intent).setup().get();
        assertEquals("5", ((TextView) detail.findViewById(R.id.couponValue)).getText().toString());
        await(() -> detail.sendButton.isEnabled());
        assertTrue(lastRequest("queryCouponDetail.do").contains("activityId=act-9"));

        // send: the coupon goes back through the list to the group chat
        detail.sendButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent sent = shadowOf(detail).getResultIntent();
        assertTrue(sent.getStringExtra("act_info").contains("\"couponId\":\"act-9\""));
        list.onActivityResult(forResult.requestCode, Activity.RESULT_OK, sent);
        assertTrue(list.isFinishing());
        assertEquals(sent, shadowOf(list).getResultIntent());
    }

    @Test
    public void aCouponNoneAreLeftOfCannotBeSent() throws Exception {
        replyGroup("queryCouponDetail.do", "{\"returnCode\":\"Y\",\"detail\":{\"count\":\"0\",\"label\":\"100\"}}");
        Intent intent = new Intent(context, GroupCouponDetailActivity.class)
                .putExtra("act_info", new com.google.gson.Gson().fromJson(COUPON, com.mivaro.mobile.yunxin.groupchat.groupvoucher.bean.CouponActInfoEntity.class));
        GroupCouponDetailActivity detail = Robolectric.buildActivity(GroupCouponDetailActivity.class, intent).setup().get();
        await(() -> !detail.sendButton.isEnabled());
    }
}
