package com.mivaro.mobile.microshop.popularize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.pm.PackageInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.ShopScreensTestBase;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.widget.IntentRouter;

import android.widget.TextView;

import com.mivaro.mobile.microshop.base.pageroute.DefaultPageRouter;

import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs MS 15 and 16: a product's promotion detail, and the shares made from it. */
@RunWith(RobolectricTestRunner.class)
public class PopularizeTest extends ShopScreensTestBase {
    static final String DETAIL = "{\"cmmdty\":{\"head\":{\"successFlg\":\"1\"},\"data\":{\"commodity\":{"
            + "\"commodityName\":\"Kettle 1.5L\",\"commodityCode\":\"000000001\",\"supplierCode\":\"0070001\","
            + "\"commodityPrice\":\"99.00\",\"commissionPrice\":\"5.00\",\"commissionRate\":\"5\",\"isUnionCommodity\":\"true\"}}}}";
    static final String LINK = "{\"commPromotionLink\":{\"head\":{\"successFlg\":\"1\"},\"data\":{\"list\":{"
            + "\"shareUrl\":\"https://m.shop.example/s/k1\",\"imgCount\":\"1\"}}}}";

    @Test
    public void detailShowsTheProductAndItsShareCopiesTheTextWithTheLink() throws Exception {
        reply("sucs.shop.example", "/api/tuike/cmmdty/promotionInfoPic.json", DETAIL);
        reply("sucs.shop.example", "/api/sgteam/share/promotionLink.json", LINK);
        MainActivity main = loginToMain();
        Bundle bundle = new Bundle();
        bundle.putString("commodityCode", "000000001");
        bundle.putString("supplierCode", "0070001");
        new IntentRouter(main).openCommodity(bundle);
        CommodityActivity detail = open(next(1), CommodityActivity.class);
        await(() -> shows(detail.getWindow().getDecorView(), "Kettle 1.5L"));
        assertTrue(lastRequest("/api/tuike/cmmdty/promotionInfoPic.json").contains("commodityCode=000000001"));

        detail.findViewById(R.id.commodity_to_popularize).performClick();
        Intent shareIntent = next(1);
        assertEquals("Kettle 1.5L", shareIntent.getStringExtra("commodityName"));
        CreateShareActivity share = open(shareIntent, CreateShareActivity.class);
        await(() -> requested("/api/sgteam/share/promotionLink.json"));
        assertTrue(lastRequest("/api/sgteam/share/promotionLink.json").contains("commodityCode=000000001"));
        next(1);
        share.findViewById(R.id.tv_clipboard_promotion).performClick();
        ClipboardManager clip = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clip.getText().toString();
        assertTrue(copied, copied.contains("Kettle 1.5L") && copied.contains("https://m.shop.example/s/k1"));
    }

    @Test
    public void smallShopShareWeChatTapCopiesTheTextAndSharesTheMiniProgramCard() throws Exception {
        reply("sumfs.shop.example", "/sumis-web/sgteam/commodity/queryMSappPromotionLink.json",
                "{\"head\":{\"successFlg\":\"1\"},\"data\":{\"spPageUrl\":\"pages/goods?c=1\"}}");
        replyPicture("imgservice.shop.example", "/a/b.jpg_400w_400h_4e_85Q.webp");
        for (String app : new String[]{"a.one", "a.two", "a.three", "a.four"}) { // a phone without WeChat
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        MainActivity main = loginToMain();
        new DefaultPageRouter(main).openUrlPage("{\"commodityDetail\":{\"commodityName\":\"Kettle 1.5L\","
                + "\"commodityCode\":\"000000001\",\"supplierCode\":\"0070001\",\"commodityPrice\":\"99.00\","
                + "\"shopCode\":\"S88\",\"commodityPic\":{\"1\":\"/a/b.jpg\"}}}");
        CreateSmallShopShareActivity card = open(next(1), CreateSmallShopShareActivity.class);
        assertEquals("\u3010" + "99.00\u5143\u3011Kettle 1.5L",
                ((TextView) card.findViewById(R.id.tv_small_program_title)).getText().toString());
        await(() -> requested("/sumis-web/sgteam/commodity/queryMSappPromotionLink.json"));
        String asked = lastRequest("/sumis-web/sgteam/commodity/queryMSappPromotionLink.json");
        assertTrue(asked, asked.contains("commodityCode=000000001") && asked.contains("storeCode=S88"));
        next(1);
        card.findViewById(R.id.tv_activity_share_weixin).performClick();
        ClipboardManager clip = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().startsWith("Kettle 1.5L\n"));
        // The card's picture is fetched for the mini-program card, which then finds no WeChat.
        String noWeChat = card.getString(R.string.app_share_no_weixin);
        await(() -> noWeChat.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requested("/a/b.jpg_400w_400h_4e_85Q.webp"));
    }

