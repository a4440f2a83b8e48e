package com.mivaro.mobile.microshop.microshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.ShopScreensTestBase;
import com.mivaro.mobile.microshop.custom.views.RefreshLoadRecyclerView;
import com.mivaro.mobile.microshop.microshop.activity.ShareListActivity;
import com.mivaro.mobile.microshop.SuningApplication;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.home.MicroShopFragment;
import com.mivaro.mobile.microshop.home.ProceedsFragment;
import com.mivaro.mobile.microshop.home.RightsFragment;
import com.mivaro.mobile.microshop.microshop.activity.MicroEditActivity;
import com.mivaro.mobile.microshop.microshop.activity.ShareShopActivity;
import android.widget.ImageView;
import com.mivaro.mobile.microshop.report.CurrentTimeOrderActivity;

import android.app.Activity;
import android.widget.EditText;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My micro-shop (MS 20: intro, shop card, goods poster, taking goods off), earnings (MS 21) and grade and rights (MS 23): the legacy tabs, shown in the main screen after login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningApplication.class)
public class ShopEarningsGradeTest extends ShopScreensTestBase {
    private static final String SUMIS = "sumfs.shop.example";

    private static <F extends Fragment> F show(MainActivity main, F tab) {
        main.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** Logs in once per run; later tests open the main screen of the live session. */
    private static MainActivity main() {
        if (SuningApplication.getInstance().getUserService().isLogin()) {
            return open(new Intent(SuningApplication.getInstance(), MainActivity.class), MainActivity.class);
        }
        return loginToMain();
    }

    private static String ok(String data) {
        return "{\"head\":{\"successFlg\":\"1\"},\"data\":" + data + "}";
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone: the goods list shares the page with the shop's buttons
    public void myShopListsItsSelectedGoodsAndSharesTheShopCard() throws Exception {
        String head = "\"head\":{\"successFlg\":\"1\"}";
        reply("sucs.shop.example", "/api/tuike/mystore/combination.json", "{\"commdtyList\":{" + head + ",\"data\":{"
                + "\"commoditiesList\":[{\"commodityName\":\"Red apples\",\"commodityCode\":\"c1\",\"supplierCode\":\"s1\","
                + "\"commodityPrice\":\"12.80\"}]}},\"socialInfo\":{" + head + ",\"data\":{\"nickName\":\"Ann\"}}}");
        MainActivity main = main();
        MicroShopFragment shop = show(main, new MicroShopFragment());
        shop.setActivity(main); // the tab host hands itself over, which loads the shop
        View list = shop.getView().findViewById(R.id.micro_commodity);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        await(() -> {
            list.layout(0, 0, 1080, 1920);
            return shows(list, "Red apples");
        });
        shop.getView().findViewById(R.id.share_shop).performClick();
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareShopActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("Ann", card.getStringExtra("nickName"));
    }

    /** My shop listing goods a and b, whose pictures the stand-in serves; the shop tab once both show. */
    private MicroShopFragment shopOfTwoGoods() throws Exception {
        String head = "\"head\":{\"successFlg\":\"1\"}", goods = "";
        for (String g : new String[]{"a", "b"}) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            Path picture = data.resolve("image.shop-cn.example/b2c/catentries/s" + g + "-c" + g + "_1_200x200.jpg");
            Files.createDirectories(picture.getParent());
            Files.write(picture, png.toByteArray());
            goods += (goods.isEmpty() ? "" : ",") + "{\"commodityName\":\"Good " + g + "\",\"commodityCode\":\"c" + g
                    + "\",\"supplierCode\":\"s" + g + "\",\"selectId\":\"" + g + "\",\"commodityPrice\":\"12.80\"}";
        }
        reply("sucs.shop.example", "/api/tuike/mystore/combination.json", "{\"commdtyList\":{" + head + ",\"data\":{"
                + "\"commoditiesList\":[" + goods + "]}},\"socialInfo\":{" + head + ",\"data\":{\"nickName\":\"Ann\"}}}");
        MainActivity main = main();
        MicroShopFragment shop = show(main, new MicroShopFragment());
        shop.setActivity(main);
        await(() -> shows(row(goods(shop), 2), "Good b"));
        return shop;
    }

    private static RecyclerView goods(MicroShopFragment shop) {
        return (RecyclerView) ((RefreshLoadRecyclerView) shop.getView().findViewById(R.id.micro_commodity)).getContentView();
    }

    private static void select(MicroShopFragment shop, int row) {
        row(goods(shop), row).findViewById(R.id.iv_micro_shop_goods_select).performClick();
    }

    @Test
    public void sharingTheChosenGoodsOpensTheirPosterWhichIsSaved() throws Exception {
        reply(SUMIS, "/sumis-web/myselected/cmmdtySetShare.json", ok("{\"topic\":\"My picks\",\"shareUrl\":\"https://m.shop.example/s/8\"}"));
        MicroShopFragment shop = shopOfTwoGoods();
        select(shop, 1);
        // one good is not enough for a list: the shop's toast says so
        shop.getView().findViewById(R.id.share_commodity_list).performClick();
        TextView hint = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message_result);
        assertEquals(shop.getString(R.string.add_microshop_fail_more_two_title), hint.getText().toString());
        select(shop, 2);
        shop.getView().findViewById(R.id.share_commodity_list).performClick();
        Intent poster = nextOf(ShareListActivity.class, 5);
        assertTrue(URLDecoder.decode(lastRequest("/sumis-web/myselected/cmmdtySetShare.json"), StandardCharsets.UTF_8).contains("[ca_sa,cb_sb]"));
        ShareListActivity screen = open(poster, ShareListActivity.class);
        // the poster binds both chosen goods and saves once both their pictures are in
        await(() -> {
            screen.findViewById(R.id.microshop_save_img).performClick();
            return screen.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast());
        });
        List<Intent> sent = shadowOf(screen).getBroadcastIntents();
        assertTrue(new File(sent.get(sent.size() - 1).getData().getPath()).length() > 0);
    }

    @Test
    public void selectedGoodsAreTakenOffTheShop() throws Exception {
        reply(SUMIS, "/sumis-web/myselected/deleteMySelectedCommodity.json", ok("{}"));
        MicroShopFragment shop = shopOfTwoGoods();
        select(shop, 1);
        shop.getView().findViewById(R.id.micro_shop_undercarriage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.mivaro.dl.ebuy.R.id.btn_cdialog_right).performClick();
        await(() -> requested("/sumis-web/myselected/deleteMySelectedCommodity.json"));
        assertTrue(URLDecoder.decode(lastRequest("/sumis-web/myselected/deleteMySelectedCommodity.json"), StandardCharsets.UTF_8).contains("id=[a]"));
        await(() -> shows(row(goods(shop), 1), "Good b") && row(goods(shop), 2) == null);
    }

    @Test
    public void editingTheShopIntroSavesItAndHandsItBack() throws Exception {
        reply(SUMIS, "/sumis-web/myselected/modiftyStoreIndrodction.json", ok("{}"));
        MicroEditActivity edit = open(new Intent(SuningApplication.getInstance(), MicroEditActivity.class)
                .putExtra("introduction", "Fresh fruit"), MicroEditActivity.class);
        EditText intro = edit.findViewById(R.id.micro_edit);
        assertEquals("Fresh fruit", intro.getText().toString());
        intro.setText("Fresh fruit daily");
        edit.findViewById(R.id.micro_edit_ok).performClick();
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Fresh fruit daily", shadowOf(edit).getResultIntent().getStringExtra("intent_extra_edit_content"));
        assertEquals(edit.getString(R.string.micro_edit_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopCardIsBuiltWithTheShareLinkAndSaved() throws Exception {
        reply(SUMIS, "/sumis-web/myselected/oneKeyShare.json", ok("{\"topic\":\"My fruit shop\","
                + "\"shareUrl\":\"https://m.shop.example/s/7001\",\"img\":\"https://img.shop.example/s.jpg\"}"));
        ShareShopActivity card = open(new Intent(SuningApplication.getInstance(), ShareShopActivity.class)
                .putExtra("nickName", "Ann"), ShareShopActivity.class);
        ImageView shopCard = card.findViewById(R.id.shareshop_img);
        await(() -> shopCard.getDrawable() != null);
        assertEquals(View.VISIBLE, card.findViewById(R.id.shareshop_close).getVisibility());
        card.findViewById(R.id.microshop_save_img).performClick();
        await(() -> card.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        // a cleared card stays cleared when its size changes
        shopCard.setImageBitmap(null);
        shopCard.layout(0, 0, shopCard.getWidth() + 10, shopCard.getHeight() + 10);
        assertNull(shopCard.getDrawable());
    }

    @Test
    public void earningsShowTheMonthsIncomeAndTodaysFiguresAndOpenTheOrders() throws Exception {
        reply(SUMIS, "/sumis-web/report/v2/queryReportData.json", ok("{\"ThisMonthSettlementEstimatedIncome\":\"120.50\","
                + "\"lastMonthSettlementEstimatedIncome\":\"80.25\",\"today\":{\"clickNumber\":\"17\",\"paymentNumber\":\"3\","
                + "\"settlementEstimatedIncome\":\"6.00\"},\"yesterday\":{\"clickNumber\":\"9\",\"paymentNumber\":\"1\"}}"));
        MainActivity main = main();
        ProceedsFragment earnings = show(main, new ProceedsFragment());
        View root = earnings.getView();
        await(() -> shows(root.findViewById(R.id.proceed_order_this_month_settlement_income), "120.50"));
        assertTrue(shows(root.findViewById(R.id.proceed_order_last_month_settlement_income), "80.25"));
        await(() -> shows(root.findViewById(R.id.proceeds_viewpager), "17"));
        root.findViewById(R.id.layout_all_order_detail).performClick();
        assertEquals(CurrentTimeOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void earningsAskForTheReportOfTheLoggedInUser() throws Exception {
        String report = "/sumis-web/report/v2/queryReportData.json";
        show(main(), new ProceedsFragment());
        await(() -> lastRequest(report) != null);
        assertTrue(lastRequest(report).contains("reportCode=7000000001"));
    }

    @Test
    public void realTimeOrdersListTheShopsOrders() throws Exception {
        String orders = "{\"head\":{\"successFlg\":\"1\"},\"data\":{\"orders\":[{\"commodityName\":\"Blue kettle\","
                + "\"commodityCode\":\"k1\",\"orderStatus\":\"1\",\"paymentPrice\":\"59.00\"}]}}";
        reply("sucs.shop.example", "/api/tuike/cmmdty/orderCmmdtyPic.json", "{\"orders\":" + orders + "}");
        reply(SUMIS, "/sumis-web/report/v2/queryStoreOrder.json", orders);
        main();
        CurrentTimeOrderActivity page = open(new Intent(SuningApplication.getInstance(), CurrentTimeOrderActivity.class),
                CurrentTimeOrderActivity.class);
        View screen = page.getWindow().getDecorView();
        await(() -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            return shows(screen, "Blue kettle");
        });
    }

    @Test
    public void rightsShowTheGradeAndSigningInAddsExperience() throws Exception {
        String head = "\"head\":{\"successFlg\":\"1\"}";
        reply("sucs.shop.example", "/api/tuike/grade/combination.json", "{\"socialInfo\":{" + head + ",\"data\":{\"nickName\":\"Ann\"}},"
                + "\"grade\":{" + head + ",\"data\":{\"grade\":\"Senior\",\"gradeCode\":\"3\"}},"
                + "\"experience\":{" + head + ",\"data\":{\"experience\":\"350\",\"buyNum\":\"4\"}},"
                + "\"checkIn\":{" + head + ",\"data\":{\"checkIn\":\"0\"}}}");
        reply(SUMIS, "/sumis-web/grade/addExperience.json", ok("{\"experience\":\"5\"}"));
        MainActivity main = main();
        RightsFragment rights = show(main, new RightsFragment());
        rights.setActivity(main); // the tab host hands itself over, which loads the grade
        View root = rights.getView();
        TextView exp = root.findViewById(R.id.tv_current_exp);
        await(() -> "350".equals(exp.getText().toString()));
        assertEquals("Senior", ((TextView) root.findViewById(R.id.tv_current_level_text)).getText().toString());
        TextView signIn = root.findViewById(R.id.tv_sign_in_btn);
        assertEquals(rights.getString(R.string.rights_sign_in), signIn.getText().toString());
        signIn.performClick();
        await(() -> "355".equals(exp.getText().toString()));
        assertEquals(rights.getString(R.string.rights_signed_in), signIn.getText().toString());
    }

    @Test
    public void signingInAnsweredWithoutDataKeepsTheRightsShown() throws Exception {
        String head = "\"head\":{\"successFlg\":\"1\"}";
        reply("sucs.shop.example", "/api/tuike/grade/combination.json", "{\"socialInfo\":{" + head + ",\"data\":{\"nickName\":\"Ann\"}},"
                + "\"grade\":{" + head + ",\"data\":{\"grade\":\"Senior\",\"gradeCode\":\"3\"}},"
                + "\"experience\":{" + head + ",\"data\":{\"experience\":\"350\",\"buyNum\":\"4\"}},"
                + "\"checkIn\":{" + head + ",\"data\":{\"checkIn\":\"0\"}}}");
        reply(SUMIS, "/sumis-web/grade/addExperience.json", "{" + head + "}");
        MainActivity main = main();
        RightsFragment rights = show(main, new RightsFragment());
        rights.setActivity(main);
        TextView exp = rights.getView().findViewById(R.id.tv_current_exp);
        await(() -> "350".equals(exp.getText().toString()));
        backend.clearRequests();
        rights.getView().findViewById(R.id.tv_sign_in_btn).performClick();
        await(() -> lastRequest("/sumis-web/grade/addExperience.json") != null);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals("350", exp.getText().toString());
    }
}
