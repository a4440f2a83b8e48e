package com.mivaro.mobile.ebuy.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.ebuy.barcode.camera.CameraDevice;
import com.mivaro.mobile.ebuy.barcode.helper.BarcodeHistoryManager;
import com.mivaro.mobile.ebuy.barcode.ui.CaptureActivity;
import com.mivaro.mobile.smallshop.ShopTestApp;
import com.mivaro.service.ebuy.config.PrdUrl;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;
import com.mivaro.stub.backend.BackendStub;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/**
 * Scanning: a QR code read from a picture file (the gallery path, decoded for real by zxing) or
 * from a camera preview frame, looked up at the backend stand-in and routed to the product page,
 * the group-buy page or the web page; codes the app cannot use get their message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    /** Answers of the commodity lookup, by the scanned text (backend data beside this test). */
    static final String DATA = "src/test/java/com/mivaro/mobile/ebuy/barcode/backend";
    static final String PRODUCT = "https://m.shop.example/suning/product/1001.html";
    static final String GROUP_BUY = "https://m.shop.example/suning/pg/2002.html";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    final ShopTestApp.Router router = new ShopTestApp.Router();
    CaptureActivity activity;

    @Before
    public void setUp() throws Exception {
        PrdUrl.initPrdUrl();
        BackendStub.shared(Paths.get(DATA));
        PageRouterUtils.init(router);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // the phone is on vibrate: the scan vibrates and plays no beep
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // a fresh process: no click of an earlier test counts as a rapid second click
        Field lastClick = CaptureActivity.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
    }

    static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    /** Picks a picture from the gallery: the result the picker hands back. */
    void pick(File picture) {
        pick(Uri.fromFile(picture));
    }

    void pick(Uri picture) {
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.scan_gallery_choce).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picture));
    }

    /** A picker's provider that names its pictures but gives no file path (no _data column). */
    public static class NoPathProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"pick.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    File picture(BitMatrix matrix) throws Exception {
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = folder.newFile("pick.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    @Test
    public void galleryPictureOfProductCodeOpensTheProductAndIsKept() throws Exception {
        int before = BarcodeHistoryManager.getInstance(activity).loadHistory().size();
        pick(picture(qr(PRODUCT, 300)));
        await(() -> router.opened.contains("https://microshop.example/index.html?adTypeCode=1013&adId=1001_0070138"));
        assertEquals(before + 1, BarcodeHistoryManager.getInstance(activity).loadHistory().size());
        assertEquals(PRODUCT, BarcodeHistoryManager.getInstance(activity).loadHistory().get(0).getScanImg());
    }

    @Test
    public void cameraFrameOfGroupBuyCodeOpensTheGroupBuy() throws Exception {
        activity.surfaceCreated(activity.surfaceHolder);
        shadowOf(Looper.getMainLooper()).idle();
        Field device = activity.cameraManager.getClass().getDeclaredField("device");
        device.setAccessible(true);
        Camera camera = ((CameraDevice) device.get(activity.cameraManager)).getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = qr(GROUP_BUY, Math.min(size.width, size.height));
        byte[] yuv = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x < matrix.getWidth() && y < matrix.getHeight() && matrix.get(x, y);
                yuv[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        ((ShadowCamera) Shadow.extract(camera)).invokePreviewCallback(yuv);
        await(() -> router.opened.contains("http://cuxiao.shop.example/gyProDetail.html?actId=PG2002"));
    }

    @Test
    public void pictureWithoutCodeSaysNothingWasFound() throws Exception {
        BufferedImage blank = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        File file = folder.newFile("blank.png");
        ImageIO.write(blank, "png", file);
        pick(file);
        await(() -> activity.getFragmentManager().findFragmentByTag("CustomDialog") != null);
    }

    @Test
    public void pictureWithoutPathFromItsProviderSaysNothingWasFound() throws Exception {
        Robolectric.buildContentProvider(NoPathProvider.class).create("picker.example");
        pick(Uri.parse("content://picker.example/images/1"));
        await(() -> activity.getFragmentManager().findFragmentByTag("CustomDialog") != null);
    }

    /** What the decoder hands over, as DecodeHandler and the gallery path do. */
    void scanned(String text) {
        activity.handleDecodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codesAreRoutedByWhatTheySay() throws Exception {
        scanned("http://m.mivaro.com?adTypeCode=1013&adId=9");
        assertEquals("[http://m.mivaro.com?adTypeCode=1013&adId=9]", router.opened.toString());

        scanned("not a link");
        assertEquals(activity.getString(R.string.barcode_request_error), ShadowToast.getTextOfLatestToast());

        // a link of another site is opened in the web page only after the user confirms
        scanned("https://www.other.example/page");
        assertNull(shadowOf(activity).getNextStartedActivity());
        DialogFragment warning = (DialogFragment) activity.getFragmentManager().findFragmentByTag("CustomDialog");
        warning.getView().findViewById(R.id.cpt_btn_cdialog_right).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopTestApp.WEB_PAGE, web.getComponent().getClassName());
        assertEquals("https://www.other.example/page", web.getStringExtra("background"));

        // a shop link the lookup knows nothing about is opened as a page
        scanned("https://m.shop.example/suning/unknown.html");
        await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && "https://m.shop.example/suning/unknown.html".equals(next.getStringExtra("background"));
        });
    }
}