    @Test
    public void posterIsSavedAsAPictureFile() throws Exception {
        reply("pin.m.shop.example", "/pgs/tuike/promotion/activityList_0_20.json", "{\"data\":{\"list\":[{\"activityTitle\":"
                + "\"Autumn\",\"templateImgUrl\":\"https://img.shop.example/p/1.png\",\"activityUrl\":\"https://m.shop.example/a/1\","
                + "\"qrcodeCoordinate\":\"20|30\",\"posterType\":\"2\"}]}}");
        reply("sumfs.shop.example", "/sumis-web/activityPromotion/queryPromoteUrl.json",
                "{\"head\":{\"successFlg\":\"1\"},\"data\":{\"promoteUrl\":\"https://m.shop.example/p/k1\"}}");
        replyPicture("img.shop.example", "/p/1.png");
        loginToMain();
        CreatePosterShareActivity poster;
        // On a device the screen's first frame comes long before the list's answer.
        synchronized (backend) {
            poster = Robolectric.buildActivity(CreatePosterShareActivity.class).setup().get();
        }
        await(() -> shows(poster.getWindow().getDecorView(), "Autumn") && requested("/p/1.png"));
        next(1);

        poster.findViewById(R.id.ll_to_popularize).performClick();
        shadowOf(poster.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.microshop_save_img).performClick();
        String saved = poster.getString(R.string.save_success);
        await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lastRequest("/sumis-web/activityPromotion/queryPromoteUrl.json").contains("toPage=https"));
        assertTrue(savedPicture().length() > 0);
    }

    @Test
    public void posterWithASellingPointButNoDatesShowsIt() throws Exception {
        reply("pin.m.shop.example", "/pgs/tuike/promotion/activityList_0_20.json", "{\"data\":{\"list\":[{\"activityTitle\":"
                + "\"Autumn\",\"sellingPoint\":\"Fresh every day\",\"activityUrl\":\"https://m.shop.example/a/1\",\"posterType\":\"2\"}]}}");
        loginToMain();
        CreatePosterShareActivity poster;
        synchronized (backend) {
            poster = Robolectric.buildActivity(CreatePosterShareActivity.class).setup().get();
        }
        await(() -> shows(poster.getWindow().getDecorView(), "Fresh every day"));
    }

    @Test
    public void productShareWithAWidthOnlyPictureUrlCopiesTheTextWithTheLink() throws Exception {
        reply("sucs.shop.example", "/api/sgteam/share/promotionLink.json", LINK);
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("https://img.shop.example/p/k1.jpg_400w"));
        CreateShareActivity share = Robolectric.buildActivity(CreateShareActivity.class, new Intent().putExtra("commodityName", "Kettle 1.5L")
                .putExtra("commodityCode", "000000001").putExtra("commodityPrice", "99.00").putStringArrayListExtra("picList", pictures)).setup().get();
        await(() -> requested("/api/sgteam/share/promotionLink.json"));
        next(1);
        share.findViewById(R.id.tv_clipboard_promotion).performClick();
        ClipboardManager clip = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().contains("https://m.shop.example/s/k1"));
    }

    @Test
    public void productShareInSmallProgramModeSavesItsPicture() throws Exception {
        SwitchManager switches = SwitchManager.getInstance(RuntimeEnvironment.getApplication());
        switches.putString("eBuySpSwitch", "1");
        switches.putString("eBuySpQRSwitch", "1");
        switches.saveSwitchPreference();
        reply("sucs.shop.example", "/api/sgteam/share/promotionLink.json", "{\"commPromotionLink\":{\"head\":{\"successFlg\":\"1\"},"
                + "\"data\":{\"list\":{\"shareUrl\":\"https://m.shop.example/s/k1\",\"imgCount\":\"1\"}}},\"spPromotionLink\":{\"head\":"
                + "{\"successFlg\":\"1\"},\"data\":{\"isSupportBySp\":\"1\",\"spQRCode\":\"https://img.shop.example/qr/k1.png\"}}}");
        replyPicture("img.shop.example", "/p/k1.jpg_600w_600h_4e");
        replyPicture("img.shop.example", "/qr/k1.png");
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("https://img.shop.example/p/k1.jpg_400w_400h_4e"));
        CreateShareActivity share = Robolectric.buildActivity(CreateShareActivity.class, new Intent().putExtra("commodityName", "Kettle 1.5L")
                .putExtra("commodityCode", "000000001").putExtra("commodityPrice", "99.00").putStringArrayListExtra("picList", pictures)).setup().get();
        // the product picture and the mini-program QR code are downloaded and written as files
        await(() -> requested("/p/k1.jpg_600w_600h_4e") && requested("/qr/k1.png"));
        next(1);

        share.findViewById(R.id.tv_activity_save_img).performClick();
        String saved = share.getString(R.string.save_success);
        await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(savedPicture().length() > 0);
    }

    @Test
    public void aPosterWithoutPictureShowsNoneWhenAnEarlierLoadIntoItsViewEndsLate() throws Exception {
        // The first poster has no picture.
        RecyclerView cards = openSixPostersWithoutPictureAt(0);
        await(() -> picture(cards, 1) != null);
        // A quick swipe to the end and back, while the other posters' pictures are still on the
        // way: the view that began loading the last poster's picture comes back as the first.
        synchronized (backend) {
            for (int position : new int[]{5, 3, 1, 0}) {
                cards.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        await(() -> requested("/p/c5.png"));
        next(2);
        assertNull(picture(cards, 0));
    }

    @Test
    public void aPosterWithoutPictureShowsNoneInARecycledView() throws Exception {
        // The third poster has no picture.
        RecyclerView cards = openSixPostersWithoutPictureAt(2);
        await(() -> picture(cards, 0) != null && picture(cards, 1) != null);
        // A swipe to the end and back to the second poster: the third comes in a view that showed
        // another poster's picture.
        for (int position : new int[]{5, 3, 1}) {
            cards.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        next(1);
        assertNull(picture(cards, 2));
    }

    /** Opens the poster gallery on six posters, each with its own picture except the one at noPicture. */
    private RecyclerView openSixPostersWithoutPictureAt(int noPicture) throws Exception {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            list.append(i == 0 ? "" : ",").append("{\"activityTitle\":\"Poster " + i + "\",\"posterType\":\"2\""
                    + (i == noPicture ? "" : ",\"templateImgUrl\":\"https://img.shop.example/p/c" + i + ".png\"") + "}");
            replyPicture("img.shop.example", "/p/c" + i + ".png");
        }
        reply("pin.m.shop.example", "/pgs/tuike/promotion/activityList_0_20.json", "{\"data\":{\"list\":[" + list + "]}}");
        loginToMain();
        CreatePosterShareActivity poster;
        synchronized (backend) {
            poster = Robolectric.buildActivity(CreatePosterShareActivity.class).setup().get();
        }
        return (RecyclerView) poster.findViewById(R.id.speedrecyclerView);
    }

    private static Drawable picture(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((ImageView) holder.itemView.findViewById(R.id.imageView)).getDrawable();
    }
}
