/*
 * Shows a QR code for the url extra in one of two layouts and lets the user share a capture of the
 * panel. onCreate picks initUrlLayout when shareFrom is 101 and initDescLayout otherwise, then
 * runs initCommonViews, which sets the title, the close button and the QR image. The share
 * buttons' listeners call captureView and then shareBitmap, which hands the bitmap to
 * SaveAndShareRunnable on a new thread. qrSize is set only by initDescLayout and read only when
 * shareFrom is 102.
 */
package com.mivaro.mobile.microshop.base.share.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.ImageLoader;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;

import java.util.HashMap;

/**
 * 二维码分享
 */
public class BarCodeShareActivity extends SuningActivity {
	public static ChangeQuickRedirect changeQuickRedirect;
	private TextView productNameView;
	private String title, desc;
	private ImageLoader imageLoader;
	/**
	 * Share mode from the intent, 102 when the extra is absent; 101 selects the layout with the
	 * product image and share buttons.
	 */
	private int shareFrom;
	/**
	 * Dialog width in pixels, 80% of the display width; it stays 0 unless initDescLayout ran.
	 */
	private int qrSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When a hot patch in changeQuickRedirect handles the call, its result is used and the
		// body is skipped; every method here starts this way.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7290,
				new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// Created before the layout methods run, because initUrlLayout loads the product image
		// through it.
		imageLoader = new ImageLoader(this);
		shareFrom = getIntent().getIntExtra("shareFrom", 102);
		if (shareFrom == 101) {
			initUrlLayout();
		} else {
			initDescLayout();
		}
		// Runs after either layout method, because it looks up views in the content view that
		// method just set.
		initCommonViews();
	}

	/**
	 * 只显示描述文字的二维码布局
	 */
	private void initDescLayout() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7291,
				new Class[0], void.class).isSupported) {
			return;
		}
		setContentView(R.layout.dialog_barcode_share);
		setSatelliteMenuVisible(false);
		// Example: a display 1080 pixels wide gives qrSize 864, and the window is narrowed to that
		// width.
		qrSize = (int) (getWindow().getWindowManager().getDefaultDisplay()
				.getWidth() * 0.8);
		getWindow().setLayout(qrSize, ViewGroup.LayoutParams.WRAP_CONTENT);
		productNameView = (TextView) findViewById(R.id.product_share_name);
		desc = getIntent().getStringExtra("desc");
		productNameView.setText(desc);
		SuningLog.i("mProductNameDesc======", desc);
	}

	/**
	 * 带商品图片和分享按钮的二维码布局
	 */
	private void initUrlLayout() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7292,
				new Class[0], void.class).isSupported) {
			return;
		}
		setContentView(R.layout.dialog_barcode_share);
		setSatelliteMenuVisible(false);
		String productUrl = getIntent().getStringExtra("productUrl");
		if (!TextUtils.isEmpty(productUrl)) {
			final ImageView imgView = (ImageView) findViewById(R.id.share_img);
			imageLoader.loadImage(productUrl, imgView);
		}

		desc = getIntent().getStringExtra("desc");
		if (!TextUtils.isEmpty(desc)) {
			((TextView) findViewById(R.id.product_sub_title)).setText(desc);
			findViewById(R.id.product_sub_title).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.product_sub_title).setVisibility(View.GONE);
		}

		// Each button's listener gets this activity, captures share_root and shares it to the
		// target matching that button's id.
		findViewById(R.id.barcode_weixin_shareBtn)
				.setOnClickListener(new WeixinShareClickListener(this));

		findViewById(R.id.barcode_weixin_friend_shareBtn)
				.setOnClickListener(new WeixinFriendShareClickListener(this));
		findViewById(R.id.barcode_qq_shareBtn).setOnClickListener(
				new QqShareClickListener(this));
	}

	private void initCommonViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7293,
				new Class[0], void.class).isSupported) {
			return;
		}
		productNameView = (TextView) findViewById(R.id.product_share_name);
		title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			productNameView.setText(title);
			productNameView.setVisibility(View.VISIBLE);
		} else {
			productNameView.setVisibility(View.GONE);
		}
		SuningLog.i("mProductNameDesc======", title);

		ImageView closeView = (ImageView) findViewById(R.id.share_close);
		ImageView imageView = (ImageView) findViewById(R.id.share_barcode);

		closeView.setOnClickListener(new CloseClickListener(this));

		// With a null or empty url, createQrBitmap returns null and the barcode view is left as
		// the layout defines it.
		final String url = getIntent().getStringExtra("url");
		SuningLog.i("mBarCodeUrl======", url);
		Bitmap bitmap = createQrBitmap(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			// Only in the 102 mode is the QR view resized, to 80% of qrSize; for qrSize 864 that
			// is 691 by 691 pixels.
			if (shareFrom == 102) {
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						(int) (qrSize * 0.8), (int) (qrSize * 0.8));
				imageView.setLayoutParams(param);
			}
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}

	/**
	 * Draws the view at its current laid-out size into a new ARGB bitmap; a zero width or height
	 * makes createBitmap throw, so the view must already be measured.
	 */
	Bitmap captureView(View view) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7294,
				new Class[]{View.class}, Bitmap.class);
		if (result.isSupported) {
			return (Bitmap) result.result;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * The work in SaveAndShareRunnable runs on a new thread, so this method returns before the
	 * share starts.
	 */
	final void shareBitmap(Bitmap bitmap, int id) {
		if (PatchProxy.proxy(new Object[]{bitmap, new Integer(id)}, this, changeQuickRedirect, false, 7295,
				new Class[]{Bitmap.class, int.class}, void.class).isSupported) {
			return;
		}
		new Thread(new SaveAndShareRunnable(this, bitmap, id)).start();
	}

	@Override
	public String getStatisticsTitle() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7296,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return getResources().getString(R.string.barcode_share_title);
	}

	/**
	 * 生成二维码图片
	 */
	public Bitmap createQrBitmap(String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7297,
				new Class[]{String.class}, Bitmap.class);
		if (result.isSupported) {
			return (Bitmap) result.result;
		}
		Bitmap bitmap = null;
		Bitmap map = null;
		// The QR side follows the screen width: 1080 pixels gives 1080*500/960 = 562 after integer
		// division.
		int size = getScreenWidth() * 500 / 960;
		try {
			// A null or empty url skips encoding, and the method returns null.
			if (url != null && !"".equals(url) && url.length() >= 1) {
				HashMap<EncodeHintType, String> hst = new HashMap<EncodeHintType, String>();
				hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
				QRCodeWriter writer = new QRCodeWriter();
				BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE,
						size, size, hst);
				int[] pixels = new int[size * size];
				// 下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
				for (int y = 0; y < size; y++) {
					for (int x = 0; x < size; x++) {
						// Set modules become opaque black and the rest fully transparent, so the
						// view's background shows between them.
						if (bitMatrix.get(x, y)) {
							pixels[y * size + x] = 0xff000000;
						} else {
							pixels[y * size + x] = 0x00ffffff;
						}
					}
				}
				map = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
				map.setPixels(pixels, 0, size, 0, 0, size, size);
				bitmap = map;
			}
		} catch (WriterException e) {
			SuningLog.e(this, e);
		}
		return bitmap;
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7298,
				new Class[0], void.class).isSupported) {
			return;
		}
		super.onDestroy();
		// The loader is released once and the field cleared, so it cannot be used afterwards.
		if (null != imageLoader) {
			imageLoader.destory();
			imageLoader = null;
		}
	}


}
