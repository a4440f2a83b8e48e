/*
 * Displays a group's QR code together with its name and avatar. onCreate binds the views through
 * onImageFailed and starts loadQRCodeData. It then fills the name and avatar straight from intent
 * extras while the request is still running. loadQRCodeData shows the inner loading view and
 * fetches group detail by group_id through a GroupDetailTask. QRCodeInfoCallback later calls
 * showQRCode and writes qrTipView on this activity. showQRCode renders the content with ZXing into
 * a square bitmap sized from 240 dp.
 */
package com.mivaro.mobile.yunxin.groupchat.groupqrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.util2.DisplayUtils;
import com.mivaro.mobile.yunxin.groupchat.R;
import com.mivaro.mobile.yunxin.groupchat.groupqrcode.task.GroupDetailTask;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.chat2.image.ImageLoadHelper;
import com.mivaro.mobile.yunxin.ui.view.common.image.ProRoundImageView;

import java.util.Hashtable;

public class GroupQRCodeActivity extends SuningBaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Package-visible so QRCodeInfoCallback can set the tip text from the detail result.
	 */
	TextView qrTipView;
	private ImageView avatarView;
	private TextView groupNameView;
	private ImageView qrCodeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
				false, 16417, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setLayoutWithLoading(R.layout.activity_group_qrcode, true);
		// Has to come before the setText and image load below and before any callback runs,
		// because it assigns groupNameView, avatarView, qrCodeView and qrTipView.
		onImageFailed();

		loadQRCodeData();
		String groupName = getIntent().getStringExtra("group_name");
		String groupAvatarUrl = getIntent().getStringExtra("group_avatar");
		groupNameView.setText(groupName);
		ImageLoadHelper.loadImageOrDefault(activity, avatarView, groupAvatarUrl, R.drawable
				.icon_default_contact_head);
	}

	private void onImageFailed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16418,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setTitleText("群二维码");
		setBackClickListener((View.OnClickListener) null);
		avatarView = (ProRoundImageView) findViewById(R.id.groupAvatarImage);
		groupNameView = (TextView) findViewById(R.id.groupNameText);
		qrCodeView = (ImageView) findViewById(R.id.qrCodeImage);
		qrTipView = (TextView) findViewById(R.id.qrCodeTipText);
	}

	private void loadQRCodeData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16419,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String groupId = getIntent().getStringExtra("group_id");
		// The loading view stays up until QRCodeInfoCallback hides it on success or on failure.
		showInnerLoadView();
		QRCodeInfoCallback callback = new QRCodeInfoCallback(this);
		GroupDetailTask task = new GroupDetailTask(activity, callback);
		task.loadGroupDetail(groupId);
	}

	void showQRCode(String qrContent) {
		if (PatchProxy.proxy(new Object[]{qrContent}, this, changeQuickRedirect,
				false, 16420, new Class[]{String.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		Bitmap bitmap = createQRCode(qrContent, DisplayUtils.dpToPx(activity, 240.0F));
		// A null bitmap, from empty content or a failed encode, leaves the image view unchanged.
		if (bitmap != null) {
			qrCodeView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Returns a QR bitmap with black modules on a transparent background, or null when the content
	 * is empty or encoding throws.
	 */
	private Bitmap createQRCode(String qrContent, int witdhAndHeight) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{qrContent, witdhAndHeight},
				this, changeQuickRedirect, false, 16421, new Class[]{String.class, int.class}, Bitmap.class);
		if (result.isSupported) {
			return (Bitmap) result.result;
		}
		if (TextUtils.isEmpty(qrContent)) {
			return null;
		}

		try {
			Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//设置二维码的容错率
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");//设置编码
			hints.put(EncodeHintType.MARGIN, 0);//白边
			BitMatrix bitMatrix = new MultiFormatWriter().encode(qrContent, BarcodeFormat.QR_CODE,
					witdhAndHeight, witdhAndHeight, hints);
			// The bitmap is sized from the matrix, not from the argument, because the ZXing QR
			// writer can return a matrix larger than requested when the code needs more modules
			// than the requested pixels allow.
			int width = bitMatrix.getWidth();
			int height = bitMatrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y)) {
						// The index is row-major; for example x=3, y=2 in a 240-wide matrix lands
						// at 2*240+3 = 483. Unset entries keep the default 0, which in ARGB_8888
						// is fully transparent, not white.
						pixels[y * width + x] = 0xff000000;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (Exception e) {
			SuningLog.w(getClass().getSimpleName(), "createQRCode occurred exception");
		}
		return null;
	}
}
