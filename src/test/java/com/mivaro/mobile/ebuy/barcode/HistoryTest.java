package com.mivaro.mobile.ebuy.barcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.barcode.helper.BarcodeHistoryManager;
import com.mivaro.mobile.ebuy.barcode.model.BarcodeRecord;
import com.mivaro.mobile.ebuy.barcode.ui.ScanCodeHistoryActivity;
import com.mivaro.mobile.smallshop.ShopTestApp;
import com.mivaro.service.ebuy.config.PrdUrl;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Scan history: the kept scans are listed newest first, a tap routes one again, a long press
 * deletes one, and "clear all" empties the list; only the newest 100 are kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class HistoryTest {
    final ShopTestApp.Router router = new ShopTestApp.Router();
    BarcodeHistoryManager history;

    @Before
    public void setUp() {
        PrdUrl.initPrdUrl();
        PageRouterUtils.init(router);
        history = BarcodeHistoryManager.getInstance(RuntimeEnvironment.getApplication());
        history.clearHistory();
    }

    static BarcodeRecord product(String code) {
        BarcodeRecord record = new BarcodeRecord();
        record.setScanName("商品" + code);
        record.setScanImg("https://m.shop.example/suning/" + code + ".html");
        record.setCommodityCode(code);
        record.setSupplyCode("0070138");
        return record;
    }

    /** Lets the history tasks (background thread, then main thread) finish. */
    static void idle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void confirm(ScanCodeHistoryActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("CustomDialog");
        dialog.getView().findViewById(R.id.cpt_btn_cdialog_right).performClick();
        idle();
    }

    @Test
    public void historyListsRoutesDeletesAndClears() {
        history.save(product("1001"));
        history.save(product("1002"));
        history.save(product("1003"));
        ScanCodeHistoryActivity activity = Robolectric.buildActivity(ScanCodeHistoryActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.barcode_history_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("商品1003", ((BarcodeRecord) list.getAdapter().getItem(0)).getScanName());

        list.performItemClick(null, 1, 1);
        assertEquals("[https://microshop.example/index.html?adTypeCode=1013&adId=1002_0070138]", router.opened.toString());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        idle();
        confirm(activity);
        assertEquals(2, list.getAdapter().getCount());

        activity.findViewById(R.id.bar_suer_bt).performClick();
        idle();
        confirm(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_no_barcode).getVisibility());
        assertEquals(0, history.loadHistory().size());
    }

    @Test
    public void onlyTheNewestHundredScansAreKept() {
        for (int i = 0; i < 103; i++) {
            history.save(product(String.valueOf(i)));
        }
        assertEquals(100, history.loadHistory().size());
        assertEquals("商品102", history.loadHistory().get(0).getScanName());
        assertEquals("商品3", history.loadHistory().get(99).getScanName());
    }

    @Test
    public void trimmingKeepsANewerScanOfTheOldestCode() {
        history.save(product("1"));
        for (int i = 0; i < 99; i++) {
            history.save(product(String.valueOf(100 + i)));
        }
        history.save(product("1"));
        assertEquals(100, history.loadHistory().size());
        // the newer scan of code 1 is still stored, not only listed
        assertEquals(100, history.loadHistory().size());
        assertEquals("商品1", history.loadHistory().get(0).getScanName());
    }
}
