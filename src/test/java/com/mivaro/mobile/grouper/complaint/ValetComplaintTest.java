package com.mivaro.mobile.grouper.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.view.pading.PullBaseView;
import com.mivaro.mobile.grouper.LeaderTestBase;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.grouper.complaint.event.ComplaintEvent;
import com.mivaro.mobile.grouper.complaint.ui.ValetComplaintOrderActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Valet complaints (GR 14): orders that can take a complaint, the complaint page as a QR dialog,
 * searching one tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class ValetComplaintTest extends LeaderTestBase {
    private static final String CAN = "/sumis-web/complaint/can_complaint_order_list.json";
    private static final String H5 = "/sumis-web/complaint/getComplaintUrl.json";

    private static final String ORDERS = "{" + OK_HEAD + ",\"data\":{\"customerWorkers\":[{\"orderId\":\"O1\",\"omsOrdId\":\"M1\","
            + "\"subsWorkers\":[{\"omsOrdItemId\":\"I1\",\"omsOrdId\":\"M1\",\"orderType\":\"3\",\"orderName\":\"Apples\","
            + "\"placeTime\":\"2026-12-01 10:00:00\",\"quantity\":\"1\",\"payMoney\":\"9.90\",\"remainDays\":\"3\"}]}]}}";

    private RecyclerView pendingList(ValetComplaintOrderActivity activity) {
        View fragmentView = activity.findViewById(R.id.vp_order);
        return (RecyclerView) ((PullBaseView) fragmentView.findViewById(R.id.rrv_home_function_actities)).getContentView();
    }

    @Test
    public void pendingOrderOpensTheComplaintPageAsAQrDialog() throws Exception {
        reply(SUMIS, CAN, ORDERS);
        reply(SUMIS, H5, "{" + OK_HEAD + ",\"data\":{\"complaintUrl\":\"https://m.shop.example/complain/I1\"}}");
        ValetComplaintOrderActivity activity = Robolectric.buildActivity(ValetComplaintOrderActivity.class).setup().get();
        RecyclerView orders = pendingList(activity);

        await(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        View order = row(orders, 0);
        assertTrue(((TextView) order.findViewById(R.id.tv_order_id)).getText().toString().endsWith("O1"));
        assertTrue(lastRequest(CAN).contains("orderType=3"));

        ListView items = order.findViewById(R.id.order_commodities_list);
        View item = items.getAdapter().getView(0, null, items);
        item.findViewById(R.id.tv_order_complaint1).performClick();
        await(() -> activity.getFragmentManager().findFragmentByTag("stockAdjustDialog") != null);
        assertTrue(lastRequest(H5).contains("omsOrdItemId=I1"));
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("stockAdjustDialog");
        assertEquals("https://m.shop.example/complain/I1", dialog.getArguments().getString("qr_code_url"));
    }

    @Test
    public void searchReloadsOnlyTheTabItNames() throws Exception {
        reply(SUMIS, CAN, ORDERS);
        ValetComplaintOrderActivity activity = Robolectric.buildActivity(ValetComplaintOrderActivity.class).setup().get();
        await(() -> lastRequest(CAN) != null);
        backend.clearRequests();

        ComplaintEvent other = new ComplaintEvent();
        other.setOrderStatus(1);
        other.setSearchKey("O9");
        EventBus.getDefault().post(other);
        ComplaintEvent mine = new ComplaintEvent();
        mine.setOrderStatus(0);
        mine.setSearchKey("O1");
        EventBus.getDefault().post(mine);

        await(() -> lastRequest(CAN) != null);
        assertTrue(lastRequest(CAN).contains("orderId=O1"));
        assertNotNull(activity);
    }
}
