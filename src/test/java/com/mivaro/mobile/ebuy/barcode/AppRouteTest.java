package com.mivaro.mobile.ebuy.barcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.mobile.ebuy.barcode.model.BarcodeRecord;
import com.mivaro.mobile.ebuy.barcode.ui.CaptureActivity;
import com.mivaro.mobile.ebuy.barcode.ui.ScanCodeHistoryActivity;
import com.mivaro.mobile.microshop.AppTestBase;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.popularize.CommodityActivity;
import com.mivaro.mobile.microshop.webview.WebViewActivity;
import com.mivaro.mobile.smallshop.ShopTestBase;
import com.mivaro.mobile.smallshop.activity.SSCommodityDetailActivity;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * BC 1, BC 2 and SS 6 from where the app starts them (the manifest's SuningApplication, its page
 * router): the home scan button, page 10003 and page 3012; scan results routed by the app's router.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRouteTest extends AppTestBase {

    @Before
    public void shopData() throws IOException {
        // the commodity look-ups of the scanner and the small shop
        for (String dir : new String[]{ScanTest.DATA, ShopTestBase.DATA}) {
            Path from = Paths.get(dir, "sumfs.shop.example");
            try (Stream<Path> files = Files.walk(from)) {
                for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    reply("sumfs.shop.example/", from.relativize(p).toString(), Files.readString(p));
                }
            }
        }
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // the phone is on vibrate: no beep to play
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    static void scan(CaptureActivity capture, String text) {
        capture.handleDecodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeScanButtonOpensTheScannerAProductCodeOpensTheProductAndHistoryKeepsIt() {
        MainActivity main = loginToMain();
        main.getCurrentFragment().getView().findViewById(com.mivaro.mobile.grouper.R.id.iv_home_barcode).performClick();
        CaptureActivity capture = open(next(2), CaptureActivity.class);
        scan(capture, ScanTest.PRODUCT);
        Intent product = next(5);
        assertEquals(CommodityActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("commodityCode"));
        assertEquals("0070138", product.getStringExtra("supplierCode"));

        capture.findViewById(R.id.scan_history_time).performClick();
        ScanCodeHistoryActivity history = open(next(2), ScanCodeHistoryActivity.class);
        ListView list = history.findViewById(R.id.barcode_history_list);
        // the newest scan comes first
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(ScanTest.PRODUCT, ((BarcodeRecord) list.getAdapter().getItem(0)).getScanImg());
        list.performItemClick(null, 0, 0);
        assertEquals(CommodityActivity.class.getName(), next(2).getComponent().getClassName());
    }

    @Test
    public void scannerOfPage10003OpensGroupBuyAndOtherLinksInTheWebPage() {
        PageRouterUtils.getInstance().route(0, 10003, "");
        CaptureActivity capture = open(next(2), CaptureActivity.class);
        scan(capture, ScanTest.GROUP_BUY);
        Intent groupBuy = next(5);
        assertEquals(WebViewActivity.class.getName(), groupBuy.getComponent().getClassName());
        assertEquals("http://cuxiao.shop.example/gyProDetail.html?actId=PG2002", groupBuy.getStringExtra("background"));

        scan(capture, "https://www.other.example/page");
        DialogFragment warning = (DialogFragment) capture.getFragmentManager().findFragmentByTag("CustomDialog");
        warning.getView().findViewById(R.id.cpt_btn_cdialog_right).performClick();
        Intent web = next(2);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.other.example/page", web.getStringExtra("background"));
    }

    @Test
    public void page3012OpensTheSmallShopGoods() {
        PageRouterUtils.getInstance().route(0, 3012, "S01_1001_0070138");
        SSCommodityDetailActivity detail = open(next(2), SSCommodityDetailActivity.class);
        TextView name = detail.findViewById(com.mivaro.mobile.smallshop.R.id.ss_commodity_detail_name);
        await(() -> "东北大米".equals(name.getText().toString()));
    }
}
