package com.mivaro.mobile.grouper.shopgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.grouper.LeaderTestBase;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.pageroute.DefaultPageRouter;
import com.mivaro.mobile.grouper.shopgallery.ui.ShopActivityFragment;
import com.mivaro.mobile.grouper.shopgallery.ui.ShopGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Shop gallery (GR 15): poster cards of the shop's activities, and the QR share of the current one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class ShopGalleryTest extends LeaderTestBase {
    private static final String LIST = "/sumis-web/SgteamViewreport/activityList.json";
    private static final String QR = "/sumis-web/sgteam/commodity/queryMSQrCodeUrl.json";

    @Test
    public void galleryShowsThePostersAndSharesTheCurrentOneWithItsQrCode() throws Exception {
        reply(SUMIS, LIST, "{" + OK_HEAD + ",\"data\":{\"activityList\":["
                + "{\"activityId\":\"a1\",\"activityTitle\":\"Autumn sale\",\"sellingPoint\":\"Half price\","
                + "\"startTime\":\"2026-12-01 00:00:00\",\"endTime\":\"2026-12-31 00:00:00\",\"posterType\":\"1\","
                + "\"commodityCode\":\"000000010001\",\"shareText\":\"Come and buy\",\"templateImgUrl\":\"//img/a1.jpg\","
                + "\"qrcodeCoordinate\":\"10|10|100\"},"
                + "{\"activityId\":\"a2\",\"activityTitle\":\"Winter sale\",\"templateImgUrl\":\"//img/a2.jpg\"}]}}");
        reply(SUMIS, QR, "{" + OK_HEAD + ",\"data\":{\"qrCodeUrl\":\"https://img.shop.example/qr/1.png\"}}");
        // The app opens the gallery from the main screen's page router (whose image loader set the disk cache up).
        reply(SUMIS, "/sumis-web/sgteam/leader/queryPersonInfo.json", "{" + OK_HEAD + ",\"data\":{\"status\":\"0000\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new DefaultPageRouter(main).openHomeTabPage();
        Intent opened = shadowOf(main).getNextStartedActivity();
        ShopGalleryActivity activity;
        // On a device the screen's first frame comes long before the list's answer: holding the stand-in's
        // lock keeps the answer back until the screen is up.
        synchronized (backend) {
            activity = Robolectric.buildActivity(ShopGalleryActivity.class, opened).setup().get();
        }
        TextView title = activity.findViewById(R.id.poster_title);

        await(() -> "Autumn sale".equals(title.getText().toString()));
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.fl_container).findViewById(R.id.poster_percent)).getText().toString());
        assertEquals("Half price", ((TextView) activity.findViewById(R.id.poster_sellingPoint)).getText().toString());

        ShopActivityFragment gallery = null;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof ShopActivityFragment) {
                gallery = (ShopActivityFragment) f;
            }
        }
        View weixin = new View(activity);
        weixin.setId(R.id.microshop_share_weixin);
        gallery.setOnItemClick(weixin);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        await(() -> clipboard.getText() != null);
        assertEquals("Come and buy", clipboard.getText().toString());
        assertTrue(lastRequest(QR).contains("commodityCode=000000010001"));
    }
}
