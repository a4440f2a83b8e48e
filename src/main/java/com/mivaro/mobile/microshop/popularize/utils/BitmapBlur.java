package com.mivaro.mobile.microshop.popularize.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BitmapBlur {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 将图片缩放到100x100后做高斯模糊
	 *
	 * @param context
	 * @param image
	 * @param radius （0,25）
	 * @return
	 */
    public static Bitmap blur(Context context, Bitmap image, int radius) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, image, radius}, null, changeQuickRedirect, true, 10723, new Class[]{Context.class, Bitmap.class, int.class}, Bitmap.class);
		if (proxyResult.isSupported) {
			return (Bitmap) proxyResult.result;
		}
		Bitmap outputBitmap = null;

		// The image is stretched to 100x100 whatever its aspect ratio, so the result is always
		// 100x100 and the blur works on few pixels.
		outputBitmap = Bitmap.createScaledBitmap(image,100,100,false);
		final Bitmap temp = outputBitmap.copy(outputBitmap.getConfig(), true);
		RenderScript rs = RenderScript.create(context);

		ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));
		Allocation aIn = Allocation.createFromBitmap(rs, outputBitmap);
		Allocation aOut = Allocation.createFromBitmap(rs, temp);
		// ScriptIntrinsicBlur accepts radii above 0 up to 25; other values make setRadius throw.
		intrinsicBlur.setRadius(radius);
		intrinsicBlur.setInput(aIn);
		intrinsicBlur.forEach(aOut);
		aOut.copyTo(temp);
		rs.destroy();
		// The scaled copy, when it is not the caller's image, is recycled only after the blurred
		// pixels were copied into temp, which is returned.
		if (outputBitmap != image) {
			outputBitmap.recycle();
		}
		return temp;

	}
}
