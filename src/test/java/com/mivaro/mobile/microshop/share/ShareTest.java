package com.mivaro.mobile.microshop.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.ShopScreensTestBase;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.share.main.ShareActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;
import com.mivaro.mobile.microshop.popularize.CommodityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs MS 18 and 19: the share chooser, and the product text found on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends ShopScreensTestBase {
    static final String QUERY = "/sumis-web/conversion/queryCommodity";

    @Test
    public void chooserListsTheAskedChannelsAndCopiesTheTitleWithTheLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // WeChat, Moments and copy
        new IntentRouter(main).openShare("Kettle", "Kettle 1.5L, 99.00", null, null,
                "https://m.shop.example/s/k1", null, "8,1,2", 0, null, null, 0);
        ShareActivity chooser = open(next(1), ShareActivity.class);
        LinearLayout apps = chooser.findViewById(R.id.share_layout_one_ll);
        LinearLayout others = chooser.findViewById(R.id.share_layout_two_ll);
        assertEquals(2, apps.getChildCount());
        assertEquals(1, others.getChildCount());
        others.getChildAt(0).findViewById(R.id.item_parent_share_layout).performClick();
        ClipboardManager clip = (ClipboardManager) chooser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Kettlehttps://m.shop.example/s/k1", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void productTextOnTheClipboardIsOfferedForSharingWhenHomeComesBack() throws Exception {
        reply("sumfs.shop.example", QUERY, "{\"head\":{\"successFlg\":\"1\"},\"data\":{\"commodity\":{"
                + "\"commodityName\":\"Kettle 1.5L\",\"commodityCode\":\"000000001\",\"supplierCode\":\"0070001\","
                + "\"commodityPrice\":\"99.00\",\"commissionPrice\":\"5.00\"}}}");
        loginToMain();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("text", "Kettle 1.5L https://m.shop.example/p/1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> requested(QUERY));
        assertTrue(lastRequest(QUERY).contains("content=Kettle"));
        await(() -> main.getFragmentManager().findFragmentByTag("CustomDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("CustomDialog");
        assertTrue(shows(dialog.getView(), "Kettle 1.5L"));
        // the clipboard is emptied so the prompt is not repeated
        assertEquals("", clip.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.getView().findViewById(R.id.btn_cdialog_right).performClick();
        Intent product = next(1);
        assertEquals(CommodityActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("000000001", product.getStringExtra("commodityCode"));
    }
}
